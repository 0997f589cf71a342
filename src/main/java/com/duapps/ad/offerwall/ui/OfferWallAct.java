/*
 * Hosts the offer wall screen: a header with a title and back button, and a tabbed ViewPager whose
 * pages come from OfferWallPagerAdapter for the pid read from the launching intent. onCreate reads
 * the pid, looks up the header and pager views, then applies the title and colors from intent
 * extras, so the view lookups must come before applyColors. It records the open time and reports
 * an open event. When the user leaves by the back button or back key, it reports time spent if the
 * first tab asks for it. The page listener keeps currentPage in sync and flips the selected flag
 * on the old and new tabs.
 */
package com.duapps.ad.offerwall.ui;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.duapps.ad.R;
import com.duapps.ad.base.AdLog;
import com.duapps.ad.internal.utils.AdUtils;
import com.duapps.ad.stats.AdStats;

import java.util.regex.Pattern;

public class OfferWallAct extends FragmentActivity implements TabFragment.CurrentPageProvider {

    /**
     * Intent extra keys read during onCreate. The three color keys take hex strings of 3 or 6
     * digits with an optional leading #, and KEY_TITLE_ID takes a string resource id that is used
     * only when KEY_TITLE is empty.
     */
    public static final String KEY_PID = "pid";
    public static final String KEY_POS = "pos";
    public static final String KEY_TITLE_ID = "KEY_TITLE_ID";
    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_DISPLAY_HOME_AS_UP = "display_home_as_up";
    public static final String KEY_TAB_TEXT_COLOR = "KEY_TAB_TEXT_COLOR";
    public static final String KEY_TAB_INDICATOR_COLOR = "KEY_TAB_INDICATOR_COLOR";
    public static final String KEY_TAB_BACKGROUND_COLOR = "KEY_TAB_BACKGROUND_COLOR";

    private ViewPager pager;
    private ImageView backButton;
    private PagerSlidingTab tabs;
    private TextView titleView;
    private View headerView;

    private OfferWallPagerAdapter pagerAdapter;
    private int pid;
    private long openTime;
    /**
     * Index of the tab last marked selected; it starts at 0, which initPager also uses as the
     * first page.
     */
    private int currentPage = 0;

    ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (AdLog.isDebugEnabled()) {
                AdLog.verbose("OfferWallAct", "" + currentPage + " -> " + position);
            }
            // Selecting the same page again does nothing; otherwise the old tab is deselected
            // before the new one is selected, and currentPage moves only when the adapter exists.
            if (currentPage == position) {
                return;
            } else {
                if (pagerAdapter != null) {
                    TabFragment old = pagerAdapter.getTab(currentPage);
                    if (old != null) {
                        old.setTabSelected(false);
                    }
                    TabFragment cur = pagerAdapter.getTab(position);
                    if (cur != null) {
                        cur.setTabSelected(true);
                    }
                    currentPage = position;
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private boolean isLightColor(int color) {
        // Weighted sum 0.299 R + 0.587 G + 0.114 B, with 192 as the cut-off. Example: white gives
        // 255, so it is light; pure red (255, 0, 0) gives about 76, so it is dark.
        final float g = (0.299f * Color.red(color)) +
                (0.587f * Color.green(color)) +
                (0.114f * Color.blue(color));
        AdLog.info("OfferWallAct", "isLightColor...g : " + g);
        return g >= 192;
    }

    private static int parseHexColor(String s) {
        // Expands three-digit shorthand by doubling each digit, so "#1a2" becomes "#11aa22";
        // values reach here only after the pattern in applyColors has matched.
        String hex = s.startsWith("#") ? s.substring(1) : s;
        if (hex.length() == 3) {
            hex = "" + hex.charAt(0) + hex.charAt(0) + hex.charAt(1) + hex.charAt(1)
                    + hex.charAt(2) + hex.charAt(2);
        }
        return Color.parseColor("#" + hex);
    }

    private void readPid() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            throw new IllegalArgumentException("Must be put pid in bundle data, Otherwise OfferWall cannot be work.");
        }
        // A bundle without KEY_PID yields 0 from getInt, and that 0 is what reaches checkPid.
        this.pid = bundle.getInt(KEY_PID);
        AdUtils.checkPid(pid);
    }

