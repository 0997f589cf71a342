/*
 * Tests a user's profile screen: its nickname, message, class, season rank, stat pages, tab counts
 * and trophy row. They also cover the toasts and rules dialog for trophies, the full-screen
 * picture, and the list tabs that reach earlier seasons. starredWriter builds the data through the
 * API, switching accounts between steps, because each call acts as whoever signed in last. The
 * helpers profile, tab, scrollToTheEnd and earlierSeason wait on the server before returning, so
 * callers can assert on what they get back.
 */
package com.selrilix.nameacademy.ui.mypage;

import static com.selrilix.nameacademy.api.ServerRule.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.AccountManager;
import com.selrilix.nameacademy.api.ContentApi;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.api.ServerRule;
import com.selrilix.nameacademy.model.Comment;
import com.selrilix.nameacademy.model.Post;
import com.selrilix.nameacademy.model.UserStats;
import com.selrilix.nameacademy.ui.common.ImageDetailActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A user's profile, its trophies and its picture. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * A writer (with a picture and a one-line message) titles the contest post of an opener, who gives the title
     * that many stars; the opener is signed in after. Returns the writer.
     */
    public static UserStats starredWriter(ServerRule server, int stars) {
        // Each call acts as whoever signed in most recently, so the order of sign-ups and sign-ins
        // decides who posts, who titles and who votes.
        Context cx = RuntimeEnvironment.getApplication();
        server.signUp("writer@mail.kr", "작가");
        UserStats writer = call((ResponseCallback<UserStats> cb) -> AccountManager.changeMyInfo(cx, "작가", "한마디", server.server.url() + "/uploads/me.jpg", cb)).value;
        // Signing up the opener leaves the opener signed in for posting the contest entry.
        server.signUp("opener@mail.kr", "개최자");
        call((ResponseCallback<Boolean> cb) -> ContentApi.addAwardContent(cx, server.server.url() + "/uploads/post.jpg", false, new String[0], "", "1", cb));
        // The first entry of the contest list is taken as the opener's new post.
        String postId = call((ResponseCallback<List<Post>> cb) -> ContentApi.getContestList(0, 0, 20, null, cb)).value.get(0).getId();
        call((ResponseCallback<UserStats> cb) -> AccountManager.SignInAccount(cx, "email", "writer@mail.kr", "pw", cb));
        String title = call((ResponseCallback<Comment> cb) -> ContentApi.addContentComment(cx, postId, null, "제목", cb)).value.getCommentID();
        call((ResponseCallback<UserStats> cb) -> AccountManager.SignInAccount(cx, "email", "opener@mail.kr", "pw", cb));
        // The opener gives the writer's title the given number of stars, and ends as the signed-in
        // user.
        call((ResponseCallback<Comment> cb) -> ContentApi.sendToVoting(cx, postId, title, stars, cb));
        return writer;
    }

    static MyProfileActivity profile(String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyProfileActivity.class).putExtra("userId", userId);
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class, intent).setup().get();
        // A non-empty nickname shows the profile reply has been bound. The idle that follows lets
        // any work posted after binding run.
        ServerRule.await(() -> ((TextView) profile.findViewById(R.id.my_nickname_textview)).getText().length() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        return profile;
    }

    private static String text(View parent, int id) {
        // Passing id 0 reads the parent itself as the TextView.
        return ((TextView) (id == 0 ? parent : parent.findViewById(id))).getText().toString();
    }

    /** The drawables the first trophy slots show ("" for an empty slot). */
    private static List<String> trophies(MyProfileActivity profile, int slots) {
        List<String> names = new ArrayList<>();
        ViewGroup row = profile.findViewById(R.id.linearlayout1);
        for (int i = 0; i < slots; i++) {
            // Each slot's background is traced to the resource it was created from. A resource
            // that is not a drawable counts as an empty slot.
            int id = shadowOf(row.getChildAt(i).getBackground()).getCreatedFromResId();
            names.add(profile.getResources().getResourceTypeName(id).equals("drawable") ? profile.getResources().getResourceEntryName(id) : "");
        }
        return names;
    }

    @Test
    public void aProfileShowsClassRanksStatsTrophiesAndCounts() {
        JsonArray classScores = new JsonArray();
        // These class thresholds go to the server before the writer is built. With a three-star
        // title the expected class is platinum, and the trophy row shows silver, gold and platinum
        // after the join trophy.
        for (int score : new int[]{0, 1, 2, 3, 100}) {
            classScores.add(score);
        }
        server.server.operator().add("class_scores", classScores);
        UserStats writer = starredWriter(server, 3);
        server.server.operator().addProperty("contest_hours", 0);
        MyProfileActivity profile = profile(writer.getId());
        View root = profile.findViewById(android.R.id.content);

        assertEquals("작가", text(root, R.id.my_nickname_textview));
        assertEquals("한마디", text(root, R.id.input_word_textview));
        assertEquals(profile.getString(R.string.rank_class_2_platinum), text(root, R.id.rank_group_textview));
        assertEquals("시즌 1위", text(root, R.id.rank_textview));
        // The set layout is hidden because the viewer is the opener, not the writer whose profile
        // this is.
        assertEquals(View.GONE, profile.findViewById(R.id.set_layout).getVisibility());
        ViewGroup stats = profile.findViewById(R.id.viewpager);
        // The first stats page shows 3 and the second shows 1.
        assertEquals("3", text(stats.getChildAt(0), R.id.daily_rank_textview));
        assertEquals("1", text(stats.getChildAt(1), R.id.daily_rank_textview));
        List<String> counts = new ArrayList<>();
        // The tab strip's first child holds one view per tab. Only the first tab counts 1, for the
        // writer's single title.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) profile.findViewById(R.id.tabs)).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            counts.add(text(tabs.getChildAt(i), R.id.tab_sub_count_textview));
        }
        assertEquals(List.of("1", "0", "0", "0", "0"), counts);
        assertEquals(List.of("trophy_joinus", "trophy_class_silver", "trophy_class_gold", "trophy_class_platinum", "trophy_masterpiece_1", ""), trophies(profile, 6));
    }

    @Test
    public void tappingATrophyTellsWhatItIsAndTheInfoTellsTheRules() {
        // A new member has only the welcome trophy, so slot 0 explains it and slot 1 reports an
        // empty slot.
        MyProfileActivity profile = profile(server.signUp("me@mail.kr", "새내기").getId());
        ViewGroup row = profile.findViewById(R.id.linearlayout1);
        row.getChildAt(0).performClick();
        assertEquals(profile.getString(R.string.trophy_welcome), ShadowToast.getTextOfLatestToast());
        row.getChildAt(1).performClick();
        assertEquals(profile.getString(R.string.trophy_empty), ShadowToast.getTextOfLatestToast());
        profile.findViewById(R.id.info_layout).performClick();
        assertEquals(profile.getString(R.string.popup_trophy_notice), text(ShadowDialog.getLatestDialog().findViewById(R.id.message_textview), 0));
    }

    @Test
    public void thePictureOpensFullScreen() {
        UserStats writer = starredWriter(server, 1);
        MyProfileActivity profile = profile(writer.getId());
        profile.findViewById(R.id.profile_imageview).performClick();
        Intent detail = shadowOf(profile).getNextStartedActivity();
        // The detail screen receives the "profile" type and the writer's picture URL, and shows a
        // single page.
        assertEquals("profile", detail.getStringExtra("type"));
        assertEquals(writer.getImageUrl(), detail.getStringExtra("imagePath"));
        ImageDetailActivity screen = Robolectric.buildActivity(ImageDetailActivity.class, detail).setup().get();
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    /** The profile's list tab at that position, once its list holds that many rows. */
    private static View tab(MyProfileActivity profile, int position, int rows) {
        ViewPager lists = profile.findViewById(R.id.list_viewpager);
        // The page is selected and the looper idled so its fragment has a view. The test then
        // waits for the list to reach the row count and idles once more before returning.
        lists.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        View page = ((FragmentPagerAdapter) lists.getAdapter()).getItem(position).getView();
        ServerRule.await(() -> list(page).getAdapter().getItemCount() == rows);
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static RecyclerView list(View page) {
        return ((SuperRecyclerView) page.findViewById(R.id.lv_arena_list)).getRecyclerView();
    }

    /** Scrolls (as a user does at the end of a list) until done holds. */
    private static void scrollToTheEnd(RecyclerView list, BooleanSupplier done) {
        ServerRule.await(() -> {
            // Scrolling up one pixel and then far down makes every poll a new scroll that ends at
            // the bottom, even when the list already sits there.
            list.scrollBy(0, -1);
            list.scrollBy(0, 100000);
            return done.getAsBoolean();
        });
    }

    /** At the end of this season's rows the last-season button shows; it loads the earlier seasons' rows. */
    private static RecyclerView earlierSeason(View page, int rows) {
        RecyclerView list = list(page);
        View button = page.findViewById(R.id.layout_award_list_last_season_button);
        scrollToTheEnd(list, () -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        // With one row from this season, loading the earlier season adds one more, so the wait is
        // for rows + 1, which is 2 here.
        ServerRule.await(() -> list.getAdapter().getItemCount() == rows + 1);
        return list;
    }

    @Test
    public void theListTabsShowTheUsersPostsAndEarlierSeasons() throws Exception {
        Context cx = RuntimeEnvironment.getApplication();
        String image = server.server.url() + "/uploads/post.jpg";
        String id = server.signUp("opener@mail.kr", "개최자").getId();
        // a contest entry, a factory image and a community post in the last season and in this one
        Runnable post = () -> {
            call((ResponseCallback<Boolean> cb) -> ContentApi.addAwardContent(cx, image, false, new String[0], "", "1", cb));
            call((ResponseCallback<Boolean> cb) -> ContentApi.addFactoryContent(cx, image, false, new String[0], "", "1", cb));
            call((ResponseCallback<Boolean> cb) -> ContentApi.addCommContent(cx, "1", "글", "내용", new ArrayList<>(), cb));
        };
        // The first batch of posts is made before season_start is set and the second after it, so
        // each list has one row in the last season and one in this season.
        post.run();
        // The 2 ms pause keeps the season_start value taken afterwards apart from the first batch.
        Thread.sleep(2);
        server.server.operator().addProperty("season_start", System.currentTimeMillis());
        post.run();
        MyProfileActivity profile = profile(id);
        // Positions 2, 4 and 1 are each checked to show one row for this season and two after the
        // button is pressed.
        earlierSeason(tab(profile, 2, 1), 1);
        earlierSeason(tab(profile, 4, 1), 1);
        RecyclerView contest = earlierSeason(tab(profile, 1, 1), 1);
        // Scrolling past the earlier season finds nothing older, so the test waits for a toast and
        // then checks its text.
        scrollToTheEnd(contest, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("더 이상의 이전 시즌 데이터가 없습니다.", ShadowToast.getTextOfLatestToast());
    }
}
