/*
 * Checks logout from the settings screen. A signed-up user gets a push user id and an attendance
 * date, and the auth token is kept. After the logout click and the screen's finish, the current
 * user is null and the stored user, token, push id and attendance date are all empty strings.
 * MainActivity is started as a fresh task, and the old token sent again gets 403.
 */
package com.selrilix.nameacademy.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.AccountManager;
import com.selrilix.nameacademy.api.ApiClient;
import com.selrilix.nameacademy.api.PushManager;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.api.ServerRule;
import com.selrilix.nameacademy.model.Trophy;
import com.selrilix.nameacademy.ui.main.MainActivity;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Log out from the settings. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void logoutClearsTheUserAndTokenAndOpensTheMainScreen() {
        String id = server.signUp("me@mail.kr", "나가는회원").getId();
        // Setting a push user id and an attendance date gives logout values it must clear.
        PushManager.setUserId(id);
        AccountManager.setAttendanceDate();
        // Kept before logout, to prove afterwards that the server rejects it.
        String token = AccountManager.getAuthToken();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.loginout_textview).performClick();
        // Logout talks to the server, so the screen finishes only after the answer.
        ServerRule.await(setting::isFinishing);

        assertNull(AccountManager.getCurrentUser());
        // The default passed is null, so an empty string shows logout stores "" under the key.
        assertEquals("", ApiClient.getProperty(setting, "KeyBaasUser", null));
        assertEquals("", AccountManager.getAuthToken());
        assertEquals("", ApiClient.getProperty(setting, "KeyPushUserId", null));
        assertEquals("", ApiClient.getProperty(setting, "KeyAttendDate", null));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        // the server no longer takes the old token
        AccountManager.setAuthToken(token);
        assertEquals(403, ServerRule.call((ResponseCallback<List<Trophy>> cb) -> AccountManager.getMyTrophy(cb)).status);
    }
}
