/*
 * Shows contest categories in a strip and pages through one list fragment per category. When the
 * view is created it loads the categories from the server and gives each one a strip entry and an
 * AwardListFragment page in the same order. currentPosition, the strip's item listener and the
 * pager's page listener keep the strip and the pager in step. An expand button switches the strip
 * between a horizontal row and a three-column grid. The floating button opens TicketOpenDialog;
 * spending a ticket starts an upload screen, and when that screen returns OK every category is
 * loaded again. The fragment also holds the bottom tab row, the ad container and the notice badge
 * for the hosting screen.
 */
package com.selrilix.nameacademy.ui.contest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.selrilix.nameacademy.api.AccountManager;
import com.selrilix.nameacademy.api.ContentApi;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.model.Banner;
import com.selrilix.nameacademy.model.UserStats;
import com.selrilix.nameacademy.ui.account.LoginActivity;
import com.selrilix.nameacademy.ui.category.CategoryAdapter;
import com.selrilix.nameacademy.ui.category.SpacingItemDecoration;
import com.selrilix.nameacademy.ui.common.AwardListFragment;
import com.selrilix.nameacademy.ui.common.OpeningContentDialogActivity;
import com.selrilix.nameacademy.ui.common.PushListActivity;
import com.selrilix.nameacademy.ui.common.TicketOpenDialog;
import com.selrilix.nameacademy.ui.main.MainTabFragment;
import com.selrilix.nameacademy.ui.main.OnTabSelectedListener;
import com.selrilix.nameacademy.ui.rank.RankActivity;
import com.selrilix.nameacademy.util.StringSelectListener;
import com.selrilix.nameacademy.util.DensityUtil;
import com.mopub.mobileads.MoPubView;
import com.tapjoy.Tapjoy;

import java.util.ArrayList;
import java.util.List;

public class ContestFragment extends MainTabFragment {

    private static final String TAG14 = "ContestFragment";

    /**
     * Read once in onViewCreated and used only by the floating button. A later sign-in is picked
     * up only when the view is created again.
     */
    private UserStats currentUser;
    /**
     * True while the strip is shown as a grid. The expand button toggles it, and choosing a
     * category resets it to false.
     */
    private boolean expanded = false;
    /**
     * Index of the last selected page. It is applied again after a reload so the user returns to
     * the same category index.
     */
    private int currentPosition = 0;

    @BindView(R.id.new_notice_image_view)
    ImageView newNoticeImageView;
    @BindView(R.id.new_push_image_view)
    ImageView newPushImageView;
    @BindView(R.id.category_recycler_view)
    RecyclerView categoryRecyclerView;
    @BindView(R.id.expansion_image_view)
    ImageView expansionImageView;
    @BindView(R.id.viewpager)
    ViewPager contentsViewPager;
    @BindView(R.id.fab)
    ImageView fab;

    @BindView(R.id.fragment_contest_advertisement_layout)
    FrameLayout advertisementLayout;

    private Context context;
    private CategoryAdapter categoryAdapter;
    private LinearLayoutManager linearLayoutManager;
    private StaggeredGridLayoutManager gridLayoutManager;
    private SpacingItemDecoration spacingDecoration;
    private ContestPagerAdapter pagerAdapter;

    /**
     * Tags the upload screen's request so onActivityResult reloads only for that result.
     */
    private int openingRequestCode = 1001;

    @BindViews({R.id.tab_award, R.id.tab_contest, R.id.tab_factory, R.id.tab_humor, R.id.tab_comm})
    List<LinearLayout> tabs;
    /**
     * Selects only the tab whose position in tabs equals the value given. Applying 1 selects
     * tab_contest and deselects the other four.
     */
    static final ButterKnife.Setter<LinearLayout, Integer> selectedSetter = (view, value, index) -> view.setSelected(value == index);
    private OnTabSelectedListener tabSelectedListener;

    /**
     * Backed by two parallel lists, fragments and titles. Both change only together, so page i
     * always has title i.
     */
    public class ContestPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = new ArrayList<>();
        private List<String> titles = new ArrayList<>();

        ContestPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        //=====================================================================================================================
        // FUNCTION : clearFragments
        // DESC       : fragment list 초기화
        //=====================================================================================================================
        void clearFragments() {
            fragments.clear();
            titles.clear();
            // Notifying at once makes the pager drop the old pages before the new list arrives.
            notifyDataSetChanged();
        }

