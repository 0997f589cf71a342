/*
 * Email registration screen. The sign-up button runs a chain of checks on the trimmed inputs. Only
 * when all pass does signUp send email, nickname and password to AccountManager under a progress
 * dialog. Success shows a welcome toast and restarts the task at MainActivity; failure maps the
 * status code to a specific toast. The agree text opens AgreementActivity on top of this screen,
 * and back closes this screen.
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
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.model.UserStats;
import com.selrilix.nameacademy.ui.base.BaseActivity;
import com.selrilix.nameacademy.ui.main.MainActivity;
import com.selrilix.nameacademy.util.CommonUtils;

@Deprecated
public class EmailSignUpActivity extends BaseActivity {
    private static final String EMAIL_SIGNUP_TAG = EmailSignUpActivity.class.getSimpleName();

    @BindView(R.id.input_email_edittext) EditText mInputEmailEditText;
    @BindView(R.id.input_password_edittext) EditText mInputPasswordEditText;
    @BindView(R.id.input_confirm_password_edittext) EditText mInputConfirmPasswordEditText;
    @BindView(R.id.input_nickname_edittext) EditText mInputNicknameEditText;
    @BindView(R.id.agree_textview) TextView mAgreeTextView;

    /**
     * The checks run in a fixed order and stop at the first failure, so each click shows at most
     * one toast.
     */
    @OnClick({R.id.login_textview, R.id.btn_back, R.id.agree_textview})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_textview:
                String email = mInputEmailEditText.getText().toString().trim();
                String password = mInputPasswordEditText.getText().toString().trim();
                String confirm_password = mInputConfirmPasswordEditText.getText().toString().trim();
                String nickname = mInputNicknameEditText.getText().toString().trim();

                if (!CommonUtils.isEmailValid(email)) {
                    showToast(getString(R.string.login_error_signup_id_wrong_toast), Toast.LENGTH_SHORT);

                } else if (password.length() < 6) {
                    showToast(getString(R.string.login_error_signup_pw_toast), Toast.LENGTH_SHORT);

                } else if(!password.equals(confirm_password)) {
                    showToast(getString(R.string.login_error_signup_pw_confirm_toast), Toast.LENGTH_SHORT);

                } else if(TextUtils.isEmpty(nickname)) {
                    showToast(getString(R.string.login_error_signup_nickname_empty_toast), Toast.LENGTH_SHORT);

                } else if(nickname.length() > 10) {
                    showToast(getString(R.string.login_error_sugnup_nickname_10_toast), Toast.LENGTH_SHORT);

                } else {
                    signUp(email, nickname, password);
                }
                break;

            case R.id.btn_back:
                finish();
                break;

            case R.id.agree_textview:
                Intent agree = new Intent(EmailSignUpActivity.this, AgreementActivity.class);
                startActivity(agree);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_email);
        ButterKnife.bind(this);

        // The terms string is parsed as HTML so any markup shows as styled text. The whole view is
        // clickable and opens the agreement page.
        mAgreeTextView.setText(Html.fromHtml(getString(R.string.signup_terms_txt)));
    }

    private void signUp(String email, String nickname, String password) {
        showProgressDialog(this);

        // The provider argument is the fixed string "email". The rest go in the order email,
        // nickname, password.
        AccountManager.SignUpAccount(this, "email", email, nickname, password,
                new ResponseCallback<UserStats>() {
            @Override
            public void onResponse(UserStats response) {
                hideProgressDialog();

                showToast(getString(R.string.login_welcome_toast), Toast.LENGTH_SHORT);

                Intent main = new Intent(EmailSignUpActivity.this, MainActivity.class);
                // Because the task is cleared, back from MainActivity leaves the app instead of
                // returning to sign-up.
                main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(main);

                finish();
            }

            @Override
            public void onException(int statusCode, Exception exception) {
                hideProgressDialog();

                // 4091 and 4092 lie outside the HTTP status range; they tell a taken nickname
                // apart from a taken email. Any code not listed shows the generic retry message.
                switch (statusCode) {
                    // 429 gets its own sign-up count message.
                    case 429:
                        showToast(getString(R.string.login_error_signup_count_toast), Toast.LENGTH_SHORT);
                        break;

                    case 4091:
                        showToast(getString(R.string.login_error_signup_nickname_toast), Toast.LENGTH_SHORT);
                        break;

                    case 4092:
                        showToast(getString(R.string.login_error_signup_id_already_toast), Toast.LENGTH_SHORT);
                        break;

                    // 400 falls through to the generic retry message, the same as any code not
                    // listed.
                    case 400:
                    default:
                        showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                        break;
                }
            }
        });
    }
}
