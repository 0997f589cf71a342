/*
 * Runs the humor tab screen: a strip of category titles sits above a pager that holds one list
 * page per category, and the two are kept in step in both directions. When the view is created,
 * getCategory fetches the category banners, filters them, and fills three parallel sequences in
 * the same order: the categories field, the title strip adapter and the pager adapter. Because of
 * that shared order, a pager position can be used directly as an index into categories, for
 * example when the write button needs the current category id. The expand arrow switches the strip
 * between a horizontal row and a three-column grid. The bottom tab row reports selections to an
 * outside listener.
 */
package com.selrilix.nameacademy.ui.humor;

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
import com.selrilix.nameacademy.api.AccountManager;
import com.selrilix.nameacademy.api.ContentApi;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.model.Banner;
import com.selrilix.nameacademy.ui.account.LoginActivity;
import com.selrilix.nameacademy.ui.category.CategoryAdapter;
import com.selrilix.nameacademy.ui.category.SpacingItemDecoration;
import com.selrilix.nameacademy.ui.comm.CommunityWriteActivity;
import com.selrilix.nameacademy.ui.common.PushListActivity;
import com.selrilix.nameacademy.ui.main.MainTabFragment;
import com.selrilix.nameacademy.ui.main.OnTabSelectedListener;
import com.selrilix.nameacademy.ui.rank.RankActivity;
import com.selrilix.nameacademy.util.DensityUtil;
import com.mopub.mobileads.MoPubView;
import com.tapjoy.Tapjoy;

import java.util.ArrayList;
import java.util.List;

public class HumorFragment extends MainTabFragment {
  public static final String TAG = "HumorFragment";

  @BindView(R.id.new_notice_image_view) ImageView newNoticeImageView;
  @BindView(R.id.new_push_image_view) ImageView newPushImageView;
  @BindView(R.id.category_recycler_view) RecyclerView categoryRecyclerView;
  @BindView(R.id.expansion_image_view) ImageView expansionImageView;
  @BindView(R.id.humor_viewpager) ViewPager contentsViewPager;
  @BindView(R.id.fab) ImageView fab;
  @BindView(R.id.fragment_humor_advertisement_layout) FrameLayout advertisementLayout;

  @BindViews({
      R.id.tab_award,
      R.id.tab_contest,
      R.id.tab_factory,
      R.id.tab_humor,
      R.id.tab_comm
  }) List<LinearLayout> tabs;

  private CategoryAdapter categoryAdapter;
  private LinearLayoutManager linearLayoutManager;
  private StaggeredGridLayoutManager gridLayoutManager;
  private SpacingItemDecoration categorySpacing;
  private ContentsPagerAdapter contentsAdapter;

  /**
   * True while the category strip is shown as the three-column grid. The arrow button toggles it,
   * and picking a category while expanded resets it to false.
   */
  private boolean expanded = false;
  private OnTabSelectedListener tabListener;
  /**
   * Holds only the banners that passed the filter in getCategory, in the same order as the pager
   * pages. Entry i therefore belongs to pager page i.
   */
  private ArrayList<Banner> categories = new ArrayList<>();
  /**
   * Last page selected in the pager. getCategory reapplies it after a reload, so a refresh keeps
   * the user on the same category, provided that position still exists.
   */
  private int currentPage = 0;
  private Context context;

  @Override public void addAdvertisement(MoPubView view) {
    advertisementLayout.addView(view);
  }

