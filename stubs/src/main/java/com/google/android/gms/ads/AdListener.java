// Stand-in for Google Mobile Ads' AdListener: the stand-in ads only ever report loaded.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
