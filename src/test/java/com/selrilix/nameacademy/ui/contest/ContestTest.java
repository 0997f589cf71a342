/*
 * Robolectric tests of the contest tab built on ContentTestKit helpers and ServerRule.
 * ServerRule.call runs a ContentApi method with a callback and returns a result whose value field
 * the tests read; enter() and entries() use it to add and list entries without the screen. A
 * typical test signs up a member, seeds entries through the API, builds MainActivity on tab 1, and
 * then checks the category pager, the category strip, the ticket dialog, the upload form or
 * re-entry. Ticket counts are checked on the dialog's images and text, and through getOpenTicket.
 * In these tests category id "1" is read back at index 0 and "2" is shown on pager page 1.
 */
package com.selrilix.nameacademy.ui.contest;

import static com.selrilix.nameacademy.api.ServerRule.await;
import static com.selrilix.nameacademy.api.ServerRule.call;
import static com.selrilix.nameacademy.ui.ContentTestKit.cell;
import static com.selrilix.nameacademy.ui.ContentTestKit.giveBack;
import static com.selrilix.nameacademy.ui.ContentTestKit.idle;
import static com.selrilix.nameacademy.ui.ContentTestKit.inRow;
import static com.selrilix.nameacademy.ui.ContentTestKit.mainOn;
import static com.selrilix.nameacademy.ui.ContentTestKit.page;
import static com.selrilix.nameacademy.ui.ContentTestKit.pickPhoto;
import static com.selrilix.nameacademy.ui.ContentTestKit.shownList;
import static com.selrilix.nameacademy.ui.ContentTestKit.tab;
import static com.selrilix.nameacademy.ui.ContentTestKit.tickets;
import static com.selrilix.nameacademy.ui.ContentTestKit.views;
import static com.selrilix.nameacademy.ui.Screens.open;
import static com.selrilix.nameacademy.ui.Screens.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.ContentApi;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.api.ServerRule;
import com.selrilix.nameacademy.model.Post;
import com.selrilix.nameacademy.ui.common.OpeningContentDialogActivity;
import com.selrilix.nameacademy.ui.common.TicketOpenDialog;
import com.selrilix.nameacademy.ui.main.MainActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The contest tab: entries by category, the category strip, tickets, uploading and re-entering an entry. */
@RunWith(RobolectricTestRunner.class)
public class ContestTest {
    /**
     * Each test gets a fresh server, so ticket and entry counts start over.
     */
    @Rule
    public ServerRule server = new ServerRule();

    private final Context cx = RuntimeEnvironment.getApplication();

    /**
     * Adds an entry for the signed-in member: an image under the server's /uploads path, no tags,
     * an empty source, and the given category id. It asserts the server returned true.
     */
    private void enter(String category) {
        assertTrue(call((ResponseCallback<Boolean> cb) -> ContentApi.addAwardContent(cx, server.server.url() + "/uploads/e.jpg",
                false, new String[0], "", category, cb)).value);
    }

    private List<Post> entries(int categoryIndex) {
        // First page of up to 20 entries for a category index, with null for the last argument.
        return call((ResponseCallback<List<Post>> cb) -> ContentApi.getContestList(categoryIndex, 0, 20, null, cb)).value;
    }

