/*
 * Callback the adapter calls after a thumbnail is tapped and removed.
 */
package com.selrilix.nameacademy.ui.thumnail;

import android.view.View;
import android.view.ViewGroup;

@FunctionalInterface
public interface OnItemSelectedListener {
    void onItemSelected(ViewGroup parent, View view, int pos, long idd);
}
