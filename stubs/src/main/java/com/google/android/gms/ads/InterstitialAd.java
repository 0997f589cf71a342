// Stand-in for Google Mobile Ads' interstitial: loading always succeeds and tells the ad listener.
package com.google.android.gms.ads;

import android.content.Context;

import stubs.Stubs;

public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Works without an ad unit id, whereas Google Mobile Ads throws when loading before
     * setAdUnitId.
     */
    public void loadAd(AdRequest request) {
        Stubs.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }
}
