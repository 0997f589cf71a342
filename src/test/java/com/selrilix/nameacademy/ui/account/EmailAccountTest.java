/*
 * Drives the email sign-up, sign-in and password-reset screens through submit. submit fills
 * EditTexts, presses login_textview and returns the toast that follows. Each test reuses one
 * screen for several submissions, going from refused input to accepted input. A success is checked
 * through AccountManager's current user and a started MainActivity, or, for the reset screen,
 * through the screen finishing.
 */
package com.selrilix.nameacademy.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.AccountManager;
import com.selrilix.nameacademy.api.ServerRule;
import com.selrilix.nameacademy.ui.main.MainActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The deprecated email screens, started directly (nothing in the app starts them). */
@RunWith(RobolectricTestRunner.class)
public class EmailAccountTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Takes the next started intent off the queue, or null if none is left. Each call uses up one
     * entry.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Types the texts into the fields, presses the button and returns the toast it leads to. */
    private static String submit(Activity screen, int[] fields, String... texts) {
        // fields and texts are paired by index, so texts needs at least as many entries as fields.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) screen.findViewById(fields[i])).setText(texts[i]);
        }
        // Clearing old toasts lets the wait below tell this press's toast from an earlier one.
        ShadowToast.reset();
        // ButterKnife takes the next click only after the main looper ran once (as between two taps)
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.login_textview).performClick();
        // A press ends in a toast, in the screen finishing, or both. The returned text is null
        // when the screen only finished.
        ServerRule.await(() -> ShadowToast.getTextOfLatestToast() != null || screen.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void emailSignUpChecksTheFieldsAndSignsUp() {
        EmailSignUpActivity screen = Robolectric.buildActivity(EmailSignUpActivity.class).setup().get();
        int[] fields = {R.id.input_email_edittext, R.id.input_password_edittext, R.id.input_confirm_password_edittext, R.id.input_nickname_edittext};
        assertEquals(screen.getString(R.string.login_error_signup_id_wrong_toast), submit(screen, fields, "", "", "", ""));
        // A five-character password is refused and the six-character one in the next line is
        // accepted, with the same other fields.
        assertEquals(screen.getString(R.string.login_error_signup_pw_toast), submit(screen, fields, "me@mail.kr", "12345", "12345", "메일회원"));
        assertEquals(screen.getString(R.string.login_welcome_toast), submit(screen, fields, "me@mail.kr", "123456", "123456", "메일회원"));
        assertEquals("메일회원", AccountManager.getCurrentUser().getNick());
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void emailSignInRefusesAWrongPasswordAndSignsIn() {
        // The member is created through the server and then signed out, so the login screen starts
        // with no current user.
        String id = server.signUp("me@mail.kr", "메일회원").getId();
        AccountManager.setCurrentUser(null);
        EmailLoginActivity screen = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
        int[] fields = {R.id.input_email_edittext, R.id.input_password_edittext};
        assertEquals(screen.getString(R.string.login_error_signup_id_wrong_toast), submit(screen, fields, "", ""));
        assertEquals(screen.getString(R.string.login_error_id_toast), submit(screen, fields, "me@mail.kr", "wrong"));
        // The toast of a successful sign-in is not checked. Success is read from the current user
        // and from the started MainActivity.
        submit(screen, fields, "me@mail.kr", "pw");
        assertEquals(id, AccountManager.getCurrentUser().getId());
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void passwordResetIsAskedForAMemberEmail() {
        server.signUp("me@mail.kr", "메일회원");
        EmailLoginActivity login = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
        // The link starts FindPasswordActivity, and the screen is built from that queued intent.
        login.findViewById(R.id.find_passwrod_textview).performClick();
        FindPasswordActivity screen = Robolectric.buildActivity(FindPasswordActivity.class, started()).setup().get();
        int[] fields = {R.id.input_email_edittext};
        // An address without a domain fails the format check. An unknown address is refused and
        // keeps the screen open. Only a member's address finishes it.
        assertEquals(screen.getString(R.string.login_error_signup_id_wrong_toast), submit(screen, fields, "me@"));
        assertEquals(screen.getString(R.string.login_error_find_pw_toast), submit(screen, fields, "who@mail.kr"));
        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(R.string.find_pw_text), submit(screen, fields, "me@mail.kr"));
        assertTrue(screen.isFinishing());
    }
}
