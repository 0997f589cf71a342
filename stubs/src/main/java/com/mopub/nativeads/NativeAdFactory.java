// Stand-in for the ad factory that wraps a list adapter in MoPub's ad-placing adapter.
package com.mopub.nativeads;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

public class NativeAdFactory {

    public static MoPubRecyclerAdapter getMoPubRecyclerAdapter(Activity activity, RecyclerView.Adapter adapter, String adUnitId) {
        return new MoPubRecyclerAdapter(activity, adapter);
    }
}
