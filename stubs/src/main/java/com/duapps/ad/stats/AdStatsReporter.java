// Stand-in for the DU ad SDK's ad statistics: reporting does nothing.
package com.duapps.ad.stats;

import android.content.Context;

public class AdStatsReporter {
    public static void report(Context context, AdStatsData data, int position) {
    }

    public static void reportClose(Context context, int pid) {
    }

    public static void reportNotShown(Context context, int pid) {
    }
}
