// Stand-in for Facebook Audience Network's NativeAd.
package com.facebook.ads;

import android.content.Context;

import stubs.Stubs;

/**
 * Loading "loads" a placeholder ad (no request reaches Facebook) and tells the listener.
 */
public class NativeAd {

    public enum MediaCacheFlag {
        ALL
    }

    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(MediaCacheFlag flag) {
        Stubs.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }
}
