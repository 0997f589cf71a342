/*
 * Binds a LockScreenAdvertiseView to the views in its inflated layout, throwing if a required id
 * is missing or has the wrong type. It sets a debounced click listener on the main image that
 * calls the view's onClick. unbind clears the bound fields and removes that listener, and throws
 * if called a second time.
 */
package com.selrilix.nameacademy.ui.lockscreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.nameacademy.R;

public class LockScreenAdvertiseView_ViewBinding implements Unbinder {
  private LockScreenAdvertiseView target;

  private View mainImageView;

  public LockScreenAdvertiseView_ViewBinding(LockScreenAdvertiseView target) {
    // The view itself is the search root, so its layout must already be inflated into it.
    this(target, target);
  }

  public LockScreenAdvertiseView_ViewBinding(final LockScreenAdvertiseView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.view_lock_screen_advertisement_border_view, "field 'borderView'");
    target.borderView = view;
    // One lookup feeds both the field and the click listener; the raw reference is kept here so
    // unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.view_lock_screen_advertisement_main_image_view, "field 'mainImageView' and method 'onClick'");
    target.mainImageView = Utils.castView(view, R.id.view_lock_screen_advertisement_main_image_view, "field 'mainImageView'", ImageView.class);
    mainImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.view_lock_screen_advertisement_main_layout, "field 'contentLayout'", RelativeLayout.class);
    target.advertisementTitleTextView = Utils.findRequiredViewAsType(source, R.id.view_lock_screen_advertisement_title_text_view, "field 'advertisementTitleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    LockScreenAdvertiseView target = this.target;
    // A repeated unbind throws here, because target was nulled on the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.borderView = null;
    target.mainImageView = null;
    target.contentLayout = null;
    target.advertisementTitleTextView = null;

    // Uses the reference held by this binding, since the view's own mainImageView field was
    // already set to null above.
    mainImageView.setOnClickListener(null);
    mainImageView = null;
  }
}
