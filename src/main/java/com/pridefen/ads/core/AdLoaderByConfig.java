/*
 * Picks one ad source for a request and starts its asynchronous load through the AdMob or Facebook
 * SDK. Each call to loadNextAdSource takes the next non-null entry from the template's source
 * order, unless a global override or a CT-only request forces a different source. Results are not
 * returned; they are reported through the RequestHolder's sendAdMsg and addError. The SDK loaders
 * receive the same RequestHolder, so their callbacks report on the same request. The sourceIndex
 * field carries over between calls, so a repeated call moves on to a later source.
 */
package com.pridefen.ads.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.pridefen.ads.c.AdMobAdLoader;
import com.pridefen.ads.c.AdMobNativeAdLoader;
import com.pridefen.ads.c.FbFrequencyChecker;
import com.pridefen.ads.c.FbNativeAdLoader;
import com.pridefen.ads.enums.AdType;
import com.pridefen.ads.enums.CTMsgEnum;
import com.pridefen.ads.utils.ContextHolder;
import com.pridefen.ads.utils.YeLog;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

public final class AdLoaderByConfig {
    private RequestHolder request;
    private AdTemplateConfig config;
    /**
     * Position in config.adSourceOrder of the next entry to consider. It is advanced past every
     * entry read, including null ones, so it never revisits a source.
     */
    private int sourceIndex = 0;

    public AdLoaderByConfig(RequestHolder requestHolder) {
        this.request = requestHolder;
        this.config = requestHolder.getAdTemplateConfig();
    }

