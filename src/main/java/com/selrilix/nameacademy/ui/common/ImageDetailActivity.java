/*
 * Shows one or more images full-screen in a swipeable pager with pinch zoom, and offers download,
 * share, opening and a type-specific action menu for the content those images belong to. onCreate
 * reads the "type" and "content" extras, fills imageUrls and hides the buttons that do not apply;
 * the pager adapter reads imageUrls for every page, so the list must be complete before setAdapter
 * runs. Three content fields, awardContent, contestContent and communityContent, are set by type
 * in onCreate and read later by onClick. Its branches forward the chosen item to share, report,
 * edit, profile or login screens, or call ContentApi to scrap, delete or open it. Each network
 * call shows a progress dialog first and hides it in both callback paths.
 */
package com.selrilix.nameacademy.ui.common;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.AccountManager;
import com.selrilix.nameacademy.api.ContentApi;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.model.Post;
import com.selrilix.nameacademy.model.Opening;
import com.selrilix.nameacademy.model.FeedItem;
import com.selrilix.nameacademy.model.UserStats;
import com.selrilix.nameacademy.ui.account.LoginActivity;
import com.selrilix.nameacademy.ui.base.BaseActivity;
import com.selrilix.nameacademy.ui.comm.CommContentActivity;
import com.selrilix.nameacademy.ui.comm.CommunityWriteActivity;
import com.selrilix.nameacademy.ui.humor.HumorContentActivity;
import com.selrilix.nameacademy.ui.main.MainActivity;
import com.selrilix.nameacademy.ui.mypage.MyProfileActivity;
import com.selrilix.nameacademy.util.StringSelectListener;
import com.igaworks.adbrix.db.ViralCPIDAO;

import uk.co.senab.photoview.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * showProgressDialog, hideProgressDialog and showToast are called unqualified and are not declared
 * here, so they come from BaseActivity or its ancestors.
 */
public class ImageDetailActivity extends BaseActivity {

    private final static String TAG = ImageDetailActivity.class.getSimpleName();

    /**
     * These views are injected by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.btn_download) ViewGroup mDownloadLayout;
    @BindView(R.id.sns_layout) ViewGroup mSNSLayout;
    /**
     * Stays visible only for "factory" or for a missing or unknown type; every other case in
     * onCreate hides it.
     */
    @BindView(R.id.btn_opening) ViewGroup mOpenContestLayout;
    /**
     * Tapping any page shows or hides this toolbar; all pages share it.
     */
    @BindView(R.id.toolbar_layout) ViewGroup mToolBarLayout;
    /**
     * Hidden for "profile", which has no action menu.
     */
    @BindView(R.id.btn_more) ViewGroup mMoreLayout;
    @BindView(R.id.view_pager) ViewPager mViewPager;

    /**
     * Read once in onCreate and not refreshed, so a login started from here is not seen by checks
     * that use this field. The scrap branches query AccountManager again instead.
     */
    private UserStats currentUser;
    /**
     * Stays null when the extra is absent. It chooses both what onCreate loads and which menu
     * btn_more builds.
     */
    private String type = null;
    /**
     * Starting page index. It is read from extras only for "comm" and "humor" and is 0 otherwise.
     */
    private int position = 0;
    /**
     * Holds the Post for both "award" and "contest".
     */
    private Post awardContent = null;
    /**
     * Set only when type is "factory".
     */
    private Opening contestContent = null;
    /**
     * Set for "comm" and "humor"; those menus read the author id, nickname and ids from it.
     */
    private FeedItem communityContent = null;
    /**
     * Holds a single URL for award, contest, factory and profile. For comm and humor the object is
     * replaced by the "imageList" extra.
     */
    private List<String> imageUrls;

