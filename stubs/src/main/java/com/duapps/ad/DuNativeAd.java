// Stand-in for the DU ad SDK's DuNativeAd.
package com.duapps.ad;

import android.content.Context;
import android.view.View;

import com.duapps.ad.base.AdRequester;
import com.duapps.ad.base.ResponseCallback;
import com.duapps.ad.entity.AdModel;
import com.duapps.ad.entity.NativeAdItem;
import com.duapps.ad.entity.strategy.NativeAd;

/**
 * load() asks the ad server stand-in (AdRequester) for the placement's ads and tells the listener about the first
 * one; fill() fetches it without telling.
 */
public class DuNativeAd {

    private final Context context;
    private final int pid;
    private final int count;
    private final String placement;
    private DuAdListener listener;
    private NativeAdItem ad;
    private boolean destroyed;

    public DuNativeAd(Context context, int pid, int count, String placement) {
        this.context = context;
        this.pid = pid;
        this.count = count;
        this.placement = placement;
    }

    public void setMobulaAdListener(DuAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        request(true);
    }

    public void fill() {
        request(false);
    }

    private void request(final boolean notify) {
        AdRequester.getInstance(context).requestAds(pid, 0, new ResponseCallback<AdModel>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(int status, AdModel model) {
                if (destroyed) {
                    return;
                }
                if (model == null || model.ads == null || model.ads.isEmpty()) {
                    onError(AdError.NO_FILL_ERROR_CODE, "no ad");
                    return;
                }
                ad = new NativeAdItem(context, model.ads.get(0), DuNativeAd.this, placement);
                if (notify && listener != null) {
                    listener.onAdLoaded(DuNativeAd.this);
                }
            }

            @Override
            public void onError(int status, String message) {
                if (!destroyed && notify && listener != null) {
                    listener.onError(DuNativeAd.this, new AdError(status, message));
                }
            }
        }, Math.max(1, count));
    }

    public NativeAd getRealSource() {
        return ad;
    }

    public int getAdChannelType() {
        return ad == null ? -1 : ad.getAdChannelType();
    }

    public String getImageUrl() {
        return ad == null ? null : ad.getAdCoverImageUrl();
    }

    /** How the ad counts an impression; the stand-in has one kind only. */
    public int getImpressionType() {
        return 0;
    }

    public void registerViewForInteraction(View view) {
        if (ad != null) {
            ad.registerViewForInteraction(view);
        }
    }

    /** Called by the ad when its view was clicked. */
    public void onAdClicked() {
        if (listener != null) {
            listener.onClick(this);
        }
    }

    public void destroy() {
        destroyed = true;
        ad = null;
        listener = null;
    }
}
