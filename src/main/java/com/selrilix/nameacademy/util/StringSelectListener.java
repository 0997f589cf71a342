package com.selrilix.nameacademy.util;

/**
 * Answer of a dialog that hands back the chosen item.
 */
public interface StringSelectListener {
    void onSelectYes(String selected);

    void onSelectNo();
}
