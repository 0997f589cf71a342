/*
 * Tests the award tab, the fragment MainActivity shows first. Its ViewPager holds four list pages
 * of award posts, each card showing the top-voted caption. Posts are seeded through ServerRule,
 * and contest_hours is set to 0 before each test, which the tests rely on for seeded posts to
 * appear at once. The helpers find a page by its pager tag, then its RecyclerView and first card.
 * The week page is page 1, whose period the tab's left and right arrows step.
 */
package com.selrilix.nameacademy.ui.award;

import static com.selrilix.nameacademy.api.ServerRule.call;
import static com.selrilix.nameacademy.ui.Screens.pick;
import static com.selrilix.nameacademy.ui.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.AccountManager;
import com.selrilix.nameacademy.api.ContentApi;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.api.ServerRule;
import com.selrilix.nameacademy.model.Comment;
import com.selrilix.nameacademy.model.Post;
import com.selrilix.nameacademy.ui.Screens;
import com.selrilix.nameacademy.ui.comment.CommentActivity;
import com.selrilix.nameacademy.ui.main.MainActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The award tab's four lists, the week/month stepper, and stars and scraps on an award card. */
@RunWith(RobolectricTestRunner.class)
public class AwardListTest {
    @Rule
    public ServerRule server = new ServerRule();

    private final Context cx = RuntimeEnvironment.getApplication();
    /**
     * Kept from awardTab so a finished screen's result can be delivered back to this activity.
     */
    private MainActivity main;

    @Before
    public void contestsCloseAtOnce() {
        server.server.operator().addProperty("contest_hours", 0);
    }

