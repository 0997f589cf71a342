// Stand-in for the IgaWorks SDK's IgawLogger: writes to the Android log.
package com.igaworks.core;

import android.content.Context;
import android.util.Log;

public class IgawLogger {

    /** level is an android.util.Log priority; 0 and anything unknown log as debug. */
    public static void Logging(Context context, String tag, String msg, int level, boolean checkDebugMode) {
        Log.println(level >= Log.VERBOSE && level <= Log.ASSERT ? level : Log.DEBUG, tag, msg);
    }
}
