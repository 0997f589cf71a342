/*
 * Binds a CommentActivity.SubFeedViewHolder to six views under a source root and forwards toggles
 * of its show-more check box to the holder's onCheckedChanged. It also caches the show-more and
 * fold strings from resources. unbind can run only once; it nulls the holder's fields and detaches
 * the check box listener through a separately kept view reference.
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

public class CommentActivity$SubFeedViewHolder_ViewBinding implements Unbinder {
  private CommentActivity.SubFeedViewHolder target;

  /**
   * This is the same check box as mShowMoreContentCheckBox, held here so unbind can still reach it
   * after nulling the holder's field.
   */
  private View showMoreContentView;

  public CommentActivity$SubFeedViewHolder_ViewBinding(final CommentActivity.SubFeedViewHolder target, View source) {
    this.target = target;

    View view;
    target.mProfileImageView = Utils.findRequiredViewAsType(source, R.id.profile_imageview, "field 'mProfileImageView'", ImageView.class);
    // These ids are shared with the feed and sub-header bindings, but here the views land in
    // reply-named fields of this holder. A layout lacking any of them fails binding with an error
    // quoting the field description.
    target.mReplyAuthorTextView = Utils.findRequiredViewAsType(source, R.id.comment_author_textview, "field 'mReplyAuthorTextView'", TextView.class);
    target.mReplyContentTextView = Utils.findRequiredViewAsType(source, R.id.comment_textview, "field 'mReplyContentTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.award_sub_comment_show_more_content_check_box, "field 'mShowMoreContentCheckBox' and method 'onCheckedChanged'");
    target.mShowMoreContentCheckBox = Utils.castView(view, R.id.award_sub_comment_show_more_content_check_box, "field 'mShowMoreContentCheckBox'", CheckBox.class);
    showMoreContentView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    // Unlike the feed holder, the time text is looked up under timetable_textview, and more_layout
    // is the only container bound; there is no item or comment layout.
    target.mReplyTimeTableTextView = Utils.findRequiredViewAsType(source, R.id.timetable_textview, "field 'mReplyTimeTableTextView'", TextView.class);
    target.mMoreLayout = Utils.findRequiredViewAsType(source, R.id.more_layout, "field 'mMoreLayout'", ViewGroup.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.showMoreCommentText = res.getString(R.string.show_more_comment_text);
    target.foldCommentText = res.getString(R.string.fold_comment_text);
  }

  @Override
  public void unbind() {
    CommentActivity.SubFeedViewHolder target = this.target;
    // This check makes a second unbind throw IllegalStateException before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfileImageView = null;
    target.mReplyAuthorTextView = null;
    target.mReplyContentTextView = null;
    target.mShowMoreContentCheckBox = null;
    target.mReplyTimeTableTextView = null;
    target.mMoreLayout = null;

    ((CompoundButton) showMoreContentView).setOnCheckedChangeListener(null);
    showMoreContentView = null;
  }
}
