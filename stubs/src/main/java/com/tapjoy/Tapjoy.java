// Stand-in for the Tapjoy SDK's com.tapjoy.Tapjoy: event tracking and the activity session calls do nothing.
package com.tapjoy;

import android.app.Activity;

public class Tapjoy {

    /** Nothing in the app calls connect, so the SDK is never connected. */
    public static boolean isConnected() {
        return false;
    }

    public static void onActivityStart(Activity activity) {
    }

    public static void onActivityStop(Activity activity) {
    }

    public static void trackEvent(String category, String name, String parameter1, String parameter2) {
    }
}
