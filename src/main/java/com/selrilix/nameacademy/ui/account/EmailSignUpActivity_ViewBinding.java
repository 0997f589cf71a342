/*
 * Binds EmailSignUpActivity's four text inputs and the agree text. Clicks on the agree text, the
 * back button and the login button go to the activity's onClick. Each listener is a
 * DebouncingOnClickListener, so a quick second tap is ignored until the first click has been
 * processed. The clickable views are stored only so unbind can remove their listeners; unbind also
 * nulls every bound field on the activity.
 */
package com.selrilix.nameacademy.ui.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.nameacademy.R;

public class EmailSignUpActivity_ViewBinding implements Unbinder {
  private EmailSignUpActivity target;

  private View viewAgree;

  private View viewBack;

  private View viewLogin;

  /**
   * The one-argument form searches from the window's decor view, so it works only after
   * setContentView.
   */
  public EmailSignUpActivity_ViewBinding(EmailSignUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EmailSignUpActivity_ViewBinding(final EmailSignUpActivity target, View source) {
    this.target = target;

    View view;
    target.mInputEmailEditText = Utils.findRequiredViewAsType(source, R.id.input_email_edittext, "field 'mInputEmailEditText'", EditText.class);
    target.mInputPasswordEditText = Utils.findRequiredViewAsType(source, R.id.input_password_edittext, "field 'mInputPasswordEditText'", EditText.class);
    target.mInputConfirmPasswordEditText = Utils.findRequiredViewAsType(source, R.id.input_confirm_password_edittext, "field 'mInputConfirmPasswordEditText'", EditText.class);
    target.mInputNicknameEditText = Utils.findRequiredViewAsType(source, R.id.input_nickname_edittext, "field 'mInputNicknameEditText'", EditText.class);
    // The agree text is both a bound field and a click source. The lookup message names both, so a
    // missing id reports the field and the method.
    view = Utils.findRequiredView(source, R.id.agree_textview, "field 'mAgreeTextView' and method 'onClick'");
    target.mAgreeTextView = Utils.castView(view, R.id.agree_textview, "field 'mAgreeTextView'", TextView.class);
    viewAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_textview, "method 'onClick'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Throws when called twice, because the first call sets target to null before clearing anything.
   */
  @Override
  public void unbind() {
    EmailSignUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputEmailEditText = null;
    target.mInputPasswordEditText = null;
    target.mInputConfirmPasswordEditText = null;
    target.mInputNicknameEditText = null;
    target.mAgreeTextView = null;

    viewAgree.setOnClickListener(null);
    viewAgree = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
