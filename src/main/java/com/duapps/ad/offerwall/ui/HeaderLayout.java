/*
 * Builds the offer wall header by passing a list of ads down a chain of sections: a banner and two
 * topic grids for type 0, or two topic grids for type 1. Each section's fill or append takes the
 * ads it can hold and returns the rest. The rest flows into the next section and finally back to
 * the caller, and any ads still left cause a list title view to be added. The sections list
 * mirrors the section views in order, and isReady, the append methods and pause, resume and
 * destroy all act on it. appendAds uses the type last set by setType, bindAds or setHeaderData,
 * which defaults to 1.
 */
package com.duapps.ad.offerwall.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.duapps.ad.R;
import com.duapps.ad.base.AdLog;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.internal.utils.AdUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Offer wall header made of stacked ad sections.
 * Type 0: banner, topic (6), topic (4); type 1: topic (6), topic (4).
 */
public class HeaderLayout extends LinearLayout {

    private Context context;
    /**
     * Set by setType; passed unchanged to the Topic6 section and plus 6 to the Topic4 section.
     */
    private int headerOffset = 0;
    private int headerType = 1;

    /**
     * Becomes false after bindAds or setHeaderData and is read through isFirstLoad.
     */
    private boolean firstLoad = true;

    /**
     * Lets ensureTitle add the title view at most once; bindAds and appendAds also set it when
     * they add a title.
     */
    private boolean titleShown = false;

    /**
     * Built sections, in the same order as their views; for type 0, index 0 is the banner.
     */
    private List<OfferWallBaseView> sections = new ArrayList<>();

    public HeaderLayout(Context context) {
        super(context);
        this.context = context;
    }

    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * @param type 布局类型
     * @param list 广告集合
     * @return 没有添加到布局的数据
     */
    public List<NativeAd> bindAds(int type, List<NativeAd> list) {

        setType(type);

        // For type 0, a cover-image ad is put first so the banner, which is filled first, receives
        // it; the caller's list is reordered in place.
        List<NativeAd> result = moveCoverAdFirst(list);
        View view;

        sections.clear();
        if (headerType == 0) {
            //HEADER_TYPE_0
            if (result.size() > 0) {
                view = new BannerSection(context);
                // fill returns the ads the banner did not take, and those continue on to the topic
                // sections.
                result = (((BannerSection) view).fill(result));
                ((BannerSection) view).render();
                sections.add((OfferWallBaseView) view);
                addView(view);
            }
        } else {
            //HEADER_TYPE_1
            view = new View(context);
            // Type 1 has no banner, so a full-width 10dp spacer takes its place; the spacer is not
            // added to sections.
            view.setLayoutParams(new LinearLayout.LayoutParams(-1, AdUtils.dipToPx(context, 10.0F)));
            addView(view);
        }

        if (result.size() > 0) {
            view = new OfferWallTopic6View(context);
            ((OfferWallTopic6View) view).setPosOffset(headerOffset);
            result = ((OfferWallTopic6View) view).fill(result);
            ((OfferWallTopic6View) view).render();
            sections.add((OfferWallBaseView) view);
            addView(view);
        }

        if (result.size() > 0) {
            view = new OfferWallTopic4View(context);
            ((OfferWallTopic4View) view).setPosOffset(headerOffset + 6);
            result = ((OfferWallTopic4View) view).fill(result);
            ((OfferWallTopic4View) view).render();
            sections.add((OfferWallBaseView) view);
            addView(view);
        }

        firstLoad = false;

        // Ads left over after every section has filled are returned to the caller, and a list
        // title view is appended after the sections.
        if (result.size() > 0) {
            titleShown = true;
            View titleView = inflate(context, R.layout.duapps_ad_offer_wall_topic_list_title, null);
            addView(titleView);
        }

        return result;
    }

    /**
     * Moves at most one ad, the first with a non-empty cover image URL, to the front, and does so
     * only for type 0. Example: [A without cover, B with cover, C with cover] becomes [B, A, C].
     * The same list instance is mutated and returned.
     */
    public List<NativeAd> moveCoverAdFirst(List<NativeAd> list) {
        if (headerType == 0) {
            List<NativeAd> top = new ArrayList<>();
            int count = 1;
            Iterator<NativeAd> iterator = list.iterator();
            while(iterator.hasNext() && count > 0) {
                NativeAd next = iterator.next();
                if (!TextUtils.isEmpty(next.getAdCoverImageUrl())) {
                    iterator.remove();
                    top.add(next);
                    --count;
                }
            }
            list.addAll(0, top);
        }
        return list;
    }

    public void ensureTitle() {
        if (!titleShown) {
            titleShown = true;
            View titleView = inflate(context, R.layout.duapps_ad_offer_wall_topic_list_title, null);
            addView(titleView);
        }
    }

    public void setHeaderData(int type, List<NativeAd> list) {
        // Accepts type 0 only; the whole list goes to a single banner through setNativeData, and
        // unlike bindAds nothing is returned.
        if (type != 0) {
            throw new IllegalArgumentException("view type must be HEADER_TYPE_0.");
        }

        setType(type);

        sections.clear();
        if (headerType == 0) {
            if (list.size() > 0) {
                BannerSection frg = new BannerSection(context);
                frg.setNativeData(list);
                frg.render();
                sections.add(frg);
                addView(frg);
            }
        }
        firstLoad = false;
    }

