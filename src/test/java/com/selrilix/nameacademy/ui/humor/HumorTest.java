/*
 * Drives the humor board end to end under Robolectric against the server that ServerRule runs.
 * Posts are created through CommTest.post, then the main screen's humor tab, the post content
 * screen, the write screen and the picture viewer are built and used as a member would. The tests
 * shown with their steps sign up a member first, since writing and editing need a signed-in
 * author. Server replies are waited for through await and queued main-thread work through idle;
 * checks read either the rendered rows or the post stored on the server.
 */
package com.selrilix.nameacademy.ui.humor;

import static com.selrilix.nameacademy.api.ServerRule.await;
import static com.selrilix.nameacademy.api.ServerRule.call;
import static com.selrilix.nameacademy.ui.ContentTestKit.idle;
import static com.selrilix.nameacademy.ui.ContentTestKit.mainOn;
import static com.selrilix.nameacademy.ui.ContentTestKit.page;
import static com.selrilix.nameacademy.ui.ContentTestKit.pull;
import static com.selrilix.nameacademy.ui.ContentTestKit.shownList;
import static com.selrilix.nameacademy.ui.ContentTestKit.tab;
import static com.selrilix.nameacademy.ui.ContentTestKit.texts;
import static com.selrilix.nameacademy.ui.Screens.open;
import static com.selrilix.nameacademy.ui.Screens.pick;
import static com.selrilix.nameacademy.ui.comm.CommTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.ContentApi;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.api.ServerRule;
import com.selrilix.nameacademy.model.FeedItem;
import com.selrilix.nameacademy.ui.comm.CommTest;
import com.selrilix.nameacademy.ui.comm.CommunityWriteActivity;
import com.selrilix.nameacademy.ui.common.ImageDetailActivity;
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

/** The humor tab: posts by category with refresh and paging, reading a post, its categories' media, editing. */
@RunWith(RobolectricTestRunner.class)
public class HumorTest {
    @Rule
    public ServerRule server = new ServerRule();

    private final Context cx = RuntimeEnvironment.getApplication();

