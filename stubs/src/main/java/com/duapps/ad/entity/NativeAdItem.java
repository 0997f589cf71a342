// Stand-in for the DU ad SDK's own ads (channel 1): an AdData from the server, opened in the app store on click.
package com.duapps.ad.entity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.duapps.ad.DuNativeAd;
import com.duapps.ad.entity.strategy.NativeAd;

public class NativeAdItem implements NativeAd {

    private final Context context;
    private final AdData data;
    private final DuNativeAd owner;

    /** owner is the DuNativeAd whose listener hears the clicks, or null. */
    public NativeAdItem(Context context, AdData data, DuNativeAd owner, String placement) {
        this.context = context;
        this.data = data;
        this.owner = owner;
    }

    public AdData getAdData() {
        return data;
    }

    @Override
    public String getId() {
        return String.valueOf(data.id);
    }

    @Override
    public int getAdChannelType() {
        return 1;
    }

    @Override
    public String getAdTitle() {
        return data.name;
    }

    @Override
    public String getAdBody() {
        return data.shortDesc;
    }

    @Override
    public String getAdCallToAction() {
        return data.buttonText;
    }

    @Override
    public String getAdIconUrl() {
        return data.iconUrl;
    }

    @Override
    public String getAdCoverImageUrl() {
        return data.imageUrl;
    }

    @Override
    public float getAdStarRating() {
        return data.rating;
    }

    @Override
    public void registerViewForInteraction(View view) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open();
                if (owner != null) {
                    owner.onAdClicked();
                }
            }
        });
    }

    /** Shows the offered app in the app store. */
    public void open() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + data.pkgName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("DuAd", "no app store for " + data.pkgName);
        }
    }

    @Override
    public Object getOrgAdData() {
        return null;
    }

    @Override
    public Object getRealData() {
        return data;
    }
}
