/*
 * Keeps a small commerce setting cache in the private SharedPreferences file "commerceConfig": a
 * premium-postback flag and the time it was last saved. setConfigCache writes both together and
 * stamps the current time. getConfigCacheModel reads them back through the two private getters and
 * marks the cache valid only when that stamp is less than 14 days old. getInstance creates one
 * shared instance on first use.
 */
package com.igaworks.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.igaworks.dao.AdbrixDB_v2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CommerceConfig {


    private static String COMMERCE_CONFIG_SP;
    private static String IS_PREMIUM_KEY;
    private static String LAST_GET_CONFIG_TIME_KEY;

    static {
        COMMERCE_CONFIG_SP = "commerceConfig";
        IS_PREMIUM_KEY = "isPremiumPostBack";
        LAST_GET_CONFIG_TIME_KEY = "lastGetConfigTime";
    }

    /**
     * Created on the first getInstance call; the synchronized method keeps concurrent first
     * callers from building two.
     */
    private static CommerceConfig commerceConfig;

    private CommerceConfig() {

    }

    /**
     * 유저의 staus를 가져온다.
     */
    private boolean getConfigCache(Context context){
        SharedPreferences sp = null;
        boolean returnValue = false;
        sp = context.getSharedPreferences(COMMERCE_CONFIG_SP, Context.MODE_PRIVATE);
        returnValue = sp.getBoolean(IS_PREMIUM_KEY, false);
        return returnValue;
    }

    public static synchronized CommerceConfig getInstance() {
        if (commerceConfig == null) {
            commerceConfig = new CommerceConfig();
        }
        return commerceConfig;
    }

    /**
     * 마지막 로그인 시간을 가져온다
     */
    private String getLastLoginTime(Context context){
        SharedPreferences sp = null;
        String lastLoginTime = "";
        sp = context.getSharedPreferences(COMMERCE_CONFIG_SP, Context.MODE_PRIVATE);
        lastLoginTime = sp.getString(LAST_GET_CONFIG_TIME_KEY, "");

        return lastLoginTime;
    }


    /**
     * This is an inner class, not a static one, so each model belongs to a CommerceConfig
     * instance. getConfigCacheModel sets its public fields after construction.
     */
    public class CommerceConfigCacheModel {

        public boolean isPremiumPostBack;
        public String lastLoginTimeStr;
        public boolean isValidCache;

        public CommerceConfigCacheModel (boolean isPremiumPostBack, String lastLoginTimeStr, boolean isValidCache){
            this.isPremiumPostBack = isPremiumPostBack;
            this.lastLoginTimeStr = lastLoginTimeStr;
            this.isValidCache = isValidCache;
        }



    }

    public CommerceConfigCacheModel getConfigCacheModel(Context context){
        boolean isPremiumPostBack = false;
        String lastLoginTimeStr = "";
        // Starts false and is set true only by the 14-day check below.
        boolean isValidCache = false;


        isPremiumPostBack = getConfigCache(context);
        lastLoginTimeStr = getLastLoginTime(context);

        CommerceConfigCacheModel commerceConfigCacheModel = new CommerceConfigCacheModel(isPremiumPostBack, lastLoginTimeStr, isValidCache);

        try {
            // An empty stored time skips the date check, leaving isValidCache false.
            if (!commerceConfigCacheModel.lastLoginTimeStr.equals("")){
                //타겟타임 조작
                Calendar targetTime = Calendar.getInstance();
                targetTime.setTime(new Date());

                long curMilSecTime = targetTime.getTimeInMillis();

                //설정값 조작
                Calendar lastLoginCal = Calendar.getInstance();
                // Parsing assumes the stored string follows this pattern; a mismatch throws
                // ParseException, and the catch below marks the cache invalid.
                SimpleDateFormat transFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
                Date date = transFormat.parse(commerceConfigCacheModel.lastLoginTimeStr);

                lastLoginCal.setTime(date);
                // The validity limit is the stored time plus 14 days. A save 13 days ago puts now
                // before the limit, so the cache is valid; a save 15 days ago does not.
                lastLoginCal.add(Calendar.DAY_OF_YEAR, 14);
                long yesterdayMilSecTime = lastLoginCal.getTimeInMillis();

                // The comparison is strict, so now exactly at the limit counts as expired.
                if (curMilSecTime < yesterdayMilSecTime)
                    commerceConfigCacheModel.isValidCache = true;

            }
        }catch (Exception e){
            // Any failure is logged and reported as an invalid cache, while the stored flag and
            // time are still returned.
            IgawLogger.Logging(context, "IGAW_QA", "CommerceConfigCacheModel Error: " + e.getMessage(), 0, true);
            commerceConfigCacheModel.isValidCache = false;
        }

        return commerceConfigCacheModel;
    }

    /**
     * 마지막 로그인 시간과 유저의 상태를 저장한다
     */
    public void setConfigCache(Context context, boolean isPremium){
        SharedPreferences sp = null;
        SharedPreferences.Editor editor = null;
        sp = context.getSharedPreferences(COMMERCE_CONFIG_SP, Context.MODE_PRIVATE);
        editor = sp.edit();

        editor.putBoolean(IS_PREMIUM_KEY, isPremium);
        // This timestamp uses AdbrixDB_v2's format, and getConfigCacheModel must be able to parse
        // it with its own pattern.
        editor.putString(LAST_GET_CONFIG_TIME_KEY, AdbrixDB_v2.DB_DATE_FORMAT.format(new Date()));

        // apply saves to disk in the background, but later reads through SharedPreferences see the
        // new values at once.
        editor.apply();
    }


}
