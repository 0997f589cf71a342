/*
 * Binds FindPasswordActivity's email input and sends clicks on the back image and login text to
 * its onClick through debouncing listeners. unbind clears the input field, detaches both listeners
 * and nulls target, so a second call throws IllegalStateException.
 */
package com.selrilix.nameacademy.ui.account;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.nameacademy.R;

public class FindPasswordActivity_ViewBinding implements Unbinder {
  private FindPasswordActivity target;

  private View viewBack;

  private View viewLogin;

  /**
   * Views are looked up under the decor view, which needs the content view already set.
   */
  public FindPasswordActivity_ViewBinding(FindPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FindPasswordActivity_ViewBinding(final FindPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mInputEmailEditText = Utils.findRequiredViewAsType(source, R.id.input_email_edittext, "field 'mInputEmailEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back_imageview, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredView throws when the id is missing from the layout, naming the method in its
    // message.
    view = Utils.findRequiredView(source, R.id.login_textview, "method 'onClick'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FindPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputEmailEditText = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
