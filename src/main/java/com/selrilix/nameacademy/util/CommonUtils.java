/*
 * Static helpers for dp-to-pixel conversion, relative "time ago" text, date reformatting, and date
 * shifting by months or weeks formatted through string resources. It also checks email addresses,
 * keeps Y/N flags and a counter through ApiClient properties, and stores a device UUID in the
 * "uuid" shared preferences. Each date helper builds its own SimpleDateFormat per call.
 * getDeviceUUID returns an empty string until setDeviceUUID has stored a value.
 */
package com.selrilix.nameacademy.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Patterns;

import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.ApiClient;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class CommonUtils {
    private final static String TAG = "b";

    public static int dpToPx(Context context, int dip) {
        Resources r = context.getResources();
        // The factor is the screen's horizontal dpi over 160 (DENSITY_DEFAULT), so on a 320 xdpi
        // screen 10 dp becomes 20 px.
        float px = dip * (r.getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT);
        return Math.round(px);
    }

    public static String SpanTimeCheck(Context context, String create_time){

        SimpleDateFormat writeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
        // The 'Z' is matched as a literal, so this form is explicitly read in UTC.
        SimpleDateFormat writeFormat2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.KOREA);
        writeFormat2.setTimeZone(TimeZone.getTimeZone("UTC"));
        String result = "";

        Date writeDate = new Date();
        // The plain form is tried first in the default time zone, then the ISO form. If both fail,
        // writeDate keeps the current time and the result is the just-now text.
        try{
            writeDate = writeFormat.parse(create_time);
        }catch (Exception e1){
            try{
                writeDate = writeFormat2.parse(create_time);
            }catch (Exception e2){
            }
        }

        Calendar writeCal = Calendar.getInstance();
        Calendar nowCal = Calendar.getInstance();

        writeCal.setTime(writeDate);
        final long diffSec = (nowCal.getTimeInMillis() - writeCal.getTimeInMillis()) / 1000;
        // diffDate counts whole days, diffHour the hours left after those days, and diffMin total
        // minutes. For example, 26 hours ago gives 1 day, while 90 minutes ago gives 0 days and 1
        // hour.
        final long diffDate = diffSec / (24*60*60);
        final long diffHour = (diffSec - diffDate*24*60*60) / (60*60);
        final long diffMin = diffSec / 60;

        if(diffDate > 0) {
            result = String.format(context.getResources().getString(R.string.time_day),diffDate);
        }else if(diffHour > 0) {
            result = String.format(context.getResources().getString(R.string.time_hour),diffHour);
        }else {
            // Zero or negative minutes, as for a time under a minute ago or in the future, give
            // the just-now text.
            if (diffMin <= 0) {
                result = context.getResources().getString(R.string.time_just);
            } else {
                result = String.format(context.getResources().getString(R.string.time_minute),diffMin);
            }
        }

        return result ;
    }

    /**
     * These values are stored as strings through ApiClient. Booleans are written as "Y" or "N" and
     * read back as true only for "Y"; when nothing is stored, reads fall back to "N" or "0".
     */
    public static void setVisitCount(String mVisitCount){ApiClient.setProperty(ApiClient.getContext(),"key_visit_count_new", mVisitCount);}
    public static String getVisitCount() {return ApiClient.getProperty(ApiClient.getContext(),"key_visit_count_new","0");}

    public static void setPermissionDenied(boolean mPermissionDenied){ApiClient.setProperty(ApiClient.getContext(),"key_is_permission_denied", mPermissionDenied ? "Y" : "N");}
    public static Boolean getPermissionDenied() {return ApiClient.getProperty(ApiClient.getContext(),"key_is_permission_denied","N").equals("Y");}

    public static void setRateDialogData(boolean mDialog){ApiClient.setProperty(ApiClient.getContext(),"key_is_rate_dialog", mDialog ? "Y" : "N");}
    public static Boolean getKeyRateDialogData() {return ApiClient.getProperty(ApiClient.getContext(),"key_is_rate_dialog","N").equals("Y");}

    public static void setFactoryNotice(Context mContext, Boolean check){ApiClient.setProperty(ApiClient.getContext(),"FactoryisView",check ? "Y" : "N");}

    public static Boolean getFactoryNoice(Context mContext) {return ApiClient.getProperty(ApiClient.getContext(),"FactoryisView","N").equals("Y"); }

    public static boolean isEmailValid(String Email) {return Patterns.EMAIL_ADDRESS.matcher(Email).matches();}

    /**
     * Accepts timestamps with milliseconds in either the space-separated or the ISO form and
     * rewrites them with the given format. No zone is set on the ISO parser here, so its trailing
     * Z is read in the default time zone. Unparseable input is returned unchanged.
     */
    public static String setDateType(SimpleDateFormat Format, String S) {
        SimpleDateFormat writeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.KOREA);
        SimpleDateFormat writeFormat2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.KOREA);
        String result = "";
        Date writeDate ;
        try {
            writeDate = writeFormat.parse(S);
            result = Format.format(writeDate);
        } catch (Exception e1){
            try {
                writeDate = writeFormat2.parse(S);
                result = Format.format(writeDate);
            } catch (Exception e2){
                result = S;
            }
        }
        return result;
    }

    public static Date getMonthDate(int month) {
        Date startDate = new Date();
        // Date.setMonth normalizes overflow: month 11 plus 3 lands in March of the next year, and
        // 31 January plus 1 gives an early-March date.
        startDate.setMonth(startDate.getMonth() + month);
        return startDate;
    }

    public static Date getWeekDate(int months) {
        Date startDate = new Date();
        // Adds seven days per unit of the parameter; day overflow rolls into later months the same
        // way.
        startDate.setDate(startDate.getDate() + months * 7);
        return startDate;
    }

    public static String setMonthType(Context mContext,int month) {
        Date startDate = new Date();
        startDate.setMonth(startDate.getMonth() + month);
        // The output pattern comes from a string resource and is applied in the Korean locale.
        SimpleDateFormat sfd = new SimpleDateFormat(mContext.getString(R.string.best_control_month), Locale.KOREAN);
        return sfd.format(startDate);
    }

    public static String setWeekType(Context mContext,int month) {
        Date startDate = new Date();
        startDate.setDate(startDate.getDate() + month * 7);
        SimpleDateFormat sfd = new SimpleDateFormat(mContext.getString(R.string.best_control_week), Locale.KOREAN);
        return sfd.format(startDate);
    }

    public static String getDeviceUUID(Context mContext){
        final SharedPreferences prefs = mContext.getSharedPreferences("uuid",Context.MODE_PRIVATE);
        String id = prefs.getString("uuid","");
        return id;
    }

    public static void setDeviceUUID(Context mContext) {
        final SharedPreferences prefs = mContext.getSharedPreferences("uuid", Context.MODE_PRIVATE);
        String id = prefs.getString("uuid", "");
        // An already stored id is kept, so the UUID is generated once and stays fixed across later
        // calls.
        if (id.equals("") == true) {
            // Concatenating with an empty string turns a null setting into the text "null" rather
            // than a null reference.
            final String AndroidId = "" + Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            UUID deviceUuid = null;
            try {
                if (!"9774d56d682e549c".equals(AndroidId)) {
                    // Any id other than the one fixed value checked here becomes a name-based UUID
                    // from its UTF-8 bytes, so the same id always yields the same UUID.
                    deviceUuid = UUID.nameUUIDFromBytes(AndroidId.getBytes("utf8"));
                } else if (Settings.Secure.ANDROID_ID.equals(AndroidId)) {
                    final TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                    String DeviceId = null;
                    String SimSerilaNum;
                    try{
                        DeviceId = "" + tm.getDeviceId();
                        SimSerilaNum = "" + tm.getSimSerialNumber();
                    }catch (SecurityException e){
                        SimSerilaNum = null;
                    }
                    // This UUID is built from hash codes. The id's hash fills the high 64 bits;
                    // the low 64 bits hold the device id hash shifted left 32 bits, OR'd with the
                    // SIM serial hash.
                    deviceUuid = new UUID(AndroidId.hashCode(), ((long)DeviceId.hashCode() << 32) | SimSerilaNum.hashCode());
                } else {
                    deviceUuid = UUID.randomUUID();
                }
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("uuid",deviceUuid.toString());
            // commit writes synchronously, so a following getDeviceUUID sees the new value.
            editor.commit();
        }
    }
}
