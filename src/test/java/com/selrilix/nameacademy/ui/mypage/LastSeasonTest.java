package com.selrilix.nameacademy.ui.mypage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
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

/** A profile's award list, scrolled to its end, asks for the earlier seasons. */
@RunWith(RobolectricTestRunner.class)
public class LastSeasonTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void theLastSeasonButtonAsksForEarlierSeasons() {
        server.server.operator().addProperty("contest_hours", 0);
        for (int i = 0; i < 3; i++) {
            server.post("opener", "http://img/sky.jpg", "writer", "이번 시즌", 1);
        }
        Intent profile = new Intent(RuntimeEnvironment.getApplication(), MyProfileActivity.class)
                .putExtra("userId", server.as("writer").getId());
        MyProfileActivity screen = Robolectric.buildActivity(MyProfileActivity.class, profile).setup().get();
        ServerRule.await(() -> screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.list_viewpager + ":0") != null);
        View awards = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.list_viewpager + ":0").getView();
        View button = awards.findViewById(R.id.layout_award_list_last_season_button);
        RecyclerView list = Screens.list(awards, R.id.lv_arena_list);
        Screens.row(list, 2);
        ServerRule.settle();
        Screens.row(list, list.getAdapter().getItemCount() - 1);
        list.scrollBy(0, -1);
        ServerRule.await(() -> button.getVisibility() == View.VISIBLE);

        button.performClick();
        ServerRule.await(() -> "더 이상의 이전 시즌 데이터가 없습니다.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
