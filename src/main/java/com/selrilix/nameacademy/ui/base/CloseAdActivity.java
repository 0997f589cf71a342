package com.selrilix.nameacademy.ui.base;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.selrilix.nameacademy.ui.main.DrawerFragment;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

/**
 * Base of the main screen: puts fragments into its containers, and on back closes the open drawer
 * or asks through CloseAdDialog, with a banner preloaded when ads are allowed, before leaving.
 */
public class CloseAdActivity extends BaseActivity {

    private MoPubView closeAdView;

    private MoPubView.BannerAdListener closeAdListener = new MoPubView.BannerAdListener() {
        // A tag of 1 tells CloseAdDialog that the banner is already loaded.
        @Override
        public void onBannerLoaded(MoPubView banner) {
            banner.setTag(1);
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
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        closeAdView = new MoPubView(this);
        closeAdView.setAdUnitId("YOUR_MOPUB_CLOSE_AD_UNIT_ID");
        closeAdView.setBannerAdListener(closeAdListener);
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("ADX_ALLOWED_ADVERTISEMENT_SEND_OUT_KEY", false)) {
            closeAdView.loadAd();
        }
    }

    /**
     * Shows fragment in the container containerId in place of what it holds. A fragment that is
     * already there stays as it is.
     */
    protected void showFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (DrawerFragment.isOpenDrawer()) {
            DrawerFragment.DrawerClose();
            return;
        }

        CloseAdDialog dialog = new CloseAdDialog.Builder(this).setMoPubView(closeAdView).create();
        dialog.setPositiveButtonClickListener((d, which) -> finish());
        dialog.setNegativeButtonClickListener(null);
        // The banner moves from one dialog to the next, so it leaves the dialog when it closes.
        dialog.setOnDismissListener(d -> {
            if (closeAdView != null && closeAdView.getParent() != null) {
                ((ViewGroup) closeAdView.getParent()).removeView(closeAdView);
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        if (closeAdView != null) {
            closeAdView.destroy();
            closeAdView = null;
        }
        super.onDestroy();
    }
}
