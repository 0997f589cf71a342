/*
 * Drives the award tab screen: a ViewPager of four AwardListFragment pages under a category strip,
 * a week/month date controller, a row of five top tabs, a notice badge and an ad slot.
 * onCreateView binds the views and builds an empty TabPagerAdapter, and onViewCreated then fills
 * it, so the adapter must exist before any pages are added. Selecting a page stores its index in
 * viewMode. That index decides whether the controller shows and whether the arrows move weekOffset
 * or monthOffset. The arrows push the new date range into the current page's fragment, while
 * top-tab clicks only update selection state and report the index to the inherited
 * tabSelectedListener.
 */
package com.selrilix.nameacademy.ui.award;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.AccountManager;
import com.selrilix.nameacademy.ui.account.LoginActivity;
import com.selrilix.nameacademy.ui.common.AwardListFragment;
import com.selrilix.nameacademy.ui.common.PushListActivity;
import com.selrilix.nameacademy.ui.main.MainTabFragment;
import com.selrilix.nameacademy.ui.rank.RankActivity;
import com.selrilix.nameacademy.util.CommonUtils;
import com.selrilix.nameacademy.util.ColorUtils;
import com.selrilix.nameacademy.util.DensityUtil;
import com.mopub.mobileads.MoPubView;
import com.tapjoy.Tapjoy;

import java.util.ArrayList;
import java.util.List;

/**
 * The annotated view fields are assigned by AwardFragment_ViewBinding when ButterKnife.bind runs,
 * and set back to null when that binding is unbound.
 */
public class AwardFragment extends MainTabFragment {

    private static final String TAG4 = "AwardFragment";


    /**
     * Keeps page fragments and titles in two parallel lists that addFragment grows together, so
     * index i of each belongs to page i; it also builds the strip's custom tab views.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.CustomTabProvider {
        /**
         * Reassigned on every getCustomTabView call, so it only refers to the title view of the
         * most recently built tab.
         */
        TextView tabTitleView;
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Appends to both lists and notifies the pager so getCount grows. Duplicates are not
         * checked, and onViewCreated calls it once per title.
         */
        void addFragment(Fragment fragment, String tabTitle) {
            fragments.add(fragment);
            titles.add(tabTitle);
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * Delegates unchanged. onClick calls it with the current position to get the page fragment
         * already attached for that position, which FragmentPagerAdapter finds by tag instead of
         * creating a new one.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        /**
         * 탭 제목을 담은 커스텀 탭 뷰 만들기
         */
        @Override
        public View getCustomTabView(ViewGroup container, int position) {
            // Uses the enclosing fragment's context field, so it only works after onCreateView has
            // set that field.
            View v = LayoutInflater.from(context).inflate(R.layout.layout_list_tab,
                    container, false);
            tabTitleView = v.findViewById(R.id.tab_title_textview);
            tabTitleView.setText(getPageTitle(position));
            return v;
        }

        /**
         * Marks the tab as selected and gives its title a rounded background in the theme color
         * with dark text.
         */
        @Override
        public void tabSelected(View v) {
            v.setSelected(true);
            TextView tabTitleSelectedView = v.findViewById(R.id.tab_title_textview);
            ColorUtils.drawRoundBackground(tabTitleSelectedView,R.color.colorThemeMain);
            ColorUtils.setTextColor(tabTitleSelectedView,R.color.color333333);
        }

        @Override
        public void tabUnselected(View v) {
            v.setSelected(false);
            TextView tabTitleUnselectedView = v.findViewById(R.id.tab_title_textview);
            tabTitleUnselectedView.setBackground(null);
            ColorUtils.setTextColor(tabTitleUnselectedView,R.color.color333333);
            // The second setTextColor call runs last, so an unselected title ends up in
            // colorTabTextDefault.
            ColorUtils.setTextColor(tabTitleUnselectedView,R.color.colorTabTextDefault);
        }
    }

    /**
     * Selects only the layout whose list index equals value and deselects the rest. For example,
     * apply(tabs, selectedSetter, 2) selects tab_factory, the third bound id, and clears the other
     * four.
     */
    static final ButterKnife.Setter<LinearLayout, Integer> selectedSetter = (view, value, index) ->
            view.setSelected(value == index);

    @BindView(R.id.new_notice_image_view) ImageView newNoticeImageView;
    @BindView(R.id.new_push_image_view) ImageView newPushImageView;

