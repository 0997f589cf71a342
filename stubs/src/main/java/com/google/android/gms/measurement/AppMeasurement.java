// Stand-in for Google Play services' AppMeasurement: analytics, which the stand-in does not collect.
package com.google.android.gms.measurement;

import android.content.Context;

public class AppMeasurement {
    private static final AppMeasurement instance = new AppMeasurement();

    public static AppMeasurement getInstance(Context context) {
        return instance;
    }
}
