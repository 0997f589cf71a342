package com.selrilix.nameacademy.util;

import android.view.View;

/**
 * The lock screen's name for ColorUtils' rounded background.
 */
public class ViewUtil {

    public static void drawRoundBackground(View view, int colorRes, int radius, int strokeWidth, int strokeColorRes) {
        ColorUtils.drawRoundBackground(view, colorRes, radius, strokeWidth, strokeColorRes);
    }
}
