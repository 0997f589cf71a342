/*
 * Connects a ContestFragment to its inflated views. The constructor finds each required view by
 * id, stores it in the fragment's fields, and sends clicks on ten views to target.onClick through
 * debouncing listeners. Views that only carry a click are kept in private fields so unbind can
 * detach their listeners. unbind clears all eight bound fields and all ten listeners, and it can
 * succeed only once.
 */
package com.selrilix.nameacademy.ui.contest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class ContestFragment_ViewBinding implements Unbinder {
  private ContestFragment target;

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

  @UiThread
  public ContestFragment_ViewBinding(final ContestFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not in the layout or the view has another type. The quoted text names
    // the field in that error.
    target.newNoticeImageView = Utils.findRequiredViewAsType(source, R.id.new_notice_image_view, "field 'newNoticeImageView'", ImageView.class);
    target.newPushImageView = Utils.findRequiredViewAsType(source, R.id.new_push_image_view, "field 'newPushImageView'", ImageView.class);
    target.categoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_recycler_view, "field 'categoryRecyclerView'", RecyclerView.class);
    // The expand button and the floating button are found once and used twice: as a field through
    // castView and as a click target.
    view = Utils.findRequiredView(source, R.id.expansion_image_view, "field 'expansionImageView' and method 'onClick'");
    target.expansionImageView = Utils.castView(view, R.id.expansion_image_view, "field 'expansionImageView'", ImageView.class);
    expansionView = view;
    // Filters rapid repeat clicks before doClick passes the view on to the fragment's shared
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.contentsViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'contentsViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onClick'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", ImageView.class);
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.advertisementLayout = Utils.findRequiredViewAsType(source, R.id.fragment_contest_advertisement_layout, "field 'advertisementLayout'", FrameLayout.class);
    // The drawer, rank and push views only carry a click, so no fragment field is set for them.
    view = Utils.findRequiredView(source, R.id.drawer_imageview, "method 'onClick'");
    drawerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rank_imageview, "method 'onClick'");
    rankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.push_layout, "method 'onClick'");
    pushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each tab is found here for its click and again below for the tabs list.
    view = Utils.findRequiredView(source, R.id.tab_award, "method 'onClick'");
    tabAwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_contest, "method 'onClick'");
    tabContestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_factory, "method 'onClick'");
    tabFactoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_humor, "method 'onClick'");
    tabHumorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_comm, "method 'onClick'");
    tabCommView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list order award, contest, factory, humor, comm gives the indexes 0 to 4 that
    // selectedSetter and onClick use.
    target.tabs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tab_award, "field 'tabs'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.tab_contest, "field 'tabs'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.tab_factory, "field 'tabs'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.tab_humor, "field 'tabs'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.tab_comm, "field 'tabs'", LinearLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ContestFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so any repeated call fails the check above.
    this.target = null;

    target.newNoticeImageView = null;
    target.newPushImageView = null;
    target.categoryRecyclerView = null;
    target.expansionImageView = null;
    target.contentsViewPager = null;
    target.fab = null;
    target.advertisementLayout = null;
    target.tabs = null;

    // Setting each listener to null stops these views from reaching the fragment through their
    // click handlers.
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
