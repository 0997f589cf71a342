package com.selrilix.nameacademy.util;

import android.content.Context;

public class DensityUtil {

    /**
     * Uses the density bucket of the display, e.g. 10 dp at density 2.0 gives 20 px.
     */
    public static int convertDpToPx(Context context, double dp) {
        return (int) Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
