// Stand-in for the Tapjoy SDK's com.tapjoy.Tapjoy: event tracking and the activity session calls do nothing.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;

public class Tapjoy {

    private static boolean connected;

    /** Connects at once: there is no Tapjoy server to ask. */
    public static void connect(Context context, String sdkKey) {
        connected = true;
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void onActivityStart(Activity activity) {
    }

    public static void onActivityStop(Activity activity) {
    }

    public static void trackEvent(String category, String name, String parameter1, String parameter2) {
    }
}
