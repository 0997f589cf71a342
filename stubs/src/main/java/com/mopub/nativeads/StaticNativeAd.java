// Stand-in for the MoPub SDK's StaticNativeAd: a native ad made of texts and image addresses.
package com.mopub.nativeads;

import android.util.Log;
import android.view.View;

public abstract class StaticNativeAd extends BaseNativeAd {

    private String title;
    private String text;
    private String callToAction;
    private String iconImageUrl;
    private String mainImageUrl;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public void setIconImageUrl(String iconImageUrl) {
        this.iconImageUrl = iconImageUrl;
    }

    public void setMainImageUrl(String mainImageUrl) {
        this.mainImageUrl = mainImageUrl;
    }

    /** Called when the row showing the ad is bound: the impression. */
    public void recordImpression(View view) {
    }

    protected final void notifyAdClicked() {
        Log.d("MoPub", "native ad clicked: " + title);
    }

    protected final void notifyAdImpressed() {
        Log.d("MoPub", "native ad impressed: " + title);
    }
}
