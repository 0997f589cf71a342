/*
 * Robolectric tests of the media in an award post's header on its caption screen: a still picture
 * opened full screen, a GIF and a video. header seeds a post with the given image and opens its
 * caption screen from the first award card, and viewer builds on it to open the full-screen
 * picture. Zoom and toolbar checks use raw touch events and step the paused main looper forward by
 * hand, because gesture handling depends on event timing.
 */
package com.selrilix.nameacademy.ui.common;

import static com.selrilix.nameacademy.ui.Screens.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.ServerRule;
import com.selrilix.nameacademy.ui.Screens;
import com.selrilix.nameacademy.ui.comment.CommentActivity;
import com.selrilix.nameacademy.ui.main.MainActivity;
import java.time.Duration;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An award post's media on its caption screen: the picture full screen, a GIF and a video. */
@RunWith(RobolectricTestRunner.class)
public class ImageDetailActivityTest {
    /**
     * A fresh rule and server for each test instance.
     */
    @Rule
    public ServerRule server = new ServerRule();

    private final Application cx = RuntimeEnvironment.getApplication();

    @Before
    public void contestsCloseAtOnce() {
        server.server.operator().addProperty("contest_hours", 0);
    }

    /** The post header of the caption screen of the award post of image, opened from its card. */
    private View header(String image) {
        // Each call seeds a new post, so each test calls it once and always reads the first card.
        server.post("opener", image, "writer", "파란 하늘", 1);
        server.as("reader");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.mainLayout);
        // FragmentPagerAdapter's tag for the first page of the award tab.
        Fragment page = tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        Screens.row(Screens.list(page.getView(), R.id.lv_arena_list), 0).findViewById(R.id.comment_layout).performClick();
        CommentActivity captions = Screens.open(CommentActivity.class);
        // Row 0 of the caption list is the post header holding the media.
        return Screens.row(Screens.list(captions.getWindow().getDecorView(), R.id.recyclerView), 0);
    }

    private ImageDetailActivity viewer() throws Exception {
        // false gives a still picture; the GIF test passes true.
        View header = header(server.picture(false));
        header.findViewById(R.id.content_imageview).performClick();
        return Screens.open(ImageDetailActivity.class);
    }

    private static void touch(View view, int action, long down) {
        // MotionEvent.obtain takes the down time, event time, action, x, y and meta state; every
        // event lands at (100, 100).
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 100, 100, 0));
    }

    private static void tap(View view) {
        // Down and up share one down time, so together they form a single tap gesture.
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, down);
        touch(view, MotionEvent.ACTION_UP, down);
        // The main looper does not run by itself here; advancing it 50 ms lets callbacks posted by
        // the gesture handling run before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static float scale(ImageView photo) {
        float[] values = new float[9];
        photo.getImageMatrix().getValues(values);
        // getValues fills the 3×3 image matrix row by row, and MSCALE_X is its horizontal scale.
        return values[Matrix.MSCALE_X];
    }

    @Test
    public void thePictureOpensFullScreenZoomsAndATapHidesTheBar() throws Exception {
        ImageDetailActivity viewer = viewer();
        // One picture gives a single pager page.
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.view_pager)).getAdapter().getCount());
        ImageView photo = viewer.findViewById(R.id.image_photo);
        // The fitted scale is read only once the image has loaded.
        ServerRule.await(() -> photo.getDrawable() != null);
        float fitted = scale(photo);

        tap(photo);
        tap(photo);
        // Two taps in a row zoom in; a second of looper time lets the zoom finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(scale(photo) > fitted * 1.5f);

        View bar = viewer.findViewById(R.id.toolbar_layout);
        // After the zoom, a single tap hides the toolbar, and the next one brings it back.
        tap(photo);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, bar.getVisibility());
        tap(photo);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void theFullScreenPictureIsReportedAsAnAwardPost() throws Exception {
        ImageDetailActivity viewer = viewer();
        viewer.findViewById(R.id.btn_more).performClick();
        pick(cx.getString(R.string.popup_contents_more_report));
        // The full-screen picture is reported with type "award", while captions use
        // "awardComment".
        assertEquals("award", Screens.started(ReportDialogActivity.class).getStringExtra("type"));
    }

    @Test
    public void aGifPlaysOnATapAndStopsOnTheNext() throws Exception {
        View header = header(server.picture(true));
        View badge = header.findViewById(R.id.gif_symbol_image_view);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Each click on the content toggles playback, and the GIF badge hides while it plays.
        header.findViewById(R.id.content_layout).performClick();
        assertEquals(View.GONE, badge.getVisibility());
        header.findViewById(R.id.content_layout).performClick();
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    @Test
    public void aVideoPlaysInThePage() {
        // A URL ending in .mp4 is shown in a WebView, not as an image.
        View header = header("http://img/clip.mp4");
        WebView video = header.findViewById(R.id.content_web_view);
        assertEquals(View.VISIBLE, video.getVisibility());
        // Lets the pending page load run so the WebView holds its loaded data.
        shadowOf(Looper.getMainLooper()).idle();
        String page = shadowOf(video).getLastLoadData().data;
        assertNotNull(page);
        // The loaded HTML embeds the video URL.
        assertTrue(page.contains("http://img/clip.mp4"));
    }
}
