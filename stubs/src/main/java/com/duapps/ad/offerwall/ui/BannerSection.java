// Stand-in for the DU ad SDK's offer-wall banner: the cover image of one ad, full width.
package com.duapps.ad.offerwall.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.duapps.ad.base.image.ImageLoader;
import com.duapps.ad.entity.strategy.NativeAd;

import java.util.List;

public class BannerSection extends OfferWallBaseView implements View.OnClickListener {

    private ImageView cover;

    public BannerSection(Context context) {
        super(context);
    }

    @Override
    public OfferWallBaseView createView() {
        cover = new ImageView(context);
        cover.setAdjustViewBounds(true);
        cover.setScaleType(ImageView.ScaleType.FIT_CENTER);
        cover.setOnClickListener(this);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bindItems();
        return this;
    }

    /** Takes the first ad of the list. */
    @Override
    public List<NativeAd> setData(List<NativeAd> list) {
        ads.clear();
        if (!list.isEmpty()) {
            ads.add(list.remove(0));
        }
        dataChanged = true;
        return list;
    }

    @Override
    public List<NativeAd> appendData(List<NativeAd> list) {
        return isFull() ? list : setData(list);
    }

    /** Shows the first of these ads; the caller's list is left as it is. */
    public void setNativeData(List<NativeAd> list) {
        ads.clear();
        ads.addAll(list);
        dataChanged = true;
    }

    public void updateNativeData(List<NativeAd> list) {
        setNativeData(list);
    }

    @Override
    public void bindItems() {
        if (!dataChanged || cover == null || ads.isEmpty()) {
            return;
        }
        dataChanged = false;
        ImageLoader.getInstance().loadImage(ads.get(0).getAdCoverImageUrl(), cover);
    }

    @Override
    public boolean isFull() {
        return !ads.isEmpty();
    }

    @Override
    public void onClick(View v) {
        if (!ads.isEmpty()) {
            onAdClick(ads.get(0));
        }
    }
}
