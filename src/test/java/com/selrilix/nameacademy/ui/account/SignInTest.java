/*
 * Tests sign-in from LoginActivity for the kakao, google and facebook buttons. The account each
 * provider reports is set through a system property, which is cleared after every test. member
 * registers an account on the server and signs it out, so each login starts with no user or token.
 * Success is checked in AccountManager, in stored properties, in the started MainActivity's intent
 * and in the drawer; refusal through a toast and the absence of both.
 */
package com.selrilix.nameacademy.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.AccountManager;
import com.selrilix.nameacademy.api.ApiClient;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.api.ServerRule;
import com.selrilix.nameacademy.model.Trophy;
import com.selrilix.nameacademy.model.UserStats;
import com.selrilix.nameacademy.ui.main.MainActivity;
import java.util.List;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Sign-in from LoginActivity, through the providers' stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void clearAccounts() {
        // System properties outlive a test, so without clearing them a later test would sign in
        // with an earlier account.
        System.clearProperty("kakao.account");
        System.clearProperty("facebook.account");
        System.clearProperty("google.account");
    }

    /** A member of that provider, signed out on this device. */
    static UserStats member(String type, String id, String nick) {
        // call runs the API with a callback and hands back its result; value is the user the
        // server created.
        UserStats user = ServerRule.call((ResponseCallback<UserStats> cb) -> AccountManager.SignUpAccount(ApiClient.getContext(), type, id, nick, id, cb)).value;
        AccountManager.setCurrentUser(null);
        // Emptying the token as well as the user makes the device look signed out, so the login
        // must obtain a fresh token.
        AccountManager.setAuthToken("");
        return user;
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void kakaoSignInStoresTheUserAndShowsTheNicknameInTheDrawer() {
        UserStats member = member("kakao", "k-1001", "카카오회원");
        System.setProperty("kakao.account", "k-1001");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.kakaoLoginText).performClick();
        ServerRule.await(login::isFinishing);

        assertEquals(member.getId(), AccountManager.getCurrentUser().getId());
        // The user stored under KeyBaasUser holds the nickname, which shows the signed-in user was
        // persisted.
        assertTrue(ApiClient.getProperty(login, "KeyBaasUser", "").contains("카카오회원"));
        // the stored token is the server's: a call that needs the member is answered
        assertEquals(0, ServerRule.call((ResponseCallback<List<Trophy>> cb) -> AccountManager.getMyTrophy(cb)).status);
        assertEquals(member.getId(), ApiClient.getProperty(ApiClient.getContext(), "KeyPushUserId", ""));
        Intent next = started();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The flags are compared exactly: MainActivity starts in a new, cleared task, and no other
        // flag may be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TextView nickname = main.getSupportFragmentManager().findFragmentById(R.id.navigationDrawer).getView().findViewById(R.id.nickname_textview);
        assertEquals("카카오회원", nickname.getText().toString());
    }

    @Test
    public void googleSignInTakesTheAccountFromItsSignInScreen() {
        UserStats member = member("google", "g-2002", "구글회원");
        System.setProperty("google.account", "g-2002");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.googleLoginText).performClick();
        // Google sign-in goes through startActivityForResult with request code 1111. The hub
        // activity is built from that intent, and its result is fed back to the login screen as
        // the system would deliver it.
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(1111, signIn.requestCode);
        Activity hub = Robolectric.buildActivity(SignInHubActivity.class, signIn.intent).setup().get();
        shadowOf(login).receiveResult(signIn.intent, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        ServerRule.await(login::isFinishing);

        assertEquals(member.getId(), AccountManager.getCurrentUser().getId());
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void aRefusedLoginShowsItsToastAndNoSignUp() {
        member("facebook", "f-3003", "페북회원");
        // Setting login_failures to 0 on the server is what makes this facebook login refused.
        server.server.operator().addProperty("login_failures", 0);
        System.setProperty("facebook.account", "f-3003");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.facebookLoginText).performClick();
        // The screen finishes on refusal too, so the checks below tell this ending apart from a
        // success.
        ServerRule.await(login::isFinishing);

        assertEquals(login.getString(R.string.login_error_signup_block), ShadowToast.getTextOfLatestToast());
        assertNull(started());
        assertNull(AccountManager.getCurrentUser());
    }
}
