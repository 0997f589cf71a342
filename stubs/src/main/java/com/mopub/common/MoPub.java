// Stand-in for the MoPub SDK's MoPub class: initialization only records that it happened.
package com.mopub.common;

import android.content.Context;

import com.mopub.common.privacy.PersonalInfoManager;

import stubs.Stubs;

public class MoPub {

    private static boolean initialized;
    private static final PersonalInfoManager personalInfoManager = new PersonalInfoManager();

    public static boolean isSdkInitialized() {
        return initialized;
    }

    public static void initializeSdk(Context context, SdkConfiguration configuration, final SdkInitializationListener listener) {
        Stubs.post(new Runnable() {
            @Override
            public void run() {
                // The configuration is ignored here; the SDK applies it before reporting
                // initialization finished.
                initialized = true;
                if (listener != null) {
                    listener.onInitializationFinished();
                }
            }
        });
    }

    public static PersonalInfoManager getPersonalInformationManager() {
        return personalInfoManager;
    }
}
