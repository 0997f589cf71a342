/*
 * Wires a CommentActivity.FeedViewHolder to the views of one inflated item. The constructor looks
 * up each required view under the source root and stores it in the holder's fields. It also
 * forwards the show-more check box's toggle events to the holder's onCheckedChanged and reads two
 * strings from resources. unbind reverses this by nulling the holder's fields and detaching the
 * listener. It can succeed only once, so the holder's view fields are valid only between
 * construction and that call.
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

public class CommentActivity$FeedViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null here is how a repeated unbind is
   * detected.
   */
  private CommentActivity.FeedViewHolder target;

  /**
   * The holder's own check box field is nulled during unbind, but the listener must still be
   * removed from that same view afterwards, so the view is kept here too.
   */
  private View showMoreContentView;

  public CommentActivity$FeedViewHolder_ViewBinding(final CommentActivity.FeedViewHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup searches the subtree under source, so the layout must contain every id listed
    // here. If an id is absent or its view is not of the given class, the library raises an error
    // whose message uses the quoted field description.
    target.mItemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'mItemLayout'", ViewGroup.class);
    target.mProfileImageView = Utils.findRequiredViewAsType(source, R.id.profile_imageview, "field 'mProfileImageView'", ImageView.class);
    target.mCommentAuthorTextView = Utils.findRequiredViewAsType(source, R.id.comment_author_textview, "field 'mCommentAuthorTextView'", TextView.class);
    target.mStarCountTextView = Utils.findRequiredViewAsType(source, R.id.star_count_textview, "field 'mStarCountTextView'", TextView.class);
    target.mStar1ImageView = Utils.findRequiredViewAsType(source, R.id.star1_imageview, "field 'mStar1ImageView'", ImageView.class);
    target.mStar2ImageView = Utils.findRequiredViewAsType(source, R.id.star2_imageview, "field 'mStar2ImageView'", ImageView.class);
    target.mStar3ImageView = Utils.findRequiredViewAsType(source, R.id.star3_imageview, "field 'mStar3ImageView'", ImageView.class);
    target.mCommentContentTextView = Utils.findRequiredViewAsType(source, R.id.comment_textview, "field 'mCommentContentTextView'", TextView.class);
    // Looked up untyped first so the same view can be cast into the holder field and also given
    // the listener below.
    view = Utils.findRequiredView(source, R.id.award_sub_comment_show_more_content_check_box, "field 'mShowMoreContentCheckBox' and method 'onCheckedChanged'");
    target.mShowMoreContentCheckBox = Utils.castView(view, R.id.award_sub_comment_show_more_content_check_box, "field 'mShowMoreContentCheckBox'", CheckBox.class);
    showMoreContentView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The anonymous listener captures the holder, so the holder stays reachable through the
        // view until unbind clears the listener.
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'mCommentLayout'", ViewGroup.class);
    target.mSubCommentCountTextView = Utils.findRequiredViewAsType(source, R.id.reply_count_textview, "field 'mSubCommentCountTextView'", TextView.class);
    target.mCommentTimeTableTextView = Utils.findRequiredViewAsType(source, R.id.comment_timetable_textview, "field 'mCommentTimeTableTextView'", TextView.class);
    target.mEtcLayout = Utils.findRequiredViewAsType(source, R.id.etc_layout, "field 'mEtcLayout'", ViewGroup.class);

    // Both strings are read once, at bind time, from the context of the inflated view, so the
    // holder keeps the text for the configuration in force when it was bound.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.showMoreCommentText = res.getString(R.string.show_more_comment_text);
    target.foldCommentText = res.getString(R.string.fold_comment_text);
  }

  @Override
  public void unbind() {
    CommentActivity.FeedViewHolder target = this.target;
    // The field is copied to a local, checked, and cleared before any views are nulled, so a
    // second call always throws instead of touching a holder already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemLayout = null;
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
