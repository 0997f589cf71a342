/*
 * Binds EmailLoginActivity's two input fields and the find-password text. Clicks on that text, the
 * back button and the login button all go to the activity's single onClick. The find-password view
 * is looked up once and serves both as a field and as a click source. The other two clickable
 * views are kept only so unbind can detach their listeners. unbind nulls every field and listener
 * and may run only once.
 */
package com.selrilix.nameacademy.ui.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.nameacademy.R;

public class EmailLoginActivity_ViewBinding implements Unbinder {
  private EmailLoginActivity target;

  private View viewFindPassword;

  private View viewBack;

  private View viewLogin;

  /**
   * The decor view is the search root, so the content view must already be set.
   */
  public EmailLoginActivity_ViewBinding(EmailLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EmailLoginActivity_ViewBinding(final EmailLoginActivity target, View source) {
    this.target = target;

    View view;
    target.mInputEmailEditText = Utils.findRequiredViewAsType(source, R.id.input_email_edittext, "field 'mInputEmailEditText'", EditText.class);
    target.mInputPasswordEditText = Utils.findRequiredViewAsType(source, R.id.input_password_edittext, "field 'mInputPasswordEditText'", EditText.class);
    // findRequiredView throws if the id is missing. castView then checks that the same view is a
    // TextView before assigning it to the field.
    view = Utils.findRequiredView(source, R.id.find_passwrod_textview, "field 'mFindPasswordTextView' and method 'onClick'");
    target.mFindPasswordTextView = Utils.castView(view, R.id.find_passwrod_textview, "field 'mFindPasswordTextView'", TextView.class);
    viewFindPassword = view;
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
   * target is cleared first, so a repeated call hits the IllegalStateException instead of touching
   * the nulled views.
   */
  @Override
  public void unbind() {
    EmailLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputEmailEditText = null;
    target.mInputPasswordEditText = null;
    target.mFindPasswordTextView = null;

    viewFindPassword.setOnClickListener(null);
    viewFindPassword = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
