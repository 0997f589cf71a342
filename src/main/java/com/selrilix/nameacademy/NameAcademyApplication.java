package com.selrilix.nameacademy;

import android.app.Application;
import android.content.Intent;

import com.selrilix.nameacademy.api.ApiClient;
import com.selrilix.nameacademy.api.PushManager;
import com.selrilix.nameacademy.util.CommonUtils;
import com.tapjoy.Tapjoy;

import stubs.PushService;

/**
 * The program's start: the API client gets the application context, the device gets the id that
 * sign-in and sign-up send, Tapjoy is connected for the screens' placements, pushes go to
 * PushManager, and BootCompleteReceiver is told the app started so the lock-screen service runs.
 */
public class NameAcademyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ApiClient.init(this);
        CommonUtils.setDeviceUUID(this);

        Tapjoy.connect(this, getString(R.string.tapjoy_sdk_key));
        PushService.setListener(PushManager::onMessage);
        sendBroadcast(new Intent(".util.TestDefine.APPLICATION_STARTED").setPackage(getPackageName()));
    }
}
