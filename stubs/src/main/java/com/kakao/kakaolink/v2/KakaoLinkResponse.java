// Stand-in for the Kakao SDK's link response (v2).
package com.kakao.kakaolink.v2;

public class KakaoLinkResponse {
    KakaoLinkResponse() {
    }
}
