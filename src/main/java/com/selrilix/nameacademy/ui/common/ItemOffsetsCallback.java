/*
 * Single-method callback with the same parameters as RecyclerView.ItemDecoration.getItemOffsets,
 * so it can be supplied as a lambda.
 */
package com.selrilix.nameacademy.ui.common;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

@FunctionalInterface
public interface ItemOffsetsCallback {
    void getItemOffsets(Rect rect, View child, RecyclerView parent, RecyclerView.State state);
}
