/*
 * Callback receiving the parent group, the chosen view, its position and id.
 */
package com.selrilix.nameacademy.ui.rank;

import android.view.View;
import android.view.ViewGroup;

@FunctionalInterface
public interface OnItemSelectedListener {
    void onItemSelected(ViewGroup parent, View view, int position, long id);
}
