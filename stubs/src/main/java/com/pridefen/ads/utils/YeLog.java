// Stand-in for the pridefen ad SDK's logger: writes to the Android log.
package com.pridefen.ads.utils;

import android.util.Log;

public class YeLog {
    private static final String TAG = "YeLog";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
