// Stand-in for the MoPub SDK's MoPubRecyclerAdapter.
package com.mopub.nativeads;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import stubs.Stubs;

/**
 * Wraps the app's adapter; once loadAds has loaded an ad through the network adapter (MobvistaNative, the custom
 * event the stand-in ad server names for every unit), shows it as one extra row: a plain placeholder with the word
 * AD.
 */
public class MoPubRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final String CUSTOM_EVENT = "com.mopub.nativeads.MobvistaNative";
    /** The ad row goes after this many of the app's rows, and only while more of them follow. */
    static final int AD_POSITION = 2;
    private static final int AD_VIEW_TYPE = Integer.MIN_VALUE;

    private final Activity activity;
    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter original;
    private BaseNativeAd ad;

    @SuppressWarnings("rawtypes")
    MoPubRecyclerAdapter(Activity activity, RecyclerView.Adapter original) {
        this.activity = activity;
        this.original = original;
        original.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    /** Runs the custom event with the server extras it checks; its ad, when it comes, becomes the ad row. */
    public void loadAds(String adUnitId) {
        // All three extras get the ad unit id here; the SDK's ad server supplies them for each
        // network.
        Map<String, String> serverExtras = new HashMap<>();
        serverExtras.put("app_id", adUnitId);
        serverExtras.put("app_key", adUnitId);
        serverExtras.put("adunit_id", adUnitId);
        CustomEventNative customEvent;
        try {
            // The custom event class is fixed here; the SDK picks it from its ad server's
            // response.
            customEvent = (CustomEventNative) Class.forName(CUSTOM_EVENT).newInstance();
        } catch (Exception e) {
            Log.e("MoPub", "custom event " + CUSTOM_EVENT + " not found", e);
            return;
        }
        customEvent.loadNativeAd(activity, new CustomEventNativeListener() {
            @Override
            public void onNativeAdLoaded(BaseNativeAd nativeAd) {
                if (ad != null) {
                    ad.destroy();
                }
                ad = nativeAd;
                notifyDataSetChanged();
            }

            @Override
            public void onNativeAdFailed(NativeErrorCode errorCode) {
                Log.w("MoPub", "native ad failed: " + errorCode);
            }
        }, new HashMap<String, Object>(), serverExtras);
    }

    private int adPosition() {
        // One ad at the fixed position 2, which needs at least three app rows; the SDK places ads
        // by its positioning settings. With 5 app rows there are 6 rows: the ad is at 2 and app
        // row 2 moves to 3.
        return ad == null || original.getItemCount() <= AD_POSITION ? -1 : AD_POSITION;
    }

    private int originalPosition(int position) {
        int adPosition = adPosition();
        return adPosition >= 0 && position > adPosition ? position - 1 : position;
    }

    @Override
    public int getItemCount() {
        return original.getItemCount() + (adPosition() < 0 ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        return position == adPosition() ? AD_VIEW_TYPE : original.getItemViewType(originalPosition(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == AD_VIEW_TYPE) {
            View view = Stubs.adView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return original.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == AD_VIEW_TYPE) {
            ad.prepare(holder.itemView);
            if (ad instanceof StaticNativeAd) {
                ((StaticNativeAd) ad).recordImpression(holder.itemView);
            }
            return;
        }
        original.onBindViewHolder(holder, originalPosition(position));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() == AD_VIEW_TYPE) {
            if (ad != null) {
                ad.clear(holder.itemView);
            }
            return;
        }
        original.onViewRecycled(holder);
    }
}
