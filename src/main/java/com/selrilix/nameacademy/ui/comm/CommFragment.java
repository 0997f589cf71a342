/*
 * Runs the community screen: a strip of category titles above a ViewPager of per-category
 * CommunityFragment pages, plus a row of five main tabs, an ad slot and a floating write button.
 * onCreateView builds both adapters and wires the strip and the pager so each follows the other.
 * onViewCreated then calls getCategory, which clears both adapters and refills them from the
 * server response. The categories list, the title strip and the pager must stay index-aligned,
 * because the write button and the strip look up banners by pager position. Tab clicks mark one
 * tab selected and pass its index to an outside listener.
 */
package com.selrilix.nameacademy.ui.comm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.ContentApi;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.api.AccountManager;
import com.selrilix.nameacademy.model.Banner;
import com.selrilix.nameacademy.ui.account.LoginActivity;
import com.selrilix.nameacademy.ui.category.CategoryAdapter;
import com.selrilix.nameacademy.ui.category.SpacingItemDecoration;
import com.selrilix.nameacademy.ui.common.PushListActivity;
import com.selrilix.nameacademy.ui.main.MainTabFragment;
import com.selrilix.nameacademy.ui.main.OnTabSelectedListener;
import com.selrilix.nameacademy.ui.rank.RankActivity;
import com.selrilix.nameacademy.util.DensityUtil;
import com.mopub.mobileads.MoPubView;
import com.tapjoy.Tapjoy;

import java.util.ArrayList;
import java.util.List;

public class CommFragment extends MainTabFragment {

    public static final String TAG = "CommFragment";

    /**
     * Marks a tab selected only when its index in tabs equals the passed value; for example
     * apply(tabs, tabSelector, 2) selects the third layout (tab_factory) and deselects the other
     * four.
     */
    static final ButterKnife.Setter<LinearLayout, Integer> tabSelector =
            (view, selected, index) -> view.setSelected(selected == index);
    @BindView(R.id.new_notice_image_view) ImageView newNoticeImageView;
    @BindView(R.id.new_push_image_view) ImageView newPushImageView;
    @BindView(R.id.category_recycler_view) RecyclerView categoryRecyclerView;
    @BindView(R.id.expansion_image_view) ImageView expansionImageView;
    @BindView(R.id.comm_viewpager) ViewPager contentsViewPager;
    @BindView(R.id.fab) ImageView fab;
    @BindView(R.id.fragment_comm_advertisement_layout) FrameLayout advertisementLayout;
    /**
     * This order fixes the indices used by tabSelector and onTabSelected: 0 award, 1 contest, 2
     * factory, 3 humor, 4 comm.
     */
    @BindViews({
            R.id.tab_award,
            R.id.tab_contest,
            R.id.tab_factory,
            R.id.tab_humor,
            R.id.tab_comm
    }) List<LinearLayout> tabs;
    private OnTabSelectedListener tabListener;
    private CategoryAdapter categoryAdapter;
    private LinearLayoutManager horizontalLayoutManager;
    private StaggeredGridLayoutManager gridLayoutManager;
    private SpacingItemDecoration categoryItemDecoration;
    /**
     * True while the category strip shows as a three-column grid instead of a single horizontal
     * row; the arrow toggles it and picking a category resets it.
     */
    private boolean expanded = false;
    private Context context;
    private CategoryPagerAdapter contentsAdapter;
    /**
     * Kept banners in pager order; the write button reads the banner at the pager's current index
     * to get the category id.
     */
    private ArrayList<Banner> categories = new ArrayList<>();
    /**
     * Last pager position the user selected; getCategory reapplies it after a reload.
     */
    private int currentPage = 0;

    /**
     * Request code for the write screen; onActivityResult only routes results that carry this
     * code.
     */
    private int categoryRequestCode = 10001;

    @Override
    public void addAdvertisement(MoPubView mopubView) {
        // Only adds the banner view to the slot; its visibility and the fab margin are handled by
        // setAdvertisementVisibility.
        advertisementLayout.addView(mopubView);
    }

