/*
 * Binds a CommentActivity to its title text, two SuperRecyclerView lists, a reply input and five
 * buttons. Every button's clicks go to the activity's single onClick, which receives the clicked
 * view. Each button view is kept in its own field so unbind can remove the click listeners after
 * nulling the activity's fields; unbind can be called only once.
 */
package com.selrilix.nameacademy.ui.comment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.nameacademy.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  private View backButtonView;

  private View downloadButtonView;

  private View snsButtonView;

  private View etcButtonView;

  private View commentButtonView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set. Otherwise the required lookups find nothing and binding fails.
   */
  public CommentActivity_ViewBinding(CommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.comment_title_textview, "field 'mTitleTextView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", SuperRecyclerView.class);
    target.mSubCommentRecyclerView = Utils.findRequiredViewAsType(source, R.id.sub_comment_recyclerView, "field 'mSubCommentRecyclerView'", SuperRecyclerView.class);
    target.mReplyEditText = Utils.findRequiredViewAsType(source, R.id.reply_edittext, "field 'mReplyEditText'", EditText.class);
    // Buttons get no activity field; the only reference is kept here. A missing id is reported
    // against the method onClick rather than a field.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    backButtonView = view;
    // DebouncingOnClickListener drops further clicks on any debouncing listener until the main
    // thread runs its posted re-enable. As a result, a rapid double tap, or taps on two of these
    // buttons at once, reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_download, "method 'onClick'");
    downloadButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sns, "method 'onClick'");
    snsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_etc, "method 'onClick'");
    etcButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_comment, "method 'onClick'");
    commentButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing first makes a second call fail with IllegalStateException.
    this.target = null;

    target.mTitleTextView = null;
    target.mRecyclerView = null;
    target.mSubCommentRecyclerView = null;
    target.mReplyEditText = null;

    // Removing each listener releases the anonymous class that captures the activity, so these
    // views no longer keep it reachable.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    downloadButtonView.setOnClickListener(null);
    downloadButtonView = null;
    snsButtonView.setOnClickListener(null);
    snsButtonView = null;
    etcButtonView.setOnClickListener(null);
    etcButtonView = null;
    commentButtonView.setOnClickListener(null);
    commentButtonView = null;
  }
}
