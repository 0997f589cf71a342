// Stand-in for the Kakao SDK's sign-in session.
package com.kakao.auth;

import android.app.Activity;
import android.content.Intent;

import com.kakao.util.exception.KakaoException;

import java.util.ArrayList;
import java.util.List;

import stubs.Stubs;

/**
 * open() signs in as the account named by the Java system property kakao.account (no account is fixed here) and
 * tells the callbacks; with none set the opening fails.
 */
public class Session {

    public static final String ACCOUNT_PROPERTY = "kakao.account";
    private static final Session current = new Session();

    private final List<ISessionCallback> callbacks = new ArrayList<>();
    private String account;

    public static Session getCurrentSession() {
        return current;
    }

    public void addCallback(ISessionCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(ISessionCallback callback) {
        callbacks.remove(callback);
    }

    public void open(AuthType authType, Activity activity) {
        Stubs.post(new Runnable() {
            @Override
            public void run() {
                account = Stubs.account(ACCOUNT_PROPERTY);
                // A copy: callbacks remove themselves while being told.
                for (ISessionCallback callback : new ArrayList<>(callbacks)) {
                    if (account != null) {
                        callback.onSessionOpened();
                    } else {
                        callback.onSessionOpenFailed(new KakaoException("no Kakao account set (" + ACCOUNT_PROPERTY + ")"));
                    }
                }
            }
        });
    }

    /** Sign-in happens without another activity, so no result is ever Kakao's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** The signed-in account, or null when the session is not open. */
    public String getAccount() {
        return account;
    }
}
