// Stand-in for the DU ad SDK's ad server client.
package com.duapps.ad.base;

import android.content.Context;

import com.duapps.ad.entity.AdData;
import com.duapps.ad.entity.AdModel;

import java.util.ArrayList;

import stubs.Stubs;

/**
 * Every page holds the number of placeholder ads asked for (each titled AD, for an app package that is not
 * installed), answered with status 200 on the main thread.
 */
public class AdRequester {

    private static AdRequester instance;

    public static synchronized AdRequester getInstance(Context context) {
        if (instance == null) {
            instance = new AdRequester();
        }
        return instance;
    }

    public void requestAds(final int pid, final int page, final ResponseCallback<AdModel> callback, final int count) {
        callback.onStart();
        Stubs.post(new Runnable() {
            @Override
            public void run() {
                AdModel model = new AdModel();
                model.pageIndex = page;
                model.pageSize = count;
                model.totalCount = count;
                model.ads = new ArrayList<>();
                for (int i = 1; i <= count; i++) {
                    long id = (long) pid * 100000 + (long) page * count + i;
                    AdData data = new AdData();
                    data.id = id;
                    data.logId = pid + "-" + page + "-" + i;
                    data.pkgName = "com.duapps.ad.placeholder.app" + id;
                    data.adType = 1;
                    data.name = "AD";
                    data.shortDesc = "";
                    data.buttonText = "설치";
                    data.iconUrl = "stub://duapps/icon/" + id;
                    data.imageUrl = "stub://duapps/cover/" + id;
                    model.ads.add(data);
                }
                callback.onResponse(200, model);
            }
        });
    }
}