    /**
     * Makes at most one load attempt per call. Setup problems such as a missing id, a missing SDK
     * class or the Facebook rate limit are reported at once through sendAdMsg. The order has
     * nothing left to try once sourceIndex reaches the number of AdSourceType constants.
     */
    final void loadNextAdSource() {
        AdTemplateConfig.AdSourceType sourceType;

        do {
            // Null entries in the order are skipped by looping. When sourceIndex reaches the count
            // of AdSourceType constants, MSG_ID_ALL_ADSOURCE_FAIL ends the search.
            if (sourceIndex >= AdTemplateConfig.AdSourceType.values().length) {
                request.sendAdMsg(CTMsgEnum.MSG_ID_ALL_ADSOURCE_FAIL);
                return;
            }

            sourceType = config.adSourceOrder.get(sourceIndex++);
        } while (sourceType == null);

        // A non-null global CTService.adSourceType replaces the chosen source by constant name,
        // but sourceIndex has still advanced. valueOf throws IllegalArgumentException for a name
        // that matches no constant.
        if(CTService.adSourceType != null) {
            sourceType = AdTemplateConfig.AdSourceType.valueOf(CTService.adSourceType);
        }

        // A CT-only request overrides both the order and the global override, so it is checked
        // last.
        if(request.isOnlyForCTAd()) {
            sourceType = AdTemplateConfig.AdSourceType.ct;
        }

        YeLog.info("loadByAdSourceType::" + sourceType);

        // The final source is stored on the request before any load starts, so later messages for
        // this request refer to it.
        request.setAdSourceType(sourceType);

        switch (sourceType) {
            case ad_c:
            case ad_d: {
                // Without an AdMob unit id nothing is loaded. An error is recorded and a data
                // failure is reported instead.
                if (TextUtils.isEmpty(request.getAdMobUnitId())) {
                    request.addError(CTError.ERR_NO_ADMOB_UID);
                    request.sendAdMsg(CTMsgEnum.MSG_ID_AD_DATA_FAIL);
                    break;
                }
                try {
                    if (request.isNative()) {
                        AdMobNativeAdLoader nativeLoader = new AdMobNativeAdLoader();
                        YeLog.d("AdMobLoader:::loadAdmobNativeAd");
                        nativeLoader.adSourceType = sourceType;
                        nativeLoader.requestHolder = request;
                        // ad_d registers an app-install listener and ad_c a content listener on
                        // the builder. nativeLoader itself receives general ad events such as
                        // failures.
                        boolean isAppInstall = sourceType == AdTemplateConfig.AdSourceType.ad_d;
                        boolean isContent = sourceType == AdTemplateConfig.AdSourceType.ad_c;
                        // If neither flag is set, no listener is registered and the builder is
                        // never built.
                        if (!isAppInstall && !isContent) {
                            nativeLoader.requestHolder.sendAdMsg(CTMsgEnum.MSG_ID_AD_DATA_INVALID, "Admob Error: Empty adSourceType");
                            break;
                        }
                        AdLoader.Builder builder = new AdLoader.Builder(ContextHolder.getGlobalAppContext(),
                                nativeLoader.requestHolder.getAdMobUnitId());
                        if (isAppInstall) {
                            builder.forAppInstallAd(nativeLoader.new AppInstallAdLoadedListener());
                        }
                        if (isContent) {
                            builder.forContentAd(nativeLoader.new ContentAdLoadedListener());
                        }
                        builder.withAdListener(nativeLoader).build().loadAd(new AdRequest.Builder().build());
                        break;
                    }
                    // For non-native requests the request's AdType picks a banner, an interstitial
                    // or a native express view. Any other type starts no load.
                    AdMobAdLoader adMobLoader = new AdMobAdLoader();
                    YeLog.d("AdMobLoader:::loadAdmobAd");
                    adMobLoader.requestHolder = request;
                    adMobLoader.adType = request.getAdType();
                    if (adMobLoader.adType == AdType.BANNER) {
                        Context globalAppContext = ContextHolder.getGlobalAppContext();
                        adMobLoader.adView = new AdView(globalAppContext);
                        adMobLoader.adView.setAdUnitId(adMobLoader.requestHolder.getAdMobUnitId());
                        adMobLoader.adView.setAdSize(AdSize.BANNER);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adMobLoader.adView.setAdListener(adMobLoader);
                        adMobLoader.adView.loadAd(adRequest);
                    }
                    if (adMobLoader.adType == AdType.INTERSTITIAL) {
                        Context globalAppContext = ContextHolder.getGlobalAppContext();
                        InterstitialAd interstitialAd = new InterstitialAd(globalAppContext);
                        interstitialAd.setAdUnitId(adMobLoader.requestHolder.getAdMobUnitId());
                        interstitialAd.setAdListener(adMobLoader.new InterstitialAdListener(interstitialAd));
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                    if (adMobLoader.adType == AdType.NATIVE) {
                        Context globalAppContext = ContextHolder.getGlobalAppContext();
                        adMobLoader.expressAdView = new NativeExpressAdView(globalAppContext);
                        adMobLoader.expressAdView.setAdUnitId(adMobLoader.requestHolder.getAdMobUnitId());
                        // A width of -1 is the AdMob SDK's full-width value; the height is 300 dp.
                        adMobLoader.expressAdView.setAdSize(new AdSize(-1, 300));
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adMobLoader.expressAdView.setAdListener(adMobLoader);
                        adMobLoader.expressAdView.loadAd(adRequest);
                    }
                } catch (Throwable e) {
                    request.addError(CTError.ERR_NO_ADMOB_SDK);
                    request.sendAdMsg(CTMsgEnum.MSG_ID_AD_DATA_FAIL);
                    YeLog.e("AdLoaderByConfig::loadad::" + Log.getStackTraceString(e));
                }
                break;
            }
            case fb: {
                if (TextUtils.isEmpty(request.getFbId())) {
                    request.addError(CTError.ERR_NO_FB_PID);
                    request.sendAdMsg(CTMsgEnum.MSG_ID_AD_DATA_FAIL);
                    break;
                }
                try {
                    FbNativeAdLoader fbLoader = new FbNativeAdLoader();
                    YeLog.d("FbNativeAdLoader:::loadFacebookAd");
                    // Facebook requests are rate limited; report the limit instead of loading
                    if (!FbFrequencyChecker.canLoad()) {
                        request.sendAdMsg(CTMsgEnum.MSG_ID_AD_DATA_INVALID,
                                "FB Frenquency Error: " + FbFrequencyChecker.getFrequencyInfo());
                        break;
                    }
                    fbLoader.requestHolder = request;
                    fbLoader.config = config;
                    fbLoader.nativeAd = new NativeAd(ContextHolder.getGlobalAppContext(), request.getFbId());
                    fbLoader.nativeAd.setAdListener(fbLoader);
                    // MediaCacheFlag.ALL asks the Facebook SDK to cache all media of the ad before
                    // it reports a successful load.
                    fbLoader.nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
                } catch (Throwable e) {
                    request.addError(CTError.ERR_NO_FB_SDK);
                    request.sendAdMsg(CTMsgEnum.MSG_ID_AD_DATA_FAIL);
                    YeLog.e("AdLoaderByConfig::loadfb::" + Log.getStackTraceString(e));
                }
                break;
            }
            case ct:
                // The CT source starts no SDK load here. It only sends MSG_ID_START_LOAD_GAID
                // through the request.
                request.sendAdMsg(CTMsgEnum.MSG_ID_START_LOAD_GAID);
                break;
            default:
                break;
        }
    }
}
