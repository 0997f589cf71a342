/*
 * Robolectric tests of an interstitial ad flow and of per-placement ad controllers. The first test
 * loads an ad, runs the main looper, shows it, builds the activity that show started and closes
 * it, recording the listener callbacks in order. The second checks that controllers are cached by
 * placement id and that clearing the cache yields new ones.
 */
package com.duapps.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The DU interstitial (InterstitialAd shown by InterstitialAdActivity) and the per-placement controllers. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aLoadedInterstitialIsShownAndReportsPresentAndDismissed() {
        List<String> events = new ArrayList<>();
        InterstitialAd ad = new InterstitialAd(app, 7);
        ad.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onAdFail(int errorCode) {
                events.add("fail " + errorCode);
            }

            @Override
            public void onAdReceive() {
                events.add("receive");
            }

            @Override
            public void onAdClicked() {
                events.add("click");
            }

            @Override
            public void onAdPresent() {
                events.add("present");
            }

            @Override
            public void onAdDismissed() {
                events.add("dismiss");
            }
        });
        ad.load();
        // Runs anything the load posted to the main looper before show is called.
        shadowOf(Looper.getMainLooper()).idle();
        ad.show();
        // show starts an activity; the test turns that started intent into a real activity to
        // reach its views.
        InterstitialAdActivity shown = Robolectric.buildActivity(InterstitialAdActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("AD", ((TextView) shown.findViewById(R.id.title)).getText().toString());
        shown.findViewById(R.id.close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown.isFinishing());
        // Neither "click" nor "fail" is expected: closing the screen reports only dismiss, after
        // present.
        assertEquals(Arrays.asList("receive", "present", "dismiss"), events);
        ad.destroy();
    }

    @Test
    public void eachPlacementKeepsOneControllerUntilTheCacheIsCleared() {
        PullRequestController controllers = PullRequestController.getInstance(app);
        IDuAdController first = controllers.getPullController(1, 5);
        // Placement 1 returns the same controller even with a different second argument and an
        // extra string.
        assertSame(first, controllers.getPullController(1, 9, "other"));
        assertNotSame(first, controllers.getPullController(2, 5));
        controllers.clearCache();
        assertNotSame(first, controllers.getPullController(1, 5));
    }
}
