/*
 * Dialog with negative and positive text buttons and an optional MoPub banner shown above them.
 * The Builder collects the button listeners and a MoPubView and hands them to the dialog in
 * create(). onCreate reads those values, so the setters have to run before the dialog is first
 * shown. onCreate dims the screen behind the dialog, inflates the layout, reads the ad-permission
 * preference and adds the banner, which stays hidden until it has loaded; onAttachedToWindow then
 * starts the load. Each button calls its listener with the matching DialogInterface button
 * constant and then dismisses the dialog.
 */
package com.selrilix.nameacademy.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.selrilix.nameacademy.R;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

public class CloseAdDialog extends Dialog {

    private static final String TAG = "g";

    private TextView negativeButton;
    private TextView positiveButton;

    private RelativeLayout adContainer;
    private MoPubView moPubView;
    private boolean advertisementAllowed;

    private View.OnClickListener negativeClickListener;
    private View.OnClickListener positiveClickListener;

    public CloseAdDialog(Context context) {
        // The translucent, untitled theme lets the dim set in onCreate show around the layout.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    // Load the banner only if ads are allowed and it is not already shown.
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Uses advertisementAllowed and adContainer set in onCreate, which runs before the window
        // is attached; a banner marked as loaded (visible container) is not loaded again.
        if (advertisementAllowed && moPubView != null && adContainer.getVisibility() == View.GONE) {
            moPubView.loadAd();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        // A fresh LayoutParams replaces the window's attributes, and dimAmount ranges from 0 (no
        // dim) to 1 (fully dark).
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.8f;

        getWindow().setAttributes(lp);

        setContentView(R.layout.close_ad_dialog_layout);

        adContainer = findViewById(R.id.contentLayout);

        SharedPreferences defaultPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Defaults to false, so no banner is loaded unless this preference was stored as true.
        advertisementAllowed = defaultPref.getBoolean("ADX_ALLOWED_ADVERTISEMENT_SEND_OUT_KEY", false);

        if (moPubView != null) {
            // The banner view is added here, so one that already has a parent would make addView
            // throw IllegalStateException.
            adContainer.addView(moPubView);
            moPubView.setBannerAdListener(new MoPubView.BannerAdListener() {
                @Override
                public void onBannerLoaded(MoPubView banner) {
                    // A failed load leaves the container hidden, because onBannerFailed does
                    // nothing.
                    adContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                }

                @Override
                public void onBannerClicked(MoPubView banner) {
                }

                @Override
                public void onBannerExpanded(MoPubView banner) {
                }

                @Override
                public void onBannerCollapsed(MoPubView banner) {
                }
            });
            // A tag of 1 marks a banner that has already loaded.
            if (moPubView.getTag() != null && (Integer) moPubView.getTag() == 1) {
                adContainer.setVisibility(View.VISIBLE);
            } else {
                adContainer.setVisibility(View.GONE);
            }
        }

        negativeButton = findViewById(R.id.negativeButton);
        // The listener fields are read only here, so setting a listener after onCreate does not
        // change these buttons.
        negativeButton.setOnClickListener(negativeClickListener);
        positiveButton = findViewById(R.id.positiveButton);
        positiveButton.setOnClickListener(positiveClickListener);
    }

    public void setMoPubView(MoPubView moPubView) {
        this.moPubView = moPubView;
    }

    /**
     * A null listener still gives a button that dismisses the dialog.
     */
    public void setNegativeButtonClickListener(final DialogInterface.OnClickListener listener) {
        this.negativeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(CloseAdDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
                CloseAdDialog.this.dismiss();
            }
        };
    }

    /**
     * Same wrapping as the negative button, but reports BUTTON_POSITIVE.
     */
    public void setPositiveButtonClickListener(final DialogInterface.OnClickListener listener) {
        this.positiveClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(CloseAdDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
                CloseAdDialog.this.dismiss();
            }
        };
    }

    public void setView(View view) {

    }

    /**
     * Collects values before the dialog exists, since CloseAdDialog reads them during its own
     * onCreate.
     */
    public static class Builder {
        private DialogInterface.OnClickListener positiveClickListener;
        private DialogInterface.OnClickListener negativeClickListener;

        private Context context;
        private AdView adView;
        private MoPubView moPubView;

        public Builder(Context context) {
            this.context = context;
        }

        public CloseAdDialog create() {
            // Passes both listeners and the MoPubView to the new dialog; the caller still has to
            // show it.
            CloseAdDialog closeAdDialog = new CloseAdDialog(context);

            closeAdDialog.setNegativeButtonClickListener(negativeClickListener);
            closeAdDialog.setPositiveButtonClickListener(positiveClickListener);
            closeAdDialog.setMoPubView(moPubView);

            return closeAdDialog;
        }

        public Builder setAdView(AdView adView) {
            this.adView = adView;
            return this;
        }

        public Builder setMoPubView(MoPubView moPubView) {
            this.moPubView = moPubView;
            return this;
        }
    }
}
