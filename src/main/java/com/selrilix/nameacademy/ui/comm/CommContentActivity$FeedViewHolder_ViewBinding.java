/*
 * Binds the views of one comment row into FeedViewHolder's fields, forwards changes of the
 * show-more check box to the holder's onCheckedChanged, and reads two strings from resources into
 * the holder. Each lookup is required, so binding throws if the row layout lacks any of these ids.
 * unbind nulls every bound field and removes the check box listener; it succeeds once per binding.
 */
package com.selrilix.nameacademy.ui.comm;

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

public class CommContentActivity$FeedViewHolder_ViewBinding implements Unbinder {
    private CommContentActivity.FeedViewHolder target;

    /**
     * Kept so unbind can remove the checked-change listener after the holder's field has been
     * cleared.
     */
    private View checkBoxView;

    public CommContentActivity$FeedViewHolder_ViewBinding(CommContentActivity.FeedViewHolder target, View source) {
        this.target = target;

        View view;
        target.mBackgroundLayout = Utils.findRequiredViewAsType(source, R.id.background_layout, "field 'mBackgroundLayout'", ViewGroup.class);
        target.mItemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'mItemLayout'", ViewGroup.class);
        target.mBestTextView = Utils.findRequiredViewAsType(source, R.id.comm_best_textview, "field 'mBestTextView'", TextView.class);
        target.mCommentAuthorTextView = Utils.findRequiredViewAsType(source, R.id.comm_comment_author_textview, "field 'mCommentAuthorTextView'", TextView.class);
        target.mCommentTimeTableTextView = Utils.findRequiredViewAsType(source, R.id.comm_comment_timetable_textview, "field 'mCommentTimeTableTextView'", TextView.class);
        target.mCommentContentTextView = Utils.findRequiredViewAsType(source, R.id.comm_comment_content_textview, "field 'mCommentContentTextView'", TextView.class);
        // The check box is found once and used twice, cast into the field and given the listener;
        // castView throws if that view is not a CheckBox.
        view = Utils.findRequiredView(source, R.id.comm_comment_show_more_content_check_box, "field 'mShowMoreContentCheckBox' and method 'onCheckedChanged'");
        target.mShowMoreContentCheckBox = Utils.castView(view, R.id.comm_comment_show_more_content_check_box, "field 'mShowMoreContentCheckBox'", CheckBox.class);
        checkBoxView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                target.onCheckedChanged(compoundButton, z);
            }
        });
        target.mCommentHeartLayout = Utils.findRequiredViewAsType(source, R.id.comm_comment_like_layout, "field 'mCommentHeartLayout'", ViewGroup.class);
        target.mHeartImageView = Utils.findRequiredViewAsType(source, R.id.heart_imageview, "field 'mHeartImageView'", ImageView.class);
        target.mHeartTextView = Utils.findRequiredViewAsType(source, R.id.heart_textview, "field 'mHeartTextView'", TextView.class);
        target.mReplyImageView = Utils.findRequiredViewAsType(source, R.id.reply_imageview, "field 'mReplyImageView'", ImageView.class);

        // The strings come from the source view's context, so they follow that context's resource
        // configuration such as locale.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.showMoreCommentText = res.getString(R.string.show_more_comment_text);
        target.foldCommentText = res.getString(R.string.fold_comment_text);
    }

    @Override
    public void unbind() {
        CommContentActivity.FeedViewHolder target = this.target;
        // A second unbind throws because the first set target to null.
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

        ((CompoundButton) checkBoxView).setOnCheckedChangeListener(null);
        checkBoxView = null;
    }
}
