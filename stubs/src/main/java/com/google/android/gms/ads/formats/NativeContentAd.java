// Stand-in for Google Mobile Ads' content native ad: a placeholder with no assets.
package com.google.android.gms.ads.formats;

public class NativeContentAd {

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
