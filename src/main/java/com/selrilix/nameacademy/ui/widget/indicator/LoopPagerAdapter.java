/*
 * Wraps another PagerAdapter so a pager appears endless. With two or more real pages it reports
 * Integer.MAX_VALUE positions and maps each position back to a real page by modulo. Other calls
 * are passed straight to the wrapped adapter.
 */
package com.selrilix.nameacademy.ui.widget.indicator;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class LoopPagerAdapter extends PagerAdapter {

	private PagerAdapter adapter;

	public LoopPagerAdapter(PagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Positions are reduced the same way as in instantiateItem, so the wrapped adapter
		// destroys the page it created; for example, 1003 with 4 real pages becomes 3.
		position = position % getRealCount();
		adapter.destroyItem(container, position, object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		adapter.finishUpdate(container);
	}

	@Override
	public int getCount() {
		// Zero or one real page is reported as is, so a single page does not scroll into copies of
		// itself.
		if(getRealCount() == 0 || getRealCount() == 1){
			return getRealCount();
		}
		return Integer.MAX_VALUE;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager destroy and re-instantiate every page after
		// notifyDataSetChanged instead of keeping any.
		return POSITION_NONE;
	}

	public int getRealCount() {
		return adapter.getCount();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		position = position % getRealCount();
		return adapter.instantiateItem(container, position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return adapter.isViewFromObject(view, object);
	}

	@Override
	public void notifyDataSetChanged() {
		adapter.notifyDataSetChanged();
		// Both the wrapped adapter's observers and this adapter's own observers, including the
		// pager, are told of the change.
		super.notifyDataSetChanged();
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		adapter.restoreState(state, loader);
	}

	@Override
	public Parcelable saveState() {
		return adapter.saveState();
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		adapter.setPrimaryItem(container, position, object);
	}

	@Override
	public void startUpdate(ViewGroup container) {
		adapter.startUpdate(container);
	}
}
