/*
 * Checks withdrawal from the profile editing screen. The drop row on MyProfileModifyActivity
 * starts SignDropActivity, which is built from the intent Robolectric recorded. Confirming there
 * finishes that screen, shows a toast and clears the current user. It also restarts MainActivity
 * as a fresh task. Afterwards the server answers 404 both to a profile lookup by the old id and to
 * a sign-in with the same email.
 */
package com.selrilix.nameacademy.ui.mypage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.AccountManager;
import com.selrilix.nameacademy.api.ApiClient;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.api.ServerRule;
import com.selrilix.nameacademy.model.UserStats;
import com.selrilix.nameacademy.ui.main.MainActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Withdraw from the profile editing screen. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Pops the next intent recorded by the application shadow. Each call consumes one, so the
     * first call here returns the drop screen's intent and the second returns MainActivity's.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void withdrawingForgetsTheAccountAndOpensTheMainScreenSignedOut() {
        // The id is kept so the profile lookup after withdrawal can ask for the same account.
        String id = server.signUp("me@mail.kr", "탈퇴회원").getId();
        MyProfileModifyActivity modify = Robolectric.buildActivity(MyProfileModifyActivity.class).setup().get();
        modify.findViewById(R.id.sign_drop_textview).performClick();
        // Building from the recorded intent hands the drop screen whatever extras the modify
        // screen put on it.
        SignDropActivity drop = Robolectric.buildActivity(SignDropActivity.class, started()).setup().get();
        drop.findViewById(R.id.sign_drop_textview).performClick();
        // The withdrawal request answers asynchronously, and the screen finishes only after it
        // does.
        ServerRule.await(drop::isFinishing);

        assertEquals(drop.getString(R.string.signup_leavemember_toast), ShadowToast.getTextOfLatestToast());
        assertNull(AccountManager.getCurrentUser());
        Intent next = started();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The flags are compared exactly, so any extra flag on the intent would fail this.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        // A 404 both by id and by sign-in shows the account is gone on the server, not only
        // forgotten locally.
        assertEquals(404, ServerRule.call((ResponseCallback<UserStats> cb) -> AccountManager.getMyProfileInfo(id, cb)).status);
        assertEquals(404, ServerRule.call((ResponseCallback<UserStats> cb) -> AccountManager.SignInAccount(ApiClient.getContext(), "email", "me@mail.kr", "pw", cb)).status);
    }
}
