/*
 * Covers notices in four tests. First, the paged list: 24 copies of the operator's first notice
 * make 25 in all, loaded as 20 and then 25 after a scroll, with the newest marked new until
 * opened. Second, one notice's title, tag and author, where the author opens a profile and a
 * missing id closes the screen with a toast. The last two cover app-scheme links handled by
 * HandleUrlActivity: a board link opens the list, and a kakao link builds a send intent.
 */
package com.selrilix.nameacademy.ui.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.ServerRule;
import com.selrilix.nameacademy.ui.HandleUrlActivity;
import com.selrilix.nameacademy.ui.mypage.MyProfileActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Notices: the paged list, one notice, and the app's own links through HandleUrlActivity. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Shared by every test for building intents, reading strings and reading the shadow's started
     * activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each call removes one recorded intent from the shadow's queue, so calls must follow the
     * order in which activities were started.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theListPagesByTwentyAndMarksTheNewestUntilItIsOpened() {
        // The notices added below go into the operator's notices array before any screen is built.
        JsonArray notices = server.server.operator().getAsJsonArray("notices");
        JsonObject first = notices.get(0).getAsJsonObject();
        // For i from 2 to 25 this adds 24 copies with ids "2" to "25". Each copy's date uses day
        // i, so notice 25 is the latest and 25 notices exist with the original.
        for (int i = 2; i <= 25; i++) {
            JsonObject notice = first.deepCopy();
            notice.addProperty("notice_id", String.valueOf(i));
            notice.addProperty("title", "공지 " + i);
            notice.addProperty("notice_date", String.format("2019-02-%02d 10:00:00.000", i));
            notices.add(notice);
        }
        NoticeActivity screen = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        RecyclerView list = ((SuperRecyclerView) screen.findViewById(R.id.notice_recyclerView)).getRecyclerView();
        // The first load brings 20 rows, so paging has to supply the other 5.
        ServerRule.await(() -> list.getAdapter().getItemCount() == 20);
        // Scrolling to the last loaded row, index 19, triggers the next page, which brings the
        // count to 25.
        list.scrollToPosition(19);
        ServerRule.await(() -> list.getAdapter().getItemCount() == 25);

        // Back at the top, the main looper is idled so row 0 is laid out; findViewByPosition gives
        // null for a position with no view.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getLayoutManager().findViewByPosition(0);
        // The newest notice, 25, sits at the top, so the list is ordered newest first.
        assertEquals("공지 25", ((TextView) row.findViewById(R.id.comm_title_textview)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.new_notice_image_view).getVisibility());
        // Opening the row hides its new mark and stores its id "25" as the latest notice seen.
        row.findViewById(R.id.relativelayout1).performClick();
        assertEquals(View.GONE, row.findViewById(R.id.new_notice_image_view).getVisibility());
        assertEquals("25", PreferenceManager.getDefaultSharedPreferences(app).getString("LATEST_NOTICE_ID_KEY", null));
        Intent opened = next();
        assertEquals(NoticeContentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("25", opened.getStringExtra("contentId"));
    }

    @Test
    public void aNoticeShowsItsTitleAndAuthorWhoseProfileOpensAndAMissingOneCloses() {
        NoticeContentActivity notice = Robolectric.buildActivity(NoticeContentActivity.class,
                new Intent(app, NoticeContentActivity.class).putExtra("type", "notice").putExtra("contentId", "1")).setup().get();
        TextView title = notice.findViewById(R.id.comm_content_title_textview);
        ServerRule.await(() -> title.getText().length() > 0);
        assertEquals("서비스 오픈 안내", title.getText().toString());
        assertEquals("[공지]", ((TextView) notice.findViewById(R.id.comm_content_tag_textview)).getText().toString());
        assertEquals("운영자", ((TextView) notice.findViewById(R.id.comm_author_textview)).getText().toString());
        // The notice's author is the operator, whose profile opens with user id "0".
        notice.findViewById(R.id.author_layout).performClick();
        Intent profile = next();
        assertEquals(MyProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("0", profile.getStringExtra("userId"));

        // No notice has id "99", so the screen finishes after the load fails and a toast reports
        // that the content does not exist.
        NoticeContentActivity missing = Robolectric.buildActivity(NoticeContentActivity.class,
                new Intent(app, NoticeContentActivity.class).putExtra("contentId", "99")).setup().get();
        ServerRule.await(missing::isFinishing);
        assertEquals(app.getString(R.string.error_not_exist_content), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBoardLinkOfTheAppsSchemeOpensTheNoticeList() {
        // Only create() is run, so the link is handled, and the activity marked finishing, during
        // onCreate.
        HandleUrlActivity link = Robolectric.buildActivity(HandleUrlActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("jaemok://board/notice"))).create().get();
        assertEquals(NoticeActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(link.isFinishing());
    }

    @Test
    public void theKakaoLinkSharesTheDecodedTextAppButtonAndImageIfAny() {
        Robolectric.buildActivity(HandleUrlActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("jaemok://kakao/%EC%98%A4%EB%8A%98%3Cbr%20%2F%3E%EC%A0%9C%EB%AA%A9;img.example%2Fa.jpg"))).create();
        // The started intent carries the ACTION_SEND intent in EXTRA_INTENT, the way a chooser
        // does.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("오늘\n제목\n" + app.getString(R.string.share_kakao_go) + "\nhttp://img.example/a.jpg", share.getStringExtra(Intent.EXTRA_TEXT));

        Robolectric.buildActivity(HandleUrlActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("jaemok://kakao/%EC%98%A4%EB%8A%98"))).create();
        Intent textOnly = next().getParcelableExtra(Intent.EXTRA_INTENT);
        // With no ';' part there is no image line, so the text ends with the app button string.
        assertEquals("오늘\n" + app.getString(R.string.share_kakao_go), textOnly.getStringExtra(Intent.EXTRA_TEXT));
    }
}
