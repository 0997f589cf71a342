/*
 * Mutable value for the trailing counter item; the adapter rewrites count on every add and
 * removal, while max stays fixed.
 */
package com.selrilix.nameacademy.ui.thumnail;

public class ThumbnailCount {
    private int count;
    private int max;

    public ThumbnailCount(int count, int max) {
        this.count = count;
        this.max = max;
    }

    public int getCount() {
        return count;
    }

    public int getMax() {
        return max;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
