/*
 * Decides, stores and applies a GDPR consent state for MoPub. initWithShowAdxConsent starts MoPub
 * if needed and then fetches the advertising ID off the main thread. If no result is stored yet,
 * it asks CheckInEEATask for the region, then either saves NotRequired or shows ADXGDPRDialog,
 * whose buttons save the choice. initWithSaveGDPRState saves a given state with no dialog. The
 * state is kept as an enum ordinal in shared preferences and pushed to MoPub, and the static
 * mContext and isLimitTracking set by the init calls are read by every later step.
 */
package com.talralin.gdpr;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.common.privacy.PersonalInfoManager;

public class ADXGDPR
{
  private static final String ADX_PRIVACY_INFORMATION_URL = "https://assets.talralin.kr/privacy/partners";
  private static final String ADX_RESULT_GDPR = "adx_result_gdpr";
  private static final String ADX_RESULT_MIGRATE_SHAREDPREF = "adx_result_migrate_sharedpref";
  private static AdvertisingIdClient.Info mAdvertisingInfo;
  /**
   * Application context saved by either init method. Callbacks and the dialog's dismiss listener
   * store and read results through it, so it stays null until an init call has run.
   */
  private static Context mContext;
  /**
   * True when the advertising ID lookup returned null or the user limits ad tracking, and false
   * until an init call sets it. While it is true, getResultGDPR reports Denied and
   * changeMoPubConsent revokes.
   */
  private static boolean isLimitTracking;
  
  /**
   * Grants consent only for Confirm or NotRequired while tracking is not limited, and revokes it
   * in every other case; for example, Confirm with isLimitTracking true revokes. It does nothing
   * before MoPub is initialized.
   */
  public static void changeMoPubConsent(ADXConsentState state)
  {
    try
    {
      if (MoPub.isSdkInitialized())
      {
        PersonalInfoManager personalInformationManager = MoPub.getPersonalInformationManager();
        if (((state == ADXConsentState.ADXConsentStateConfirm) || (state == ADXConsentState.ADXConsentStateNotRequired)) && (!isLimitTracking))
        {
          personalInformationManager.grantConsent();
          return;
        }
        personalInformationManager.revokeConsent();
      }
    }
    catch (Exception e) {}
  }
  
  public static void checkInEEAorUnknown(final ADXLocateListener locateListener)
  {
    new CheckInEEATask(new CheckInEEATask.CheckInEEAListener()
    {
      public final void onResult(ADXGDPR.ADXLocate locate)
      {
        locateListener.onResult(locate);
      }
    }).execute(new Void[0]);
  }
  
  /**
   * Removing the stored result makes wasConsentShowing false, so the next initWithShowAdxConsent
   * asks for consent again.
   */
  public static void clearConsentShowing(Context context)
  {
    try
    {
      if (context != null) {
        getSharedPreferences(context).edit().remove("adx_result_gdpr").apply();
      } else {
        MoPubLog.e("<CAUTION!> Context should not be null");
      }
    }
    catch (Exception e) {}
  }
  
  public static String getPrivacyURL()
  {
    return "https://assets.talralin.kr/privacy/partners";
  }
  
  /**
   * Returns an ordinal that callers use to index ADXConsentState.values(). It gives Denied (2)
   * while tracking is limited, otherwise the stored value, or Unknown (0) if nothing is stored. A
   * null context or an exception gives NotRequired (1).
   */
  public static int getResultGDPR(Context context)
  {
    try
    {
      if (context != null)
      {
        if (isLimitTracking) {
          return ADXConsentState.ADXConsentStateDenied.ordinal();
        }
        return getSharedPreferences(context).getInt("adx_result_gdpr", ADXConsentState.ADXConsentStateUnknown.ordinal());
      }
      MoPubLog.e("<CAUTION!> Context should not be null");
    }
    catch (Exception e) {}
    return ADXConsentState.ADXConsentStateNotRequired.ordinal();
  }
  
