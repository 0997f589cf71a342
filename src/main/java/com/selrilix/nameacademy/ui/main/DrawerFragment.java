/*
 * Fills the navigation drawer with search, profile or sign-in, attendance stamps, menu rows and
 * social links. onCreateView looks up the views and attaches one shared click listener that opens
 * an activity, shows a dialog or starts an attendance or invite request, then usually closes the
 * drawer. onResume rereads the current account from AccountManager, switches between the profile
 * and sign-in sections, and loads the attendance count that updateStamps paints. drawerLayout and
 * mUser are static so the static open, close and query helpers can use them, which means
 * onCreateView must have run before any of those helpers is called.
 */
package com.selrilix.nameacademy.ui.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.AccountManager;
import com.selrilix.nameacademy.api.ContentApi;
import com.selrilix.nameacademy.api.PushManager;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.model.UserStats;
import com.selrilix.nameacademy.ui.account.LoginActivity;
import com.selrilix.nameacademy.ui.base.BaseFragment;
import com.selrilix.nameacademy.ui.common.AttendInfoDialog;
import com.selrilix.nameacademy.ui.common.InfoDialog;
import com.selrilix.nameacademy.ui.common.SearchActivity;
import com.selrilix.nameacademy.ui.common.SuggestActivity;
import com.selrilix.nameacademy.ui.mypage.MyProfileActivity;
import com.selrilix.nameacademy.ui.mypage.MyScrapActivity;
import com.selrilix.nameacademy.ui.notice.NoticeActivity;
import com.selrilix.nameacademy.ui.setting.SettingActivity;
import com.kakao.kakaolink.v2.KakaoLinkCallback;
import com.kakao.kakaolink.v2.KakaoLinkResponse;
import com.kakao.kakaolink.v2.KakaoLinkService;
import com.kakao.network.ErrorResult;
import com.tapjoy.Tapjoy;

public class DrawerFragment extends BaseFragment {
    @SuppressWarnings("unused")
    private static final String TAG19 = "DrawerFragment";

    /**
     * Static so the static helpers can reach it; it is assigned only in onCreateView from the host
     * activity, so DrawerOpen, DrawerClose and isOpenDrawer depend on that having run first.
     */
    private static DrawerLayout drawerLayout;

    public static void DrawerClose() {
        drawerLayout.closeDrawers();
    }

    /**
     * Besides opening the start-side drawer, rereads the account so the click listener sees the
     * current sign-in state while the drawer is visible.
     */
    public static void DrawerOpen() {
        drawerLayout.openDrawer(Gravity.START);
        mUser = AccountManager.getCurrentUser();
    }

    private EditText searchEditText;
    private ImageView searchImageView;
    private ViewGroup myInfoLayout;
    private ImageView myProfileImageView;
    private ImageView symbolImageView;
    private TextView nicknameTextView;
    private TextView dripTextView;
    private ViewGroup signinLayout;
    private ViewGroup stmap1Layout;
    private ViewGroup stmap2Layout;
    private ViewGroup stmap3Layout;
    private ViewGroup stmap4Layout;
    private ViewGroup stmap5Layout;
    private ViewGroup stmap6Layout;
    private ViewGroup stmap7Layout;
    private TextView attendTextView;
    private TextView attendInfoTextView;
    private ViewGroup noticeLayout;
    private ViewGroup scrapeLayout;
    private ViewGroup inviteLayout;
    private ViewGroup suggestLayout;
    private ViewGroup setLayout;

    private ImageView newNoticeImageView;

    /**
     * Shared static copy of the signed-in user, refreshed by DrawerOpen and onResume; null means
     * signed out, which sends attendance and scrap taps to the login screen instead.
     */
    public static UserStats mUser;

    private String kakaoScheme = "exampleapp://kakao/";

