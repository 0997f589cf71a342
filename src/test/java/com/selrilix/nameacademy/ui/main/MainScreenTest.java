/*
 * Robolectric tests of the main activity against the ServerRule server. They cover the notice
 * popup and its one-day hide stored in default preferences, the rating prompt driven by the visit
 * count, tab switching from each tab's header, and the "board" and "contentId" extras that route
 * to a tab and a content screen. The package-visible helpers count, shown, awaitReplies and slide
 * are static, and MainAdsTest reuses shown and awaitReplies. Activities are launched through
 * start, which idles the main looper so posted work has run. next takes started intents one at a
 * time from the application's shadow, so each call consumes one.
 */
package com.selrilix.nameacademy.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.ServerRule;
import com.selrilix.nameacademy.ui.account.LoginActivity;
import com.selrilix.nameacademy.ui.award.AwardFragment;
import com.selrilix.nameacademy.ui.comm.CommContentActivity;
import com.selrilix.nameacademy.ui.comm.CommFragment;
import com.selrilix.nameacademy.ui.comment.CommentActivity;
import com.selrilix.nameacademy.ui.common.PushListActivity;
import com.selrilix.nameacademy.ui.common.YesNoDialog;
import com.selrilix.nameacademy.ui.contest.ContestFragment;
import com.selrilix.nameacademy.ui.factory.FactoryContentActivity;
import com.selrilix.nameacademy.ui.factory.FactoryFragment;
import com.selrilix.nameacademy.ui.humor.HumorContentActivity;
import com.selrilix.nameacademy.ui.humor.HumorFragment;
import com.selrilix.nameacademy.ui.notice.NoticeActivity;
import com.selrilix.nameacademy.ui.notice.NoticeDialog;
import com.selrilix.nameacademy.ui.rank.RankActivity;
import com.selrilix.nameacademy.util.CommonUtils;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The main screen: the latest notice, the rate prompt, the tabs' headers and content opened from extras. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The test uses the application's default preferences directly, both to seed the notice keys
     * before a start and to check what the screen wrote.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * Counts every dialog of the type shown during this test, dismissed ones included. For
     * example, a notice that was closed still counts 1, which is why the second start in the first
     * test expects 1.
     */
    static int count(Class<? extends Dialog> type) {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            n += type.isInstance(d) ? 1 : 0;
        }
        return n;
    }

    /**
     * Unlike count, this skips dismissed dialogs and returns the first dialog of the type that is
     * still showing, or null when none is.
     */
    static Dialog shown(Class<? extends Dialog> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    /** Idles until every request is answered and its progress dialog is gone. */
    static void awaitReplies() {
        // A showing dialog whose content view has a ProgressBar as its first child is treated as a
        // progress dialog, and the wait lasts until none is left.
        ServerRule.awaitIdle();
        ServerRule.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0) instanceof ProgressBar) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Lets the drawer's slide run to its end. */
    static void slide(MainActivity main) {
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        // Fifty steps of 20 ms give the drawer one second of simulated time to finish opening.
        for (int frame = 0; frame < 50; frame++) {
            // Robolectric draws no frames: the slide goes on where drawing would call computeScroll
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    private MainActivity start(String board, String contentId) {
        // Null extras are allowed, so start(null, null) launches with no board to route to.
        Intent intent = new Intent(app, MainActivity.class).putExtra("board", board).putExtra("contentId", contentId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Idling here lets the work posted during setup, such as the tab switch or the content
        // launch, run before the test reads anything.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static Fragment tab(MainActivity main) {
        // The fragment in the main layout is the current tab, and its class is how these tests
        // identify which tab is showing.
        return main.getSupportFragmentManager().findFragmentById(R.id.mainLayout);
    }

    private Intent next() {
        // Each call removes the intent from the queue, so a test that expects two launches calls
        // it twice.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Stores notice id "1" with a hide-until time minutesFromNow away, formatted "yyyy-MM-dd
     * HH:mm:ss". A value of 1 puts the time in the future and -1 puts it in the past.
     */
    private void storeHideTime(int minutesFromNow) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.MINUTE, minutesFromNow);
        prefs.edit().putString("LATEST_NOTICE_ID_KEY", "1")
                .putString("HIDE_NOTICE_ONE_DAY_KEY", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA).format(time.getTime())).apply();
    }

    @Test
    public void theLatestNoticePopsUpAndDontShowHidesItAndTheNewBadgesForADay() {
        MainActivity main = start(null, null);
        // The notice dialog appears only once the server has answered, so the test waits for it
        // instead of asserting right away.
        ServerRule.await(() -> count(NoticeDialog.class) == 1);
        Dialog notice = shown(NoticeDialog.class);
        assertEquals("서비스 오픈 안내", ((TextView) notice.findViewById(R.id.dialog_notice_title_text_view)).getText().toString());
        // The tab header's badge and the drawer's badge are looked up separately, because both
        // must go from visible to gone.
        View tabBadge = tab(main).getView().findViewById(R.id.new_notice_image_view);
        View drawerBadge = main.getSupportFragmentManager().findFragmentById(R.id.navigationDrawer).getView().findViewById(R.id.new_notice_image_view);
        assertEquals(View.VISIBLE, tabBadge.getVisibility());
        assertEquals(View.VISIBLE, drawerBadge.getVisibility());

        // The checkbox is ticked before close, so the close stores the one-day hide instead of
        // just dismissing.
        notice.findViewById(R.id.dialog_notice_no_more_show_check_box).performClick();
        notice.findViewById(R.id.dialog_notice_close_button).performClick();

        assertEquals("1", prefs.getString("LATEST_NOTICE_ID_KEY", null));
        assertTrue(prefs.getBoolean("IS_LATEST_NOTICE_SEEN_KEY", false));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Only the first 13 characters, "yyyy-MM-dd HH", are compared with the time one day from
        // now, so the stored seconds and minutes do not matter.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH", Locale.KOREA).format(tomorrow.getTime()), prefs.getString("HIDE_NOTICE_ONE_DAY_KEY", "").substring(0, 13));
        assertEquals(View.GONE, tabBadge.getVisibility());
        assertEquals(View.GONE, drawerBadge.getVisibility());

        // Relaunching while the hide is active must show no new notice, so the count stays at the
        // 1 left over from the first dialog.
        start(null, null);
        awaitReplies();
        assertEquals(1, count(NoticeDialog.class));
    }

    @Test
    public void theSameNoticeIsHiddenOnlyUntilTheStoredTime() {
        // With the hide time one minute ahead and the same notice id, no notice dialog is shown.
        storeHideTime(1);
        start(null, null);
        awaitReplies();
        assertEquals(0, count(NoticeDialog.class));

        // With the hide time one minute in the past, the same notice comes back.
        storeHideTime(-1);
        start(null, null);
        ServerRule.await(() -> count(NoticeDialog.class) == 1);
    }

    @Test
    public void theSecondVisitAsksForARatingAndOkOpensTheMarketOnce() {
        // With one stored visit, this creation is the second visit and shows the prompt. Only
        // create is run, so the dialog comes up during creation.
        CommonUtils.setVisitCount("1");
        Robolectric.buildActivity(MainActivity.class).create();
        shown(YesNoDialog.class).findViewById(R.id.ok_textview).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), next().getDataString());

        // Four stored visits make this the fifth visit, which is otherwise a prompt visit. Because
        // OK was already pressed, the count stays at 1.
        CommonUtils.setVisitCount("4");
        Robolectric.buildActivity(MainActivity.class).create();
        assertEquals(1, count(YesNoDialog.class));
    }

    @Test
    public void theRatePromptComesOnVisitsTwoFiveAndTen() {
        List<Integer> prompted = new ArrayList<>();
        // The loop starts from this test's own fresh visit count and creates the activity eleven
        // times, noting each visit whose creation added a prompt.
        for (int visit = 1; visit <= 11; visit++) {
            int before = count(YesNoDialog.class);
            Robolectric.buildActivity(MainActivity.class).create();
            if (count(YesNoDialog.class) > before) {
                prompted.add(visit);
            }
        }
        assertEquals(Arrays.asList(2, 5, 10), prompted);
    }

    @Test
    public void eachTabsHeaderSwitchesTabsOpensTheDrawerRankingAndPushList() {
        MainActivity main = start(null, null);
        int[] buttons = {R.id.tab_award, R.id.tab_contest, R.id.tab_factory, R.id.tab_humor, R.id.tab_comm};
        Class<?>[] tabs = {AwardFragment.class, ContestFragment.class, FactoryFragment.class, HumorFragment.class, CommFragment.class};
        // The loop starts at 1 and wraps with i % 5, so the clicks go to contest, factory, humor,
        // comm and finally award (5 % 5 = 0), ending on the tab it started from. Each click uses
        // the header inside the current tab's own view.
        for (int i = 1; i <= tabs.length; i++) {
            tab(main).getView().findViewById(buttons[i % 5]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tabs[i % 5], tab(main).getClass());
        }

        // After the loop the award tab is current again, and its header holds the drawer, rank and
        // push controls.
        View header = tab(main).getView();
        header.findViewById(R.id.drawer_imageview).performClick();
        slide(main);
        assertTrue(DrawerFragment.isOpenDrawer());
        header.findViewById(R.id.rank_imageview).performClick();
        assertEquals(RankActivity.class.getName(), next().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        // With no one signed in, the push control leads to the login screen.
        header.findViewById(R.id.push_layout).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        // After signing up, the same push control opens the push list instead.
        server.signUp("me@b.c", "회원");
        shadowOf(Looper.getMainLooper()).idle();
        header.findViewById(R.id.push_layout).performClick();
        assertEquals(PushListActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void boardExtrasOpenTheContentAndANoticeWithoutIdOpensTheNoticeList() {
        // This case sends the extras to an activity that is already running, through newIntent,
        // rather than at launch.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.newIntent(new Intent(app, MainActivity.class).putExtra("board", "comm").putExtra("contentId", "42"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CommFragment.class, tab(controller.get()).getClass());
        Intent opened = next();
        assertEquals(CommContentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("42", opened.getStringExtra("contentId"));

        // A "notice" board with a null contentId opens the notice list and leaves the award tab
        // current.
        MainActivity main = start("notice", null);
        assertEquals(NoticeActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(AwardFragment.class, tab(main).getClass());
    }

    @Test
    public void eachBoardMapsToItsTabAndContentScreen() {
        // Each row holds the board extra, the expected tab index into tabs, the expected content
        // screen and the expected "type" extra. Factory expects no type at all, and notice maps to
        // tab 0 but opens CommContentActivity with type "notice".
        String[][] boards = {
                {"award", "0", CommentActivity.class.getName(), "award"},
                {"contest", "1", CommentActivity.class.getName(), "contest"},
                {"factory", "2", FactoryContentActivity.class.getName(), null},
                {"humor", "3", HumorContentActivity.class.getName(), "humor"},
                {"comm", "4", CommContentActivity.class.getName(), "comm"},
                {"notice", "0", CommContentActivity.class.getName(), "notice"}};
        Class<?>[] tabs = {AwardFragment.class, ContestFragment.class, FactoryFragment.class, HumorFragment.class, CommFragment.class};
        for (String[] board : boards) {
            MainActivity main = start(board[0], "7");
            // The board name is the assertion message, so a failure names the row that broke.
            assertEquals(board[0], tabs[Integer.parseInt(board[1])], tab(main).getClass());
            Intent opened = next();
            assertEquals(board[2], opened.getComponent().getClassName());
            assertEquals("7", opened.getStringExtra("contentId"));
            assertEquals(board[3], opened.getStringExtra("type"));
        }
    }
}
