/*
 * Binds the content screen's header into its holder with fourteen single views for title, tag,
 * author, date, counts and the like and dislike areas. It then binds five parallel lists of ten
 * views each for ten numbered content slots. For slot n, the layout, progress view, image view,
 * GIF symbol view and web view all sit at index n−1 of their lists, so code reading the holder can
 * use one index across all five lists. Every one of the sixty-four lookups is required, so the
 * header layout must contain every id. unbind nulls each field and list reference and may run only
 * once.
 */
package com.selrilix.nameacademy.ui.humor;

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

/**
 * The target is held only between construction and unbind, and a null target marks the bindings as
 * cleared.
 */
public class HumorContentActivity$HeaderViewHolder_ViewBinding implements Unbinder {
    private HumorContentActivity.HeaderViewHolder target;

    public HumorContentActivity$HeaderViewHolder_ViewBinding(HumorContentActivity.HeaderViewHolder target, View source) {
        this.target = target;

        // Each call throws if its id is absent under source or the view found is not the named
        // class, so a missing or retyped header widget fails here at bind time rather than later
        // as a null field.
        target.mContentTitleTextView = Utils.findRequiredViewAsType(source, R.id.comm_content_title_textview, "field 'mContentTitleTextView'", TextView.class);
        target.mContentTagTextView = Utils.findRequiredViewAsType(source, R.id.comm_content_tag_textview, "field 'mContentTagTextView'", TextView.class);
        target.mAuthorLayout = Utils.findRequiredViewAsType(source, R.id.author_layout, "field 'mAuthorLayout'", ViewGroup.class);
        target.mProfileImageView = Utils.findRequiredViewAsType(source, R.id.comm_profile_imageview, "field 'mProfileImageView'", ImageView.class);
        target.mSymbolImageView = Utils.findRequiredViewAsType(source, R.id.comm_symbol_imageview, "field 'mSymbolImageView'", ImageView.class);
        target.mCommAuthorTextView = Utils.findRequiredViewAsType(source, R.id.comm_author_textview, "field 'mCommAuthorTextView'", TextView.class);
        target.mDateTableTextView = Utils.findRequiredViewAsType(source, R.id.comm_datetable_textveiw, "field 'mDateTableTextView'", TextView.class);
        target.mViewCountTextView = Utils.findRequiredViewAsType(source, R.id.comm_view_count_textview, "field 'mViewCountTextView'", TextView.class);
        target.mContentTextView = Utils.findRequiredViewAsType(source, R.id.comm_content_textview, "field 'mContentTextView'", TextView.class);
        target.mLikeLayout = Utils.findRequiredViewAsType(source, R.id.comm_like_layout, "field 'mLikeLayout'", ViewGroup.class);
        target.mLikeCountTextView = Utils.findRequiredViewAsType(source, R.id.comm_header_like_count_textview, "field 'mLikeCountTextView'", TextView.class);
        target.mDislikeLayout = Utils.findRequiredViewAsType(source, R.id.comm_dislike_layout, "field 'mDislikeLayout'", ViewGroup.class);
        target.mDislikeCountTextView = Utils.findRequiredViewAsType(source, R.id.comm_header_dislike_count_textview, "field 'mDislikeCountTextView'", TextView.class);
        target.mCommentCountTextView = Utils.findRequiredViewAsType(source, R.id.comm_comment_count_textview, "field 'mCommentCountTextView'", TextView.class);

        // The argument order fixes the list index: comm_content1_layout lands at index 0 and
        // comm_content10_layout at index 9, so slot 3 is index 2. Each lookup either returns a
        // view or throws, so the list holds ten non-null entries once the constructor returns.
        target.mContentLayouts = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.comm_content1_layout, "field 'mContentLayouts'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content2_layout, "field 'mContentLayouts'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content3_layout, "field 'mContentLayouts'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content4_layout, "field 'mContentLayouts'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content5_layout, "field 'mContentLayouts'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content6_layout, "field 'mContentLayouts'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content7_layout, "field 'mContentLayouts'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content8_layout, "field 'mContentLayouts'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content9_layout, "field 'mContentLayouts'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content10_layout, "field 'mContentLayouts'", RelativeLayout.class));

        // The progress views follow the same numbering, so index i pairs with index i of
        // mContentLayouts; for example, comm_content4_image_progress_view is index 3, matching
        // slot 4 by number. Reordering these arguments would silently pair a slot with the wrong
        // progress view.
        target.mImageProgressViews = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.comm_content1_image_progress_view, "field 'mImageProgressViews'", ProgressView.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content2_image_progress_view, "field 'mImageProgressViews'", ProgressView.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content3_image_progress_view, "field 'mImageProgressViews'", ProgressView.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content4_image_progress_view, "field 'mImageProgressViews'", ProgressView.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content5_image_progress_view, "field 'mImageProgressViews'", ProgressView.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content6_image_progress_view, "field 'mImageProgressViews'", ProgressView.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content7_image_progress_view, "field 'mImageProgressViews'", ProgressView.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content8_image_progress_view, "field 'mImageProgressViews'", ProgressView.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content9_image_progress_view, "field 'mImageProgressViews'", ProgressView.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content10_image_progress_view, "field 'mImageProgressViews'", ProgressView.class));

        // The image views use the same order, so mContentViews.get(i) belongs to the same numbered
        // slot as mContentLayouts.get(i) and mImageProgressViews.get(i).
        target.mContentViews = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.comm_content1_imageview, "field 'mContentViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content2_imageview, "field 'mContentViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content3_imageview, "field 'mContentViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content4_imageview, "field 'mContentViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content5_imageview, "field 'mContentViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content6_imageview, "field 'mContentViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content7_imageview, "field 'mContentViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content8_imageview, "field 'mContentViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content9_imageview, "field 'mContentViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.comm_content10_imageview, "field 'mContentViews'", ImageView.class));

        // These ids follow the gif_symbolN_image_view pattern instead of comm_contentN_, but the
        // index rule is unchanged: gif_symbol1_image_view is index 0 and gif_symbol10_image_view
        // is index 9.
        target.mGifSymbolViews = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.gif_symbol1_image_view, "field 'mGifSymbolViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.gif_symbol2_image_view, "field 'mGifSymbolViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.gif_symbol3_image_view, "field 'mGifSymbolViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.gif_symbol4_image_view, "field 'mGifSymbolViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.gif_symbol5_image_view, "field 'mGifSymbolViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.gif_symbol6_image_view, "field 'mGifSymbolViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.gif_symbol7_image_view, "field 'mGifSymbolViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.gif_symbol8_image_view, "field 'mGifSymbolViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.gif_symbol9_image_view, "field 'mGifSymbolViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.gif_symbol10_image_view, "field 'mGifSymbolViews'", ImageView.class));

        // This fifth parallel list gives each numbered slot a WebView at the same index as its
        // ImageView in mContentViews, so both views of slot n are found at index n−1.
        target.mContentWebViews = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.comm_content1_web_view, "field 'mContentWebViews'", WebView.class),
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

    @Override
    public void unbind() {
        HumorContentActivity.HeaderViewHolder target = this.target;
        // A second call throws, which exposes double unbinding of the same holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields so that the binding also drops its own reference to the holder.
        this.target = null;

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

        // Only the holder's references to the lists are dropped; the lists themselves are not
        // emptied, so any code that kept a list still reaches its ten views.
        target.mContentLayouts = null;

        target.mImageProgressViews = null;
        target.mContentViews = null;
        target.mGifSymbolViews = null;
        target.mContentWebViews = null;
    }
}