    /**
     * One listener serves every drawer row: it matches the tapped view by identity against the
     * stored fields, builds an intent, and the common tail starts that intent and closes the
     * drawer; branches that return early skip both steps.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            Intent intent = null;
            if (v == searchImageView) {
                // Checks the trimmed length but sends the untrimmed text; for example " a " trims
                // to "a", length 1, so it toasts and the drawer stays open, while " ab " passes
                // and is sent with its spaces.
                if (searchEditText.getText().toString().trim().length() < 2){
                    showToast(getString(R.string.drawer_search_2_toast), Toast.LENGTH_SHORT);
                    return;
                }
                intent = new Intent(getContext(), SearchActivity.class);
                intent.putExtra("searchWord", searchEditText.getText().toString());
            } else if (v == myInfoLayout) {
                intent = new Intent(getContext(), MyProfileActivity.class);
                intent.putExtra("userId", mUser.getId());
            } else if (v == signinLayout) {
                intent = new Intent(getContext(), LoginActivity.class);
            } else if (v == attendTextView) {
                if (mUser != null) {
                    // Selected means already attended today, as set by loadAttendance or a
                    // successful request, so repeat taps send nothing.
                    if (!attendTextView.isSelected()) {
                        requestAttendance();
                    }
                    return;
                } else {
                    intent = new Intent(getContext(), LoginActivity.class);
                }
            } else if (v == attendInfoTextView) {
                InfoDialog dialog = new InfoDialog(getContext(), getString(R.string.popup_title_notice), getString(R.string.popup_drawer_stamp_guide), getString(R.string.popup_btn_ok));
                dialog.show();
                return;
            } else if (v == noticeLayout) {
                intent = new Intent(getContext(), NoticeActivity.class);
            } else if (v == scrapeLayout) {
                if (mUser == null)
                    intent = new Intent(getContext(), LoginActivity.class);
                else
                    intent = new Intent(getContext(), MyScrapActivity.class);
            } else if (v == inviteLayout) {
                // Invite starts no activity of its own, so it closes the drawer here instead of
                // reaching the common tail.
                Tapjoy.trackEvent("Content", "ShareKakao", "DrawerInvite", null);
                sendKakaoInvite();
                drawerLayout.closeDrawers();
                return;
            } else if (v == suggestLayout) {
                intent = new Intent(getContext(), SuggestActivity.class);
            } else if (v == setLayout) {
                intent = new Intent(getContext(), SettingActivity.class);
            } else {
                return;
            }
            getContext().startActivity(intent);
            drawerLayout.closeDrawers();
        }
    };

    /**
     * Selects the first stampCount of six stamp views and clears the rest; for example 3 selects
     * stamps 1 to 3 and clears 4 to 6. Both 0 and 7 clear all six, so a finished cycle starts
     * empty again. Any other value returns early and touches no stamp.
     */
    private void updateStamps(int stampCount) {
        if (stampCount == 1) {
            stmap1Layout.setSelected(true);
            stmap2Layout.setSelected(false);
            stmap3Layout.setSelected(false);
            stmap4Layout.setSelected(false);
            stmap5Layout.setSelected(false);
            stmap6Layout.setSelected(false);

        } else if (stampCount == 2) {
            stmap1Layout.setSelected(true);
            stmap2Layout.setSelected(true);
            stmap3Layout.setSelected(false);
            stmap4Layout.setSelected(false);
            stmap5Layout.setSelected(false);
            stmap6Layout.setSelected(false);

        } else if (stampCount == 3) {
            stmap1Layout.setSelected(true);
            stmap2Layout.setSelected(true);
            stmap3Layout.setSelected(true);
            stmap4Layout.setSelected(false);
            stmap5Layout.setSelected(false);
            stmap6Layout.setSelected(false);

        } else if (stampCount == 4) {
            stmap1Layout.setSelected(true);
            stmap2Layout.setSelected(true);
            stmap3Layout.setSelected(true);
            stmap4Layout.setSelected(true);
            stmap5Layout.setSelected(false);
            stmap6Layout.setSelected(false);

        } else if (stampCount == 5) {
            stmap1Layout.setSelected(true);
            stmap2Layout.setSelected(true);
            stmap3Layout.setSelected(true);
            stmap4Layout.setSelected(true);
            stmap5Layout.setSelected(true);
            stmap6Layout.setSelected(false);
        } else if (stampCount == 6) {
            stmap1Layout.setSelected(true);
            stmap2Layout.setSelected(true);
            stmap3Layout.setSelected(true);
            stmap4Layout.setSelected(true);
            stmap5Layout.setSelected(true);
            stmap6Layout.setSelected(true);

        } else if (stampCount == 7 || stampCount == 0) {
            stmap1Layout.setSelected(false);
            stmap2Layout.setSelected(false);
            stmap3Layout.setSelected(false);
            stmap4Layout.setSelected(false);
            stmap5Layout.setSelected(false);
            stmap6Layout.setSelected(false);
        } else
            return;
        // Reached only for counts 0 to 7, and the seventh stamp is cleared in every one of them.
        stmap7Layout.setSelected(false);
    }