    private Fragment awardTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return main.getSupportFragmentManager().findFragmentById(R.id.mainLayout);
    }

    private static Fragment page(Fragment tab, int i) {
        // FragmentPagerAdapter tags each page as android:switcher, the pager id and the position.
        // This finds page i without the adapter, but gives null until the pager has created that
        // page.
        return tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
    }

    private static RecyclerView list(Fragment page) {
        return Screens.list(page.getView(), R.id.lv_arena_list);
    }

    private static View card(Fragment page) {
        return Screens.row(list(page), 0);
    }

    private static Fragment weekPage(Fragment tab) {
        ((ViewPager) tab.getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        card(page(tab, 1));
        return page(tab, 1);
    }

    private static void tap(Fragment tab, int arrow) {
        tab.getView().findViewById(arrow).performClick();
    }

    @Test
    public void eachPageListsTheAwardPostsWithTheirBestTitle() {
        server.post("opener", "http://img/sky.jpg", "writer", "파란 하늘이 전부다", 3);
        Fragment tab = awardTab();
        // The one seeded post appears on all four pages with score 3, as passed to server.post,
        // and a comment count of 1.
        for (int i = 0; i < 4; i++) {
            View card = card(page(tab, i));
            assertEquals("파란 하늘이 전부다", text(card, R.id.title_textview));
            assertEquals("writer", text(card, R.id.nickname_textview));
            assertEquals("3", text(card, R.id.score_count_textview));
            assertEquals("1", text(card, R.id.comment_count_textview));
        }
    }

    @Test
    public void theWeekStepsBackToAnEmptyWeekAndForwardUpToThisOne() {
        server.post("opener", "http://img/sky.jpg", "writer", "이번 주", 2);
        Fragment tab = awardTab();
        Fragment week = weekPage(tab);
        String thisWeek = text(tab.getView(), R.id.control_week_textview);

        // One step back from the current week reaches a period with no posts, which shows the
        // empty layout and its text.
        tap(tab, R.id.control_left_imageview);
        ServerRule.await(() -> list(week).getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, week.getView().findViewById(R.id.empty_relativelayout).getVisibility());
        assertEquals(cx.getString(R.string.empty_best), text(week.getView(), R.id.empty_textview));

        tap(tab, R.id.control_right_imageview);
        assertEquals("이번 주", text(card(week), R.id.title_textview));
        assertEquals(View.GONE, week.getView().findViewById(R.id.empty_relativelayout).getVisibility());
        assertEquals(thisWeek, text(tab.getView(), R.id.control_week_textview));

        // Stepping past the current week is refused with a toast, so the period never moves into
        // the future.
        tap(tab, R.id.control_right_imageview);
        assertEquals(cx.getString(R.string.best_control_error_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aListPagesOnAfterItsPeriodWasSteppedThroughAnEmptyOne() {
        // 21 posts are one more than the 20 rows of a first load, so showing them all needs a
        // second page. Each post gets a caption by writer that opener votes for.
        server.server.operator().addProperty("start_tickets", 21);
        String opener = server.as("opener").getId();
        for (int i = 0; i < 21; i++) {
            call((ResponseCallback<Boolean> cb) -> ContentApi.addAwardContent(cx, "http://img/x.jpg", false, new String[0], "", "1", cb));
        }
        // Reads back opener's own posts, 0 to 21, to get their ids for the captions.
        List<Post> posts = call((ResponseCallback<List<Post>> cb) -> AccountManager.getLinkedContentList("compate", opener, 0, 21, cb)).value;
        server.as("writer");
        List<Comment> titles = new ArrayList<>();
        for (Post post : posts) {
            titles.add(call((ResponseCallback<Comment> cb) -> ContentApi.addContentComment(cx, post.getId(), null, "제목", cb)).value);
        }
        server.as("opener");
        for (Comment title : titles) {
            call((ResponseCallback<Comment> cb) -> ContentApi.sendToVoting(cx, title.getPostId(), title.getCommentID(), 1, cb));
        }
        Fragment tab = awardTab();
        Fragment week = weekPage(tab);
        // Scrolling to row 19 triggers the next page, and the count of 21 proves paging worked
        // before the period changes.
        list(week).scrollToPosition(19);
        ServerRule.await(() -> list(week).getAdapter().getItemCount() == 21);
        ServerRule.settle();
        tap(tab, R.id.control_left_imageview);
        // After stepping to the empty week and back, the reloaded list must page past 20 again, so
        // the empty period must not leave paging stopped.
        ServerRule.await(() -> list(week).getAdapter().getItemCount() == 0);
        tap(tab, R.id.control_right_imageview);
        ServerRule.await(() -> list(week).getAdapter().getItemCount() >= 20);

        list(week).scrollToPosition(19);
        ServerRule.await(() -> list(week).getAdapter().getItemCount() == 21);
    }

    @Test
    public void starsOnACardCountInThePostsTotal() {
        server.post("opener", "http://img/sky.jpg", "writer", "별 받을 제목", 1);
        server.as("reader");
        Fragment page = page(awardTab(), 0);

        // A three-star vote from reader on a post scored 1 gives 4, so the card shows the post's
        // total, not just the reader's vote.
        card(page).findViewById(R.id.star3_imageview).performClick();
        ServerRule.await(() -> text(card(page), R.id.score_count_textview).equals("4"));
        assertTrue(card(page).findViewById(R.id.star3_imageview).isSelected());
    }

    @Test
    public void aPostIsScrappedOnce() {
        server.post("opener", "http://img/sky.jpg", "writer", "담아 갈 제목", 1);
        server.as("reader");
        Fragment page = page(awardTab(), 0);
        // The first scrap is confirmed, and the second on the same post says it is already
        // scrapped.
        String[] toasts = {cx.getString(R.string.popup_contents_more_scrap_complete_toast), cx.getString(R.string.popup_contents_more_scrap_already_toast)};
        for (String toast : toasts) {
            card(page).findViewById(R.id.etc_layout).performClick();
            pick(cx.getString(R.string.popup_contents_more_scrap));
            ServerRule.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void backFromTheCaptionsWithoutAChangeKeepsTheList() {
        server.post("opener", "http://img/sky.jpg", "writer", "그대로", 1);
        Fragment page = page(awardTab(), 0);
        card(page).findViewById(R.id.comment_layout).performClick();
        // Screens.started skips any other queued intents until the CommentActivity one.
        Intent request = Screens.started(CommentActivity.class);
        Activity captions = Robolectric.buildActivity(CommentActivity.class, request).setup().get();
        // A new post is added while the captions screen is open. Had the list reloaded on return,
        // it would show up and the count would no longer be 1.
        server.post("opener", "http://img/new.jpg", "writer", "새로 뽑힌 제목", 1);

        captions.onBackPressed();
        // The untouched captions screen's result goes back to MainActivity as the system would
        // deliver it.
        shadowOf(main).receiveResult(request, shadowOf(captions).getResultCode(), shadowOf(captions).getResultIntent());
        ServerRule.settle();
        assertEquals(1, list(page).getAdapter().getItemCount());
        assertEquals("그대로", text(card(page), R.id.title_textview));
    }
}
