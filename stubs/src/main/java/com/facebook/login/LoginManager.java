// Stand-in for the Facebook login SDK's LoginManager (naming the account needs Facebook's servers).
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

import stubs.Stubs;

/**
 * A plain sign-in as the account named by the Java system property facebook.account (no account is fixed here),
 * reported to the registered callback; with none set the callback gets onError.
 */
public class LoginManager {

    public static final String ACCOUNT_PROPERTY = "facebook.account";
    private static final LoginManager instance = new LoginManager();

    private FacebookCallback<LoginResult> callback;
    private AccessToken accessToken;

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Stubs.post(new Runnable() {
            @Override
            public void run() {
                String account = Stubs.account(ACCOUNT_PROPERTY);
                if (callback == null) {
                    return;
                }
                if (account == null) {
                    callback.onError(new FacebookException("no Facebook account set (" + ACCOUNT_PROPERTY + ")"));
                    return;
                }
                accessToken = new AccessToken(account);
                callback.onSuccess(new LoginResult(accessToken));
            }
        });
    }

    public void logOut() {
        accessToken = null;
    }
}
