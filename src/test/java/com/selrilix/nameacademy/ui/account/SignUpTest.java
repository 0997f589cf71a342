/*
 * Covers a provider account with no member behind it. LoginActivity hands the type and id to
 * SnsSignUpActivity, which signs up with a chosen nickname and reports every outcome by toast.
 * signUpScreen builds that screen straight from the extras LoginActivity passes, and pressSignUp
 * types a nickname, presses the button and waits for the toast. The last test follows the terms
 * link to AgreementActivity and fetches the page its WebView loads.
 */
package com.selrilix.nameacademy.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.AccountManager;
import com.selrilix.nameacademy.api.ApiClient;
import com.selrilix.nameacademy.api.ServerRule;
import com.selrilix.nameacademy.ui.main.MainActivity;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The first sign-in of an unknown account chooses a nickname; the terms page. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void clearAccount() {
        // Without clearing it, the naver account would stay set for later tests in the same JVM.
        System.clearProperty("naver.account");
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static SnsSignUpActivity signUpScreen(String type, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SnsSignUpActivity.class).putExtra("type", type).putExtra("id", id);
        return Robolectric.buildActivity(SnsSignUpActivity.class, intent).setup().get();
    }

    private static String pressSignUp(SnsSignUpActivity screen, String nickname) {
        ((EditText) screen.findViewById(R.id.input_nickname_edittext)).setText(nickname);
        ShadowToast.reset();
        screen.findViewById(R.id.login_textview).performClick();
        // Every outcome here, success included, is reported by a toast, and the wait looks only
        // for that.
        ServerRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void anUnknownNaverAccountChoosesANicknameAndIsSignedUp() {
        System.setProperty("naver.account", "n-4004");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.naverLoginText).performClick();
        // The login screen finishes after handing over to the sign-up screen, just as after a
        // known member's sign-in.
        ServerRule.await(login::isFinishing);
        Intent signUp = started();
        assertEquals(SnsSignUpActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals("n-4004", signUp.getStringExtra("id"));

        SnsSignUpActivity screen = Robolectric.buildActivity(SnsSignUpActivity.class, signUp).setup().get();
        assertEquals(screen.getString(R.string.login_welcome_toast), pressSignUp(screen, "네이버회원"));
        assertEquals("네이버회원", AccountManager.getCurrentUser().getNick());
        assertEquals(AccountManager.getCurrentUser().getId(), ApiClient.getProperty(ApiClient.getContext(), "KeyPushUserId", ""));
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusedSignUpsShowTheirToasts() {
        // k-5005 becomes a member first. A new id with that member's nickname is refused, and so
        // is that member's id with a new nickname.
        SignInTest.member("kakao", "k-5005", "있는닉");
        SnsSignUpActivity screen = signUpScreen("kakao", "k-5006");
        assertEquals(screen.getString(R.string.login_error_signup_nickname_toast), pressSignUp(screen, "있는닉"));

        screen = signUpScreen("kakao", "k-5005");
        assertEquals(screen.getString(R.string.login_error_signup_id_already_toast), pressSignUp(screen, "새닉네임"));

        // With one sign-up allowed per day and one already made by member above, a free id and
        // nickname still hit the daily limit.
        server.server.operator().addProperty("signups_per_day", 1);
        screen = signUpScreen("kakao", "k-5006");
        assertEquals(screen.getString(R.string.login_error_signup_count_toast), pressSignUp(screen, "새닉네임"));
        // None of the three refused attempts signs anyone in or starts a screen.
        assertNull(AccountManager.getCurrentUser());
        assertNull(started());
    }

    @Test
    public void theTermsPageIsServedFromTheSetting() throws Exception {
        signUpScreen("kakao", "k-6006").findViewById(R.id.agree_textview).performClick();
        AgreementActivity terms = Robolectric.buildActivity(AgreementActivity.class, started()).setup().get();
        String url = shadowOf((WebView) terms.findViewById(R.id.webview)).getLastLoadedUrl();
        // The address is built on the server's base URL, and opening it confirms the server serves
        // the terms text.
        assertEquals(server.server.url() + "/baas/assets/subject/clause_ko.html", url);
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("이용약관"));
        }
    }
}
