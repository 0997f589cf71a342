/*
 * Tests that the answer given to the consent dialog at start decides the main screen's ads.
 * answerConsent seeds three award posts and makes the pubvendors config report the request as in
 * the EEA. It runs LoadingActivity until ADXGDPRDialog shows, clicks the given answer and close
 * buttons, and builds MainActivity from the intent LoadingActivity started. With consent the tab
 * banner shows and loads, and the list reaches four rows; with refusal the banner is gone and
 * empty, and the list keeps three rows.
 */
package com.selrilix.nameacademy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mopub.mobileads.MoPubView;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.ServerRule;
import com.selrilix.nameacademy.ui.main.MainActivity;
import com.talralin.gdpr.ADXGDPRDialog;
import java.time.Duration;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The consent the start asks for (in the EEA) decides whether any ad of the main screen loads. */
@RunWith(RobolectricTestRunner.class)
public class AdConsentTest {
    @Rule
    public ServerRule server = new ServerRule();
    /**
     * Set by answerConsent and destroyed by closeMain after each test.
     */
    private ActivityController<MainActivity> controller;

    /** Its onDestroy drops the progress dialog BaseActivity shares, so the next test builds its own. */
    @After
    public void closeMain() {
        controller.destroy();
    }

    /**
     * Starts the app in the EEA with three award posts, answers the consent dialog with button and opens the main
     * screen it leads to.
     */
    private MainActivity answerConsent(int button, int close) {
        server.server.operator().addProperty("contest_hours", 0);
        for (int i = 0; i < 3; i++) {
            server.post("opener", "http://img/sky.jpg", "writer", "하늘", 1);
        }
        // The config page is set in the operator's pages object before LoadingActivity starts, so
        // its first request already reads true.
        server.server.operator().getAsJsonObject("pages").addProperty("/getconfig/pubvendors", "{\"is_request_in_eea_or_unknown\": true}");
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // The dialog appears after asynchronous work, so the test waits for it rather than reading
        // it at once.
        ServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof ADXGDPRDialog);
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(button).performClick();
        consent.findViewById(close).performClick();
        // The next intent is read only after LoadingActivity is finishing, once it has recorded
        // the activity it starts.
        ServerRule.await(loading::isFinishing);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        // One second of looper time lets MainActivity's tabs and ad views be set up before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return controller.get();
    }

    private static int listRows(MainActivity main) {
        RecyclerView.Adapter<?> adapter = ((SuperRecyclerView) main.findViewById(R.id.lv_arena_list)).getAdapter();
        return adapter.getItemCount();
    }

    @Test
    public void consentGivenLoadsTheTabBannerAndTheListAd() {
        MainActivity main = answerConsent(R.id.adx_btn_ok, R.id.adx_btn_close_window_confirm);
        View tabAd = main.findViewById(R.id.fragment_award_advertisement_layout);
        assertEquals(View.VISIBLE, tabAd.getVisibility());
        assertTrue(((MoPubView) ((android.view.ViewGroup) tabAd).getChildAt(0)).getChildCount() > 0);
        // With consent the adapter reaches four rows, one more than the three seeded posts.
        ServerRule.await(() -> listRows(main) == 4);
    }

    @Test
    public void consentRefusedLoadsNoAd() {
        MainActivity main = answerConsent(R.id.adx_btn_cancel, R.id.adx_btn_close_window_deny);
        View tabAd = main.findViewById(R.id.fragment_award_advertisement_layout);
        assertEquals(View.GONE, tabAd.getVisibility());
        assertEquals(0, ((MoPubView) ((android.view.ViewGroup) tabAd).getChildAt(0)).getChildCount());
        // awaitIdle runs before counting, so the count of 3 is not taken before the list has
        // loaded.
        ServerRule.awaitIdle();
        assertEquals(3, listRows(main));
        // Back on the main screen shows a dialog; with consent refused, its contentLayout is
        // expected to be gone.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.contentLayout).getVisibility());
    }
}
