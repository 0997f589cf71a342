// Stand-in for the pridefen ad SDK's holder of the application context (set by each RequestHolder).
package com.pridefen.ads.utils;

import android.content.Context;

public class ContextHolder {
    private static Context globalAppContext;

    public static Context getGlobalAppContext() {
        return globalAppContext;
    }

    public static void setGlobalAppContext(Context context) {
        globalAppContext = context;
    }
}
