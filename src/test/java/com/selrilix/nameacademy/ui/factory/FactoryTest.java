/*
 * Robolectric tests of the factory tab. They seed images and contest entries through ContentApi
 * via ServerRule.call, build MainActivity on tab 2 or open FactoryContentActivity directly, and
 * check what the screens show. make() uploads an image for the current member in category "1" and
 * returns the first item of that category's list. startContest() adds a contest entry made from
 * that image. openFirst() and header() open an image's detail screen and find its header row.
 * Covered are the two-column grid, the upload notice and form, starting a contest for a ticket,
 * likes and dislikes, tag search, and opening from push extras.
 */
package com.selrilix.nameacademy.ui.factory;

import static com.selrilix.nameacademy.api.ServerRule.await;
import static com.selrilix.nameacademy.api.ServerRule.call;
import static com.selrilix.nameacademy.ui.ContentTestKit.cell;
import static com.selrilix.nameacademy.ui.ContentTestKit.giveBack;
import static com.selrilix.nameacademy.ui.ContentTestKit.idle;
import static com.selrilix.nameacademy.ui.ContentTestKit.loaded;
import static com.selrilix.nameacademy.ui.ContentTestKit.mainOn;
import static com.selrilix.nameacademy.ui.ContentTestKit.page;
import static com.selrilix.nameacademy.ui.ContentTestKit.shown;
import static com.selrilix.nameacademy.ui.ContentTestKit.shownList;
import static com.selrilix.nameacademy.ui.ContentTestKit.tab;
import static com.selrilix.nameacademy.ui.ContentTestKit.texts;
import static com.selrilix.nameacademy.ui.ContentTestKit.tickets;
import static com.selrilix.nameacademy.ui.Screens.open;
import static com.selrilix.nameacademy.ui.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.AccountManager;
import com.selrilix.nameacademy.api.ContentApi;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.api.ServerRule;
import com.selrilix.nameacademy.model.Comment;
import com.selrilix.nameacademy.model.Opening;
import com.selrilix.nameacademy.model.Post;
import com.selrilix.nameacademy.ui.common.FactoryNoticeDialog;
import com.selrilix.nameacademy.ui.common.GifVideoUploadDialog;
import com.selrilix.nameacademy.ui.common.OpeningContentDialogActivity;
import com.selrilix.nameacademy.ui.common.SearchActivity;
import com.selrilix.nameacademy.ui.contest.ContestFragment;
import com.selrilix.nameacademy.ui.main.MainActivity;
import java.io.IOException;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The factory tab: images by category, uploading one, a contest from one, its entries, likes, and search. */
@RunWith(RobolectricTestRunner.class)
public class FactoryTest {
    @Rule
    public ServerRule server = new ServerRule();

    private final Context cx = RuntimeEnvironment.getApplication();

    /** The signed-in user's factory image in category "1" (index 0). */
    private Opening make(String image, String... tags) {
        // Asserts the upload was accepted, then takes the first item of index 0's first page of
        // 20, where the newest image is listed first.
        assertTrue(call((ResponseCallback<Boolean> cb) -> ContentApi.addFactoryContent(cx, image, false, tags, "", "1", cb)).value);
        return call((ResponseCallback<List<Opening>> cb) -> ContentApi.getFactoryList(0, 0, 20, cb)).value.get(0);
    }

    private void startContest(Opening opening) {
        // Asserts the server accepted the contest entry for the current member.
        assertTrue(call((ResponseCallback<Boolean> cb) -> ContentApi.startAwardWithFactory(cx, opening.getId(), false, cb)).value);
    }

    /** The factory screen opened from the grid's first card. */
    private static FactoryContentActivity openFirst(RecyclerView grid) {
        // Tapping the card view of row 0 opens the detail screen.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardview).performClick();
        FactoryContentActivity detail = open(FactoryContentActivity.class);
        // The header is bound after the data loads, so the test polls for it.
        await(() -> header(detail) != null);
        return detail;
    }

