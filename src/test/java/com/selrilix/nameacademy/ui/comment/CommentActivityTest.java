/*
 * Robolectric tests that drive the caption screen of an award post against the server run by
 * ServerRule. Before each test, one post with one caption is seeded. Each test then opens the
 * screen, either from the main activity's award list or from a push intent, acts on list rows, and
 * checks text, star selection, toasts or started activities. Every helper reads the shared
 * captions field, so it must be set first, either by open or directly. Server-side actions first
 * pick the signed-in user with server.as. Screen updates that arrive asynchronously are waited for
 * with ServerRule.await.
 */
package com.selrilix.nameacademy.ui.comment;

import static com.selrilix.nameacademy.api.ServerRule.call;
import static com.selrilix.nameacademy.ui.Screens.menu;
import static com.selrilix.nameacademy.ui.Screens.pick;
import static com.selrilix.nameacademy.ui.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.ContentApi;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.api.ServerRule;
import com.selrilix.nameacademy.model.Comment;
import com.selrilix.nameacademy.ui.Screens;
import com.selrilix.nameacademy.ui.common.CommentDialogActivity;
import com.selrilix.nameacademy.ui.common.ReportDialogActivity;
import com.selrilix.nameacademy.ui.main.MainActivity;
import com.selrilix.nameacademy.ui.mypage.MyProfileActivity;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The caption screen of an award post, opened from its card in the award tab. */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {
    /**
     * JUnit builds a new test instance for every test, so each test gets its own rule and server
     * state.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The application context supplies string resources for the assertions and the context for
     * direct ContentApi calls.
     */
    private final Context cx = RuntimeEnvironment.getApplication();
    /**
     * Kept so another() can add more captions to the same post.
     */
    private String postId;
    /**
     * Assigned by open, or directly in the push test; row, list, reply, write and result all fail
     * if it is unset.
     */
    private CommentActivity captions;

    @Before
    public void anAwardPost() {
        server.server.operator().addProperty("contest_hours", 0);
        // The tests below expect this to give one caption by writer that shows a star count of 1,
        // with the post counter reading 1.
        postId = server.post("opener", "http://img/sky.jpg", "writer", "파란 하늘", 1);
    }

    /** Signed in as nick (none when null), taps the first award card's comments. */
    private CommentActivity open(String nick) {
        // With null, no user is chosen here, so the screen is seen by someone other than the
        // caption's writer and the author name shows masked.
        if (nick != null) {
            server.as(nick);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.mainLayout);
        // FragmentPagerAdapter tags its pages as "android:switcher:<pager id>:<position>", so this
        // finds the first page of the award tab.
        Fragment page = tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        Screens.row(Screens.list(page.getView(), R.id.lv_arena_list), 0).findViewById(R.id.comment_layout).performClick();
        captions = Screens.open(CommentActivity.class);
        // The returned row is not used; the call only reaches row 1, the seeded caption, before
        // the test goes on.
        row(1);
        return captions;
    }

    private RecyclerView list(int id) {
        return Screens.list(captions.getWindow().getDecorView(), id);
    }

    /** Row i of the caption list (0 is the post). */
    private View row(int i) {
        // Captions start at row 1; row 0 is the post header.
        return Screens.row(list(R.id.recyclerView), i);
    }

    private View reply(int i) {
        // Rows of an opened thread: row 0 is the thread's caption and its replies follow.
        return Screens.row(list(R.id.sub_comment_recyclerView), i);
    }

    private void write(String text) {
        ((EditText) captions.findViewById(R.id.reply_edittext)).setText(text);
        // The same box and button post a caption or a reply, depending on whether a thread is
        // open.
        captions.findViewById(R.id.btn_comment).performClick();
    }

    /** Finishes the started activity of this class for a result to captions. */
    private <T extends Activity> void result(ActivityController<T> started, Intent request) {
        // Robolectric does not hand the result back by itself; this passes the started activity's
        // result code and intent to captions as the answer to request.
        shadowOf(captions).receiveResult(request, shadowOf(started.get()).getResultCode(), shadowOf(started.get()).getResultIntent());
    }

    private String another(String nick, String title) {
        server.as(nick);
        // Adds a caption as nick straight through the API, and call waits for the callback, so the
        // caption exists before the screen opens.
        return call((ResponseCallback<Comment> cb) -> ContentApi.addContentComment(cx, postId, null, title, cb)).value.getCommentID();
    }

    @Test
    public void theCardOpensThePostWithItsCaptions() {
        open(null);
        assertEquals(cx.getString(R.string.contents_counter) + " 1", text(row(0), R.id.content_count_textview));
        assertEquals("opener (" + cx.getString(R.string.contents_creator) + ")", text(row(0), R.id.nickname_textview));
        assertEquals("파란 하늘", text(row(1), R.id.comment_textview));
        // For a viewer who is not the writer, the name shows masked as "w****"; the
        // caption-writing test shows the viewer's own name in full.
        assertEquals("w****", text(row(1), R.id.comment_author_textview));
        assertEquals("1", text(row(1), R.id.star_count_textview));
    }

    @Test
    public void aPushWithOnlyThePostIdOpensIt() {
        // The intent carries only the board and the post id, so MainActivity has to open the
        // caption screen by itself.
        Intent push = new Intent(cx, MainActivity.class).putExtra("board", "award").putExtra("contentId", postId);
        Robolectric.buildActivity(MainActivity.class, push).setup();
        captions = Screens.open(CommentActivity.class);
        assertEquals("파란 하늘", text(row(1), R.id.comment_textview));
        assertEquals(cx.getString(R.string.contents_counter) + " 1", text(row(0), R.id.content_count_textview));
    }

    @Test
    public void starsOnACaptionAreCountedAndTheSameStarTakesThemBack() {
        open("reader");
        row(1).findViewById(R.id.star2_imageview).performClick();
        // Two stars from reader raise the count from 1 to 1 + 2 = 3.
        ServerRule.await(() -> text(row(1), R.id.star_count_textview).equals("3"));
        assertTrue(row(1).findViewById(R.id.star2_imageview).isSelected());
        // Only the stars up to the clicked one are selected.
        assertFalse(row(1).findViewById(R.id.star3_imageview).isSelected());

        // Clicking the same star again takes the two stars back, and the count returns to 1.
        row(1).findViewById(R.id.star2_imageview).performClick();
        ServerRule.await(() -> text(row(1), R.id.star_count_textview).equals("1"));
        assertFalse(row(1).findViewById(R.id.star1_imageview).isSelected());
    }

    @Test
    public void aWrittenCaptionJoinsTheList() {
        open("reader");
        write("내 제목");
        // Three rows are the header, the new caption and the seeded one; the new caption takes row
        // 1.
        ServerRule.await(() -> list(R.id.recyclerView).getAdapter().getItemCount() == 3);
        assertEquals("내 제목", text(row(1), R.id.comment_textview));
        assertEquals("reader", text(row(1), R.id.comment_author_textview));
    }

    @Test
    public void aReplyGoesOnTopOfTheThreadAndIsCounted() {
        open("reader");
        // Clicking a caption's body opens its thread; settle lets the thread load before writing.
        row(1).findViewById(R.id.item_layout).performClick();
        ServerRule.settle();
        write("첫 답글");
        // The thread list counts the caption row plus one reply, then two.
        ServerRule.await(() -> list(R.id.sub_comment_recyclerView).getAdapter().getItemCount() == 2);
        write("둘째 답글");
        ServerRule.await(() -> list(R.id.sub_comment_recyclerView).getAdapter().getItemCount() == 3);
        assertEquals("둘째 답글", text(reply(1), R.id.comment_textview));
        // The reply count sits on the thread's caption row and reads 2 after two replies.
        assertEquals("2", text(reply(0), R.id.reply_count_textview));
    }

    @Test
    public void theWriterEditsTheCaption() {
        open("writer");
        row(1).findViewById(R.id.etc_layout).performClick();
        pick(cx.getString(R.string.popup_title_reply_modify));
        // The request is kept so result() can answer it once the edit dialog finishes.
        Intent request = Screens.started(CommentDialogActivity.class);
        ActivityController<CommentDialogActivity> edit = Robolectric.buildActivity(CommentDialogActivity.class, request).setup();
        // The dialog opens filled with the current caption.
        assertEquals("파란 하늘", ((TextView) edit.get().findViewById(R.id.report_edittext)).getText().toString());
        ((EditText) edit.get().findViewById(R.id.report_edittext)).setText("붉은 하늘");
        edit.get().findViewById(R.id.send_report_textview).performClick();
        ServerRule.await(() -> edit.get().isFinishing());
        assertEquals(cx.getString(R.string.popup_reply_modify_message), ShadowToast.getTextOfLatestToast());

        result(edit, request);
        // The list shows the new text only after the dialog's result is delivered.
        assertEquals("붉은 하늘", text(row(1), R.id.comment_textview));
    }

    @Test
    public void aCaptionWithSevenStarsStaysAsItIs() {
        String best = another("seven", "별 일곱");
        for (String voter : new String[]{"opener", "reader", "viewer"}) {
            server.as(voter);
            // Votes of 3 + 3 + 1 give this caption its seven stars.
            call((ResponseCallback<Comment> cb) -> ContentApi.sendToVoting(cx, postId, best, voter.equals("viewer") ? 1 : 3, cb));
        }
        open("seven");
        assertEquals("별 일곱", text(row(1), R.id.comment_textview));
        row(1).findViewById(R.id.etc_layout).performClick();
        // For such a caption, the menu button shows a toast instead of the modify and delete menu.
        assertEquals(cx.getString(R.string.cannot_modify_or_remove_best_title), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theWriterDeletesTheCaption() {
        open("writer");
        row(1).findViewById(R.id.etc_layout).performClick();
        pick(cx.getString(R.string.popup_reply_delete));
        // Only the post header is left.
        ServerRule.await(() -> list(R.id.recyclerView).getAdapter().getItemCount() == 1);
        assertEquals(cx.getString(R.string.popup_reply_delete_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletingTheOpenThreadsCaptionDropsThatCaptionAndEndsTheThread() {
        another("writer2", "둘째 제목");
        open("writer2");
        assertEquals("둘째 제목", text(row(2), R.id.comment_textview));
        // The writer2 caption sits at row 2; clicking it opens its thread.
        row(2).findViewById(R.id.item_layout).performClick();
        // Deleting from the thread's row 0 removes the caption itself.
        reply(0).findViewById(R.id.etc_layout).performClick();
        pick(cx.getString(R.string.popup_reply_delete));
        // Back to the header and the seeded caption.
        ServerRule.await(() -> list(R.id.recyclerView).getAdapter().getItemCount() == 2);
        assertEquals("파란 하늘", text(row(1), R.id.comment_textview));

        // With the thread ended, the same box posts a new caption rather than a reply.
        write("새 제목");
        ServerRule.await(() -> list(R.id.recyclerView).getAdapter().getItemCount() == 3);
        assertEquals("새 제목", text(row(2), R.id.comment_textview));
    }

    @Test
    public void aLongCaptionOpensAndFolds() {
        another("poet", "한 줄\n두 줄\n세 줄\n네 줄\n다섯 줄\n여섯 줄");
        open(null);
        View check = row(2).findViewById(R.id.award_sub_comment_show_more_content_check_box);
        TextView caption = row(2).findViewById(R.id.comment_textview);
        // The fold toggle appears because the caption has six lines, more than the four shown when
        // folded.
        ServerRule.await(() -> check.getVisibility() == View.VISIBLE);
        assertEquals(4, caption.getMaxLines());

        check.performClick();
        // Unfolding removes the line limit and relabels the toggle with the fold text.
        ServerRule.await(() -> caption.getMaxLines() == Integer.MAX_VALUE);
        assertEquals(cx.getString(R.string.fold_comment_text), ((TextView) check).getText().toString());
        check.performClick();
        // A second click folds back to four lines.
        ServerRule.await(() -> caption.getMaxLines() == 4);
    }

    @Test
    public void theAuthorsOwnPictureOpensTheProfile() {
        // server.as signs in writer and returns that user, whose id the profile intent must carry.
        String writer = server.as("writer").getId();
        open("writer");
        assertEquals("writer", text(row(1), R.id.comment_author_textview));
        row(1).findViewById(R.id.profile_imageview).performClick();
        assertEquals(writer, Screens.started(MyProfileActivity.class).getStringExtra("userId"));
    }

    @Test
    public void aCaptionIsReportedWithAReason() {
        open("reader");
        row(1).findViewById(R.id.etc_layout).performClick();
        pick(cx.getString(R.string.popup_title_report));
        Intent request = Screens.started(ReportDialogActivity.class);
        // Captions are reported with type "awardComment", while the post itself uses "award".
        assertEquals("awardComment", request.getStringExtra("type"));
        ReportDialogActivity report = Robolectric.buildActivity(ReportDialogActivity.class, request).setup().get();
        report.findViewById(R.id.send_report_textview).performClick();
        // An empty reason is refused with a toast and nothing is sent.
        assertEquals(cx.getString(R.string.feedback_no_data), ShadowToast.getTextOfLatestToast());

        ((EditText) report.findViewById(R.id.report_edittext)).setText("욕설입니다");
        report.findViewById(R.id.send_report_textview).performClick();
        // With a reason, the dialog finishes once the report is accepted.
        ServerRule.await(report::isFinishing);
        assertEquals(cx.getString(R.string.report_send_toast), ShadowToast.getTextOfLatestToast());
    }
}
