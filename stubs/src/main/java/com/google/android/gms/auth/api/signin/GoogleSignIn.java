// Stand-in for Google Play services' GoogleSignIn (the served play-services-auth needs Play services on the device).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    /** The account the sign-in screen's result names, or a failure with SIGN_IN_FAILED when it names none. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra(SignInHubActivity.EXTRA_ACCOUNT);
        if (id == null) {
            return new Task<>(null, new ApiException(GoogleSignInStatusCodes.SIGN_IN_FAILED));
        }
        return new Task<>(new GoogleSignInAccount(id), null);
    }
}
