/*
 * Covers the ranking screen, using a writer seeded by ProfileTest.starredWriter with 3. The rows
 * helper idles the main looper and then waits until the current pager page's list holds the wanted
 * count plus its spacer row. Three tests check the period pages and the class boards on the season
 * page. Another checks my own rank cells, which switch pages or show a toast, and the profile
 * links. The last test starts a screen against a local HTTP server that answers 500 only after the
 * screen is destroyed.
 */
package com.selrilix.nameacademy.ui.rank;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.AccountManager;
import com.selrilix.nameacademy.api.ApiClient;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.api.ServerRule;
import com.selrilix.nameacademy.model.UserStats;
import com.selrilix.nameacademy.ui.mypage.MyProfileActivity;
import com.selrilix.nameacademy.ui.mypage.ProfileTest;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The ranking by period and by class, my own ranks, a ranker's profile. */
@RunWith(RobolectricTestRunner.class)
public class RankTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** The rows of the page shown once its load has answered (row 0 is the list's spacer). */
    private static RecyclerView rows(RankActivity rank, int count) {
        // The pager is looked up on each call, so the helper follows whichever page is current
        // after setCurrentItem.
        ViewPager pager = rank.findViewById(R.id.viewpager);
        // Runs pending main looper work, so the current page's fragment has created its view
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        RecyclerView list = ((SuperRecyclerView) page.findViewById(R.id.lv_arena_list)).getRecyclerView();
        // The count includes the spacer at position 0. For example, rows(rank, 1) waits for 2
        // items, and rows(rank, 0) waits for the spacer alone.
        ServerRule.await(() -> list.getAdapter().getItemCount() == count + 1);
        // A second idle lays out the rows added by the load, so getChildAt(1) finds the first
        // ranker.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theRankingListsRankersByPeriod() {
        ProfileTest.starredWriter(server, 3);
        RankActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
        // Child 1 is the first ranker after the spacer; child index matches position only while
        // the list sits at its top.
        View row = rows(rank, 1).getChildAt(1);
        // The expected values are nickname, rank, total rank and score; the score 3 is the
        // writer's star count.
        assertEquals(List.of("작가", "1", "1", "3"), List.of(text(row, R.id.nickname_textview), text(row, R.id.rank_textview),
                text(row, R.id.total_rank_textview), text(row, R.id.score_textview)));

        ((ViewPager) rank.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The second page hides the class selector and the total rank but still shows the score of
        // 3.
        row = rows(rank, 1).getChildAt(1);
        assertEquals(View.GONE, rank.findViewById(R.id.class_layout).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.total_rank_textview).getVisibility());
        assertEquals("3", text(row, R.id.score_textview));
    }

    @Test
    public void theSeasonPageListsTheChosenClass() {
        // These values are put on the operator as class_scores before the writer is seeded.
        JsonArray classScores = new JsonArray();
        for (int score : new int[]{0, 1, 2, 3, 100}) {
            classScores.add(score);
        }
        server.server.operator().add("class_scores", classScores);
        ProfileTest.starredWriter(server, 3);
        // Signing in as the writer is what precedes the class 4 selector being preselected below.
        ServerRule.call((ResponseCallback<UserStats> cb) -> AccountManager.SignInAccount(ApiClient.getContext(), "email", "writer@mail.kr", "pw", cb));
        RankActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
        // 3 stars make the writer platinum (class 4): his class's board lists him, the bronze one does not
        assertEquals("작가", text(rows(rank, 1).getChildAt(1), R.id.nickname_textview));
        assertEquals(true, rank.findViewById(R.id.class4_layout).isSelected());
        rank.findViewById(R.id.class1_layout).performClick();
        // After picking class 1, the list is awaited down to only its spacer, so that board lists
        // no one.
        rows(rank, 0);
        assertEquals(true, rank.findViewById(R.id.class1_layout).isSelected());
    }

    @Test
    public void myRanksAreRefreshedAndTheirCellsSwitchThePage() {
        UserStats before = ProfileTest.starredWriter(server, 3);
        ServerRule.call((ResponseCallback<UserStats> cb) -> AccountManager.SignInAccount(ApiClient.getContext(), "email", "writer@mail.kr", "pw", cb));
        // the writer as stored when he signed in, before his title won stars
        AccountManager.setCurrentUser(before);
        // The score shown is 3 even though the stored user predates the stars, so the screen
        // refreshes the user's stats.
        RankActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
        rows(rank, 1);
        assertEquals("3", text(rank.findViewById(android.R.id.content), R.id.myScore));
        RecyclerView cells = rank.findViewById(R.id.myRanks);
        List<String> ranks = new ArrayList<>();
        // Reads the rank text of each laid-out cell, which gives five cells that all show "1".
        for (int i = 0; i < cells.getChildCount(); i++) {
            ranks.add(text(cells.getChildAt(i), R.id.rank));
        }
        assertEquals(List.of("1", "1", "1", "1", "1"), ranks);

        // The fourth cell moves the pager to index 2.
        cells.getChildAt(3).performClick();
        assertEquals(2, ((ViewPager) rank.findViewById(R.id.viewpager)).getCurrentItem());
        // Drains the main looper so the page switch settles before the next click.
        shadowOf(Looper.getMainLooper()).idle();
        // The first cell switches no page and only shows a toast.
        cells.getChildAt(0).performClick();
        assertEquals("현재 랭킹 전체 보기는 지원하지 않고 있습니다.", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        rank.findViewById(R.id.myInfoLayout).performClick();
        // Read from the activity's own shadow, which records the profile it started.
        Intent profile = shadowOf(rank).getNextStartedActivity();
        assertEquals(MyProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(before.getId(), profile.getStringExtra("userId"));
    }

    @Test
    public void tappingARankerOpensTheProfile() {
        UserStats writer = ProfileTest.starredWriter(server, 3);
        RankActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
        // The click goes to the row's item_layout, the view that opens the ranker's profile.
        rows(rank, 1).getChildAt(1).findViewById(R.id.item_layout).performClick();
        Intent profile = shadowOf(rank).getNextStartedActivity();
        assertEquals(MyProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(writer.getId(), profile.getStringExtra("userId"));
    }

    @Test
    public void aServerErrorAnsweredAfterTheScreenIsGoneIsDropped() throws IOException {
        // a server that answers 500 once the screen has been left
        CountDownLatch left = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, which is read back below to build the server
        // URL.
        HttpServer failing = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        failing.createContext("/", exchange -> {
            try {
                // Every request blocks here until the latch opens, so no answer reaches the screen
                // while it is alive.
                left.await();
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set; the 500 is still sent after it.
                Thread.currentThread().interrupt();
            }
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        // Points ApiClient at the failing server, so the screen's requests go there instead of the
        // rule's server.
        ApiClient.setProperty(ApiClient.getContext(), "server_url", "http://localhost:" + failing.getAddress().getPort());
        try {
            // Runs the screen through its whole lifecycle to destroy while its requests are still
            // held.
            Robolectric.buildActivity(RankActivity.class).setup().pause().stop().destroy();
            left.countDown();
            // There is no assertion: the test passes as long as nothing thrown while the late 500
            // is handled reaches it here.
            ServerRule.awaitIdle();
        } finally {
            // Stops the server at once, in finally, so its port is freed even when the wait fails.
            failing.stop(0);
        }
    }
}
