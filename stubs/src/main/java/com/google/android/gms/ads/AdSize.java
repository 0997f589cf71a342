// Stand-in for Google Mobile Ads' AdSize, in dp; a width of -1 spans the container.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    int widthInPixels(float density) {
        return width < 0 ? -1 : (int) (width * density + 0.5f);
    }

    int heightInPixels(float density) {
        return (int) (height * density + 0.5f);
    }
}