    /**
     * Both adapters are emptied before the request so the strip and pager never mix entries from
     * an older response; the progress dialog covers the wait.
     */
    public void getCategory() {
        contentsAdapter.clear();
        categoryAdapter.clear();
        showProgressDialog(getContext());
        ContentApi.getCommCategoryList(new ResponseCallback<List<Banner>>() {
            @Override
            public void onException(int code, Exception e) {
                hideProgressDialog();
                // Only code 500 shows a retry toast; any other failure just hides the dialog and
                // leaves the strip and pager empty.
                switch (code) {
                    case 500:
                        showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onResponse(List<Banner> banners) {
                hideProgressDialog();

                categories.clear();
                // Each kept banner adds one title to the strip and one page to the pager, in response
                // order. So strip position i and pager page i always come from the same banner.
                for (Banner banner : banners) {
                    // Only valid, non-external banners become pages; their id must parse as an
                    // int, or parseInt throws NumberFormatException.
                    if (banner.isValid() && !banner.isExternal()) {
                        categories.add(banner);
                        categoryAdapter.add(banner.getTitle());
                        // Each page is a CommunityFragment keyed by the banner's numeric id, which
                        // findFragmentByCategoryId later matches against.
                        contentsAdapter.addFrag(
                                new CommunityFragment().newInstance(Integer.parseInt(banner.getId()), null),
                                banner.getTitle()
                        );
                    }
                }
                // Reapplies the remembered page once the pager has been refilled.
                contentsViewPager.setCurrentItem(currentPage);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only OK results from the write screen are handled; the returned category string is
        // parsed back to an int to find the page that gets the result.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == categoryRequestCode) {
                String category = data.getStringExtra("category");
                // The category must match a page now in the adapter, since the lookup returns null
                // when none does.
                CommunityFragment fragment = (CommunityFragment) contentsAdapter.findFragmentByCategoryId(Integer.parseInt(category));
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @OnClick({
            R.id.drawer_imageview,
            R.id.rank_imageview,
            R.id.expansion_image_view,
            R.id.fab,
            R.id.push_layout,
            R.id.tab_award,
            R.id.tab_contest,
            R.id.tab_factory,
            R.id.tab_humor,
            R.id.tab_comm
    })
    void onClick(View view) {
        // All ten listed views arrive here, and the switch dispatches on the clicked view's id.
        switch (view.getId()) {
            case R.id.expansion_image_view:
                // Toggling swaps the arrow icon and the layout manager: grid when expanded,
                // horizontal row otherwise. The spacing decoration is only used in the row, so it
                // is removed on expanding and re-added on collapse, after which the row scrolls
                // back to the selected category.
                expanded = !expanded;
                expansionImageView.setImageResource(expanded ?
                        R.drawable.ic_nav_arrow_up_yellow :
                        R.drawable.ic_nav_arrow_down_yellow);
                categoryRecyclerView.setLayoutManager(expanded ?
                        this.gridLayoutManager :
                        this.horizontalLayoutManager);
                if (expanded) {
                    categoryRecyclerView.removeItemDecoration(categoryItemDecoration);
                } else {
                    categoryRecyclerView.addItemDecoration(categoryItemDecoration);
                    horizontalLayoutManager.scrollToPosition(categoryAdapter.getCurrentPosition());
                }
                categoryAdapter.setExpansion(expanded);
                break;
            case R.id.fab:

                // Logged-in users open the write screen with the current page's category id and a
                // result is expected; everyone else goes to login with no result.
                if (AccountManager.getCurrentUser() != null) {
                    Intent writeIntent = new Intent(context, CommunityWriteActivity.class);
                    // Uses the pager position as an index into categories, which works only
                    // because getCategory fills both in the same order.
                    writeIntent.putExtra("category", categories.get(contentsViewPager.getCurrentItem()).getId());
                    writeIntent.putExtra("from", TAG);
                    startActivityForResult(writeIntent, categoryRequestCode);
                } else {
                    Intent loginIntent = new Intent(context, LoginActivity.class);
                    startActivity(loginIntent);
                }
                break;
            case R.id.rank_imageview:
                // Logs a screen event before opening the rank list.
                Tapjoy.trackEvent("Screen", "Rank", null, null);
                Intent intent = new Intent(context, RankActivity.class);
                startActivity(intent);
                break;
            case R.id.drawer_imageview:
                openDrawer();
                break;
            case R.id.push_layout:
                if (AccountManager.getCurrentUser() != null) {
                    Intent notificationIntent = new Intent(context, PushListActivity.class);
                    startActivity(notificationIntent);
                } else {
                    Intent loginIntent = new Intent(context, LoginActivity.class);
                    startActivity(loginIntent);
                }
                break;
            // Each tab case selects its own index in tabs and passes that same index to the
            // listener if one is set; for example tab_humor gives 3.
            case R.id.tab_award:
                ButterKnife.apply(tabs, tabSelector, 0);
                if (tabListener != null) {
                    tabListener.onTabSelected(0);
                }
                break;
            case R.id.tab_contest:
                ButterKnife.apply(tabs, tabSelector, 1);
                if (tabListener != null) {
                    tabListener.onTabSelected(1);
                }
                break;
            case R.id.tab_factory:
                ButterKnife.apply(tabs, tabSelector, 2);
                if (tabListener != null) {
                    tabListener.onTabSelected(2);
                }
                break;
            case R.id.tab_humor:
                ButterKnife.apply(tabs, tabSelector, 3);
                if (tabListener != null) {
                    tabListener.onTabSelected(3);
                }
                break;
            case R.id.tab_comm:
                ButterKnife.apply(tabs, tabSelector, 4);
                if (tabListener != null) {
                    tabListener.onTabSelected(4);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comm, container, false);
        ButterKnife.bind(this, view);

        // Cached for the Intents built in onClick.
        context = getContext();

        categoryAdapter = new CategoryAdapter();
        // Picking a category while the grid is open collapses it the same way the arrow does, then
        // scrolls the pager smoothly to that position; the pager listener then syncs the strip.
        categoryAdapter.setOnItemSelectedListener((parent, view12, position, id) -> {
            if (expanded) {
                expansionImageView.setImageResource(R.drawable.ic_nav_arrow_down_yellow);
                categoryRecyclerView.setLayoutManager(horizontalLayoutManager);
                categoryRecyclerView.addItemDecoration(categoryItemDecoration);
                categoryAdapter.setExpansion(false);
                expanded = false;
            }
            contentsViewPager.setCurrentItem(position, true);
        });
        horizontalLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        // Three vertical columns, used only while expanded.
        gridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        // Gap of 24 dp, converted to pixels for the screen density.
        categoryItemDecoration = new SpacingItemDecoration(DensityUtil.convertDpToPx(categoryRecyclerView.getContext(), 24));
        categoryRecyclerView.setAdapter(categoryAdapter);
        categoryRecyclerView.setLayoutManager(horizontalLayoutManager);
        categoryRecyclerView.addItemDecoration(categoryItemDecoration);

        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        contentsAdapter = new CategoryPagerAdapter(getChildFragmentManager());
        contentsViewPager.setAdapter(contentsAdapter);
        contentsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                categoryAdapter.setCurrentPosition(position);
                if (categoryRecyclerView.getLayoutManager().equals(horizontalLayoutManager)) {
                    horizontalLayoutManager.scrollToPosition(position);
                }
            }
        });

        // Starts with the comm tab, index 4, selected.
        ButterKnife.apply(tabs, tabSelector, 4);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The new-notice badge shows until the stored flag says the latest notice was seen, and a
        // missing key counts as unseen; the null check covers a call when the view is not bound.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        boolean isLatestNoticeSeen = preferences.getBoolean("IS_LATEST_NOTICE_SEEN_KEY", false);

        if (newNoticeImageView != null) {
            newNoticeImageView.setVisibility(isLatestNoticeSeen ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs on every view creation, so both adapters are rebuilt from a fresh response each
        // time.
        getCategory();

        expansionImageView.setVisibility(View.VISIBLE);

        // Tells the parent's listener, if one is set, that the view is ready.
        if (viewCreatedListener != null) {
            viewCreatedListener.onViewCreated(view);
        }
    }

    @Override
    public void setAdvertisementVisibility(int visibility) {
        advertisementLayout.setVisibility(visibility);
        switch (visibility) {
            case View.VISIBLE:
                ViewGroup.MarginLayoutParams layoutParamsVisible = (ViewGroup.MarginLayoutParams) fab.getLayoutParams();
                layoutParamsVisible.bottomMargin = DensityUtil.convertDpToPx(fab.getContext(), 62.0);
                fab.setLayoutParams(layoutParamsVisible);
                break;
            case View.GONE:
            case View.INVISIBLE:
                ViewGroup.MarginLayoutParams layoutParamsGone = (ViewGroup.MarginLayoutParams) fab.getLayoutParams();
                layoutParamsGone.bottomMargin = DensityUtil.convertDpToPx(fab.getContext(), 12.0);
                fab.setLayoutParams(layoutParamsGone);
                break;
            default:
                break;
        }
    }

    @Override
    public void setNewNoticeVisibility(int visibility) {
        newNoticeImageView.setVisibility(visibility);
    }

    @Override
    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        this.tabListener = onTabSelectedListener;
    }

    /**
     * Backs the pager with parallel lists of fragments and titles, where index i of each belongs
     * to page i; addFrag and clear keep the lists the same length and notify the pager.
     */
    public class CategoryPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Linear search by category id; returns the first match, or null when no page matches.
         */
        private Fragment findFragmentByCategoryId(int categoryId) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof CommunityFragment) {
                    if (((CommunityFragment) fragment).getCategoryId() == categoryId) {
                        return fragment;
                    }
                }
            }
            return null;
        }

        void clear() {
            fragments.clear();
            titles.clear();
            notifyDataSetChanged();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        public void addFrag(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}
