// Stand-in for the Naver login SDK's error codes.
package com.nhn.android.naverlogin.data;

public enum OAuthErrorCode {
    /** The sign-in was not completed; the stand-in reports it when no account is set. */
    CLIENT_USER_CANCEL("user_cancel"),
    CLIENT_ERROR_CONNECTION_ERROR("connection_error");

    private final String code;

    OAuthErrorCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
