/*
 * Robolectric tests of an offer-wall screen and its page loader. The screen shows a loading tip,
 * and once the main looper is idled it hides the tip's parent and lays out a page of offers under
 * a header. The loader fetches one page, reports success through its callback, and drops an offer
 * when a local broadcast reports its preparse failed.
 */
package com.duapps.ad.offerwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.duapps.ad.R;
import com.duapps.ad.entity.AdData;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.offerwall.loader.AdPollManager;
import com.duapps.ad.offerwall.loader.LoadCallback;
import com.duapps.ad.offerwall.ui.HeaderLayout;
import com.duapps.ad.offerwall.ui.OfferWallAct;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The DU offer wall: its screen, the page loader and the header sections. */
@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theWallShowsLoadingThenAPageInBannerGridRowAndList() {
        OfferWallAct wall = Robolectric.buildActivity(OfferWallAct.class, new Intent(app, OfferWallAct.class).putExtra("pid", 5)).setup().get();
        TextView tip = wall.findViewById(R.id.duapps_ad_offer_wall_loading_tip_tv);
        assertEquals(app.getString(R.string.duapps_ad_offer_wall_loading), tip.getText().toString());
        // Running the looper lets the page load finish; before that only the loading tip is set.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, ((View) tip.getParent()).getVisibility());
        View header = wall.findViewById(R.id.item6);
        // Walks up from a known item to its nearest HeaderLayout ancestor, so the check doesn't
        // depend on how deep the item sits.
        while (!(header instanceof HeaderLayout)) {
            header = (View) header.getParent();
        }
        // a banner, six in the grid, four in the row, the list title; the other nine of the 20 offers below
        assertEquals(4, ((ViewGroup) header).getChildCount());
        // 1 banner + 6 grid + 4 row use 11 of the 20 offers, leaving the 9 counted here beside two
        // other children.
        assertEquals(1 + 1 + 9, ((ViewGroup) header.getParent()).getChildCount());
    }

    @Test
    public void aFailedPreparseDropsItsOfferAndTheOnlyPageHasNoMore() {
        boolean[] loaded = {false};
        AdPollManager pages = new AdPollManager(5, app, new LoadCallback() {
            @Override
            public void onLoadFailed() {
            }

            @Override
            public void onLoadSuccess() {
                loaded[0] = true;
            }
        });
        pages.loadAds(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loaded[0]);
        List<NativeAd> ads = pages.getAds();
        assertEquals(20, ads.size());
        // Sent synchronously, so the receiver has dropped the fourth offer before the next line
        // reads the list.
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent("action_notify_preparse_cache_result")
                .putExtra("ad_id", ((AdData) ads.get(3).getRealData()).id).putExtra("parse_result_type", 2));
        assertEquals(19, pages.getAds().size());
        // Page 1 was the only page, so no more are offered.
        assertFalse(pages.hasMore());
        pages.release();
    }
}
