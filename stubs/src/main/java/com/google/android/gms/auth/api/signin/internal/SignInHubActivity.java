// Stand-in for Google sign-in's own screen.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import stubs.Stubs;

/**
 * Signs in as the account named by the Java system property google.account (no account is fixed here) and finishes
 * at once with a result that names it; with none set the result names no account.
 */
public class SignInHubActivity extends Activity {

    public static final String ACCOUNT_PROPERTY = "google.account";
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String account = Stubs.account(ACCOUNT_PROPERTY);
        setResult(account == null ? RESULT_CANCELED : RESULT_OK, new Intent().putExtra(EXTRA_ACCOUNT, account));
        finish();
    }
}
