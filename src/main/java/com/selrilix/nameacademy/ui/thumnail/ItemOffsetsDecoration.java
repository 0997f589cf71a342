/*
 * RecyclerView item decoration that hands each offset request to a replaceable
 * ItemOffsetsCallback, so the spacing rules live in that callback rather than here.
 */
package com.selrilix.nameacademy.ui.thumnail;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selrilix.nameacademy.ui.common.ItemOffsetsCallback;

public class ItemOffsetsDecoration
        extends RecyclerView.ItemDecoration {
    private static final String TAG = ItemOffsetsDecoration.class.getSimpleName();

    private ItemOffsetsCallback offsetsListener;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With no callback set, outRect is left as RecyclerView passed it.
        if (offsetsListener != null) {
            offsetsListener.getItemOffsets(outRect, view, parent, state);
        }
    }

    public void setGetItemOffsetsListener(ItemOffsetsCallback listener) {
        this.offsetsListener = listener;
    }
}