  /**
   * Resets all three parallel sequences before the request so that a reload does not append
   * duplicates. They are refilled together inside onResponse.
   */
  public void getCategory() {
    contentsAdapter.clearFragments();
    categoryAdapter.clear();
    categories.clear();
    showProgressDialog(getContext());
    ContentApi.getHumorCategoryList(new ResponseCallback<List<Banner>>() {
      @Override public void onResponse(List<Banner> response) {
        hideProgressDialog();
        for (Banner banner : response) {
          // Invalid and external banners are skipped, so they get neither a title nor a page.
          // Their positions therefore never count toward pager indexes.
          if (banner.isValid() && !banner.isExternal()) {
            categories.add(banner);
            categoryAdapter.add(banner.getTitle());
            // Each banner id must be a numeric string, because it becomes the integer category id
            // of the page. That same integer is what findFragmentByCategoryId later matches
            // against.
            contentsAdapter.addFrag(HumorListFragment.newInstance(
                Integer.parseInt(banner.getId()), null),
                banner.getTitle());
          }
        }
        contentsViewPager.setCurrentItem(currentPage);
        fab.setVisibility(View.GONE);
      }

      // The progress dialog is dismissed for every error code, but only a 500 shows the retry
      // toast. Any other code leaves the screen empty without a message.
      @Override public void onException(int code, Exception e) {
        hideProgressDialog();
        switch (code) {
          case 500:
            showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
            break;
        }
      }
    });
  }

  /**
   * Handles the result of the write screen, which the write button starts with request code 10001.
   * The result is passed to the page whose category matches, so only that list sees it. Other
   * request codes and non-OK results are ignored.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (resultCode) {
      case Activity.RESULT_OK:
        switch (requestCode) {
          case 10001:
            // Expects a non-null result intent whose "category" extra holds a numeric string. If
            // no page has that id, the lookup returns null and nothing is forwarded.
            String category = data.getStringExtra("category");
            HumorListFragment fragment =
                (HumorListFragment) contentsAdapter.findFragmentByCategoryId(
                    Integer.parseInt(category));
            if (fragment != null) {
              fragment.onActivityResult(requestCode, resultCode, data);
            }
            break;
        }
        break;
    }
  }

  /**
   * One handler serves every clickable header and tab view, branching on the view id.
   */
  @OnClick({
      R.id.drawer_imageview, R.id.rank_imageview, R.id.push_layout, R.id.fab, R.id.tab_award,
      R.id.tab_contest, R.id.tab_factory, R.id.tab_humor, R.id.tab_comm, R.id.expansion_image_view
  }) void onClick(View view) {
    switch (view.getId()) {
      case R.id.drawer_imageview:
        openDrawer();
        break;
      case R.id.rank_imageview:
        Tapjoy.trackEvent("Screen", "Rank", null, null);
        startActivity(new Intent(context, RankActivity.class));
        break;
      case R.id.push_layout:
        if (AccountManager.getCurrentUser() != null) {
          startActivity(new Intent(context, PushListActivity.class));
        } else {
          startActivity(new Intent(context, LoginActivity.class));
        }
        break;
      // Toggles between a horizontal row and a vertical grid. The arrow icon and the adapter's
      // expansion flag are updated to match.
      case R.id.expansion_image_view:
        expanded = !expanded;
        expansionImageView.setImageResource(expanded ? R.drawable.ic_nav_arrow_up_yellow
            : R.drawable.ic_nav_arrow_down_yellow);
        categoryRecyclerView.setLayoutManager(
            expanded ? gridLayoutManager : linearLayoutManager);
        if (expanded) {
          // The spacing decoration is used only in the row layout. It is removed for the grid and
          // added back when collapsing, so it is never attached twice.
          categoryRecyclerView.removeItemDecoration(categorySpacing);
        } else {
          categoryRecyclerView.addItemDecoration(categorySpacing);
          // After collapsing, scrolls the row back to the highlighted category, which may have
          // moved out of sight while the grid was shown.
          linearLayoutManager.scrollToPosition(categoryAdapter.getCurrentPosition());
        }
        categoryAdapter.setExpansion(expanded);
        break;
      case R.id.fab:
        if (AccountManager.getCurrentUser() != null) {
          Intent intent = new Intent(context, CommunityWriteActivity.class);
          // Relies on categories and the pager sharing one order. For example, if the pager is on
          // page 2, categories.get(2) is that page's banner and its id is passed along.
          intent.putExtra("category", categories.get(contentsViewPager.getCurrentItem()).getId());
          intent.putExtra("from", TAG);
          startActivityForResult(intent, 10001);
        } else {
          Intent intent = new Intent(context, LoginActivity.class);
          startActivity(intent);
        }
        break;
      // The index given to TAB_SELECTOR and the listener follows the order of the tabs list: award
      // 0, contest 1, factory 2, humor 3, comm 4.
      case R.id.tab_award:
        ButterKnife.apply(tabs, TAB_SELECTOR, 0);
        if (tabListener != null) tabListener.onTabSelected(0);
        break;
      case R.id.tab_contest:
        ButterKnife.apply(tabs, TAB_SELECTOR, 1);
        if (tabListener != null) tabListener.onTabSelected(1);
        break;
      case R.id.tab_factory:
        ButterKnife.apply(tabs, TAB_SELECTOR, 2);
        if (tabListener != null) tabListener.onTabSelected(2);
        break;
      case R.id.tab_humor:
        ButterKnife.apply(tabs, TAB_SELECTOR, 3);
        if (tabListener != null) tabListener.onTabSelected(3);
        break;
      case R.id.tab_comm:
        ButterKnife.apply(tabs, TAB_SELECTOR, 4);
        if (tabListener != null) tabListener.onTabSelected(4);
        break;
    }
  }

