/*
 * Shows the consent prompt and records the answer. Tapping OK or Cancel saves Confirm or Denied
 * through ADXGDPR.saveResultGDPR and swaps the main layout for the confirm or deny layout. A close
 * button on either of those layouts dismisses the dialog, and back presses are ignored. The
 * dismiss listener set by ADXGDPR then reads the saved state, so the save must happen before
 * dismissal.
 */
package com.talralin.gdpr;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talralin.library.base.R;

public class ADXGDPRDialog
  extends Dialog
{
  /**
   * Matches the clicked view by identity against the button fields, which onCreate fills. A click
   * from any other view does nothing.
   */
  private View.OnClickListener mClickListener = new View.OnClickListener()
  {
    public void onClick(View view)
    {
      if (view == ADXGDPRDialog.this.mBtnOk)
      {
        ADXGDPRDialog.this.mMainLayout.setVisibility(8);
        ADXGDPRDialog.this.mConfirmLayout.setVisibility(0);
        ADXGDPR.saveResultGDPR(ADXGDPRDialog.this.getContext(), ADXGDPR.ADXConsentState.ADXConsentStateConfirm);
      }
      else
      {
        if (view == ADXGDPRDialog.this.mBtnCancel)
        {
          ADXGDPRDialog.this.mMainLayout.setVisibility(8);
          ADXGDPRDialog.this.mDenyLayout.setVisibility(0);
          ADXGDPR.saveResultGDPR(ADXGDPRDialog.this.getContext(), ADXGDPR.ADXConsentState.ADXConsentStateDenied);
          return;
        }
        if ((view == ADXGDPRDialog.this.mBtnCloseWindowForConfirm) || (view == ADXGDPRDialog.this.mBtnCloseWindowForDeny)) {
          ADXGDPRDialog.this.dismiss();
        }
        return;
      }
    }
  };
  private Button mBtnCancel;
  private Button mBtnCloseWindowForConfirm;
  private Button mBtnCloseWindowForDeny;
  private Button mBtnOk;
  private View mConfirmLayout;
  private View mDenyLayout;
  private View mMainLayout;
  private TextView mTextViewDescription;
  
  public ADXGDPRDialog(Context context)
  {
    super(context, R.style.AdxGDPRDialogTheme);
  }
  
  /**
   * Turns the first occurrence of "Learn more." in the description into a link to
   * ADXGDPR.getPrivacyURL(). LinkMovementMethod makes that link respond to taps.
   */
  private void setLearnMoreSpan()
  {
    String description = this.mTextViewDescription.getText().toString();
    int start = description.indexOf("Learn more.");
    int end = "Learn more.".length() + start;
    SpannableString spannableString = new SpannableString(description);
    spannableString.setSpan(new URLSpan(ADXGDPR.getPrivacyURL()), start, end, 33);
    this.mTextViewDescription.setMovementMethod(LinkMovementMethod.getInstance());
    this.mTextViewDescription.setText(spannableString);
  }
  
  /**
   * Left empty, so the back key cannot close the dialog.
   */
  public void onBackPressed() {}
  
  /**
   * The button fields must be assigned before the listener can match clicks against them. The link
   * span is built last because it reads the inflated description text.
   */
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.adx_dialog_gdpr);
    this.mMainLayout = findViewById(R.id.mainLayout);
    this.mConfirmLayout = findViewById(R.id.confirmLayout);
    this.mDenyLayout = findViewById(R.id.denyLayout);
    this.mTextViewDescription = ((TextView)findViewById(R.id.adx_textview_description));
    this.mBtnOk = ((Button)findViewById(R.id.adx_btn_ok));
    this.mBtnOk.setOnClickListener(this.mClickListener);
    this.mBtnCancel = ((Button)findViewById(R.id.adx_btn_cancel));
    this.mBtnCancel.setOnClickListener(this.mClickListener);
    this.mBtnCloseWindowForConfirm = ((Button)findViewById(R.id.adx_btn_close_window_confirm));
    this.mBtnCloseWindowForConfirm.setOnClickListener(this.mClickListener);
    this.mBtnCloseWindowForDeny = ((Button)findViewById(R.id.adx_btn_close_window_deny));
    this.mBtnCloseWindowForDeny.setOnClickListener(this.mClickListener);
    setLearnMoreSpan();
  }
}
