// Stand-in for the pridefen ad SDK's Facebook rate limit: one Facebook ad load per 30 seconds.
package com.pridefen.ads.c;

import android.os.SystemClock;

public class FbFrequencyChecker {
    static final long MIN_INTERVAL_MS = 30000;
    private static long lastLoadAt = -1;

    public static synchronized boolean canLoad() {
        return lastLoadAt < 0 || SystemClock.elapsedRealtime() - lastLoadAt >= MIN_INTERVAL_MS;
    }

    public static synchronized String getFrequencyInfo() {
        return "last load " + (lastLoadAt < 0 ? "never" : (SystemClock.elapsedRealtime() - lastLoadAt) + "ms ago")
                + ", minimum interval " + MIN_INTERVAL_MS + "ms";
    }

    static synchronized void loaded() {
        lastLoadAt = SystemClock.elapsedRealtime();
    }
}
