// Stand-in for the pridefen ad SDK's AdMob native loader: keeps the delivered ad and reports it to its request.
package com.pridefen.ads.c;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.pridefen.ads.core.AdTemplateConfig;
import com.pridefen.ads.core.RequestHolder;
import com.pridefen.ads.enums.CTMsgEnum;

public class AdMobNativeAdLoader extends AdListener {
    public AdTemplateConfig.AdSourceType adSourceType;
    public RequestHolder requestHolder;
    public Object nativeAd;

    public class AppInstallAdLoadedListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener {
        @Override
        public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
            nativeAd = ad;
            requestHolder.sendAdMsg(CTMsgEnum.MSG_ID_AD_DATA_SUCCESS);
        }
    }

    public class ContentAdLoadedListener implements NativeContentAd.OnContentAdLoadedListener {
        @Override
        public void onContentAdLoaded(NativeContentAd ad) {
            nativeAd = ad;
            requestHolder.sendAdMsg(CTMsgEnum.MSG_ID_AD_DATA_SUCCESS);
        }
    }
}
