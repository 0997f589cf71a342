// Stand-in for the DU ad SDK's native ad, whatever network it came from.
package com.duapps.ad.entity.strategy;

import android.view.View;

public interface NativeAd {
    String getId();

    /** The network the ad came from: 1 is DU's own, 2 Facebook, 4 and 5 AdMob. */
    int getAdChannelType();

    String getAdTitle();

    String getAdBody();

    String getAdCallToAction();

    String getAdIconUrl();

    String getAdCoverImageUrl();

    float getAdStarRating();

    /** Clicks on the view open the ad. */
    void registerViewForInteraction(View view);

    /** The network's own ad object (a com.facebook.ads.NativeAd for channel 2), or null. */
    Object getOrgAdData();

    /** The server's record of the ad (an AdData for DU's own ads). */
    Object getRealData();
}