    private static View header(FactoryContentActivity detail) {
        // Idling each time it is polled lets pending binding run before the header is looked for.
        idle();
        RecyclerView list = ((SuperRecyclerView) detail.findViewById(R.id.recyclerview)).getRecyclerView();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        // Null until position 0 is bound with a view that has the hashtag text, which is how the
        // header row is told apart from other rows.
        return holder == null || holder.itemView.findViewById(R.id.hashtag_textview) == null ? null : holder.itemView;
    }

    @Test
    public void theTabShowsEachCategorysImagesTwoAColumn() throws IOException {
        // picture(true) gives a GIF address on the test server.
        String gif = server.picture(true);
        make(server.server.url() + "/uploads/still.jpg");
        // Made after the still, so the GIF is listed first and its row shows the GIF placeholder.
        make(gif);
        Fragment tab = tab(mainOn(2));
        RecyclerView grid = shownList(tab, R.id.contents_view_pager, 2);
        // The grid is a staggered grid with two spans.
        assertEquals(2, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Both cards read "수상작 0" because no contest entries exist yet.
        assertEquals(List.of("수상작 0", "수상작 0"), texts(grid, R.id.factory_open_content_count_textview));
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.factory_content_gif_place_holder).getVisibility());
        assertEquals(View.GONE, grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.factory_content_gif_place_holder).getVisibility());

        ((ViewPager) tab.getView().findViewById(R.id.contents_view_pager)).setCurrentItem(1);
        shownList(tab, R.id.contents_view_pager, 0);
        View second = page(tab, R.id.contents_view_pager).getView();
        await(() -> second.findViewById(R.id.empty_relativelayout).getVisibility() == View.VISIBLE);
        // The empty view shows the factory empty text.
        assertEquals(cx.getString(R.string.empty_factory), text(second, R.id.empty_textview));
    }

    @Test
    public void aGifAddressIsUploadedAfterTheNoticeWhichThenStaysAway() throws IOException, InterruptedException {
        String gif = server.picture(true);
        MainActivity main = mainOn(2);
        shownList(tab(main), R.id.contents_view_pager, 0);
        tab(main).getView().findViewById(R.id.fab).performClick();
        FactoryNoticeDialog notice = shown(FactoryNoticeDialog.class);
        ((CheckBox) notice.findViewById(R.id.checkbox)).setChecked(true);
        notice.findViewById(R.id.save_content_textview).performClick();
        OpeningContentDialogActivity upload = open(OpeningContentDialogActivity.class);
        // The upload form opens with the factory title.
        assertEquals(cx.getString(R.string.create_factory_content_title_text), text(upload.getWindow().getDecorView(), R.id.dialog_create_content_title_text_view));

        // The GIF button opens a dialog that takes an address.
        upload.findViewById(R.id.dialog_create_content_gif_image_view).performClick();
        idle();
        GifVideoUploadDialog address = shown(GifVideoUploadDialog.class);
        ((TextView) address.findViewById(R.id.dialog_gif_video_upload_url_edit_text)).setText(gif);
        ImageView preview = address.findViewById(R.id.dialog_gif_video_upload_content_image_view);
        // loaded waits until the preview's image has loaded from the address.
        loaded(() -> preview.getDrawable() != null);
        address.findViewById(R.id.dialog_gif_video_upload_confirm_button).performClick();
        // Idling applies the chosen address to the form before a category is picked.
        idle();
        cell(upload, "일상").performClick();
        upload.findViewById(R.id.dialog_create_content_upload_text_view).performClick();
        await(upload::isFinishing);
        // The factory upload-complete toast confirms the upload.
        assertEquals(cx.getString(R.string.popup_factory_upload_complete), ShadowToast.getTextOfLatestToast());
        // giveBack returns the form's result to MainActivity so the grid reloads.
        giveBack(main, upload);
        shownList(tab(main), R.id.contents_view_pager, 1);
        // The stored image is the GIF address itself.
        assertEquals(gif, call((ResponseCallback<List<Opening>> cb) -> ContentApi.getFactoryList(0, 0, 20, cb)).value.get(0).getPostImage());

        tab(main).getView().findViewById(R.id.fab).performClick();
        idle();
        // A second fab tap goes straight to the upload form.
        assertEquals(OpeningContentDialogActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The notice found is the same instance as before, so no new notice was shown.
        assertSame(notice, shown(FactoryNoticeDialog.class));
    }

    @Test
    public void aCardStartsAContestWithItsImageForATicket() {
        server.signUp("a@b.c", "maker");
        // "maker" owns the image; the member signed up next makes the contest.
        Opening opening = make(server.server.url() + "/uploads/still.jpg");
        server.signUp("b@b.c", "player");
        MainActivity main = mainOn(2);
        RecyclerView grid = shownList(tab(main), R.id.contents_view_pager, 1);
        // The card's open-content layout offers the ticket dialog for a contest with this image.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.factory_open_content_layout).performClick();
        tickets(3).findViewById(R.id.opening_textview).performClick();
        // Polls for the contest-started toast, which appears once the server accepts the entry.
        await(() -> cx.getString(R.string.factory_contest_text).equals(ShadowToast.getTextOfLatestToast()));
        idle();
        // After the contest starts, MainActivity switches to the contest tab.
        assertTrue(tab(main) instanceof ContestFragment);
        Post entry = call((ResponseCallback<List<Post>> cb) -> ContentApi.getContestList(0, 0, 20, null, cb)).value.get(0);
        // The new entry uses the image the contest was started from.
        assertEquals(opening.getPostImage(), entry.getPostImageUrl());
        // 3 tickets minus the 1 spent leaves 2.
        assertEquals(2, (int) call((ResponseCallback<Integer> cb) -> ContentApi.getOpenTicket(cx, cb)).value);
    }

    @Test
    public void aCardOpensTheImageWithItsEntriesAndALikeOrDislikeComesBackToTheGrid() {
        server.signUp("a@b.c", "maker");
        Opening opening = make(server.server.url() + "/uploads/still.jpg", "고양이", "낮잠");
        server.signUp("b@b.c", "player");
        // One entry exists before the detail screen opens.
        startContest(opening);
        MainActivity main = mainOn(2);
        RecyclerView grid = shownList(tab(main), R.id.contents_view_pager, 1);
        FactoryContentActivity detail = openFirst(grid);
        View header = header(detail);
        // The creator's nickname is followed by the creator label in parentheses.
        assertEquals("maker (" + cx.getString(R.string.contents_creator) + ")", text(header, R.id.nickname_textview));
        assertEquals("일상", text(header, R.id.category_textview));
        // Each tag is shown in square brackets.
        assertEquals("[고양이][낮잠]", text(header, R.id.hashtag_textview));
        // The header shows one entry.
        assertEquals("1", text(header, R.id.content_count_textview));
        RecyclerView entries = ((SuperRecyclerView) detail.findViewById(R.id.recyclerview)).getRecyclerView();
        // The row count includes the header row along with the entry rows.
        await(() -> entries.getAdapter().getItemCount() == 3);

        // A second entry is added on the server while the screen is open; the grid only shows it
        // after coming back.
        startContest(opening);
        TextView likes = header.findViewById(R.id.factory_header_like_count_textview);
        TextView dislikes = header.findViewById(R.id.factory_header_dislike_count_textview);
        header.findViewById(R.id.factory_like_layout).performClick();
        // The like label has two spaces before the number and the dislike label one, so the full
        // strings are compared.
        await(() -> likes.getText().toString().equals("추천  1"));
        assertTrue(header.findViewById(R.id.factory_like_layout).isSelected());
        // A dislike replaces the like: likes go back to 0 and the selection moves to dislike.
        header.findViewById(R.id.factory_dislike_layout).performClick();
        await(() -> likes.getText().toString().equals("추천  0"));
        assertEquals("비추천 1", dislikes.getText().toString());
        assertFalse(header.findViewById(R.id.factory_like_layout).isSelected());
        assertTrue(header.findViewById(R.id.factory_dislike_layout).isSelected());

        detail.onBackPressed();
        // Going back sets RESULT_OK on the detail screen.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        giveBack(main, detail);
        // Once that result reaches MainActivity the grid reloads and shows both entries as "수상작
        // 2".
        await(() -> texts(grid, R.id.factory_open_content_count_textview).equals(List.of("수상작 2")));
    }

    @Test
    public void aWordIsSearchedAndATagTappedOnAnImageIsToo() {
        server.signUp("a@b.c", "maker");
        Opening opening = make(server.server.url() + "/uploads/still.jpg", "고양이", "낮잠");
        startContest(opening);
        SearchActivity byWord = Robolectric.buildActivity(SearchActivity.class,
                new Intent(cx, SearchActivity.class).putExtra("searchWord", "고양")).setup().get();
        assertEquals("'고양' 검색결과", text(byWord.getWindow().getDecorView(), R.id.title_textview));
        SuperRecyclerView found = byWord.findViewById(R.id.lv_arena_list);
        // Only the one contested image is found.
        await(() -> found.getAdapter().getItemCount() == 1);

        FactoryContentActivity detail = Robolectric.buildActivity(FactoryContentActivity.class,
                new Intent(cx, FactoryContentActivity.class).putExtra("content", opening)).setup().get();
        await(() -> header(detail) != null);
        TextView tags = header(detail).findViewById(R.id.hashtag_textview);
        // Each tag is its own ClickableSpan, so index 1 is the second tag, "낮잠".
        ClickableSpan[] parts = ((Spanned) tags.getText()).getSpans(0, tags.getText().length(), ClickableSpan.class);
        parts[1].onClick(tags);
        // Tapping the span starts SearchActivity for that tag.
        SearchActivity byTag = open(SearchActivity.class);
        assertEquals("'낮잠' 검색결과", text(byTag.getWindow().getDecorView(), R.id.title_textview));
        SuperRecyclerView tagged = byTag.findViewById(R.id.lv_arena_list);
        await(() -> tagged.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aPushWithTheImagesIdOpensItSignedInOrOut() {
        server.signUp("a@b.c", "maker");
        Opening opening = make(server.server.url() + "/uploads/still.jpg");
        startContest(opening);
        Robolectric.buildActivity(MainActivity.class, new Intent(cx, MainActivity.class)
                .putExtra("board", "factory").putExtra("contentId", opening.getId())).setup();
        FactoryContentActivity detail = open(FactoryContentActivity.class);
        await(() -> header(detail) != null);
        assertEquals("1", text(header(detail), R.id.content_count_textview));
        // The header plus rows for the one entry reach a count of 3.
        await(() -> ((SuperRecyclerView) detail.findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 3);

        // With no current user, the same extras still open the image and load its header.
        AccountManager.setCurrentUser(null);
        Robolectric.buildActivity(MainActivity.class, new Intent(cx, MainActivity.class)
                .putExtra("board", "factory").putExtra("contentId", opening.getId())).setup();
        FactoryContentActivity signedOut = open(FactoryContentActivity.class);
        await(() -> header(signedOut) != null);
        assertEquals("1", text(header(signedOut), R.id.content_count_textview));
    }

    @Test
    public void anEntryMadeFromAGifShowsItsStillFrame() throws Exception {
        Opening opening = make(server.picture(true));
        startContest(opening);
        // The id of the entry made from the GIF image, taken from the image's entry list.
        String entry = call((ResponseCallback<List<Post>> cb) -> ContentApi.getAwardListWithFactory(opening.getId(), 0, 20, cb)).value.get(0).getId();
        server.signUp("b@b.c", "writer");
        call((ResponseCallback<Comment> cb) -> ContentApi.addContentComment(cx, entry, null, "움직인다", cb));
        FactoryContentActivity detail = Robolectric.buildActivity(FactoryContentActivity.class,
                new Intent(cx, FactoryContentActivity.class).putExtra("content", opening)).setup().get();
        RecyclerView entries = ((SuperRecyclerView) detail.findViewById(R.id.recyclerview)).getRecyclerView();
        await(() -> entries.getAdapter().getItemCount() == 3);
        // Scrolling makes position 1, the entry row, bound so its views can be read.
        entries.scrollToPosition(1);
        idle();
        ImageView still = entries.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.content_imageview);
        // The still frame must load into the entry's image view.
        loaded(() -> still.getDrawable() != null);
        // The GIF symbol marks that the image moves.
        assertEquals(View.VISIBLE, entries.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.gif_symbol_image_view).getVisibility());
    }

    @Test
    public void aSecondLikeTakesItBackAndOnesOwnImageCannotBeLiked() {
        server.signUp("a@b.c", "maker");
        Opening opening = make(server.server.url() + "/uploads/still.jpg");
        Intent open = new Intent(cx, FactoryContentActivity.class).putExtra("content", opening);
        // The owner opens their own image.
        FactoryContentActivity own = Robolectric.buildActivity(FactoryContentActivity.class, open).setup().get();
        await(() -> header(own) != null);
        header(own).findViewById(R.id.factory_like_layout).performClick();
        // Liking one's own image is refused with a toast.
        assertEquals(cx.getString(R.string.reply_mine_toast), ShadowToast.getTextOfLatestToast());

        server.signUp("b@b.c", "player");
        // The same intent is reused after a second member signs up, so that member is the one
        // liking.
        FactoryContentActivity detail = Robolectric.buildActivity(FactoryContentActivity.class, open).setup().get();
        await(() -> header(detail) != null);
        View header = header(detail);
        TextView likes = header.findViewById(R.id.factory_header_like_count_textview);
        header.findViewById(R.id.factory_like_layout).performClick();
        await(() -> likes.getText().toString().equals("추천  1"));
        // Idling lets the first like settle before the second tap.
        idle();
        header.findViewById(R.id.factory_like_layout).performClick();
        // A second like takes the first back.
        await(() -> likes.getText().toString().equals("추천  0"));
        assertFalse(header.findViewById(R.id.factory_like_layout).isSelected());
    }

    @Test
    public void theUploadFormWantsAnImageAndACategory() {
        server.signUp("a@b.c", "maker");
        for (String type : new String[]{"opening", "factory"}) {
            // The toast is reset each pass so the check reads this form's toast, not the last one.
            ShadowToast.reset();
            OpeningContentDialogActivity upload = Robolectric.buildActivity(OpeningContentDialogActivity.class,
                    new Intent(cx, OpeningContentDialogActivity.class).putExtra("type", type)).setup().get();
            cell(upload, "일상").performClick();
            upload.findViewById(R.id.dialog_create_content_upload_text_view).performClick();
            // Both form types refuse to upload without an image and stay open.
            assertEquals("이미지나 움짤을 올려주세요.", ShadowToast.getTextOfLatestToast());
            assertFalse(upload.isFinishing());
        }
        OpeningContentDialogActivity upload = Robolectric.buildActivity(OpeningContentDialogActivity.class,
                new Intent(cx, OpeningContentDialogActivity.class).putExtra("imagePath", server.server.url() + "/uploads/still.jpg")).setup().get();
        // Only looks the cell up, without tapping it, so no category is chosen.
        cell(upload, "일상");
        upload.findViewById(R.id.dialog_create_content_upload_text_view).performClick();
        // With an image but no category, the form refuses with the category toast and stays open.
        assertEquals(cx.getString(R.string.bbs_write_upload_category), ShadowToast.getTextOfLatestToast());
        assertFalse(upload.isFinishing());
    }
}
