/*
 * A main tab screen that loads a list of content categories and shows them twice: in a category
 * strip (a horizontal row, or an expanded three-column grid) and as one list page per category in
 * a view pager. Picking a category scrolls the pager, and the pager's page listener highlights and
 * scrolls the strip in turn. Header icons, the upload button and the bottom tab bar all go through
 * one onClick method. An upload is started for a result, and a successful result reloads every
 * category and page. The expanded flag, both layout managers and the spacing decoration must
 * change together whenever the strip switches mode.
 */
package com.selrilix.nameacademy.ui.factory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.selrilix.nameacademy.api.AccountManager;
import com.selrilix.nameacademy.api.ContentApi;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.model.Banner;
import com.selrilix.nameacademy.model.UserStats;
import com.selrilix.nameacademy.ui.account.LoginActivity;
import com.selrilix.nameacademy.ui.category.CategoryAdapter;
import com.selrilix.nameacademy.ui.category.SpacingItemDecoration;
import com.selrilix.nameacademy.ui.common.FactoryNoticeDialog;
import com.selrilix.nameacademy.ui.common.OpeningContentDialogActivity;
import com.selrilix.nameacademy.ui.common.PushListActivity;
import com.selrilix.nameacademy.ui.main.MainTabFragment;
import com.selrilix.nameacademy.ui.main.OnTabSelectedListener;
import com.selrilix.nameacademy.ui.rank.RankActivity;
import com.selrilix.nameacademy.util.CommonUtils;
import com.selrilix.nameacademy.util.DensityUtil;
import com.selrilix.nameacademy.util.SelectListener;
import com.mopub.mobileads.MoPubView;
import com.tapjoy.Tapjoy;

import java.util.ArrayList;
import java.util.List;

public class FactoryFragment extends MainTabFragment {

    private static final String TAG = "FactoryFragment";
    // Marks only the tab at the given index as selected
    static final ButterKnife.Setter<LinearLayout, Integer> TAB_SELECTED_SETTER = (layout, value, index) -> layout.setSelected(value.intValue()
            == index);
    @BindView(R.id.fragment_factory_advertisement_layout)
    FrameLayout advertisementLayout;
    @BindView(R.id.category_recycler_view)
    RecyclerView categoryRecyclerView;
    @BindView(R.id.expansion_image_view)
    ImageView expansionImageView;
    @BindView(R.id.contents_view_pager)
    ViewPager contentsViewPager;
    @BindView(R.id.fab)
    ImageView fab;
    @BindView(R.id.new_notice_image_view)
    ImageView newNoticeImageView;
    @BindView(R.id.new_push_image_view)
    ImageView newPushImageView;
    /**
     * The order of these ids fixes each tab's index: 0 award, 1 contest, 2 factory, 3 humor, 4
     * comm. TAB_SELECTED_SETTER and onClick both rely on this order.
     */
    @BindViews({R.id.tab_award, R.id.tab_contest, R.id.tab_factory, R.id.tab_humor, R.id.tab_comm})
    List<LinearLayout> tabs;
    private Context context;
    private CategoryAdapter categoryAdapter;
    private LinearLayoutManager linearLayoutManager;
    private StaggeredGridLayoutManager gridLayoutManager;
    private SpacingItemDecoration itemDecoration;
    private ContentPagerAdapter contentsPagerAdapter;
    /**
     * True while the strip shows the grid. The decoration is then detached and the grid layout
     * manager is in use.
     */
    private boolean expanded = false;
    /**
     * Last page selected in the pager. A reload restores this page, so the user stays on the same
     * category.
     */
    private int currentPosition = 0;
    private OnTabSelectedListener tabListener;
    /**
     * Taken once in onViewCreated. The upload button checks this copy, not the account state at
     * click time.
     */
    private UserStats currentUser;
    /**
     * Request code for the upload screen. onActivityResult matches it to decide whether to reload.
     */
    private int uploadRequestCode = 1001;

    @Override
    public void addAdvertisement(MoPubView moPubView) {
        // advertisementLayout is only bound after onCreateView, so ads can be added only once the
        // view exists.
        advertisementLayout.addView(moPubView);
    }

