/*
 * Robolectric tests of the main screen after the ads preference is set. The first test checks that
 * the banner under the award tab is moved into the humor tab's layout when that tab is selected.
 * The second checks that the interstitial dialog appears on a fixed spacing of returns from
 * another screen. The third checks that back opens the close dialog with its banner, and that its
 * positive button finishes the activity. Each test starts from the state the @Before method
 * leaves: the preference written, the activity set up, the notice dialog shown and every reply
 * answered.
 */
package com.selrilix.nameacademy.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import com.mopub.mobileads.MoPubView;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.ServerRule;
import com.selrilix.nameacademy.ui.base.CloseAdDialog;
import com.selrilix.nameacademy.ui.notice.NoticeActivity;
import com.selrilix.nameacademy.ui.notice.NoticeDialog;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's ads once they are allowed: the shared tab banner, the interstitial and the close dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainAdsTest {
    /**
     * The rule provides the test server the activity's requests go to, and as a JUnit rule it
     * wraps every test in this class.
     */
    @Rule
    public ServerRule server = new ServerRule();
    /**
     * The controller is kept in a field so closeMain can destroy the same activity that the test
     * drove.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void allowAdsAndStart() {
        // The preference is written before the activity is built, so it is already stored when the
        // activity starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("ADX_ALLOWED_ADVERTISEMENT_SEND_OUT_KEY", true).apply();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Waiting for the notice dialog and then for every reply keeps startup dialogs and
        // requests out of what each test checks afterwards.
        ServerRule.await(() -> MainScreenTest.shown(NoticeDialog.class) != null);
        MainScreenTest.awaitReplies();
    }

    /** Its onDestroy drops the progress dialog BaseActivity shares, so the next test builds its own. */
    @After
    public void closeMain() {
        controller.destroy();
    }

    private static void idle() {
        // Runs the main looper's pending tasks, so posted UI work such as a tab switch or a dialog
        // show has happened before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theLoadedBannerMovesToTheSelectedTab() {
        ViewGroup awardAd = main.findViewById(R.id.fragment_award_advertisement_layout);
        // The banner is the layout's first child, and its reference is kept so the same object can
        // be found after the switch.
        MoPubView banner = (MoPubView) awardAd.getChildAt(0);
        assertEquals(View.VISIBLE, awardAd.getVisibility());
        // Position 3 is the humor tab, in the award, contest, factory, humor, comm order that
        // MainScreenTest also uses.
        main.selectTab(3);
        idle();
        ViewGroup humorAd = main.findViewById(R.id.fragment_humor_advertisement_layout);
        // assertSame checks that this is the very view that was moved, rather than a second banner
        // loaded for the humor tab.
        assertSame(banner, humorAd.getChildAt(0));
        assertEquals(View.VISIBLE, humorAd.getVisibility());
    }

    @Test
    public void everyThirdReturnShowsTheInterstitial() {
        List<Integer> shown = new ArrayList<>();
        // The baseline is whatever dialog the setup left as latest, so only dialogs shown during
        // the loop are counted.
        Dialog latest = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 6; i++) {
            Intent request = new Intent(main, NoticeActivity.class);
            main.startActivityForResult(request, 1);
            // Delivers RESULT_OK for request code 1, as if the notice screen had returned.
            shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
            idle();
            // A new latest dialog means this return showed the interstitial, and it is dismissed
            // so the next return starts with nothing showing.
            if (ShadowDialog.getLatestDialog() != latest) {
                latest = ShadowDialog.getLatestDialog();
                shown.add(i);
                latest.dismiss();
                idle();
            }
        }
        // Six returns must give exactly two shows three returns apart, for example at indices 2
        // and 5 or at 0 and 3. The test pins the spacing, not the first index.
        assertEquals(2, shown.size());
        assertEquals(3, shown.get(1) - shown.get(0));
    }

    @Test
    public void leavingAsksWithTheCloseDialogAndItsBanner() {
        main.onBackPressed();
        idle();
        Dialog close = ShadowDialog.getLatestDialog();
        assertTrue(close instanceof CloseAdDialog);
        ViewGroup ad = close.findViewById(R.id.contentLayout);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // A banner with at least one child view is taken as a banner that holds content.
        assertTrue(((MoPubView) ad.getChildAt(0)).getChildCount() > 0);
        close.findViewById(R.id.positiveButton).performClick();
        assertTrue(main.isFinishing());
    }
}
