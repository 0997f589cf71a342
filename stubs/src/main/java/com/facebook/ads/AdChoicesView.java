// Stand-in for Facebook Audience Network's AdChoices badge: the plain placeholder with the word AD.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

import stubs.Stubs;

public class AdChoicesView extends FrameLayout {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        addView(Stubs.adView(context));
    }
}
