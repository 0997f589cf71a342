/*
 * Shows up to four ads, each as a square icon with a title and a call-to-action, with icons sized
 * so four fit across the screen width. setData or appendData take ads off the front of the
 * caller's list into the inherited ads list, stamp each with a running position and report it.
 * createView then inflates the layout and calls bindItems, which fills one slot per held ad.
 * Positions start at 1 or at the value passed to setPosOffset, and bindItems only redraws after a
 * data method has set dataChanged.
 */
package com.duapps.ad.offerwall.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duapps.ad.R;
import com.duapps.ad.base.image.ImageLoader;
import com.duapps.ad.entity.NativeAdItem;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.internal.utils.AdUtils;
import com.duapps.ad.stats.AdStatsData;
import com.duapps.ad.stats.AdStatsReporter;

import java.util.Iterator;
import java.util.List;

public class OfferWallTopic4View extends OfferWallBaseView implements View.OnClickListener {

    /**
     * Position given to the next ad taken; starts at 1, grows by one per ad, and is reset by
     * setPosOffset and appendData.
     */
    private int adPosition = 1;

    public OfferWallTopic4View(Context context) {
        super(context);
    }

    private void setImageViewSize(ImageView iv) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        if (dm == null) {
            return;
        }
        // A 2dp stroke on each side of an icon, converted to pixels for the current density.
        int strokeWidth = AdUtils.dipToPx(context, 2.0F);
        // Screen width minus padding on both sides, two icon margins and two strokes per icon, and
        // three gaps between four items, then split four ways and floored. For example, width
        // 1080, padding 24, icon margin 6, stroke 6 and item margin 12 give (1080-48-48-48-36)/4 =
        // 225 px per side.
        int size = (dm.widthPixels
                - getResources().getDimensionPixelSize(R.dimen.duapps_ad_offer_wall2_topic_4_padding) * 2
                - getResources().getDimensionPixelSize(R.dimen.duapps_ad_offer_wall2_topic_4_item_icon_margin) * 8
                - strokeWidth * 8
                - getResources().getDimensionPixelSize(R.dimen.duapps_ad_offer_wall2_topic_4_item_margin) * 3) / 4;
        // The icon's layout params must be LinearLayout.LayoutParams or this cast throws.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv.getLayoutParams();
        lp.width = size;
        lp.height = size;
        iv.setLayoutParams(lp);
    }

    @Override
    public OfferWallBaseView createView() {
        // setData must run first; an empty ads list is rejected instead of drawing an empty grid.
        if (ads.size() == 0) {
            throw new IllegalArgumentException("The data empty, you should call <setData> before <createView>.");
        }

        // 加载view
        LayoutInflater.from(context).inflate(R.layout.duapps_ad_offer_wall_topic_4, this);

        // 绑定数据
        bindItems();

        return this;
    }

    /**
     * Replaces the held ads with up to four taken from the front of nds and removes each taken ad
     * from nds. It returns nds with only the leftovers, so the caller can pass them on to the next
     * view.
     */
    @Override
    public List<NativeAd> setData(List<NativeAd> nds) {
        if (nds == null || nds.size() == 0) {
            throw new IllegalArgumentException("You should not pass empty data to this method.");
        }

        dataChanged = true;
        int capacity = 4;
        ads.clear();

        Iterator<NativeAd> iterator = nds.iterator();

        while (iterator.hasNext() && capacity > 0) {
            NativeAd nd = iterator.next();

            // Every element must be a NativeAdItem or this cast throws ClassCastException.
            NativeAdItem item = (NativeAdItem) nd;
            // Numbering continues from adPosition, not from posOffset. For example, after
            // setPosOffset(5), six ads in nds get positions 5 to 8 and two stay in nds.
            item.getAdData().position = adPosition;

            AdStatsReporter.report(context, new AdStatsData(item.getAdData()), adPosition);

            ads.add(nd);
            // Removing through the iterator keeps the loop valid while it shrinks the caller's
            // list.
            iterator.remove();
            capacity -= 1;
            adPosition += 1;
        }

        return nds;
    }

    @Override
    public List<NativeAd> appendData(List<NativeAd> nds) {
        // A full view leaves nds untouched and returns it unchanged; otherwise nds must not be
        // null.
        if (!isFull()) {
            dataChanged = true;
            int capacity = 4 - ads.size();
            Iterator<NativeAd> iterator = nds.iterator();

            // Numbering restarts just after the ads already held, counted from posOffset.
            adPosition = posOffset + ads.size();

            while (iterator.hasNext() && capacity > 0) {
                NativeAd nd = iterator.next();

                NativeAdItem item = (NativeAdItem) nd;
                item.getAdData().position = adPosition;

                AdStatsReporter.report(context, new AdStatsData(item.getAdData()), adPosition);

                ads.add(nd);
                iterator.remove();
                capacity -= 1;
                adPosition += 1;
            }
        }
        return nds;
    }

    @Override
    public void bindItems() {
        // Skips the rebind when no data method has run since the last one; slots past ads.size()
        // keep whatever visibility the layout gives them.
        if (!dataChanged) {
            return;
        }
        dataChanged = false;

        View item1 = findViewById(R.id.item1);
        ImageView icon1 = (ImageView) findViewById(R.id.item1_iv);
        TextView title1 = (TextView) findViewById(R.id.item1_tv);
        TextView btn1 = (TextView) findViewById(R.id.item1_btn);

        View item2 = findViewById(R.id.item2);
        ImageView icon2 = (ImageView) findViewById(R.id.item2_iv);
        TextView title2 = (TextView) findViewById(R.id.item2_tv);
        TextView btn2 = (TextView) findViewById(R.id.item2_btn);

        View item3 = findViewById(R.id.item3);
        ImageView icon3 = (ImageView) findViewById(R.id.item3_iv);
        TextView title3 = (TextView) findViewById(R.id.item3_tv);
        TextView btn3 = (TextView) findViewById(R.id.item3_btn);

        View item4 = findViewById(R.id.item4);
        ImageView icon4 = (ImageView) findViewById(R.id.item4_iv);
        TextView title4 = (TextView) findViewById(R.id.item4_tv);
        TextView btn4 = (TextView) findViewById(R.id.item4_btn);

        if (ads.size() >= 1) {
            item1.setVisibility(VISIBLE);
            item1.setOnClickListener(this);
            setImageViewSize(icon1);
            ImageLoader.getInstance().loadImage(ads.get(0).getAdIconUrl(), icon1);
            title1.setText(ads.get(0).getAdTitle());
            btn1.setText(ads.get(0).getAdCallToAction());
        }
        if (ads.size() >= 2) {
            item2.setVisibility(VISIBLE);
            item2.setOnClickListener(this);
            setImageViewSize(icon2);
            ImageLoader.getInstance().loadImage(ads.get(1).getAdIconUrl(), icon2);
            title2.setText(ads.get(1).getAdTitle());
            btn2.setText(ads.get(1).getAdCallToAction());
        }
        if (ads.size() >= 3) {
            item3.setVisibility(VISIBLE);
            item3.setOnClickListener(this);
            setImageViewSize(icon3);
            ImageLoader.getInstance().loadImage(ads.get(2).getAdIconUrl(), icon3);
            title3.setText(ads.get(2).getAdTitle());
            btn3.setText(ads.get(2).getAdCallToAction());
        }
        if (ads.size() >= 4) {
            item4.setVisibility(VISIBLE);
            item4.setOnClickListener(this);
            setImageViewSize(icon4);
            ImageLoader.getInstance().loadImage(ads.get(3).getAdIconUrl(), icon4);
            title4.setText(ads.get(3).getAdTitle());
            btn4.setText(ads.get(3).getAdCallToAction());
        }
    }

    @Override
    public boolean isFull() {
        return 4 <= ads.size();
    }

    @Override
    public void onClick(View v) {
        // Listeners are set only on filled slots, so each id maps to the ad bound into that slot.
        if (v.getId() == R.id.item1) {
            onAdClick(ads.get(0));
        } else if (v.getId() == R.id.item2) {
            onAdClick(ads.get(1));
        } else if (v.getId() == R.id.item3) {
            onAdClick(ads.get(2));
        } else if (v.getId() == R.id.item4) {
            onAdClick(ads.get(3));
        }
    }

    @Override
    public void setPosOffset(int pos) {
        super.setPosOffset(pos);

        // The next setData numbers its ads starting at pos.
        adPosition = pos;
    }
}
