/*
 * Brings up LockScreenActivity each time the screen turns off, unless the "IS_LOCK_KEY" preference
 * is off or a call is in progress. ScreenOffService registers it at run time for ACTION_SCREEN_OFF
 * and unregisters it when the service is destroyed.
 */
package com.selrilix.nameacademy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.selrilix.nameacademy.ui.lockscreen.LockScreenActivity;

public final class ScreenOffReceiver extends BroadcastReceiver {
    private static final String TAG = ScreenOffReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        boolean isLockKey = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("IS_LOCK_KEY", true);

        if (intent == null || intent.getAction() == null)
            return;

        if (!isLockKey) {
            return;
        }

        switch (intent.getAction()) {
            case Intent.ACTION_SCREEN_OFF:
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Any state other than CALL_STATE_IDLE (ringing or off-hook) skips the lock screen
                // so it does not cover a call, and a missing TelephonyManager is treated as idle.
                if (telephonyManager != null && telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE)
                    return;

                Intent activityIntent = new Intent(context, LockScreenActivity.class);
                activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                context.startActivity(activityIntent);
                break;
        }
    }

}
