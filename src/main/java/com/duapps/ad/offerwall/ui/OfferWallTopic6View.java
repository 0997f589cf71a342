/*
 * Shows up to six ads, each as a square icon with a title and a call-to-action, with icons sized
 * to a third of the usable screen width. setData or appendData take ads off the front of the
 * caller's list into the inherited ads list, stamp each with a running position and report it with
 * that position. createView must follow setData; it inflates the six-slot layout and calls
 * bindItems, which fills slot n with the n-th held ad. Positions begin at 1 or at the value passed
 * to setPosOffset. bindItems redraws only after a data method has set dataChanged, so it can be
 * called again cheaply.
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

/**
 * 广告墙的6宫格样式
 */
public class OfferWallTopic6View extends OfferWallBaseView implements View.OnClickListener {

    /**
     * Position stamped on the next ad taken; it starts at 1, grows by one per ad, and is reset by
     * setPosOffset and appendData.
     */
    private int adPosition = 1;

    public OfferWallTopic6View(Context context) {
        super(context);
    }

    private void setImageViewSize(ImageView iv) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        if (dm == null) {
            return;
        }
        // A 2dp stroke on each side of an icon, in pixels for the current density.
        int strokeWidth = AdUtils.dipToPx(context, 2.0F);
        // Width minus padding on both sides, two icon margins and two strokes per icon for three
        // icons, and two gaps between them, divided by three and floored. For example, width 1080,
        // padding 24, icon margin 6, stroke 6 and item margin 12 give (1080-48-36-36-24)/3 = 312
        // px per side.
        int size = (dm.widthPixels
                - getResources().getDimensionPixelSize(R.dimen.duapps_ad_offer_wall2_topic_6_padding) * 2
                - getResources().getDimensionPixelSize(R.dimen.duapps_ad_offer_wall2_topic_6_item_icon_margin) * 6
                - strokeWidth * 6
                - getResources().getDimensionPixelSize(R.dimen.duapps_ad_offer_wall2_topic_6_item_margin) * 2) / 3;
        // The cast requires the icon to sit in a LinearLayout; other params types throw.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv.getLayoutParams();
        lp.width = size;
        lp.height = size;
        iv.setLayoutParams(lp);
    }

    @Override
    public OfferWallBaseView createView() {
        // Calling this before setData, or after setData found nothing to keep, throws rather than
        // inflating an empty grid.
        if (ads.size() == 0) {
            throw new IllegalArgumentException("The data empty, you should call <setData> before <createView>.");
        }

        // 加载view
        LayoutInflater.from(context).inflate(R.layout.duapps_ad_offer_wall_topic_6, this);

        // 绑定数据
        bindItems();

        return this;
    }

    /**
     * Clears the held ads and takes up to six from the front of nds. Taken ads are removed from
     * nds, and the same list is returned holding only the ads that did not fit.
     */
    @Override
    public List<NativeAd> setData(List<NativeAd> nds) {
        if (nds == null || nds.size() == 0) {
            throw new IllegalArgumentException("You should not pass empty data to this method.");
        }

        dataChanged = true;
        int capacity = 6;  // 6个格子
        ads.clear();

        // The loop stops when nds runs out or six slots are filled, whichever comes first.
        Iterator<NativeAd> iterator = nds.iterator();

        while (iterator.hasNext() && capacity > 0) {
            NativeAd nd = iterator.next();

            // Each element must be a NativeAdItem or this cast throws ClassCastException.
            NativeAdItem item = (NativeAdItem) nd;

            // Positions continue from the current adPosition; for example, starting at 1 with
            // eight ads gives positions 1 to 6 and leaves two in nds.
            item.getAdData().position = adPosition;

            AdStatsReporter.report(context, new AdStatsData(item.getAdData()), adPosition);

            ads.add(nd);
            // The iterator's remove is what lets the loop shrink nds while walking it.
            iterator.remove();
            capacity -= 1;
            adPosition += 1;
        }

        return nds;
    }

    @Override
    public List<NativeAd> appendData(List<NativeAd> nds) {
        // When the view already holds six ads, nds comes back unchanged; otherwise nds must not be
        // null.
        if (!isFull()) {
            dataChanged = true;
            // Only the empty slots are filled; for example, with four held, at most two more are
            // taken.
            int capacity = 6 - ads.size();
            Iterator<NativeAd> iterator = nds.iterator();

            // Numbering restarts after the held ads. For example, with posOffset 1 and four held,
            // appendData with three ads sets adPosition to 5, takes two (positions 5 and 6) and
            // leaves one in nds.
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
        // Rebinding is skipped unless setData or appendData changed the data since the last bind.
        if (!dataChanged) {
            return;
        }
        dataChanged = false;

        // All six slots are looked up first; each block below touches only slots that have an ad,
        // and empty slots keep the visibility the layout gives them.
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

        View item5 = findViewById(R.id.item5);
        ImageView icon5 = (ImageView) findViewById(R.id.item5_iv);
        TextView title5 = (TextView) findViewById(R.id.item5_tv);
        TextView btn5 = (TextView) findViewById(R.id.item5_btn);

        View item6 = findViewById(R.id.item6);
        ImageView icon6 = (ImageView) findViewById(R.id.item6_iv);
        TextView title6 = (TextView) findViewById(R.id.item6_tv);
        TextView btn6 = (TextView) findViewById(R.id.item6_btn);

        // Each block runs only when ads holds enough entries, so ads.get never goes out of range
        // here.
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
        if (ads.size() >= 5) {
            item5.setVisibility(VISIBLE);
            item5.setOnClickListener(this);
            setImageViewSize(icon5);
            ImageLoader.getInstance().loadImage(ads.get(4).getAdIconUrl(), icon5);
            title5.setText(ads.get(4).getAdTitle());
            btn5.setText(ads.get(4).getAdCallToAction());
        }
        if (ads.size() >= 6) {
            item6.setVisibility(VISIBLE);
            item6.setOnClickListener(this);
            setImageViewSize(icon6);
            ImageLoader.getInstance().loadImage(ads.get(5).getAdIconUrl(), icon6);
            title6.setText(ads.get(5).getAdTitle());
            btn6.setText(ads.get(5).getAdCallToAction());
        }
    }

    @Override
    public boolean isFull() {
        // True once all six slots hold an ad; appendData then takes nothing.
        return 6 <= ads.size();
    }

    @Override
    public void onClick(View v) {
        // Only filled slots got this listener, so the matched id always has an ad at the same
        // index.
        if (v.getId() == R.id.item1) {
            onAdClick(ads.get(0));
        } else if (v.getId() == R.id.item2) {
            onAdClick(ads.get(1));
        } else if (v.getId() == R.id.item3) {
            onAdClick(ads.get(2));
        } else if (v.getId() == R.id.item4) {
            onAdClick(ads.get(3));
        } else if (v.getId() == R.id.item5) {
            onAdClick(ads.get(4));
        } else if (v.getId() == R.id.item6) {
            onAdClick(ads.get(5));
        }
    }

    @Override
    public void setPosOffset(int pos) {
        super.setPosOffset(pos);

        // The next setData numbers its ads starting from pos.
        adPosition = pos;
    }
}
