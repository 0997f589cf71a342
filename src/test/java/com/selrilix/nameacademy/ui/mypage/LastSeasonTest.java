/*
 * Builds a profile whose contest list holds one post of the opener, with the ads preference set.
 * It opens the contest page and scrolls that list to its end until the last-season button shows.
 * Pressing the button must end with the toast that says there is no earlier season, since the
 * server holds no earlier data.
 */
package com.selrilix.nameacademy.ui.mypage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.ServerRule;
import com.selrilix.nameacademy.ui.Screens;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A profile's contest list, with ads allowed, scrolled to its end, asks for the earlier seasons. */
@RunWith(RobolectricTestRunner.class)
public class LastSeasonTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void theLastSeasonButtonAsksForEarlierSeasons() {
        // contest_hours is set on the server operator before the post is made, as ProfileTest also
        // does before opening a profile.
        server.server.operator().addProperty("contest_hours", 0);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("ADX_ALLOWED_ADVERTISEMENT_SEND_OUT_KEY", true).apply();
        server.post("opener", "http://img/sky.jpg", "writer", "이번 시즌", 1);
        Intent profile = new Intent(RuntimeEnvironment.getApplication(), MyProfileActivity.class)
                .putExtra("userId", server.as("opener").getId());
        MyProfileActivity screen = Robolectric.buildActivity(MyProfileActivity.class, profile).setup().get();
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this
        // tag names the contest page at position 1.
        String contestTab = "android:switcher:" + R.id.list_viewpager + ":1";
        ((ViewPager) screen.findViewById(R.id.list_viewpager)).setCurrentItem(1);
        // The pager adds the page's fragment after the switch, so the test waits until the
        // fragment can be found.
        ServerRule.await(() -> screen.getSupportFragmentManager().findFragmentByTag(contestTab) != null);
        View contests = screen.getSupportFragmentManager().findFragmentByTag(contestTab).getView();
        View button = contests.findViewById(R.id.layout_award_list_last_season_button);
        RecyclerView list = Screens.list(contests, R.id.lv_arena_list);
        // The first row is bound and the server allowed to settle before the last row is bound.
        // The one-pixel scroll then gives the list a scroll event at its end.
        Screens.row(list, 0);
        ServerRule.settle();
        Screens.row(list, list.getAdapter().getItemCount() - 1);
        list.scrollBy(0, 1);
        ServerRule.await(() -> button.getVisibility() == View.VISIBLE);

        button.performClick();
        // The toast arrives only after the earlier-season request is answered, so the test waits
        // for its text.
        ServerRule.await(() -> "더 이상의 이전 시즌 데이터가 없습니다.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
