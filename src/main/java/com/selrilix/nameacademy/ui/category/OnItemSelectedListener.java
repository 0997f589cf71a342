/*
 * Row-selection callback carrying the parent, the tapped view, its adapter position and the view
 * id; CategoryAdapter calls it on each row tap.
 */
package com.selrilix.nameacademy.ui.category;

import android.view.View;
import android.view.ViewGroup;

@FunctionalInterface
public interface OnItemSelectedListener {
    void onItemSelected(ViewGroup parent, View view, int position, long id);
}
