/*
 * Binds a CommentActivity.HeaderViewHolder to ten views found under a given root, including a
 * WebView, a ProgressView from the rey material library and several text and image views. No
 * listeners or resources are involved. unbind only nulls the holder's fields, after a check that
 * makes a second call fail with IllegalStateException.
 */
package com.selrilix.nameacademy.ui.comment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrilix.nameacademy.R;
import com.rey.material.widget.ProgressView;

public class CommentActivity$HeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private CommentActivity.HeaderViewHolder target;

  public CommentActivity$HeaderViewHolder_ViewBinding(CommentActivity.HeaderViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view of the wrong class under source, makes construction fail with an
    // error quoting the field description. Any fields after the failing one are left unassigned.
    target.mNickNameTextView = Utils.findRequiredViewAsType(source, R.id.nickname_textview, "field 'mNickNameTextView'", TextView.class);
    target.mTimeTableTextView = Utils.findRequiredViewAsType(source, R.id.timetable_textview, "field 'mTimeTableTextView'", TextView.class);
    target.mWebViewContentLayout = Utils.findRequiredViewAsType(source, R.id.web_view_content_layout, "field 'mWebViewContentLayout'", RelativeLayout.class);
    target.mContentWebView = Utils.findRequiredViewAsType(source, R.id.content_web_view, "field 'mContentWebView'", WebView.class);
    target.mImageProgressView = Utils.findRequiredViewAsType(source, R.id.layout_award_content_header_image_progress_view, "field 'mImageProgressView'", ProgressView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", RelativeLayout.class);
    target.mContentImageView = Utils.findRequiredViewAsType(source, R.id.content_imageview, "field 'mContentImageView'", ImageView.class);
    target.mGifSymbolImageView = Utils.findRequiredViewAsType(source, R.id.gif_symbol_image_view, "field 'mGifSymbolImageView'", ImageView.class);
    target.mSourceTextView = Utils.findRequiredViewAsType(source, R.id.source_textview, "field 'mSourceTextView'", TextView.class);
    target.mContentCountTextView = Utils.findRequiredViewAsType(source, R.id.content_count_textview, "field 'mContentCountTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentActivity.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views so this binder no longer points at the holder, even if callers keep
    // the binder.
    this.target = null;

    target.mNickNameTextView = null;
    target.mTimeTableTextView = null;
    target.mWebViewContentLayout = null;
    // Only the holder's reference is dropped; this code does not stop or destroy the WebView
    // itself.
    target.mContentWebView = null;
    target.mImageProgressView = null;
    target.mContentLayout = null;
    target.mContentImageView = null;
    target.mGifSymbolImageView = null;
    target.mSourceTextView = null;
    target.mContentCountTextView = null;
  }
}