    @Test
    public void theTabListsEachCategorysEntries() {
        server.signUp("a@b.c", "opener");
        enter("2");
        Fragment tab = tab(mainOn(1));
        ViewPager pager = tab.getView().findViewById(R.id.viewpager);
        // The pager's adapter is set after the categories load, so the test polls until it has
        // three pages.
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        // Page 1 is titled "동물", the category the entry was added to.
        assertEquals("동물", pager.getAdapter().getPageTitle(1));
        View first = page(tab, R.id.viewpager).getView();
        // Page 0 has no entries, so it shows the empty view with the contest empty text.
        await(() -> first.findViewById(R.id.empty_relativelayout).getVisibility() == View.VISIBLE);
        assertEquals(cx.getString(R.string.empty_contest), ((TextView) first.findViewById(R.id.empty_textview)).getText().toString());

        pager.setCurrentItem(1);
        RecyclerView list = shownList(tab, R.id.viewpager, 1);
        // A contest row carries a title input, which shows that the entry was bound as a contest
        // card.
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.input_title_edittext) != null);
    }

    @Test
    public void theCategoryStripOpensToAGridAndJumpsToTheTappedCategory() {
        MainActivity main = mainOn(1);
        // Tabs 1 to 4 each have a category strip and a pager; the same checks run on every one.
        for (int t = 1; t <= 4; t++) {
            main.selectTab(t);
            idle();
            View tab = tab(main).getView();
            RecyclerView strip = tab.findViewById(R.id.category_recycler_view);
            // The pager is found by type because its id can differ between tabs.
            ViewPager pager = views(tab, ViewPager.class).get(0);
            // At least two categories are needed so that title 1 exists to tap.
            await(() -> strip.getAdapter().getItemCount() >= 2);

            // The expansion icon turns the strip into a staggered grid.
            tab.findViewById(R.id.expansion_image_view).performClick();
            idle();
            assertTrue(strip.getLayoutManager() instanceof StaggeredGridLayoutManager);
            String second = pager.getAdapter().getPageTitle(1).toString();
            // Tapping the second category's cell moves the pager to index 1 and turns the strip
            // back from a grid.
            inRow(strip, R.id.layout_category, second).performClick();
            idle();
            assertEquals(1, pager.getCurrentItem());
            assertFalse(strip.getLayoutManager() instanceof StaggeredGridLayoutManager);
            List<String> marked = new ArrayList<>();
            for (TextView title : views(strip, TextView.class)) {
                // Only the selected title has a background, so collecting those must give exactly
                // the tapped title.
                if (title.getBackground() != null) {
                    marked.add(title.getText().toString());
                }
            }
            assertEquals(List.of(second), marked);
        }
    }

    @Test
    public void theTicketDialogShowsTheCountAndReadsItAgainAfterTheOfferWall() {
        server.signUp("a@b.c", "opener");
        Fragment tab = tab(mainOn(1));
        tab.getView().findViewById(R.id.fab).performClick();
        // A new member's dialog shows three tickets: the third ticket image is selected and the
        // fourth is not.
        TicketOpenDialog dialog = tickets(3);
        assertTrue(dialog.findViewById(R.id.ticket3_imageview).isSelected());
        assertFalse(dialog.findViewById(R.id.ticket4_imageview).isSelected());

        // The free-charge link opens the offer wall as a dialog.
        dialog.findViewById(R.id.free_charge_textview).performClick();
        Dialog wall = ShadowDialog.getLatestDialog();
        // Adds a ticket on the server while the wall is up, so the dialog's count can only change
        // if it asks the server again.
        call((ResponseCallback<Integer> cb) -> ContentApi.setAttendanceInfo(cx, cb));
        ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0).performClick();
        TextView count = dialog.findViewById(R.id.my_open_ticket_textview);
        // 3 tickets plus the 1 added is "4장"; the fourth image is selected and the dialog stays
        // open.
        await(() -> "보유한 응모권 4장".equals(count.getText().toString()));
        assertTrue(dialog.findViewById(R.id.ticket4_imageview).isSelected());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void anEntryUploadedWithAPickedPhotoSpendsATicketAndShowsInTheList() throws Exception {
        server.signUp("a@b.c", "opener");
        MainActivity main = mainOn(1);
        Fragment tab = tab(main);
        // Waits for the first page's list before tapping the fab.
        shownList(tab, R.id.viewpager, 0);
        tab.getView().findViewById(R.id.fab).performClick();
        // Opening spends a ticket and starts the upload form.
        tickets(3).findViewById(R.id.opening_textview).performClick();
        OpeningContentDialogActivity upload = open(OpeningContentDialogActivity.class);
        upload.findViewById(R.id.dialog_create_content_gallery_image_view).performClick();
        // pickPhoto answers the form's gallery request with a picture.
        pickPhoto(upload);
        // The placeholder hides once the picked picture is in the form.
        await(() -> upload.findViewById(R.id.dialog_create_content_placeholder_image_view).getVisibility() == View.GONE);
        // "일상" is the category later read back at index 0.
        cell(upload, "일상").performClick();
        ((TextView) upload.findViewById(R.id.dialog_create_content_tag_edit_text)).setText("고양이,낮잠");
        ((TextView) upload.findViewById(R.id.dialog_create_content_source_edit_text)).setText("우리집");
        upload.findViewById(R.id.dialog_create_content_upload_text_view).performClick();
        await(upload::isFinishing);
        assertEquals(cx.getString(R.string.factory_contest_text), ShadowToast.getTextOfLatestToast());

        // giveBack hands the upload's result to MainActivity so the tab reloads its list.
        giveBack(main, upload);
        shownList(tab(main), R.id.viewpager, 1);
        Post entry = entries(0).get(0);
        // The stored image was uploaded to the server's /uploads path.
        assertTrue(entry.getPostImageUrl().startsWith(server.server.url() + "/uploads/"));
        // 3 tickets minus the 1 spent on the upload leaves 2.
        assertEquals(2, (int) call((ResponseCallback<Integer> cb) -> ContentApi.getOpenTicket(cx, cb)).value);
    }

    @Test
    public void anEntrysImageIsEnteredAgainFromItsMenu() {
        server.signUp("a@b.c", "opener");
        enter("1");
        // Signing up the second member makes them the current user, so the re-entry is theirs.
        server.signUp("b@b.c", "second");
        MainActivity main = mainOn(1);
        RecyclerView list = shownList(tab(main), R.id.viewpager, 1);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.etc_imageview).performClick();
        // The card menu's contest entry opens the ticket dialog for this image.
        pick(cx.getString(R.string.popup_contents_more_contest));
        tickets(3).findViewById(R.id.opening_textview).performClick();
        OpeningContentDialogActivity upload = open(OpeningContentDialogActivity.class);
        // The form opens with the entry's image already in place, so no picture is picked.
        assertEquals(View.GONE, upload.findViewById(R.id.dialog_create_content_placeholder_image_view).getVisibility());
        cell(upload, "연예").performClick();
        upload.findViewById(R.id.dialog_create_content_upload_text_view).performClick();
        await(upload::isFinishing);

        // The same image URL now appears in category index 0 and in "연예" at index 2.
        assertEquals(entries(0).get(0).getPostImageUrl(), entries(2).get(0).getPostImageUrl());
    }

    @Test
    public void withoutTicketsOpeningOnlyTellsSo() {
        server.signUp("a@b.c", "opener");
        // Three entries spend all three tickets, so the dialog shows none.
        enter("1");
        enter("1");
        enter("1");
        Fragment tab = tab(mainOn(1));
        tab.getView().findViewById(R.id.fab).performClick();
        TicketOpenDialog dialog = tickets(0);
        dialog.findViewById(R.id.opening_textview).performClick();
        // With no tickets, opening only shows a toast: the dialog stays open and no activity
        // starts.
        assertEquals(cx.getString(R.string.popup_ticket_no_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
