/*
 * Connects a FeedViewHolder to the views of one inflated post row, and later lets them go. The
 * constructor finds each view by id in source and stores it in the matching holder field. unbind
 * drops the holder reference and nulls those fields. The constructor must run first, and unbind
 * works only once: a second call throws.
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
 * Holds its target from construction until unbind. The constructor is the only place the holder's
 * view fields get filled.
 */
public class FactoryContentActivity$CommCommentListAdapter$FeedViewHolder_ViewBinding implements Unbinder {
    private FactoryContentActivity.CommCommentListAdapter.FeedViewHolder target;

    /**
     * Every lookup is required. ButterKnife throws IllegalStateException naming the quoted field
     * if the id is not in source or the view has another type. The row layout must therefore hold
     * all nineteen ids with matching types.
     */
    public FactoryContentActivity$CommCommentListAdapter$FeedViewHolder_ViewBinding(FactoryContentActivity.CommCommentListAdapter.FeedViewHolder target, View source) {
        this.target = target;

        target.mBadgeHotImageView = Utils.findRequiredViewAsType(source, R.id.badge_hot_imageview, "field 'mBadgeHotImageView'", ImageView.class);
        // The screenshot field comes from the linearlayout1 id and is typed only as ViewGroup, so
        // any layout container with that id fits.
        target.mScreenshotLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout1, "field 'mScreenshotLayout'", ViewGroup.class);
        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", RelativeLayout.class);
        // This progress view id differs from the header's, because post rows inflate
        // layout_award_content and the header inflates its own layout.
        target.mImageProgressView = Utils.findRequiredViewAsType(source, R.id.layout_award_content_image_progress_view, "field 'mImageProgressView'", ProgressView.class);
        target.mContentImageView = Utils.findRequiredViewAsType(source, R.id.content_imageview, "field 'mContentImageView'", ImageView.class);
        target.mGifSymbolImageView = Utils.findRequiredViewAsType(source, R.id.gif_symbol_image_view, "field 'mGifSymbolImageView'", ImageView.class);
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'mTitleTextView'", TextView.class);
        target.mNickNameTextView = Utils.findRequiredViewAsType(source, R.id.nickname_textview, "field 'mNickNameTextView'", TextView.class);
        target.mStar1ImageView = Utils.findRequiredViewAsType(source, R.id.star1_imageview, "field 'mStar1ImageView'", ImageView.class);
        target.mStar2ImageView = Utils.findRequiredViewAsType(source, R.id.star2_imageview, "field 'mStar2ImageView'", ImageView.class);
        target.mStar3ImageView = Utils.findRequiredViewAsType(source, R.id.star3_imageview, "field 'mStar3ImageView'", ImageView.class);
        target.mTimeTableTextView = Utils.findRequiredViewAsType(source, R.id.timetable_textview, "field 'mTimeTableTextView'", TextView.class);
        target.mCommentView = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'mCommentView'", ViewGroup.class);
        target.mCommentCountTextView = Utils.findRequiredViewAsType(source, R.id.comment_count_textview, "field 'mCommentCountTextView'", TextView.class);
        target.mScoreView = Utils.findRequiredViewAsType(source, R.id.score_layout, "field 'mScoreView'", ViewGroup.class);
        target.mScoreCountTextView = Utils.findRequiredViewAsType(source, R.id.score_count_textview, "field 'mScoreCountTextView'", TextView.class);
        target.mDownloadLayout = Utils.findRequiredViewAsType(source, R.id.down_layout, "field 'mDownloadLayout'", ViewGroup.class);
        target.mSnsLayout = Utils.findRequiredViewAsType(source, R.id.sns_layout, "field 'mSnsLayout'", ViewGroup.class);
        target.mEtcLayout = Utils.findRequiredViewAsType(source, R.id.etc_layout, "field 'mEtcLayout'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        // The field is copied to a local so the holder can still be cleared after this.target is
        // set to null.
        FactoryContentActivity.CommCommentListAdapter.FeedViewHolder target = this.target;
        // A null target means unbind already ran. A second call fails loudly instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the reference marks this binding as spent for the check above.
        this.target = null;

        // Clearing each view field means the holder no longer reaches the row's views through
        // these references.
        target.mBadgeHotImageView = null;
        target.mScreenshotLayout = null;
        target.mContentLayout = null;
        target.mImageProgressView = null;
        target.mContentImageView = null;
        target.mGifSymbolImageView = null;
        target.mTitleTextView = null;
        target.mNickNameTextView = null;
        target.mStar1ImageView = null;
        target.mStar2ImageView = null;
        target.mStar3ImageView = null;
        target.mTimeTableTextView = null;
        target.mCommentView = null;
        target.mCommentCountTextView = null;
        target.mScoreView = null;
        target.mScoreCountTextView = null;
        target.mDownloadLayout = null;
        target.mSnsLayout = null;
        target.mEtcLayout = null;
    }
}
