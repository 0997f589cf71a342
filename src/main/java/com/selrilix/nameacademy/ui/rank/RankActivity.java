/*
 * Shows the user's ranking summary above a pager of ranking lists, one page per period. A
 * five-column grid of cells shows total, season, daily, weekly and monthly ranks. Tapping cells 1
 * to 4 moves the pager to the matching page, and changing the page moves the highlight to the
 * matching cell, page p to cell p + 1. The season page also shows five class layouts, and a tap on
 * one passes its class number, 1 to 5, to the visible RankFragment. At start the stored user is
 * drawn at once and then refreshed from the server; if there is no user, placeholders are shown
 * instead.
 */
package com.selrilix.nameacademy.ui.rank;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.AccountManager;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.model.UserStats;
import com.selrilix.nameacademy.ui.base.BaseActivity;
import com.selrilix.nameacademy.ui.common.InfoDialog;
import com.selrilix.nameacademy.ui.mypage.MyProfileActivity;
import com.selrilix.nameacademy.util.ColorUtils;
import com.selrilix.nameacademy.util.DensityUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RankActivity extends BaseActivity {
    private static final String TAG = "RankActivity";
    /**
     * Lets ButterKnife.apply set the selected state on one view or on every view in a list.
     */
    static final ButterKnife.Setter<ViewGroup, Boolean>
                                                 SELECTED_SETTER           = (view, selected, index) -> view.setSelected(selected);
    /**
     * Static, so it is shared by every instance of this activity; it follows the pager and starts
     * as "season" to match page 0.
     */
    private static       String                  selectedPeriod            = "season";

    /**
     * Index i names the period of pager page i and must stay in the same order as the titles added
     * in onCreate.
     */
    private static String[] rankPeriods = {
            "season",
            "daily",
            "weekly",
            "monthly",
    };

    /**
     * Cell order is fixed by the order of adds: 0 total, 1 season, 2 daily, 3 weekly, 4 monthly.
     */
    private        RankAdapter     rankAdapter;
    /**
     * Null when AccountManager has no current user; replaced by the server copy once the profile
     * request succeeds.
     */
    private        UserStats       currentUser;
    @BindView(R.id.viewpager)
    ViewPager                      mViewPager;
    @BindView(R.id.class_layout)
    ViewGroup                      mClassLayout;
    @BindView(R.id.my_nickname_textview)
    TextView                       mNickNameTextView;
    @BindView(R.id.my_profile_imageview)
    ImageView                      mMyProfileImageView;
    @BindView(R.id.myRanks)
    RecyclerView                   mRecyclerView;
    @BindColor(R.color.transparent)
    int                            deactivatedRankingBackgroundColor;
    @BindView(R.id.rankBadge)
    ImageView                      mRankBadge;
    @BindView(R.id.myScore)
    TextView                       mScoreTextView;
    /**
     * Layout k stands for class k + 1, so class1_layout is index 0.
     */
    @BindViews({R.id.class1_layout, R.id.class2_layout, R.id.class3_layout, R.id.class4_layout,
                R.id.class5_layout})
    List<ViewGroup>                mClassLayouts;
    @BindView(R.id.myInfoLayout)
    RelativeLayout                 myInfoLayout;

    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Index i is the title of pager page i.
     */
    private ArrayList<String>      tabTitles                   = new ArrayList<>();

    /**
     * Takes a cell index, which must be below the item count, or the lookup in the adapter throws.
     */
    private void highlightRank(int position) { rankAdapter.setFocusedPosition(position); }

    /**
     * 사용자의 클래스 레이아웃의 선택된 상태를 set한다
     *
     * @param activeClassLayoutIndex 유저가 위치한 클래스 레이아웃의 인덱스
     */
    private void setActiveClassLayout(int activeClassLayoutIndex) {
        // Deselects all five layouts before selecting one, so at most one stays selected; the
        // index must be 0 to 4.
        ButterKnife.apply(mClassLayouts, SELECTED_SETTER, false);
        ButterKnife.apply(mClassLayouts.get(activeClassLayoutIndex), SELECTED_SETTER, true);
    }

    /**
     * 유저의 정보를 bind한다
     */
    private void bindUserInfo() {
        // get current user class
        int currentUserClass = currentUser.getUserClass();

        // load user profile image
        Glide.with(this)
             .load(currentUser.getImageUrl())
             .apply(new RequestOptions().centerCrop())
             .into(mMyProfileImageView);

        // show user nick name
        mNickNameTextView.setText(currentUser.getNick());

        // show score
        mScoreTextView.setText(String.valueOf(currentUser.getScoreTotal()));

        // select class badge draw
        int drawBadge = 0;
        // Classes 0 to 5 each pick a badge; any other value leaves drawBadge at 0.
        switch (currentUserClass) {
            case 0:
                drawBadge = R.drawable.badge_skull;
                break;
            case 1:
                drawBadge = R.drawable.badge_bronze;
                break;
            case 2:
                drawBadge = R.drawable.badge_silver;
                break;
            case 3:
                drawBadge = R.drawable.badge_gold;
                break;
            case 4:
                drawBadge = R.drawable.badge_pla;
                break;
            case 5:
                drawBadge = R.drawable.badge_dia;
                break;
        }
        // Class c selects layout c - 1, so class 3 selects index 2; class 0 has no layout and
        // keeps whatever selection was there before.
        if (currentUserClass != 0) {
            setActiveClassLayout(currentUserClass - 1);
        }
        Glide.with(this)
             .load(drawBadge)
             .into(mRankBadge);

        // add rank items
        rankAdapter.add(new RankItem(getString(R.string.rank_category_total),
                String.valueOf(currentUser.getRankTotal())));
        // Each call appends five cells, so callers must clear items first when redrawing, as the
        // response handler does.
        rankAdapter.add(new RankItem(getString(R.string.rank_category_season),
                String.valueOf(currentUser.getRankSeason())));
        rankAdapter.add(new RankItem(getString(R.string.rank_category_day),
                String.valueOf(currentUser.getRankDaily())));
        rankAdapter.add(new RankItem(getString(R.string.rank_category_week),
                String.valueOf(currentUser.getRankWeekly())));
        rankAdapter.add(new RankItem(getString(R.string.rank_category_month),
                String.valueOf(currentUser.getRankMonthly())));
    }

    /**
     * Draws the cached user first so the screen is filled while the request runs; currentUser must
     * be non-null here because its id is read.
     */
    private void loadMyProfile() {
        bindUserInfo();
        showProgressDialog(this);

        AccountManager.getMyProfileInfo(currentUser.getId(), new ResponseCallback<UserStats>() {
            @Override
            public void onException(int code, Exception e) {
                hideProgressDialog();
                // Codes other than 400, 404 and 500 only hide the progress dialog, with no message
                // shown.
                switch (code) {
                    case 400:
                    case 500:
                        showToast(getString(R.string.error_and_retry_toast),
                                Toast.LENGTH_SHORT);
                        break;

                    case 404:
                        showToast(getString(R.string.error_not_exist_user),
                                Toast.LENGTH_SHORT);
                        break;

                }
            }

            @Override
            public void onResponse(UserStats body) {
                hideProgressDialog();
                currentUser = body;
                // The fresh stats replace the shared current user as well as this screen's copy,
                // and the header shows them.
                AccountManager.setCurrentUser(currentUser);
                // Without this clear, bindUserInfo would append five more cells, giving ten.
                rankAdapter.items.clear();
                bindUserInfo();

                // Always highlights the season cell, whatever page is showing.
                highlightRank(1);
            }
        });
    }

    @OnClick({R.id.back_imageview, R.id.info_imageview, R.id.myInfoLayout, R.id.class1_layout,
              R.id.class2_layout, R.id.class3_layout, R.id.class4_layout, R.id.class5_layout})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_imageview:
                finish();
                break;

            case R.id.info_imageview:
                new InfoDialog(this,
                        getString(R.string.popup_title_notice),
                        getString(R.string.popup_rank_notice),
                        getString(R.string.popup_btn_ok)).show();
                break;

            // With no user there is no id to open a profile with, so the tap is ignored.
            case R.id.myInfoLayout:
                if (currentUser != null) {
                    Intent intent = new Intent(this, MyProfileActivity.class);
                    intent.putExtra("userId", currentUser.getId());
                    startActivity(intent);
                }
                break;

            case R.id.class1_layout:
                // For a FragmentPagerAdapter, instantiateItem returns the fragment already added
                // for that position when one exists, so this reaches the current page's
                // RankFragment; the cast holds because every page is a RankFragment.
                setActiveClassLayout(0);
                ((RankFragment) viewPagerAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem())).setUserClass(
                        1);
                break;

            case R.id.class2_layout:
                setActiveClassLayout(1);
                ((RankFragment) viewPagerAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem())).setUserClass(
                        2);
                break;

            case R.id.class3_layout:
                setActiveClassLayout(2);
                ((RankFragment) viewPagerAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem())).setUserClass(
                        3);
                break;

            case R.id.class4_layout:
                setActiveClassLayout(3);
                ((RankFragment) viewPagerAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem())).setUserClass(
                        4);
                break;

            case R.id.class5_layout:
                setActiveClassLayout(4);
                ((RankFragment) viewPagerAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem())).setUserClass(
                        5);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        // Must follow setContentView so the bound views exist.
        ButterKnife.bind(this);

        if (tabTitles.size() == 0) {
            tabTitles.add(getString(R.string.rank_category_season));
            tabTitles.add(getString(R.string.rank_category_day));
            tabTitles.add(getString(R.string.rank_category_week));
            tabTitles.add(getString(R.string.rank_category_month));
        }

        rankAdapter = new RankAdapter();
        // Cells 1 to 4 map to pages 0 to 3, so tapping the weekly cell 3 shows page 2. Cell 0
        // shows a toast, and NO_POSITION, which is -1, matches neither branch and does nothing.
        rankAdapter.setItemSelectedListener((parent, view, position, id) -> {
            if (position > 0 && position < rankAdapter.getItemCount()) {
                mViewPager.setCurrentItem(position - 1, true);
            } else if (position == 0) {
                showToast("현재 랭킹 전체 보기는 지원하지 않고 있습니다.", Toast.LENGTH_SHORT);
            }
        });

        // Five columns place all five cells in one row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL,
                false));
        mRecyclerView.setAdapter(rankAdapter);
        mRecyclerView.stopNestedScroll();
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        // Pages are built from tabTitles and rankPeriods by the same index; both hold four
        // entries.
        for(int i = 0; i< tabTitles.size(); i++) {
            new RankFragment();
            viewPagerAdapter.addFragment(RankFragment.newInstance(rankPeriods[i]), tabTitles.get(i));
        }
        viewPagerAdapter.notifyDataSetChanged();
        // The adapter is filled before it is attached, so the pager sees all four pages at once.
        mViewPager.setAdapter(viewPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The class row is shown only on page 0, the season page.
                mClassLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                // For example, page 2 sets "weekly", and the highlight below moves to cell 3.
                selectedPeriod = rankPeriods[position];
                viewPagerAdapter.notifyDataSetChanged();
                highlightRank(position + 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // May be null, which selects the placeholder branch below.
        currentUser = AccountManager.getCurrentUser();
        if (currentUser != null) {
            loadMyProfile();
        } else {
            // Placeholders: first class layout selected, skull badge, "-" for all five ranks, and
            // the season cell highlighted, which is valid because five cells exist.
            setActiveClassLayout(0);
            Glide.with(this)
                 .load(R.drawable.badge_skull)
                 .into(mRankBadge);

            rankAdapter.add(new RankItem(getString(R.string.rank_category_total),"-"));
            rankAdapter.add(new RankItem(getString(R.string.rank_category_season),"-"));
            rankAdapter.add(new RankItem(getString(R.string.rank_category_day),"-"));
            rankAdapter.add(new RankItem(getString(R.string.rank_category_week),"-"));
            rankAdapter.add(new RankItem(getString(R.string.rank_category_month),"-"));

            highlightRank(1);
        }
    }

    /**
     * Holds fragments and titles in the order they were added. getItem returns the stored
     * instance.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * fragments and titles are filled only through addFragment, so index i in one always
         * matches index i in the other.
         */
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        @BindView(R.id.tab_title_textview)
        TextView mTitleView;

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        /**
         * Must be called before the adapter is attached to the pager, since getCount reads the
         * list size.
         */
        void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance rather than building a new one.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * RanksViewHolder.setView()에서 세팅할 Item을 선언하기 위한 Class
     */
    public class RankItem {
        public String  category;
        public String  rank;
        /**
         * Starts false; set only through setFocusedPosition, which keeps exactly one cell focused.
         */
        public boolean isFocus;

        RankItem(String category, String rank) {
            this.category = category;
            this.rank = rank;
            isFocus = false;
        }
    }

    /**
     * RankAdapter에서 onCreateViewHolder() 와 onBindViewHolder() 에서 사용됨
     */
    public class RanksViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_holder_rank_layout)
        ConstraintLayout rankLayout;

        @BindView(R.id.rankCategory)
        TextView         rankCategory;

        @BindView(R.id.rank)
        TextView         rank;

        /**
         * Set by the adapter when the holder is created; while null, taps do nothing.
         */
        private View.OnClickListener clickListener;

        RanksViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.view_holder_rank_layout)
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.view_holder_rank_layout:
                    if (clickListener != null) { clickListener.onClick(view); }
                    break;
            }
        }

        public void setOnClickListener(View.OnClickListener listener) {
            clickListener = listener;
        }

        /**
         * A focused cell gets the activated background and text colors; any other cell gets a
         * transparent background with color333333 text. The corner radius is 4 dp converted to
         * pixels.
         */
        public void setView(RankItem rankItem) {
            rankCategory.setText(rankItem.category);
            rank.setText(rankItem.rank);

            ColorUtils.drawRoundBackground(rankLayout,
                    rankItem.isFocus ? R.color.colorActivatedRankingBackground : R.color.transparent,
                    DensityUtil.convertDpToPx(rankLayout.getContext(), 4.0));

            ColorUtils.setTextColor(rankCategory,
                    rankItem.isFocus ? R.color.colorActivatedRankingText : R.color.color333333);
            ColorUtils.setTextColor(rank,
                    rankItem.isFocus ? R.color.colorActivatedRankingText : R.color.color333333);
        }
    }

    public class RankAdapter extends RecyclerView.Adapter<RanksViewHolder> {
        /**
         * Also cleared directly by the activity before a redraw.
         */
        private List<RankItem>     items = new ArrayList<>();
        private OnItemSelectedListener itemSelectedListener;

        RankAdapter() {

        }

        /**
         * Clears every flag and sets one, then redraws the whole list; for example, position 2
         * focuses the daily cell, and an index past the end throws.
         */
        void setFocusedPosition(int position) {
            Iterator<RankItem> iterator = items.iterator();
            while (iterator.hasNext()) {
                iterator.next().isFocus = false;
            }
            items.get(position).isFocus = true;
            notifyDataSetChanged();
        }

        void setItemSelectedListener(OnItemSelectedListener listener) {
            itemSelectedListener = listener;
        }

        /**
         * Notifies a full redraw on each add, so five adds cause five redraws.
         */
        public void add(RankItem item) {
            items.add(item);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RanksViewHolder holder, int position) {
            holder.setView(items.get(position));
        }

        @Override
        public RanksViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                                          .inflate(R.layout.view_holder_rank, parent, false);
            RanksViewHolder holder = new RanksViewHolder(itemView);
            // The position is read when the tap happens, so a recycled holder reports the cell it
            // currently shows; the last argument is the clicked view's id.
            holder.setOnClickListener(view -> {
                if (itemSelectedListener != null) {
                    this.itemSelectedListener.onItemSelected(parent, view, holder.getAdapterPosition(),
                            view.getId());
                }
            });

            return holder;
        }
    }
}
