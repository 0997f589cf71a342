// Stand-in for the Kakao SDK's link service (v2): sending a template message reports success to the callback.
package com.kakao.kakaolink.v2;

import android.content.Context;

import java.util.Map;

import stubs.Stubs;

public class KakaoLinkService {
    private static final KakaoLinkService instance = new KakaoLinkService();

    public static KakaoLinkService getInstance() {
        return instance;
    }

    public void sendCustom(Context context, String templateId, Map<String, String> templateArgs, final KakaoLinkCallback callback) {
        Stubs.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new KakaoLinkResponse());
            }
        });
    }
}
