// Stand-in for the MoPub SDK's custom event listener: how a network adapter hands back its ad.
package com.mopub.nativeads;

public interface CustomEventNativeListener {
    void onNativeAdLoaded(BaseNativeAd nativeAd);

    void onNativeAdFailed(NativeErrorCode errorCode);
}
