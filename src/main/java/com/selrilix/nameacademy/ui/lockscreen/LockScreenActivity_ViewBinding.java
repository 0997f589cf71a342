/*
 * Wires a LockScreenActivity to its layout. The constructor looks up each required view by id and
 * stores it in the activity's fields. It attaches a page-change listener to the content pager and
 * a debounced click listener to the title image, then reads dimension and drawable resources into
 * the activity. unbind reverses this by clearing the activity's view fields and detaching both
 * listeners, and a second call throws. The pager view, its listener and the title view are kept
 * here so unbind can remove the listeners without going back through the activity.
 */
package com.selrilix.nameacademy.ui.lockscreen;

import android.content.Context;
import android.content.res.Resources;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.nameacademy.R;

public final class LockScreenActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  private LockScreenActivity target;

  private View contentViewPagerView;

  /**
   * Kept so the same listener instance can be passed to removeOnPageChangeListener in unbind.
   */
  private ViewPager.OnPageChangeListener contentViewPagerViewPageChangeListener;

  private View titleImageView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set, or
   * the required lookups throw.
   */
  public LockScreenActivity_ViewBinding(LockScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LockScreenActivity_ViewBinding(final LockScreenActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text only names the field in that error message.
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.activity_lock_screen_layout, "field 'constraintLayout'", ConstraintLayout.class);
    target.hourTextView = Utils.findRequiredViewAsType(source, R.id.activity_lock_screen_hour_text_view, "field 'hourTextView'", TextView.class);
    target.timeDividerTextView = Utils.findRequiredViewAsType(source, R.id.activity_lock_screen_divider_text_view, "field 'timeDividerTextView'", TextView.class);
    target.minuteMeridemTextView = Utils.findRequiredViewAsType(source, R.id.activity_lock_screen_minute_meridiem_text_view, "field 'minuteMeridemTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.activity_lock_screen_date_textView, "field 'dateTextView'", TextView.class);
    // One lookup serves both the field and the page listener, so the view is found once and cast
    // separately.
    view = Utils.findRequiredView(source, R.id.activity_lock_screen_content_view_pager, "field 'contentViewPager', method 'onPageScrolled', method 'onPageSelected', and method 'onPageStateChanged'");
    target.contentViewPager = Utils.castView(view, R.id.activity_lock_screen_content_view_pager, "field 'contentViewPager'", ViewPager.class);
    contentViewPagerView = view;
    // Each pager callback is passed to the activity unchanged; the scroll-state callback goes to
    // the activity's onPageStateChanged.
    contentViewPagerViewPageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        target.onPageScrolled(position, positionOffset, positionOffsetPixels);
      }

      @Override
      public void onPageSelected(int position) {
        target.onPageSelected(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
        target.onPageStateChanged(state);
      }
    };
    ((ViewPager) view).addOnPageChangeListener(contentViewPagerViewPageChangeListener);
    target.releaseSeekBar = Utils.findRequiredViewAsType(source, R.id.activity_lock_screen_seek_bar, "field 'releaseSeekBar'", SeekBar.class);
    // Only a click handler is bound for this id, so the activity gets no field for it; the
    // reference stays here for unbind.
    view = Utils.findRequiredView(source, R.id.activity_lock_screen_title_image_view, "method 'onClick'");
    titleImageView = view;
    // The debouncing listener suppresses repeated clicks arriving in quick succession before
    // handing the click to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });

    // Resources come from the source view's context, which is the activity's own when the
    // one-argument constructor is used.
    Context context = source.getContext();
    Resources resources = context.getResources();
    // getDimensionPixelSize gives whole pixels, ready for use as the pager's margin and paddings.
    target.pageMargin = resources.getDimensionPixelSize(R.dimen.activity_lock_screen_content_view_pager_page_margin);
    target.leftPadding = resources.getDimensionPixelSize(R.dimen.activity_lock_screen_content_view_pager_left_padding);
    target.topPadding = resources.getDimensionPixelSize(R.dimen.activity_lock_screen_content_view_pager_top_padding);
    target.rightPadding = resources.getDimensionPixelSize(R.dimen.activity_lock_screen_content_view_pager_right_padding);
    target.bottomPadding = resources.getDimensionPixelSize(R.dimen.activity_lock_screen_content_view_pager_bottom_padding);
    target.thumbSize = resources.getDimensionPixelSize(R.dimen.seek_bar_lock_screen_release_thumb_size);
    target.releaseIconSize = resources.getDimensionPixelSize(R.dimen.activity_lock_screen_release_icon_size);
    // ContextCompat.getDrawable loads the thumb drawable with the context's theme across API
    // levels.
    target.thumb = ContextCompat.getDrawable(context, R.drawable.btn_swipe);
  }

  @Override
  public void unbind() {
    LockScreenActivity target = this.target;
    // A second unbind finds target already null and throws here, before touching the
    // already-cleared listener fields.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so this binding no longer holds the activity.
    this.target = null;

    target.constraintLayout = null;
    target.hourTextView = null;
    target.timeDividerTextView = null;
    target.minuteMeridemTextView = null;
    target.dateTextView = null;
    target.contentViewPager = null;
    target.releaseSeekBar = null;

    ((ViewPager) contentViewPagerView).removeOnPageChangeListener(contentViewPagerViewPageChangeListener);
    contentViewPagerViewPageChangeListener = null;
    contentViewPagerView = null;

    // The activity has no field for the title image, so only its click listener is removed and the
    // local reference dropped.
    titleImageView.setOnClickListener(null);
    titleImageView = null;
  }
}
