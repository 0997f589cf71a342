// Stand-in for Google Mobile Ads' app-install native ad: a placeholder with no assets.
package com.google.android.gms.ads.formats;

public class NativeAppInstallAd {

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
