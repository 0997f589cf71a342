/*
 * Tests the scrap screen. A reader scraps the opener's post through the API, and MyScrapActivity
 * lists it with its title. Taking it off through the row's menu empties the list and shows the
 * delete toast.
 */
package com.selrilix.nameacademy.ui.mypage;

import static com.selrilix.nameacademy.api.ServerRule.call;
import static com.selrilix.nameacademy.ui.Screens.pick;
import static com.selrilix.nameacademy.ui.Screens.text;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.ContentApi;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.api.ServerRule;
import com.selrilix.nameacademy.ui.Screens;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My scraps: the list of what I scrapped, and taking one off it. */
@RunWith(RobolectricTestRunner.class)
public class MyScrapTest {
    @Rule
    public ServerRule server = new ServerRule();

    private final Context cx = RuntimeEnvironment.getApplication();

    @Test
    public void aScrapIsListedAndTakenOff() {
        // contest_hours is set to 0 on the server operator before the post is made.
        server.server.operator().addProperty("contest_hours", 0);
        String postId = server.post("opener", "http://img/sky.jpg", "writer", "담아 둔 제목", 2);
        // The scrap is made as the reader, who signs in after the opener posted, so the screen
        // opened next lists the reader's scraps.
        server.as("reader");
        call((ResponseCallback<Boolean> cb) -> ContentApi.scrapContent(cx, postId, cb));

        MyScrapActivity scraps = Robolectric.buildActivity(MyScrapActivity.class).setup().get();
        RecyclerView list = Screens.list(scraps.findViewById(R.id.contentLayout), R.id.lv_arena_list);
        assertEquals("담아 둔 제목", text(Screens.row(list, 0), R.id.title_textview));

        // The row's etc layout opens a menu, and pick chooses the entry whose text is the
        // scrap-delete string.
        Screens.row(list, 0).findViewById(R.id.etc_layout).performClick();
        pick(cx.getString(R.string.popup_contents_more_scrap_delete));
        // The row disappears only once the delete request is answered, so the test waits for the
        // adapter to report zero items.
        ServerRule.await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(cx.getString(R.string.popup_contents_more_scrap_delete_toast), ShadowToast.getTextOfLatestToast());
    }
}
