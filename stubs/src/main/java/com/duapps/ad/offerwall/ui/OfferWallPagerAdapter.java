// Stand-in for the DU ad SDK's offer-wall pages: a single tab of the placement's offers.
package com.duapps.ad.offerwall.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.duapps.ad.R;

public class OfferWallPagerAdapter extends FragmentPagerAdapter {

    private final Context context;
    private final int pid;
    private final SparseArray<TabFragment> tabs = new SparseArray<>();

    public OfferWallPagerAdapter(Context context, FragmentManager fm, int pid) {
        super(fm);
        this.context = context;
        this.pid = pid;
    }

    @Override
    public Fragment getItem(int position) {
        return TabFragment.newInstance(pid);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TabFragment tab = (TabFragment) super.instantiateItem(container, position);
        tabs.put(position, tab);
        return tab;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(R.string.duapps_ad_offer_wall_title_v2);
    }

    /** The page at that position once the pager has made it, else null. */
    public TabFragment getTab(int position) {
        return tabs.get(position);
    }
}
