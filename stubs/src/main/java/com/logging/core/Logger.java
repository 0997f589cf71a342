// Stand-in for the com.logging.core logging library: writes to the Android log.
package com.logging.core;

import android.util.Log;

public class Logger {
    public static void log(String message) {
        Log.d("Logger", message);
    }
}