    private void initHeader() {
        this.headerView = findViewById(R.id.duapps_ad_offer_wall_header_container);
        this.titleView = (TextView) findViewById(R.id.duapps_ad_offer_wall_header_title_tv);
        this.backButton = (ImageView) findViewById(R.id.duapps_ad_offer_wall_header_back_iv);
        // getExtras is non-null here because readPid has already thrown otherwise; the back button
        // shows unless the flag is explicitly false.
        if (getIntent().getExtras().getBoolean(KEY_DISPLAY_HOME_AS_UP, true)) {
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportStay();
                    OfferWallAct.this.finish();
                }
            });
        } else {
            backButton.setVisibility(View.GONE);
        }
    }

    private void initPager() {
        this.tabs = (PagerSlidingTab) findViewById(R.id.pager_sliding_tab);
        this.pager = (ViewPager) findViewById(R.id.tab_view_pager);
        // Keeps up to three pages on each side of the current one alive, so nearby tab fragments
        // are not rebuilt while swiping.
        pager.setOffscreenPageLimit(3);
        pagerAdapter = new OfferWallPagerAdapter(this, getSupportFragmentManager(), pid);
        pager.setAdapter(pagerAdapter);
        tabs.setViewPager(pager, pageListener);
        pager.setCurrentItem(currentPage);
    }

    private void applyColors() {

        String title = getIntent().getStringExtra(KEY_TITLE);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            //设置title
            int stringId = getIntent().getIntExtra(KEY_TITLE_ID, R.string.duapps_ad_offer_wall_title_v2);
            try {
                // getString throws for an id with no string resource; the exception is caught and
                // the layout's default title stays.
                titleView.setText(getString(stringId));
            } catch (Exception e) {
                AdLog.warn("OfferWallAct", "String res is not found.");
            }
        }

        int detectColor;
        int bgColor;
        int textColor;

        String tic = getIntent().getStringExtra(KEY_TAB_INDICATOR_COLOR);
        String tbc = getIntent().getStringExtra(KEY_TAB_BACKGROUND_COLOR);
        String ttc = getIntent().getStringExtra(KEY_TAB_TEXT_COLOR);

        // Matches exactly 3 or 6 hex digits, in either case, with an optional leading #;
        // eight-digit values with alpha do not match.
        Pattern pattern = Pattern.compile("^#?([a-f]|[A-F]|[0-9]){3}(([a-f]|[A-F]|[0-9]){3})?$");

        //设置颜色
        if (!TextUtils.isEmpty(tic)) {
            if (pattern.matcher(tic).matches()) {
                detectColor = parseHexColor(tic);
            } else {
                AdLog.warn("OfferWallAct", "KEY_TAB_INDICATOR_COLOR is wrong.");
                // An invalid value ends the method here, so none of the colors are applied,
                // including valid ones read earlier.
                return;
            }
        } else {
            detectColor = getResources().getColor(R.color.default_style_color_blue);
        }

        if (!TextUtils.isEmpty(tbc)) {
            if (pattern.matcher(tbc).matches()) {
                bgColor = parseHexColor(tbc);
            } else {
                AdLog.warn("OfferWallAct", "KEY_TAB_BACKGROUND_COLOR is wrong.");
                return;
            }
        } else {
            bgColor = getResources().getColor(R.color.default_style_color_white);
        }

        if (!TextUtils.isEmpty(ttc)) {
            if (pattern.matcher(ttc).matches()) {
                textColor = parseHexColor(ttc);
            } else {
                AdLog.warn("OfferWallAct", "KEY_TAB_TEXT_COLOR is wrong.");
                return;
            }
        } else {
            textColor = getResources().getColor(R.color.default_style_color_black);
        }

        tabs.setIndicatorColor(detectColor);
        tabs.setTabTextColor(textColor);
        tabs.setBackgroundColor(bgColor);
        headerView.setBackgroundColor(bgColor);
        titleView.setTextColor(textColor);

        // A light background gets the dark back icon and a dark background the light one, which
        // keeps the arrow visible.
        if (isLightColor(bgColor)) {
            backButton.setImageResource(R.drawable.duapps_ad_offer_wall_back_dark);
        } else {
            backButton.setImageResource(R.drawable.duapps_ad_offer_wall_back_light);
        }
    }

    private void reportStay() {
        // Only the first tab decides whether stay time is reported, whatever page is showing; the
        // duration is in milliseconds since openTime.
        TabFragment tab = pagerAdapter.getTab(0);
        if (tab instanceof ReportablePage) {
            if (((ReportablePage) tab).shouldReportStay()) {
                long stay = System.currentTimeMillis() - openTime;
                AdStats.reportStay(getApplicationContext(), pid, stay);
            }
        }
    }

    @Override
    public int getCurrentPage() {
        // Answers from the pager itself rather than from the currentPage field.
        return pager.getCurrentItem();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        reportStay();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.duapps_ad_offer_wall_layout2);
        readPid();
        initHeader();
        initPager();
        applyColors();
        // openTime is set after all setup, so reportStay measures from the end of onCreate.
        openTime = System.currentTimeMillis();
        boolean mobile = AdUtils.isMobileNetwork(getApplicationContext());
        // Passes 0 on a mobile network and 1 otherwise.
        AdStats.reportOpen(getApplicationContext(), pid, mobile ? 0 : 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdUtils.onActivityDestroyed(this);
    }
}
