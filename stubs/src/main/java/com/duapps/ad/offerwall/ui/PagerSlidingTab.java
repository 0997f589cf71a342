// Stand-in for the DU ad SDK's tab strip.
package com.duapps.ad.offerwall.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per page title of the pager; the selected tab's text takes the indicator colour.
 */
public class PagerSlidingTab extends LinearLayout {

    private int indicatorColor = 0xFF2196F3;
    private int textColor = Color.BLACK;
    private int selected;

    public PagerSlidingTab(Context context) {
        super(context);
    }

    public PagerSlidingTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(final ViewPager pager, ViewPager.OnPageChangeListener listener) {
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        if (listener != null) {
            pager.addOnPageChangeListener(listener);
        }
        select(pager.getCurrentItem());
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        select(selected);
    }

    public void setTabTextColor(int color) {
        textColor = color;
        select(selected);
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? indicatorColor : textColor);
        }
    }
}
