/*
 * Shows the profile of the user whose id arrives in the launching intent's "userId" extra. It
 * fetches that user's stats with AccountManager.getMyProfileInfo, stores them in the static mUser
 * field, and then fills the header views, rank badge, trophy slots, a three-page stats pager and a
 * five-tab list pager. The nested StarRankFragment and TotalInfoFragment read the static mUser
 * when they build their views, so they show placeholders whenever it is still null. The static
 * myUser holds the signed-in account and is compared with the requested id to decide whether edit
 * controls remain usable. One shared click listener dispatches by view identity, and edits started
 * with startActivityForResult reload mUser from AccountManager.getCurrentUser before everything is
 * redrawn.
 */
package com.selrilix.nameacademy.ui.mypage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.astuetz.PagerSlidingTabStrip;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.AccountManager;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.model.Trophy;
import com.selrilix.nameacademy.model.UserStats;
import com.selrilix.nameacademy.ui.base.BaseActivity;
import com.selrilix.nameacademy.ui.base.BaseFragment;
import com.selrilix.nameacademy.ui.comm.CommunityFragment;
import com.selrilix.nameacademy.ui.common.AwardListFragment;
import com.selrilix.nameacademy.ui.common.ImageDetailActivity;
import com.selrilix.nameacademy.ui.common.InfoDialog;
import com.selrilix.nameacademy.ui.factory.FactoryListFragment;
import com.selrilix.nameacademy.ui.widget.indicator.ViewPagerIndicator;
import com.tapjoy.Tapjoy;

import java.util.ArrayList;
import java.util.List;

public class MyProfileActivity extends BaseActivity {

    private static final String TAG = "MyProfileActivity";

    /**
     * Glide request manager created in onCreate with this activity, so its loads follow the
     * activity lifecycle; it is used for the profile photo and the rank badge.
     */
    private RequestManager imageLoader;

    private ImageView backButton;
    private ViewGroup infoLayout;
    /**
     * Entry point to the modify screen. showUserProfile hides it when the shown profile is not the
     * signed-in user's, and nothing here makes it visible again.
     */
    private ViewGroup setLayout;

    /**
     * Row containers for the trophy grid. showTrophies fills slots by child index in these rows
     * (seven in the first row, the rest in the second), not through the trophyNImage fields.
     */
    private ViewGroup trophyRow1;
    private ViewGroup trophyRow2;
    /**
     * The fourteen slot fields are used only to recognise clicks on slots that showTrophies did
     * not fill. Filled slots get their own listener, which replaces clickListener.
     */
    private ImageView trophy1Image;
    private ImageView trophy2Image;
    private ImageView trophy3Image;
    private ImageView trophy4Image;
    private ImageView trophy5Image;
    private ImageView trophy6Image;
    private ImageView trophy7Image;
    private ImageView trophy8Image;
    private ImageView trophy9Image;
    private ImageView trophy10Image;
    private ImageView trophy11Image;
    private ImageView trophy12Image;
    private ImageView trophy13Image;
    private ImageView trophy14Image;
    /**
     * Id of the profile being shown, taken from the intent extras. The activity finishes in
     * onCreate if it is absent or empty.
     */
    public String mUserId = null;
    /**
     * Working copy of mUser's trophy list. It is cleared and refilled on every showUserProfile
     * pass, so repeated redraws do not accumulate entries.
     */
    private ArrayList<Trophy> trophies = new ArrayList<>();

    private ImageView profileImage;
    private TextView nicknameText;
    private ImageView symbolImage;
    private TextView rankGroupText;
    private TextView rankText;
    private TextView dripText;
    /**
     * Snapshot of the signed-in account taken in onCreate. It can be null, and the click handler
     * and the visibility check both test for that.
     */
    public static UserStats myUser;
    /**
     * Stats of the profile being shown, written by the network response and by onActivityResult.
     * It is static so the nested static fragments can read it without a reference to the activity.
     */
    public static UserStats mUser;

    private PagerSlidingTabStrip tabStrip;
    /**
     * The five titles are used by index in setupListPager. Their order must match the order in
     * which the list fragments are added.
     */
    private String[] tabTitles = null;
    private ViewPager listPager;
    private ProfilePagerAdapter listAdapter;
    private ViewPager statsPager;
    private ViewPagerIndicator statsIndicator;

