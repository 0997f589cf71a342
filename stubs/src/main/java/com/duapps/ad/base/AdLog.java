// Stand-in for the DU ad SDK's logger: writes to the Android log.
package com.duapps.ad.base;

import android.util.Log;

public class AdLog {

    public static boolean isDebugEnabled() {
        return Log.isLoggable("DuAd", Log.VERBOSE);
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
