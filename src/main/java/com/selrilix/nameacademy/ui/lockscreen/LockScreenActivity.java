/*
 * Runs over the keyguard with the clock, a ViewPager of contest pictures and a slider that
 * unlocks. onCreate sets up the pager and slider, registers for time updates through
 * UpdateNotifier and a TimeChangeReceiver, and then loads the first page of posts. Posts arrive in
 * pages of PAGE_SIZE; addPost turns each one into a view in pages, the list the adapter reads, and
 * adds an ad page after every fifth picture when ads are allowed. loadedCount, loading and
 * lastPage control fetching, and onDestroy undoes the registrations and destroys every banner that
 * was created.
 */
package com.selrilix.nameacademy.ui.lockscreen;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindDimen;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.AccountManager;
import com.selrilix.nameacademy.api.ContentApi;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.model.PostSummary;
import com.selrilix.nameacademy.receiver.TimeChangeReceiver;
import com.selrilix.nameacademy.ui.LoadingActivity;
import com.selrilix.nameacademy.ui.account.LoginActivity;
import com.selrilix.nameacademy.util.UpdateNotifier;
import com.mopub.mobileads.MoPubView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Shown over the keyguard when the screen goes off (and after boot): the time, pages of contest
 * pictures whose captions members can rate, ad pages when ads are allowed, and a slider that
 * unlocks. TimeChangeReceiver brings the time through UpdateNotifier.
 */
public class LockScreenActivity extends AppCompatActivity implements Observer {
    private static final String TAG = "LockScreenActivity";
    /**
     * Number of posts asked for per request; a shorter reply marks the last page.
     */
    private static final int PAGE_SIZE = 10;
    /** One ad page after every this many pictures. */
    private static final int AD_INTERVAL = 5;

    @BindView(R.id.activity_lock_screen_layout)
    ConstraintLayout constraintLayout;
    @BindView(R.id.activity_lock_screen_hour_text_view)
    TextView hourTextView;
    @BindView(R.id.activity_lock_screen_divider_text_view)
    TextView timeDividerTextView;
    @BindView(R.id.activity_lock_screen_minute_meridiem_text_view)
    TextView minuteMeridemTextView;
    @BindView(R.id.activity_lock_screen_date_textView)
    TextView dateTextView;
    @BindView(R.id.activity_lock_screen_content_view_pager)
    ViewPager contentViewPager;
    @BindView(R.id.activity_lock_screen_seek_bar)
    SeekBar releaseSeekBar;
    @BindDimen(R.dimen.activity_lock_screen_content_view_pager_page_margin)
    int pageMargin;
    @BindDimen(R.dimen.activity_lock_screen_content_view_pager_left_padding)
    int leftPadding;
    @BindDimen(R.dimen.activity_lock_screen_content_view_pager_top_padding)
    int topPadding;
    @BindDimen(R.dimen.activity_lock_screen_content_view_pager_right_padding)
    int rightPadding;
    @BindDimen(R.dimen.activity_lock_screen_content_view_pager_bottom_padding)
    int bottomPadding;
    @BindDimen(R.dimen.seek_bar_lock_screen_release_thumb_size)
    int thumbSize;
    @BindDimen(R.dimen.activity_lock_screen_release_icon_size)
    int releaseIconSize;
    @BindDrawable(R.drawable.btn_swipe)
    Drawable thumb;

    /**
     * Kept so onDestroy can unregister the same instance.
     */
    private TimeChangeReceiver timeChangeReceiver;
    private RequestManager glideRequestManager;
    private boolean adAllowed;
    /**
     * All pages, both picture and ad views, built once each and reused by the adapter.
     */
    private List<View> pages = new ArrayList<>();
    /**
     * Every banner created, including ones on pictures that were later skipped, so that onDestroy
     * can destroy them all.
     */
    private List<MoPubView> banners = new ArrayList<>();
    /**
     * Offset for the next fetch, counted in posts received, so a skipped post still moves it
     * forward.
     */
    private int loadedCount = 0;
    private boolean loading = false;
    private boolean lastPage = false;

    /**
     * instantiateItem returns the page view itself, so isViewFromObject can compare by identity,
     * and destroyItem only takes the view out of the container while pages keeps it.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    /**
     * Letting go at the release icon, the end of the track, unlocks; anywhere else the thumb goes
     * back.
     */
    private SeekBar.OnSeekBarChangeListener releaseListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // For example, a 1000 px track, max 100 and a 100 px icon give release = 100 -
            // 100*100/1000 = 90, so letting go at 90 or more unlocks. A track of 0 px, before
            // layout, requires a slide all the way to max.
            int track = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
            int release = track > 0 ? seekBar.getMax() - seekBar.getMax() * releaseIconSize / track : seekBar.getMax();
            if (seekBar.getProgress() >= release) {
                finish();
            } else {
                seekBar.setProgress(0);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together these flags show the activity above the keyguard and dismiss the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(R.layout.activity_lock_screen);
        ButterKnife.bind(this);

        contentViewPager.setPageMargin(pageMargin);
        contentViewPager.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
        // With clipping off, the neighbouring pages show inside the padding on each side.
        contentViewPager.setClipToPadding(false);
        contentViewPager.setAdapter(pagerAdapter);

        // Drawing the drawable into a thumbSize bitmap gives the thumb that exact size, whatever
        // the drawable's own size is.
        Bitmap thumbBitmap = Bitmap.createBitmap(thumbSize, thumbSize, Bitmap.Config.ARGB_8888);
        thumb.setBounds(0, 0, thumbSize, thumbSize);
        thumb.draw(new Canvas(thumbBitmap));
        releaseSeekBar.setThumb(new BitmapDrawable(getResources(), thumbBitmap));
        releaseSeekBar.setOnSeekBarChangeListener(releaseListener);

        // Paired with deleteObserver in onDestroy; without that, the notifier would keep calling a
        // destroyed activity.
        UpdateNotifier.getInstance().addObserver(this);
        timeChangeReceiver = new TimeChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(".util.TestDefine.LOCK_SCREEN_SERVICE_ACTIVATED");
        registerReceiver(timeChangeReceiver, filter);
        // The time shows at once instead of at the next minute.
        sendBroadcast(new Intent(".util.TestDefine.LOCK_SCREEN_SERVICE_ACTIVATED").setPackage(getPackageName()));

        glideRequestManager = Glide.with(this);
        // Read once, so a change to the preference takes effect the next time the activity is
        // created.
        adAllowed = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("ADX_ALLOWED_ADVERTISEMENT_SEND_OUT_KEY", false);
        loadPosts();
    }

