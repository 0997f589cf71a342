/*
 * Gives every RecyclerView item the same left and right inset, in pixels, while keeping whatever
 * top and bottom offsets outRect already holds.
 */
package com.selrilix.nameacademy.ui.category;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items end up twice the spacing apart: with spacing 8, two items side by
        // side are separated by 16 pixels.
        outRect.set(spacing, outRect.top, spacing, outRect.bottom);
    }
}
