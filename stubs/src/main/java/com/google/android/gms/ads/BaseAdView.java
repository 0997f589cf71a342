// Stand-in for Google Mobile Ads' banner views.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import stubs.Stubs;

/**
 * Loading shows a plain placeholder (a block with the word AD) of the ad size and tells the ad listener it loaded.
 */
public class BaseAdView extends FrameLayout {

    private String adUnitId;
    private AdSize adSize = AdSize.BANNER;
    private AdListener adListener;

    BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        Stubs.post(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                float density = getResources().getDisplayMetrics().density;
                View ad = Stubs.adView(getContext());
                addView(ad, new LayoutParams(adSize.widthInPixels(density), adSize.heightInPixels(density)));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }
}
