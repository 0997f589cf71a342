/*
 * Connects CommFragment's annotated fields to views in the inflated layout and routes ten
 * clickable views to its onClick. The constructor looks up each view by id, failing if a required
 * one is missing or has the wrong type. It keeps a reference to each clickable view so unbind can
 * detach that view's listener. unbind may run only once: it clears the fragment's view fields and
 * every listener, and a second call throws.
 */
package com.selrilix.nameacademy.ui.comm;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.nameacademy.R;

public class CommFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a repeated unbind is detected.
   */
  private CommFragment target;

  private View expansionView;

  private View fabView;

  private View drawerView;

  private View rankView;

  private View pushView;

  private View tabAwardView;

  private View tabContestView;

  private View tabFactoryView;

  private View tabHumorView;

  private View tabCommView;

  public CommFragment_ViewBinding(final CommFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view is not of the given class;
    // the quoted text names the field in that error.
    target.newNoticeImageView = Utils.findRequiredViewAsType(source, R.id.new_notice_image_view, "field 'newNoticeImageView'", ImageView.class);
    target.newPushImageView = Utils.findRequiredViewAsType(source, R.id.new_push_image_view, "field 'newPushImageView'", ImageView.class);
    target.categoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_recycler_view, "field 'categoryRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.expansion_image_view, "field 'expansionImageView' and method 'onClick'");
    target.expansionImageView = Utils.castView(view, R.id.expansion_image_view, "field 'expansionImageView'", ImageView.class);
    expansionView = view;
    // The debounced listener forwards the clicked view so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.contentsViewPager = Utils.findRequiredViewAsType(source, R.id.comm_viewpager, "field 'contentsViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onClick'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", ImageView.class);
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.advertisementLayout = Utils.findRequiredViewAsType(source, R.id.fragment_comm_advertisement_layout, "field 'advertisementLayout'", FrameLayout.class);
    // Views bound only for the click method get no field on the target, just a stored reference
    // that unbind uses.
    view = Utils.findRequiredView(source, R.id.drawer_imageview, "method 'onClick'");
    drawerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rank_imageview, "method 'onClick'");
    rankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.push_layout, "method 'onClick'");
    pushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_award, "method 'onClick'");
    tabAwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_contest, "method 'onClick'");
    tabContestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_factory, "method 'onClick'");
    tabFactoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_humor, "method 'onClick'");
    tabHumorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_comm, "method 'onClick'");
    tabCommView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The tab layouts are looked up a second time for the tabs list; its order must match the
    // indices onClick passes to tabSelector.
    target.tabs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tab_award, "field 'tabs'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_contest, "field 'tabs'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_factory, "field 'tabs'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_humor, "field 'tabs'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_comm, "field 'tabs'", LinearLayout.class));
  }

  @Override
  public void unbind() {
    CommFragment target = this.target;
    // A second unbind stops here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, which is the case the null check in
    // CommFragment.onResume guards against.
    target.newNoticeImageView = null;
    target.newPushImageView = null;
    target.categoryRecyclerView = null;
    target.expansionImageView = null;
    target.contentsViewPager = null;
    target.fab = null;
    target.advertisementLayout = null;
    target.tabs = null;

    // Clearing each listener stops these views from calling back into the fragment.
    expansionView.setOnClickListener(null);
    expansionView = null;
    fabView.setOnClickListener(null);
    fabView = null;
    drawerView.setOnClickListener(null);
    drawerView = null;
    rankView.setOnClickListener(null);
    rankView = null;
    pushView.setOnClickListener(null);
    pushView = null;
    tabAwardView.setOnClickListener(null);
    tabAwardView = null;
    tabContestView.setOnClickListener(null);
    tabContestView = null;
    tabFactoryView.setOnClickListener(null);
    tabFactoryView = null;
    tabHumorView.setOnClickListener(null);
    tabHumorView = null;
    tabCommView.setOnClickListener(null);
    tabCommView = null;
  }
}