    @Test
    public void theTabListsPostsTwentyAPageAndRefreshesOnAPull() throws ReflectiveOperationException {
        server.signUp("a@b.c", "writer");
        // Twenty-one posts are one more than a page: newest first, the first page of 20 holds
        // posts 21 down to 2 and post 1 is left for the next page. Only post 21 carries a picture,
        // so the first row shows a thumbnail and the second does not.
        for (int i = 1; i <= 21; i++) {
            post("humor", "3", "유머 " + i, i == 21 ? List.of(server.server.url() + "/uploads/p.jpg") : Collections.emptyList());
        }
        Fragment tab = tab(mainOn(3));
        // 20 is the first page's size; the assertions below rely on the newest post coming first.
        RecyclerView list = shownList(tab, R.id.humor_viewpager, 20);
        assertEquals("유머 21", texts(list, R.id.comm_title_textview).get(0));
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, first.findViewById(R.id.thumb_imageview).getVisibility());
        assertEquals("writer", ((TextView) first.findViewById(R.id.comm_author_textview)).getText().toString());
        assertEquals("추천 0", ((TextView) first.findViewById(R.id.comm_recommend_count_textview)).getText().toString());
        assertEquals("조회 0", ((TextView) first.findViewById(R.id.comm_view_count_textview)).getText().toString());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.thumb_imageview).getVisibility());

        // Scrolling past the end makes the list fetch the next page, which holds only post 1, so
        // the count stops at 21.
        list.scrollBy(0, 100000);
        await(() -> list.getAdapter().getItemCount() == 21);

        // A category 4 post made after loading appears only through a refresh; the shown page is
        // expected to list it alongside the category 3 posts.
        post("humor", "4", "새 유머", Collections.emptyList());
        list.scrollToPosition(0);
        pull(page(tab, R.id.humor_viewpager).getView().findViewById(R.id.lv_arena_list));
        // With 22 posts the refresh loads just the first page of 20 and replaces the paged list,
        // so the count drops from 21 to 20.
        await(() -> list.getAdapter().getItemCount() == 20);
        // Lets the queued binding run so the new top row's title is drawn before it is read.
        idle();
        assertEquals("새 유머", texts(list, R.id.comm_title_textview).get(0));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void aPostIsReadWithItsCommentsRepliesAndHearts() {
        // The shared discussion scenario runs on board "humor" at main tab 3; the 2000dp-tall
        // qualifier gives the content screen room to lay out its rows.
        CommTest.discuss(server, "humor", 3, R.id.humor_viewpager, HumorContentActivity.class);
    }

    @Test
    public void theFirstTwoCategoriesTakeNoPostsAndTheOthersTakeTheirOwnMedia() {
        server.signUp("a@b.c", "writer");
        int[] pickers = {R.id.gallery_imageview, R.id.camera_imageview, R.id.gif_imageview, R.id.video_imageview};
        // Row r covers category r + 3 and column j matches pickers[j]: category 3 offers gallery
        // and camera, 4 only the GIF picker, 5 only the video picker.
        boolean[][] shown = {{true, true, false, false}, {false, false, true, false}, {false, false, false, true}};
        for (int category = 1; category <= 5; category++) {
            CommunityWriteActivity write = Robolectric.buildActivity(CommunityWriteActivity.class, new Intent(cx, CommunityWriteActivity.class)
                    .putExtra("from", HumorFragment.TAG).putExtra("category", String.valueOf(category))).setup().get();
            // Categories 1 and 2 refuse writing with a toast and close the screen at once, so
            // their pickers are never checked.
            if (category <= 2) {
                assertEquals("유머자료 최신, 인기에는 직접적으로 글을 작성할 수 없습니다.", ShadowToast.getTextOfLatestToast());
                assertTrue(write.isFinishing());
                continue;
            }
            for (int i = 0; i < pickers.length; i++) {
                assertEquals(shown[category - 3][i], write.findViewById(pickers[i]).getVisibility() == View.VISIBLE);
            }
        }
    }

    @Test
    public void ownPostIsEditedFromItsPictureOnTheHumorBoard() {
        server.signUp("a@b.c", "writer");
        // The post carries a picture so its content row shows comm_content1_imageview, the way
        // into the picture viewer.
        FeedItem post = post("humor", "3", "짤", List.of(server.server.url() + "/uploads/p.jpg"));
        HumorContentActivity content = Robolectric.buildActivity(HumorContentActivity.class,
                new Intent(cx, HumorContentActivity.class).putExtra("humor", post).putExtra("type", "humor")).setup().get();
        RecyclerView rows = ((SuperRecyclerView) content.findViewById(R.id.recyclerview)).getRecyclerView();
        // The content layout shows only after the post loads, so the click waits until it is
        // visible.
        await(() -> rows.findViewById(R.id.comm_content1_layout) != null
                && rows.findViewById(R.id.comm_content1_layout).getVisibility() == View.VISIBLE);
        rows.findViewById(R.id.comm_content1_imageview).performClick();
        ImageDetailActivity picture = open(ImageDetailActivity.class);
        picture.findViewById(R.id.btn_more).performClick();
        pick(cx.getString(R.string.popup_write_modify));
        CommunityWriteActivity write = open(CommunityWriteActivity.class);
        TextView title = write.findViewById(R.id.title_edittext);
        // The title is changed only once the stored title has loaded into the field.
        await(() -> title.getText().toString().equals("짤"));
        title.setText("고친 짤");
        write.findViewById(R.id.complate_layout).performClick();
        await(write::isFinishing);
        assertEquals(cx.getString(R.string.popup_write_modify_toast), ShadowToast.getTextOfLatestToast());
        // Reading the post back from the server shows the edit was saved, not only displayed.
        assertEquals("고친 짤", call((ResponseCallback<FeedItem> cb) -> ContentApi.getHumorContent(post.getId(), cb)).value.getPostTitle());
    }
}