    /**
     * Fetches the server's stamp count and paints it; the progress dialog is hidden on both paths,
     * and on failure the stamps keep whatever state they had.
     */
    private void loadAttendance() {
        showProgressDialog(getContext());
        ContentApi.getAttendanceInfo(new ResponseCallback<Integer>() {
            @Override
            public void onException(int code, Exception e) {
                hideProgressDialog();
            }

            @Override
            public void onResponse(Integer response) {
                hideProgressDialog();

                updateStamps(response);

                  // The button's selected state follows AccountManager.getAttedanceDate() alone
                  // for the "already attended" look.
                  attendTextView.setSelected(AccountManager.getAttedanceDate());
            }
        });
    }


    /**
     * Does nothing when no user is signed in. On success the server answers with the new stamp
     * count, which replaces the painted stamps.
     */
    private void requestAttendance() {

        if (AccountManager.getCurrentUser() != null) {
            showProgressDialog(getContext());
            ContentApi.setAttendanceInfo(getContext(), new ResponseCallback<Integer>() {
                @Override
                public void onException(int code, Exception e) {
                    hideProgressDialog();

                    // Only 403 gets handling: a toast and the login screen. Every other failure
                    // code just hides the progress dialog.
                    switch (code) {
                        case 403:
                            //재로그인 해야함
                            showToast(getString(R.string.login_validdate), Toast.LENGTH_SHORT);

                            Intent intent = new Intent(getContext(), LoginActivity.class);
                            startActivity(intent);

                            break;
                    }
                }

                @Override
                public void onResponse(Integer response) {
                    hideProgressDialog();

                    // A count of 7 means the cycle is complete: the reward dialog is shown, and
                    // updateStamps then clears all six stamps.
                    if (response == 7) {
                        AttendInfoDialog dialog = new AttendInfoDialog(getContext());
                        dialog.show();
                    }

                    updateStamps(response);

                    // Marks attendance both on the button and in AccountManager, so a later
                    // loadAttendance, which takes the button state from AccountManager, keeps
                    // showing it as done.
                    attendTextView.setSelected(true);

                    AccountManager.setAttendanceDate();
                }
            });
        }
    }

