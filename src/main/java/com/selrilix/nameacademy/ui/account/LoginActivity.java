/*
 * Signs a user in through Facebook, Kakao, Naver or Google and sends the provider's user id to the
 * app's account service. A button click sets loginType and starts that provider's flow. Provider
 * results come back through SDK callbacks or onActivityResult, and each path that gets an id ends
 * in signInWithId. That method passes loginType and the id to AccountManager. It then opens
 * MainActivity on success, or SnsSignUpActivity for most error codes so the user can register.
 * loginType is the shared state that decides which SDK gets activity results and which provider
 * the server is told about.
 */
package com.selrilix.nameacademy.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.AccountManager;
import com.selrilix.nameacademy.api.ApiClient;
import com.selrilix.nameacademy.api.AuthService;
import com.selrilix.nameacademy.api.PushManager;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.api.RetrofitClient;
import com.selrilix.nameacademy.model.LoginResponse;
import com.selrilix.nameacademy.model.UserStats;
import com.selrilix.nameacademy.ui.base.BaseActivity;
import com.selrilix.nameacademy.ui.main.MainActivity;
import com.kakao.auth.AuthType;
import com.kakao.auth.ISessionCallback;
import com.kakao.auth.Session;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.MeResponseCallback;
import com.kakao.usermgmt.response.model.UserProfile;
import com.kakao.util.exception.KakaoException;
import com.nhn.android.naverlogin.OAuthLogin;
import com.nhn.android.naverlogin.OAuthLoginHandler;
import com.nhn.android.naverlogin.data.OAuthErrorCode;
import com.tapjoy.Tapjoy;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.lang.ref.WeakReference;
import java.util.Arrays;

/**
 * 로그인 액티비티
 */
public class LoginActivity extends BaseActivity {
    private static final String TAG3 = LoginActivity.class.getSimpleName();
    /**
     * Request code for the Google sign-in intent; onActivityResult matches on it to know a result
     * belongs to Google.
     */
    private static final int RC_SIGN_IN = 1111;
    /**
     * Created lazily on the first Facebook click and reset to null after each success, cancel or
     * error, so the next click registers a fresh callback.
     */
    private CallbackManager callbackManager;
    private OAuthLogin naverOAuthLogin = OAuthLogin.getInstance();
    /**
     * These three strings are injected by ButterKnife.bind from resources and must be set before
     * naverOAuthLogin.init reads them in onCreate.
     */
    @BindString(R.string.naver_oauth_client_id)
    String naverOAuthClientId;
    @BindString(R.string.naver_oauth_client_secret)
    String naverOAuthClientSecret;
    @BindString(R.string.naver_oauth_client_name)
    String naverOAuthClientName;

    private GoogleSignInClient googleSignInClient;
    /**
     * Naver access token from the latest successful Naver login, replaced by a refreshed token
     * when the expiry check below triggers.
     */
    private String accessToken;
    /**
     * Provider key set on each button click: "facebook", "kakao", "naver" or "google". It stays
     * null until the first click, and while null onActivityResult forwards nothing to Kakao or
     * Facebook.
     */
    private String loginType = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must come before the Naver init below, because it injects the client id, secret
        // and name strings that init reads.
        ButterKnife.bind(this);
        // 네이버 아이디로 로그인 초기화
        naverOAuthLogin.init(this, naverOAuthClientId, naverOAuthClientSecret, naverOAuthClientName);
        // Google sign-in asks for the email scope on top of the default sign-in options.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        googleSignInClient = GoogleSignIn.getClient(this, gso);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Kakao and Facebook both deliver their login results through this callback, so the result
        // is routed to whichever SDK started the current login.
        if (loginType != null) {
            switch (loginType) {
                case "kakao":
                    Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data);
                    break;
                case "facebook":
                    if (callbackManager != null)
                        callbackManager.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
        // Google is matched by request code rather than by loginType, so its result is handled
        // whatever loginType holds.
        if (requestCode == RC_SIGN_IN) {
            switch (resultCode) {
                case Activity.RESULT_OK:    //정상 실행
                // A cancelled result is parsed too; if it carries no account, getResult throws
                // ApiException and the catch branch signs out.
                case Activity.RESULT_CANCELED:  // 취소
                    // The Task returned from this call is always completed, no need to attach
                    // a listener.
                    Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                    try {
                        GoogleSignInAccount account = task.getResult(ApiException.class);

                        String id = account.getId();
                        signInWithId(id);
                        // Signing out right after the id is read leaves the Google client without
                        // a signed-in account; the server login carries on in signInWithId.
                        googleSignInClient.signOut();
                    } catch (ApiException e) {
                        googleSignInClient.signOut();
                    }
                    break;
                case GoogleSignInStatusCodes.SIGN_IN_FAILED:
                    break;
                case GoogleSignInStatusCodes.SIGN_IN_CANCELLED:
                    googleSignInClient.signOut();
                    break;
            }
        }
    }