  private static android.content.SharedPreferences getSharedPreferences(Context context)
  {
    try
    {
      // On API 24+ the preferences live in device-protected storage and are migrated there once
      if (Build.VERSION.SDK_INT >= 24)
      {
        Context deviceContext = context.createDeviceProtectedStorageContext();
        SharedPreferences sharedPreferences = deviceContext.getSharedPreferences("talralin", 0);
        // The migrated flag lives in the device-protected file, so the move is retried on each
        // call until it succeeds. After a failure the device-protected file is still the one used.
        if (!sharedPreferences.getBoolean("adx_result_migrate_sharedpref", false))
        {
          if (!deviceContext.moveSharedPreferencesFrom(context, "talralin")) {
            MoPubLog.e("Failed to migrate shared preferences.");
          } else {
            sharedPreferences.edit().putBoolean("adx_result_migrate_sharedpref", true).apply();
          }
        }
        context = deviceContext;
      }
      return context.getSharedPreferences("talralin", 0);
    }
    catch (Exception e) {}
    // A null here makes the caller's chained call throw, and the caller's own catch absorbs it.
    return null;
  }
  
  /**
   * Takes the same path as the dialog flow but never shows a dialog. After the advertising lookup
   * it starts MoPub if it is not running and an ad unit id is given, then saves consentState and
   * reports it. A null context reports Unknown at once and stores nothing.
   */
  public static void initWithSaveGDPRState(final Context context, final String mopubAdUnitId, final ADXConsentState consentState, final ADXConsentListener gdprListener)
  {
    MoPubLog.d("Call initWithSaveGDPRState");
    if (context != null)
    {
      mContext = context.getApplicationContext();
      new AdvertisingInfoTask(new AdvertisingInfoTask.AdvertisingInfoListener()
      {
        public void onInfoReceived(AdvertisingIdClient.Info info)
        {
          ADXGDPR.mAdvertisingInfo = info;
          boolean limitTracking;
          if ((ADXGDPR.mAdvertisingInfo != null) && (!ADXGDPR.mAdvertisingInfo.isLimitAdTrackingEnabled())) {
            limitTracking = false;
          } else {
            limitTracking = true;
          }
          ADXGDPR.isLimitTracking = limitTracking;
          if ((!MoPub.isSdkInitialized()) && (!TextUtils.isEmpty(mopubAdUnitId)))
          {
            SdkConfiguration configuration = new SdkConfiguration.Builder(mopubAdUnitId).build();
            MoPub.initializeSdk(context, configuration, new SdkInitializationListener()
            {
              public void onInitializationFinished()
              {
                ADXGDPR.saveResultGDPR(ADXGDPR.mContext, consentState);
                gdprListener.onResult(consentState);
              }
            });
          }
          else
          {
            ADXGDPR.saveResultGDPR(ADXGDPR.mContext, consentState);
            gdprListener.onResult(consentState);
          }
        }
      }).execute(new Context[] { mContext });
    }
    else
    {
      MoPubLog.e("<CAUTION!> Context should not be null");
      gdprListener.onResult(ADXConsentState.ADXConsentStateUnknown);
    }
  }
  
  /**
   * Makes sure MoPub is running, when an ad unit id is given, before showAdxConsent, so a choice
   * saved from the dialog can reach MoPub. A null activity reports Unknown without storing
   * anything.
   */
  public static void initWithShowAdxConsent(final Activity activity, String mopubAdUnitId, final boolean isDebug, final ADXConsentListener gdprListener)
  {
    MoPubLog.d("Call initWithShowAdxConsent");
    if (activity != null)
    {
      mContext = activity.getApplicationContext();
      if ((!MoPub.isSdkInitialized()) && (!TextUtils.isEmpty(mopubAdUnitId)))
      {
        SdkConfiguration configuration = new SdkConfiguration.Builder(mopubAdUnitId).build();
        MoPub.initializeSdk(activity, configuration, new SdkInitializationListener()
        {
          public void onInitializationFinished()
          {
            ADXGDPR.showAdxConsent(activity, isDebug, gdprListener);
          }
        });
      }
      else {
        showAdxConsent(activity, isDebug, gdprListener);
      }
    }
    else
    {
      MoPubLog.e("<CAUTION!> Context should not be null");
      gdprListener.onResult(ADXConsentState.ADXConsentStateUnknown);
    }
  }
  
  public static void saveResultGDPR(Context context, ADXConsentState state)
  {
    try
    {
      if (context != null)
      {
        getSharedPreferences(context).edit().putInt("adx_result_gdpr", state.ordinal()).apply();
        changeMoPubConsent(state);
      }
      else
      {
        MoPubLog.e("<CAUTION!> Context should not be null");
      }
    }
    catch (Exception e) {}
  }
  
