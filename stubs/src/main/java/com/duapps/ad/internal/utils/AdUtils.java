// Stand-in for the DU ad SDK's helpers.
package com.duapps.ad.internal.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;

public class AdUtils {

    /** Ads are shown only while the screen is on. */
    public static boolean canShowAd(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm == null || pm.isScreenOn();
    }

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Placement ids are positive. */
    public static void checkPid(int pid) {
        if (pid <= 0) {
            throw new IllegalArgumentException("pid must be a positive placement id, was " + pid);
        }
    }

    public static boolean isMobileNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** The stand-in keeps nothing per activity, so there is nothing to release. */
    public static void onActivityDestroyed(Activity activity) {
    }
}
