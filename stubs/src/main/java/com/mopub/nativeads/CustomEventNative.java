// Stand-in for the MoPub SDK's CustomEventNative: the base of a network adapter that MoPubRecyclerAdapter runs.
package com.mopub.nativeads;

import android.content.Context;

import java.util.Map;

public abstract class CustomEventNative {
    protected abstract void loadNativeAd(Context context, CustomEventNativeListener customEventNativeListener,
            Map<String, Object> localExtras, Map<String, String> serverExtras);
}
