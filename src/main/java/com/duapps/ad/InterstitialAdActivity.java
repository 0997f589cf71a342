/*
 * Shows the interstitial stored in InterstitialAdManager for the pid in its launch intent, either
 * as a card (NORMAL) or full screen (SCREEN). onCreate validates the intent, locks the current
 * orientation, and builds and sizes the views. It then broadcasts a present event; the back key or
 * the close button finish the activity with a dismissed event, which InterstitialAd listens for.
 * Layout depends on type, orientation and whether the ad is channel 2, which plays Facebook media
 * with an AdChoices view instead of a cover image. Cover and icon load asynchronously, and their
 * callbacks later resize the card or set a blurred background using fields captured during setup.
 */
package com.duapps.ad;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duapps.ad.base.AdLog;
import com.duapps.ad.base.image.BitmapBlurUtils;
import com.duapps.ad.base.image.ImageLoadListener;
import com.duapps.ad.base.image.ImageLoader;
import com.duapps.ad.entity.NativeAdItem;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.interstitial.InterstitialAction;
import com.duapps.ad.interstitial.InterstitialAdManager;
import com.duapps.ad.interstitial.RoundImageView;
import com.duapps.ad.internal.utils.AdUtils;
import com.duapps.ad.stats.AdStatsReporter;
import com.facebook.ads.AdChoicesView;

public class InterstitialAdActivity extends Activity {

    /**
     * Read from the "type" extra; a missing or unknown value fails parseIntent.
     */
    private InterstitialAd.Type adType;

    /**
     * Captured once in setupViews, after the orientation has been locked; layoutAd and the image
     * callbacks branch on it.
     */
    private int orientation;
    private int pid;
    private int screenWidth;
    private int screenHeight;

    private DuAdMediaView mediaView;
    private ImageView cornerImage, imageView;
    private RoundImageView iconView;
    private TextView titleView, descView, ctaButton;
    private View closeButton, blurBackground;
    private ViewGroup mediaLayout,contentLayout, container;
    /**
     * 5dp converted to pixels and passed to the blur helpers for every blurred background.
     */
    private int cornerRadius;
    /**
     * True when the ad has no icon URL. The icon view is then hidden, and in SCREEN portrait the
     * blurred cover fills the screen instead of the blurred icon.
     */
    private boolean hasNoIcon;

    private NativeAd nativeAd;

