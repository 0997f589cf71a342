// Stand-in for the Kakao SDK's user API: "me" is the account the session signed in as.
package com.kakao.usermgmt;

import com.kakao.auth.Session;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.callback.MeResponseCallback;
import com.kakao.usermgmt.response.model.UserProfile;

import stubs.Stubs;

public class UserManagement {
    private static final UserManagement instance = new UserManagement();

    public static UserManagement getInstance() {
        return instance;
    }

    public void requestMe(final MeResponseCallback callback) {
        Stubs.post(new Runnable() {
            @Override
            public void run() {
                String account = Session.getCurrentSession().getAccount();
                if (account == null) {
                    callback.onSessionClosed(new ErrorResult("session not open"));
                } else {
                    // onNotSignedUp is never called here, though the SDK's request can report it.
                    callback.onSuccess(new UserProfile(account));
                }
            }
        });
    }
}