    @Override
    protected void onDestroy() {
        UpdateNotifier.getInstance().deleteObserver(this);
        // The null check and reset keep a second pass from unregistering twice.
        if (timeChangeReceiver != null) {
            unregisterReceiver(timeChangeReceiver);
            timeChangeReceiver = null;
        }
        for (MoPubView banner : banners) {
            banner.destroy();
        }
        banners.clear();
        super.onDestroy();
    }

    /**
     * Only the slider unlocks.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void update(Observable observable, Object arg) {
        // Arguments other than a Bundle are ignored; the receiver sends the time under these three
        // keys.
        if (!(arg instanceof Bundle)) {
            return;
        }
        Bundle time = (Bundle) arg;
        hourTextView.setText(time.getString("HOUR_KEY"));
        minuteMeridemTextView.setText(time.getString("MINUTE_MERIDIEM_KEY"));
        dateTextView.setText(time.getString("DATE_KEY"));
    }

    private void loadPosts() {
        loading = true;
        ContentApi.getLockViewList(loadedCount, PAGE_SIZE, null, new ResponseCallback<List<PostSummary>>() {
            @Override
            public void onException(int code, Exception e) {
                // After a failure lastPage stays true, so onPageSelected asks for nothing more.
                loading = false;
                lastPage = true;
            }

            @Override
            public void onResponse(List<PostSummary> posts) {
                loading = false;
                // If the activity is closing, the posts are dropped instead of being added to a
                // screen that is going away.
                if (isFinishing()) {
                    return;
                }
                for (PostSummary post : posts) {
                    addPost(post);
                }
                loadedCount += posts.size();
                // For example, 7 posts against a PAGE_SIZE of 10 marks the end.
                lastPage = posts.size() < PAGE_SIZE;
                // Called once after the whole batch, so the pager counts again a single time.
                pagerAdapter.notifyDataSetChanged();
            }
        });
    }

    private void addPost(PostSummary post) {
        final LockScreenContentView contentView = new LockScreenContentView(this);
        contentView.setGlideRequestManager(glideRequestManager);
        // A guest may look, but is sent to sign in to rate.
        contentView.setOnGuestPerformedListener(AccountManager.getCurrentUser(),
                () -> startActivity(new Intent(this, LoginActivity.class)));
        // Tapping a picture saves its image and confirms with a toast.
        contentView.setOnClickListener(v -> {
            contentView.saveImage();
            Toast.makeText(this, R.string.lock_screen_saved_toast, Toast.LENGTH_SHORT).show();
        });
        if (adAllowed) {
            // The banner is made before setData, so a post skipped below still leaves its banner
            // in banners.
            contentView.addAdvertisement(newBanner());
        } else {
            contentView.hideAdvertisement();
        }
        try {
            contentView.setData(post);
        } catch (RuntimeException e) {
            // a post without captions has nothing to show
            return;
        }
        pages.add(contentView);

        // pages.size() % 6 == 5 holds at sizes 5, 11, 17 and so on, so each group of five pictures
        // is followed by one ad and the ad itself brings the size to 6, 12, 18.
        if (adAllowed && pages.size() % (AD_INTERVAL + 1) == AD_INTERVAL) {
            LockScreenAdvertiseView advertiseView = new LockScreenAdvertiseView(this);
            advertiseView.addAdvertisement(newBanner());
            pages.add(advertiseView);
        }
    }

    private MoPubView newBanner() {
        // Each banner starts loading as soon as it is made and is recorded for onDestroy.
        MoPubView banner = new MoPubView(this);
        banner.setAdUnitId("YOUR_MOPUB_AD_UNIT_ID");
        banner.loadAd();
        banners.add(banner);
        return banner;
    }

    /**
     * The app's title opens the app.
     */
    @OnClick(R.id.activity_lock_screen_title_image_view)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_lock_screen_title_image_view:
                Intent intent = new Intent(this, LoadingActivity.class);
                // NEW_TASK starts the app in its own task, and finish then removes the lock
                // screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                break;
        }
    }

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * More pictures are fetched when the last ones come into view.
     */
    void onPageSelected(int position) {
        // For example, with 10 pages, position 8 or 9 starts a fetch unless one is already running
        // or the last page was reached.
        if (!loading && !lastPage && position >= pages.size() - 2) {
            loadPosts();
        }
    }

    void onPageStateChanged(int state) {
    }
}
