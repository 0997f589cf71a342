/*
 * Looks up the views of one feed row by resource id inside the given root view and stores them
 * into the holder's fields. It also wires the show-more check box to the holder's onCheckedChanged
 * and loads two strings from resources, and unbind later reverses the view assignments. The
 * constructor must finish before the holder touches any of these fields, and unbind may run only
 * once.
 */
package com.selrilix.nameacademy.ui.humor;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrilix.nameacademy.R;

public class HumorContentActivity$FeedViewHolder_ViewBinding implements Unbinder {
    private HumorContentActivity.FeedViewHolder target;
    /**
     * Kept apart from the holder's field so that unbind can still reach the check box to detach
     * its listener after the holder's field has been nulled.
     */
    private View showMoreCheckBoxView;

    public HumorContentActivity$FeedViewHolder_ViewBinding(final HumorContentActivity.FeedViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or the view is not of the given
        // class, and the quoted text names the field in that error.
        target.mBackgroundLayout = Utils.findRequiredViewAsType(source, R.id.background_layout, "field 'mBackgroundLayout'", ViewGroup.class);
        target.mItemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'mItemLayout'", ViewGroup.class);
        target.mBestTextView = Utils.findRequiredViewAsType(source, R.id.comm_best_textview, "field 'mBestTextView'", TextView.class);
        target.mCommentAuthorTextView = Utils.findRequiredViewAsType(source, R.id.comm_comment_author_textview, "field 'mCommentAuthorTextView'", TextView.class);
        target.mCommentTimeTableTextView = Utils.findRequiredViewAsType(source, R.id.comm_comment_timetable_textview, "field 'mCommentTimeTableTextView'", TextView.class);
        target.mCommentContentTextView = Utils.findRequiredViewAsType(source, R.id.comm_comment_content_textview, "field 'mCommentContentTextView'", TextView.class);

        // Fetched untyped first because the same view serves both the field and the listener, so
        // the error text names both.
        View checkBoxView = Utils.findRequiredView(source, R.id.comm_comment_show_more_content_check_box, "field 'mShowMoreContentCheckBox' and method 'onCheckedChanged'");
        target.mShowMoreContentCheckBox = Utils.castView(checkBoxView, R.id.comm_comment_show_more_content_check_box, "field 'mShowMoreContentCheckBox'", CheckBox.class);
        showMoreCheckBoxView = checkBoxView;

        ((CompoundButton)checkBoxView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.onCheckedChanged(button, isChecked);
            }
        });

        target.mCommentHeartLayout = Utils.findRequiredViewAsType(source, R.id.comm_comment_like_layout, "field 'mCommentHeartLayout'", ViewGroup.class);
        target.mHeartImageView = Utils.findRequiredViewAsType(source, R.id.heart_imageview, "field 'mHeartImageView'", ImageView.class);
        target.mHeartTextView = Utils.findRequiredViewAsType(source, R.id.heart_textview, "field 'mHeartTextView'", TextView.class);
        target.mReplyImageView = Utils.findRequiredViewAsType(source, R.id.reply_imageview, "field 'mReplyImageView'", ImageView.class);

        // The strings come from the row view's own context, and unbind leaves them set because
        // they hold no views.
        Context context = source.getContext();
        Resources resources = context.getResources();
        target.showMoreCommentText = resources.getString(R.string.show_more_comment_text);
        target.foldCommentText = resources.getString(R.string.fold_comment_text);
    }

    @Override
    public void unbind() {
        HumorContentActivity.FeedViewHolder target = this.target;
        // A second call throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackgroundLayout = null;
        target.mItemLayout = null;
        target.mBestTextView = null;
        target.mCommentAuthorTextView = null;
        target.mCommentTimeTableTextView = null;
        target.mCommentContentTextView = null;
        target.mShowMoreContentCheckBox = null;
        target.mCommentHeartLayout = null;
        target.mHeartImageView = null;
        target.mHeartTextView = null;
        target.mReplyImageView = null;

        ((CompoundButton)showMoreCheckBoxView).setOnCheckedChangeListener(null);
        showMoreCheckBoxView = null;
    }
}
