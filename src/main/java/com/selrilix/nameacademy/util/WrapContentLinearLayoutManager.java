/*
 * Vertical RecyclerView layout manager that runs the normal LinearLayoutManager layout pass but
 * catches an IndexOutOfBoundsException thrown from it, logging it instead of letting it propagate.
 */
package com.selrilix.nameacademy.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * Vertical list manager whose layout pass tolerates IndexOutOfBoundsException, like
 * WrapContentGridLayoutManager.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * Only IndexOutOfBoundsException is caught; any other exception from the layout pass still
     * propagates.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("probe", "meet a IOOBE in RecyclerView");
        }
    }
}
