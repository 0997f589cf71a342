/*
 * Adapts a Mobvista native ad to the MoPub custom-event flow. loadNativeAd fails with a
 * configuration error unless the server extras hold all three keys, sets the SDK's private-info
 * authority from the stored consent result, initialises the SDK and then builds
 * MobvistaStaticNativeAd, whose constructor starts the load. The nested ad fills its fields from
 * the first returned campaign, pre-caches the main and icon images, and reports success only
 * afterwards. Load errors and empty results go to the same listener as failures. prepare and clear
 * pass mCampaign, which is set only by a non-empty load callback.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;

import com.talralin.gdpr.ADXGDPR;
import com.mobvista.msdk.MobVistaConstans;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.Frame;
import com.mobvista.msdk.out.MobVistaSDKFactory;
import com.mobvista.msdk.out.MvNativeHandler;
import com.mobvista.msdk.out.NativeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobvistaNative extends CustomEventNative {
    private static final String APP_ID = "app_id";
    private static final String APP_KEY = "app_key";
    private static final String ADUNIT_ID = "adunit_id";

    /**
     * Only key presence is checked, so a key mapped to null or an empty string still passes.
     */
    private boolean extrasAreValid(final Map<String, String> serverExtras) {
        return (serverExtras != null
                && serverExtras.containsKey(APP_ID)
                && serverExtras.containsKey(APP_KEY)
                && serverExtras.containsKey(ADUNIT_ID));
    }

    @Override
    protected void loadNativeAd(final Context context, final CustomEventNativeListener customEventNativeListener, final Map<String, Object> localExtras, final Map<String, String> serverExtras) {
        // These locals shadow the class constants; the lookups below use literals equal to those
        // constants.
        final String APP_ID;
        final String APP_KEY;
        final String ADUNIT_ID;

        if (extrasAreValid(serverExtras)) {
            APP_ID = serverExtras.get("app_id");
            APP_KEY = serverExtras.get("app_key");
            ADUNIT_ID = serverExtras.get("adunit_id");
        } else {
            customEventNativeListener.onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
            return;
        }
        MobVistaConstans.NATIVE_SHOW_LOADINGPAGER = true;
        MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
        Map<String, String> map = sdk.getMVConfigurationMap(APP_ID, APP_KEY);
        // Personal info is only allowed once GDPR consent has been given
        if(ADXGDPR.getResultGDPR(context) == ADXGDPR.ADXConsentState.ADXConsentStateDenied.ordinal() || ADXGDPR.getResultGDPR(context) == ADXGDPR.ADXConsentState.ADXConsentStateUnknown.ordinal()) {
            sdk.setUserPrivateInfoType(context, "authority_all_info", 0);
        } else {
            sdk.setUserPrivateInfoType(context.getApplicationContext(), "authority_all_info", 1);
        }
        sdk.init(map, context);
        // The new instance is not stored here; the listener it registers hands it to the MoPub
        // listener once its images are cached.
        new com.mopub.nativeads.MobvistaNative.MobvistaStaticNativeAd(context, ADUNIT_ID, customEventNativeListener);
    }

    /**
     * Holds one Mobvista campaign and its handler, exposing them as a MoPub static native ad.
     */
    static class MobvistaStaticNativeAd extends StaticNativeAd {

        private MvNativeHandler mNativeHandler;
        private Campaign mCampaign;

        public MobvistaStaticNativeAd(Context context, String placementId, final CustomEventNativeListener customEventNativeListener) {

            Map<String, Object> properties = MvNativeHandler.getNativeProperties(placementId);
            // One ad per request, and the SDK's own image preloading is off; images are cached
            // through NativeImageHelper in onAdLoaded.
            properties.put("ad_num", 1);
            properties.put("isPreloadImg", false);
            mNativeHandler = new MvNativeHandler(properties, context);
            mNativeHandler.setAdListener(new NativeListener.NativeAdListener() {

                @Override
                public void onAdLoaded(List<Campaign> campaigns, int template) {
                    List<String> imageList = new ArrayList<String>();
                    if (campaigns != null && campaigns.size() > 0) {
                        // Only the first campaign is used; a list of three still yields one ad.
                        mCampaign = campaigns.get(0);
                        setIconImageUrl(mCampaign.getIconUrl());
                        setMainImageUrl(mCampaign.getImageUrl());
                        setTitle(mCampaign.getAppName());
                        setCallToAction(mCampaign.getAdCall());
                        setText(mCampaign.getAppDesc());
                        imageList.add(mCampaign.getImageUrl());
                        imageList.add(mCampaign.getIconUrl());
                        // Both URLs must cache before success is reported; a caching failure
                        // passes the helper's error code through.
                        NativeImageHelper.preCacheImages(context, imageList,
                                new NativeImageHelper.ImageListener() {
                                    @Override
                                    public void onImagesCached() {
                                        customEventNativeListener.onNativeAdLoaded(MobvistaStaticNativeAd.this);
                                    }

                                    @Override
                                    public void onImagesFailedToCache(NativeErrorCode errorCode) {
                                        customEventNativeListener.onNativeAdFailed(errorCode);
                                    }
                                });
                    } else {
                        customEventNativeListener.onNativeAdFailed(NativeErrorCode.EMPTY_AD_RESPONSE);
                    }
                }


                @Override
                public void onAdLoadError(String message) {
                    // The message is dropped, so every load error reaches MoPub as UNSPECIFIED.
                    customEventNativeListener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
                }

                @Override
                public void onAdClick(Campaign campaign) {
                    notifyAdClicked();
                }

                @Override
                public void onLoggingImpression(int adsourceType) {
                    notifyAdImpressed();
                }

                @Override
                public void onAdFramesLoaded(List<Frame> frames) {

                }
            });

            // The listener is set before load so every callback from this request has a receiver.
            mNativeHandler.load();

        }

        @Override
        public void prepare(View view) {
            // mCampaign stays null until onAdLoaded receives a non-empty list.
            mNativeHandler.registerView(view, mCampaign);
        }

        @Override
        public void clear(View view) {
            mNativeHandler.unregisterView(view, mCampaign);
        }

        @Override
        public void destroy() {
            mNativeHandler.release();
        }

        @Override
        public void recordImpression(View view) {
            // Impressions are also reported from onLoggingImpression, so both paths call
            // notifyAdImpressed.
            notifyAdImpressed();
        }
    }
}
