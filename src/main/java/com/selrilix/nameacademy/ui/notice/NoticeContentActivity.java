/*
 * Shows one notice in full: author, badge, date, category tag and the HTML body in a WebView, with
 * an optional bottom banner ad. onCreate binds views with ButterKnife, reads the FeedItem,
 * position and contentId from the intent extras, and then fetches the notice again by contentId.
 * The response replaces notice, and bindNotice fills the views from it; a failed fetch shows a
 * toast and closes the screen. When a child screen returns OK for request 1002, contentEdited is
 * set, and both back paths then return RESULT_OK with the post id and list position.
 */
package com.selrilix.nameacademy.ui.notice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.ContentApi;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.model.Comment;
import com.selrilix.nameacademy.model.FeedItem;
import com.selrilix.nameacademy.ui.base.BaseActivity;
import com.selrilix.nameacademy.ui.mypage.MyProfileActivity;
import com.selrilix.nameacademy.util.CommonUtils;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

@SuppressLint("SetJavaScriptEnabled")
public class NoticeContentActivity extends BaseActivity {
    public static final String TAG = "NoticeContentActivity";
    @BindView(R.id.category_title_textview)
    TextView mCategoryTitleTextView;

    @BindView(R.id.comm_content_title_textview)
    TextView mContentTitleTextView;

    @BindView(R.id.comm_content_tag_textview)
    TextView mContentTagTextView;

    @BindView(R.id.author_layout)
    ViewGroup mAuthorLayout;
    @BindView(R.id.comm_profile_imageview)
    ImageView mProfileImageView;
    @BindView(R.id.comm_symbol_imageview)
    ImageView mSymbolImageView;
    @BindView(R.id.comm_author_textview)
    TextView mCommAuthorTextView;

    @BindView(R.id.comm_datetable_textveiw)
    TextView mDateTableTextView;

    @BindView(R.id.comm_view_count_textview)
    TextView mViewCountTextView;
    @BindView(R.id.activity_notice_content_web_view)
    WebView contentWebView;

    @BindView(R.id.activity_notice_content_adx_bottom_banner_view)
    MoPubView adxBottomBannerView;

    private FeedItem notice;
    /**
     * URLs parsed out of the notice's imageUrl string by bindNotice, which clears and rebuilds the
     * list on each bind.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Comment list that onActivityResult updates in place for request code 1001.
     */
    private ArrayList<Comment> comments = new ArrayList<>();
    private String contentId = null;
    /**
     * The caller's list position, sent back in the result so the caller can find the edited row;
     * it is 0 when the extra is absent.
     */
    private int position = 0;
    /**
     * Set when an edit screen returns OK; it decides whether leaving this screen reports a result.
     */
    private boolean contentEdited = false;

