// Stand-in for the Kakao SDK's "me" callback.
package com.kakao.usermgmt.callback;

import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.response.model.UserProfile;

public interface MeResponseCallback {
    void onSessionClosed(ErrorResult errorResult);

    void onNotSignedUp();

    void onSuccess(UserProfile result);
}
