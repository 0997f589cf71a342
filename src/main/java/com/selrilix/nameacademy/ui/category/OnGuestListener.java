/*
 * Callback interface with one method that takes no arguments and returns nothing, so it can be
 * given as a lambda.
 */
package com.selrilix.nameacademy.ui.category;

@FunctionalInterface
public interface OnGuestListener {
    void onGuestPerformed();
}
