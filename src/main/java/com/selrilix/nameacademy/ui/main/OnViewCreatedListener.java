/*
 * Gets a tab's view; MainActivity moves the shared banner into it.
 */
package com.selrilix.nameacademy.ui.main;

import android.view.View;

@FunctionalInterface
public interface OnViewCreatedListener {
    void onViewCreated(View view);
}
