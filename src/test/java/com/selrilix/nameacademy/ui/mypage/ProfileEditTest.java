/*
 * Tests the profile edit screen. The first test starts the edit from the profile's set button and
 * supplies a gallery picture through a faked activity result. It then saves a new nickname and
 * message, checks the upload and the toast, and hands RESULT_OK back so the profile shows the new
 * values. The second test checks that each edit screen starts from the picture of the user signed
 * in at that moment, not from an earlier user's.
 */
package com.selrilix.nameacademy.ui.mypage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.AccountManager;
import com.selrilix.nameacademy.api.ApiClient;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.model.UserStats;
import com.selrilix.nameacademy.api.ServerRule;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import javax.imageio.ImageIO;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Editing my profile, with a picture picked from the gallery. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
    @Rule
    public ServerRule server = new ServerRule();
    /**
     * Holds the picked JPEG file, and JUnit deletes the folder after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aNewNicknameMessageAndPictureAreSavedAndTheProfileShowsThem() throws Exception {
        String id = server.signUp("me@mail.kr", "옛닉").getId();
        MyProfileActivity profile = ProfileTest.profile(id);
        // The set button starts the edit screen for a result. The captured intent is used later to
        // build the edit activity and to hand its result back to the profile.
        profile.findViewById(R.id.set_layout).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(profile).getNextStartedActivityForResult();
        ActivityController<MyProfileModifyActivity> controller = Robolectric.buildActivity(MyProfileModifyActivity.class, edit.intent).setup();

        // the photo menu's first entry opens the gallery; the gallery hands back a picture
        controller.get().findViewById(R.id.profile_imageview).performClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        // The menu row view is built straight from the adapter, and its title is clicked, because
        // Robolectric lays out no list items by itself.
        menu.getAdapter().getView(0, null, menu).findViewById(R.id.item_title_textview).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picture = folder.newFile("picked.jpg");
        // A blank 1024 by 600 JPEG is written so the upload has a real image of known width.
        ImageIO.write(new BufferedImage(1024, 600, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        shadowOf(controller.get()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // After the picture arrives the controller holds a new activity instance, so the test
        // waits for the change and continues on that instance.
        MyProfileModifyActivity before = controller.get();
        ServerRule.await(() -> controller.get() != before);

        MyProfileModifyActivity modify = controller.get();
        ((EditText) modify.findViewById(R.id.nickname_edittext)).setText("새닉");
        ((EditText) modify.findViewById(R.id.drip_edittext)).setText(" 반가워요 ");
        modify.findViewById(R.id.complete_textview).performClick();
        ServerRule.await(modify::isFinishing);
        assertEquals(modify.getString(R.string.profile_modify_complete_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        String url = AccountManager.getCurrentUser().getImageUrl();
        // The saved picture must be served from the server's uploads path.
        assertTrue(url.startsWith(server.server.url() + "/uploads/"));
        // The image read back is 512 wide, half the 1024 pixels that were picked.
        assertEquals(512, ImageIO.read(new URL(url)).getWidth());

        // Handing RESULT_OK to the profile is what makes it show the new nickname and message.
        shadowOf(profile).receiveResult(edit.intent, Activity.RESULT_OK, null);
        assertEquals("새닉", ((TextView) profile.findViewById(R.id.my_nickname_textview)).getText().toString());
        assertEquals("반가워요", ((TextView) profile.findViewById(R.id.input_word_textview)).getText().toString());
    }

    @Test
    public void anEditScreenStartsFromTheSignedInUsersPicture() {
        server.signUp("a@mail.kr", "그림회원");
        // Sets a picture on the first user's account through the API, not through the screen.
        ServerRule.call((ResponseCallback<UserStats> cb) -> AccountManager.changeMyInfo(ApiClient.getContext(), "그림회원", "", server.server.url() + "/uploads/a.jpg", cb));
        // The first edit screen is left with back, without saving.
        Robolectric.buildActivity(MyProfileModifyActivity.class).setup().get().findViewById(R.id.btn_back).performClick();

        // Signing up the second user makes them the current user, with no picture.
        server.signUp("b@mail.kr", "맨얼굴");
        shadowOf(Looper.getMainLooper()).idle();
        MyProfileModifyActivity modify = Robolectric.buildActivity(MyProfileModifyActivity.class).setup().get();
        modify.findViewById(R.id.complete_textview).performClick();
        ServerRule.await(modify::isFinishing);
        // Saving without changes as the second user must leave their picture empty, not copy the
        // first user's.
        assertEquals("", AccountManager.getCurrentUser().getImageUrl());
    }
}
