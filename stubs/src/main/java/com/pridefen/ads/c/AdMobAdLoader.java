// Stand-in for the pridefen ad SDK's AdMob banner, interstitial and express loader.
package com.pridefen.ads.c;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.pridefen.ads.core.RequestHolder;
import com.pridefen.ads.enums.AdType;
import com.pridefen.ads.enums.CTMsgEnum;

/**
 * Reports each loaded ad to its request.
 */
public class AdMobAdLoader extends AdListener {
    public RequestHolder requestHolder;
    public AdType adType;
    public AdView adView;
    public NativeExpressAdView expressAdView;
    public InterstitialAd interstitialAd;

    @Override
    public void onAdLoaded() {
        requestHolder.sendAdMsg(CTMsgEnum.MSG_ID_AD_DATA_SUCCESS);
    }

    public class InterstitialAdListener extends AdListener {
        public InterstitialAdListener(InterstitialAd interstitialAd) {
            AdMobAdLoader.this.interstitialAd = interstitialAd;
        }

        @Override
        public void onAdLoaded() {
            requestHolder.sendAdMsg(CTMsgEnum.MSG_ID_AD_DATA_SUCCESS);
        }
    }
}
