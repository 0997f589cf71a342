/*
 * Shows one dot image per real page of a bound ViewPager and marks the current page's dot as
 * selected. setViewPager must be called first: it stores the pager, registers a listener that
 * calls updateIndicator on each page selection, and builds the dots. notifyDataSetChanged later
 * rebuilds them from the same stored pager. For a LoopPagerAdapter, both the dot count and the
 * selected index come from its real page count, so the endless positions fold back onto the dots.
 */
package com.selrilix.nameacademy.ui.widget.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selrilix.nameacademy.R;

public class ViewPagerIndicator extends LinearLayout {

	private ViewPager viewPager;
	private int itemSpacing;
	private int itemImageResId;

	public ViewPagerIndicator(Context context) {
		this(context, null);
	}

	public ViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);

		// attribute indices within R.styleable.ViewPagerIndicator
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator);
		// Spacing defaults to 0 px and the image to resource id 0 when the attributes are absent.
		itemSpacing = a.getDimensionPixelSize(1, 0);
		itemImageResId = a.getResourceId(0, 0);
		a.recycle();

		setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
	}

	/**
	 * Relies on the pager stored by setViewPager; rebuilds every dot from the adapter's current
	 * count and reselects the current item.
	 */
	public void notifyDataSetChanged() {
		PagerAdapter adapter = viewPager.getAdapter();
		int count = 0;
		if (adapter != null) {
			count = adapter.getCount();
			if (adapter instanceof LoopPagerAdapter) {
				count = ((LoopPagerAdapter) adapter).getRealCount();
			}
		} else {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}

		removeAllViews();

		for (int i = 0; i < count; i++) {
			AspectRatioImageView imageView = new AspectRatioImageView(getContext());
			LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			// Spacing is a left margin on every dot but the first, so n dots get n-1 gaps.
			lp.setMargins(i == 0 ? 0 : itemSpacing, 0, 0, 0);
			imageView.setLayoutParams(lp);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setAdjustViewBounds(true);
			imageView.setImageResource(itemImageResId);
			addView(imageView);
		}
		updateIndicator(viewPager.getCurrentItem());
	}

	/**
	 * Binds a pager. Passing the same pager again does nothing, and existing dots are removed
	 * before new ones are appended.
	 */
	public void setViewPager(ViewPager viewPager) {
		if (this.viewPager == viewPager) {
			return;
		}

		int count = 0;
		// The adapter is checked before anything changes, so the exception leaves the previous
		// binding and dots in place.
		PagerAdapter adapter = viewPager.getAdapter();
		if (adapter != null) {
			count = adapter.getCount();
		}else {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}

		this.viewPager = viewPager;
		// Clearing removes every page-change listener already on the pager, including ones added
		// elsewhere, so only this indicator's listener remains.
		viewPager.clearOnPageChangeListeners();
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				updateIndicator(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// For a LoopPagerAdapter, getCount is Integer.MAX_VALUE, so the real page count replaces
		// it before dots are built.
		if (adapter instanceof LoopPagerAdapter) {
			count = ((LoopPagerAdapter) adapter).getRealCount();
		}

		removeAllViews();

		for (int i = 0; i < count; i++) {
			AspectRatioImageView imageView = new AspectRatioImageView(getContext());
			LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			lp.setMargins(i == 0 ? 0 : itemSpacing, 0, 0, 0);
			imageView.setLayoutParams(lp);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setAdjustViewBounds(true);
			imageView.setImageResource(itemImageResId);
			addView(imageView);
		}
		updateIndicator(viewPager.getCurrentItem());
	}

	public void updateIndicator(int currentPosition) {
		PagerAdapter adapter = viewPager.getAdapter();
		try{
			if (adapter instanceof LoopPagerAdapter) {
				// Example: position 1002 with 3 real pages selects dot 0. A real count of 0 makes
				// the modulo throw ArithmeticException, and the catch falls back to dot 0.
				currentPosition = currentPosition % ((LoopPagerAdapter) adapter).getRealCount();
			}
		}catch (Exception e){
			currentPosition = 0;
		}

		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			// Exactly one dot is selected when the index is in range; an index past the last child
			// leaves all dots unselected.
			child.setSelected(i == currentPosition);
		}
	}

}
