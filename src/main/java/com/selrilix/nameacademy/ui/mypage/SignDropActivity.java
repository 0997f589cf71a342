/*
 * Confirms and performs account withdrawal via AccountManager.signDrop, with a back button that
 * closes the screen. One listener serves both buttons and tells them apart by identity. A progress
 * dialog is shown before the request, and each callback path hides it. Only a true response counts
 * as success. It restarts MainActivity in a fresh task and clears every earlier screen, so none of
 * them stays reachable with back. A false response or an exception leaves the user here with a
 * retry toast.
 */
package com.selrilix.nameacademy.ui.mypage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.api.AccountManager;
import com.selrilix.nameacademy.model.UserStats;
import com.selrilix.nameacademy.ui.base.BaseActivity;
import com.selrilix.nameacademy.ui.main.MainActivity;

public class SignDropActivity extends BaseActivity {
    private ImageView backButton;
    private TextView signDropButton;

    private UserStats currentUser;

    private static final String TAG = "SignDropActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_drop);

        currentUser = AccountManager.getCurrentUser();

        backButton = (ImageView) findViewById(R.id.btn_back);
        backButton.setOnClickListener(clickListener);
        signDropButton = (TextView) findViewById(R.id.sign_drop_textview);
        signDropButton.setOnClickListener(clickListener);
    }

    /**
     * Must be assigned before onCreate attaches it; field initializers run at construction, so it
     * is already set by then.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == backButton) {
                SignDropActivity.this.finish();
            } else if (v == signDropButton) {
                showProgressDialog(SignDropActivity.this);
                // On failure the dialog is hidden and the user is asked to retry.
                AccountManager.signDrop(new ResponseCallback<Boolean>() {
                    @Override
                    public void onException(int code, Exception e) {
                        hideProgressDialog();
                        showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(Boolean data) {
                        hideProgressDialog();
                        // A completed request that returns false is handled like a failure: the
                        // user stays on this screen.
                        if (data) {
                            showToast(getString(R.string.signup_leavemember_toast), Toast.LENGTH_SHORT);
                            Intent nextIntent = new Intent(SignDropActivity.this, MainActivity.class);
                            // CLEAR_TASK together with NEW_TASK empties the back stack, leaving
                            // MainActivity as the only screen in the task.
                            nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(nextIntent);
                            SignDropActivity.this.finish();
                        } else {
                            showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                        }
                    }
                });
            }
        }
    };
}
