// Stand-in for the MoPub SDK's interstitial: loading always succeeds; show() covers the screen with the placeholder
// until the user closes it (back), reporting shown and then dismissed.
package com.mopub.mobileads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import stubs.Stubs;

public class MoPubInterstitial {

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private final Activity activity;
    private final String adUnitId;
    private InterstitialAdListener listener;
    private boolean ready;
    private boolean destroyed;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        Stubs.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                // Only a missing id fails here; the SDK's load can also fail for no fill or
                // network errors.
                if (adUnitId == null || adUnitId.isEmpty()) {
                    if (listener != null) {
                        listener.onInterstitialFailed(MoPubInterstitial.this, MoPubErrorCode.MISSING_AD_UNIT_ID);
                    }
                    return;
                }
                ready = true;
                if (listener != null) {
                    listener.onInterstitialLoaded(MoPubInterstitial.this);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Returns false when no ad is loaded. A shown ad is used up: the next show needs a new load. */
    public boolean show() {
        if (!ready || destroyed) {
            return false;
        }
        ready = false;
        // Here the ad is a full-screen dialog over the activity, closed with back; the SDK starts
        // its own activity for the ad.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View ad = Stubs.adView(activity);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is only reported and nothing opens, unlike the SDK, which opens the
                // ad's link.
                if (listener != null) {
                    listener.onInterstitialClicked(MoPubInterstitial.this);
                }
            }
        });
        dialog.setContentView(ad);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                if (listener != null) {
                    listener.onInterstitialShown(MoPubInterstitial.this);
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onInterstitialDismissed(MoPubInterstitial.this);
                }
            }
        });
        dialog.show();
        return true;
    }

    public void destroy() {
        destroyed = true;
        ready = false;
        listener = null;
    }
}
