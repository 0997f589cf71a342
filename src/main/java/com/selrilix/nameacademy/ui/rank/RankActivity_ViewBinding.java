/*
 * Binds the rank screen's views into a RankActivity and routes clicks on the info row, the back
 * and info icons and five class layouts to the activity's single onClick. The constructor looks
 * each view up under the source root with ButterKnife's Utils helpers, which fail with the quoted
 * description if an id is absent or has the wrong type. It stores the views into the activity's
 * fields and keeps its own reference to every clickable view. unbind reverses this: it clears the
 * activity fields, detaches every click listener and drops the references, and may run only once.
 */
package com.selrilix.nameacademy.ui.rank;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.nameacademy.R;

public class RankActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private RankActivity target;

  /**
   * Each of these view fields holds a view that got a click listener, kept only so unbind can
   * remove that listener.
   */
  private View myInfoLayoutView;

  private View backView;

  private View infoView;

  private View class1View;

  private View class2View;

  private View class3View;

  private View class4View;

  private View class5View;

  /**
   * Uses the window's decor view as the root so lookups search the activity's whole layout; the
   * window must already have its content set or the required lookups fail.
   */
  public RankActivity_ViewBinding(RankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RankActivity_ViewBinding(final RankActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    // This view serves twice, as the myInfoLayout field and as a click source, so it is found once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.myInfoLayout, "field 'myInfoLayout' and method 'onClick'");
    target.myInfoLayout = Utils.castView(view, R.id.myInfoLayout, "field 'myInfoLayout'", RelativeLayout.class);
    myInfoLayoutView = view;
    // ButterKnife's debouncing listener drops a further click until the current one has been
    // handled; every bound view forwards to the same onClick, which has to tell them apart by the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.myRanks, "field 'mRecyclerView'", RecyclerView.class);
    target.mMyProfileImageView = Utils.findRequiredViewAsType(source, R.id.my_profile_imageview, "field 'mMyProfileImageView'", ImageView.class);
    target.mRankBadge = Utils.findRequiredViewAsType(source, R.id.rankBadge, "field 'mRankBadge'", ImageView.class);
    target.mNickNameTextView = Utils.findRequiredViewAsType(source, R.id.my_nickname_textview, "field 'mNickNameTextView'", TextView.class);
    target.mScoreTextView = Utils.findRequiredViewAsType(source, R.id.myScore, "field 'mScoreTextView'", TextView.class);
    target.mClassLayout = Utils.findRequiredViewAsType(source, R.id.class_layout, "field 'mClassLayout'", ViewGroup.class);
    // The back, info and class views are click-only here: no activity field receives them, only
    // the local references used by unbind.
    view = Utils.findRequiredView(source, R.id.back_imageview, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_imageview, "method 'onClick'");
    infoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.class1_layout, "method 'onClick'");
    class1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.class2_layout, "method 'onClick'");
    class2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.class3_layout, "method 'onClick'");
    class3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.class4_layout, "method 'onClick'");
    class4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.class5_layout, "method 'onClick'");
    class5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The five class layouts are looked up again as ViewGroups into one list in fixed order, index
    // 0 being class1_layout and index 4 class5_layout, so an index selects the matching class
    // layout.
    target.mClassLayouts = Utils.listOf(
        Utils.<ViewGroup>findRequiredViewAsType(source, R.id.class1_layout, "field 'mClassLayouts'", ViewGroup.class), 
        Utils.<ViewGroup>findRequiredViewAsType(source, R.id.class2_layout, "field 'mClassLayouts'", ViewGroup.class), 
        Utils.<ViewGroup>findRequiredViewAsType(source, R.id.class3_layout, "field 'mClassLayouts'", ViewGroup.class), 
        Utils.<ViewGroup>findRequiredViewAsType(source, R.id.class4_layout, "field 'mClassLayouts'", ViewGroup.class), 
        Utils.<ViewGroup>findRequiredViewAsType(source, R.id.class5_layout, "field 'mClassLayouts'", ViewGroup.class));
    // The color resource is resolved through ContextCompat so the lookup works across platform
    // versions; the activity receives an int color, not a resource id.
    Context context = source.getContext();
    target.deactivatedRankingBackgroundColor = ContextCompat.getColor(context, R.color.transparent);
  }

  @Override
  public void unbind() {
    RankActivity target = this.target;
    // A second call finds target null and throws, because everything below has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields means the activity no longer holds the layout's views
    // after unbinding.
    target.mViewPager = null;
    target.myInfoLayout = null;
    target.mRecyclerView = null;
    target.mMyProfileImageView = null;
    target.mRankBadge = null;
    target.mNickNameTextView = null;
    target.mScoreTextView = null;
    target.mClassLayout = null;
    target.mClassLayouts = null;

    // Each listener holds the activity through the captured target, so removing it breaks that
    // reference before the fields are dropped.
    myInfoLayoutView.setOnClickListener(null);
    myInfoLayoutView = null;
    backView.setOnClickListener(null);
    backView = null;
    infoView.setOnClickListener(null);
    infoView = null;
    class1View.setOnClickListener(null);
    class1View = null;
    class2View.setOnClickListener(null);
    class2View = null;
    class3View.setOnClickListener(null);
    class3View = null;
    class4View.setOnClickListener(null);
    class4View = null;
    class5View.setOnClickListener(null);
    class5View = null;
  }
}