    @OnClick({R.id.btn_back, R.id.facebookLoginText, R.id.kakaoLoginText, R.id.naverLoginText, R.id.googleLoginText})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.facebookLoginText:
                Tapjoy.trackEvent("SignUp/Login", "SNS", "Facebook", null);
                loginType = "facebook";
                loginWithFacebook();
                break;
            case R.id.kakaoLoginText:
                Tapjoy.trackEvent("SignUp/Login", "SNS", "Kakao", null);
                loginType = "kakao";
                loginWithKakao();
                break;
            case R.id.naverLoginText:
                Tapjoy.trackEvent("SignUp/Login", "SNS", "Naver", null);
                loginType = "naver";
                loginWithNaver();
                break;
            case R.id.googleLoginText:
                Tapjoy.trackEvent("SignUp/Login", "SNS", "Google", null);
                loginType = "google";
                loginWithGoogle();
                break;
        }
    }

    /**
     * 네이버 로그인 인증의 결과를 처리(경과)하는 핸들러
     */
    static class LoginHandler extends OAuthLoginHandler {
        /**
         * Weak reference, so a pending Naver callback does not by itself keep the activity
         * reachable.
         */
        private final WeakReference<LoginActivity> activityRef;

        LoginHandler(LoginActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run(boolean success) {
            // Packs the success flag into a Message bundle under the key "boolean";
            // handleNaverLoginResult reads it back with false as the default.
            Bundle bundle = new Bundle();
            bundle.putBoolean("boolean", success);
            Message msg = new Message();
            msg.setData(bundle);
            activityRef.get().handleNaverLoginResult(msg);
        }
    }

    private void handleNaverLoginResult(Message msg) {
        if (msg.getData().getBoolean("boolean", false)) {    // if success
            accessToken = naverOAuthLogin.getAccessToken(this);
            String refreshToken = naverOAuthLogin.getRefreshToken(this);
            long expiresAt = naverOAuthLogin.getExpiresAt(this);
            String tokenType = naverOAuthLogin.getTokenType(this);
            if (expiresAt < 60) {
                accessToken = naverOAuthLogin.refreshAccessToken(this);
            }

            // The Naver profile service base URL comes from the "naver_api_url" property, with the
            // naver_api_url string resource passed as the default value.
            AuthService service = RetrofitClient.getClient(ApiClient.getProperty(ApiClient.getContext(), "naver_api_url", getString(R.string.naver_api_url))).create(AuthService.class);
            // Authorization value is the token type and token joined by one space, e.g. type
            // "bearer" and token "abc" give "bearer abc".
            String token = tokenType + " " + accessToken;

            Call<LoginResponse> loginResponseCall = service.getProfile(token);
            loginResponseCall.enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    // The Naver user id in the profile body becomes the login id passed to
                    // signInWithId.
                    String id = response.body().response.id;
                    signInWithId(id);
                }

                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                }
            });
        } else {    // if fail
            // Only user-cancel and connection errors show a toast; any other Naver error code ends
            // with no message.
            String errorCode = naverOAuthLogin.getLastErrorCode(this).getCode();
            String errorDesc = naverOAuthLogin.getLastErrorDesc(this);
            if (errorCode.equals(OAuthErrorCode.CLIENT_USER_CANCEL.getCode())) {
                Toast.makeText(LoginActivity.this, "다시 시도해주세요.", Toast.LENGTH_SHORT).show();
            } else if (errorCode.equals(OAuthErrorCode.CLIENT_ERROR_CONNECTION_ERROR.getCode())) {
                Toast.makeText(LoginActivity.this, "요청 가능한 시간이 초과됐습니다.", Toast.LENGTH_SHORT).show();
            }
        }
    }


    private void loginWithFacebook() {
        // The callback is registered once per callbackManager; once a result clears it, the next
        // click creates and registers a new one.
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    // The id comes from the access token before the Graph request; the request's
                    // result is only checked for a non-null user object before signing in with
                    // that id.
                    String id = loginResult.getAccessToken().getUserId();
                    showProgressDialog(LoginActivity.this);
                    GraphRequest request = GraphRequest.newMeRequest(
                            loginResult.getAccessToken(),
                            (object, response) -> {
                                if (object != null) {
                                    signInWithId(id);
                                    // Logging out of Facebook and clearing callbackManager once
                                    // the id is sent means every click starts a fresh Facebook
                                    // login.
                                    LoginManager.getInstance().logOut();
                                    callbackManager = null;
                                }
                            });
                    Bundle parameters = new Bundle();
                    parameters.putString("fields", "name, email");
                    request.setParameters(parameters);
                    request.executeAsync();
                }

                @Override
                public void onCancel() {
                    LoginManager.getInstance().logOut();
                    callbackManager = null;
                }

                @Override
                public void onError(FacebookException error) {
                    LoginManager.getInstance().logOut();
                    callbackManager = null;
                }
            });
        }
        // Starts the Facebook login UI; its result arrives in onActivityResult, which forwards it
        // to callbackManager because loginType is "facebook".
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList(
                "public_profile", "email"));
    }

    private void loginWithKakao() {
        // The callback is added before open and removed once the session opens or fails, so
        // callbacks from earlier clicks do not stay registered and fire again.
        ISessionCallback sessionCallback = new ISessionCallback() {

            @Override
            public void onSessionOpened() {
                MeResponseCallback meResponseCallback = new MeResponseCallback() {

                    @Override
                    public void onSessionClosed(ErrorResult errorResult) {

                    }

                    @Override
                    public void onNotSignedUp() {

                    }

                    @Override
                    public void onSuccess(UserProfile result) {
                        // Kakao's numeric user id is turned into a string by concatenation, e.g.
                        // 12345 becomes "12345".
                        String id = "" + result.getId();
                        signInWithId(id);
                    }
                };

                UserManagement.getInstance()
                        .requestMe(meResponseCallback);
                Session.getCurrentSession()
                        .removeCallback(this);
            }

            @Override
            public void onSessionOpenFailed(KakaoException e) {
                Session.getCurrentSession()
                        .removeCallback(this);
            }
        };
        Session.getCurrentSession()
                .addCallback(sessionCallback);
        // Opens the session through KakaoTalk; the outcome reaches this callback after
        // onActivityResult forwards the activity result to Session.
        Session.getCurrentSession()
                .open(AuthType.KAKAO_TALK, this);
    }

    private void loginWithNaver() {
        // The Naver SDK reports back through LoginHandler.run, which hands the outcome to
        // handleNaverLoginResult.
        OAuthLoginHandler loginHandler = new LoginHandler(this);
        naverOAuthLogin.startOauthLoginActivity(this, loginHandler);
    }

    private void loginWithGoogle() {
        Intent signInIntent = googleSignInClient.getSignInIntent();
        // The result returns to onActivityResult under RC_SIGN_IN.
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    private void signInWithId(String id) {
        showProgressDialog(this);
        // The provider id is passed both as the account id and as the password, matching
        // SnsSignUpActivity, which registers with the id as its password.
        AccountManager.SignInAccount(this, loginType, id, id, new ResponseCallback<UserStats>() {
            @Override
            public void onException(int exceptionCode, Exception e) {
                hideProgressDialog();
                // Codes 400 and 429 show an error toast; any other code is treated as an
                // unregistered account and opens SnsSignUpActivity with the provider type and id.
                switch (exceptionCode) {
                    case 400:
                        showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                        break;
                    case 429:
                        showToast(getString(R.string.login_error_signup_block), Toast.LENGTH_SHORT);
                        break;
                    default:
                        Intent intent = new Intent(LoginActivity.this, SnsSignUpActivity.class);
                        intent.putExtra("type", loginType);
                        intent.putExtra("id", id);
                        startActivity(intent);
                }
                // The activity finishes after every error, including the cases that only show a
                // toast.
                finish();
            }

            @Override
            public void onResponse(UserStats user) {
                hideProgressDialog();
                // The user is stored and its id registered for push before MainActivity replaces
                // the whole task, so Back does not return to login.
                AccountManager.setCurrentUser(user);
                PushManager.setUserId(user.getId());
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
    }
}