    /**
     * Sends a custom message template through the KakaoLink service; only failure gives the user
     * feedback, a toast with the service's error message, and success is passed straight to the
     * base callback.
     */
    private void sendKakaoInvite() {
        KakaoLinkService.getInstance().sendCustom(getContext(), "YOUR_KAKAO_TEMPLATE_ID", null, new KakaoLinkCallback() {
            @Override
            public void onFailure(final ErrorResult errorResult) {
                super.onFailure(errorResult);

                showToast(errorResult.getErrorMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(final KakaoLinkResponse result) {
                super.onSuccess(result);
            }
        });
    }

    /**
     * Reports only the start-side drawer and carries the same requirement that onCreateView has
     * set drawerLayout.
     */
    public static boolean isOpenDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.START))
            return true;
        else
            return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drawer, container, false);

        // Binding wires only the three social buttons to onSnsClick through the generated binding
        // class; every other view is looked up by hand below.
        ButterKnife.bind(this, view);

        // The DrawerLayout belongs to the host activity's layout rather than this fragment's view,
        // so it is found through getActivity.
        drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawerLayout);

        searchEditText = (EditText) view.findViewById(R.id.search_edittext);
        searchImageView = (ImageView) view.findViewById(R.id.search_imageview);
        searchImageView.setOnClickListener(clickListener);
        myInfoLayout = (ViewGroup) view.findViewById(R.id.my_info_layout);
        myInfoLayout.setOnClickListener(clickListener);
        myProfileImageView = (ImageView) view.findViewById(R.id.my_profile_imageview);
        symbolImageView = (ImageView) view.findViewById(R.id.symbol_imageview);
        nicknameTextView = (TextView) view.findViewById(R.id.nickname_textview);
        dripTextView = (TextView) view.findViewById(R.id.drip_textview);
        signinLayout = (ViewGroup) view.findViewById(R.id.signin_layout);
        signinLayout.setOnClickListener(clickListener);
        stmap1Layout = (ViewGroup) view.findViewById(R.id.stmap1_layout);
        stmap2Layout = (ViewGroup) view.findViewById(R.id.stmap2_layout);
        stmap3Layout = (ViewGroup) view.findViewById(R.id.stmap3_layout);
        stmap4Layout = (ViewGroup) view.findViewById(R.id.stmap4_layout);
        stmap5Layout = (ViewGroup) view.findViewById(R.id.stmap5_layout);
        stmap6Layout = (ViewGroup) view.findViewById(R.id.stmap6_layout);
        stmap7Layout = (ViewGroup) view.findViewById(R.id.stmap7_layout);

        attendTextView = (TextView) view.findViewById(R.id.attend_textview);
        attendTextView.setOnClickListener(clickListener);
        attendInfoTextView = (TextView) view.findViewById(R.id.attend_info_textview);
        attendInfoTextView.setText(Html.fromHtml(getString(R.string.drawer_stamp_guide)));
        attendInfoTextView.setOnClickListener(clickListener);
        noticeLayout = (ViewGroup) view.findViewById(R.id.notice_layout);
        noticeLayout.setOnClickListener(clickListener);
        scrapeLayout = (ViewGroup) view.findViewById(R.id.scrape_layout);
        scrapeLayout.setOnClickListener(clickListener);
        inviteLayout = (ViewGroup) view.findViewById(R.id.invite_layout);
        inviteLayout.setOnClickListener(clickListener);
        suggestLayout = (ViewGroup) view.findViewById(R.id.suggest_layout);
        suggestLayout.setOnClickListener(clickListener);
        // This row's click listener is attached in onResume rather than here like the others.
        setLayout = (ViewGroup) view.findViewById(R.id.set_layout);

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {

                // Only the keyboard's search action is consumed; other actions return false so the
                // editor handles them. Unlike the search icon, this path leaves the drawer open.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchEditText.getText().toString().trim().length() < 2){
                        showToast(getString(R.string.drawer_search_2_toast), Toast.LENGTH_SHORT);
                        return true;
                    }
                    Intent intent = new Intent(getContext(), SearchActivity.class);
                    intent.putExtra("searchWord", searchEditText.getText().toString());
                    getContext().startActivity(intent);
                    return true;
                }
                return false;
            }
        });

        newNoticeImageView = (ImageView) view.findViewById(R.id.new_notice_image_view);
        // The badge shows until the preference flag becomes true; the false default makes it
        // visible on first launch, and setNewNoticeVisibility can change it later.
        newNoticeImageView.setVisibility(PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("IS_LATEST_NOTICE_SEEN_KEY", false) ? View.GONE : View.VISIBLE);

        return view;
    }

    /**
     * For each social button, opens the installed app through its app URI, or the web URI in a
     * browser when the app's package is not installed.
     */
    @OnClick({R.id.fragment_drawer_facebook_image_view, R.id.fragment_drawer_instagram_image_view, R.id.fragment_drawer_youtube_image_view})
    void onSnsClick(View view) {
        Uri appUri = null, webUri = null;
        String appPackageName = null;

        PackageManager packageManager = null;
        try {
            packageManager = getContext().getPackageManager();
        } catch(NullPointerException e) {
            // getContext() may be null once the fragment is detached
            return;
        }

        switch (view.getId()) {
            case R.id.fragment_drawer_facebook_image_view:
                appPackageName = "com.facebook.katana";
                appUri = Uri.parse("fb://page/000000000000000");
                webUri = Uri.parse("https://www.facebook.com/000000000000000");
                break;
            case R.id.fragment_drawer_instagram_image_view:
                appPackageName = "com.instagram.android";
                appUri = Uri.parse("https://instagram.com/_u/example_page"); // instagram
                webUri = Uri.parse("https://instagram.com/example_page");
                break;
            case R.id.fragment_drawer_youtube_image_view:
                appPackageName = "com.google.android.youtube";
                appUri = Uri.parse("https://www.youtube.com/channel/UC0000000000000000000000");
                webUri = Uri.parse("https://www.youtube.com/channel/UC0000000000000000000000");
                break;
        }

        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that
            // exception alone chooses the web fallback.
            packageManager.getPackageInfo(appPackageName, PackageManager.GET_ACTIVITIES);
            startActivity(new Intent(Intent.ACTION_VIEW, appUri));
        } catch (PackageManager.NameNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, webUri));
            return;
        }
    }

    /**
     * Runs on every return to the fragment: clears the search box, rereads the account, and
     * switches between the profile and sign-in sections.
     */
    @Override
    public void onResume() {
        super.onResume();
        searchEditText.setText("");
        setLayout.setOnClickListener(clickListener);
        mUser = AccountManager.getCurrentUser();

        if (mUser == null) {
            myInfoLayout.setVisibility(View.GONE);
            signinLayout.setVisibility(View.VISIBLE);

        } else {
            // For a signed-in user, push registration and the attendance reload repeat on every
            // resume.
            PushManager.setUserId(mUser.getId());
            loadAttendance();

            myInfoLayout.setVisibility(View.VISIBLE);
            signinLayout.setVisibility(View.GONE);

            RequestOptions options = new RequestOptions();
            // Grey placeholder while loading, default profile picture if the load fails.
            options.placeholder(R.color.colorCECECE).centerCrop().error(R.drawable.img_profile_default);

            Glide.with(getContext()).load(mUser.getImageUrl()).apply(options).into(myProfileImageView);

            // User classes 0 to 5 map to six badges; any other value leaves the badge image
            // unchanged.
            if (mUser.getUserClass() == 0)
                Glide.with(getContext()).load(R.drawable.badge_skull).into(symbolImageView);
            else if (mUser.getUserClass() == 1)
                Glide.with(getContext()).load(R.drawable.badge_bronze).into(symbolImageView);
            else if (mUser.getUserClass() == 2)
                Glide.with(getContext()).load(R.drawable.badge_silver).into(symbolImageView);
            else if (mUser.getUserClass() == 3)
                Glide.with(getContext()).load(R.drawable.badge_gold).into(symbolImageView);
            else if (mUser.getUserClass() == 4)
                Glide.with(getContext()).load(R.drawable.badge_pla).into(symbolImageView);
            else if (mUser.getUserClass() == 5)
                Glide.with(getContext()).load(R.drawable.badge_dia).into(symbolImageView);

            nicknameTextView.setText(mUser.getNick());
            dripTextView.setText(mUser.getDrip());
        }
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setNewNoticeVisibility(int visibility) {
        newNoticeImageView.setVisibility(visibility);
    }
}