    /**
     * Both adapters are emptied first so that a reload replaces the entries instead of adding to
     * them. A progress dialog stays up until the request succeeds or fails.
     */
    private void loadCategories() {
        contentsPagerAdapter.clear();
        categoryAdapter.clear();

        showProgressDialog(getContext());

        ContentApi.getContentCategoryList(new ResponseCallback<List<Banner>>() {
            @Override
            public void onResponse(List<Banner> contentCategories) {
                hideProgressDialog();
                // For each banner, its title goes into the strip and a matching page goes into the
                // pager under the banner's position in the list. With three banners the pages get
                // indexes 0, 1 and 2, in the same order as the strip.
                for (Banner banner : contentCategories) {
                    categoryAdapter.add(banner.getTitle());
                    new FactoryListFragment();
                    contentsPagerAdapter.addFragment(FactoryListFragment.newInstance(contentCategories.indexOf(banner), null), banner.getTitle());
                }
                // Runs after all pages are added. For example, if currentPosition is 2 before a
                // reload, the third page is shown again.
                contentsViewPager.setCurrentItem(currentPosition);
            }

            @Override
            public void onException(int code, Exception e) {
                hideProgressDialog();
                // Only a 500 response shows a retry toast. Any other error just closes the dialog.
                switch (code) {
                    case 500:
                        showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                        break;
                    default:
                        break;
                }

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled upload or a result from another request code leaves the current pages as
        // they are.
        if (requestCode == uploadRequestCode && resultCode == Activity.RESULT_OK) {
            loadCategories();
        }
    }

    @OnClick({R.id.drawer_imageview, R.id.rank_imageview, R.id.push_layout, R.id.expansion_image_view, R.id.fab, R.id.tab_award, R.id.tab_contest, R.id.tab_factory, R.id.tab_humor, R.id.tab_comm})
    void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.drawer_imageview:
                // Opens the drawer.
                openDrawer();
                break;
            case R.id.rank_imageview:
                Tapjoy.trackEvent("Screen", "Rank", null, null);
                intent = new Intent(context, RankActivity.class);
                context.startActivity(intent);
                break;
            case R.id.push_layout:
                // A logged-in user goes to the push list; otherwise the login screen opens
                // instead.
                if (AccountManager.getCurrentUser() != null) {
                    intent = new Intent(context, PushListActivity.class);
                } else {
                    intent = new Intent(context, LoginActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.expansion_image_view:
                // Expanding swaps in the three-column grid and removes the spacing decoration.
                // Collapsing restores the horizontal row and its decoration, then scrolls to the
                // selected category so it is visible. Adding the decoration only on collapse keeps
                // a single copy attached.
                expanded = !expanded;
                expansionImageView.setImageResource(expanded ? R.drawable.ic_nav_arrow_up_yellow : R.drawable.ic_nav_arrow_down_yellow);
                categoryRecyclerView.setLayoutManager(expanded ? gridLayoutManager : linearLayoutManager);
                if (expanded) {
                    categoryRecyclerView.removeItemDecoration(itemDecoration);
                } else {
                    categoryRecyclerView.addItemDecoration(itemDecoration);
                    linearLayoutManager.scrollToPosition(categoryAdapter.getCurrentPosition());
                }
                categoryAdapter.setExpansion(expanded);
                break;
            case R.id.fab:
                // Without a user the login screen opens. With a user, the notice dialog appears
                // unless the stored flag says it was already seen. Choosing yes starts the same
                // upload as the direct path, and choosing no does nothing.
                if (currentUser != null) {
                    if (!CommonUtils.getFactoryNoice(context)) {
                        new FactoryNoticeDialog(getActivity(), new SelectListener() {
                            @Override
                            public void onSelectYes() {
                                Tapjoy.trackEvent("Content", "Upload", "Factory", null);
                                Intent intent = new Intent(context, OpeningContentDialogActivity.class);
                                intent.putExtra("type", "factory");
                                startActivityForResult(intent, uploadRequestCode);
                            }

                            @Override
                            public void onSelectNo() {

                            }
                        }).show();
                    } else {
                        Tapjoy.trackEvent("Content", "Upload", "Factory", null);
                        intent = new Intent(context, OpeningContentDialogActivity.class);
                        intent.putExtra("type", "factory");
                        startActivityForResult(intent, uploadRequestCode);
                    }
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tab_award:
                // Each tab first marks itself as the only selected tab, then passes the same index
                // to the listener, if one was set.
                ButterKnife.apply(tabs, TAB_SELECTED_SETTER, 0);
                if (tabListener != null) {
                    tabListener.onTabSelected(0);
                }
                break;
            case R.id.tab_contest:
                ButterKnife.apply(tabs, TAB_SELECTED_SETTER, 1);
                if (tabListener != null) {
                    tabListener.onTabSelected(1);
                }
                break;
            case R.id.tab_factory:
                ButterKnife.apply(tabs, TAB_SELECTED_SETTER, 2);
                if (tabListener != null) {
                    tabListener.onTabSelected(2);
                }
                break;
            case R.id.tab_humor:
                ButterKnife.apply(tabs, TAB_SELECTED_SETTER, 3);
                if (tabListener != null) {
                    tabListener.onTabSelected(3);
                }
                break;
            case R.id.tab_comm:
                ButterKnife.apply(tabs, TAB_SELECTED_SETTER, 4);
                if (tabListener != null) {
                    tabListener.onTabSelected(4);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_factory, container, false);
        ButterKnife.bind(this, view);
        context = getContext();
        categoryAdapter = new CategoryAdapter();
        // Choosing a category while the grid is shown first collapses it with the same steps as
        // the arrow, except for the scroll. Then the pager moves with a smooth scroll, and its
        // page listener updates the strip's selection.
        categoryAdapter.setOnItemSelectedListener((parent, view1, position, id) -> {
            if (expanded) {
                expansionImageView.setImageResource(R.drawable.ic_nav_arrow_down_yellow);
                categoryRecyclerView.setLayoutManager(linearLayoutManager);
                categoryRecyclerView.addItemDecoration(itemDecoration);
                categoryAdapter.setExpansion(false);
                expanded = false;
            }
            contentsViewPager.setCurrentItem(position, true);
        });
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        gridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        // A spacing of 24 dp is converted to pixels for this screen's density. The same decoration
        // instance is added and removed on each toggle.
        itemDecoration = new SpacingItemDecoration(DensityUtil.convertDpToPx(categoryRecyclerView.getContext(), 24.0));
        categoryRecyclerView.setAdapter(categoryAdapter);
        categoryRecyclerView.setLayoutManager(linearLayoutManager);
        categoryRecyclerView.addItemDecoration(itemDecoration);
        contentsPagerAdapter = new ContentPagerAdapter(getChildFragmentManager());
        contentsViewPager.setAdapter(contentsPagerAdapter);
        contentsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                categoryAdapter.setCurrentPosition(currentPosition);
                if (categoryRecyclerView.getLayoutManager().equals(linearLayoutManager)) {
                    linearLayoutManager.scrollToPosition(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Starts with the factory tab, index 2, marked as selected.
        ButterKnife.apply(tabs, TAB_SELECTED_SETTER, 2);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isNoticeSeen;
        // The badge shows until the preference records that the latest notice was seen. The null
        // check guards against the image view not being bound.
        isNoticeSeen = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("IS_LATEST_NOTICE_SEEN_KEY", false);
        if (newNoticeImageView != null) newNoticeImageView.setVisibility(isNoticeSeen ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the user copy is taken before the load, and the view-created listener is
        // notified only after the arrow is made visible.
        currentUser = AccountManager.getCurrentUser();
        loadCategories();
        expansionImageView.setVisibility(View.VISIBLE);
        if (viewCreatedListener != null) {
            viewCreatedListener.onViewCreated(view);
        }
    }

    @Override
    public void setAdvertisementVisibility(int visibility) {
        advertisementLayout.setVisibility(visibility);
        ViewGroup.MarginLayoutParams fabLayoutParams;
        // The upload button sits 62 dp above the bottom while the ad is visible and 12 dp when it
        // is hidden, so it stays clear of the ad. Any other value leaves the margin unchanged.
        switch (visibility) {
            case View.VISIBLE:
                fabLayoutParams = (ViewGroup.MarginLayoutParams) fab.getLayoutParams();
                fabLayoutParams.bottomMargin = DensityUtil.convertDpToPx(fab.getContext(), 62.0);
                fab.setLayoutParams(fabLayoutParams);
                break;
            case View.GONE:
            case View.INVISIBLE:
                fabLayoutParams = (ViewGroup.MarginLayoutParams) fab.getLayoutParams();
                fabLayoutParams.bottomMargin = DensityUtil.convertDpToPx(fab.getContext(), 12.0);
                fab.setLayoutParams(fabLayoutParams);
                break;
        }
    }

    @Override
    public void setNewNoticeVisibility(int newNoticeVisibility) {
        newNoticeImageView.setVisibility(newNoticeVisibility);
    }

    @Override
    public void setOnTabSelectedListener(OnTabSelectedListener tabListener) {
        this.tabListener = tabListener;
    }

    /**
     * Keeps two parallel lists, where index i holds both the page and its title. Every change
     * notifies the pager, so the page count stays current.
     */
    public class ContentPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        ContentPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        void clear() {
            fragments.clear();
            titles.clear();
            notifyDataSetChanged();
        }

        void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        // A reload drops the shown pages, so they are built again and load their lists anew.
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
