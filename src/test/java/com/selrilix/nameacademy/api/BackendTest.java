/*
 * Robolectric tests that drive the app's ContentApi and AccountManager against an in-process
 * backend started by ServerRule, which also resets the signed-in user before each test. Each
 * request goes through call, which runs the main looper until the reply arrives and returns its
 * value or error status. Tests cover sign-up and sign-in, image upload and contest posts, titles
 * and star votes feeding the rank list, hearts on community posts, and the dialog shown to a
 * blocked account.
 */
package com.selrilix.nameacademy.api;

import static com.selrilix.nameacademy.api.ServerRule.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.model.Comment;
import com.selrilix.nameacademy.model.FeedItem;
import com.selrilix.nameacademy.model.Post;
import com.selrilix.nameacademy.model.UserProfile2;
import com.selrilix.nameacademy.model.UserStats;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** ContentApi and AccountManager against the backend stand-in, one test per group of endpoints. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private final Context cx = RuntimeEnvironment.getApplication();

    @Test
    public void signUpLogoutAndLogInAgain() {
        UserStats user = rule.signUp("a@b.c", "가나다");
        assertEquals("가나다", AccountManager.getCurrentUser().getNick());
        String token = AccountManager.getAuthToken();
        assertNotEquals("", token);
        // Signing up again with the same email fails with status 4092.
        assertEquals(4092, call((ResponseCallback<UserStats> cb) -> AccountManager.SignUpAccount(cx, "email", "a@b.c", "other", "pw", cb)).status);

        assertTrue(call((ResponseCallback<Boolean> cb) -> AccountManager.logout(cx, cb)).value);
        // Logout sets the token to the empty string, not null, and the current user to null.
        assertEquals("", AccountManager.getAuthToken());
        assertEquals(null, AccountManager.getCurrentUser());

        UserStats again = call((ResponseCallback<UserStats> cb) -> AccountManager.SignInAccount(cx, "email", "a@b.c", "pw", cb)).value;
        assertEquals(user.getId(), again.getId());
        // Signing in again returns the same user id but a new token.
        assertNotEquals(token, AccountManager.getAuthToken());
    }

    @Test
    public void uploadedImageOpensAContestPostThatIsListed() throws Exception {
        rule.signUp("a@b.c", "opener");
        File image = File.createTempFile("photo", ".jpg");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        // The file holds three bytes, not a real picture; the upload still returns a URL under the
        // backend's base URL.
        String url = call((ResponseCallback<String> cb) -> ContentApi.uploadImage(cx, "image", image.getPath(), cb)).value;
        assertTrue(url.startsWith(ApiClient.getBaseUrl()));

        assertTrue(call((ResponseCallback<Boolean> cb) -> ContentApi.addAwardContent(cx, url, false, new String[]{"고양이"}, "출처", "1", cb)).value);
        List<Post> posts = call((ResponseCallback<List<Post>> cb) -> ContentApi.getContestList(0, 0, 20, null, cb)).value;
        assertEquals(1, posts.size());
        assertEquals(url, posts.get(0).getPostImageUrl());
        // A search for "#" followed by the start of the post's tag finds the one post.
        assertEquals(1, call((ResponseCallback<List<Post>> cb) -> ContentApi.getSearchList("#고양", 0, 20, cb)).value.size());
    }

    @Test
    public void starsOnATitleRankItsAuthor() {
        rule.signUp("opener@b.c", "opener");
        call((ResponseCallback<Boolean> cb) -> ContentApi.addAwardContent(cx, "http://img/x.jpg", false, new String[0], "", "1", cb));
        String postId = call((ResponseCallback<List<Post>> cb) -> ContentApi.getContestList(0, 0, 20, null, cb)).value.get(0).getId();
        UserStats writer = rule.signUp("writer@b.c", "writer");
        Comment title = call((ResponseCallback<Comment> cb) -> ContentApi.addContentComment(cx, postId, null, "제목", cb)).value;
        // The same writer's second title on the post is refused with status 600.
        assertEquals(600, call((ResponseCallback<Comment> cb) -> ContentApi.addContentComment(cx, postId, null, "또", cb)).status);

        // Signs back in as the opener, who gives the writer's title 3 stars.
        call((ResponseCallback<UserStats> cb) -> AccountManager.SignInAccount(cx, "email", "opener@b.c", "pw", cb));
        Comment voted = call((ResponseCallback<Comment> cb) -> ContentApi.sendToVoting(cx, postId, title.getCommentID(), 3, cb)).value;
        assertEquals(3, voted.getCommentStar());
        List<UserProfile2> ranks = call((ResponseCallback<List<UserProfile2>> cb) -> ContentApi.getRankList("daily", 0, 0, 20, cb)).value;
        // The writer, not the opener, tops the daily rank, with the 3 stars as the score string
        // "3".
        assertEquals(writer.getId(), ranks.get(0).getId());
        assertEquals("3", ranks.get(0).getScore());
    }

    @Test
    public void aHeartOnACommunityPostIsCounted() {
        rule.signUp("writer@b.c", "writer");
        assertTrue(call((ResponseCallback<Boolean> cb) -> ContentApi.addCommContent(cx, "1", "제목", "내용", Collections.emptyList(), cb)).value);
        rule.signUp("reader@b.c", "reader");
        FeedItem post = call((ResponseCallback<List<FeedItem>> cb) -> ContentApi.getCommList(1, 0, 20, null, cb)).value.get(0);
        // The reader, not the writer, hearts the post.
        call((ResponseCallback<FeedItem> cb) -> ContentApi.addCommHeartToContent(cx, post.getId(), 1, true, cb));
        FeedItem read = call((ResponseCallback<FeedItem> cb) -> ContentApi.getCommContent(post.getId(), cb)).value;
        assertEquals(1, read.getHeartCount());
        // After the list fetch and one getCommContent, the read count is 1.
        assertEquals(1, read.getReadCount());
    }

    @Test
    public void aBlockedAccountGetsTheBlockDialog() {
        rule.signUp("bad@b.c", "bad");
        // The block is set after sign-up, so the next request, not the sign-up, meets it.
        rule.server.block("bad@b.c", "욕설", 7);
        // The blocked account's write is refused with 4030 and also shows a dialog whose message
        // includes the block reason.
        assertEquals(4030, call((ResponseCallback<Boolean> cb) -> ContentApi.addCommContent(cx, "1", "제목", "내용", Collections.emptyList(), cb)).status);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.message_textview)).getText().toString().contains("욕설"));
    }
}
