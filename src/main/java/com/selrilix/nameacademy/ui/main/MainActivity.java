/*
 * Runs the app's main screen: a navigation drawer, five tab fragments swapped into one container,
 * one shared MoPub banner, and an interstitial ad. onCreate builds the tabs and ads, updates the
 * visit count for the review prompt, fetches the latest notice to decide whether to pop it up,
 * then routes from the intent's board and contentId extras or a push JSON payload. onNewIntent and
 * openPushMessage feed the same init routing. selectTab logs a Tapjoy screen event before showing
 * a tab. Ads are loaded or shown only when a stored preference flag allows them.
 */
package com.selrilix.nameacademy.ui.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.ContentApi;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.ui.award.AwardFragment;
import com.selrilix.nameacademy.ui.base.CloseAdActivity;
import com.selrilix.nameacademy.ui.comm.CommContentActivity;
import com.selrilix.nameacademy.ui.comm.CommFragment;
import com.selrilix.nameacademy.ui.comment.CommentActivity;
import com.selrilix.nameacademy.ui.common.YesNoDialog;
import com.selrilix.nameacademy.ui.contest.ContestFragment;
import com.selrilix.nameacademy.ui.factory.FactoryContentActivity;
import com.selrilix.nameacademy.ui.factory.FactoryFragment;
import com.selrilix.nameacademy.ui.humor.HumorContentActivity;
import com.selrilix.nameacademy.ui.humor.HumorFragment;
import com.selrilix.nameacademy.ui.notice.NoticeActivity;
import com.selrilix.nameacademy.ui.notice.NoticeDialog;
import com.selrilix.nameacademy.util.CommonUtils;
import com.selrilix.nameacademy.util.SelectListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.tapjoy.Tapjoy;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class MainActivity extends CloseAdActivity {

    private static final String TAG = "MainActivity";
    /**
     * Indexed by tab position: 0 award, 1 contest, 2 factory, 3 humor, 4 comm. selectTab, init and
     * both banner callbacks all depend on this order.
     */
    private List<MainTabFragment> tabFragments;

    private DrawerFragment drawerFragment = new DrawerFragment();

    private MoPubInterstitial interstitialAd;

    private MoPubView bannerView;
    /**
     * Holds the last banner load result, so a tab whose view is created later can set its ad area
     * to match when the banner is moved into it.
     */
    private boolean bannerLoaded = false;

    /**
     * Read once in onCreate from default shared preferences, defaulting to false. While false,
     * this class starts no ad load, shows no interstitial and does not advance adCounter.
     */
    private boolean adAllowed = false;
    /**
     * Static, so the count outlives one MainActivity instance. Starting at 2 makes the first
     * activity result show an interstitial (2 % 3 == 2). After that it is reset to 0, and the next
     * show comes on the third later result (0, 1, then 2).
     */
    private static int adCounter = 2;

    private MoPubInterstitial.InterstitialAdListener interstitialListener = new MoPubInterstitial.InterstitialAdListener() {
        @Override
        public void onInterstitialLoaded(MoPubInterstitial interstitial) {
            // 전면 광고가 수신되면 호출
            // Called when an interstitial has been loaded and is ready to be shown
        }

        @Override
        public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
            // 전면 광고가 수신에 실패하면 호출
            // Called when an interstitial failed to load for some reason
        }

        @Override
        public void onInterstitialShown(MoPubInterstitial interstitial) {
            // 전면 광고가 화면에 제대로 표시되면 호출
            // Called when the user sees the interstitial.
        }

        @Override
        public void onInterstitialClicked(MoPubInterstitial interstitial) {
            // 전면 광고를 눌렀을 때 호출
            // Called when the user clicks into the interstitial
        }

        // Starts loading the next interstitial as soon as one is closed, so one can be ready for
        // the next qualifying activity result.
        @Override
        public void onInterstitialDismissed(MoPubInterstitial interstitial) {
            // 전면 광고를 닫았을 때 호출
            // Called when the user dismisses the interstitial
            if (adAllowed)
                interstitialAd.load();
        }
    };

    private MoPubView.BannerAdListener bannerListener = new MoPubView.BannerAdListener() {
        // Finds which tab currently holds the banner from its parent container's id and reveals
        // that tab's ad area. For example, a parent with id fragment_humor_advertisement_layout
        // gives index 3, the HumorFragment.
        @Override
        public void onBannerLoaded(MoPubView banner) {
            banner.setVisibility(View.VISIBLE);

            bannerLoaded = true;

            // A banner with no parent has not been placed in a tab yet. The view-created hook in
            // onCreate applies bannerLoaded once it is placed.
            if (banner.getParent() != null) {
                int id = ((ViewGroup) banner.getParent()).getId();
                int tabIndex = -1;

                switch (id) {
                    case R.id.fragment_award_advertisement_layout:
                        tabIndex = 0;
                        break;
                    case R.id.fragment_contest_advertisement_layout:
                        tabIndex = 1;
                        break;
                    case R.id.fragment_factory_advertisement_layout:
                        tabIndex = 2;
                        break;
                    case R.id.fragment_humor_advertisement_layout:
                        tabIndex = 3;
                        break;
                    case R.id.fragment_comm_advertisement_layout:
                        tabIndex = 4;
                        break;
                }

                tabFragments.get(tabIndex).setAdvertisementVisibility(View.VISIBLE);
            }
        }

        // Does the reverse of onBannerLoaded: it hides the banner, clears bannerLoaded and hides
        // the ad area of the tab found by the same container-id mapping.
        @Override
        public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
            banner.setVisibility(View.GONE);
            bannerLoaded = false;

            if (banner.getParent() != null) {
                int id = ((ViewGroup) banner.getParent()).getId();
                int tabIndex = -1;

                switch (id) {
                    case R.id.fragment_award_advertisement_layout:
                        tabIndex = 0;
                        break;
                    case R.id.fragment_contest_advertisement_layout:
                        tabIndex = 1;
                        break;
                    case R.id.fragment_factory_advertisement_layout:
                        tabIndex = 2;
                        break;
                    case R.id.fragment_humor_advertisement_layout:
                        tabIndex = 3;
                        break;
                    case R.id.fragment_comm_advertisement_layout:
                        tabIndex = 4;
                        break;
                }

                tabFragments.get(tabIndex).setAdvertisementVisibility(View.GONE);
            }
        }

        @Override
        public void onBannerClicked(MoPubView banner) {

        }

        @Override
        public void onBannerExpanded(MoPubView banner) {

        }

        @Override
        public void onBannerCollapsed(MoPubView banner) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        showFragment(R.id.navigationDrawer, drawerFragment);

        String board = null;
        String contentId = null;

        if (getIntent() != null) {
            board = getIntent().getStringExtra("board");
            contentId = getIntent().getStringExtra("contentId");
        }

        // The fragments are created here but not shown. A tab is shown only through selectTab,
        // which init calls.
        tabFragments = new ArrayList<>();
        tabFragments.add(new AwardFragment());
        tabFragments.add(new ContestFragment());
        tabFragments.add(new FactoryFragment());
        tabFragments.add(new HumorFragment());
        tabFragments.add(new CommFragment());

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        adAllowed = sharedPreferences.getBoolean("ADX_ALLOWED_ADVERTISEMENT_SEND_OUT_KEY", false);

        // One banner instance is shared by all tabs. It is moved between them rather than created
        // once per tab.
        bannerView = new MoPubView(this);
        bannerView.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID");
        bannerView.setBannerAdListener(bannerListener);
        bannerView.setAutorefreshEnabled(true);

        if (adAllowed)
            bannerView.loadAd();

        // Only created here. The first load happens in onResume, which runs after onCreate, and
        // again after each dismissal.
        interstitialAd = new MoPubInterstitial(this, "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.setInterstitialAdListener(interstitialListener);

        // Runs once per onCreate, so every creation of this activity counts as one visit.
        showRateDialogIfNeeded();

        // The progress dialog is hidden in both the response and the exception callbacks.
        showProgressDialog(this);
        ContentApi.getNoticeRecent(new ResponseCallback<JsonArray>() {
            @Override
            public void onResponse(JsonArray response) {
                hideProgressDialog();

                if (response.size() == 0)
                    return;

                // Only the first element of the response is treated as the latest notice.
                JsonObject notice = response.get(0).getAsJsonObject();
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                String savedId = preferences.getString("LATEST_NOTICE_ID_KEY", null);
                String fetchedId = notice.get("notice_id").getAsString();
                Calendar validHide = Calendar.getInstance();
                Calendar now = Calendar.getInstance();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
                // HIDE_NOTICE_ONE_DAY_KEY stores the time until which the notice is hidden. With
                // no stored value, the default is the current time cut to whole seconds, which is
                // not after now, so the notice is shown.
                String savedDateString = preferences.getString("HIDE_NOTICE_ONE_DAY_KEY", dateFormat.format(now.getTime()));

                // On a parse failure, validHide keeps the time it was created, just before now, so
                // the same-id check below lets the dialog show.
                try {
                    validHide.setTime(dateFormat.parse(savedDateString));
                } catch (ParseException e) {
                    // ignore
                }

                Bundle bundle = new Bundle();
                bundle.putString("LATEST_NOTICE_TITLE_KEY", notice.get("title").getAsString());
                bundle.putString("LATEST_NOTICE_CONTENT_KEY", notice.get("content").getAsString());
                bundle.putString("LATEST_NOTICE_ID_KEY", notice.get("notice_id").getAsString());

                final NoticeDialog dialog = new NoticeDialog(MainActivity.this, bundle);
                // Once the notice is read, the new-notice badge is hidden both in the tab
                // currently in mainLayout and in the drawer.
                dialog.setOnLatestNoticeReadListener(() -> {
                    ((MainTabFragment) getSupportFragmentManager().findFragmentById(R.id.mainLayout)).setNewNoticeVisibility(View.GONE);
                    drawerFragment.setNewNoticeVisibility(View.GONE);
                });

                // The same notice id is skipped only while the stored hide time is still ahead of
                // now. A different or missing saved id always reaches the dialog.
                if (savedId != null && savedId.equals(fetchedId)) {
                    if (now.compareTo(validHide) < 0)
                        return;
                } else {
                    // For a new notice, the hide time is stored one day back, so it has already
                    // expired. For example, a fetch at 12:00:00 stores 12:00:00 of the previous
                    // day. The notice is also marked unseen, and onResume turns that into a
                    // visible drawer badge.
                    now.add(Calendar.DAY_OF_MONTH, -1);
                    String dateString = dateFormat.format(now.getTime());
                    preferences.edit().putString("HIDE_NOTICE_ONE_DAY_KEY", dateString).putBoolean("IS_LATEST_NOTICE_SEEN_KEY", false).apply();
                }

                dialog.show();
            }

            @Override
            public void onException(int code, Exception ex) {
                hideProgressDialog();

                // Only a 500 code shows a toast. Other failures just close the progress dialog.
                switch (code) {
                    case 500:
                        showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                        break;
                }
            }
        });

        // Wires each tab: tab requests go to selectTab. When a tab's view is created, the shared
        // banner is detached from any earlier parent, because a view can have only one parent. It
        // is then added to this tab, with the ad area set from bannerLoaded.
        for (MainTabFragment fragment : tabFragments) {
            fragment.setOnTabSelectedListener(MainActivity.this::selectTab);
            fragment.setOnViewCreatedListener(view -> {
                if (bannerView != null) {
                    if (bannerView.getParent() != null)
                        ((ViewGroup) bannerView.getParent()).removeView(bannerView);

                    fragment.addAdvertisement(bannerView);
                    fragment.setAdvertisementVisibility(bannerLoaded ? View.VISIBLE : View.GONE);
                }
            });
        }

        // Routing from the launch extras runs first. A push payload, if present, is routed after
        // it.
        init(board, contentId);
        // A push opened from its notification comes as "push" (see PushManager); null is an organic start.
        openPushMessage(getIntent() != null ? getIntent().getStringExtra("push") : null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (adAllowed) {
            // Post-increment: the test uses the old value, and the reset to 0 comes after a show.
            if (adCounter++ % 3 == 2) {
                interstitialAd.show();
                adCounter = 0;
            }
        }
    }

    /**
     * Visit count is stored as a string and raised by one per call. The review prompt appears only
     * on visits 2, 5 and 10, and only while the rate flag is unset. Choosing yes sets the flag for
     * good and opens the store listing for this package through a market URI.
     */
    private void showRateDialogIfNeeded() {
        int visitCount = Integer.parseInt(CommonUtils.getVisitCount()) + 1;

        CommonUtils.setVisitCount(String.valueOf(visitCount));

        if (!CommonUtils.getKeyRateDialogData()) {
            if (visitCount == 2 || visitCount == 5 || visitCount == 10) {
                YesNoDialog dialog = new YesNoDialog(this, getString(R.string.popup_title_review), getString(R.string.review_text), getString(R.string.popup_btn_ok), getString(R.string.popup_btn_cancel), new SelectListener() {
                    @Override
                    public void onSelectYes() {
                        CommonUtils.setRateDialogData(true);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                        startActivity(intent);
                    }

                    @Override
                    public void onSelectNo() {

                    }
                });

                dialog.show();
            }
        }
    }

    /**
     * Both ad objects are destroyed before super.onDestroy(). Nulling the fields makes the later
     * null checks skip them.
     */
    @Override
    protected void onDestroy() {
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }

        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }

        super.onDestroy();
    }

    /**
     * Reroutes only when the new intent carries a board extra. Without one, the screen stays as it
     * is.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        String board = null;
        String contentId = null;

        if (intent != null) {
            board = intent.getStringExtra("board");
            contentId = intent.getStringExtra("contentId");
        }

        if (board != null) {
            init(board, contentId);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Loads an interstitial only when none is ready, so resuming does not restart a finished load.
     * The drawer's new-notice badge is refreshed from IS_LATEST_NOTICE_SEEN_KEY on each resume; a
     * missing value shows it.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (adAllowed) {
            if (interstitialAd != null && !interstitialAd.isReady()) {
                interstitialAd.load();
            }
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean isLatestNoticeSeen = preferences.getBoolean("IS_LATEST_NOTICE_SEEN_KEY", false);

        if (drawerFragment != null)
            drawerFragment.setNewNoticeVisibility(isLatestNoticeSeen ? View.GONE : View.VISIBLE);
    }

    /**
     * Logs whether the app was started by a push or organically. Then it routes from the push
     * JSON's board and contentId. If either key is missing, the inner catch keeps what was read so
     * far, so a missing board falls to tab 0 in init. Malformed JSON is caught by the outer
     * handler and only printed.
     */
    public void openPushMessage(String message) {
        try {
            if (message != null) {
                Tapjoy.trackEvent("Screen", "Appstart", "Push", null);

                JSONObject jsonObject = new JSONObject(message);
                String board = null;
                String contentId = null;
                try {
                    board = jsonObject.getString("board");
                    contentId = jsonObject.getString("contentId");
                } catch (Exception e) {

                }

                init(board, contentId);
            } else {
                Tapjoy.trackEvent("Screen", "Appstart", "Organic", null);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Maps board to a position and, when contentId is non-empty, opens that board's content
     * screen. For example, board "humor" with contentId "42" selects tab 3 and starts
     * HumorContentActivity with type "humor" and contentId "42". An unknown board leaves pos at
     * -1, matches no case and does nothing. An empty board selects tab 0.
     */
    public void init(String board, String contentId) {
        if (!TextUtils.isEmpty(board)) {
            int pos = -1;

            switch (board) {
                case "factory":
                    pos = 2;
                    break;
                case "contest":
                    pos = 1;
                    break;
                case "humor":
                    pos = 3;
                    break;
                case "award":
                    pos = 0;
                    break;
                case "comm":
                    pos = 4;
                    break;
                case "notice":
                    pos = 5;
                    break;
            }

            Intent intent = null;
            switch (pos) {
                case 0:
                    selectTab(0);
                    intent = new Intent(this, CommentActivity.class);
                    intent.putExtra("type", "award");
                    break;
                case 1:
                    selectTab(1);
                    intent = new Intent(this, CommentActivity.class);
                    intent.putExtra("type", "contest");
                    break;
                case 2:
                    selectTab(2);
                    // The factory screen gets no type extra, unlike the other boards.
                    intent = new Intent(this, FactoryContentActivity.class);
                    break;
                case 3:
                    selectTab(3);
                    intent = new Intent(this, HumorContentActivity.class);
                    intent.putExtra("type", "humor");
                    break;
                case 4:
                    selectTab(4);
                    intent = new Intent(this, CommContentActivity.class);
                    intent.putExtra("type", "comm");
                    break;
                // Notice has no tab: a fresh main screen shows the first one behind it. Without
                // contentId the notice list opens at once, and the check below then skips a
                // second start.
                case 5:
                    if (getSupportFragmentManager().findFragmentById(R.id.mainLayout) == null)
                        selectTab(0);
                    if (TextUtils.isEmpty(contentId)) {
                        intent = new Intent(this, NoticeActivity.class);
                        startActivity(intent);
                        break;
                    } else {
                        intent = new Intent(this, CommContentActivity.class);
                        intent.putExtra("type", "notice");
                        break;
                    }
            }

            // Without a contentId, a tab is only selected. For example, board "comm" alone shows
            // tab 4 and starts nothing.
            if (intent != null && !TextUtils.isEmpty(board) && !TextUtils.isEmpty(contentId)) {
                intent.putExtra("contentId", contentId);
                startActivity(intent);
            }
        } else {
            selectTab(0);
        }
    }

    /**
     * pos is an index into tabFragments, so it must be 0 to 4. Each position logs its Tapjoy
     * screen name before the fragment is shown in mainLayout.
     */
    public void selectTab(int pos) {
        switch (pos) {
            case 0:
                Tapjoy.trackEvent("Screen", "Award", null, null);
                break;
            case 1:
                Tapjoy.trackEvent("Screen", "Contest", null, null);
                break;
            case 2:
                Tapjoy.trackEvent("Screen", "Factory", null, null);
                break;
            case 3:
                Tapjoy.trackEvent("Screen", "Humor", null, null);
                break;
            case 4:
                Tapjoy.trackEvent("Screen", "Community", null, null);
                break;
        }

        showFragment(R.id.mainLayout, tabFragments.get(pos));
    }
}
