// Stand-in for the crash-report framework's Sdk core: its logger writes to the Android log.
package framework.sdk.android.core;

import android.util.Log;

public class Sdk {
    private static final Logger logger = new Logger();

    public static Logger getLogger() {
        return logger;
    }

    public static class Logger {
        public void d(String tag, String text) {
            Log.d(tag, text);
        }
    }
}
