// Stand-in for the Naver login SDK's OAuthLogin.
package com.nhn.android.naverlogin;

import android.app.Activity;
import android.content.Context;

import com.nhn.android.naverlogin.data.OAuthErrorCode;

import stubs.Stubs;

/**
 * Signs in as the account named by the Java system property naver.account (no account is fixed here) and hands
 * back the access token "naver-<account>" of type "Bearer", which the backend stand-in's Naver profile endpoint
 * answers with that account as the user id. With no account set the sign-in fails with CLIENT_USER_CANCEL.
 */
public class OAuthLogin {

    public static final String ACCOUNT_PROPERTY = "naver.account";
    public static final String TOKEN_PREFIX = "naver-";
    /** Tokens last an hour. */
    private static final long TOKEN_LIFETIME_SECONDS = 3600;
    private static final OAuthLogin instance = new OAuthLogin();

    private String account;
    private long expiresAt;
    private OAuthErrorCode lastErrorCode;
    private String lastErrorDesc;

    public static OAuthLogin getInstance() {
        return instance;
    }

    public void init(Context context, String clientId, String clientSecret, String clientName) {
    }

    public void startOauthLoginActivity(Activity activity, final OAuthLoginHandler handler) {
        Stubs.post(new Runnable() {
            @Override
            public void run() {
                account = Stubs.account(ACCOUNT_PROPERTY);
                if (account == null) {
                    lastErrorCode = OAuthErrorCode.CLIENT_USER_CANCEL;
                    lastErrorDesc = "no Naver account set (" + ACCOUNT_PROPERTY + ")";
                    handler.run(false);
                    return;
                }
                lastErrorCode = null;
                lastErrorDesc = null;
                expiresAt = System.currentTimeMillis() / 1000 + TOKEN_LIFETIME_SECONDS;
                handler.run(true);
            }
        });
    }

    public String getAccessToken(Context context) {
        return account == null ? null : TOKEN_PREFIX + account;
    }

    public String getRefreshToken(Context context) {
        return account == null ? null : TOKEN_PREFIX + "refresh-" + account;
    }

    /** Seconds since 1970 when the access token stops working. */
    public long getExpiresAt(Context context) {
        return expiresAt;
    }

    public String getTokenType(Context context) {
        return account == null ? null : "Bearer";
    }

    public String refreshAccessToken(Context context) {
        if (account == null) {
            return null;
        }
        expiresAt = System.currentTimeMillis() / 1000 + TOKEN_LIFETIME_SECONDS;
        return getAccessToken(context);
    }

    public OAuthErrorCode getLastErrorCode(Context context) {
        return lastErrorCode;
    }

    public String getLastErrorDesc(Context context) {
        return lastErrorDesc;
    }
}
