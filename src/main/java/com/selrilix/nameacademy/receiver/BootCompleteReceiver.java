/*
 * Starts the lock screen when the device finishes booting, or when the app broadcasts its own
 * start action, but only while the "IS_LOCK_KEY" preference is on (it counts as on when never
 * set). Boot opens LockScreenActivity directly. The app-start action instead starts
 * ScreenOffService with the activation action, which that service uses to register its screen-off
 * listener.
 */
package com.selrilix.nameacademy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;

import com.selrilix.nameacademy.service.ScreenOffService;
import com.selrilix.nameacademy.ui.lockscreen.LockScreenActivity;

public final class BootCompleteReceiver extends BroadcastReceiver {

    private static final String TAG = BootCompleteReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        boolean isLockKey = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("IS_LOCK_KEY", true);

        if (intent == null || intent.getAction() == null)
            return;

        if (!isLockKey) {
            return;
        }

        switch (intent.getAction()) {

            case Intent.ACTION_BOOT_COMPLETED:
                Intent activityIntent = new Intent(context, LockScreenActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
                // activity, and SINGLE_TOP with REORDER_TO_FRONT reuses a lock screen already
                // running instead of stacking another.
                activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                context.startActivity(activityIntent);
                break;

            case ".util.TestDefine.APPLICATION_STARTED":
                Intent serviceIntent = new Intent(context, ScreenOffService.class);
                serviceIntent.setAction(".util.TestDefine.LOCK_SCREEN_SERVICE_ACTIVATED");
                // From Android O a service started from the background must become a foreground
                // service, which is why ScreenOffService calls startForeground on every start.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(serviceIntent);
                } else {
                    context.startService(serviceIntent);
                }
                break;
        }
    }
}
