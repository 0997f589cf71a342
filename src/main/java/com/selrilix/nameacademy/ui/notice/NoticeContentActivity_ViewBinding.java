/*
 * Fills NoticeContentActivity's annotated view fields by looking up each id under a root view, and
 * sends clicks on the back image to the activity's onClick. Each lookup throws an exception naming
 * the field if the id is missing or the view has another type. unbind nulls every field and
 * removes the click listener, and it may run only once per binding.
 */
package com.selrilix.nameacademy.ui.notice;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.nameacademy.R;
import com.mopub.mobileads.MoPubView;

public class NoticeContentActivity_ViewBinding implements Unbinder {
  private NoticeContentActivity target;

  /**
   * Kept so that unbind can detach the click listener from the back image.
   */
  private View backImageView;

  public NoticeContentActivity_ViewBinding(NoticeContentActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public NoticeContentActivity_ViewBinding(final NoticeContentActivity target, View source) {
    this.target = target;

    View view;
    target.mContentTitleTextView = Utils.findRequiredViewAsType(source, R.id.comm_content_title_textview, "field 'mContentTitleTextView'", TextView.class);
    target.mContentTagTextView = Utils.findRequiredViewAsType(source, R.id.comm_content_tag_textview, "field 'mContentTagTextView'", TextView.class);
    target.mAuthorLayout = Utils.findRequiredViewAsType(source, R.id.author_layout, "field 'mAuthorLayout'", ViewGroup.class);
    target.mProfileImageView = Utils.findRequiredViewAsType(source, R.id.comm_profile_imageview, "field 'mProfileImageView'", ImageView.class);
    target.mSymbolImageView = Utils.findRequiredViewAsType(source, R.id.comm_symbol_imageview, "field 'mSymbolImageView'", ImageView.class);
    target.mCommAuthorTextView = Utils.findRequiredViewAsType(source, R.id.comm_author_textview, "field 'mCommAuthorTextView'", TextView.class);
    target.mDateTableTextView = Utils.findRequiredViewAsType(source, R.id.comm_datetable_textveiw, "field 'mDateTableTextView'", TextView.class);
    target.mViewCountTextView = Utils.findRequiredViewAsType(source, R.id.comm_view_count_textview, "field 'mViewCountTextView'", TextView.class);
    target.contentWebView = Utils.findRequiredViewAsType(source, R.id.activity_notice_content_web_view, "field 'contentWebView'", WebView.class);
    target.mCategoryTitleTextView = Utils.findRequiredViewAsType(source, R.id.category_title_textview, "field 'mCategoryTitleTextView'", TextView.class);
    target.adxBottomBannerView = Utils.findRequiredViewAsType(source, R.id.activity_notice_content_adx_bottom_banner_view, "field 'adxBottomBannerView'", MoPubView.class);
    view = Utils.findRequiredView(source, R.id.back_imageview, "method 'onClick'");
    backImageView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so quick double taps on back do not
    // reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NoticeContentActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above catches any later call.
    this.target = null;

    target.mContentTitleTextView = null;
    target.mContentTagTextView = null;
    target.mAuthorLayout = null;
    target.mProfileImageView = null;
    target.mSymbolImageView = null;
    target.mCommAuthorTextView = null;
    target.mDateTableTextView = null;
    target.mViewCountTextView = null;
    target.contentWebView = null;
    target.mCategoryTitleTextView = null;
    target.adxBottomBannerView = null;

    backImageView.setOnClickListener(null);
    backImageView = null;
  }
}
