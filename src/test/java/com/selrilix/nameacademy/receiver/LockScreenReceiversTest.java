/*
 * Tests how the lock screen starts, through broadcasts and ScreenOffService. Screen-off starts
 * LockScreenActivity only once the service has been started, including with a null intent, and not
 * during an off-hook call or while IS_LOCK_KEY is false. Further tests cover boot and application
 * start, the clock texts on LockScreenActivity and in the Bundle that TimeChangeReceiver hands to
 * UpdateNotifier observers, and the foreground notification. localHour changes the process-wide
 * default time zone, so restoreZone puts the saved zone back after each test.
 */
package com.selrilix.nameacademy.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.ServerRule;
import com.selrilix.nameacademy.service.ScreenOffService;
import com.selrilix.nameacademy.ui.LoadingActivity;
import com.selrilix.nameacademy.ui.lockscreen.LockScreenActivity;
import com.selrilix.nameacademy.util.UpdateNotifier;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Observer;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lock screen's start: screen off, boot and the app's start, the clock, and the service's notification. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenReceiversTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The test expects the service intent sent at application start to carry exactly this action
     * string.
     */
    private static final String ACTIVATED = ".util.TestDefine.LOCK_SCREEN_SERVICE_ACTIVATED";
    private final Application app = RuntimeEnvironment.getApplication();
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private ScreenOffService activatedService() {
        // create() and then startCommand(0, 1) deliver the activating intent as the system does
        // after startService.
        return Robolectric.buildService(ScreenOffService.class, new Intent(app, ScreenOffService.class).setAction(ACTIVATED))
                .create().startCommand(0, 1).get();
    }

    /** What the system sends when the screen goes off; the name of the screen started, or null. */
    private String screenOff() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Receivers run on the main looper, so it is idled before looking for a started activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    /** Moves the device's zone so that the local hour is the one given. */
    private static void localHour(int hour) {
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The hour offset (hour − utcHour) is folded into −12..+11, since Java's % keeps the sign.
        // For hour 13 at UTC hour 20: (13 − 20) % 24 = −7, +36 = 29, % 24 = 5, −12 = −7, so UTC−7
        // is where it is 13:00. Only the hour moves; minutes stay as they are.
        TimeZone.setDefault(new SimpleTimeZone((((hour - utcHour) % 24 + 36) % 24 - 12) * 3600000, "test"));
    }

    /** The clock as the lock screen shows it: hour, minute with AM/PM, date. */
    private static List<String> clock(Date time) {
        // Locale.US fixes the marker as "AM"/"PM", and "hh" is the 12-hour field 01–12, so hour 0
        // formats as "12".
        return Arrays.asList(new SimpleDateFormat("hh", Locale.US).format(time), new SimpleDateFormat("mm a", Locale.US).format(time),
                new SimpleDateFormat("yyyy년\nMM월 dd일", Locale.US).format(time));
    }

    @Test
    public void screenOffShowsTheLockScreenOnceTheServiceListens() {
        // Before the service is started, screen-off starts nothing.
        assertNull(screenOff());
        activatedService();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
        // The start comes from a receiver, not an activity, so the intent must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void noLockScreenDuringACallOrWhenSwitchedOff() {
        activatedService();
        // An off-hook call blocks the lock screen. The call state is then set back to idle, so on
        // the next screen-off only the preference blocks it.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertNull(screenOff());
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_IDLE);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("IS_LOCK_KEY", false).apply();
        assertNull(screenOff());
        // With the preference off, boot starts no activity either.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("IS_LOCK_KEY", true).apply();
        // With the service still active, turning the preference back on brings the lock screen
        // back.
        assertEquals(LockScreenActivity.class.getName(), screenOff());
    }

    @Test
    public void aStickyRestartBySystemListensForScreenOffAgain() {
        ScreenOffService service = Robolectric.buildService(ScreenOffService.class).create().get();
        // A null intent is what the system passes when it restarts a sticky service; listening
        // must still start.
        service.onStartCommand(null, 0, 1);
        assertEquals(LockScreenActivity.class.getName(), screenOff());
    }

    @Test
    public void afterBootTheLockScreenShowsAndTheAppsStartStartsTheService() {
        // Idling runs the work queued at application start, which records the service start
        // checked below.
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ScreenOffService.class.getName(), service.getComponent().getClassName());
        assertEquals(ACTIVATED, service.getAction());

        // The test never starts the service here; boot alone is expected to start
        // LockScreenActivity.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LockScreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLockScreenShowsTheClockAndEachTickUpdatesIt() {
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView hour = lock.findViewById(R.id.activity_lock_screen_hour_text_view);
        TextView minute = lock.findViewById(R.id.activity_lock_screen_minute_meridiem_text_view);
        TextView date = lock.findViewById(R.id.activity_lock_screen_date_textView);
        // Only the hour is compared here; the zone change and tick below check all three texts.
        assertEquals(clock(new Date()).get(0), hour.getText().toString());

        // Each text is compared with clocks taken just before and just after the tick, so a minute
        // turning over in between still passes.
        localHour(13);
        Date before = new Date();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = Arrays.asList(hour.getText().toString(), minute.getText().toString(), date.getText().toString());
        assertTrue(shown.toString(), shown.equals(clock(before)) || shown.equals(clock(new Date())));
    }

    @Test
    public void theClockBundleCountsMidnightAsTwelveAM() {
        // The one-element array lets the lambda keep the last Bundle it is given.
        Bundle[] last = new Bundle[1];
        Observer observer = (o, arg) -> last[0] = (Bundle) arg;
        UpdateNotifier.getInstance().addObserver(observer);
        // The receiver is registered here for DATE_CHANGED; the test sends that broadcast itself.
        app.registerReceiver(new TimeChangeReceiver(), new IntentFilter(Intent.ACTION_DATE_CHANGED));
        try {
            localHour(0);
            Date before = new Date();
            app.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
            List<String> sent = Arrays.asList(last[0].getString("HOUR_KEY"), last[0].getString("MINUTE_MERIDIEM_KEY"), last[0].getString("DATE_KEY"));
            assertTrue(sent.toString(), sent.equals(clock(before)) || sent.equals(clock(new Date())));
            // At local hour 0 the 12-hour field gives "12" and the marker is "AM".
            assertEquals("12", sent.get(0));
            assertTrue(sent.get(1).endsWith(" AM"));
        } finally {
            // UpdateNotifier is a shared instance, so the observer is removed in finally to keep
            // this lambda out of later tests.
            UpdateNotifier.getInstance().deleteObserver(observer);
        }
    }

    @Test
    public void theServicesNotificationOpensTheApp() {
        Notification notification = shadowOf(activatedService()).getLastForegroundNotification();
        // contentIntent is a PendingIntent; its shadow returns the intent it wraps.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LoadingActivity.class.getName(), opens.getComponent().getClassName());
    }
}
