/*
 * Fills ShareActivity's five annotated view fields by looking up each id under a root view, and
 * clears them on unbind. ButterKnife.bind(this) in ShareActivity.onCreate reaches this class, so
 * it must run after setContentView.
 */
package com.selrilix.nameacademy.ui.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrilix.nameacademy.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  public ShareActivity_ViewBinding(ShareActivity target) {
    // With only an activity, the window's decor view is the root, so every id must be in the
    // content view already set.
    this(target, target.getWindow().getDecorView());
  }

  public ShareActivity_ViewBinding(ShareActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or the view is not of the given class; the
    // field text names the failing field.
    target.mViewGroup = Utils.findRequiredViewAsType(source, R.id.capture, "field 'mViewGroup'", ScrollView.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.relativelayout1, "field 'mTitleLayout'", ViewGroup.class);
    target.mNoTitleLayout = Utils.findRequiredViewAsType(source, R.id.relativelayout2, "field 'mNoTitleLayout'", ViewGroup.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'mTitleTextView'", TextView.class);
    target.mShareTextView = Utils.findRequiredViewAsType(source, R.id.share_textview, "field 'mShareTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    // A second unbind fails, since the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewGroup = null;
    target.mTitleLayout = null;
    target.mNoTitleLayout = null;
    target.mTitleTextView = null;
    target.mShareTextView = null;
  }
}