    @Override
    public void onBackPressed() {
        // Back counts as a user dismissal and broadcasts it, but unlike the close button it sends
        // no close stat.
        finishAd(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A rejected intent finishes without any broadcast; the false branch of finishAd never
        // reads nativeAd, which may be null here.
        if (!parseIntent()) {
            finishAd(false);
            return;
        }
        if (adType == InterstitialAd.Type.SCREEN) {
            // Must come before setupViews calls setContentView, because Android rejects window
            // features requested after the content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Locks the activity to its current orientation, so the layout math done once in
        // setupViews is not invalidated by a rotation.
        int con = getResources().getConfiguration().orientation;
        if (con == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setupViews();
        // layoutAd may already have finished the activity (a channel 2 ad without a Facebook ad
        // object); in that case no present event is sent.
        if (isFinishing()) {
            return;
        }
        // InterstitialAd matches this broadcast on adid and logid; logid is added only for
        // NativeAdItem, and without it the receiver ignores the event.
        Intent intent = new Intent(InterstitialAction.INTERSTITIAL_AD_PRESENT.getAction(pid));
        intent.putExtra("adid", nativeAd.getId());
        if(nativeAd instanceof NativeAdItem){
            intent.putExtra("logid", ((NativeAdItem) nativeAd).getAdData().logId);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void finishAd(boolean isUserAction) {
        finish();
        // Called right after finish() to suppress the exit animation.
        overridePendingTransition(0, 0);
        // Internal failures only log, so the listener never learns that a received ad failed to
        // show.
        if (isUserAction) {
            Intent intent = new Intent(InterstitialAction.INTERSTITIAL_AD_DISMISSED.getAction(pid));
            intent.putExtra("adid", nativeAd.getId());
            if(nativeAd instanceof NativeAdItem){
                intent.putExtra("logid", ((NativeAdItem) nativeAd).getAdData().logId);
            }
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        } else {
            AdLog.error("InterstitialAd","internal error, ad fail to show.");
        }
    }

    private boolean parseIntent() {
        // A pid of 0, the default when the extra is absent, counts as missing. The remaining
        // checks run in order: a valid type, an ad stored for the pid, and not a channel 2 ad in
        // SCREEN mode. The first failure sets err and stops the chain.
        pid = getIntent().getIntExtra("pid", 0);
        String err = null;
        if (pid == 0) {
            err = "mPid is not illegal";
        } else {
            adType = (InterstitialAd.Type) getIntent().getSerializableExtra("type");
            if (adType != InterstitialAd.Type.NORMAL && adType != InterstitialAd.Type.SCREEN) {
                err = "mType is not illegal";
            } else {
                nativeAd = InterstitialAdManager.getInstance().getAd(pid);
                if (nativeAd == null) {
                    err = "mNativeAd is not illegal";
                } else if (2 == nativeAd.getAdChannelType() && adType == InterstitialAd.Type.SCREEN) {
                    err = "Facebook Ad should use its own Interstitial Ad";
                } else {
                    cornerRadius = AdUtils.dipToPx(this, 5f);
                    hasNoIcon = TextUtils.isEmpty(nativeAd.getAdIconUrl());
                    return true;
                }
            }
        }
        AdLog.debug(InterstitialAdActivity.class.getSimpleName(), err);
        return false;
    }

    private void setupViews() {
        // Not every id is present in every layout: blur_bg, media_layout, icon and the corner
        // image are null-checked in places below.
        setContentView(adType == InterstitialAd.Type.SCREEN ? R.layout.interstitial_screen : R.layout.interstitial_normal);
        orientation = getResources().getConfiguration().orientation;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        mediaLayout = (ViewGroup) findViewById(R.id.media_layout);
        contentLayout = (ViewGroup) findViewById(R.id.content_layout);
        container = (ViewGroup) findViewById(R.id.container);
        mediaView = (DuAdMediaView) findViewById(R.id.media_view);
        cornerImage = (ImageView) findViewById(R.id.ad_corner_image);
        imageView = (ImageView) findViewById(R.id.image);
        iconView = (RoundImageView) findViewById(R.id.icon);
        titleView = (TextView) findViewById(R.id.title);
        descView = (TextView) findViewById(R.id.desc);
        ctaButton = (TextView) findViewById(R.id.button);
        closeButton = findViewById(R.id.close);
        blurBackground = findViewById(R.id.blur_bg);
        ctaButton.setText(nativeAd.getAdCallToAction());
        titleView.setText(nativeAd.getAdTitle());
        descView.setText(nativeAd.getAdBody());
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close finishes and sends the dismissed broadcast first, then the close stat.
                finishAd(true);
                AdStatsReporter.reportClose(InterstitialAdActivity.this, pid);
            }
        });
        if (blurBackground != null) {
            // An empty placeholder until an image callback replaces it with a blurred bitmap.
            blurBackground.setBackgroundDrawable(new BitmapDrawable());
        }
        // The star row is only filled for SCREEN in portrait.
        if (orientation == Configuration.ORIENTATION_PORTRAIT && adType == InterstitialAd.Type.SCREEN) {
            showStarRating();
        }
        layoutAd();
        loadImages();
        // Runs after sizing and after the image loads have started, handing the whole card
        // container to the ad.
        nativeAd.registerViewForInteraction(container);
    }

    /**
     * In portrait the media area is sized to a 1.9 width-to-height ratio. For example, a 1080px
     * screen with a 16px card margin and 8px padding gives 1080-32-16 = 1032 wide and
     * (int)(1032/1.9) = 543 high. Landscape keeps the layout's own sizes unless the ad is channel
     * 2.
     */
    private void layoutAd() {
        FrameLayout.LayoutParams lp;
        if (adType == InterstitialAd.Type.NORMAL) {
            // 画布宽度 = 屏幕宽度 - 卡片边距 * 2 - 卡片默认padding * 2
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                int cardWidth = screenWidth - getResources().getDimensionPixelSize(R.dimen.interstitial_normal_port_card_margin) * 2 - getResources().getDimensionPixelSize(R.dimen.interstitial_normal_port_card_padding) * 2;
                lp = new FrameLayout.LayoutParams(cardWidth, (int) (cardWidth / 1.9));
                imageView.setLayoutParams(lp);
                mediaView.setLayoutParams(lp);
            }
        } else {
            // 画布宽度 = 屏幕宽度 - 内间距 * 2
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                int contentWidth = screenWidth - getResources().getDimensionPixelSize(R.dimen.interstitial_screen_port_content_margin) * 2;
                lp = new FrameLayout.LayoutParams(contentWidth, (int) (contentWidth / 1.9));
                imageView.setLayoutParams(lp);
                mediaView.setLayoutParams(lp);
            }
        }
        // Channel 2 uses the media view; the image view is collapsed to 0x0 so it takes no space
        // even before its visibility changes.
        if (2 == nativeAd.getAdChannelType()) {
            // 不需要图片，隐藏
            imageView.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
            int contentHeight = getResources().getDimensionPixelSize(R.dimen.interstitial_land_media_content_height);
            if (adType == InterstitialAd.Type.NORMAL) {
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ViewGroup.LayoutParams cLp = contentLayout.getLayoutParams();
                    cLp.height = contentHeight;
                    contentLayout.setLayoutParams(cLp);
                    descView.setVisibility(View.GONE);
                    // 卡片宽度：屏幕宽度 - 卡片左右边距 * 2 
                    int cardWidth = screenWidth - getResources().getDimensionPixelSize(R.dimen.interstitial_normal_land_card_land_margin) * 2;
                    // 卡片高度：屏幕高度 - 卡片上下边距 * 2
                    int cardHeight = screenHeight - getResources().getDimensionPixelSize(R.dimen.interstitial_normal_land_card_port_margin) * 2;
                    // 画布高度 = 卡片高度 - 内容区高度
                    int wantedHeight = cardHeight - contentHeight;
                    // 画布宽高比为1.9
                    int wantedWidth = Math.min(cardWidth, (int) (wantedHeight * 1.9));
                    // 更新卡片宽度
                    ViewGroup.LayoutParams cardLp = container.getLayoutParams();
                    // Example with a 1920x1080 screen, 100px side margin, 60px top margin and
                    // 200px content height: cardWidth is 1720, cardHeight 960 and wantedHeight
                    // 760. Since 760*1.9 = 1444, the card is 1444 wide, under the 1720 limit, and
                    // the media fills its top 1444x760.
                    cardLp.width = wantedWidth;
                    cardLp.height = cardHeight;
                    container.setLayoutParams(cardLp);
                    lp = new FrameLayout.LayoutParams(wantedWidth, wantedHeight);
                    lp.gravity = Gravity.TOP;
                    mediaView.setLayoutParams(lp);
                }
            }
            // 需要展示插屏广告视频
            com.facebook.ads.NativeAd nativeAd = (com.facebook.ads.NativeAd) this.nativeAd.getOrgAdData();
            // The local variable shadows the field: this.nativeAd is the wrapper given to the
            // media view, while the Facebook object feeds AdChoicesView. Without a Facebook object
            // the media cannot play, so the activity finishes as an internal error.
            if (null != nativeAd) {
                imageView.setVisibility(View.GONE);
                mediaView.setVisibility(View.VISIBLE);
                mediaView.setAutoPlay(true);
                mediaView.setNativeAd(this.nativeAd);
                AdChoicesView adView = new AdChoicesView(this, nativeAd, true);
                // AdChoices goes into media_layout when the layout has one, otherwise onto the
                // card itself.
                ViewGroup c = mediaLayout != null ? mediaLayout : container;
                c.addView(adView);
                cornerImage.setVisibility(View.GONE);
            } else {
                finishAd(false);
            }
        } else {
            imageView.setVisibility(View.VISIBLE);
            mediaView.setVisibility(View.GONE);
        }
    }

    /**
     * 图片加载
     */
    private void loadImages() {
        // Placeholder background shown while the cover is loading.
        imageView.setBackgroundResource(R.drawable.ad_image_bg);
        ImageLoader.getInstance().displayImage(nativeAd.getAdCoverImageUrl(), imageView, new ImageLoadListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, int progress) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Loads finish asynchronously and may land after the activity has started closing,
                // so null bitmaps and finishing states are ignored.
                if (loadedImage == null) {
                    return;
                }
                if (isFinishing()) {
                    return;
                }
                try {
                    // For channel 2 the cover only serves as a blurred landscape background, since
                    // layoutAd has already sized the card.
                    if (2 == nativeAd.getAdChannelType()) {
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            blurBackground.setBackgroundDrawable(new BitmapDrawable(getResources(), BitmapBlurUtils.blurCover(loadedImage, cornerRadius)));
                        }
                        return;
                    }
                    if (adType == InterstitialAd.Type.SCREEN) {
                        // Screen
                        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                            // 模糊图片作为背景，并按图片宽高比调整角标位置
                            blurBackground.setBackgroundDrawable(new BitmapDrawable(getResources(), BitmapBlurUtils.blurCover(loadedImage, cornerRadius)));
                            if (cornerImage != null) {
                                cornerImage.setVisibility(View.VISIBLE);
                            }
                            float scrRatio = screenWidth / (float) screenHeight;
                            float imgRatio = loadedImage.getWidth() / (float) loadedImage.getHeight();
                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) cornerImage.getLayoutParams();
                            // Places the corner badge at the edge of the cover as it is fitted to
                            // the screen. Example: a 1920x1080 screen (ratio 1.778) and a 1200x628
                            // cover (ratio 1.911) take the width-filling branch, so the cover is
                            // 1920/1.911 = 1004.8 high and the top margin is (1080-1004.8)/2, cast
                            // to 37.
                            if (scrRatio > imgRatio) {
                                // 填充屏幕高度
                                float wantedWidth = screenHeight * imgRatio;
                                float left = (screenWidth - wantedWidth) / 2;
                                lp.setMargins((int) left, 0, 0, 0);
                            } else {
                                // 填充屏幕宽度
                                float wantedHeight = screenWidth / imgRatio;
                                float top = (screenHeight - wantedHeight) / 2;
                                lp.setMargins(0, (int) top, 0, 0);
                            }
                        } else {
                            // Screen-Port-Du
                            if (hasNoIcon) {
                                // 需要模糊图片来填满画布，按屏幕尺寸设定背景大小
                                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(screenWidth, screenHeight);
                                // Without an icon nothing else fills the SCREEN portrait canvas,
                                // so the blurred cover is stretched to the full screen; when an
                                // icon exists, the icon callback does this instead.
                                blurBackground.setLayoutParams(lp);
                                blurBackground.setBackgroundDrawable(new BitmapDrawable(getResources(), BitmapBlurUtils.blurCover(loadedImage, cornerRadius)));
                            }
                        }
                    } else {
                        // Normal-不适配
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            // 1.卡片高度：屏幕高度减上下边距 * 2
                            int deltaY = getResources().getDimensionPixelSize(R.dimen.interstitial_normal_land_card_port_margin) * 2;
                            int wH = screenHeight - deltaY;
                            // 2.计算横向图片最小值宽度(考虑到小尺寸图片)
                            int minIW = getResources().getDimensionPixelSize(R.dimen.interstitial_normal_land_card_min_width);
                            // 3.选择最大的值来当做图片宽度
                            int targetIW = Math.max(minIW, (int) (loadedImage.getWidth() / (float) loadedImage.getHeight() * wH));
                            // 4.比较targetIW和屏幕宽度，选择小的作为卡片宽度
                            deltaY = getResources().getDimensionPixelSize(R.dimen.interstitial_normal_land_card_land_margin) * 2;
                            // Example: a 1080px-high screen with a 60px vertical margin gives wH
                            // 960. A 1200x628 cover scaled to that height is 1834 wide, above a
                            // 600px minimum, and is then capped at 1920-200 = 1720, so the card
                            // becomes 1720x960.
                            targetIW = Math.min(targetIW, screenWidth - deltaY);
                            // Assumes the card sits in a RelativeLayout; a ClassCastException or
                            // any other failure here is caught below and only logged, leaving the
                            // layout as it was.
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) container.getLayoutParams();
                            lp.width = targetIW;
                            lp.height = wH;
                            container.setLayoutParams(lp);
                        }
                    }
                } catch (Exception ex) {
                    AdLog.debug(InterstitialAdActivity.class.getSimpleName(),"Something wrong happened while image onLoadingComplete, message: " + ex.getMessage());
                }
            }
        });

        // Layouts without an icon view skip icon loading entirely.
        if (iconView == null) {
            return;
        }

        if (hasNoIcon) {
            iconView.setVisibility(View.GONE);
            return;
        }

        iconView.setBackgroundResource(R.drawable.ad_icon_bg);
        ImageLoader.getInstance().displayImage(nativeAd.getAdIconUrl(), iconView, new ImageLoadListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, int progress) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage == null) {
                    return;
                }
                if (isFinishing()) {
                    return;
                }

                try {
                    // Only SCREEN portrait uses the icon image, turning its blur into a square
                    // background as wide as the screen; other modes just display the icon.
                    if (adType == InterstitialAd.Type.SCREEN && orientation == Configuration.ORIENTATION_PORTRAIT) {
                        // 需要模糊图片来填满画布
                        final int wH = screenWidth;
                        // 根据屏幕宽度来设定图片的展示尺寸
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(wH, wH);
                        blurBackground.setLayoutParams(lp);
                        blurBackground.setBackgroundDrawable(new BitmapDrawable(getResources(), BitmapBlurUtils.blurIcon(loadedImage, cornerRadius)));
                    }
                } catch (Exception ex) {
                    AdLog.debug(InterstitialAdActivity.class.getSimpleName(),"Something wrong happened while icon onLoadingComplete, message: " + ex.getMessage());
                }
            }
        });

    }

    /**
     * 星级展示<br>
     * 默认使用半星的方式来展示小数和整数
     */
    private void showStarRating() {
        // Fills stars from the left: each whole step below the rating is full, and the star where
        // the rating ends is full on an exact integer and half otherwise, so any fraction shows as
        // a half star. Example 3.5: passes >1, >2 and >3 but fails >4, so stars 1 to 3 are full
        // and star 4 is half; 4.0 gives star 4 full. A rating of 1 or less sets only star 1. Stars
        // past the rating keep the layout's image.
        float starCount = nativeAd.getAdStarRating();
        ViewGroup starL = (ViewGroup) findViewById(R.id.star_layout);
        // Exactly 4.555F hides the row while keeping its space, since INVISIBLE still takes part
        // in layout.
        if (starCount == 4.555F) {
            starL.setVisibility(View.INVISIBLE);
            return;
        }
        ImageView s1 = (ImageView) findViewById(R.id.star1);
        ImageView s2 = (ImageView) findViewById(R.id.star2);
        ImageView s3 = (ImageView) findViewById(R.id.star3);
        ImageView s4 = (ImageView) findViewById(R.id.star4);
        ImageView s5 = (ImageView) findViewById(R.id.star5);
        if (starCount > 1) {
            s1.setImageResource(R.drawable.star_full);
            if (starCount > 2) {
                s2.setImageResource(R.drawable.star_full);
                if (starCount > 3) {
                    s3.setImageResource(R.drawable.star_full);
                    if (starCount > 4) {
                        s4.setImageResource(R.drawable.star_full);
                        s5.setImageResource(starCount == 5 ? R.drawable.star_full : R.drawable.star_half);
                    } else {
                        // 这里需要添加相等情况的填充,否则在4.0,2.0,1.0时不会填充为满
                        s4.setImageResource(starCount == 4 ? R.drawable.star_full : R.drawable.star_half);
                    }
                } else {
                    s3.setImageResource(starCount == 3 ? R.drawable.star_full : R.drawable.star_half);
                }
            } else {
                s2.setImageResource(starCount == 2 ? R.drawable.star_full : R.drawable.star_half);
            }
        } else {
            s1.setImageResource(starCount == 1 ? R.drawable.star_full : R.drawable.star_half);
        }
    }

}
