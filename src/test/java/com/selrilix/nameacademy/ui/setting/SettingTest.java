/*
 * Checks the settings screen through a fresh SettingActivity built by open() in each test. Push
 * switches write PushManager flags, and the all-off switch follows whether any category is on. The
 * lock switch writes IS_LOCK_KEY and stops or starts ScreenOffService. Clearing the cache deletes
 * files under the cache directory, and three rows open the store page, the suggestion screen and
 * sign-in.
 */
package com.selrilix.nameacademy.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Switch;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.PushManager;
import com.selrilix.nameacademy.api.ServerRule;
import com.selrilix.nameacademy.service.ScreenOffService;
import com.selrilix.nameacademy.ui.account.LoginActivity;
import com.selrilix.nameacademy.ui.common.SuggestActivity;
import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The settings screen: push switches, the lock-screen switch, the cache and the rows out. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    @Rule
    public ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs the full setup each time, so a second call shows what a new screen reads from stored
     * flags.
     */
    private SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void thePushSwitchesStoreTheirFlagsAndAllOffTurnsTheThreeOff() {
        SettingActivity settings = open();
        Switch best = settings.findViewById(R.id.best_alarm_switch);
        Switch allOff = settings.findViewById(R.id.all_off_alarm_switch);
        // On a new install the best switch starts checked and all-off unchecked.
        assertTrue(best.isChecked());
        assertFalse(allOff.isChecked());

        // Turning the best switch off clears only the hot flag; the award flag and the overall
        // push flag stay on.
        best.performClick();
        assertFalse(PushManager.isEnablePushHot());
        assertTrue(PushManager.isEnablePushAward());
        assertTrue(PushManager.isEnablePush());

        // All-off unchecks the other switches and clears the award, community and overall push
        // flags.
        allOff.performClick();
        assertFalse(((Switch) settings.findViewById(R.id.my_content_select_alarm_switch)).isChecked());
        assertFalse(((Switch) settings.findViewById(R.id.reply_alarm_switch)).isChecked());
        assertFalse(PushManager.isEnablePushAward());
        assertFalse(PushManager.isEnablePushCommunity());
        assertFalse(PushManager.isEnablePush());
        // A newly opened screen also shows all-off checked, so the state persists across screens.
        assertTrue(open().<Switch>findViewById(R.id.all_off_alarm_switch).isChecked());
    }

    @Test
    public void allOffFollowsWhetherAnyCategoryIsOn() {
        // With all three categories off before the screen opens, all-off starts checked.
        PushManager.setEnablePushHot(false);
        PushManager.setEnablePushAward(false);
        PushManager.setEnablePushCommunity(false);
        SettingActivity settings = open();
        Switch allOff = settings.findViewById(R.id.all_off_alarm_switch);
        assertTrue(allOff.isChecked());

        // Turning one category on unchecks all-off and turns the overall push flag back on.
        settings.findViewById(R.id.reply_alarm_switch).performClick();
        assertFalse(allOff.isChecked());
        assertTrue(PushManager.isEnablePush());
    }

    @Test
    public void theLockSwitchStoresItsKeyAndStartsOrStopsTheScreenOffService() {
        Switch lock = open().findViewById(R.id.lock_screen_switch);
        assertTrue(lock.isChecked());
        // Drops any service start recorded while the screen opened, so the next started service
        // below comes from the second click.
        shadowOf(app).clearStartedServices();

        lock.performClick();
        // The default here is true, so false proves the click wrote the key.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("IS_LOCK_KEY", true));
        assertEquals(ScreenOffService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        lock.performClick();
        // The default here is false, so true proves the second click wrote the key back.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("IS_LOCK_KEY", false));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ScreenOffService.class.getName(), started.getComponent().getClassName());
        assertEquals(".util.TestDefine.LOCK_SCREEN_SERVICE_ACTIVATED", started.getAction());
    }

    @Test
    public void removeCacheEmptiesTheCacheDirectory() throws Exception {
        // The file sits in a subfolder, so the check covers nested files and not only the top
        // level.
        File image = new File(app.getCacheDir(), "glide/image.0");
        image.getParentFile().mkdirs();
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        open().findViewById(R.id.remove_cache_textview).performClick();
        assertFalse(image.exists());
        assertEquals(app.getString(R.string.set_cache_delete_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRowsOpenTheMarketTheSuggestionAndSignIn() {
        SettingActivity settings = open();
        settings.findViewById(R.id.left_star_textview).performClick();
        // The first row opens the market page for the app's own package.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
        // Idles between clicks so each started activity is recorded before the next row is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.report_textview).performClick();
        assertEquals(SuggestActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.signin_textview).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
