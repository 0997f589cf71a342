/*
 * Checks that once the ad permission preference is set, a notice's content screen shows its bottom
 * MoPubView banner, visible and holding at least one child view. The preference is written before
 * the activity is built, so it is in place while the activity's setup runs.
 */
package com.selrilix.nameacademy.ui.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import com.mopub.mobileads.MoPubView;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.ServerRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A content screen's bottom banner, once ads are allowed. */
@RunWith(RobolectricTestRunner.class)
public class NoticeContentAdTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void theNoticeShowsItsBottomBanner() {
        // apply() updates the in-memory preferences at once, so the value is readable by the
        // activity built on the next lines.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("ADX_ALLOWED_ADVERTISEMENT_SEND_OUT_KEY", true).apply();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeContentActivity.class).putExtra("contentId", "1");
        NoticeContentActivity notice = Robolectric.buildActivity(NoticeContentActivity.class, intent).setup().get();
        // Runs the tasks posted to the main looper during setup, so work queued for the banner has
        // happened before it is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        MoPubView banner = notice.findViewById(R.id.activity_notice_content_adx_bottom_banner_view);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // A child count above zero shows content was put into the banner, not just that the view
        // is visible.
        assertTrue(banner.getChildCount() > 0);
    }
}
