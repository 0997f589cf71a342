/*
 * Lets a tab ask its host to switch to another tab.
 */
package com.selrilix.nameacademy.ui.main;

@FunctionalInterface
public interface OnTabSelectedListener {
    void onTabSelected(int position);
}