    public void addNativeData(List<NativeAd> list) {
        // Type 0 only. An existing banner at index 0 gets the new data and is refreshed; otherwise
        // a new banner is inserted at index 0 of both sections and the child views. With no
        // sections yet, it only logs a warning.
        if (headerType == 0) {
            int size = sections.size();
            if (size > 0) {
                OfferWallBaseView section = sections.get(0);
                if (section instanceof BannerSection) {
                    ((BannerSection) section).updateNativeData(list);
                    section.refresh();
                } else {
                    BannerSection frg = new BannerSection(context);
                    frg.setNativeData(list);
                    frg.render();

                    sections.add(0, frg);
                    addView(frg, 0);
                }
            } else {
                AdLog.warn("HeaderLayout", "addNativeData currentSize error.");
            }
        }
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    public List<NativeAd> appendAds(List<NativeAd> list) {
        // Uses the same leftover chain as bindAds, but sections that already exist receive ads
        // through append instead of being built anew.
        List<NativeAd> result = moveCoverAdFirst(list);
        switch (headerType) {
            case 0:
                result = appendTypeZeroAds(result);
            case 1:
                result = appendTypeOneAds(result);
                break;
        }

        if (result.size() > 0) {
            titleShown = true;
            View titleView = inflate(context, R.layout.duapps_ad_offer_wall_topic_list_title, null);
            addView(titleView);
        }

        return result;
    }

    public boolean isReady() {
        // Ready means every expected section reports isFull: three sections for type 0 and two for
        // type 1; any other section count gives false.
        switch (headerType){
            case 0:
                return !(sections.size() != 3 ||
                        !sections.get(0).isFull() ||
                        !sections.get(1).isFull() ||
                        !sections.get(2).isFull());
            case 1:
                return !(sections.size() != 2 ||
                        !sections.get(0).isFull() ||
                        !sections.get(1).isFull());
        }
        return false;
    }

    // Add 3 sections
    public List<NativeAd> appendTypeZeroAds(List<NativeAd> list) {
        List<NativeAd> result;
        // size is read once before any section is added, so the section at index i is built only
        // when fewer than i+1 existed on entry; otherwise the existing one gets append and a
        // refresh. Example: entering with only a banner, the banner gets append, then a new Topic6
        // and a new Topic4 are built.
        int size = sections.size();
        if (list.size() > 0) {
            if (size<1) {
                OfferWallBaseView section = new BannerSection(context);
                result = section.fill(list);
                section.render();
                sections.add(section);
                addView(section);
            } else {
                result = sections.get(0).append(list);
                sections.get(0).refresh();
            }
        } else {
            // Empty input comes back unchanged and touches no section.
            return list;
        }
        if (result.size() > 0) {
            if (size<2) {
                OfferWallBaseView section = new OfferWallTopic6View(context);
                section.setPosOffset(headerOffset);
                result = section.fill(result);

                section.render();

                sections.add(section);
                addView(section);
            } else {
                result = sections.get(1).append(result);
                sections.get(1).refresh();
            }
        } else {
            return result;
        }
        if (result.size() > 0) {
            if (size<3) {
                OfferWallBaseView section = new OfferWallTopic4View(context);
                section.setPosOffset(headerOffset + 6);
                result = section.fill(result);
                section.render();
                sections.add(section);
                addView(section);
                return result;
            } else {
                result = sections.get(2).append(result);
                sections.get(2).refresh();
            }
        }

        return result;
    }

    public void pauseSections() {
        for (OfferWallBaseView section : sections) {
            section.pause();
        }
    }

    // Add 2 sections
    public List<NativeAd> appendTypeOneAds(List<NativeAd> list) {
        List<NativeAd> result;
        // Same scheme with two sections: index 0 is Topic6 at headerOffset and index 1 is Topic4
        // at headerOffset + 6.
        int size = sections.size();
        if (list.size() > 0) {
            if (size<1) {
                OfferWallBaseView section = new OfferWallTopic6View(context);
                section.setPosOffset(headerOffset);
                result = (section.fill(list));
                section.render();
                sections.add(section);
                addView(section);
            } else {
                result = sections.get(0).append(list);
                sections.get(0).refresh();
            }
        } else {
            return list;
        }

        if (result.size() > 0) {
            if (size<2) {
                OfferWallBaseView section = new OfferWallTopic4View(context);
                section.setPosOffset(headerOffset + 6);
                result = section.fill(result);
                section.render();
                sections.add(section);
                addView(section);
                return result;
            } else {
                result = sections.get(1).append(result);
                sections.get(1).refresh();
            }
        }

        return result;
    }


    public void resumeSections() {
        for (OfferWallBaseView section : sections) {
            section.resume();
        }
    }

    public void destroySections() {
        for (OfferWallBaseView section : sections) {
            section.destroy();
        }
        // The list is cleared after each section is destroyed, but the views stay attached to this
        // layout.
        sections.clear();
    }

    // Type 0 starts with a banner, so its topic positions are shifted by one
    public void setType(int type) {
        // Any type other than 0 is treated as type 1.
        switch (type) {
            case 0:
                headerType = 0;
                headerOffset = 1;
                break;
            case 1:
            default:
                headerOffset = 0;
                headerType = 1;
                break;
        }
    }

}
