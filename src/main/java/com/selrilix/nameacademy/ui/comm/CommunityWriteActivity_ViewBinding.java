/*
 * Connects CommunityWriteActivity's annotated fields and its click handler to the views of the
 * inflated layout. The constructor looks up each required view by id and assigns it to the
 * activity's field. It routes clicks on the four media buttons, the back button and the done
 * layout to the activity's onClick through debouncing listeners, and it keeps those six views.
 * unbind clears the activity's fields and detaches those listeners, and it may run only once.
 */
package com.selrilix.nameacademy.ui.comm;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.nameacademy.R;

public class CommunityWriteActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private CommunityWriteActivity target;

  /**
   * This and the next five view fields are kept only so that unbind can remove their click
   * listeners.
   */
  private View galleryView;

  private View cameraView;

  private View gifView;

  private View backView;

  private View videoView;

  private View completeView;

  /**
   * Binds against the window's decor view, so setContentView must already have run, as it does
   * before ButterKnife.bind in onCreate.
   */
  public CommunityWriteActivity_ViewBinding(CommunityWriteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommunityWriteActivity_ViewBinding(final CommunityWriteActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type, so the
    // layout ids and field types must match.
    target.mCategoryTextView = Utils.findRequiredViewAsType(source, R.id.category_textview, "field 'mCategoryTextView'", TextView.class);
    target.mTitleEditText = Utils.findRequiredViewAsType(source, R.id.title_edittext, "field 'mTitleEditText'", EditText.class);
    target.mContentEditText = Utils.findRequiredViewAsType(source, R.id.comm_write_content_edittext, "field 'mContentEditText'", EditText.class);
    target.thumbnailRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_comm_write_thumbnail_recycler_view, "field 'thumbnailRecyclerView'", RecyclerView.class);
    // The message names both the field and the method because this one view backs both.
    view = Utils.findRequiredView(source, R.id.gallery_imageview, "field 'galleryImageView' and method 'onClick'");
    target.galleryImageView = Utils.castView(view, R.id.gallery_imageview, "field 'galleryImageView'", ImageView.class);
    galleryView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_imageview, "field 'cameraImageView' and method 'onClick'");
    target.cameraImageView = Utils.castView(view, R.id.camera_imageview, "field 'cameraImageView'", ImageView.class);
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.gif_imageview, "field 'gifImageView' and method 'onClick'");
    target.gifImageView = Utils.castView(view, R.id.gif_imageview, "field 'gifImageView'", ImageView.class);
    gifView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_imageview, "field 'videoImageView' and method 'onClick'");
    target.videoImageView = Utils.castView(view, R.id.video_imageview, "field 'videoImageView'", ImageView.class);
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Back and done have no fields; they are looked up only to receive clicks.
    view = Utils.findRequiredView(source, R.id.back_imageview, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.complate_layout, "method 'onClick'");
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    CommunityWriteActivity target = this.target;
    // A second unbind call throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references after unbinding.
    target.mCategoryTextView = null;
    target.mTitleEditText = null;
    target.mContentEditText = null;
    target.thumbnailRecyclerView = null;
    target.galleryImageView = null;
    target.cameraImageView = null;
    target.gifImageView = null;
    target.videoImageView = null;

    // Removing each listener drops the reference each view holds back to the activity through its
    // listener.
    galleryView.setOnClickListener(null);
    galleryView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    gifView.setOnClickListener(null);
    gifView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    backView.setOnClickListener(null);
    backView = null;
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
