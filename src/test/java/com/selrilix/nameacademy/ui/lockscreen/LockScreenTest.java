/*
 * Exercises the lock screen's post pages under Robolectric against the ServerRule server. Setup
 * creates contest posts as one member and adds a title comment to each as a second member, then
 * signs out, so each test acts as a guest or as a third member. firstPage builds the lock screen
 * and returns the pager page centred on screen, and tapTwoStars sends a down and an up touch to
 * that page's first title rating bar. The remaining tests press the download button and check
 * toasts, the app's album under the public Pictures directory and the media scanner broadcast.
 */
package com.selrilix.nameacademy.ui.lockscreen;

import static com.selrilix.nameacademy.api.ServerRule.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.AccountManager;
import com.selrilix.nameacademy.api.ContentApi;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.api.ServerRule;
import com.selrilix.nameacademy.model.Comment;
import com.selrilix.nameacademy.model.Post;
import com.selrilix.nameacademy.model.PostSummary;
import com.selrilix.nameacademy.ui.account.LoginActivity;
import java.io.File;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The lock screen's posts: voting for a title with stars, and saving the picture. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    @Rule
    public ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Contest posts of these pictures, each with one title by another member; then signed out. */
    private void posts(String... images) {
        server.signUp("opener@b.c", "opener");
        for (String image : images) {
            // Each image becomes its own contest post; the list fetched next holds at most 20,
            // enough for the few images the tests pass.
            call((ResponseCallback<Boolean> cb) -> ContentApi.addAwardContent(app, image, false, new String[0], "", "1", cb));
        }
        List<Post> posts = call((ResponseCallback<List<Post>> cb) -> ContentApi.getContestList(0, 0, 20, null, cb)).value;
        // A second account writes the titles, so a voter signing up later rates someone else's
        // title.
        server.signUp("writer@b.c", "writer");
        for (Post post : posts) {
            // Each title is a fixed prefix plus the post's image address, so titles differ per
            // post.
            call((ResponseCallback<Comment> cb) -> ContentApi.addContentComment(app, post.getId(), null, "제목 " + post.getPostImageUrl(), cb));
        }
        // Leaves the device signed out; tests that need a member sign up again afterwards.
        AccountManager.setCurrentUser(null);
    }

    /** A picture's address on the stand-in (none is stored there: it shows nothing). */
    private String picture(String name) {
        return server.server.url() + "/uploads/" + name;
    }

    /** The lock screen with its first page shown. */
    private LockScreenContentView firstPage() {
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        ViewPager pager = lock.findViewById(R.id.activity_lock_screen_content_view_pager);
        // The pager fills from a server reply, so its adapter is awaited; idling the main looper
        // then lets the pager lay out its pages.
        ServerRule.await(() -> pager.getAdapter().getCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The shown page is the child whose span, shifted by the pager's scroll, contains the
            // pager's horizontal centre: with width 1000 and scroll 0, a child spanning 0 to 1000
            // qualifies and one spanning 1000 to 2000 does not.
            if (page.getLeft() - pager.getScrollX() < pager.getWidth() / 2 && page.getRight() - pager.getScrollX() > pager.getWidth() / 2) {
                return (LockScreenContentView) page;
            }
        }
        throw new AssertionError("no page shown");
    }

    /** A finger lifted at two thirds of the first title's stars. */
    private static RatingBar tapTwoStars(LockScreenContentView page) {
        RecyclerView titles = page.findViewById(R.id.view_lock_screen_title_recycler_view);
        RatingBar stars = titles.getChildAt(0).findViewById(R.id.view_holder_title_rating_bar);
        // x lies 60% of the way across the bar's width between its paddings; the tests expect this
        // touch to register as 2 stars.
        float x = stars.getPaddingLeft() + (stars.getWidth() - stars.getPaddingLeft() - stars.getPaddingRight()) * 0.6f;
        long now = SystemClock.uptimeMillis();
        // Both events share one down time, with the up 50 ms after it, so they form a single tap.
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, stars.getHeight() / 2f, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, stars.getHeight() / 2f, 0));
        return stars;
    }

    @Test
    public void aMemberGivesATitleStarsAndItsRowShowsTheNewTotal() {
        posts(picture("a.jpg"));
        server.signUp("voter@b.c", "voter");
        LockScreenContentView page = firstPage();
        RatingBar stars = tapTwoStars(page);
        RecyclerView titles = page.findViewById(R.id.view_lock_screen_title_recycler_view);
        // The total text changes only after the server replies, so it is awaited; with this one
        // vote the total is the 2 given.
        ServerRule.await(() -> "2".equals(((TextView) titles.getChildAt(0).findViewById(R.id.view_holder_lock_screen_title_total_score_text_view)).getText().toString()));
        assertEquals(2f, stars.getRating(), 0f);
    }

    @Test
    public void aGuestsStarsAreUndoneAndTheGuestIsSentToSignIn() {
        posts(picture("a.jpg"));
        RatingBar stars = tapTwoStars(firstPage());
        // For a guest the bar is put back to 0 and LoginActivity is the next activity started.
        assertEquals(0f, stars.getRating(), 0f);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp") // a phone's screen: Robolectric's default is too low for the picture
    public void savingAPictureWritesItToTheAlbumAndTellsTheGallery() {
        posts(picture("a.jpg"));
        firstPage().findViewById(R.id.view_lock_screen_download_image_view).performClick();
        assertEquals(app.getString(R.string.lock_screen_saved_toast), ShadowToast.getTextOfLatestToast());
        // The saved file is expected in a folder named after the app inside the public Pictures
        // directory, as the only file there.
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), app.getString(R.string.app_name));
        assertEquals(1, album.list().length);
        // The latest broadcast must ask the media scanner to index exactly the saved file's path.
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(new File(album, album.list()[0]).getPath(), scan.getData().getPath());
    }

    @Test
    public void gifsAndYoutubeVideosAreNotSaved() {
        posts(picture("b.gif"));
        firstPage().findViewById(R.id.view_lock_screen_download_image_view).performClick();
        assertEquals("동영상 및 비디오는 다운로드를 지원하지 않습니다.", ShadowToast.getTextOfLatestToast());
        // Lets the first page's pending work finish before a second view is built by hand.
        shadowOf(Looper.getMainLooper()).idle();

        // the same post as a YouTube video on a page never shown: YouTube is outside this machine and never fetched
        PostSummary gif = call((ResponseCallback<List<PostSummary>> cb) -> ContentApi.getLockViewList(0, 10, null, cb)).value.get(0);
        // The copy keeps every field of the listed post and swaps only post_image, so the view
        // gets the same post as a video link.
        JsonObject youtube = gif.getJsonObject().deepCopy();
        youtube.addProperty("post_image", "https://www.youtube.com/watch?v=abcdefghijk");
        // Built directly instead of through the pager, with the app theme wrapped around the
        // context for its inflated layout.
        LockScreenContentView page = new LockScreenContentView(new ContextThemeWrapper(app, R.style.AppTheme));
        page.setData(new PostSummary(youtube));
        page.findViewById(R.id.view_lock_screen_download_image_view).performClick();
        assertEquals("유뷰브 영상은 다운로드를 지원하지 않습니다.", ShadowToast.getTextOfLatestToast());
        // Neither refusal creates the album folder.
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), app.getString(R.string.app_name)).exists());
    }
}
