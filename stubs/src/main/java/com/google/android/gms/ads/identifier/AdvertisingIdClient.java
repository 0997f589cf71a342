// Stand-in for Google Play services' advertising id client.
package com.google.android.gms.ads.identifier;

import android.content.Context;

/**
 * The device setting it reads, "limit ad tracking", is the Java system property ads.limitAdTracking (true or
 * false, false when unset).
 */
public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) {
        return new Info(Boolean.getBoolean("ads.limitAdTracking"));
    }

    public static final class Info {
        private final boolean limitAdTracking;

        Info(boolean limitAdTracking) {
            this.limitAdTracking = limitAdTracking;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }
}
