/*
 * One test of SuggestActivity. Sending with only an email filled in shows the no-data toast. The
 * gallery tap starts a pick for result; the test answers it with the file Uri of an 800x800 JPEG
 * in a temporary folder and waits for the preview. With a message added, sending finishes the
 * activity and shows the sent toast.
 */
package com.selrilix.nameacademy.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.ServerRule;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Sending a suggestion with a picture. */
@RunWith(RobolectricTestRunner.class)
public class SuggestTest {
    @Rule
    public ServerRule server = new ServerRule();
    /**
     * TemporaryFolder gives each test its own directory and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aSuggestionWithAPictureIsSent() throws Exception {
        SuggestActivity suggest = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        ((EditText) suggest.findViewById(R.id.input_email_edittext)).setText("me@mail.kr");
        // No message and no picture yet, so the send is refused.
        suggest.findViewById(R.id.complate_layout).performClick();
        assertEquals(suggest.getString(R.string.feedback_no_data), ShadowToast.getTextOfLatestToast());

        suggest.findViewById(R.id.gallery_imageview).performClick();
        // The gallery tap started an activity for result. Its intent is needed to route the answer
        // back to the activity.
        ShadowActivity.IntentForResult pick = shadowOf(suggest).getNextStartedActivityForResult();
        File picture = folder.newFile("picked.jpg");
        // ImageIO writes a real JPEG, so the activity has an actual picture to decode from the
        // picked Uri.
        ImageIO.write(new BufferedImage(800, 800, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        shadowOf(suggest).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        View preview = suggest.findViewById(R.id.layoutSelectedPhoto);
        // The preview appears asynchronously once the picture loads, so the test polls for it.
        ServerRule.await(() -> preview.getVisibility() == View.VISIBLE);

        ((EditText) suggest.findViewById(R.id.input_message_edittext)).setText("사진을 보세요");
        suggest.findViewById(R.id.complate_layout).performClick();
        // The activity finishes only after the send completes, and then the sent toast is the
        // latest one.
        ServerRule.await(suggest::isFinishing);
        assertEquals(suggest.getString(R.string.feedback_send_toast), ShadowToast.getTextOfLatestToast());
    }
}
