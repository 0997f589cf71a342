package com.selrilix.nameacademy.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The lock screen's name for ImageFileUtils' album save.
 */
public class FileUtil {

    public static String saveBitmaptoAlbumDir(Context context, Bitmap bitmap, String fileName) {
        return ImageFileUtils.saveBitmaptoAlbumDir(context, bitmap, fileName);
    }
}
