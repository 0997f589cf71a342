/*
 * Binds CommContentActivity's bottom banner view into its field, either from the activity's window
 * or from a given source view; unbind clears the field and succeeds once.
 */
package com.selrilix.nameacademy.ui.comm;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrilix.nameacademy.R;
import com.mopub.mobileads.MoPubView;

public class CommContentActivity_ViewBinding implements Unbinder {
    private CommContentActivity target;

    public CommContentActivity_ViewBinding(CommContentActivity target) {
        // Searches the whole window's decor view, so the activity's content view must already be
        // set or the required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    public CommContentActivity_ViewBinding(CommContentActivity target, View source) {
        this.target = target;

        target.adxBottomBannerView = Utils.findRequiredViewAsType(source, R.id.content_adx_bottom_banner_view, "field 'adxBottomBannerView'", MoPubView.class);
    }

    @Override
    public void unbind() {
        CommContentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.adxBottomBannerView = null;
    }
}
