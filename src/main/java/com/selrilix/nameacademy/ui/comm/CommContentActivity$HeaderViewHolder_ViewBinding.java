/*
 * Binds the header of a content screen into HeaderViewHolder: title, tag, author row, date, view
 * count, body text, like and dislike counters and comment count, plus five lists of ten
 * content-slot views each. Every view is a required lookup, so binding throws if the layout lacks
 * any one of them, the fifty slot views included. No listeners are attached here, so unbind only
 * nulls the fields; it succeeds once per binding.
 */
package com.selrilix.nameacademy.ui.comm;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrilix.nameacademy.R;
import com.rey.material.widget.ProgressView;

public class CommContentActivity$HeaderViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; unbind sets this to null, which is how a second unbind is detected.
     */
    private CommContentActivity.HeaderViewHolder target;

    /**
     * Lookups run in the order written; the first missing or wrongly typed view throws, and the
     * holder fields assigned before it stay set while later ones stay unassigned.
     */
    public CommContentActivity$HeaderViewHolder_ViewBinding(CommContentActivity.HeaderViewHolder target, View source) {
        this.target = target;

        // A missing id makes ButterKnife throw IllegalStateException with the description string,
        // such as the field name here, in its message.
        target.mContentTitleTextView = Utils.findRequiredViewAsType(source, R.id.comm_content_title_textview, "field 'mContentTitleTextView'", TextView.class);
        target.mContentTagTextView = Utils.findRequiredViewAsType(source, R.id.comm_content_tag_textview, "field 'mContentTagTextView'", TextView.class);
        // The author container is bound as well as its profile image, symbol image and name,
        // giving the holder both the whole author row and its parts.
        target.mAuthorLayout = Utils.findRequiredViewAsType(source, R.id.author_layout, "field 'mAuthorLayout'", ViewGroup.class);
        target.mProfileImageView = Utils.findRequiredViewAsType(source, R.id.comm_profile_imageview, "field 'mProfileImageView'", ImageView.class);
        target.mSymbolImageView = Utils.findRequiredViewAsType(source, R.id.comm_symbol_imageview, "field 'mSymbolImageView'", ImageView.class);
        target.mCommAuthorTextView = Utils.findRequiredViewAsType(source, R.id.comm_author_textview, "field 'mCommAuthorTextView'", TextView.class);
        target.mDateTableTextView = Utils.findRequiredViewAsType(source, R.id.comm_datetable_textveiw, "field 'mDateTableTextView'", TextView.class);
        target.mViewCountTextView = Utils.findRequiredViewAsType(source, R.id.comm_view_count_textview, "field 'mViewCountTextView'", TextView.class);
        target.mContentTextView = Utils.findRequiredViewAsType(source, R.id.comm_content_textview, "field 'mContentTextView'", TextView.class);
        // The like container and its count text are separate fields, as are the dislike container
        // and count below.
        target.mLikeLayout = Utils.findRequiredViewAsType(source, R.id.comm_like_layout, "field 'mLikeLayout'", ViewGroup.class);
        target.mLikeCountTextView = Utils.findRequiredViewAsType(source, R.id.comm_header_like_count_textview, "field 'mLikeCountTextView'", TextView.class);
        target.mDislikeLayout = Utils.findRequiredViewAsType(source, R.id.comm_dislike_layout, "field 'mDislikeLayout'", ViewGroup.class);
        target.mDislikeCountTextView = Utils.findRequiredViewAsType(source, R.id.comm_header_dislike_count_textview, "field 'mDislikeCountTextView'", TextView.class);
        // Last single-view field; everything after this is bound in groups of ten.
        target.mCommentCountTextView = Utils.findRequiredViewAsType(source, R.id.comm_comment_count_textview, "field 'mCommentCountTextView'", TextView.class);
        // listOf keeps argument order, so index 0 holds comm_content1_layout and index 9 holds
        // comm_content10_layout; slot n of the layout sits at index n minus 1.
        target.mContentLayouts = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.comm_content1_layout, "field 'mContentLayouts'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content2_layout, "field 'mContentLayouts'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content3_layout, "field 'mContentLayouts'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content4_layout, "field 'mContentLayouts'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content5_layout, "field 'mContentLayouts'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content6_layout, "field 'mContentLayouts'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content7_layout, "field 'mContentLayouts'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content8_layout, "field 'mContentLayouts'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content9_layout, "field 'mContentLayouts'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content10_layout, "field 'mContentLayouts'", RelativeLayout.class));
        // Progress views line up with the layouts by index: index 2 here belongs to
        // comm_content3_layout.
        target.mImageProgressViews = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.comm_content1_image_progress_view, "field 'mImageProgressViews'", ProgressView.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content2_image_progress_view, "field 'mImageProgressViews'", ProgressView.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content3_image_progress_view, "field 'mImageProgressViews'", ProgressView.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content4_image_progress_view, "field 'mImageProgressViews'", ProgressView.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content5_image_progress_view, "field 'mImageProgressViews'", ProgressView.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content6_image_progress_view, "field 'mImageProgressViews'", ProgressView.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content7_image_progress_view, "field 'mImageProgressViews'", ProgressView.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content8_image_progress_view, "field 'mImageProgressViews'", ProgressView.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content9_image_progress_view, "field 'mImageProgressViews'", ProgressView.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content10_image_progress_view, "field 'mImageProgressViews'", ProgressView.class));
        // Image views for the same ten slots, again indexed 0 to 9 for slots 1 to 10.
        target.mContentViews = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.comm_content1_imageview, "field 'mContentViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content2_imageview, "field 'mContentViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content3_imageview, "field 'mContentViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content4_imageview, "field 'mContentViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content5_imageview, "field 'mContentViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content6_imageview, "field 'mContentViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content7_imageview, "field 'mContentViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content8_imageview, "field 'mContentViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content9_imageview, "field 'mContentViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content10_imageview, "field 'mContentViews'", ImageView.class));
        // GIF marker images per slot; with all lists aligned, one index reaches a slot's layout,
        // progress view, image, marker and web view together, for example index 4 gives every view
        // of slot 5.
        target.mGifSymbolViews = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.gif_symbol1_image_view, "field 'mGifSymbolViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.gif_symbol2_image_view, "field 'mGifSymbolViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.gif_symbol3_image_view, "field 'mGifSymbolViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.gif_symbol4_image_view, "field 'mGifSymbolViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.gif_symbol5_image_view, "field 'mGifSymbolViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.gif_symbol6_image_view, "field 'mGifSymbolViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.gif_symbol7_image_view, "field 'mGifSymbolViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.gif_symbol8_image_view, "field 'mGifSymbolViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.gif_symbol9_image_view, "field 'mGifSymbolViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.gif_symbol10_image_view, "field 'mGifSymbolViews'", ImageView.class));
        // Web views make the fifth parallel list; every list has ten entries, so an index outside
        // 0 to 9 throws an IndexOutOfBoundsException.
        target.mContentWebViews = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.comm_content1_web_view, "field 'mContentWebViews'", WebView.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content2_web_view, "field 'mContentWebViews'", WebView.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content3_web_view, "field 'mContentWebViews'", WebView.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content4_web_view, "field 'mContentWebViews'", WebView.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content5_web_view, "field 'mContentWebViews'", WebView.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content6_web_view, "field 'mContentWebViews'", WebView.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content7_web_view, "field 'mContentWebViews'", WebView.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content8_web_view, "field 'mContentWebViews'", WebView.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content9_web_view, "field 'mContentWebViews'", WebView.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content10_web_view, "field 'mContentWebViews'", WebView.class));
    }

    /**
     * Drops the holder's references to the header views so the holder keeps none of them after
     * unbinding.
     */
    @Override
    public void unbind() {
        CommContentActivity.HeaderViewHolder target = this.target;
        // Throws when called a second time, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Single-view fields are cleared in the same order they were bound.
        target.mContentTitleTextView = null;
        target.mContentTagTextView = null;
        target.mAuthorLayout = null;
        target.mProfileImageView = null;
        target.mSymbolImageView = null;
        target.mCommAuthorTextView = null;
        target.mDateTableTextView = null;
        target.mViewCountTextView = null;
        target.mContentTextView = null;
        target.mLikeLayout = null;
        target.mLikeCountTextView = null;
        target.mDislikeLayout = null;
        target.mDislikeCountTextView = null;
        target.mCommentCountTextView = null;
        // The five lists are dropped whole; the views inside them are left untouched.
        target.mContentLayouts = null;
        target.mImageProgressViews = null;
        target.mContentViews = null;
        target.mGifSymbolViews = null;
        target.mContentWebViews = null;
    }
}
