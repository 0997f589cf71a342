/*
 * Connects SnsSignUpActivity's layout to its fields and clicks. The constructor looks up four
 * input fields and the terms text view. It routes clicks on the terms text, back button and submit
 * text to SnsSignUpActivity.onClick through debouncing listeners. unbind nulls the injected fields
 * and removes the listeners, and can run only once.
 */
package com.selrilix.nameacademy.ui.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.nameacademy.R;

public class SnsSignUpActivity_ViewBinding implements Unbinder {
    private SnsSignUpActivity target;

    private View backView;
    private View agreeView;
    private View loginView;

    public SnsSignUpActivity_ViewBinding(SnsSignUpActivity target) {
        // Binds against the window's decor view, so setContentView must run first, as
        // SnsSignUpActivity.onCreate does.
        this(target, target.getWindow().getDecorView());
    }

    public SnsSignUpActivity_ViewBinding(SnsSignUpActivity target, View source) {
        this.target = target;

        View view;
        target.mInputEmailEditText = Utils.findRequiredViewAsType(source, R.id.input_email_edittext, "field 'mInputEmailEditText'", EditText.class);
        target.mInputPasswordEditText = Utils.findRequiredViewAsType(source, R.id.input_password_edittext, "field 'mInputPasswordEditText'", EditText.class);
        target.mInputConfirmPasswordEditText = Utils.findRequiredViewAsType(source, R.id.input_confirm_password_edittext, "field 'mInputConfirmPasswordEditText'", EditText.class);
        target.mInputNicknameEditText = Utils.findRequiredViewAsType(source, R.id.input_nickname_edittext, "field 'mInputNicknameEditText'", EditText.class);
        // The terms view is both an injected field and a click target, so it is found once and
        // then cast to TextView for the field.
        view = Utils.findRequiredView(source, R.id.agree_textview, "field 'mAgreeTextView' and method 'onClick'");
        target.mAgreeTextView = Utils.castView(view, R.id.agree_textview, "field 'mAgreeTextView'", TextView.class);
        agreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_textview, "method 'onClick'");
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so the activity's fields can still be cleared after this.target is
        // nulled; a second call finds null and throws.
        SnsSignUpActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInputEmailEditText = null;
        target.mInputPasswordEditText = null;
        target.mInputConfirmPasswordEditText = null;
        target.mInputNicknameEditText = null;
        target.mAgreeTextView = null;

        agreeView.setOnClickListener(null);
        agreeView = null;
        backView.setOnClickListener(null);
        backView = null;
        loginView.setOnClickListener(null);
        loginView = null;
    }
}
