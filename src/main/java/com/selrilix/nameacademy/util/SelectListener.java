package com.selrilix.nameacademy.util;

/**
 * Answer of a yes/no dialog.
 */
public interface SelectListener {
    void onSelectYes();

    void onSelectNo();
}
