// Stand-in for the Kakao SDK's sign-in kinds.
package com.kakao.auth;

public enum AuthType {
    KAKAO_TALK
}
