package com.selrilix.nameacademy.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Scales picked photos down before upload. Images are never enlarged.
 */
public class BitmapResizer {

    public enum FitMode {
        /**
         * The result is at most the given width wide; the height follows the aspect ratio.
         */
        FIT_TO_WIDTH
    }

    /**
     * True when the image is no wider than width, so resizing leaves its size as it is.
     */
    public static boolean isSmallFit(File file, int width) {
        BitmapFactory.Options bounds = readBounds(file);
        return bounds.outWidth > 0 && bounds.outWidth <= width;
    }

    /**
     * Decodes a power-of-two sample no smaller than width x height, then scales it as mode says.
     * Null when the file is not a readable image.
     */
    public static Bitmap resize(File file, int width, int height, FitMode mode) {
        BitmapFactory.Options bounds = readBounds(file);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return null;
        }

        int targetWidth = bitmap.getWidth();
        if (mode == FitMode.FIT_TO_WIDTH) {
            targetWidth = Math.min(width, bounds.outWidth);
        }
        if (targetWidth == bitmap.getWidth()) {
            return bitmap;
        }
        int targetHeight = Math.max(1, Math.round((float) bounds.outHeight * targetWidth / bounds.outWidth));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    private static BitmapFactory.Options readBounds(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return options;
    }
}