  private static void showAdxConsent(final Activity activity, final boolean isDebug, final ADXConsentListener gdprListener)
  {
    new AdvertisingInfoTask(new AdvertisingInfoTask.AdvertisingInfoListener()
    {
      public void onInfoReceived(AdvertisingIdClient.Info info)
      {
        ADXGDPR.mAdvertisingInfo = info;
        boolean limitTracking;
        if ((ADXGDPR.mAdvertisingInfo != null) && (!ADXGDPR.mAdvertisingInfo.isLimitAdTrackingEnabled())) {
          limitTracking = false;
        } else {
          limitTracking = true;
        }
        ADXGDPR.isLimitTracking = limitTracking;
        // A result stored by any earlier run skips both the region check and the dialog.
        // wasConsentShowing also returns true on failure, so that case lands in the else branch
        // too.
        if (!ADXGDPR.wasConsentShowing(activity))
        {
          ADXGDPR.checkInEEAorUnknown(new ADXGDPR.ADXLocateListener()
          {
            public void onResult(ADXGDPR.ADXLocate locate)
            {
              // Outside debug mode, only a definite NotEEA answer skips the dialog. InEEAorUnknown
              // and CheckFail both show it, and debug mode always shows it.
              if ((!isDebug) && (locate == ADXGDPR.ADXLocate.ADXLocateNotEEA))
              {
                MoPubLog.d("Locate Not EEA");
                ADXGDPR.saveResultGDPR(ADXGDPR.mContext, ADXGDPR.ADXConsentState.ADXConsentStateNotRequired);
                gdprListener.onResult(ADXGDPR.ADXConsentState.ADXConsentStateNotRequired);
              }
              else
              {
                try
                {
                  MoPubLog.d("Locate EEA");
                  ADXGDPRDialog dialog = new ADXGDPRDialog(activity);
                  dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
                  {
                    public void onDismiss(DialogInterface dialogInterface)
                    {
                      // Reads whatever the buttons stored, or Unknown if nothing was stored. A
                      // tracking limit still turns the result into Denied.
                      gdprListener.onResult(ADXGDPR.ADXConsentState.values()[ADXGDPR.getResultGDPR(ADXGDPR.mContext)]);
                    }
                  });
                  dialog.show();
                }
                catch (Exception e)
                {
                  // If the dialog cannot be shown, Unknown is reported and nothing is stored.
                  MoPubLog.d("Fail Showing Consent");
                  gdprListener.onResult(ADXGDPR.ADXConsentState.ADXConsentStateUnknown);
                }
              }
            }
          });
        }
        else
        {
          MoPubLog.d("Already Showing Consent");
          gdprListener.onResult(ADXGDPR.ADXConsentState.values()[ADXGDPR.getResultGDPR(ADXGDPR.mContext)]);
        }
      }
    }).execute(new Context[] { mContext });
  }
  
  /**
   * True once any result is stored. A null context or a failure also returns true, which
   * showAdxConsent treats as already asked.
   */
  public static boolean wasConsentShowing(Context context)
  {
    try
    {
      if (context != null)
      {
        boolean contains = getSharedPreferences(context).contains("adx_result_gdpr");
        return contains;
      }
      MoPubLog.e("<CAUTION!> Context should not be null");
    }
    catch (Exception e) {}
    return true;
  }
  
  /**
   * Persisted by ordinal (Unknown 0 through Confirm 3), so reordering or inserting constants
   * changes how saved values are read back.
   */
  public static enum ADXConsentState
  {
    ADXConsentStateUnknown,
    ADXConsentStateNotRequired,
    ADXConsentStateDenied,
    ADXConsentStateConfirm
  }
  
  public static abstract interface ADXConsentListener
  {
    public abstract void onResult(ADXGDPR.ADXConsentState state);
  }
  
  /**
   * Region answer from CheckInEEATask. CheckFail covers any network, status or parse failure.
   */
  public static enum ADXLocate
  {
    ADXLocateInEEAorUnknown,
    ADXLocateNotEEA,
    ADXLocateCheckFail
  }
  
  public static abstract interface ADXLocateListener
  {
    public abstract void onResult(ADXGDPR.ADXLocate locate);
  }
}
