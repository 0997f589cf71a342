/*
 * Settings screen that shows account actions, push-notification switches, a lock-screen switch and
 * a cache cleaner. Switch changes go through onCheckedChanged, which writes the matching
 * PushManager flag or preference and then calls syncAllOffSwitch. That keeps the all-off switch
 * and the master push flag in line with the three category flags. Clicks go through onClick, which
 * either handles the action in place or builds an Intent to launch at the end. Because the switch
 * listeners are attached before updateSwitchStates runs, restoring saved state can itself fire
 * onCheckedChanged.
 */
package com.selrilix.nameacademy.ui.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.AccountManager;
import com.selrilix.nameacademy.api.PushManager;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.service.ScreenOffService;
import com.selrilix.nameacademy.ui.account.LoginActivity;
import com.selrilix.nameacademy.ui.base.BaseActivity;
import com.selrilix.nameacademy.ui.common.SuggestActivity;
import com.selrilix.nameacademy.ui.main.MainActivity;
import com.selrilix.nameacademy.ui.mypage.MyProfileModifyActivity;
import com.tapjoy.Tapjoy;

import java.io.File;

public class SettingActivity extends BaseActivity {
  private static final String TAG = "SettingActivity";

  /**
   * Visible only while AccountManager reports a current user; mSignInLayout is shown in the
   * opposite case.
   */
  @BindView(R.id.login_layout)
  ViewGroup mLoginLayout;
  @BindView(R.id.signin_layout)
  ViewGroup mSignInLayout;
  /**
   * Each category switch mirrors one PushManager flag: best is Hot, my-content is Award, reply is
   * Community.
   */
  @BindView(R.id.best_alarm_switch)
  Switch mBestAlarmSwitch;
  @BindView(R.id.my_content_select_alarm_switch)
  Switch mMyContentAlarmSwitch;
  @BindView(R.id.reply_alarm_switch)
  Switch mReplyAlarmSwitch;
  /**
   * Checked means every push category is off; it is the inverse of PushManager.isEnablePush().
   */
  @BindView(R.id.all_off_alarm_switch)
  Switch mOffAlarmSwitch;
  @BindView(R.id.lock_screen_switch)
  Switch mLockScreenSwitch;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting);
    // Binding attaches the switch and click listeners, so any setChecked call after this point
    // that changes a state runs onCheckedChanged.
    ButterKnife.bind(this);

    // Runs after bind; a switch whose layout default differs from the stored value fires
    // onCheckedChanged here, including the lock-screen branch that starts or stops
    // ScreenOffService.
    updateSwitchStates();
  }

  /**
   * A null path means the app cache directory; directories are emptied recursively but not deleted
   * themselves.
   */
  private void clearDirectory(File path) {
    if (path == null) { path = getCacheDir(); }
    if (path == null) { return; }

    // listFiles returns null for a non-directory or an I/O error; the for loop then throws
    // NullPointerException, which the catch swallows, so nothing is removed at that level.
    File[] files = path.listFiles();
    try {
      for (File f : files) {
        if (f.isDirectory())
          clearDirectory(f);
        else
          f.delete();
      }
    } catch (Exception ignored) {
    }
  }

  // The all-off switch is checked only when every push category is disabled
  private void syncAllOffSwitch() {
    // True when at least one category is enabled.
    boolean on = PushManager.isEnablePushAward() || PushManager.isEnablePushCommunity() || PushManager.isEnablePushHot();
    // Stores the master push flag derived from the three categories.
    PushManager.setEnablePush(on);
    // If this changes the switch it re-enters onCheckedChanged. Example: with all categories off,
    // a user unchecking all-off gets on=false here, so the switch snaps back to checked.
    mOffAlarmSwitch.setChecked(!on);
  }

  private void updateSwitchStates() {
    if (AccountManager.getCurrentUser() != null) {
      mLoginLayout.setVisibility(View.VISIBLE);
      mSignInLayout.setVisibility(View.GONE);
    } else {
      mLoginLayout.setVisibility(View.GONE);
      mSignInLayout.setVisibility(View.VISIBLE);
    }

    mBestAlarmSwitch.setChecked(PushManager.isEnablePushHot());
    mMyContentAlarmSwitch.setChecked(PushManager.isEnablePushAward());
    mReplyAlarmSwitch.setChecked(PushManager.isEnablePushCommunity());
    mOffAlarmSwitch.setChecked(!PushManager.isEnablePush());

    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
    // A missing key counts as enabled, so the lock screen is on by default.
    boolean lockScreen = pref.getBoolean("IS_LOCK_KEY", true);
    mLockScreenSwitch.setChecked(lockScreen);
  }

  private void logout() {
    showProgressDialog(this);
    // The progress dialog is hidden in both callbacks; on a failure only error code 403 produces a
    // toast.
    AccountManager.logout(getBaseContext(), new ResponseCallback<Boolean>() {
      @Override public void onException(int errorCode, Exception ex) {
        hideProgressDialog();
        switch (errorCode) {
          case 403:
            showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
            break;

          default:
            break;
        }
      }

      @Override public void onResponse(Boolean data) {
        hideProgressDialog();
        // A false result only hides the dialog and leaves the user on this screen.
        if (data) {
          PushManager.setUserId("");
          Intent intent = new Intent(SettingActivity.this, MainActivity.class);
          // CLEAR_TASK together with NEW_TASK discards the existing back stack, so Back after
          // logout cannot return to signed-in screens.
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          startActivity(intent);
          finish();
        }
      }
    });
  }

  @OnClick({
      R.id.back_imageview, R.id.nickname_change_textview, R.id.loginout_textview, R.id.report_textview, R.id.left_star_textview, R.id.signin_textview,
      R.id.remove_cache_textview
  })
  void onClick(View v) {
    Intent intent;
    // Cases that finish their work in place return; cases that break fall through to the shared
    // startActivity call below.
    switch (v.getId()) {
      case R.id.back_imageview:
        finish();
        return;

      case R.id.nickname_change_textview:
        intent = new Intent(SettingActivity.this, MyProfileModifyActivity.class);
        break;

      case R.id.loginout_textview:
        // Attendance data is removed before the logout request and regardless of whether logout
        // succeeds.
        AccountManager.removeAttendanceDate();
        logout();
        return;

      case R.id.remove_cache_textview:
        Tapjoy.trackEvent("Setting", "CacheClean", null, null);
        // Passing null clears the cache directory; the toast shows even if some files could not be
        // deleted.
        clearDirectory(null);
        showToast(getString(R.string.set_cache_delete_toast), Toast.LENGTH_SHORT);
        return;

      case R.id.signin_textview:
        intent = new Intent(SettingActivity.this, LoginActivity.class);
        break;

      case R.id.report_textview:
        intent = new Intent(SettingActivity.this, SuggestActivity.class);
        break;

      case R.id.left_star_textview:
        Tapjoy.trackEvent("Setting", "GoReview", null, null);
        intent = new Intent(Intent.ACTION_VIEW);
        // Opens this app's store page by package name; with no app to handle the market scheme the
        // launch below throws.
        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
        break;

      default:
        return;
    }

    // ActivityNotFoundException is ignored, so a missing target such as a store app does nothing
    // visible.
    try {
      startActivity(intent);
    } catch (ActivityNotFoundException ignored) {
    }
  }

  @OnCheckedChanged({
      R.id.best_alarm_switch, R.id.my_content_select_alarm_switch, R.id.reply_alarm_switch, R.id.all_off_alarm_switch, R.id.lock_screen_switch
  })
  void onCheckedChanged(CompoundButton button, boolean on) {
    switch (button.getId()) {
      case R.id.best_alarm_switch:
        Tapjoy.trackEvent("Setting", "Push", on ? "On" : "Off", null);
        PushManager.setEnablePushHot(on);
        break;

      case R.id.my_content_select_alarm_switch:
        Tapjoy.trackEvent("Setting", "PushMyAward", on ? "On" : "Off", null);
        PushManager.setEnablePushAward(on);
        break;

      case R.id.reply_alarm_switch:
        Tapjoy.trackEvent("Setting", "PushCommu", on ? "On" : "Off", null);
        PushManager.setEnablePushCommunity(on);
        break;

      case R.id.all_off_alarm_switch:
        Tapjoy.trackEvent("Setting", "PushAllOff", on ? "On" : "Off", null);
        // Turning all-off on unchecks the three category switches; each uncheck runs this method
        // again and stores false for its category. Turning it off changes no flags here.
        if (on) {
          mBestAlarmSwitch.setChecked(false);
          mMyContentAlarmSwitch.setChecked(false);
          mReplyAlarmSwitch.setChecked(false);
        }
        break;

      case R.id.lock_screen_switch:
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // apply() writes asynchronously; updateSwitchStates reads this same key.
        pref.edit().putBoolean("IS_LOCK_KEY", on).apply();
        Intent serviceIntent = new Intent(this, ScreenOffService.class);
        if (on) {
          // The action string tells ScreenOffService it was started because the lock screen was
          // enabled.
          serviceIntent.setAction(".util.TestDefine.LOCK_SCREEN_SERVICE_ACTIVATED");

          // From API 26 a service started from the background must use startForegroundService and
          // then promote itself with startForeground.
          if (Build.VERSION.SDK_INT >= 26) {
            startForegroundService(serviceIntent);
          } else {
            startService(serviceIntent);
          }
        } else {
          stopService(serviceIntent);
        }
        break;
    }
    // Runs after every switch change, including the lock-screen switch, so the master flag and
    // all-off switch are recomputed each time.
    syncAllOffSwitch();
  }
}