    /**
     * The adapter is created with the activity, but it reads imageUrls only when the pager asks
     * for pages, which happens after setAdapter in onCreate.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            // One page per URL; for example, a three-entry imageList gives three swipeable pages.
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough to match a page to its view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated with no parent because the view is attached to the container by hand below.
            View view = View.inflate(ImageDetailActivity.this, R.layout.layout_image_detail, null);
            ImageView imageView = view.findViewById(R.id.image_photo);

            // Each page gets its own attacher, which adds pinch zoom and pan to that page's
            // ImageView.
            final PhotoViewAttacher photoAttacher = new PhotoViewAttacher(imageView);
            photoAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    // Flips the shared toolbar between VISIBLE and GONE, so repeated taps
                    // alternate. For example, a visible toolbar becomes GONE and the next tap
                    // restores it.
                    mToolBarLayout.setVisibility(mToolBarLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            });

            // The position used here is this method's parameter, which shadows the activity field
            // of the same name, so each page loads its own URL.
            Glide.with(ImageDetailActivity.this).load(imageUrls.get(position)).apply(new RequestOptions().fitCenter()).
                    listener(new RequestListener<Drawable> () {
                @Override
                public boolean onLoadFailed(GlideException e, Object model,
                        Target<Drawable> target, boolean isFirstResource) {
                    // Returning false leaves failure handling to Glide's default path for the
                    // target.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model,
                        Target<Drawable> target, DataSource dataSource,
                        boolean isFirstResource) {
                    // Returning true tells Glide this listener has handled the result, so the
                    // drawable is set by hand. update() then makes the attacher recompute its zoom
                    // matrix for the new image size.
                    imageView.setImageDrawable(resource);
                    photoAttacher.update();
                    return true;
                }
            }).into(imageView);

            // The view added here is the one destroyItem later removes; both methods rely on the
            // returned object being this view.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Called when a page leaves the pager's kept range; the view is dropped so it can be
            // rebuilt by instantiateItem later.
            container.removeView((View)object);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up the annotated
        // ids in it.
        setContentView(R.layout.activity_image_viewer);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        // Without extras there is nothing to show, so the activity closes before the adapter is
        // ever attached.
        if(bundle == null) {
            finish();
            return;
        }

        // Starts empty so the single-image cases can add to it. A missing or unknown type leaves
        // it empty and the pager has zero pages.
        imageUrls = new ArrayList<>();
        currentUser = AccountManager.getCurrentUser();

        // A missing key gives null from getString, which skips the switch below.
        try {
            type = bundle.getString("type");
        } catch (NullPointerException ex) {
            type = null;
        }

        // When type is null every button stays visible and the pager is empty.
        if(type != null) {
            switch (type) {
                // "award" and "contest" both carry a Post under "content" and show its
                // single post image. The opening button is hidden for both.
                case "award":
                case "contest":
                    awardContent = (Post) bundle.get("content");
                    imageUrls.add(awardContent.getPostImageUrl());
                    mOpenContestLayout.setVisibility(View.GONE);
                    break;
                // "factory" is the only case that keeps the opening button visible; that button
                // later uses contestContent's id.
                case "factory":
                    contestContent = (Opening) bundle.get("content");
                    imageUrls.add(contestContent.getPostImage());
                    break;
                case "comm":
                case "humor":
                    communityContent = (FeedItem) bundle.get("content");
                    // The caller's list replaces the empty one, and the pager opens at the
                    // "position" extra. getInt yields 0 when that key is absent.
                    imageUrls = bundle.getStringArrayList("imageList");
                    position = bundle.getInt("position");
                    mOpenContestLayout.setVisibility(View.GONE);
                    break;
                // Profile mode shows a single image from "imagePath" and hides every action
                // button, leaving only back.
                case "profile":
                    imageUrls.add(bundle.getString("imagePath"));
                    mDownloadLayout.setVisibility(View.GONE);
                    mSNSLayout.setVisibility(View.GONE);
                    mOpenContestLayout.setVisibility(View.GONE);
                    mMoreLayout.setVisibility(View.GONE);
                    break;
            }
        }

        // The adapter is set before setCurrentItem so the pager knows the page count. For example,
        // position 2 with three URLs opens on the third image.
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(position);
    }

    /****************************** 스크랩 ***************************/
    private void scrapPost(String id) {
        // The dialog shown here is hidden first thing in both callbacks, so every outcome
        // dismisses it.
        showProgressDialog(this);
        ContentApi.scrapContent(this, id, new ResponseCallback<Boolean>() {
            @Override
            public void onException(int state, Exception e) {
                hideProgressDialog();
                String message = "";
                // Only 404, 409 and 500 produce a toast; any other status returns after hiding the
                // dialog, with no message.
                switch (state) {
                    case 404: // not exist content
                        message = getString(R.string.error_not_exist_content);
                        break;
                    case 409: // already scrap
                        message = getString(R.string.popup_contents_more_scrap_already_toast);
                        break;
                    case 500: // internal error
                        message = getString(R.string.error_and_retry_toast);
                        break;
                    default:
                        return;
                }
                showToast(message, Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(Boolean response) {
                hideProgressDialog();
                // A false response only hides the dialog, with no toast.
                if(response) {
                    String message = getString(R.string.popup_contents_more_scrap_complete_toast);
                    showToast(message, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * isType is passed straight to ContentApi; every call shown in this class passes false.
     */
    private void startAwardWithFactory(String id, Boolean isType) {
        showProgressDialog(this);

        ContentApi.startAwardWithFactory(this, id, isType, new ResponseCallback<Boolean>() {
            @Override
            public void onException(int state, Exception e) {
                hideProgressDialog();
                String message = "";
                // Only status 500 shows a toast; other failures just hide the dialog.
                switch (state) {
                    case 500: // internal error
                        message = getString(R.string.error_and_retry_toast);
                        showToast(message, Toast.LENGTH_SHORT);
                        break;
                }

            }

            @Override
            public void onResponse(Boolean response) {
                hideProgressDialog();
                if(response) {
                    String message = getString(R.string.factory_contest_text);
                    showToast(message, Toast.LENGTH_SHORT);
                    try{
                        // The cast result is asked to switch to tab index 1. Any exception,
                        // including a failed cast, is caught and ignored, so the success toast
                        // already shown stands.
                        MainActivity context = (MainActivity) ViralCPIDAO.getActivity();
                        context.selectTab(1);
                    }catch (Exception e){

                    }

                }
            }
        });
    }

    private void openLogin() {
        // The login screen is started on top without finishing this activity, so back returns
        // here.
        Intent intent = new Intent(ImageDetailActivity.this, LoginActivity.class);
        startActivity(intent);
    }


    /**
     * Handles the five bound buttons. Only btn_more depends on type, and each type builds its own
     * menu and listener.
     */
    @OnClick({R.id.sns_layout, R.id.btn_download, R.id.btn_more, R.id.btn_opening, R.id.btn_back})
    void onClick(View view) {
        Intent intent;
        String[] strArray;
        // Stays null only on the path that returns before show(); every other btn_more branch
        // assigns it.
        ListDialog menuDialog = null;
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_more:
                // type is only assigned in onCreate, so this chain compares it with the same value
                // used to load content there.
                if(type.equals("award")) {
                    // The award menu comes from a string array resource. The listener matches
                    // choices by comparing text with individual string resources, so an array
                    // entry acts only if it equals one of them exactly.
                    strArray = getResources().getStringArray(R.array.content_info_array);
                    List<String> additionalList = new ArrayList<>(Arrays.asList(strArray));
                    menuDialog = new ListDialog(ImageDetailActivity.this, getString(R.string.popup_title_notice), additionalList, new StringSelectListener() {
                        @Override
                        public void onSelectNo() {

                        }

                        @Override
                        public void onSelectYes(String text) {
                            if(text.equals(getString(R.string.popup_contents_more_contest))) {
                                if(currentUser != null) {
                                    // The ticket dialog reports a string choice; only "opening"
                                    // leads anywhere.
                                    new TicketOpenDialog(ImageDetailActivity.this, new StringSelectListener() {
                                        @Override
                                        public void onSelectNo() {

                                        }

                                        @Override
                                        public void onSelectYes(String type) {
                                            // Inside this listener the parameter named type
                                            // shadows the activity field.
                                            if(type.equals("opening")) {
                                                Intent intent = new Intent(ImageDetailActivity.this, OpeningContentDialogActivity.class);
                                                intent.putExtra("type", "opening");
                                                // The opening screen gets the post's image URL, not
                                                // the whole Post.
                                                intent.putExtra("imagePath",awardContent.getPostImageUrl());
                                                startActivity(intent);
                                            }
                                        }
                                    }).show();
                                } else {
                                    openLogin();
                                }

                            } else if(text.equals(getString(R.string.popup_contents_more_downlaod_title))) {
                                // The award menu distinguishes a titled and an untitled download
                                // by the "type" extra sent to ShareActivity.
                                Intent intent = new Intent(ImageDetailActivity.this, ShareActivity.class);
                                intent.putExtra("content", awardContent);
                                intent.putExtra("type", "type_downlaod_title");
                                startActivity(intent);
                                overridePendingTransition(0, 0);
                            } else if(text.equals(getString(R.string.popup_contents_more_download))) {
                                Intent intent = new Intent(ImageDetailActivity.this, ShareActivity.class);
                                intent.putExtra("content", awardContent);
                                intent.putExtra("type", "type_download_no_title");
                                startActivity(intent);
                                overridePendingTransition(0, 0);
                            } else if(text.equals(getString(R.string.popup_contents_more_scrap))) {
                                // Checks the account again rather than currentUser, so a login
                                // made after this screen opened counts here.
                                if(AccountManager.getCurrentUser() != null) {
                                    scrapPost(awardContent.getId());
                                } else {
                                    openLogin();
                                }
                            } else if(text.equals(getString(R.string.popup_contents_more_share))) {
                                Intent intent = new Intent(ImageDetailActivity.this, ShareActivity.class);
                                intent.putExtra("content", awardContent);
                                intent.putExtra("type", "type_share_content");
                                startActivity(intent);
                                overridePendingTransition(0, 0);
                            } else if(text.equals(getString(R.string.popup_contents_more_report))) {
                                if(currentUser != null) {
                                    Intent intent = new Intent(ImageDetailActivity.this, ReportDialogActivity.class);
                                    intent.putExtra("contentId", awardContent.getId());
                                    // The field type is "award" throughout this branch, so the
                                    // report carries type "award".
                                    if(type.equals("award")) {
                                        intent.putExtra("type", "award");
                                    } else {
                                        intent.putExtra("type", "community");
                                    }
                                    intent.putExtra("title", getString(R.string.popup_contents_more_report));
                                    intent.putExtra("btnText", getString(R.string.popup_btn_report));
                                    startActivity(intent);
                                } else {
                                    openLogin();
                                }
                            } else if(text.equals(getString(R.string.popup_profile_delete))) {
                                // Deletion runs from the award menu without a local owner check;
                                // the server's 403 answer is mapped to a message below.
                                showProgressDialog(ImageDetailActivity.this);
                                ContentApi.removeContent(ImageDetailActivity.this, awardContent.getId(), new ResponseCallback<Boolean>() {
                                    @Override
                                    public void onResponse(Boolean response) {
                                        hideProgressDialog();
                                        String message = getString(R.string.popup_write_delete_toast);
                                        showToast(message, Toast.LENGTH_SHORT);
                                        // Success returns RESULT_OK with no data intent; the humor
                                        // and comm deletes instead attach "type" set to "remove".
                                        setResult(RESULT_OK);
                                        finish();
                                    }

                                    @Override
                                    public void onException(int statusCode, Exception e) {
                                        hideProgressDialog();
                                        String errorMessage = "";
                                        // 404, 403 and 500 give a toast; any other code returns
                                        // silently after hiding the dialog.
                                        switch (statusCode) {
                                            case 404: // not exist content
                                                errorMessage = getString(R.string.error_not_exist_content);
                                                break;
                                            case 403: // not exist delete authority
                                                errorMessage = getString(R.string.not_exist_delete_authority);
                                                break;
                                            case 500: // internal error
                                                errorMessage = getString(R.string.error_and_retry_toast);
                                                break;
                                            default:
                                                return;
                                        }
                                        showToast(errorMessage, Toast.LENGTH_SHORT);
                                    }
                                });
                            }
                        }
                    });
                } else if(type.equals("contest")) {
                    ArrayList<String> additionalList;
                    // Only the author of the post gets the delete entry. For example, the owner
                    // sees six entries and anyone else sees five. A logged-out user sees five
                    // because the null check runs first.
                    if(currentUser != null && awardContent.getPostAuthorId().equals(currentUser.getId())) {
                        strArray = new String[] {getString(R.string.popup_contents_more_contest),
                                getString(R.string.popup_contents_more_download),
                                getString(R.string.popup_contents_more_scrap),
                                getString(R.string.popup_contents_more_share),
                                getString(R.string.popup_contents_more_report),
                                getString(R.string.popup_profile_delete)};
                        additionalList = new ArrayList<>(Arrays.asList(strArray));
                    } else {
                        strArray = new String[] {getString(R.string.popup_contents_more_contest),
                                getString(R.string.popup_contents_more_download),
                                getString(R.string.popup_contents_more_scrap),
                                getString(R.string.popup_contents_more_share),
                                getString(R.string.popup_contents_more_report)};
                        additionalList = new ArrayList<>(Arrays.asList(strArray));
                    }

                    menuDialog = new ListDialog(ImageDetailActivity.this, getString(R.string.popup_title_notice), additionalList, new StringSelectListener() {
                        @Override
                        public void onSelectNo() {

                        }

                        @Override
                        public void onSelectYes(String text) {
                            // The contest menu has no titled-download entry; its download always
                            // sends "type_download_no_title".
                            if(text.equals(getString(R.string.popup_contents_more_contest))) {
                                if(currentUser != null) {
                                    new TicketOpenDialog(ImageDetailActivity.this, new StringSelectListener() {
                                        @Override
                                        public void onSelectNo() {

                                        }

                                        @Override
                                        public void onSelectYes(String type) {
                                            if(type.equals("opening")) {
                                                Intent intent = new Intent(ImageDetailActivity.this, OpeningContentDialogActivity.class);
                                                intent.putExtra("type", "opening");
                                                intent.putExtra("imagePath",awardContent.getPostImageUrl());
                                                startActivity(intent);
                                            }
                                        }
                                    }).show();
                                } else {
                                    openLogin();
                                }
                            } else if(text.equals(getString(R.string.popup_contents_more_download))) {
                                Intent intent = new Intent(ImageDetailActivity.this, ShareActivity.class);
                                intent.putExtra("content", awardContent);
                                intent.putExtra("type", "type_download_no_title");
                                startActivity(intent);
                                overridePendingTransition(0, 0);
                            } else if(text.equals(getString(R.string.popup_contents_more_scrap))) {
                                if(AccountManager.getCurrentUser() != null) {
                                    scrapPost(awardContent.getId());
                                } else {
                                    openLogin();
                                }
                            } else if(text.equals(getString(R.string.popup_contents_more_share))) {
                                Intent intent = new Intent(ImageDetailActivity.this, ShareActivity.class);
                                intent.putExtra("content", awardContent);
                                intent.putExtra("type", "type_share_content");
                                startActivity(intent);
                                overridePendingTransition(0, 0);
                            } else if(text.equals(getString(R.string.popup_contents_more_report))) {
                                if(currentUser != null) {
                                    Intent intent = new Intent(ImageDetailActivity.this, ReportDialogActivity.class);
                                    intent.putExtra("contentId", awardContent.getId());
                                    // Contest reports are sent with type "award", the same as the
                                    // award menu.
                                    intent.putExtra("type", "award");
                                    intent.putExtra("title", getString(R.string.popup_contents_more_report));
                                    intent.putExtra("btnText", getString(R.string.popup_btn_report));
                                    startActivity(intent);
                                } else {
                                    openLogin();
                                }
                            } else if(text.equals(getString(R.string.popup_profile_delete))) {
                                showProgressDialog(ImageDetailActivity.this);
                                // Same delete flow as the award menu: success sets RESULT_OK and
                                // finishes, and errors 404, 403 and 500 get toasts.
                                ContentApi.removeContent(ImageDetailActivity.this, awardContent.getId(), new ResponseCallback<Boolean>() {
                                    @Override
                                    public void onResponse(Boolean response) {
                                        hideProgressDialog();
                                        String message = getString(R.string.popup_write_delete_toast);
                                        showToast(message, Toast.LENGTH_SHORT);
                                        setResult(RESULT_OK);
                                        finish();
                                    }

                                    @Override
                                    public void onException(int statusCode, Exception e) {
                                        hideProgressDialog();
                                        String errorMessage = "";
                                        switch (statusCode) {
                                            case 404: // not exist content
                                                errorMessage = getString(R.string.error_not_exist_content);
                                                break;
                                            case 403: // not exist delete authority
                                                errorMessage = getString(R.string.not_exist_delete_authority);
                                                break;
                                            case 500: // internal error
                                                errorMessage = getString(R.string.error_and_retry_toast);
                                                break;
                                            default:
                                                return;
                                        }
                                        showToast(errorMessage, Toast.LENGTH_SHORT);
                                    }
                                });
                            }
                        }
                    });
                } else if(type.equals("factory")) {
                    // The factory menu has four fixed entries, with no scrap or delete.
                    strArray = new String[] {getString(R.string.popup_contents_more_contest),
                            getString(R.string.popup_contents_more_download),
                            getString(R.string.popup_contents_more_share),
                            getString(R.string.popup_contents_more_report)};
                    ArrayList<String> additionalList = new ArrayList<>(Arrays.asList(strArray));

                    menuDialog = new ListDialog(ImageDetailActivity.this, getString(R.string.popup_title_notice), additionalList, new StringSelectListener() {
                        @Override
                        public void onSelectNo() {

                        }

                        @Override
                        public void onSelectYes(String text) {
                            if(text.equals(getString(R.string.popup_contents_more_contest))) {

                                if(currentUser != null) {
                                    new TicketOpenDialog(ImageDetailActivity.this, new StringSelectListener() {
                                        @Override
                                        public void onSelectNo() {
                                        }

                                        @Override
                                        public void onSelectYes(String type) {
                                            if(type.equals("opening")) {
                                                // For factory content, choosing opening calls the
                                                // API directly instead of launching the opening
                                                // dialog screen.
                                                startAwardWithFactory(contestContent.getId(), false);
                                            }
                                        }
                                    }).show();
                                } else {
                                    openLogin();
                                }
                            } else if(text.equals(getString(R.string.popup_contents_more_download))) {
                                Intent intent = new Intent(ImageDetailActivity.this, ShareActivity.class);
                                // ShareActivity receives the factory item itself under the same
                                // "content" key the other types use.
                                intent.putExtra("content", contestContent);
                                intent.putExtra("type", "type_download_no_title");
                                startActivity(intent);
                                overridePendingTransition(0, 0);
                            } else if(text.equals(getString(R.string.popup_contents_more_share))) {
                                Intent intent = new Intent(ImageDetailActivity.this, ShareActivity.class);
                                intent.putExtra("content", contestContent);
                                intent.putExtra("type","type_share_content");
                                startActivity(intent);
                                overridePendingTransition(0, 0);
                            } else if(text.equals(getString(R.string.popup_contents_more_report))) {
                                if(currentUser != null) {
                                Intent intent = new Intent(ImageDetailActivity.this, ReportDialogActivity.class);
                                intent.putExtra("contentId", contestContent.getId());
                                // Factory reports also use type "award".
                                intent.putExtra("type", "award");
                                intent.putExtra("title", getString(R.string.popup_contents_more_report));
                                intent.putExtra("btnText", getString(R.string.popup_btn_report));
                                startActivity(intent);
                                } else {
                                    openLogin();
                                }
                            }
                        }
                    });
                } else if(type.equals("humor")) {
                    ArrayList<String> additionalList = new ArrayList<>();
                    // isMine is true only for a logged-in user whose id equals the post's author
                    // id.
                    boolean isMine = currentUser != null && communityContent.getAuthorId().equals(currentUser.getId());
                    boolean isAdmin = false;
                    if(communityContent != null) {
                        FeedItem uStats = communityContent;
                        // isAdmin is set when the author nickname equals a fixed three-character
                        // literal; the length test repeats the same condition.
                        if (uStats.getUserNick().equals("운영자")
                                && uStats.getUserNick().length() == 3) isAdmin = true;
                    }
                    // hasImage looks at the content's own image URL, not at imageUrls, so the
                    // share entry follows the post data.
                    boolean hasImage = !TextUtils.isEmpty(communityContent.getImageUrl());
                    // The entries are added in order. For example, another user's post with an
                    // image gives profile, download, share and report; the user's own post without
                    // an image gives download, delete and modify.
                    if(!isMine) additionalList.add(getString(R.string.popup_reply_profile));
                    additionalList.add(getString(R.string.popup_contents_more_simple_download));
                    if(hasImage) additionalList.add(getString(R.string.popup_contents_more_share));
                    if(isMine) {
                        additionalList.add(getString(R.string.popup_write_delete));
                        additionalList.add(getString(R.string.popup_write_modify));
                    }
                    if(!isMine && !isAdmin) additionalList.add(getString(R.string.popup_contents_more_report));

                    menuDialog = new ListDialog(ImageDetailActivity.this, getString(R.string.popup_title_notice), additionalList, new StringSelectListener() {
                        @Override
                        public void onSelectNo() {

                        }

                        @Override
                        public void onSelectYes(String text) {
                            // Branches that only build intent fall through to the startActivity at
                            // the end; branches that start their own screen or make a call return
                            // early.
                            Intent intent = null;
                            if(text.equals(getString(R.string.popup_reply_profile))) {
                                intent = new Intent(ImageDetailActivity.this, MyProfileActivity.class);
                                intent.putExtra("userId", communityContent.getAuthorId());
                            } else if(text.equals(getString(R.string.popup_contents_more_simple_download))) {
                                intent = new Intent(ImageDetailActivity.this, ShareActivity.class);
                                intent.putExtra("content", communityContent);
                                // The current pager page tells ShareActivity which image of the
                                // list is on screen.
                                intent.putExtra("position", mViewPager.getCurrentItem());
                                intent.putExtra("type", "type_download_no_title");
                                startActivity(intent);
                                overridePendingTransition(0, 0);
                                return;
                            } else if(text.equals(getString(R.string.popup_contents_more_share))) {
                                intent = new Intent(ImageDetailActivity.this, ShareActivity.class);
                                intent.putExtra("content", communityContent);
                                intent.putExtra("type", "type_share_content");
                                intent.putExtra("position", mViewPager.getCurrentItem());
                                startActivity(intent);
                                overridePendingTransition(0, 0);
                                return;
                            } else if(text.equals(getString(R.string.popup_write_delete))) {
                                // Ownership is checked again before deleting; a non-owner's choice
                                // does nothing but return.
                                if(currentUser != null && communityContent.getAuthorId().equals(currentUser.getId())) {
                                    showProgressDialog(ImageDetailActivity.this);
                                    ContentApi.deleteHumorCommunity(ImageDetailActivity.this, communityContent.getId(), new ResponseCallback<Boolean>() {
                                        @Override
                                        public void onException(int state, Exception e) {
                                            hideProgressDialog();
                                            String message = "";
                                            switch (state) {
                                                case 500: // internal error
                                                    message = getString(R.string.error_and_retry_toast);
                                                    showToast(message, Toast.LENGTH_SHORT);
                                                    break;
                                            }

                                        }

                                        @Override
                                        public void onResponse(Boolean response) {
                                            hideProgressDialog();
                                            String message = getString(R.string.popup_write_delete_toast);
                                            showToast(message, Toast.LENGTH_SHORT);
                                            Intent intent = new Intent();
                                            // The result intent carries "type" set to "remove" so
                                            // the caller can tell a deletion apart from other
                                            // RESULT_OK returns.
                                            intent.putExtra("type", "remove");
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        }
                                    });
                                }

                                return;
                            } else if(text.equals(getString(R.string.popup_write_modify))) {
                                if(currentUser != null && communityContent.getAuthorId().equals(currentUser.getId())) {
                                    intent = new Intent(ImageDetailActivity.this, CommunityWriteActivity.class);
                                    intent.putExtra("content", communityContent);
                                    intent.putExtra("from", HumorContentActivity.TAG);
                                    // The humor edit screen also receives the content's category,
                                    // which the comm edit below does not send.
                                    intent.putExtra("category", communityContent.getcategoryId());
                                    // Editing is started for a result with request code 1002, on
                                    // the humor board's calls.
                                    startActivityForResult(intent, 1002);
                                }
                                return;
                            } else if(text.equals(getString(R.string.popup_contents_more_report))) {
                                if(currentUser != null) {
                                    intent = new Intent(ImageDetailActivity.this, ReportDialogActivity.class);
                                    intent.putExtra("type", "humor");
                                    intent.putExtra("contentId", communityContent.getId());
                                    intent.putExtra("title", getString(R.string.popup_contents_more_report));
                                    intent.putExtra("btnText", getString(R.string.popup_btn_report));
                                } else {
                                    // A logged-out user is sent to login through the same
                                    // startActivity call at the end.
                                    intent = new Intent(ImageDetailActivity.this, LoginActivity.class);
                                }
                            } else {
                                // Text that matches no entry is ignored.
                                return;
                            }
                            startActivity(intent);
                        }
                    });
                } else if(type.equals("comm")) {
                    ArrayList<String> additionalList = new ArrayList<>();
                    // The comm menu is built exactly like the humor one: profile unless mine,
                    // download, share if the post has an image, delete and modify if mine, report
                    // unless mine or admin.
                    boolean isMine = currentUser != null && communityContent.getAuthorId().equals(currentUser.getId());
                    boolean isAdmin = false;
                    if(communityContent != null) {
                        FeedItem uStats = communityContent;
                        if (uStats.getUserNick().equals("운영자")
                                && uStats.getUserNick().length() == 3) isAdmin = true;
                    }
                    boolean hasImage = !TextUtils.isEmpty(communityContent.getImageUrl());

                    if(!isMine) additionalList.add(getString(R.string.popup_reply_profile));
                    additionalList.add(getString(R.string.popup_contents_more_simple_download));
                    if(hasImage) additionalList.add(getString(R.string.popup_contents_more_share));
                    if(isMine) {
                        additionalList.add(getString(R.string.popup_write_delete));
                        additionalList.add(getString(R.string.popup_write_modify));
                    }
                    if(!isMine && !isAdmin) additionalList.add(getString(R.string.popup_contents_more_report));

                    menuDialog = new ListDialog(ImageDetailActivity.this, getString(R.string.popup_title_notice), additionalList, new StringSelectListener() {
                        @Override
                        public void onSelectNo() {

                        }

                        @Override
                        public void onSelectYes(String text) {
                            Intent intent = null;
                            if(text.equals(getString(R.string.popup_reply_profile))) {
                                intent = new Intent(ImageDetailActivity.this, MyProfileActivity.class);
                                intent.putExtra("userId", communityContent.getAuthorId());
                            } else if(text.equals(getString(R.string.popup_contents_more_simple_download))) {
                                intent = new Intent(ImageDetailActivity.this, ShareActivity.class);
                                intent.putExtra("content", communityContent);
                                intent.putExtra("position", mViewPager.getCurrentItem());
                                intent.putExtra("type", "type_download_no_title");
                                startActivity(intent);
                                overridePendingTransition(0, 0);
                                return;
                            } else if(text.equals(getString(R.string.popup_contents_more_share))) {
                                intent = new Intent(ImageDetailActivity.this, ShareActivity.class);
                                intent.putExtra("content", communityContent);
                                intent.putExtra("type", "type_share_content");
                                intent.putExtra("position", mViewPager.getCurrentItem());
                                startActivity(intent);
                                overridePendingTransition(0, 0);
                                return;
                            } else if(text.equals(getString(R.string.popup_write_delete))) {
                                if(currentUser != null && communityContent.getAuthorId().equals(currentUser.getId())) {
                                    showProgressDialog(ImageDetailActivity.this);
                                    // Comm posts are deleted with deleteCommunity instead of the
                                    // humor call; the result handling is the same.
                                    ContentApi.deleteCommunity(ImageDetailActivity.this, communityContent.getId(), new ResponseCallback<Boolean>() {
                                        @Override
                                        public void onException(int state, Exception e) {
                                            hideProgressDialog();
                                            String message = "";
                                            switch (state) {
                                                case 500: // internal error
                                                    message = getString(R.string.error_and_retry_toast);
                                                    showToast(message, Toast.LENGTH_SHORT);
                                                    break;
                                            }

                                        }

                                        @Override
                                        public void onResponse(Boolean response) {
                                            hideProgressDialog();
                                            String message = getString(R.string.popup_write_delete_toast);
                                            showToast(message, Toast.LENGTH_SHORT);
                                            Intent intent = new Intent();
                                            intent.putExtra("type", "remove");
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        }
                                    });
                                }
                                return;
                            } else if(text.equals(getString(R.string.popup_write_modify))) {
                                if(currentUser != null && communityContent.getAuthorId().equals(currentUser.getId())) {
                                    intent = new Intent(ImageDetailActivity.this, CommunityWriteActivity.class);
                                    intent.putExtra("content", communityContent);
                                    // The edit screen is told it came from the community content
                                    // screen, and no category is passed.
                                    intent.putExtra("from", CommContentActivity.TAG);
                                    startActivityForResult(intent, 1002);
                                }
                                return;
                            } else if(text.equals(getString(R.string.popup_contents_more_report))) {
                                if(currentUser != null) {
                                    intent = new Intent(ImageDetailActivity.this, ReportDialogActivity.class);
                                    // Community reports carry type "community".
                                    intent.putExtra("type", "community");
                                    intent.putExtra("contentId", communityContent.getId());
                                    intent.putExtra("title", getString(R.string.popup_contents_more_report));
                                    intent.putExtra("btnText", getString(R.string.popup_btn_report));
                                } else {
                                    intent = new Intent(ImageDetailActivity.this, LoginActivity.class);
                                }
                            } else {
                                return;
                            }
                            startActivity(intent);
                        }
                    });
                } else {
                    // Any other type, including "profile" and a type missing from the chain,
                    // leaves without showing a menu.
                    return;
                }
                menuDialog.show();
                break;
            case R.id.btn_download:
                // The first non-null content field wins: award or contest Post, then factory item,
                // then community item. Only community content passes the pager position and uses
                // the untitled download type.
                intent = new Intent(ImageDetailActivity.this, ShareActivity.class);
                if(awardContent != null) {
                    intent.putExtra("content", awardContent);
                    intent.putExtra("type", "type_downlaod_title");
                } else if(contestContent != null){
                    intent.putExtra("content", contestContent);
                    intent.putExtra("type", "type_downlaod_title");
                } else if(communityContent != null) {
                    intent.putExtra("content", communityContent);
                    intent.putExtra("position", mViewPager.getCurrentItem());
                    intent.putExtra("type", "type_download_no_title");
                }
                // In profile mode none of the content fields is set, so the intent would carry no
                // content; that mode hides this button.
                startActivity(intent);
                overridePendingTransition(0, 0);
                break;
            case R.id.btn_opening:
                // This button is visible only for factory or an unset type, and it opens through
                // the API with contestContent's id.
                if(currentUser != null) {
                    new TicketOpenDialog(ImageDetailActivity.this, new StringSelectListener() {
                        @Override
                        public void onSelectNo() {

                        }

                        @Override
                        public void onSelectYes(String type) {
                            if(type.equals("opening")) {
                                startAwardWithFactory(contestContent.getId(), false);
                            }
                        }
                    }).show();
                } else {
                    openLogin();
                }
                break;
            case R.id.sns_layout:
                // Uses the same priority as download, and the "type" extra is always
                // "type_share_content". Community content also passes the current page so the
                // shown image is shared.
                intent = new Intent(ImageDetailActivity.this, ShareActivity.class);
                if(awardContent != null) {
                    intent.putExtra("content", awardContent);
                } else if(contestContent != null){
                    intent.putExtra("content", contestContent);
                } else if(communityContent != null) {
                    intent.putExtra("content", communityContent);
                    intent.putExtra("position", mViewPager.getCurrentItem());
                }
                intent.putExtra("type", "type_share_content");
                startActivity(intent);
                overridePendingTransition(0, 0);
                break;

        }
    }
}
