/*
 * Binds a CommentActivity.SubHeaderViewHolder to the same ids as the feed item binding, minus
 * item_layout. That is twelve views, including a check box whose toggles go to the holder's
 * onCheckedChanged, plus two strings read from resources at bind time. The constructor must run
 * before the holder's view fields are used. unbind nulls those fields and removes the listener,
 * and it can run only once.
 */
package com.selrilix.nameacademy.ui.comment;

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

public class CommentActivity$SubHeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: null means unbind has already run.
   */
  private CommentActivity.SubHeaderViewHolder target;

  /**
   * Holds the check box view independently of the holder, since unbind nulls the holder's field
   * before removing the listener from it.
   */
  private View showMoreContentView;

  public CommentActivity$SubHeaderViewHolder_ViewBinding(final CommentActivity.SubHeaderViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Every lookup is required. A missing id, or a view of another class, makes the library raise
    // an error quoting the field description, and any fields after the failing one stay
    // unassigned.
    target.mProfileImageView = Utils.findRequiredViewAsType(source, R.id.profile_imageview, "field 'mProfileImageView'", ImageView.class);
    target.mCommentAuthorTextView = Utils.findRequiredViewAsType(source, R.id.comment_author_textview, "field 'mCommentAuthorTextView'", TextView.class);
    target.mStarCountTextView = Utils.findRequiredViewAsType(source, R.id.star_count_textview, "field 'mStarCountTextView'", TextView.class);
    target.mStar1ImageView = Utils.findRequiredViewAsType(source, R.id.star1_imageview, "field 'mStar1ImageView'", ImageView.class);
    target.mStar2ImageView = Utils.findRequiredViewAsType(source, R.id.star2_imageview, "field 'mStar2ImageView'", ImageView.class);
    target.mStar3ImageView = Utils.findRequiredViewAsType(source, R.id.star3_imageview, "field 'mStar3ImageView'", ImageView.class);
    target.mCommentContentTextView = Utils.findRequiredViewAsType(source, R.id.comment_textview, "field 'mCommentContentTextView'", TextView.class);
    // The error description names both the field and the method because this one view fills the
    // holder field and also drives the change callback.
    view = Utils.findRequiredView(source, R.id.award_sub_comment_show_more_content_check_box, "field 'mShowMoreContentCheckBox' and method 'onCheckedChanged'");
    target.mShowMoreContentCheckBox = Utils.castView(view, R.id.award_sub_comment_show_more_content_check_box, "field 'mShowMoreContentCheckBox'", CheckBox.class);
    showMoreContentView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Called with the check box and its new state each time it toggles. The listener keeps the
        // holder reachable from the view until unbind.
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'mCommentLayout'", ViewGroup.class);
    target.mSubCommentCountTextView = Utils.findRequiredViewAsType(source, R.id.reply_count_textview, "field 'mSubCommentCountTextView'", TextView.class);
    target.mCommentTimeTableTextView = Utils.findRequiredViewAsType(source, R.id.comment_timetable_textview, "field 'mCommentTimeTableTextView'", TextView.class);
    target.mEtcLayout = Utils.findRequiredViewAsType(source, R.id.etc_layout, "field 'mEtcLayout'", ViewGroup.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Resolved against the inflated view's context, so the text follows the locale and
    // configuration at bind time, not any later change.
    target.showMoreCommentText = res.getString(R.string.show_more_comment_text);
    target.foldCommentText = res.getString(R.string.fold_comment_text);
  }

  @Override
  public void unbind() {
    // Reading into a local and then clearing the field puts the check-and-clear before any other
    // work, so a repeated call throws instead of clearing twice.
    CommentActivity.SubHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfileImageView = null;
    target.mCommentAuthorTextView = null;
    target.mStarCountTextView = null;
    target.mStar1ImageView = null;
    target.mStar2ImageView = null;
    target.mStar3ImageView = null;
    target.mCommentContentTextView = null;
    target.mShowMoreContentCheckBox = null;
    target.mCommentLayout = null;
    target.mSubCommentCountTextView = null;
    target.mCommentTimeTableTextView = null;
    target.mEtcLayout = null;

    ((CompoundButton) showMoreContentView).setOnCheckedChangeListener(null);
    showMoreContentView = null;
  }
}
