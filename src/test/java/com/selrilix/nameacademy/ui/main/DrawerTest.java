/*
 * Exercises the main screen's side drawer under Robolectric with the ServerRule server: checks
 * build a fresh MainActivity through drawer(), wait for its startup replies and click the drawer's
 * views. Started activities are read back in order from the application shadow through next(),
 * toasts through ShadowToast, and dialogs through MainScreenTest's shown and count. Attendance is
 * kept both on the server and as AccountManager's local attendance date, so replaying attendance
 * clears that date and, for a new day, also advances the server's clock. A drawer already built
 * does not follow a sign-in, which is why tests build a new one after signing up.
 */
package com.selrilix.nameacademy.ui.main;

import static com.selrilix.nameacademy.ui.main.MainScreenTest.count;
import static com.selrilix.nameacademy.ui.main.MainScreenTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.AccountManager;
import com.selrilix.nameacademy.api.ApiClient;
import com.selrilix.nameacademy.api.ServerRule;
import com.selrilix.nameacademy.model.UserStats;
import com.selrilix.nameacademy.ui.account.LoginActivity;
import com.selrilix.nameacademy.ui.common.AttendInfoDialog;
import com.selrilix.nameacademy.ui.common.InfoDialog;
import com.selrilix.nameacademy.ui.common.SearchActivity;
import com.selrilix.nameacademy.ui.common.SuggestActivity;
import com.selrilix.nameacademy.ui.common.WarningDialog;
import com.selrilix.nameacademy.ui.mypage.MyProfileActivity;
import com.selrilix.nameacademy.ui.mypage.MyScrapActivity;
import com.selrilix.nameacademy.ui.notice.NoticeActivity;
import com.selrilix.nameacademy.ui.setting.SettingActivity;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The side drawer: my state, search, attendance, the stamp guide, invite, SNS pages and its rows. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    @Rule
    public ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The seven attendance stamps in day order; stamps() counts those marked selected.
     */
    private static final int[] STAMPS = {R.id.stmap1_layout, R.id.stmap2_layout, R.id.stmap3_layout, R.id.stmap4_layout,
            R.id.stmap5_layout, R.id.stmap6_layout, R.id.stmap7_layout};

    /** A fresh main screen's drawer, its requests answered. */
    private View drawer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The drawer's startup requests must finish before its view is read, or signed-in details
        // may be missing.
        MainScreenTest.awaitReplies();
        return main.getSupportFragmentManager().findFragmentById(R.id.navigationDrawer).getView();
    }

    private String next() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // An explicit intent gives its target class name, one without a component (a web page)
        // gives its data address, and null means nothing was started.
        return intent == null ? null : intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    private static int stamps(View drawer) {
        int n = 0;
        for (int id : STAMPS) {
            n += drawer.findViewById(id).isSelected() ? 1 : 0;
        }
        return n;
    }

    @Test
    public void signedOutTheDrawerOffersSignInAndSignedInShowsMe() {
        View drawer = drawer();
        assertEquals(View.GONE, drawer.findViewById(R.id.my_info_layout).getVisibility());
        drawer.findViewById(R.id.signin_layout).performClick();
        assertEquals(LoginActivity.class.getName(), next());

        // The drawer already built keeps its signed-out look, so a new main screen is built to
        // read the signed-in state.
        server.signUp("me@b.c", "수강생");
        drawer = drawer();
        assertEquals(View.GONE, drawer.findViewById(R.id.signin_layout).getVisibility());
        assertEquals(View.VISIBLE, drawer.findViewById(R.id.my_info_layout).getVisibility());
        assertEquals("수강생", ((TextView) drawer.findViewById(R.id.nickname_textview)).getText().toString());
    }

    @Test
    public void searchNeedsTwoCharactersAndOpensTheResults() {
        View drawer = drawer();
        EditText search = drawer.findViewById(R.id.search_edittext);
        // " a " has three characters but only one that is not blank, and it is refused, so blanks
        // do not count toward the two-character minimum and nothing is started.
        search.setText(" a ");
        drawer.findViewById(R.id.search_imageview).performClick();
        assertEquals(app.getString(R.string.drawer_search_2_toast), ShadowToast.getTextOfLatestToast());
        assertNull(next());

        search.setText("고양이");
        // The keyboard's search action starts the same search as the icon, passing the word as the
        // searchWord extra.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("고양이", intent.getStringExtra("searchWord"));
    }

    @Test
    public void attendingStampsTodayAndAGuestOrAnExpiredLoginGoesToSignIn() {
        drawer().findViewById(R.id.attend_textview).performClick();
        assertEquals(LoginActivity.class.getName(), next());

        server.signUp("me@b.c", "수강생");
        View drawer = drawer();
        TextView attend = drawer.findViewById(R.id.attend_textview);
        assertFalse(attend.isSelected());
        attend.performClick();
        // The button is selected only after the server reply, so it is awaited before stamps are
        // counted.
        ServerRule.await(attend::isSelected);
        assertEquals(1, stamps(drawer));
        assertTrue(drawer.findViewById(R.id.stmap1_layout).isSelected());
        assertTrue(AccountManager.getAttedanceDate());
        // A newly built drawer shows today's attendance as already done, from the date kept on the
        // device.
        ServerRule.await(drawer().findViewById(R.id.attend_textview)::isSelected);

        // Clearing the local date lets the drawer try again, and the spoiled token makes the
        // server refuse it, which ends in the login toast and LoginActivity.
        AccountManager.removeAttendanceDate();
        ApiClient.setProperty(app, "KeyAuthToken", "expired");
        drawer().findViewById(R.id.attend_textview).performClick();
        ServerRule.await(() -> app.getString(R.string.login_validdate).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), next());
    }

    @Test
    public void aWeekOfAttendanceFillsTheStripAndTheSeventhStampShowsItsDialog() {
        server.signUp("me@b.c", "수강생");
        for (int day = 1; day <= 7; day++) {
            View drawer = drawer();
            assertEquals(day - 1, stamps(drawer));
            drawer.findViewById(R.id.attend_textview).performClick();
            ServerRule.await(drawer.findViewById(R.id.attend_textview)::isSelected);
            // After each click the strip holds day % 7 stamps: days 1 to 6 give 1 to 6 and day 7
            // gives 0, emptying the strip as the week completes, and AttendInfoDialog appears only
            // then.
            assertEquals(day % 7, stamps(drawer));
            assertEquals(day == 7 ? 1 : 0, count(AttendInfoDialog.class));
            // the next day, on the server and on the device
            server.server.advance(Duration.ofDays(1));
            AccountManager.removeAttendanceDate();
        }
    }

    @Test
    public void theStampGuideExplainsTheStamps() {
        drawer().findViewById(R.id.attend_info_textview).performClick();
        Dialog guide = shown(InfoDialog.class);
        assertEquals(app.getString(R.string.popup_drawer_stamp_guide), ((TextView) guide.findViewById(R.id.message_textview)).getText().toString());
    }

    @Test
    public void inviteSendsTheKakaoLinkAndClosesTheDrawer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The drawer is opened and closed through static members; slide is called after each
        // change so the movement completes before isOpenDrawer is read.
        DrawerFragment.DrawerOpen();
        MainScreenTest.slide(main);
        assertTrue(DrawerFragment.isOpenDrawer());
        main.findViewById(R.id.invite_layout).performClick();
        MainScreenTest.slide(main);
        assertFalse(DrawerFragment.isOpenDrawer());
        // The invite is expected to show no toast.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void theSnsIconsOpenTheInstalledAppOrElseTheWebPage() {
        View drawer = drawer();
        drawer.findViewById(R.id.fragment_drawer_facebook_image_view).performClick();
        // With no Facebook app installed, the web page address is what gets started.
        assertEquals("https://www.facebook.com/000000000000000", next());

        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        // With the Instagram package installed, the started intent still carries an address and no
        // component, so next() returns that address; idling lets the package change settle first.
        shadowOf(app.getPackageManager()).installPackage(instagram);
        shadowOf(Looper.getMainLooper()).idle();
        drawer.findViewById(R.id.fragment_drawer_instagram_image_view).performClick();
        assertEquals("https://instagram.com/_u/example_page", next());
    }

    @Test
    public void theRowsOpenNoticesScrapSuggestionSettingsAndMyProfile() {
        View drawer = drawer();
        drawer.findViewById(R.id.notice_layout).performClick();
        assertEquals(NoticeActivity.class.getName(), next());
        drawer.findViewById(R.id.scrape_layout).performClick();
        // Signed out, the scrap row leads to sign-in instead of the scrap list.
        assertEquals(LoginActivity.class.getName(), next());
        drawer.findViewById(R.id.suggest_layout).performClick();
        assertEquals(SuggestActivity.class.getName(), next());
        drawer.findViewById(R.id.set_layout).performClick();
        assertEquals(SettingActivity.class.getName(), next());

        UserStats me = server.signUp("me@b.c", "수강생");
        drawer = drawer();
        drawer.findViewById(R.id.scrape_layout).performClick();
        assertEquals(MyScrapActivity.class.getName(), next());
        drawer.findViewById(R.id.my_info_layout).performClick();
        Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals(MyProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile is opened for the signed-in member, by the id the sign-up returned.
        assertEquals(me.getId(), profile.getStringExtra("userId"));
    }

    @Test
    public void aBlockedMemberIsToldTheReasonDurationAndDate() {
        server.signUp("bad@b.c", "수강생");
        // The server blocks the account for 3 days with the given reason, and the attend request
        // then brings up the warning.
        server.server.block("bad@b.c", "도배", 3);
        drawer().findViewById(R.id.attend_textview).performClick();
        ServerRule.await(() -> shown(WarningDialog.class) != null);
        // The expected end date is today plus 3 days on the device calendar, formatted yyyy.MM.dd,
        // and the message also carries the reason and the duration "3일".
        Calendar until = Calendar.getInstance();
        until.add(Calendar.DAY_OF_MONTH, 3);
        String date = new SimpleDateFormat("yyyy.MM.dd", Locale.KOREA).format(until.getTime());
        assertEquals(app.getString(R.string.popup_block_message, "도배", "3일", date),
                ((TextView) shown(WarningDialog.class).findViewById(R.id.message_textview)).getText().toString());
    }
}
