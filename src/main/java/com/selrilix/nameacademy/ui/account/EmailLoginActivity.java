/*
 * Email sign-in screen. The login button checks the format of the trimmed email. signIn then shows
 * a progress dialog and asks AccountManager to authenticate. On success the user id is registered
 * with PushManager and MainActivity replaces the whole task. On failure the dialog is hidden and a
 * toast shows the error. The other buttons open the password-recovery screen or close this one.
 */
package com.selrilix.nameacademy.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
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
import com.selrilix.nameacademy.util.CommonUtils;

@Deprecated
public class EmailLoginActivity extends BaseActivity {
    private static final String EMAIL_LOGIN_TAG = EmailLoginActivity.class.getSimpleName();

    @BindView(R.id.input_email_edittext) EditText mInputEmailEditText;
    @BindView(R.id.input_password_edittext) EditText mInputPasswordEditText;
    @BindView(R.id.find_passwrod_textview) TextView mFindPasswordTextView;

    /**
     * All three bound views share this handler. Only the email format is checked here, so an empty
     * password still goes to the server.
     */
    @OnClick({R.id.login_textview, R.id.find_passwrod_textview, R.id.btn_back})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_textview:
                String email = mInputEmailEditText.getText().toString().trim();
                String password = mInputPasswordEditText.getText().toString().trim();

                if (!CommonUtils.isEmailValid(email)) {
                    showToast(getString(R.string.login_error_signup_id_wrong_toast), Toast.LENGTH_SHORT);

                } else {
                    signIn(email, password);
                }
                break;

            case R.id.find_passwrod_textview:
                Intent faintPassword = new Intent(EmailLoginActivity.this, FindPasswordActivity.class);
                startActivity(faintPassword);
                break;

            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_login);
        ButterKnife.bind(this);

        // The string resource is parsed as HTML, so any markup in it shows as styled text.
        mFindPasswordTextView.setText(Html.fromHtml(getString(R.string.login_find_pw)));
    }

    private void signIn(String email, String password) {
        // The dialog stays up until one of the two callbacks runs; each callback hides it first.
        showProgressDialog(this);

        AccountManager.SignInAccount(this, "email", email, password, new ResponseCallback<UserStats>() {
            @Override
            public void onResponse(UserStats response) {
                hideProgressDialog();

                PushManager.setUserId(response.getId());

                Intent main = new Intent(EmailLoginActivity.this, MainActivity.class);
                // CLEAR_TASK together with NEW_TASK empties the back stack, so pressing back in
                // MainActivity cannot return to the login screen.
                main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(main);

                finish();
            }

            @Override
            public void onException(int statusCode, Exception exception) {
                hideProgressDialog();
                // 429 gets the block message. Every other status shows the generic login error
                // toast.
                if (statusCode == 429) {
                    showToast(getString(R.string.login_error_signup_block), Toast.LENGTH_SHORT);

                } else {
                    showToast(getString(R.string.login_error_id_toast), Toast.LENGTH_SHORT);
                }
            }
        });
    }
}
