/*
 * Password-recovery screen. The button checks the email format, then calls
 * AccountManager.getFindPassword with that email under a progress dialog. A true response shows a
 * confirmation toast and closes the screen. False keeps the user here with an error toast, and any
 * exception shows the generic retry toast.
 */
package com.selrilix.nameacademy.ui.account;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.AccountManager;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.ui.base.BaseActivity;
import com.selrilix.nameacademy.util.CommonUtils;

@Deprecated
public class FindPasswordActivity extends BaseActivity {
    private static final String FIND_PASSWORD_TAG = FindPasswordActivity.class.getSimpleName();

    @BindView(R.id.input_email_edittext) EditText mInputEmailEditText;

    @OnClick({R.id.login_textview, R.id.back_imageview})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_textview:
                // The email is taken untrimmed, so a trailing space reaches isEmailValid as typed.
                String email = mInputEmailEditText.getText().toString();

                if (!CommonUtils.isEmailValid(email)) {
                    showToast(getString(R.string.login_error_signup_id_wrong_toast), Toast.LENGTH_SHORT);

                } else {
                    // Both callbacks hide the dialog first, whatever the outcome.
                    showProgressDialog(this);
                    AccountManager.getFindPassword(email, new ResponseCallback<Boolean>() {
                        @Override
                        public void onResponse(Boolean response) {
                            hideProgressDialog();
                            // Only true closes the screen. False keeps the entered email in place
                            // so the user can try another address.
                            if (response) {
                                showToast(getString(R.string.find_pw_text), Toast.LENGTH_SHORT);
                                finish();

                            } else {
                                showToast(getString(R.string.login_error_find_pw_toast), Toast.LENGTH_SHORT);
                            }
                        }

                        @Override
                        public void onException(int statusCode, Exception exception) {
                            hideProgressDialog();
                            showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                        }
                    });
                }
                break;

            case R.id.back_imageview:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        ButterKnife.bind(this);
    }
}
