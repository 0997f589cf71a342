/*
 * Decodes bitmaps from a byte array, a file or a resource in two passes. A bounds-only decode
 * fills in the image size, calculateInSampleSize turns that size and a requested size into a
 * downsampling factor, and a second decode applies that factor. Overloads without a size pass -1
 * for both sides, which keeps the original dimensions and so yields a factor of 1.
 */
package com.selrilix.nameacademy.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class BitmapDecoder {
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // A value of -1 means the image's own size is used for that side, so that side alone never
        // triggers downsampling.
        if (reqWidth == -1) {
            reqWidth = options.outWidth;
        }
        if (reqHeight == -1) {
            reqHeight = options.outHeight;
        }
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            int heightRatio, widthRatio;
            // Only the shorter side is compared with its requested value; for example, a 4000x3000
            // image with request 1000x750 gives round(3000/750)=4.
            if (width > height) {
                heightRatio = height;
                widthRatio = reqHeight;
            } else {
                heightRatio = width;
                widthRatio = reqWidth;
            }
            // The rounded ratio can be 0; for example, 2000x100 with request 1000x300 gives
            // round(100/300)=0, which BitmapFactory treats the same as 1.
            inSampleSize = Math.round((float) heightRatio / (float) widthRatio);
        }
        return inSampleSize;
    }

    public static Bitmap decodeByteArray(byte[] data) {
        return decodeByteArray(data, -1, -1);
    }

    public static Bitmap decodeByteArray(byte[] data, int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, BitmapFactory allocates no pixels and only fills outWidth
        // and outHeight, which the second pass then uses.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);

        int inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    public static Bitmap decodeFile(File file) {
        return decodeFile(file, -1, -1);
    }

    public static Bitmap decodeFile(File file, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        int inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    public static Bitmap decodeResource(Resources res, int resId) {
        return decodeResource(res, resId, -1, -1);
    }

    public static Bitmap decodeResource(Resources res, int resId, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        int inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }
}
