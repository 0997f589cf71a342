/*
 * Binds the screen's bottom MoPub banner view into the activity, searching either a given root or
 * the activity window's decor view, and clears that field on unbind.
 */
package com.selrilix.nameacademy.ui.humor;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrilix.nameacademy.R;
import com.mopub.mobileads.MoPubView;

public class HumorContentActivity_ViewBinding implements Unbinder {
    private HumorContentActivity target;

    public HumorContentActivity_ViewBinding(HumorContentActivity target) {
        // Searching the decor view finds the banner only after the activity's content has been
        // set; otherwise the required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    public HumorContentActivity_ViewBinding(HumorContentActivity target, View source) {
        this.target = target;

        target.adxBottomBannerView = Utils.findRequiredViewAsType(source, R.id.content_adx_bottom_banner_view, "field 'adxBottomBannerView'", MoPubView.class);
    }

    @Override
    public void unbind() {
        HumorContentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.adxBottomBannerView = null;
    }
}
