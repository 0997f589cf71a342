// Stand-in for the Kakao SDK's link callback (v2).
package com.kakao.kakaolink.v2;

import com.kakao.network.ErrorResult;

public abstract class KakaoLinkCallback {
    public void onSuccess(KakaoLinkResponse result) {
    }

    public void onFailure(ErrorResult errorResult) {
    }
}
