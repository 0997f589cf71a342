/*
 * Keeps the lock screen active as a foreground service. Each start posts a silent, low-priority
 * notification that opens LoadingActivity, and the activation action registers a ScreenOffReceiver
 * so screen-off broadcasts reach the app while the service lives. The notification is built once
 * and reused across starts. The receiver is registered at most once and unregistered in onDestroy.
 * START_STICKY lets the system recreate the service after it is killed, and the null-intent path
 * then re-registers the receiver.
 */
package com.selrilix.nameacademy.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.receiver.ScreenOffReceiver;
import com.selrilix.nameacademy.ui.LoadingActivity;

public final class ScreenOffService extends Service {

    private static final String TAG = ScreenOffService.class.getSimpleName();

    private ScreenOffReceiver screenOffReceiver;
    private Notification foregroundNotification;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public void onDestroy() {

        if (foregroundNotification != null) {
            foregroundNotification = null;
        }

        if (screenOffReceiver != null) {
            // The receiver was registered on this service's context, so it has to be unregistered
            // here or it would leak past the service's lifetime.
            unregisterReceiver(screenOffReceiver);
        }

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (foregroundNotification == null) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                // The channel id must match the one passed to the builder below, or the
                // notification has no channel on Android O and later. The channel turns off sound,
                // vibration, lights and badges, and it hides the notification on the lock screen.
                NotificationChannel notificationChannel = new NotificationChannel("제목학원 채널", "제목학원 채널", NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                notificationChannel.enableVibration(false);
                notificationChannel.setSound(null, null);
                notificationChannel.enableLights(false);
                notificationChannel.setShowBadge(false);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                if (notificationManager != null)
                    notificationManager.createNotificationChannel(notificationChannel);
            }

            RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.view_lock_screen_notification);

            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, LoadingActivity.class), PendingIntent.FLAG_CANCEL_CURRENT);

            foregroundNotification = new NotificationCompat.Builder(this, "제목학원 채널")
                    .setContentIntent(pendingIntent)
                    .setVibrate(null)
                    .setSound(null)
                    .setSmallIcon(R.drawable.img_transparent)
                    .setContent(remoteViews)
                    .setShowWhen(false)
                    .setPriority(NotificationCompat.PRIORITY_MIN)
                    .build();
        }

        // This runs on every start, not only the first, because a start through
        // startForegroundService must be followed promptly by startForeground; id 1 keeps
        // replacing the same notification.
        startForeground(1, foregroundNotification);

        // A sticky restart by the system comes without an intent and listens again as activated.
        if (intent == null)
            intent = new Intent(".util.TestDefine.LOCK_SCREEN_SERVICE_ACTIVATED");

        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case ".util.TestDefine.LOCK_SCREEN_SERVICE_ACTIVATED":

                    // The null check stops a repeated activation start from registering a second
                    // receiver.
                    if (screenOffReceiver == null) {
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
                        screenOffReceiver = new ScreenOffReceiver();
                        registerReceiver(screenOffReceiver, intentFilter);
                    }
                    break;
            }
        }

        return START_STICKY;
    }
}
