/*
 * Connects HumorFragment to its inflated layout. It assigns each view field, attaches click
 * listeners that forward to the fragment's onClick for ten views, and collects the five tab
 * layouts into the tabs list. The listener views and the target are kept in fields so that unbind
 * can detach the listeners and null every bound field. Unbind works only once: the target is
 * cleared first, and a second call throws.
 */
package com.selrilix.nameacademy.ui.humor;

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

public class HumorFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private HumorFragment target;

  /**
   * Each listener view is stored only so that unbind can remove its listener later.
   */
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

  public HumorFragment_ViewBinding(final HumorFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the quoted field description if the id is missing from the
    // layout or has the wrong type.
    target.newNoticeImageView = Utils.findRequiredViewAsType(source, R.id.new_notice_image_view, "field 'newNoticeImageView'", ImageView.class);
    target.newPushImageView = Utils.findRequiredViewAsType(source, R.id.new_push_image_view, "field 'newPushImageView'", ImageView.class);
    target.categoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_recycler_view, "field 'categoryRecyclerView'", RecyclerView.class);
    // This view is both a field and a click source, so it is looked up once, cast for the field,
    // and then given a listener.
    view = Utils.findRequiredView(source, R.id.expansion_image_view, "field 'expansionImageView' and method 'onClick'");
    target.expansionImageView = Utils.castView(view, R.id.expansion_image_view, "field 'expansionImageView'", ImageView.class);
    expansionView = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks before forwarding to the
    // fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.contentsViewPager = Utils.findRequiredViewAsType(source, R.id.humor_viewpager, "field 'contentsViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onClick'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", ImageView.class);
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.advertisementLayout = Utils.findRequiredViewAsType(source, R.id.fragment_humor_advertisement_layout, "field 'advertisementLayout'", FrameLayout.class);
    // Drawer, rank and push views are click sources only, with no matching field.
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
    // The tab views are looked up a second time as LinearLayouts, in the order award, contest,
    // factory, humor, comm. That order sets the indexes used with TAB_SELECTOR.
    target.tabs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tab_award, "field 'tabs'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_contest, "field 'tabs'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_factory, "field 'tabs'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_humor, "field 'tabs'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_comm, "field 'tabs'", LinearLayout.class));
  }

  /**
   * Drops every reference to the fragment's views, then detaches the listeners, so the layout no
   * longer calls back into the fragment.
   */
  @Override
  public void unbind() {
    HumorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newNoticeImageView = null;
    target.newPushImageView = null;
    target.categoryRecyclerView = null;
    target.expansionImageView = null;
    target.contentsViewPager = null;
    target.fab = null;
    target.advertisementLayout = null;
    target.tabs = null;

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