        /**
         * Notifies after each add, so n categories cause n pager refreshes.
         */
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

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        // A reload drops the shown pages, so they are built again and load their lists anew.
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }

    //=====================================================================================================================
    // FUNCTION : loadContentCategories
    // DESC       : 컨테스트 카테고리 가져온다.
    //=====================================================================================================================
    private void loadContentCategories() {
        // Both adapters are emptied before the request so a reload does not append to the old
        // entries.
        pagerAdapter.clearFragments();
        categoryAdapter.clear();

        showProgressDialog(getContext());
        ContentApi.getContentCategoryList(new ResponseCallback<List<Banner>>() {
            @Override
            public void onException(int code, Exception e) {
                hideProgressDialog();
                // Only code 500 shows a toast. Every failure just hides the progress dialog and
                // leaves the strip and pager empty, since they were cleared before the request.
                switch (code) {
                    case 500:
                        showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                    default:
                        break;
                }
            }

            @Override
            public void onResponse(List<Banner> categoryList) {
                hideProgressDialog();
                // Strip entries and pages are added in the same loop, so strip index i matches
                // page i. The page's index argument comes from indexOf on the list.
                for (Banner category : categoryList) {
                    categoryAdapter.add(category.getTitle());
                    pagerAdapter.addFrag(AwardListFragment.newInstance("contest", categoryList.indexOf(category)), category.getTitle());
                }
                // ViewPager clamps the index, so a saved position past the end of a shorter list
                // lands on the last page.
                contentsViewPager.setCurrentItem(currentPosition);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the upload screen reloads. A cancelled upload leaves the lists as
        // they were.
        if (resultCode == Activity.RESULT_OK && requestCode == openingRequestCode) {
            loadContentCategories();
        }
    }

    @OnClick({R.id.drawer_imageview, R.id.rank_imageview, R.id.push_layout,
            R.id.tab_award, R.id.tab_contest, R.id.tab_factory, R.id.tab_humor, R.id.tab_comm,
            R.id.expansion_image_view, R.id.fab })
    void onClick(View view) {
        Intent intent;

        // The drawer case uses break and the others return. Either way nothing runs after the
        // switch.
        switch (view.getId()) {
            case R.id.drawer_imageview:
                openDrawer();
                break;
            case R.id.rank_imageview:
                Tapjoy.trackEvent("Screen", "Rank", null, null);
                intent = new Intent(context, RankActivity.class);
                context.startActivity(intent);
                return;
            case R.id.push_layout:
                // Reads the current user at click time, unlike the floating button, which relies
                // on the cached currentUser. With no user, the login screen opens instead.
                UserStats user = AccountManager.getCurrentUser();
                if (user != null) {
                    intent = new Intent(context, PushListActivity.class);
                } else {
                    intent = new Intent(context, LoginActivity.class);
                }
                startActivity(intent);
                return;
            case R.id.fab:
                // Without a cached user, the login screen opens instead of the ticket dialog.
                if (currentUser != null) {
                    new TicketOpenDialog(getActivity(), new StringSelectListener() {
                        @Override
                        public void onSelectNo() {

                        }

                        @Override
                        public void onSelectYes(String s) {
                            // Only "opening" is acted on. Cancelling the dialog does nothing here.
                            if (s.equals("opening")) {
                                Tapjoy.trackEvent("Content", "Upload", "Contest", null);
                                Intent intent = new Intent(context, OpeningContentDialogActivity.class);
                                intent.putExtra("type", "opening");
                                // Started from the fragment so the result comes back to this
                                // fragment's onActivityResult.
                                startActivityForResult(intent, openingRequestCode);
                            }
                        }
                    }).show();
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                return;
            case R.id.expansion_image_view:
                // The arrow points up while the strip is a grid. The spacing decoration is used
                // only in row mode: it is removed when expanding and added back when collapsing.
                // The row then scrolls to the adapter's current position so the highlighted
                // category is visible.
                expanded = !expanded;
                expansionImageView.setImageResource(expanded ? R.drawable.ic_nav_arrow_up_yellow : R.drawable.ic_nav_arrow_down_yellow);

                RecyclerView.LayoutManager layoutManager = expanded ? gridLayoutManager : linearLayoutManager;
                categoryRecyclerView.setLayoutManager(layoutManager);
                if (expanded) {
                    categoryRecyclerView.removeItemDecoration(spacingDecoration);
                } else {
                    categoryRecyclerView.addItemDecoration(spacingDecoration);
                    linearLayoutManager.scrollToPosition(categoryAdapter.getCurrentPosition());
                }
                categoryAdapter.setExpansion(expanded);
                return;
            case R.id.tab_award:
                // Each tab highlights its own index and reports it to the listener if one is set.
                // Indexes 0 to 4 follow the id order in @BindViews.
                ButterKnife.apply(tabs, selectedSetter, 0);
                if (tabSelectedListener != null) {
                    tabSelectedListener.onTabSelected(0);
                }
                return;
            case R.id.tab_contest:
                ButterKnife.apply(tabs, selectedSetter, 1);
                if (tabSelectedListener != null) {
                    tabSelectedListener.onTabSelected(1);
                }
                return;
            case R.id.tab_factory:
                ButterKnife.apply(tabs, selectedSetter, 2);
                if (tabSelectedListener != null) {
                    tabSelectedListener.onTabSelected(2);
                }
                return;
            case R.id.tab_humor:
                ButterKnife.apply(tabs, selectedSetter, 3);
                if (tabSelectedListener != null) {
                    tabSelectedListener.onTabSelected(3);
                }
                return;
            case R.id.tab_comm:
                ButterKnife.apply(tabs, selectedSetter, 4);
                if (tabSelectedListener != null) {
                    tabSelectedListener.onTabSelected(4);
                }
                return;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contest, container, false);
        ButterKnife.bind(this, rootView);

        context = getContext();

        categoryAdapter = new CategoryAdapter();
        categoryAdapter.setOnItemSelectedListener(((adapterView, view, i, l) -> {

            // Choosing a category collapses a grid back into the row, as the expand button's
            // collapse branch does but without scrolling. The pager then moves with animation, and
            // its page listener updates currentPosition and the highlight.
            if (expanded) {
                expansionImageView.setImageResource(R.drawable.ic_nav_arrow_down_yellow);
                categoryRecyclerView.setLayoutManager(linearLayoutManager);
                categoryRecyclerView.addItemDecoration(spacingDecoration);
                categoryAdapter.setExpansion(false);
                expanded = false;
            }
            contentsViewPager.setCurrentItem(i, true);
        }));
        linearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        // Three vertical columns for the expanded strip.
        gridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        // 24 dp is converted to pixels for the gap between row items.
        spacingDecoration = new SpacingItemDecoration(DensityUtil.convertDpToPx(categoryRecyclerView.getContext(), 24));
        categoryRecyclerView.setAdapter(categoryAdapter);
        categoryRecyclerView.setLayoutManager(linearLayoutManager);
        categoryRecyclerView.addItemDecoration(spacingDecoration);

        pagerAdapter = new ContestPagerAdapter(getChildFragmentManager());
        contentsViewPager.setAdapter(pagerAdapter);
        contentsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // The one place where currentPosition and the strip highlight change. The row
                // scrolls only in row mode; the grid is left as it is.
                currentPosition = i;
                categoryAdapter.setCurrentPosition(currentPosition);
                if (categoryRecyclerView.getLayoutManager().equals(linearLayoutManager)) {
                    linearLayoutManager.scrollToPosition(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // The contest tab, index 1, starts selected.
        ButterKnife.apply(tabs, selectedSetter, 1);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A missing key reads as false, so the badge shows until the seen flag is stored as true.
        boolean isLatestSeen = prefs.getBoolean("IS_LATEST_NOTICE_SEEN_KEY", false);
        if (newNoticeImageView != null)
            newNoticeImageView.setVisibility(isLatestSeen ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView, because the load response writes into the adapters created
        // there.
        currentUser = AccountManager.getCurrentUser();
        loadContentCategories();

        expansionImageView.setVisibility(View.VISIBLE);

        if (viewCreatedListener != null) {
            viewCreatedListener.onViewCreated(view);
        }
    }

    @Override
    public void setAdvertisementVisibility(int visibility) {
        advertisementLayout.setVisibility(visibility);
        // The floating button's bottom margin is 62 dp while the ad is visible and 12 dp when it
        // is gone or invisible, so the button sits higher above the ad.
        if (visibility == View.VISIBLE) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fab.getLayoutParams();
            params.bottomMargin = DensityUtil.convertDpToPx(fab.getContext(), 62);
            fab.setLayoutParams(params);
        } else if (visibility == View.GONE || visibility == View.INVISIBLE) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fab.getLayoutParams();
            params.bottomMargin = DensityUtil.convertDpToPx(fab.getContext(), 12);
            fab.setLayoutParams(params);
        }
    }

    @Override
    public void addAdvertisement(MoPubView adView) {
        // Adds without removing earlier views, so each call stacks one more ad view in the
        // container.
        advertisementLayout.addView(adView);
    }

    @Override
    public void setNewNoticeVisibility(int visibility) {
        newNoticeImageView.setVisibility(visibility);
    }

    @Override
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        tabSelectedListener = listener;
    }

}
