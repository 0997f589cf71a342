/*
 * Connects SettingActivity to its layout: it looks up each required view, assigns the activity's
 * fields, and attaches listeners that forward every switch change to onCheckedChanged and every
 * click to onClick. It keeps its own reference to each view that has a listener, so unbind can
 * detach those listeners and clear the activity's fields. The constructor must run once before the
 * activity uses the fields, and unbind may run only once afterward.
 */
package com.selrilix.nameacademy.ui.setting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.nameacademy.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to detect a second call.
   */
  private SettingActivity target;

  /**
   * Held only so unbind can remove the listeners attached in the constructor.
   */
  private View bestAlarmSwitchView;
  private View myContentAlarmSwitchView;
  private View replyAlarmSwitchView;
  private View offAlarmSwitchView;
  private View lockScreenSwitchView;
  private View backImageView;
  private View nicknameChangeView;
  private View loginoutView;
  private View signinView;
  private View removeCacheView;
  private View reportView;
  private View leftStarView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Without an explicit root, views are searched in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error message if the view is missing or has the wrong
    // type; a missing required view throws instead of leaving a null field.
    target.mLoginLayout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'mLoginLayout'", ViewGroup.class);
    target.mSignInLayout = Utils.findRequiredViewAsType(source, R.id.signin_layout, "field 'mSignInLayout'", ViewGroup.class);
    // Switches are fetched as plain View first, because the same view serves both a field and a
    // listener and is also kept for unbind.
    view = Utils.findRequiredView(source, R.id.best_alarm_switch, "field 'mBestAlarmSwitch' and method 'onCheckedChanged'");
    target.mBestAlarmSwitch = Utils.castView(view, R.id.best_alarm_switch, "field 'mBestAlarmSwitch'", Switch.class);
    bestAlarmSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_content_select_alarm_switch, "field 'mMyContentAlarmSwitch' and method 'onCheckedChanged'");
    target.mMyContentAlarmSwitch = Utils.castView(view, R.id.my_content_select_alarm_switch, "field 'mMyContentAlarmSwitch'", Switch.class);
    myContentAlarmSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.reply_alarm_switch, "field 'mReplyAlarmSwitch' and method 'onCheckedChanged'");
    target.mReplyAlarmSwitch = Utils.castView(view, R.id.reply_alarm_switch, "field 'mReplyAlarmSwitch'", Switch.class);
    replyAlarmSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_off_alarm_switch, "field 'mOffAlarmSwitch' and method 'onCheckedChanged'");
    target.mOffAlarmSwitch = Utils.castView(view, R.id.all_off_alarm_switch, "field 'mOffAlarmSwitch'", Switch.class);
    offAlarmSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lock_screen_switch, "field 'mLockScreenSwitch' and method 'onCheckedChanged'");
    target.mLockScreenSwitch = Utils.castView(view, R.id.lock_screen_switch, "field 'mLockScreenSwitch'", Switch.class);
    lockScreenSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    // Clickable views with no matching field are looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.back_imageview, "method 'onClick'");
    backImageView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a double tap does not, for example, start two activities or two logouts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // Every click view forwards to the single onClick, which switches on the view id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nickname_change_textview, "method 'onClick'");
    nicknameChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginout_textview, "method 'onClick'");
    loginoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.signin_textview, "method 'onClick'");
    signinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.remove_cache_textview, "method 'onClick'");
    removeCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_textview, "method 'onClick'");
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_star_textview, "method 'onClick'");
    leftStarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Reverses the constructor: it clears the activity's view fields and removes every listener, so
   * the views no longer hold listeners that capture the activity.
   */
  @Override public void unbind() {
    SettingActivity target = this.target;
    // A second call fails fast instead of dereferencing the views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other fields, so a later unbind sees null and throws even if this one
    // stops partway.
    this.target = null;

    // Only fields that were assigned in the constructor are cleared; after this, SettingActivity
    // code that touches them would hit null.
    target.mLoginLayout = null;
    target.mSignInLayout = null;
    target.mBestAlarmSwitch = null;
    target.mMyContentAlarmSwitch = null;
    target.mReplyAlarmSwitch = null;
    target.mOffAlarmSwitch = null;
    target.mLockScreenSwitch = null;

    ((CompoundButton) bestAlarmSwitchView).setOnCheckedChangeListener(null);
    // The listener is detached before the reference is dropped, because the view would otherwise
    // keep forwarding to the activity.
    bestAlarmSwitchView = null;
    ((CompoundButton) myContentAlarmSwitchView).setOnCheckedChangeListener(null);
    myContentAlarmSwitchView = null;
    ((CompoundButton) replyAlarmSwitchView).setOnCheckedChangeListener(null);
    replyAlarmSwitchView = null;
    ((CompoundButton) offAlarmSwitchView).setOnCheckedChangeListener(null);
    offAlarmSwitchView = null;
    ((CompoundButton) lockScreenSwitchView).setOnCheckedChangeListener(null);
    lockScreenSwitchView = null;
    // The click views get the same treatment: detach the listener first, then drop the reference.
    backImageView.setOnClickListener(null);
    backImageView = null;
    nicknameChangeView.setOnClickListener(null);
    nicknameChangeView = null;
    loginoutView.setOnClickListener(null);
    loginoutView = null;
    signinView.setOnClickListener(null);
    signinView = null;
    removeCacheView.setOnClickListener(null);
    removeCacheView = null;
    reportView.setOnClickListener(null);
    reportView = null;
    leftStarView.setOnClickListener(null);
    leftStarView = null;
  }
}
