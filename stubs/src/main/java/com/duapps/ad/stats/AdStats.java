// Stand-in for the DU ad SDK's offer-wall statistics: reporting does nothing.
package com.duapps.ad.stats;

import android.content.Context;

public class AdStats {
    public static void reportEmpty(Context context, int pid) {
    }

    public static void reportOpen(Context context, int pid, int networkType) {
    }

    public static void reportStay(Context context, int pid, long stayMillis) {
    }
}
