package com.selrilix.nameacademy.util;

import android.content.Context;

/**
 * The lock screen's name for DensityUtil.
 */
public class DisplayUtil {

    public static int convertDpToPx(Context context, double dp) {
        return DensityUtil.convertDpToPx(context, dp);
    }
}
