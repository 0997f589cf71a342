/*
 * Completes registration for a social login the server did not accept; LoginActivity starts it
 * with the provider type and id as extras. The email and password fields are hidden, so the user
 * supplies only a nickname. The nickname is checked locally before signUp sends it with the
 * provider id to AccountManager. On success the app moves to MainActivity in a new task. On
 * failure a toast explains the error and the screen stays open for another try.
 */
package com.selrilix.nameacademy.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.AccountManager;
import com.selrilix.nameacademy.api.PushManager;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.model.UserStats;
import com.selrilix.nameacademy.ui.base.BaseActivity;
import com.selrilix.nameacademy.ui.main.MainActivity;

/**
 * Sns 계정으로 회원가입시 사용되는 액티비티
 */

public class SnsSignUpActivity extends BaseActivity {
    @BindView(R.id.input_email_edittext)
    EditText mInputEmailEditText;
    @BindView(R.id.input_password_edittext)
    EditText mInputPasswordEditText;
    @BindView(R.id.input_confirm_password_edittext)
    EditText mInputConfirmPasswordEditText;
    @BindView(R.id.input_nickname_edittext)
    EditText mInputNicknameEditText;
    @BindView(R.id.agree_textview)
    TextView mAgreeTextView;

    private final static String TAG = SnsSignUpActivity.class.getSimpleName();
    /**
     * Provider user id and provider key from the launching intent; both are sent to the server at
     * sign-up.
     */
    private String snsId;
    private String snsType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_email);
        ButterKnife.bind(this);
        // Without extras there is no provider id to register, so the screen closes at once.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        snsId = getIntent().getExtras().getString("id");
        snsType = getIntent().getExtras().getString("type");
        // Only the nickname field stays visible; the password is taken from the provider id
        // instead of being typed.
        mInputEmailEditText.setVisibility(View.GONE);
        mInputPasswordEditText.setVisibility(View.GONE);
        mInputConfirmPasswordEditText.setVisibility(View.GONE);
        // The terms text is rendered from HTML markup held in the string resource.
        mAgreeTextView.setText(Html.fromHtml(getString(R.string.signup_terms_txt)));
    }

    @OnClick({R.id.btn_back, R.id.agree_textview, R.id.login_textview})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.agree_textview: {
                Intent intent = new Intent(this, AgreementActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.login_textview:
                String nickName = mInputNicknameEditText.getText().toString().trim();

                String uid = snsId;
                // An empty or missing provider id returns with no message.
                if (TextUtils.isEmpty(uid)) {
                    return;
                }

                if (TextUtils.isEmpty(nickName)) {
                    showToast(getString(R.string.login_error_signup_nickname_empty_toast), Toast.LENGTH_SHORT);
                    return;
                }

                // The nickname must be 2 to 10 characters, each a letter, digit, underscore or
                // Hangul syllable. For example, "홍길동" and "ab_1" pass, "a" fails on length and "ab
                // cd" fails on the space.
                if (!nickName.matches("^[\\w가-힣]{2,10}$")) {
                    showToast(getString(R.string.profile_modify_nick_name_regex_error_toast), Toast.LENGTH_SHORT);
                    return;
                }
                if (nickName.length() > 10) {
                    showToast(getString(R.string.login_error_sugnup_nickname_10_toast), Toast.LENGTH_SHORT);
                    return;
                }
                // The provider id doubles as the password, the same value LoginActivity sends when
                // signing in.
                String password = uid;

                signUp(uid, nickName, password);
                break;
        }
    }

    private void signUp(String uid, String nickName, String password) {
        showProgressDialog(this);
        AccountManager.SignUpAccount(this, snsType, uid, nickName, password, new ResponseCallback<UserStats>() {

            @Override
            public void onException(int exceptionCode, Exception e) {
                hideProgressDialog();
                // Codes 4091 and 4092 tell a taken nickname apart from an already registered id.
                // Unlike LoginActivity, the activity stays open after any error so the user can
                // change the nickname.
                switch (exceptionCode) {
                    case 400:
                        showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                        break;
                    case 4091:
                        showToast(getString(R.string.login_error_signup_nickname_toast), Toast.LENGTH_SHORT);
                        break;
                    case 4092:
                        showToast(getString(R.string.login_error_signup_id_already_toast), Toast.LENGTH_SHORT);
                        break;
                    case 429:
                        showToast(getString(R.string.login_error_signup_count_toast), Toast.LENGTH_SHORT);
                        break;
                    default:
                        showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                        break;
                }
            }

            @Override
            public void onResponse(UserStats user) {
                hideProgressDialog();
                showToast(getString(R.string.login_welcome_toast), Toast.LENGTH_SHORT);
                // Registers the new user's id for push before switching to MainActivity, which
                // clears the task so Back does not return here.
                PushManager.setUserId(user.getId());
                Intent intent = new Intent(SnsSignUpActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
    }
}
