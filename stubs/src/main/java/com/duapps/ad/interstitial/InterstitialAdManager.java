// Stand-in for the DU ad SDK's store of the ad each interstitial placement is about to show.
package com.duapps.ad.interstitial;

import android.util.SparseArray;

import com.duapps.ad.entity.strategy.NativeAd;

public class InterstitialAdManager {
    private static final InterstitialAdManager instance = new InterstitialAdManager();
    private final SparseArray<NativeAd> ads = new SparseArray<>();

    public static InterstitialAdManager getInstance() {
        return instance;
    }

    public synchronized void putAd(int pid, NativeAd ad) {
        ads.put(pid, ad);
    }

    public synchronized NativeAd getAd(int pid) {
        return ads.get(pid);
    }

    public synchronized void clear() {
        ads.clear();
    }
}
