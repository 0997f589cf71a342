/*
 * Tests the community board on MainActivity's tab 4 and the screens opened from it:
 * CommContentActivity to read, CommunityWriteActivity to write and edit, ShareActivity and
 * CommentDialogActivity. Posts, comments and hearts are seeded through ContentApi calls made as
 * whichever user ServerRule signed up last. The UI is then driven through the ContentTestKit and
 * Screens helpers. post, read and discuss are public so another board's test can reuse them with
 * "humor" and its own tab and pager. The 2000dp-tall qualifier leaves room for long lists to be
 * laid out without scrolling.
 */
package com.selrilix.nameacademy.ui.comm;

import static com.selrilix.nameacademy.api.ServerRule.await;
import static com.selrilix.nameacademy.api.ServerRule.call;
import static com.selrilix.nameacademy.ui.ContentTestKit.giveBack;
import static com.selrilix.nameacademy.ui.ContentTestKit.idle;
import static com.selrilix.nameacademy.ui.ContentTestKit.inRow;
import static com.selrilix.nameacademy.ui.ContentTestKit.mainOn;
import static com.selrilix.nameacademy.ui.ContentTestKit.pickPhoto;
import static com.selrilix.nameacademy.ui.ContentTestKit.shown;
import static com.selrilix.nameacademy.ui.ContentTestKit.shownList;
import static com.selrilix.nameacademy.ui.ContentTestKit.tab;
import static com.selrilix.nameacademy.ui.ContentTestKit.texts;
import static com.selrilix.nameacademy.ui.Screens.open;
import static com.selrilix.nameacademy.ui.Screens.pick;
import static com.selrilix.nameacademy.ui.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.ContentApi;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.api.ServerRule;
import com.selrilix.nameacademy.model.Comment;
import com.selrilix.nameacademy.model.FeedItem;
import com.selrilix.nameacademy.ui.common.CommentDialogActivity;
import com.selrilix.nameacademy.ui.common.GifVideoUploadDialog;
import com.selrilix.nameacademy.ui.common.ShareActivity;
import com.selrilix.nameacademy.ui.main.MainActivity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The community tab: posts by category with the best three, reading, writing, editing and deleting a post. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CommTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * It is static so the public static helpers, which run without an instance, can use it.
     */
    private static final Context cx = RuntimeEnvironment.getApplication();

    /** The signed-in user's post on a board ("comm" or "humor"), as the board's list returns it. */
    public static FeedItem post(String board, String category, String title, List<String> images) {
        // Creating a post returns only a Boolean, so the category's list is read back to find the
        // item with its id. Titles must be unique among the first 20 posts of that category, since
        // the first match is returned.
        assertTrue(call((ResponseCallback<Boolean> cb) -> {
            if (board.equals("humor")) {
                ContentApi.addHumorContent(cx, category, title, "본문입니다", images, cb);
            } else {
                ContentApi.addCommContent(cx, category, title, "본문입니다", images, cb);
            }
        }).value);
        List<FeedItem> list = call((ResponseCallback<List<FeedItem>> cb) -> {
            if (board.equals("humor")) {
                // category is a numeric string here; parseInt throws on anything else.
                ContentApi.getHumorList(Integer.parseInt(category), 0, 20, null, cb);
            } else {
                ContentApi.getCommList(Integer.parseInt(category), 0, 20, null, cb);
            }
        }).value;
        for (FeedItem item : list) {
            if (item.getPostTitle().equals(title)) {
                return item;
            }
        }
        // Reached when the new post is not among the first 20 rows of its category.
        throw new AssertionError("no post " + title);
    }

    private static RecyclerView rows(Activity screen) {
        return ((SuperRecyclerView) screen.findViewById(R.id.recyclerview)).getRecyclerView();
    }

    /** The post screen opened from the list row showing title, once its comments are in. */
    public static <T extends CommContentActivity> T read(RecyclerView list, String title, Class<T> screen) {
        // The row is found by the title it shows and its clickable layout is pressed. The post
        // screen is then built from the intent the list started.
        inRow(list, R.id.relativelayout1, title).performClick();
        T content = open(screen);
        // Waits for both rows and the header's title view before the screen is handed back.
        await(() -> rows(content).getAdapter().getItemCount() > 0 && rows(content).findViewById(R.id.comm_content_title_textview) != null);
        return content;
    }

    /**
     * A reader opens a post from the tab's list, hearts it and a comment, writes a comment, answers
     * another, edits and deletes his own; back on the list the row shows the new counts.
     */
    public static void discuss(ServerRule server, String board, int tab, int pagerId, Class<? extends CommContentActivity> screen) {
        // Three users are made in turn, and each API call runs as the last one signed up. So the
        // post is by writer, the first comment by fan, and the UI is used by reader.
        server.signUp("writer@b.c", "writer");
        // The humor board uses category 3 and the community board category 1 for this post.
        FeedItem post = post(board, board.equals("humor") ? "3" : "1", "글 제목", Collections.emptyList());
        server.signUp("fan@b.c", "fan");
        call((ResponseCallback<Comment> cb) -> {
            if (board.equals("humor")) {
                ContentApi.saveHumorComment(cx, "첫 댓글", post.getId(), null, cb);
            } else {
                ContentApi.saveCommComment(cx, "첫 댓글", post.getId(), null, cb);
            }
        });
        server.signUp("reader@b.c", "reader");
        MainActivity main = mainOn(tab);
        RecyclerView list = shownList(tab(main), pagerId, 1);
        // Before the reader acts, the row shows the one existing comment as [1].
        assertEquals(List.of("[1]"), texts(list, R.id.comm_comment_count_textview));
        CommContentActivity content = read(list, "글 제목", screen);
        RecyclerView rows = rows(content);
        await(() -> texts(rows, R.id.comm_comment_content_textview).contains("첫 댓글"));
        assertEquals("writer", text(rows, R.id.comm_author_textview));
        // The view count already reads 1 after the reader opens the post.
        assertEquals("조회 1", text(rows, R.id.comm_view_count_textview));

        rows.findViewById(R.id.comm_like_layout).performClick();
        // The header's like label holds two spaces, and the text is matched exactly.
        await(() -> text(rows, R.id.comm_header_like_count_textview).equals("추천  1"));
        inRow(rows, R.id.comm_comment_like_layout, "첫 댓글").performClick();
        await(() -> ((TextView) inRow(rows, R.id.heart_textview, "첫 댓글")).getText().toString().equals("1"));

        TextView input = content.findViewById(R.id.reply_edittext);
        input.setText("좋아요");
        content.findViewById(R.id.btn_comment).performClick();
        await(() -> texts(rows, R.id.comm_comment_content_textview).contains("좋아요"));
        // The count of 2 covers the first comment and the reader's new one, taken before the reply
        // is sent.
        assertEquals("댓글 2", text(rows, R.id.comm_comment_count_textview));
        // Tapping reply on fan's comment turns the input's hint into a reply to fan, so the next
        // send answers that comment.
        inRow(rows, R.id.reply_imageview, "첫 댓글").performClick();
        assertEquals("fan 님에게 답글", input.getHint().toString());
        input.setText("고마워요");
        content.findViewById(R.id.btn_comment).performClick();
        await(() -> texts(rows, R.id.comm_comment_content_textview).contains("고마워요"));

        // The reader's own comment opens a menu. Its modify entry starts CommentDialogActivity,
        // whose result updates the comment in the list.
        inRow(rows, R.id.item_layout, "좋아요").performClick();
        pick(cx.getString(R.string.popup_title_reply_modify));
        CommentDialogActivity edit = open(CommentDialogActivity.class);
        ((TextView) edit.findViewById(R.id.report_edittext)).setText("정말 좋아요");
        edit.findViewById(R.id.send_report_textview).performClick();
        await(edit::isFinishing);
        giveBack(content, edit);
        await(() -> texts(rows, R.id.comm_comment_content_textview).contains("정말 좋아요"));
        inRow(rows, R.id.item_layout, "정말 좋아요").performClick();
        pick(cx.getString(R.string.popup_reply_delete));
        await(() -> !texts(rows, R.id.comm_comment_content_textview).contains("정말 좋아요"));
        assertEquals(cx.getString(R.string.popup_reply_delete_message), ShadowToast.getTextOfLatestToast());

        content.onBackPressed();
        giveBack(main, content);
        // Back on the list the count is [2], the first comment and the reply, since the reader's
        // own comment was deleted. The one like on the post shows as well.
        await(() -> texts(list, R.id.comm_comment_count_textview).equals(List.of("[2]")));
        assertEquals(List.of("추천 1"), texts(list, R.id.comm_recommend_count_textview));
    }

    /** The write screen the tab's button opened. */
    private static CommunityWriteActivity write(MainActivity main) {
        tab(main).getView().findViewById(R.id.fab).performClick();
        return open(CommunityWriteActivity.class);
    }

    @Test
    public void theTabListsEachCategorysPostsWithTheBestThreeMarkedFirst() {
        // With hot_hearts at 1 a single heart is enough for a post to count toward the best
        // entries.
        server.server.operator().addProperty("hot_hearts", 1);
        server.signUp("a@b.c", "writer");
        List<String> ids = new ArrayList<>();
        for (String title : new String[]{"하나", "둘", "셋", "넷"}) {
            ids.add(post("comm", "1", title, Collections.emptyList()).getId());
        }
        post("comm", "2", "질문 있어요", Collections.emptyList());
        // Fan k hearts the first 3 minus k posts, so 하나 gets 3 hearts, 둘 2, 셋 1 and 넷 none.
        for (int fan = 0; fan < 3; fan++) {
            server.signUp("fan" + fan + "@b.c", "fan" + fan);
            for (int i = 0; i < 3 - fan; i++) {
                String id = ids.get(i);
                call((ResponseCallback<FeedItem> cb) -> ContentApi.addCommHeartToContent(cx, id, 1, true, cb));
            }
        }
        // Seven rows: the three best, by hearts, then all four category-1 posts newest first. The
        // category-2 question stays out.
        RecyclerView list = shownList(tab(mainOn(4)), R.id.comm_viewpager, 7);
        assertEquals(List.of("하나", "둘", "셋", "넷", "셋", "둘", "하나"), texts(list, R.id.comm_title_textview));
        // The best badges follow the order of the first three rows, from most to fewest hearts.
        int[] best = {R.drawable.ic_best1, R.drawable.ic_best2, R.drawable.ic_best3};
        for (int i = 0; i < 3; i++) {
            ImageView badge = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.badge_hot_imageview);
            assertEquals(View.VISIBLE, badge.getVisibility());
            assertEquals(best[i], shadowOf(badge.getDrawable()).getCreatedFromResId());
        }
        // Row 3 starts the ordinary list and carries no badge, although the same posts repeat
        // below it.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.badge_hot_imageview).getVisibility());
        for (int i = 0; i < 7; i++) {
            // a row without a picture still draws its title, followed by its [n] count
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            View title = row.findViewById(R.id.comm_title_textview);
            assertTrue(title.getWidth() > 0 && title.getRight() <= row.findViewById(R.id.comm_comment_count_textview).getLeft());
        }
        // Each row's recommend count equals its hearts: 3, 2 and 1 for the best rows, then 0, 1, 2
        // and 3 down the ordinary list.
        assertEquals(List.of("추천 3", "추천 2", "추천 1", "추천 0", "추천 1", "추천 2", "추천 3"), texts(list, R.id.comm_recommend_count_textview));
    }

    @Test
    public void aPostIsReadWithItsCommentsRepliesAndHearts() {
        discuss(server, "comm", 4, R.id.comm_viewpager, CommContentActivity.class);
    }

    @Test
    public void aNoticeOpensInThePostScreenWithoutComments() {
        // A notice is opened by its type and id alone. The server already holds notice 1.
        CommContentActivity notice = Robolectric.buildActivity(CommContentActivity.class,
                new Intent(cx, CommContentActivity.class).putExtra("type", "notice").putExtra("contentId", "1")).setup().get();
        await(() -> rows(notice).findViewById(R.id.comm_content_title_textview) != null);
        assertEquals("서비스 오픈 안내", text(rows(notice), R.id.comm_content_title_textview));
        assertEquals("서비스 이용을 환영합니다.", text(rows(notice), R.id.comm_content_textview).trim());
        assertEquals(View.GONE, notice.findViewById(R.id.reply_edittext).getVisibility());
        assertEquals(View.GONE, rows(notice).findViewById(R.id.comm_like_layout).getVisibility());
        // its image list is the empty "[]": no picture slot
        assertEquals(View.GONE, rows(notice).findViewById(R.id.comm_content1_layout).getVisibility());
    }

    @Test
    public void aPostWithAPictureIsSharedAsItsText() throws Exception {
        // server.picture(false) gives the post one picture address to attach.
        FeedItem post = post("comm", "1", "글", List.of(server.picture(false)));
        CommContentActivity content = Robolectric.buildActivity(CommContentActivity.class,
                new Intent(cx, CommContentActivity.class).putExtra("community", post)).setup().get();
        await(() -> rows(content).findViewById(R.id.comm_content_title_textview) != null);
        content.findViewById(R.id.btn_sns).performClick();
        ShareActivity share = open(ShareActivity.class);
        // ShareActivity finishes as soon as it has started a chooser. The chooser's inner intent
        // carries the post's body as text.
        assertTrue(share.isFinishing());
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("본문입니다", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aPostIsWrittenWithAPhotoAndAVideoAddressAndListed() throws Exception {
        server.signUp("a@b.c", "writer");
        MainActivity main = mainOn(4);
        // Waits for the board's list to show before the write button is pressed.
        shownList(tab(main), R.id.comm_viewpager, 0);
        CommunityWriteActivity write = write(main);
        // The category field is filled in asynchronously with the first board's name.
        await(() -> text(write.getWindow().getDecorView(), R.id.category_textview).equals("자유게시판"));
        ((TextView) write.findViewById(R.id.title_edittext)).setText("첫 글");
        ((TextView) write.findViewById(R.id.comm_write_content_edittext)).setText("안녕하세요");
        RecyclerView thumbnails = write.findViewById(R.id.activity_comm_write_thumbnail_recycler_view);
        write.findViewById(R.id.gallery_imageview).performClick();
        pickPhoto(write);
        // Thumbnail items are the attachments plus one: one photo gives 2 items here, and ten
        // attachments give 11 below.
        await(() -> thumbnails.getAdapter().getItemCount() == 2);
        // Idling lets queued UI work finish before the next tap.
        idle();
        write.findViewById(R.id.video_imageview).performClick();
        idle();
        GifVideoUploadDialog address = shown(GifVideoUploadDialog.class);
        String video = server.server.url() + "/uploads/clip.mp4";
        ((TextView) address.findViewById(R.id.dialog_gif_video_upload_url_edit_text)).setText(video);
        address.findViewById(R.id.dialog_gif_video_upload_confirm_button).performClick();
        idle();
        // The first thumbnail shows how many of ten attachments are used: 2 after the photo and
        // the video address, 1 after removing the first.
        assertEquals("2/10", texts(thumbnails, R.id.view_holder_thumbnail_count_text_view).get(0));
        thumbnails.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_holder_thumbnail_cancel_image_view).performClick();
        idle();
        assertEquals("1/10", texts(thumbnails, R.id.view_holder_thumbnail_count_text_view).get(0));

        write.findViewById(R.id.complate_layout).performClick();
        await(write::isFinishing);
        // The finishing write screen returns its category so the tab can show that page.
        assertEquals("1", shadowOf(write).getResultIntent().getStringExtra("category"));
        giveBack(main, write);
        RecyclerView list = shownList(tab(main), R.id.comm_viewpager, 1);
        assertEquals(List.of("첫 글"), texts(list, R.id.comm_title_textview));
        FeedItem written = call((ResponseCallback<List<FeedItem>> cb) -> ContentApi.getCommList(1, 0, 20, null, cb)).value.get(0);
        // The removed first thumbnail was the photo, so only the video address is stored, as a
        // JSON array string.
        assertEquals("[\"" + video + "\"]", written.getImageUrl());
    }

    @Test
    public void ownPostIsEditedFromItsScreenAndTheRowFollows() {
        server.signUp("a@b.c", "writer");
        post("comm", "1", "처음 제목", List.of(server.server.url() + "/uploads/p.jpg"));
        MainActivity main = mainOn(4);
        RecyclerView list = shownList(tab(main), R.id.comm_viewpager, 1);
        CommContentActivity content = read(list, "처음 제목", CommContentActivity.class);
        content.findViewById(R.id.btn_more).performClick();
        pick(cx.getString(R.string.popup_write_modify));
        CommunityWriteActivity write = open(CommunityWriteActivity.class);
        TextView title = write.findViewById(R.id.title_edittext);
        await(() -> title.getText().toString().equals("처음 제목"));
        assertEquals("본문입니다", text(write.getWindow().getDecorView(), R.id.comm_write_content_edittext));
        // One attached picture plus the extra item gives 2, matching the new-post case.
        assertEquals(2, ((RecyclerView) write.findViewById(R.id.activity_comm_write_thumbnail_recycler_view)).getAdapter().getItemCount());
        title.setText("고친 제목");
        write.findViewById(R.id.complate_layout).performClick();
        await(write::isFinishing);
        assertEquals(cx.getString(R.string.popup_write_modify_toast), ShadowToast.getTextOfLatestToast());

        giveBack(content, write);
        // The post screen reloads with the edited title once it gets the write screen's result,
        // and after going back the list row follows.
        await(() -> text(rows(content), R.id.comm_content_title_textview).equals("고친 제목"));
        content.onBackPressed();
        giveBack(main, content);
        await(() -> texts(list, R.id.comm_title_textview).equals(List.of("고친 제목")));
    }

    @Test
    public void ownPostIsDeletedFromItsScreenAndTheListLosesIt() {
        server.signUp("a@b.c", "writer");
        post("comm", "1", "지울 글", Collections.emptyList());
        MainActivity main = mainOn(4);
        RecyclerView list = shownList(tab(main), R.id.comm_viewpager, 1);
        CommContentActivity content = read(list, "지울 글", CommContentActivity.class);
        content.findViewById(R.id.btn_more).performClick();
        pick(cx.getString(R.string.popup_write_delete));
        await(content::isFinishing);
        assertEquals(cx.getString(R.string.popup_write_delete_toast), ShadowToast.getTextOfLatestToast());
        // The result type remove drops the post from the list; shownList then waits for a board
        // with no rows left.
        assertEquals("remove", shadowOf(content).getResultIntent().getStringExtra("type"));
        giveBack(main, content);
        shownList(tab(main), R.id.comm_viewpager, 0);
    }

    @Test
    public void aHeartAndAHateTakeEachOtherBackAndOnesOwnPostTakesNone() {
        server.signUp("a@b.c", "writer");
        FeedItem post = post("comm", "1", "글", Collections.emptyList());
        Intent open = new Intent(cx, CommContentActivity.class).putExtra("community", post);
        CommContentActivity own = Robolectric.buildActivity(CommContentActivity.class, open).setup().get();
        await(() -> rows(own).findViewById(R.id.comm_like_layout) != null);
        rows(own).findViewById(R.id.comm_like_layout).performClick();
        // The author's own heart is refused with a toast.
        assertEquals(cx.getString(R.string.reply_mine_toast), ShadowToast.getTextOfLatestToast());

        server.signUp("b@b.c", "reader");
        // The same intent opens the post again, now as reader.
        CommContentActivity content = Robolectric.buildActivity(CommContentActivity.class, open).setup().get();
        await(() -> rows(content).findViewById(R.id.comm_like_layout) != null);
        // the post's own load is in before a vote, so a late reply can't take the vote's counts back
        ServerRule.awaitIdle();
        View like = rows(content).findViewById(R.id.comm_like_layout);
        View hate = rows(content).findViewById(R.id.comm_dislike_layout);
        TextView likes = rows(content).findViewById(R.id.comm_header_like_count_textview);
        TextView hates = rows(content).findViewById(R.id.comm_header_dislike_count_textview);
        like.performClick();
        await(() -> likes.getText().toString().equals("추천  1"));
        hate.performClick();
        // A hate replaces the earlier like: likes drop to 0 while hates become 1. Pressing hate
        // again withdraws it without restoring the like.
        await(() -> hates.getText().toString().equals("비추천 1") && likes.getText().toString().equals("추천  0"));
        assertTrue(hate.isSelected());
        assertFalse(like.isSelected());
        hate.performClick();
        await(() -> hates.getText().toString().equals("비추천 0"));
        assertFalse(hate.isSelected());
    }

    @Test
    public void theWriteFormWantsATitleAndTextTakesTenAttachmentsAndTheShownCategory() {
        server.signUp("a@b.c", "writer");
        List<String> ten = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            ten.add(server.server.url() + "/uploads/" + i + ".jpg");
        }
        FeedItem full = post("comm", "1", "가득", ten);
        // Opens the form to edit a post that already has ten attachments, the most it accepts.
        CommunityWriteActivity edit = Robolectric.buildActivity(CommunityWriteActivity.class, new Intent(cx, CommunityWriteActivity.class)
                .putExtra("from", CommContentActivity.TAG).putExtra("category", "1").putExtra("content", full)).setup().get();
        await(() -> ((RecyclerView) edit.findViewById(R.id.activity_comm_write_thumbnail_recycler_view)).getAdapter().getItemCount() == 11);
        // At ten attachments the gallery button only shows a toast and starts no picker.
        edit.findViewById(R.id.gallery_imageview).performClick();
        assertEquals("최대 10개의 이미지, 움짤, 동영상만 업로드 가능합니다.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(edit).getNextStartedActivityForResult());
        idle();
        ((TextView) edit.findViewById(R.id.title_edittext)).setText("  ");
        edit.findViewById(R.id.complate_layout).performClick();
        assertEquals(cx.getString(R.string.feedback_no_data), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        MainActivity main = mainOn(4);
        ViewPager pager = tab(main).getView().findViewById(R.id.comm_viewpager);
        // The board has two category pages, and making page 1 current makes the write screen start
        // in category 2.
        await(() -> pager.getAdapter().getCount() == 2);
        pager.setCurrentItem(1);
        idle();
        CommunityWriteActivity second = write(main);
        assertEquals("2", second.getIntent().getStringExtra("category"));
        await(() -> text(second.getWindow().getDecorView(), R.id.category_textview).equals("질문"));
    }
}
