// Stand-in for the DU ad SDK's impression reporter: reporting does nothing.
package com.duapps.ad.base;

import android.content.Context;

import com.duapps.ad.entity.AdData;

import java.util.List;

public class AdReporter {
    private static final AdReporter instance = new AdReporter();

    public static AdReporter getInstance(Context context) {
        return instance;
    }

    public void report(List<AdData> ads) {
    }
}
