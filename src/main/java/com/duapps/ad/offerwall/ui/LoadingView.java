/*
 * A status strip that is either hidden, shows a spinning loading icon with a loading tip, or shows
 * a retry icon with a retry tip, chosen by setLoadingState.
 */
package com.duapps.ad.offerwall.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duapps.ad.R;

/**
 * Loading View
 */
public class LoadingView extends LinearLayout {
    private ImageView iconView;
    private TextView tipView;
    private int loadingState;

    public LoadingView(Context context) {
        super(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getState() {
        return loadingState;
    }

    @Override
    protected void onFinishInflate() {
        // The child views are looked up only after inflation, so states 1 and 2 need this view
        // inflated from XML with these ids; otherwise iconView and tipView stay null.
        this.iconView = (ImageView) findViewById(R.id.duapps_ad_offer_wall_loading_iv);
        this.tipView = (TextView) findViewById(R.id.duapps_ad_offer_wall_loading_tip_tv);
    }

    // 0: hidden, 1: loading, 2: retry
    public void setLoadingState(int state) {
        // The state is stored even for values outside 0 to 2, which change nothing else, so
        // getState can return them.
        this.loadingState = state;
        switch (state) {
            case 0:
                setVisibility(GONE);
                return;
            case 1:
                setVisibility(VISIBLE);
                iconView.setImageResource(R.drawable.duapps_ad_offer_wall_indeterminate_loading);
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.duapps_ad_offer_wall_indeterminate_rotate);
                iconView.startAnimation(animation);
                tipView.setText(R.string.duapps_ad_offer_wall_loading);
                return;
            case 2:
                // Stops the rotation started by state 1 before the static retry icon is swapped
                // in.
                iconView.clearAnimation();
                setVisibility(VISIBLE);
                iconView.setImageResource(R.drawable.duapps_ad_offer_wall_loading_retry);
                tipView.setText(R.string.duapps_ad_offer_wall_retry);
                return;
            default:
                return;
        }
    }
}
