/*
 * Tests for saving an award post's picture and sharing it. In each test a post is created through
 * the server rule, and card() builds MainActivity and returns the first row of the arena list on
 * the first pager page. A click on one of the card's layouts opens ShareActivity, and share()
 * waits for it to finish. Saving must leave JPEG files in the app's album under the public
 * pictures directory and send a media-scan broadcast. Sharing must start a chooser, which sent()
 * unwraps to get the send intent inside.
 */
package com.selrilix.nameacademy.ui.common;

import static com.selrilix.nameacademy.ui.Screens.pick;
import static com.selrilix.nameacademy.ui.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.ServerRule;
import com.selrilix.nameacademy.ui.Screens;
import com.selrilix.nameacademy.ui.main.MainActivity;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Saving an award post's picture to the gallery and sharing it, from its card. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    private final Application cx = RuntimeEnvironment.getApplication();

    @Before
    public void storageMayBeWritten() {
        // Sets the server property "contest_hours" to 0 before each test, and grants write
        // permission so ShareActivity can write to external storage.
        server.server.operator().addProperty("contest_hours", 0);
        shadowOf(cx).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static View card() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.mainLayout);
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so
        // position 0 finds the first page's fragment.
        Fragment page = tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        return Screens.row(Screens.list(page.getView(), R.id.lv_arena_list), 0);
    }

    private static ShareActivity share() {
        ShareActivity share = Screens.open(ShareActivity.class);
        // ShareActivity finishes itself once its work is done. Waiting for isFinishing makes the
        // saved files and started intents ready to check.
        ServerRule.await(share::isFinishing);
        return share;
    }

    /** What the chooser the app started last offers to send. */
    private Intent sent() {
        // Skips non-chooser intents already in the record. If the record runs out first,
        // getNextStartedActivity returns null and the loop throws on getAction.
        Intent chooser;
        do {
            chooser = shadowOf(cx).getNextStartedActivity();
        } while (!Intent.ACTION_CHOOSER.equals(chooser.getAction()));
        // The chooser carries the real send intent in EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void thePictureIsSavedToTheGalleryWithOrWithoutItsCaption() throws Exception {
        server.post("opener", server.picture(false), "writer", "파란 하늘", 1);
        card().findViewById(R.id.down_layout).performClick();
        // The download button saves the picture with its caption, so the share screen shows the
        // title.
        View titled = share().getWindow().getDecorView();
        assertEquals("파란 하늘", text(titled, R.id.title_textview));
        // The download entry in the card's more menu saves without the caption, which hides the
        // caption layout.
        card().findViewById(R.id.etc_layout).performClick();
        pick(cx.getString(R.string.popup_contents_more_download));
        assertEquals(View.GONE, share().findViewById(R.id.relativelayout1).getVisibility());

        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), cx.getString(R.string.app_name));
        List<File> saved = Arrays.asList(album.listFiles());
        // Two saves produce two files in the album.
        assertEquals(2, saved.size());
        for (File jpeg : saved) {
            // The name must be 36 hex digits and hyphens, the form of a UUID string, followed by
            // ".jpg".
            assertTrue(jpeg.getName().matches("[-0-9a-f]{36}\\.jpg"));
            // FF D8 is the JPEG start-of-image marker, so each file holds JPEG data.
            assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(Files.readAllBytes(jpeg.toPath()), 2));
        }
        // The last broadcast is a media scan for one of the saved files.
        Intent scan = shadowOf(cx).getBroadcastIntents().get(shadowOf(cx).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertTrue(saved.contains(new File(scan.getData().getPath())));
    }

    @Test
    public void aPictureIsSharedAsAnImageAGifAsItsAddress() throws Exception {
        server.post("opener", server.picture(false), "writer", "파란 하늘", 1);
        card().findViewById(R.id.sns_layout).performClick();
        share();
        Intent image = sent();
        assertEquals(Intent.ACTION_SEND, image.getAction());
        assertEquals("image/*", image.getType());
        Uri stream = image.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI's authority is the package name plus ".fileprovider", and its data comes
        // from files/images/share_content.jpg.
        assertEquals(cx.getPackageName() + ".fileprovider", stream.getAuthority());
        assertTrue(new File(cx.getFilesDir(), "images/share_content.jpg").length() > 0);

        // A ".gif" address is shared as plain text carrying that address, not as an image stream.
        server.post("opener", "http://img/cat.gif", "writer", "고양이", 1);
        card().findViewById(R.id.sns_layout).performClick();
        share();
        Intent text = sent();
        assertEquals("text/plain", text.getType());
        assertEquals("http://img/cat.gif", text.getStringExtra(Intent.EXTRA_TEXT));
    }
}
