// Stand-in for the DU ad SDK's base of the offer-wall sections.
package com.duapps.ad.offerwall.ui;

import android.content.Context;
import android.widget.LinearLayout;

import com.duapps.ad.entity.NativeAdItem;
import com.duapps.ad.entity.strategy.NativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical LinearLayout that takes ads from the front of a list (fill/append), builds its views once (render)
 * and binds the ads again after a change (refresh).
 */
public abstract class OfferWallBaseView extends LinearLayout {

    protected Context context;
    protected List<NativeAd> ads = new ArrayList<>();
    protected boolean dataChanged;
    protected int posOffset;

    public OfferWallBaseView(Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
    }

    public abstract OfferWallBaseView createView();

    public abstract List<NativeAd> setData(List<NativeAd> ads);

    public abstract List<NativeAd> appendData(List<NativeAd> ads);

    public abstract void bindItems();

    public abstract boolean isFull();

    /** Takes the ads this section shows; returns the rest of the list. */
    public List<NativeAd> fill(List<NativeAd> list) {
        return setData(list);
    }

    /** Adds ads until the section is full; returns the rest of the list. */
    public List<NativeAd> append(List<NativeAd> list) {
        return appendData(list);
    }

    public void render() {
        if (getChildCount() == 0) {
            createView();
        } else {
            bindItems();
        }
    }

    public void refresh() {
        bindItems();
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        removeAllViews();
        ads.clear();
    }

    /** The position in the wall of the section's first ad. */
    public void setPosOffset(int pos) {
        posOffset = pos;
    }

    protected void onAdClick(NativeAd ad) {
        if (ad instanceof NativeAdItem) {
            ((NativeAdItem) ad).open();
        }
    }
}
