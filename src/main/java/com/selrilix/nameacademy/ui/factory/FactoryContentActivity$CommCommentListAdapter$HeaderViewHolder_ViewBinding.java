/*
 * Connects a HeaderViewHolder to the views of the inflated header row, and later lets them go. The
 * constructor finds fourteen views by id in source and stores them in the holder's fields. unbind
 * drops the holder and nulls each field, and it throws if called a second time.
 */
package com.selrilix.nameacademy.ui.factory;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrilix.nameacademy.R;
import com.rey.material.widget.ProgressView;

/**
 * Keeps the header holder only between construction and unbind.
 */
public class FactoryContentActivity$CommCommentListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
    private FactoryContentActivity.CommCommentListAdapter.HeaderViewHolder target;

    /**
     * All fourteen lookups are required. If an id is missing from the header layout, or the view
     * there has another type, construction throws IllegalStateException naming the quoted field.
     */
    public FactoryContentActivity$CommCommentListAdapter$HeaderViewHolder_ViewBinding(FactoryContentActivity.CommCommentListAdapter.HeaderViewHolder target, View source) {
        this.target = target;

        target.mNicknameTextView = Utils.findRequiredViewAsType(source, R.id.nickname_textview, "field 'mNicknameTextView'", TextView.class);
        target.mTimeTableTextView = Utils.findRequiredViewAsType(source, R.id.timetable_textview, "field 'mTimeTableTextView'", TextView.class);
        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", RelativeLayout.class);
        // Uses the header's own progress view id rather than the one in the post row layout. The
        // two layouts differ there while sharing ids such as content_imageview.
        target.mImageProgressView = Utils.findRequiredViewAsType(source, R.id.layout_factory_content_image_progress_view, "field 'mImageProgressView'", ProgressView.class);
        target.mContentImageView = Utils.findRequiredViewAsType(source, R.id.content_imageview, "field 'mContentImageView'", ImageView.class);
        target.mGifSymbolImageView = Utils.findRequiredViewAsType(source, R.id.gif_symbol_image_view, "field 'mGifSymbolImageView'", ImageView.class);
        target.mCategoryTextView = Utils.findRequiredViewAsType(source, R.id.category_textview, "field 'mCategoryTextView'", TextView.class);
        target.mHashTagTextView = Utils.findRequiredViewAsType(source, R.id.hashtag_textview, "field 'mHashTagTextView'", TextView.class);
        // The like and dislike ids carry a factory_ prefix. The header layout must define them
        // under exactly these names.
        target.mLikeLayout = Utils.findRequiredViewAsType(source, R.id.factory_like_layout, "field 'mLikeLayout'", ViewGroup.class);
        target.mLikeCountTextView = Utils.findRequiredViewAsType(source, R.id.factory_header_like_count_textview, "field 'mLikeCountTextView'", TextView.class);
        target.mDislikeLayout = Utils.findRequiredViewAsType(source, R.id.factory_dislike_layout, "field 'mDislikeLayout'", ViewGroup.class);
        target.mDislikeCountTextView = Utils.findRequiredViewAsType(source, R.id.factory_header_dislike_count_textview, "field 'mDislikeCountTextView'", TextView.class);
        target.mContentCountTextView = Utils.findRequiredViewAsType(source, R.id.content_count_textview, "field 'mContentCountTextView'", TextView.class);
        target.mAwardLayout = Utils.findRequiredViewAsType(source, R.id.award_layout, "field 'mAwardLayout'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        FactoryContentActivity.CommCommentListAdapter.HeaderViewHolder target = this.target;
        // The first unbind nulls target, so calling it again lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field is nulled so the holder stops pointing at the header's view tree after
        // unbinding.
        target.mNicknameTextView = null;
        target.mTimeTableTextView = null;
        target.mContentLayout = null;
        target.mImageProgressView = null;
        target.mContentImageView = null;
        target.mGifSymbolImageView = null;
        target.mCategoryTextView = null;
        target.mHashTagTextView = null;
        target.mLikeLayout = null;
        target.mLikeCountTextView = null;
        target.mDislikeLayout = null;
        target.mDislikeCountTextView = null;
        target.mContentCountTextView = null;
        target.mAwardLayout = null;
    }
}