    private MoPubView.BannerAdListener bannerAdListener = new MoPubView.BannerAdListener() {

        @Override
        public void onBannerLoaded(MoPubView banner) {
            // Each callback acts only on this screen's bottom banner id: the banner becomes
            // visible once an ad loads and is hidden when loading fails.
            switch (banner.getId()) {
                case R.id.activity_notice_content_adx_bottom_banner_view:
                    banner.setVisibility(View.VISIBLE);
                    break;
            }
        }

        @Override
        public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
            switch (banner.getId()) {
                case R.id.activity_notice_content_adx_bottom_banner_view:
                    banner.setVisibility(View.GONE);
                    break;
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

    /**
     * Needs notice to be non-null; loadNotice calls it from the success callback after storing the
     * fetched item.
     */
    private void bindNotice() {
        mContentTitleTextView.setText(notice.getPostTitle());
        mContentTitleTextView.setTextColor(Color.parseColor("#F4433B"));
        Glide.with(this).load(notice.getAuthImage()).apply(new RequestOptions().centerCrop()).into(mProfileImageView);
        // Tapping the author row opens MyProfileActivity with the notice's author id.
        mAuthorLayout.setOnClickListener(v -> {
            Intent intent = new Intent(NoticeContentActivity.this, MyProfileActivity.class);
            intent.putExtra("userId", notice.getAuthorId());
            startActivity(intent);
        });
        int resId;
        // User classes 0 to 5 map in order to the six badge drawables, from skull to dia; any
        // other value gives -1.
        switch (notice.getUserClass()) {
            case 0:
                resId = R.drawable.badge_skull;
                break;
            case 1:
                resId = R.drawable.badge_bronze;
                break;
            case 2:
                resId = R.drawable.badge_silver;
                break;
            case 3:
                resId = R.drawable.badge_gold;
                break;
            case 4:
                resId = R.drawable.badge_pla;
                break;
            case 5:
                resId = R.drawable.badge_dia;
                break;
            default:
                resId = -1;
                break;
        }

        Glide.with(NoticeContentActivity.this).load(resId).into(mSymbolImageView);
        mCommAuthorTextView.setText(notice.getUserNick());
        mDateTableTextView.setText(CommonUtils.setDateType(new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.KOREA), notice.getPostDate()));
        mViewCountTextView.setText(String.format(Locale.getDefault(), "%s %d", getString(R.string.bbs_counter), notice.getReadCount()));
        try {
            imageUrls.clear();
            // The value looks like a JSON-style string array. Splitting on "," and on the opening
            // [" and closing "] leaves bare URLs: ["a","b"] splits into "", "a", "b", and the
            // blank piece is dropped. A null value throws, the catch swallows it, and the list
            // stays empty.
            String[] yy = notice.getImageUrl().split("\",\"|\\[\"|\"\\]");
            for (int i = 0; i < yy.length; i++) {
                if (!TextUtils.isEmpty(yy[i].trim()))
                    imageUrls.add(yy[i]);
            }
        } catch (Exception e) {
            //empty image url
        }

        // Wraps the body in a minimal page with a UTF-8 content-type meta tag, so text outside
        // ASCII is decoded correctly.
        String htmlString = "<html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" /></head><body>" + notice.getContent() + "</body></html>";
        WebSettings settings = contentWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setUseWideViewPort(false);
        settings.setNeedInitialFocus(false);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        contentWebView.setVerticalScrollBarEnabled(true);
        contentWebView.setHorizontalScrollBarEnabled(false);
        // Links tapped in the body are loaded inside this WebView rather than passed on by default
        // handling.
        contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true; // then it is not handled by default action
            }
        });

        // Uses a hardware layer on KitKat and later and a software layer on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            contentWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            contentWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // The load is posted to the view's message queue, so it runs after the current main-thread
        // work finishes; the base URL is null.
        contentWebView.post(() -> contentWebView.loadDataWithBaseURL(null, htmlString, "text/html", "UTF-8", null));

        mContentTagTextView.setVisibility(View.VISIBLE);
        mContentTagTextView.setText(String.format(Locale.getDefault(), "[%s]", notice.getcategoryTitle()));
        mContentTagTextView.setTextColor(Color.parseColor(notice.getNoticeCategoryColor()));
        mViewCountTextView.setText("");
    }

    /**
     * Fetches the full notice and shows a progress dialog until either callback runs.
     */
    private void loadNotice(String contentId) {
        showProgressDialog(this);
        ContentApi.getNotice(contentId, new ResponseCallback<FeedItem>() {
            @Override
            public void onException(int statusCode, Exception e) {
                hideProgressDialog();
                // Both branches close the screen: 404 shows the not-exist message, and every other
                // status shows the retry message.
                switch (statusCode) {
                    case 404:
                        //Not Exist
                        showToast(getString(R.string.error_not_exist_content), 0);
                        finish();
                        break;
                    case 500:
                    default:
                        showToast(getString(R.string.error_and_retry_toast), 0);
                        finish();
                        break;
                }
            }

            @Override
            public void onResponse(FeedItem response) {
                hideProgressDialog();
                notice = response;
                // The category title header is set here and not in bindNotice.
                mCategoryTitleTextView.setText(notice.getcategoryTitle());
                bindNotice();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled: request 1001 replaces the comment at the returned position,
        // and request 1002 marks the notice as edited and stores the returned content id.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    if (data.getExtras() != null) {
                        int pos = data.getExtras().getInt("position");
                        Comment comment = (Comment) data.getExtras().get("comment");
                        // Removing and then adding at the same index replaces the element in
                        // place; a pos outside the list throws IndexOutOfBoundsException.
                        comments.remove(pos);
                        comments.add(pos, comment);
                    }
                    break;
                case 1002:
                    contentEdited = true;
                    contentId = data.getExtras().getString("contentId");
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Reports the edit to the calling screen with type "edit"; notice must already be loaded,
        // because its id is read here.
        if (contentEdited) {
            Intent intent = new Intent();
            intent.putExtra("postId", notice.getId());
            intent.putExtra("position", position);
            intent.putExtra("type", "edit");
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @OnClick(R.id.back_imageview)
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_imageview:
                // Sends the same result as the back key, but without the "type" extra.
                if (contentEdited) {
                    Intent intent = new Intent();
                    intent.putExtra("postId", notice.getId());
                    intent.putExtra("position", position);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_content);

        ButterKnife.bind(this);

        // With no extras, nothing is fetched and the bound views stay empty.
        if (getIntent().getExtras() == null)
            return;
        try {
            notice = (FeedItem) getIntent().getExtras().get("community");
            position = getIntent().getExtras().getInt("position");
            contentId = getIntent().getExtras().getString("contentId");
        } catch (Exception e) {
            // extras of an unexpected type are ignored
        }
        // Looks up again a view that ButterKnife.bind has already assigned.
        mCategoryTitleTextView = (TextView) findViewById(R.id.category_title_textview);
        loadNotice(contentId);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The ad loads only when the ADX flag in default preferences is true; the ad unit id and
        // the listener are set either way.
        boolean adxAllowed = prefs.getBoolean("ADX_ALLOWED_ADVERTISEMENT_SEND_OUT_KEY", false);
        adxBottomBannerView.setAdUnitId("YOUR_MOPUB_AD_UNIT_ID");
        if (adxAllowed) {
            adxBottomBannerView.loadAd();
        }
        adxBottomBannerView.setBannerAdListener(bannerAdListener);
    }

    @Override
    protected void onDestroy() {
        // Destroys the banner on teardown and nulls the field, so a later pass skips it.
        if (adxBottomBannerView != null) {
            adxBottomBannerView.destroy();
            adxBottomBannerView = null;
        }
        super.onDestroy();
    }
}
