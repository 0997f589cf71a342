package com.selrilix.nameacademy;

import android.app.Application;
import android.content.Context;

import com.igaworks.IgawCommon;
import com.kakao.auth.IApplicationConfig;
import com.kakao.auth.KakaoAdapter;
import com.kakao.auth.KakaoSDK;
import com.selrilix.nameacademy.api.ApiClient;
import com.selrilix.nameacademy.util.CommonUtils;
import com.tapjoy.Tapjoy;

/**
 * The program's start: the API client gets the application context, the device gets the id that
 * sign-in and sign-up send, and the SDKs the screens use are connected (Tapjoy for the screens'
 * placements, IgaWorks for their sessions, Kakao for its login and links).
 */
public class NameAcademyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ApiClient.init(this);
        CommonUtils.setDeviceUUID(this);

        Tapjoy.connect(this, "YOUR_TAPJOY_SDK_KEY");
        IgawCommon.startApplication(this);
        KakaoSDK.init(new KakaoAdapter() {
            @Override
            public IApplicationConfig getApplicationConfig() {
                return new IApplicationConfig() {
                    @Override
                    public Context getApplicationContext() {
                        return NameAcademyApplication.this;
                    }
                };
            }
        });
    }
}