  /**
   * Builds the adapters and layout managers once per view. These must exist before onViewCreated
   * calls getCategory, which uses both adapters.
   */
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_humor, container, false);
    ButterKnife.bind(this, view);

    context = getContext();
    categoryAdapter = new CategoryAdapter();
    // Picking a category first collapses the grid, repeating the collapse steps of the arrow
    // button, and then pages to that category. This way a selection always ends in row mode.
    categoryAdapter.setOnItemSelectedListener((parent, v, position, id) -> {
      if (expanded) {
        expansionImageView.setImageResource(R.drawable.ic_nav_arrow_down_yellow);
        categoryRecyclerView.setLayoutManager(linearLayoutManager);
        categoryRecyclerView.addItemDecoration(categorySpacing);
        categoryAdapter.setExpansion(false);
        expanded = false;
      }
      contentsViewPager.setCurrentItem(position, true);
    });

    linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    // Expanded mode shows three columns that stack vertically.
    gridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
    // A 24 dp gap is converted to pixels for the current screen density.
    categorySpacing = new SpacingItemDecoration(
        DensityUtil.convertDpToPx(categoryRecyclerView.getContext(), 24.0));
    categoryRecyclerView.setAdapter(categoryAdapter);
    categoryRecyclerView.setLayoutManager(linearLayoutManager);
    categoryRecyclerView.addItemDecoration(categorySpacing);

    contentsAdapter = new ContentsPagerAdapter(getChildFragmentManager());
    contentsViewPager.setAdapter(contentsAdapter);
    contentsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
      }

      // Page changes drive the strip: the matching title is highlighted and the last position is
      // remembered for reloads.
      @Override public void onPageSelected(int positionEnter) {
        currentPage = positionEnter;
        categoryAdapter.setCurrentPosition(positionEnter);
        // The strip is scrolled only in row mode. In the grid all titles are already laid out, and
        // this manager would not be attached.
        if (categoryRecyclerView.getLayoutManager().equals(linearLayoutManager)) {
          linearLayoutManager.scrollToPosition(positionEnter);
        }
        fab.setVisibility(View.GONE);
      }

      @Override public void onPageScrollStateChanged(int state) {
      }
    });

    // Selects index 3, the humor tab, so this screen starts with its own tab highlighted.
    ButterKnife.apply(tabs, TAB_SELECTOR, 3);

    return view;
  }

  @Override public void onResume() {
    super.onResume();

    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
    // If the key has never been written, the default of false makes the new-notice badge visible.
    boolean isLatestNoticeSeen = preferences.getBoolean("IS_LATEST_NOTICE_SEEN_KEY", false);
    if (newNoticeImageView != null) {
      newNoticeImageView.setVisibility(isLatestNoticeSeen ? View.GONE : View.VISIBLE);
    }
  }

  /**
   * Loading starts here, after onCreateView has bound the views and created the adapters that
   * getCategory fills.
   */
  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    getCategory();
    expansionImageView.setVisibility(View.VISIBLE);

    if (viewCreatedListener != null) {
      viewCreatedListener.onViewCreated(view);
    }
  }

  /**
   * Keeps the write button clear of the ad area: 62 dp bottom margin when the ad is visible, 12 dp
   * when it is gone or invisible. Any other value changes only the layout visibility.
   */
  @Override public void setAdvertisementVisibility(int visibility) {
    advertisementLayout.setVisibility(visibility);

    switch (visibility) {
      case View.VISIBLE:
        ViewGroup.MarginLayoutParams fabParams =
            (ViewGroup.MarginLayoutParams) fab.getLayoutParams();
        fabParams.bottomMargin =
            DensityUtil.convertDpToPx(fab.getContext(), 62.0);
        fab.setLayoutParams(fabParams);
        break;
      case View.GONE:
      case View.INVISIBLE:
        ViewGroup.MarginLayoutParams fabParams2 =
            (ViewGroup.MarginLayoutParams) fab.getLayoutParams();
        fabParams2.bottomMargin =
            DensityUtil.convertDpToPx(fab.getContext(), 12.0);
        fab.setLayoutParams(fabParams2);
        break;
    }
  }

  @Override public void setNewNoticeVisibility(int visibility) {
    newNoticeImageView.setVisibility(visibility);
  }

  @Override public void setOnTabSelectedListener(OnTabSelectedListener listener) {
    this.tabListener = listener;
  }

  /**
   * Marks a tab selected only when its index in the list equals the requested value. For example,
   * a value of 3 selects tab_humor and clears the other four.
   */
  static final ButterKnife.Setter<LinearLayout, Integer> TAB_SELECTOR = (view, value, index) -> {
    view.setSelected(value == index);
  };

  /**
   * Pager adapter backed by two parallel lists, so getItem(i) and getPageTitle(i) always refer to
   * the same category.
   */
  public class ContentsPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    ContentsPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    /**
     * Linear search by category id. Returns null if no list page has that id, or if the list is
     * empty after clearFragments.
     */
    private Fragment findFragmentByCategoryId(int categoryId) {
      for (Fragment fragment : fragments) {
        if (fragment instanceof HumorListFragment) {
          HumorListFragment listFragment = (HumorListFragment) fragment;
          if (listFragment.getCategoryId() == categoryId) {
            return fragment;
          }
        }
      }
      return null;
    }

    /**
     * Calls notifyDataSetChanged after each change, so the pager's count stays in step with the
     * lists.
     */
    void clearFragments() {
      fragments.clear();
      titles.clear();
      notifyDataSetChanged();
    }

    public void addFrag(Fragment fragment, String title) {
      fragments.add(fragment);
      titles.add(title);
      notifyDataSetChanged();
    }

    @Override public int getCount() {
      return fragments.size();
    }

    @Override public Fragment getItem(int position) {
      return fragments.get(position);
    }

    @Override public CharSequence getPageTitle(int position) {
      return titles.get(position);
    }

    /**
     * FragmentPagerAdapter may return a fragment already held by the FragmentManager instead of
     * calling getItem. Storing that instance keeps the list pointing at the live fragment, which
     * findFragmentByCategoryId then searches.
     */
    @Override public Object instantiateItem(ViewGroup container, int position) {
      Fragment fragment = (Fragment) super.instantiateItem(container, position);
      fragments.set(position, fragment);
      return fragment;
    }
  }
}
