/*
 * Sets view backgrounds as filled GradientDrawables with rounded corners, with or without a
 * stroke, and sets text colors. Each color argument is a resource id resolved against the view's
 * own context in getColor.
 */
package com.selrilix.nameacademy.util;

import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

public class ColorUtils {

    /**
     * Fully rounded ends: a radius larger than half the height is clipped to it.
     */
    public static void drawRoundBackground(View view, int colorRes) {
        // 100 dp converts by display density, for example to 200 px at density 2.0.
        drawRoundBackground(view, colorRes, DensityUtil.convertDpToPx(view.getContext(), 100.0));
    }

    public static void drawRoundBackground(View view, int colorRes, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getColor(view, colorRes));
        // radius is in px here.
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
    }

    /**
     * radius and strokeWidth are in px.
     */
    public static void drawRoundBackground(View view, int colorRes, int radius, int strokeWidth, int strokeColorRes) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getColor(view, colorRes));
        drawable.setCornerRadius(radius);
        // strokeColorRes is resolved the same way as the fill color.
        drawable.setStroke(strokeWidth, getColor(view, strokeColorRes));
        view.setBackground(drawable);
    }

    public static void setTextColor(TextView textView, int colorRes) {
        textView.setTextColor(getColor(textView, colorRes));
    }

    public static int getColor(View view, int colorRes) {
        return ContextCompat.getColor(view.getContext(), colorRes);
    }
}
