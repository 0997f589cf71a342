/*
 * Tests that act on the first card of the contest tab. contestList builds MainActivity, selects
 * tab 1, waits for the pager's first page, and returns that page's list. server.as picks the
 * acting member before the screen is built: the post's author for the delete, another member for
 * the titles.
 */
package com.selrilix.nameacademy.ui.contest;

import static com.selrilix.nameacademy.ui.Screens.pick;
import static com.selrilix.nameacademy.ui.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.ServerRule;
import com.selrilix.nameacademy.ui.Screens;
import com.selrilix.nameacademy.ui.main.MainActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A contest card in the contest tab: its author deletes it; a title is written on it once. */
@RunWith(RobolectricTestRunner.class)
public class ContestCardTest {
    @Rule
    public ServerRule server = new ServerRule();

    private final Context cx = RuntimeEnvironment.getApplication();

    private static RecyclerView contestList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab index 1 holds the contest fragment in these tests.
        main.selectTab(1);
        // Idling lets the fragment transaction for the selected tab commit before the fragment is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.mainLayout);
        // The pager's first page is created after the tab, so polling avoids reading a null
        // fragment.
        ServerRule.await(() -> tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0") != null);
        return Screens.list(tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0").getView(), R.id.lv_arena_list);
    }

    private static void write(RecyclerView list, String title) {
        ((EditText) Screens.row(list, 0).findViewById(R.id.input_title_edittext)).setText(title);
        Screens.row(list, 0).findViewById(R.id.send_comment_imageview).performClick();
    }

    @Test
    public void theAuthorDeletesTheEntry() {
        server.post("opener", "http://img/sky.jpg", "writer", null, 0);
        // The author is the acting member, so the card's menu offers delete.
        server.as("opener");
        RecyclerView list = contestList();
        Screens.row(list, 0).findViewById(R.id.etc_imageview).performClick();
        pick(cx.getString(R.string.popup_profile_delete));
        // Polls until the list has no rows, which happens once the server confirms the delete.
        ServerRule.await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(cx.getString(R.string.popup_write_delete_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSecondTitleOnTheSamePostIsRefused() {
        server.post("opener", "http://img/sky.jpg", "writer", null, 0);
        server.as("writer");
        RecyclerView list = contestList();
        write(list, "첫 제목");
        // The first title shows in the card's first comment slot once the server has stored it.
        ServerRule.await(() -> text(Screens.row(list, 0), R.id.comment1_content_textview).equals("첫 제목"));
        write(list, "둘째 제목");
        // The second title is refused with the already-wrote toast.
        ServerRule.await(() -> cx.getString(R.string.already_wrote).equals(ShadowToast.getTextOfLatestToast()));
        // The comment count stays at "1", so the refused title was not added.
        assertEquals("1", text(Screens.row(list, 0), R.id.more_comment_count_textview));
    }
}
