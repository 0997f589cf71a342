/*
 * Shows the loading screen while it trims the cache and asks the server for the latest app
 * version. A newer server version brings up an update dialog that leads to the store. Otherwise,
 * and on errors, proceedToMain waits until at least two seconds have passed since the activity was
 * constructed, runs the ad consent flow, stores its result and opens MainActivity. startTime is
 * fixed at construction and is the base for that two-second wait.
 */
package com.selrilix.nameacademy.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.ContentApi;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.ui.base.BaseActivity;
import com.selrilix.nameacademy.ui.common.UpdateInducementDialog;
import com.selrilix.nameacademy.ui.main.MainActivity;
import com.talralin.gdpr.ADXGDPR;

import java.io.File;
import java.util.Date;

public class LoadingActivity extends BaseActivity {

    private final long startTime = new Date().getTime();

    // 50메가로 설정
    private void trimCache(File dirPath)
    {

        // A null argument means the app cache directory, so the first call passes null and the
        // recursive calls pass subdirectories.
        if(dirPath == null)
            dirPath = getCacheDir();

        if (dirPath == null)
        {
            return;
        }
        //체크할 디렉토리의 하위 디렉토리들과 파일들을 배열로 가져옴
        File[] childFiles = dirPath.listFiles();

        try
        {
            long totalSize = 0;
            //배열에 있는 파일인지 확인
            for (int i = 0; i < childFiles.length; i++)
            {
                //해당 파일이 폴더인지 확인-재귀용
                if (childFiles[i].isDirectory())
                {
                    trimCache(childFiles[i]);
                }
                else
                {
                    //삭제하지않고 총 사이즈를 구함
                    totalSize += childFiles[i].length();
                }
            }
            // Each directory is judged only by the files directly inside it, because subdirectory
            // sizes are never added. A directory is cleared only when those files exceed 50 MiB
            // (52,428,800 bytes), and then delete is called on every entry, subdirectories
            // included.
            if (totalSize > 1024 * 1024 * 50)
            {
                //총사이즈가 넘을경우 실제 삭제로직구현
                for (File it : childFiles)
                {
                    it.delete();
                    Log.d("texttttt","delete");
                }
            }
        }

        catch (Exception e)
        {
            // cache trimming is best effort
        }
    }

    private void proceedToMain() {
        Date now = new Date();
        long diff = now.getTime() - startTime;
        // Example: if 1,500 ms have passed since construction, diff becomes 500 and the next step
        // waits 500 ms; at 2,000 ms or more the delay is 0.
        diff = 2000 - diff;

        Handler handler = new Handler();
        // The consent result (asked for once, stored by ADXGDPR) sets the key every ad reads
        // before MainActivity is created.
        handler.postDelayed(() -> ADXGDPR.initWithShowAdxConsent(this, "YOUR_MOPUB_AD_UNIT_ID", false, state -> {
            // Ads may be sent only when consent was confirmed or not required; any other state
            // stores false.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("ADX_ALLOWED_ADVERTISEMENT_SEND_OUT_KEY",
                    state == ADXGDPR.ADXConsentState.ADXConsentStateConfirm || state == ADXGDPR.ADXConsentState.ADXConsentStateNotRequired).apply();
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }), diff <= 0 ? 0 : diff);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        try {
            trimCache(null);


            ContentApi.getVersion(new ResponseCallback<String>() {
                @Override
                public void onException(int errorCode, Exception exception) {
                    proceedToMain();
                }

                @Override
                public void onResponse(String serverVersion) {
                    String version = null;

                    try {
                        PackageManager pm = getPackageManager();
                        PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
                        version = packageInfo.versionName;

                        // Versions are compared by stripping the dots and reading the digits as
                        // one number, so "1.2.3" becomes 123 and "1.2.4" becomes 124, and the
                        // second counts as newer.
                        int currentVer = Integer.parseInt(version.replace(".", ""));
                        int serverVer = Integer.parseInt(serverVersion.replace(".", ""));

                        if (serverVer > currentVer) {
                            UpdateInducementDialog dialog = new UpdateInducementDialog(LoadingActivity.this);
                            dialog.setOnClickListener(v -> {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                                startActivity(intent);
                                finish();
                            });

                            // Every way out of the dialog finishes this activity. The button opens
                            // the store listing, back simply closes, and outside touches are
                            // ignored, so MainActivity is not reached while an update is pending.
                            dialog.setOnBackPressedListener(() -> {
                                finish();
                            });

                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        } else {
                            proceedToMain();
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        proceedToMain();
                    }
                }
            });
        } catch (Exception e) {
            // An exception while starting the check still leads to MainActivity, so a failing
            // version request does not block the app.
            proceedToMain();
        }
    }
}
