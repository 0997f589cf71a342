/*
 * Drives the launch path with Robolectric against ServerRule's server. LoadingActivity reads the
 * server's version property and either moves on to MainActivity or shows UpdateInducementDialog
 * and stops there. MainActivity then hosts DrawerFragment in navigationDrawer and swaps five tab
 * fragments into mainLayout through selectTab.
 */
package com.selrilix.nameacademy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.ServerRule;
import com.selrilix.nameacademy.ui.award.AwardFragment;
import com.selrilix.nameacademy.ui.comm.CommFragment;
import com.selrilix.nameacademy.ui.common.UpdateInducementDialog;
import com.selrilix.nameacademy.ui.contest.ContestFragment;
import com.selrilix.nameacademy.ui.factory.FactoryFragment;
import com.selrilix.nameacademy.ui.humor.HumorFragment;
import com.selrilix.nameacademy.ui.main.DrawerFragment;
import com.selrilix.nameacademy.ui.main.MainActivity;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The program's start: LoadingActivity's version check, then MainActivity's tabs and drawer. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void theSameVersionOpensTheMainScreenAfterTheWait() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // The loading screen finishes once it has started the next screen, so the started intent
        // is read only after that.
        ServerRule.await(loading::isFinishing);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aNewerVersionAsksForTheUpdateAndStaysThere() {
        // Raising the server's version property is what turns the start toward the update dialog
        // instead of the main screen.
        server.server.operator().addProperty("version", "1.0.1");
        Robolectric.buildActivity(LoadingActivity.class).setup();
        ServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateInducementDialog);
        // Three seconds of main-looper time let any delayed move run. The dialog must still be
        // showing and no activity may be queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theMainScreenHoldsTheDrawerAndSwitchesItsFiveTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.navigationDrawer) instanceof DrawerFragment);
        Class<?>[] tabs = {AwardFragment.class, ContestFragment.class, FactoryFragment.class, HumorFragment.class, CommFragment.class};
        // Tabs are walked from last to first, so tab 0, the one shown at start, is checked only
        // after switching away. This shows that each switch really replaces the fragment.
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.selectTab(i);
            // Idling commits the pending fragment transaction before mainLayout is queried.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.mainLayout);
            assertEquals(tabs[i], shown.getClass());
            assertTrue(shown.isVisible());
        }
    }
}
