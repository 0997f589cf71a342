// Stand-in for the DU ad SDK's media view: shows the plain placeholder (the word AD) for the ad's media.
package com.duapps.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.duapps.ad.entity.strategy.NativeAd;

import stubs.Stubs;

public class DuAdMediaView extends FrameLayout {

    private boolean autoPlay;

    public DuAdMediaView(Context context) {
        super(context);
    }

    public DuAdMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** There is no video to play in a placeholder; the setting is only kept. */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setNativeAd(NativeAd ad) {
        removeAllViews();
        addView(Stubs.adView(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
