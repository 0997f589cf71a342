// Stand-in for the DU ad SDK's ad filter: drops ads that name no app package.
package com.duapps.ad.base;

import android.content.Context;
import android.text.TextUtils;

import com.duapps.ad.entity.AdData;

import java.util.ArrayList;
import java.util.List;

public class AdFilter {

    public static List<AdData> filter(Context context, List<AdData> ads) {
        List<AdData> result = new ArrayList<>();
        for (AdData data : ads) {
            if (!TextUtils.isEmpty(data.pkgName)) {
                result.add(data);
            }
        }
        return result;
    }
}