    /**
     * Order matters: list indexes 0 to 4 are the values onClick passes to selectedSetter and to
     * tabSelectedListener.
     */
    @BindViews({R.id.tab_award,R.id.tab_contest, R.id.tab_factory,
            R.id.tab_humor, R.id.tab_comm}) List<LinearLayout> tabs;

    @BindView(R.id.categories) PagerSlidingTabStrip mTabs;
    @BindView(R.id.viewpager) ViewPager mViewPager;

    @BindView(R.id.controller_layout)
    ViewGroup mControllerLayout;

    @BindView(R.id.control_week_textview)
    TextView mControlWeekTextView;

    @BindView(R.id.fragment_award_advertisement_layout)
    FrameLayout advertisementLayout;

    private Context context;

    /**
     * Index of the selected pager page. 1 is the week view and 2 the month view, and both show the
     * date controller; any other value hides it.
     */
    private int viewMode = 0;
    /**
     * Offsets count periods back from the current one: 0 is now and -1 is the previous week or
     * month. The right arrow never raises them above 0.
     */
    private int weekOffset = 0;
    private int monthOffset = 0;
    /**
     * This field outlives view recreation, so the titles are only filled the first time. Later
     * views reuse them, while each fresh adapter gets new fragments.
     */
    private ArrayList<String> titles = new ArrayList<>();;
    private TabPagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_award, container, false);
        ButterKnife.bind(this, view);
        context = getContext();

        // A new adapter is made for every view. Its pages are added later, in onViewCreated.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());

        // With four pages, a limit of 4 keeps every page created, so the fragment that
        // instantiateItem returns in onClick is the live one.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int position) {
                // Offsets are not reset when the page changes; the label is rebuilt from the
                // stored offset for that mode.
                viewMode = position;
                if(viewMode == 1){
                    String weekString = CommonUtils.setWeekType(context, weekOffset);
                    mControlWeekTextView.setText(weekString);
                    mControllerLayout.setVisibility(View.VISIBLE);
                }
                else if(viewMode == 2){
                    String weekString = CommonUtils.setMonthType(context, monthOffset);
                    mControlWeekTextView.setText(weekString);
                    mControllerLayout.setVisibility(View.VISIBLE);
                }
                else{
                    mControllerLayout.setVisibility(View.GONE);
                }
            }
        });

        // Passes resource id 0 so the strip adds no tab background of its own, leaving the title
        // styling to tabSelected and tabUnselected.
        mTabs.setTabBackground(0);
        mTabs.setViewPager(mViewPager);

        // Starts with the first top tab, tab_award, selected.
        ButterKnife.apply(tabs, selectedSetter, 0);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Defaults to false, so the new-notice badge shows until the flag has been stored as true.
        boolean isLatestNoticeSeen = prefs.getBoolean("IS_LATEST_NOTICE_SEEN_KEY", false);
        // Skips the update when the badge view is not bound.
        if (newNoticeImageView != null) {
            newNoticeImageView.setVisibility(isLatestNoticeSeen ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each newly created view starts at the current week and month.
        weekOffset = 0;
        monthOffset = 0;

        if(titles.size() == 0){
            titles.add(getString(R.string.best_category_new));
            titles.add(getString(R.string.best_category_week));
            titles.add(getString(R.string.best_category_month));
            titles.add(getString(R.string.best_cagegory_legend));
        }
        // Page i gets an AwardListFragment built from the type string and index i, so page order
        // matches the title order: new, week, month, legend.
        for(int i = 0; i < titles.size(); ++i) {
            pagerAdapter.addFragment(new AwardListFragment().newInstance("award", i), titles.get(i));
        }
        // The inherited listener is notified only after all pages have been added.
        if (viewCreatedListener != null) {
            viewCreatedListener.onViewCreated(view);
        }
    }

    @OnClick({R.id.drawer_imageview, R.id.rank_imageview, R.id.push_layout,
        R.id.control_left_imageview, R.id.control_right_imageview,
        R.id.tab_award, R.id.tab_contest, R.id.tab_factory, R.id.tab_humor, R.id.tab_comm})
    void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.drawer_imageview:
                openDrawer();
                break;
            case R.id.rank_imageview:
                // Log screen
                Tapjoy.trackEvent("Screen", "Rank", null, null);

                // Open RankActivity
                intent = new Intent(context, RankActivity.class);
                startActivity(intent);
                break;
            case R.id.push_layout:
                // Signed-out users go to the login screen instead of the push list.
                if (AccountManager.getCurrentUser() != null) {
                    intent = new Intent(context, PushListActivity.class);
                } else {
                    intent = new Intent(context, LoginActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.control_left_imageview :
                String weekString = null;
                AwardListFragment frgmt = null;
                // Left arrow: steps one period back with no lower bound, and any mode other than 1
                // moves monthOffset. Example: in week mode with weekOffset 0, the pre-decrement
                // passes -1 to getWeekDate, and the label then shows that previous week.
                if(viewMode == 1){
                    frgmt = ((AwardListFragment)pagerAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem()));
                    frgmt.ChangeDuringDate(CommonUtils.getWeekDate(--weekOffset));
                    weekString = CommonUtils.setWeekType(context, weekOffset);
                }else{
                    frgmt = ((AwardListFragment)pagerAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem()));
                    frgmt.ChangeDuringDate(CommonUtils.getMonthDate(--monthOffset));
                    weekString = CommonUtils.setMonthType(context, monthOffset);
                }
                mControlWeekTextView.setText(weekString);
                break;
            case R.id.control_right_imageview :
                // Right arrow: only moves forward while the relevant offset is negative, so it can
                // never go past the current period; at 0 it shows a toast instead. Example: in
                // month mode, monthOffset -2 becomes -1 and that month's range is sent to the
                // page.
                if((viewMode == 1 && weekOffset < 0)
                    || (viewMode != 1 && monthOffset < 0)){
                    String weekString2 = null;
                    AwardListFragment frgmt2 = null;
                    if(viewMode == 1){
                        frgmt2 = ((AwardListFragment)pagerAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem()));
                        frgmt2.ChangeDuringDate(CommonUtils.getWeekDate(++weekOffset));
                        weekString2 = CommonUtils.setWeekType(context, weekOffset);
                    }else{
                        frgmt2 = ((AwardListFragment)pagerAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem()));
                        frgmt2.ChangeDuringDate(CommonUtils.getMonthDate(++monthOffset));
                        weekString2 = CommonUtils.setMonthType(context, monthOffset);
                    }
                    mControlWeekTextView.setText(weekString2);
                }
                else{
                    showToast(getString(R.string.best_control_error_toast), Toast.LENGTH_SHORT);
                }
                break;
            // Top-tab cases only change the selection and report the index; they leave the pager
            // alone.
            case R.id.tab_award:
                ButterKnife.apply(tabs,selectedSetter, 0 );
                if(tabSelectedListener != null)
                    tabSelectedListener.onTabSelected(0);
                break;
            case R.id.tab_contest:
                ButterKnife.apply(tabs,selectedSetter, 1);
                if(tabSelectedListener != null)
                    tabSelectedListener.onTabSelected(1);
                break;
            case R.id.tab_factory:
                ButterKnife.apply(tabs,selectedSetter, 2 );
                if(tabSelectedListener != null)
                    tabSelectedListener.onTabSelected(2);
                break;
            case R.id.tab_humor:
                ButterKnife.apply(tabs,selectedSetter, 3 );
                if(tabSelectedListener != null)
                    tabSelectedListener.onTabSelected(3);
                break;
            case R.id.tab_comm:
                ButterKnife.apply(tabs,selectedSetter, 4);
                if(tabSelectedListener != null)
                    tabSelectedListener.onTabSelected(4);
                break;
        }
    }

    @Override
    public void addAdvertisement(MoPubView moPubView) {
        // Each call adds one more child to the container; nothing here removes earlier ones.
        advertisementLayout.addView(moPubView);
    }

    @Override
    public void setAdvertisementVisibility(int visibility) {
        advertisementLayout.setVisibility(visibility);
        // Raises the date controller to 64dp above the bottom when the ad is visible and drops it
        // to 14dp when the ad is invisible or gone. Any other value leaves the margin as it is.
        switch(visibility) {
            case View.VISIBLE:
                ViewGroup.MarginLayoutParams params =
                        (ViewGroup.MarginLayoutParams) mControllerLayout.getLayoutParams();
                params.bottomMargin = DensityUtil.convertDpToPx(mControllerLayout.getContext(), 64.0);
                mControllerLayout.setLayoutParams(params);
                break;
            case View.INVISIBLE:
            case View.GONE:
                params = (ViewGroup.MarginLayoutParams) mControllerLayout.getLayoutParams();
                params.bottomMargin = DensityUtil.convertDpToPx(mControllerLayout.getContext(), 14.0);
                mControllerLayout.setLayoutParams(params);
                break;
        }
    }

    @Override
    public void setNewNoticeVisibility(int visibility) {
        // Needs a bound view, because newNoticeImageView is null after unbind.
        newNoticeImageView.setVisibility(visibility);
    }

}
