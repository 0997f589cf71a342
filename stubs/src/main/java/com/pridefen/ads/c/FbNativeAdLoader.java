// Stand-in for the pridefen ad SDK's Facebook native loader: counts the load for the rate limit and reports it.
package com.pridefen.ads.c;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.pridefen.ads.core.AdTemplateConfig;
import com.pridefen.ads.core.RequestHolder;
import com.pridefen.ads.enums.CTMsgEnum;

public class FbNativeAdLoader implements NativeAdListener {
    public RequestHolder requestHolder;
    public AdTemplateConfig config;
    public NativeAd nativeAd;

    @Override
    public void onAdLoaded(NativeAd ad) {
        FbFrequencyChecker.loaded();
        requestHolder.sendAdMsg(CTMsgEnum.MSG_ID_AD_DATA_SUCCESS);
    }
}
