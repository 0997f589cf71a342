package com.selrilix.nameacademy;

import android.app.Application;

import com.selrilix.nameacademy.api.ApiClient;
import com.selrilix.nameacademy.util.CommonUtils;
import com.tapjoy.Tapjoy;

/**
 * The program's start: the API client gets the application context, the device gets the id that
 * sign-in and sign-up send, and Tapjoy is connected for the screens' placements.
 */
public class NameAcademyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ApiClient.init(this);
        CommonUtils.setDeviceUUID(this);

        Tapjoy.connect(this, getString(R.string.tapjoy_sdk_key));
    }
}
