/*
 * Formats the current clock and date into three strings and hands them to UpdateNotifier in one
 * Bundle under HOUR_KEY, MINUTE_MERIDIEM_KEY and DATE_KEY. It runs on each minute tick, on a date
 * change and on the lock screen service's activation action, so listeners get a value right away
 * rather than at the next tick.
 */
package com.selrilix.nameacademy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selrilix.nameacademy.util.UpdateNotifier;

import java.util.Calendar;
import java.util.Locale;

public final class TimeChangeReceiver extends BroadcastReceiver {
    private static final String TAG = TimeChangeReceiver.class.getSimpleName();
    /**
     * One Bundle is reused for every update, and each call overwrites its three keys in place.
     */
    private Bundle timeBundle = new Bundle();

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        if (action == null)
            return;

        switch (action) {
            case ".util.TestDefine.LOCK_SCREEN_SERVICE_ACTIVATED":
            case Intent.ACTION_DATE_CHANGED:
            case Intent.ACTION_TIME_TICK:
                Calendar calendar = Calendar.getInstance();

                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                int date = calendar.get(Calendar.DATE);
                // Calendar.HOUR is the 12-hour field, running from 0 to 11, so midnight and noon
                // arrive as 0 and are shown as 12 below.
                int hour = calendar.get(Calendar.HOUR);
                int minute = calendar.get(Calendar.MINUTE);
                String textHour, textMinute, textAmPm, textMonth, textDate;

                textMonth = month < 10 ? "0" + month : month + "";
                textDate =  date < 10 ? "0" + date : date + "";

                if (hour < 10)
                {
                    if (hour == 0)
                    {
                        textHour = "12";
                    }
                    else
                    {
                        textHour = "0" + hour;
                    }
                }
                else
                {
                    textHour = hour + "";
                }

                // Example: 3:07 PM gives hour 3 and minute 7, so HOUR_KEY is "03" and
                // MINUTE_MERIDIEM_KEY is "07 PM".
                textMinute = minute < 10 ? "0" + minute + "" : minute + "";
                textAmPm = (calendar.get(Calendar.AM_PM) == Calendar.AM ? " AM" : " PM");
                textMinute += textAmPm;

                // The year sits on its own line above the zero-padded month and day, so month 7
                // and day 4 appear as "07" and "04".
                String dateString = String.format(Locale.getDefault(), "%d년\n%s월 %s일", year, textMonth, textDate);

                if (timeBundle == null)
                    timeBundle = new Bundle();

                timeBundle.putString("HOUR_KEY", textHour);
                timeBundle.putString("MINUTE_MERIDIEM_KEY", textMinute);
                timeBundle.putString("DATE_KEY", dateString);

                UpdateNotifier.getInstance().update(timeBundle);

                break;
        }
    }
}