    /**
     * Shared by both modify launches (the set layout and the drip text), so onActivityResult
     * cannot tell which of them produced the result.
     */
    private int requestCode = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile);

        // Binding Glide to the activity cancels pending image loads when the activity is
        // destroyed.
        imageLoader = Glide.with(this);

        backButton = findViewById(R.id.back_imageview);
        backButton.setOnClickListener(clickListener);

        infoLayout = findViewById(R.id.info_layout);
        infoLayout.setOnClickListener(clickListener);

        setLayout = findViewById(R.id.set_layout);
        setLayout.setOnClickListener(clickListener);

        trophyRow1 = findViewById(R.id.linearlayout1);
        trophyRow2 = findViewById(R.id.linearlayout2);

        trophy1Image = findViewById(R.id.trophy1_imageview);
        trophy1Image.setOnClickListener(clickListener);
        trophy2Image = findViewById(R.id.trophy2_imageview);
        trophy2Image.setOnClickListener(clickListener);
        trophy3Image = findViewById(R.id.trophy3_imageview);
        trophy3Image.setOnClickListener(clickListener);
        trophy4Image = findViewById(R.id.trophy4_imageview);
        trophy4Image.setOnClickListener(clickListener);
        trophy5Image = findViewById(R.id.trophy5_imageview);
        trophy5Image.setOnClickListener(clickListener);
        trophy6Image = findViewById(R.id.trophy6_imageview);
        trophy6Image.setOnClickListener(clickListener);
        trophy7Image = findViewById(R.id.trophy7_imageview);
        trophy7Image.setOnClickListener(clickListener);
        trophy8Image = findViewById(R.id.trophy8_imageview);
        trophy8Image.setOnClickListener(clickListener);
        trophy9Image = findViewById(R.id.trophy9_imageview);
        trophy9Image.setOnClickListener(clickListener);
        trophy10Image = findViewById(R.id.trophy10_imageview);
        trophy10Image.setOnClickListener(clickListener);
        trophy11Image = findViewById(R.id.trophy11_imageview);
        trophy11Image.setOnClickListener(clickListener);
        trophy12Image = findViewById(R.id.trophy12_imageview);
        trophy12Image.setOnClickListener(clickListener);
        trophy13Image = findViewById(R.id.trophy13_imageview);
        trophy13Image.setOnClickListener(clickListener);
        trophy14Image = findViewById(R.id.trophy14_imageview);
        trophy14Image.setOnClickListener(clickListener);

        profileImage = findViewById(R.id.profile_imageview);
        profileImage.setOnClickListener(clickListener);
        nicknameText = findViewById(R.id.my_nickname_textview);
        symbolImage = findViewById(R.id.symbol_imageview);
        rankGroupText = findViewById(R.id.rank_group_textview);
        rankText = findViewById(R.id.rank_textview);
        dripText = findViewById(R.id.input_word_textview);
        dripText.setOnClickListener(clickListener);

        tabStrip = findViewById(R.id.tabs);
        tabStrip.setTabBackground(0);
        // Index 0 is the award tab, 1 contest, 2 factory, 3 give star and 4 community.
        // setupListPager pairs each index with the matching fragment and count.
        tabTitles = new String[]{
                getString(R.string.tab_award),
                getString(R.string.profile_contest),
                getString(R.string.profile_factory),
                getString(R.string.profile_give_star),
                getString(R.string.profile_community)
        };
        listPager = findViewById(R.id.list_viewpager);

        // Without extras, or with an empty userId, there is no profile to request. The returns
        // stop onCreate before the request is made and before the stats pager views are bound.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        mUserId = getIntent().getExtras().getString("userId");
        if (TextUtils.isEmpty(mUserId)) {
            finish();
            return;
        }

        // The signed-in user is read before the request starts, so it is available when the
        // response callback runs showUserProfile and compares ids.
        myUser = AccountManager.getCurrentUser();
        loadMyProfile();

        statsPager = findViewById(R.id.viewpager);
        statsIndicator = findViewById(R.id.viewpager_indicator);

        // Records a screen view with the Tapjoy analytics SDK each time this activity is created.
        Tapjoy.trackEvent("Screen", "Profile", null, null);
    }

    private void loadMyProfile() {
        // The progress dialog stays up until one of the two callbacks hides it.
        showProgressDialog(this);
        AccountManager.getMyProfileInfo(mUserId, new ResponseCallback<UserStats>() {
            @Override
            public void onException(int idx, Exception e) {
                hideProgressDialog();
                int resId = R.string.error_and_retry_toast;
                // Only 400, 404 and 500 produce a toast. A 404 switches to the "user does not
                // exist" text, while 400 and 500 show the generic retry text. Any other code only
                // closes the dialog, and the header views stay unfilled.
                switch (idx) {
                    case 400:
                        showToast(getString(resId), Toast.LENGTH_SHORT);
                        break;
                    case 404:
                        resId = R.string.error_not_exist_user;
                        showToast(getString(resId), Toast.LENGTH_SHORT);
                        break;
                    case 500:
                        showToast(getString(resId), Toast.LENGTH_SHORT);
                        break;
                }
            }

            @Override
            public void onResponse(UserStats userStats) {
                hideProgressDialog();
                // mUser must be assigned before showUserProfile runs, because that method and the
                // fragments it creates all read the static field.
                mUser = userStats;
                showUserProfile();
            }
        });
    }

    private void showUserProfile() {
        // The Glide load is posted to the view's message queue rather than run inline, then
        // center-cropped into the circle or box defined by the layout.
        profileImage.post(() -> imageLoader.load(mUser.getImageUrl()).apply(new RequestOptions().centerCrop()).into(profileImage));
        nicknameText.setText(mUser.getNick());
        dripText.setText(mUser.getDrip());
        // userClass 0 through 5 selects the badge drawable, class label and rank text colour. For
        // example, 3 gives the gold badge, the gold label and colordfa200. A value outside 0–5
        // matches no branch and leaves these three views as they were. For 0, the label ends up as
        // the no-rank string because that second setText overrides the "-".
        if (mUser.getUserClass() == 0) {
            rankGroupText.setText("-");
            symbolImage.post(() -> imageLoader.load(R.drawable.badge_skull).into(symbolImage));
            rankGroupText.setText(getString(R.string.rank_class_0_norank));
            rankText.setTextColor(getResources().getColor(R.color.colord6d6d6));
        } else if (mUser.getUserClass() == 1) {
            symbolImage.post(() -> imageLoader.load(R.drawable.badge_bronze).into(symbolImage));
            rankGroupText.setText(getString(R.string.rank_class_5_bronze));
            rankText.setTextColor(getResources().getColor(R.color.colorBronze));
        } else if (mUser.getUserClass() == 2) {
            symbolImage.post(() -> imageLoader.load(R.drawable.badge_silver).into(symbolImage));
            rankGroupText.setText(getString(R.string.rank_class_4_silver));
            rankText.setTextColor(getResources().getColor(R.color.colorSilver));
        } else if (mUser.getUserClass() == 3) {
            symbolImage.post(() -> imageLoader.load(R.drawable.badge_gold).into(symbolImage));
            rankGroupText.setText(getString(R.string.rank_class_3_gold));
            rankText.setTextColor(getResources().getColor(R.color.colordfa200));
        } else if (mUser.getUserClass() == 4) {
            symbolImage.post(() -> imageLoader.load(R.drawable.badge_pla).into(symbolImage));
            rankGroupText.setText(getString(R.string.rank_class_2_platinum));
            rankText.setTextColor(getResources().getColor(R.color.colorPla));
        } else if (mUser.getUserClass() == 5) {
            symbolImage.post(() -> imageLoader.load(R.drawable.badge_dia).into(symbolImage));
            rankGroupText.setText(getString(R.string.rank_class_1_diamond));
            rankText.setTextColor(getResources().getColor(R.color.colorDia));
        }
        // The edit entry is kept only when the requested id equals the signed-in user's id. When
        // no one is signed in (myUser null), it is always hidden.
        if (myUser == null || !mUserId.equals(myUser.getId())) {
            setLayout.setVisibility(View.GONE);
        }
        // A rankSeason of 0 is shown as " - "; any other value is inserted into the profile_rank
        // format string. For example, 12 is formatted as the number 12.
        rankText.setText("" + String.format(getString(R.string.profile_rank), mUser.getRankSeason() == 0 ? " - " : mUser.getRankSeason()));

        // A fresh adapter is built on every redraw, so fragments reflect the current mUser. Each
        // of the three pages gets a count of -1, which hides the count label in getCustomTabView.
        ProfilePagerAdapter pagerAdapter = new ProfilePagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFrag(StarRankFragment.newInstance("star"), "star", -1);
        pagerAdapter.addFrag(StarRankFragment.newInstance("rank"), "rank", -1);
        pagerAdapter.addFrag(new TotalInfoFragment(), "total", -1);
        statsPager.setAdapter(pagerAdapter);
        statsPager.setCurrentItem(0);
        // The indicator is attached after the adapter is set, so it sees all three pages. The
        // notifyDataSetChanged that follows makes the pager refresh its page count.
        statsIndicator.setViewPager(statsPager);
        pagerAdapter.notifyDataSetChanged();

        // The list tabs and the trophy slots are rebuilt only after the header, because both need
        // the mUser counts and trophy list that are already loaded.
        setupListPager();
        showTrophies();
    }

    /**
     * 트로피 이미지 노출하는 메소드
     */
    private void showTrophies() {
        // Clearing first keeps the list equal to mUser's current trophies when this runs again
        // after an edit.
        trophies.clear();
        trophies.addAll(mUser.getTrophy());
        // Seven or fewer trophies fit in the first row, so the second row is hidden. For example,
        // 7 trophies fill slots 0–6 and hide the second row, while 8 trophies show it. Nothing
        // here shows the row again once it is hidden.
        if (trophies.size() < 8) {
            trophyRow2.setVisibility(View.GONE);
        }
        for (int i = 0; i < trophies.size(); i++) {
            Trophy trophy = trophies.get(i);
            String trophyId = trophy.getTrophyId();
            // Slots are assigned by list position, not by trophy id. Index 0–6 maps to the first
            // row's child i, and index 7 or more maps to the second row's child i−7. For example,
            // i=9 is the second row's child 2. The cast requires those children to be ImageViews.
            ImageView imageView = (ImageView) (i < 7 ? trophyRow1.getChildAt(i) : trophyRow2.getChildAt(i - 7));
            // The listener starts as null and is set by the matching branch. Unknown ids reach a
            // continue, which skips the slot and leaves its background and its empty-slot click
            // handling unchanged.
            View.OnClickListener listener = null;
            // Each recognised id follows the same pattern: a Tapjoy "Trophy" event tagged with a
            // type label, a background drawable, and a click listener that toasts that trophy's
            // description.
            if (trophyId.equals("1")) {
                Tapjoy.trackEvent("Trophy", "Type", "REGISTER", null);
                imageView.setBackgroundResource(R.drawable.trophy_joinus);
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showToast(getString(R.string.trophy_welcome), Toast.LENGTH_SHORT);
                    }
                };
            } else if (trophyId.equals("2")) {
                // Trophy id "2" is a class promotion. Its subTrophyId "1" through "5" selects
                // bronze, silver, gold, platinum or diamond, in the same order as userClass 1
                // through 5 in showUserProfile.
                String subTrophyId = trophy.getSubTrophyId();
                if (subTrophyId.equals("1")) {
                    Tapjoy.trackEvent("Trophy", "Type", "PROMOTION1", null);
                    imageView.setBackgroundResource(R.drawable.trophy_class_bronze);
                    listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showToast(getString(R.string.trophy_class_5_bronze), Toast.LENGTH_SHORT);
                        }
                    };
                } else if (subTrophyId.equals("2")) {
                    Tapjoy.trackEvent("Trophy", "Type", "PROMOTION2", null);
                    imageView.setBackgroundResource(R.drawable.trophy_class_silver);
                    listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showToast(getString(R.string.trophy_class_4_silver), Toast.LENGTH_SHORT);
                        }
                    };
                } else if (subTrophyId.equals("3")) {
                    Tapjoy.trackEvent("Trophy", "Type", "PROMOTION3", null);
                    imageView.setBackgroundResource(R.drawable.trophy_class_gold);
                    listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showToast(getString(R.string.trophy_class_3_gold), Toast.LENGTH_SHORT);
                        }
                    };
                } else if (subTrophyId.equals("4")) {
                    Tapjoy.trackEvent("Trophy", "Type", "PROMOTION4", null);
                    imageView.setBackgroundResource(R.drawable.trophy_class_platinum);
                    listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showToast(getString(R.string.trophy_class_2_platinum), Toast.LENGTH_SHORT);
                        }
                    };
                } else if (subTrophyId.equals("5")) {
                    Tapjoy.trackEvent("Trophy", "Type", "PROMOTION5", null);
                    imageView.setBackgroundResource(R.drawable.trophy_class_diamond);
                    listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showToast(getString(R.string.trophy_class_1_diamond), Toast.LENGTH_SHORT);
                        }
                    };
                } else {
                    // An unrecognised promotion level leaves the slot untouched, just like an
                    // unrecognised trophy id.
                    continue;
                }
            } else if (trophyId.equals("3")) {
                Tapjoy.trackEvent("Trophy", "Type", "ATTENDANCE", null);
                imageView.setBackgroundResource(R.drawable.trophy_7days);
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showToast(getString(R.string.trophy_stamp), Toast.LENGTH_SHORT);
                    }
                };
            } else if (trophyId.equals("4")) {
                Tapjoy.trackEvent("Trophy", "Type", "AWARD1", null);
                imageView.setBackgroundResource(R.drawable.trophy_masterpiece_1);
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showToast(getString(R.string.trophy_best_1), Toast.LENGTH_SHORT);
                    }
                };
            } else if (trophyId.equals("5")) {
                Tapjoy.trackEvent("Trophy", "Type", "AWARD2", null);
                imageView.setBackgroundResource(R.drawable.trophy_masterpiece_10);
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showToast(getString(R.string.trophy_best_10), Toast.LENGTH_SHORT);
                    }
                };
            } else if (trophyId.equals("6")) {
                Tapjoy.trackEvent("Trophy", "Type", "AWARD3", null);
                imageView.setBackgroundResource(R.drawable.trophy_masterpiece_50);
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showToast(getString(R.string.trophy_best_50), Toast.LENGTH_SHORT);
                    }
                };
            } else if (trophyId.equals("7")) {
                Tapjoy.trackEvent("Trophy", "Type", "FACTORY1", null);
                imageView.setBackgroundResource(R.drawable.trophy_image_1);
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showToast(getString(R.string.trophy_factory_1), Toast.LENGTH_SHORT);
                    }
                };
            } else if (trophyId.equals("8")) {
                Tapjoy.trackEvent("Trophy", "Type", "FACTORY2", null);
                imageView.setBackgroundResource(R.drawable.trophy_image_10);
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showToast(getString(R.string.trophy_factory_10), Toast.LENGTH_SHORT);
                    }
                };
            } else if (trophyId.equals("9")) {
                Tapjoy.trackEvent("Trophy", "Type", "FACTORY3", null);
                imageView.setBackgroundResource(R.drawable.trophy_image_50);
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showToast(getString(R.string.trophy_factory_50), Toast.LENGTH_SHORT);
                    }
                };
            } else if (trophyId.equals("10")) {
                Tapjoy.trackEvent("Trophy", "Type", "LEGEND", null);
                imageView.setBackgroundResource(R.drawable.trophy_legend);
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showToast(getString(R.string.trophy_legend), Toast.LENGTH_SHORT);
                    }
                };
            } else if (trophyId.equals("11")) {
                Tapjoy.trackEvent("Trophy", "Type", "HEART1", null);
                imageView.setBackgroundResource(R.drawable.trophy_best_1);
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showToast(getString(R.string.trophy_community_best_1), Toast.LENGTH_SHORT);
                    }
                };
            } else if (trophyId.equals("12")) {
                Tapjoy.trackEvent("Trophy", "Type", "HEART2", null);
                imageView.setBackgroundResource(R.drawable.trophy_best_10);
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showToast(getString(R.string.trophy_community_best_10), Toast.LENGTH_SHORT);
                    }
                };
            } else if (trophyId.equals("13")) {
                Tapjoy.trackEvent("Trophy", "Type", "HEART3", null);
                imageView.setBackgroundResource(R.drawable.trophy_best_50);
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showToast(getString(R.string.trophy_community_best_50), Toast.LENGTH_SHORT);
                    }
                };
            } else if (trophyId.equals("14")) {
                Tapjoy.trackEvent("Trophy", "Type", "ADMISSION", null);
                imageView.setBackgroundResource(R.drawable.trophy_commu);
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showToast(getString(R.string.trophy_community_welcome), Toast.LENGTH_SHORT);
                    }
                };
            } else {
                continue;
            }
            // This replaces the shared clickListener on this slot, so a filled slot no longer
            // shows the "empty trophy" toast.
            imageView.setOnClickListener(listener);
        }
    }

    private void setupListPager() {
        // The five list tabs each receive a list-type key, a 0 argument and the viewed user's id.
        // The number after the title comes from the matching mUser counter and is shown in the
        // custom tab view.
        listAdapter = new ProfilePagerAdapter(getSupportFragmentManager());
        listAdapter.addFrag(AwardListFragment.newInstance("profileAward", 0, mUserId), tabTitles[0], mUser.getAwardCounts());
        listAdapter.addFrag(AwardListFragment.newInstance("profileContest", 0, mUserId), tabTitles[1], mUser.getCompateCounts());
        listAdapter.addFrag(FactoryListFragment.newInstance("profileFactory", 0, mUserId), tabTitles[2], mUser.getFactoryCounts());
        listAdapter.addFrag(AwardListFragment.newInstance("profileStar", 0, mUserId), tabTitles[3], mUser.getstarCounts());
        listAdapter.addFrag(CommunityFragment.newInstance("profileCommunity", 0, mUserId), tabTitles[4], mUser.getWriteCounts());
        listPager.setAdapter(listAdapter);
        // The tab strip is attached after the adapter is set, because it builds one custom tab per
        // page through ProfilePagerAdapter.getCustomTabView.
        tabStrip.setViewPager(listPager);
    }

    /**
     * A single listener for all clickable header views and trophy slots, which branches on the
     * identity of the clicked view.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == backButton) {
                finish();
            } else if (view == infoLayout) {
                // Shows a one-button notice dialog with the trophy explanation text.
                InfoDialog infoDialog = new InfoDialog(MyProfileActivity.this, getString(R.string.popup_title_notice), getString(R.string.popup_trophy_notice), getString(R.string.popup_btn_ok));
                infoDialog.show();
            } else if (view == setLayout) {
                // Opens the modify screen without extras. On RESULT_OK, onActivityResult reloads
                // and redraws.
                Intent holderIntent = new Intent(MyProfileActivity.this, MyProfileModifyActivity.class);
                startActivityForResult(holderIntent, requestCode);
            } else if (view == profileImage) {
                // mUser is null until the response arrives, and an empty image URL leaves nothing
                // to enlarge, so in either case the tap is ignored.
                if (mUser == null) {
                    return;
                }
                if (TextUtils.isEmpty(mUser.getImageUrl())) {
                    return;
                }

                // Opens the full-size viewer, passing the "profile" type and the profile image URL
                // as extras.
                Intent detailIntent = new Intent(MyProfileActivity.this, ImageDetailActivity.class);
                detailIntent.putExtra("type", "profile");
                detailIntent.putExtra("imagePath", mUser.getImageUrl());
                startActivity(detailIntent);
            } else if (view == dripText) {
                // Editing the drip text requires both users to be known and the shown profile to
                // be the signed-in user's own. Otherwise the tap does nothing.
                if (myUser == null || mUser == null) {
                    return;
                }
                if (!mUser.getId().equals(myUser.getId())) {
                    return;
                }

                Intent modifyIntent = new Intent(MyProfileActivity.this, MyProfileModifyActivity.class);
                // The "set" extra with value "drip" is passed to the modify screen alongside the
                // shared request code.
                modifyIntent.putExtra("set", "drip");
                startActivityForResult(modifyIntent, requestCode);
            } else if (view == trophy1Image || view == trophy2Image || view == trophy3Image || view == trophy4Image || view == trophy5Image || view == trophy6Image || view == trophy7Image || view == trophy8Image || view == trophy9Image || view == trophy10Image || view == trophy11Image || view == trophy12Image || view == trophy13Image || view == trophy14Image) {
                    showToast(getString(R.string.trophy_empty), Toast.LENGTH_SHORT);
            }
        }
   };

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // The profile is redrawn only on RESULT_OK for this activity's request code. mUser is
        // replaced with AccountManager's current user, not refetched from the server, and every
        // pager adapter and trophy slot is then rebuilt.
        if (resultCode == Activity.RESULT_OK) {
            if (reqCode == requestCode) {
                mUser = AccountManager.getCurrentUser();
                showUserProfile();
            }
        }
    }

    /**
     * Recreating the activity runs onCreate again with the same intent, which refetches the
     * profile and rebuilds all views.
     */
    public void setCounts() {
        recreate();
    }

    /**
     * Builds one stats card in either of two modes chosen by the "type" argument: "star" shows
     * scores, and any other value shows rankings.
     */
    public static class StarRankFragment extends BaseFragment {

        private TextView titleText;
        private TextView rankingText;
        private ImageView icon1, icon2, icon3;
        private TextView dayText, weekText, monthText;
        private TextView dailyRankText, weeklyRankText, monthlyRankText;
        private String type = null;

        /**
         * The type is stored in the fragment arguments, so it is still available when the system
         * recreates the fragment.
         */
        public static StarRankFragment newInstance(String type) {
            StarRankFragment f = new StarRankFragment();

            Bundle args = new Bundle();
            args.putString("type", type);
            f.setArguments(args);
            return f;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.layout_profile_info_item, container, false);

            titleText = v.findViewById(R.id.title_textview);
            rankingText = v.findViewById(R.id.ranking_textview);
            icon1 = v.findViewById(R.id.imageview1);
            icon2 = v.findViewById(R.id.imageview2);
            icon3 = v.findViewById(R.id.imageview3);
            dayText = v.findViewById(R.id.textview1);
            weekText = v.findViewById(R.id.textview2);
            monthText = v.findViewById(R.id.textview3);
            dailyRankText = v.findViewById(R.id.daily_rank_textview);
            weeklyRankText = v.findViewById(R.id.weekly_rank_textview);
            monthlyRankText = v.findViewById(R.id.monthly_rank_textview);

            // Arguments are set only through newInstance. Without them, type keeps its initial
            // null.
            if (getArguments() != null) {
                type = getArguments().getString("type");
            }

            if (type.equals("star")) {
                titleText.setText(getString(R.string.profile_star));
                icon1.setBackground(getResources().getDrawable(R.drawable.ic_profile_star));
                icon2.setBackground(getResources().getDrawable(R.drawable.ic_profile_star));
                icon3.setBackground(getResources().getDrawable(R.drawable.ic_profile_star));
                dayText.setText(getString(R.string.profile_star_day));
                weekText.setText(getString(R.string.profile_star_week));
                monthText.setText(getString(R.string.profile_star_month));
                // Reads the activity's static mUser. Before the profile loads, all three score
                // texts show "0".
                if (mUser != null) {
                    dailyRankText.setText("" + mUser.getScoreDaily());
                    weeklyRankText.setText("" + mUser.getScoreWeekly());
                    monthlyRankText.setText("" + mUser.getScoreMonthly());
                } else {
                    dailyRankText.setText("0");
                    weeklyRankText.setText("0");
                    monthlyRankText.setText("0");
                }
            } else {
                titleText.setText(getString(R.string.rank_title));
                icon1.setBackground(getResources().getDrawable(R.drawable.ic_profile_rank));
                icon2.setBackground(getResources().getDrawable(R.drawable.ic_profile_rank));
                icon3.setBackground(getResources().getDrawable(R.drawable.ic_profile_rank));
                dayText.setText(getString(R.string.profile_rank_day));
                weekText.setText(getString(R.string.profile_rank_week));
                monthText.setText(getString(R.string.profile_rank_month));
                if (mUser != null) {
                    // A rank of 0 is shown as " - ", and any other value as its number. For
                    // example, daily 0 with weekly 4 shows " - " and "4".
                    dailyRankText.setText(mUser.getRankDaily() == 0 ? " - " : "" + mUser.getRankDaily());
                    weeklyRankText.setText(mUser.getRankWeekly() == 0 ? " - " : "" + mUser.getRankWeekly());
                    monthlyRankText.setText(mUser.getRankMonthly() == 0 ? " - " : "" + mUser.getRankMonthly());
                    // The best rank is a string, and "0" is displayed as " - " inside the
                    // profile_rank_top format. Before the profile loads, every field shows "-".
                    rankingText.setText(String.format(getString(R.string.profile_rank_top), mUser.getUserBestRank().equals("0") ? " - " : mUser.getUserBestRank()));
                } else {
                    dailyRankText.setText("-");
                    weeklyRankText.setText("-");
                    monthlyRankText.setText("-");
                    rankingText.setText("-");
                }
            }

            return v;
        }

    }

    /**
     * Card showing total rank and total score. It is created with the default constructor and
     * takes all of its data from the static mUser.
     */
    public static class TotalInfoFragment extends BaseFragment {

        private TextView totalRankText;
        private TextView totalStarText;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.layout_profile_total_info_item, container, false);

            totalRankText = v.findViewById(R.id.total_rank_textview);
            totalStarText = v.findViewById(R.id.total_star_textview);
            // The values are read once, when the view is created. A later change to mUser reaches
            // this card only through the fresh adapter that showUserProfile builds.
            if (mUser != null) {
                totalRankText.setText("" + mUser.getRankTotal());
                totalStarText.setText("" + mUser.getScoreTotal());
            } else {
                totalRankText.setText("-");
                totalStarText.setText("-");
            }
            return v;
        }

    }

    /**
     * Keeps three parallel lists (fragment, title and count) indexed by page position. It also
     * acts as the tab strip's custom tab provider, drawing a title and an optional count.
     */
    class ProfilePagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.CustomTabProvider {
        private final List<Fragment> fragments = new ArrayList<Fragment>();
        private final List<String> titles = new ArrayList<String>();
        private final List<Integer> counts = new ArrayList<Integer>();
        /**
         * These two fields are overwritten for every tab built, so after setup they point to the
         * views of the last tab created.
         */
        public TextView mTitleView;
        public TextView mSubCountText;

        public ProfilePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Appending to all three lists in one call keeps index i aligned across fragments, titles
         * and counts.
         */
        public void addFrag(Fragment fragment, String title, int count) {
            fragments.add(fragment);
            titles.add(title);
            counts.add(count);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Returns the count as text. The stats pages store -1, which becomes the string "-1"
         * checked in getCustomTabView.
         */
        public CharSequence getPageCount(int position) {
            return counts.get(position) + "";
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Only delegates to FragmentPagerAdapter, which reuses a fragment that the manager already
         * holds for this position.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        /**
         * Toggling the selected state lets the tab layout's state-based drawables and colours show
         * which tab is current.
         */
        @Override
        public void tabSelected(View tabView) {
            tabView.setSelected(true);
        }

        @Override
        public void tabUnselected(View tabView) {
            tabView.setSelected(false);
        }

        @Override
        public View getCustomTabView(ViewGroup parent, int position) {
            // Inflated against the parent without attaching, so the tab strip adds the view
            // itself.
            View v = LayoutInflater.from(MyProfileActivity.this).inflate(R.layout.layout_profile_tab, parent, false);
            mTitleView = v.findViewById(R.id.tab_title_textview);
            mTitleView.setText(getPageTitle(position));
            mSubCountText = v.findViewById(R.id.tab_sub_count_textview);
            // a count of -1 hides the count label
            if (!getPageCount(position).equals("-1")) {
                mSubCountText.setVisibility(View.VISIBLE);
                // A real count is shown as its decimal text. For example, 5 entries in the award
                // list show "5" under the title.
                mSubCountText.setText(getPageCount(position));
            } else {
                mSubCountText.setVisibility(View.GONE);
            }
            return v;
        }
    }

}
