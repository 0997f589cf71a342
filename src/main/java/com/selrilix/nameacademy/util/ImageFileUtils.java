package com.selrilix.nameacademy.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Environment;

import com.selrilix.nameacademy.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageFileUtils {

    private static final String[] EXIF_TAGS = {
            ExifInterface.TAG_ORIENTATION, ExifInterface.TAG_DATETIME, ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL,
            ExifInterface.TAG_FLASH, ExifInterface.TAG_WHITE_BALANCE, ExifInterface.TAG_FOCAL_LENGTH,
            ExifInterface.TAG_GPS_LATITUDE, ExifInterface.TAG_GPS_LATITUDE_REF, ExifInterface.TAG_GPS_LONGITUDE,
            ExifInterface.TAG_GPS_LONGITUDE_REF, ExifInterface.TAG_GPS_ALTITUDE, ExifInterface.TAG_GPS_ALTITUDE_REF,
            ExifInterface.TAG_GPS_TIMESTAMP, ExifInterface.TAG_GPS_DATESTAMP, ExifInterface.TAG_GPS_PROCESSING_METHOD
    };

    /**
     * Writes the bitmap as a JPEG into the app's cache folder. An image that was small enough to
     * keep its size is kept at full quality; a scaled one is written at 90. Null for a null bitmap
     * or when writing fails.
     */
    public static File saveBitmapToCache(Context context, Bitmap bitmap, boolean smallFit) {
        if (bitmap == null) {
            return null;
        }
        try {
            File file = File.createTempFile("resized_", ".jpg", context.getCacheDir());
            return writeJpeg(bitmap, file, smallFit ? 100 : 90) ? file : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies orientation, date, camera and GPS tags, the ones re-encoding a bitmap drops.
     */
    public static void copyExif(String sourcePath, String targetPath) throws IOException {
        ExifInterface source = new ExifInterface(sourcePath);
        ExifInterface target = new ExifInterface(targetPath);
        for (String tag : EXIF_TAGS) {
            String value = source.getAttribute(tag);
            if (value != null) {
                target.setAttribute(tag, value);
            }
        }
        target.saveAttributes();
    }

    /**
     * Saves a JPEG named fileName in the app's folder of the shared Pictures folder and returns its
     * path, or null when it can't be written.
     */
    public static String saveBitmaptoAlbumDir(Context context, Bitmap bitmap, String fileName) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getString(R.string.app_name));
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, fileName);
        return writeJpeg(bitmap, file, 100) ? file.getAbsolutePath() : null;
    }

    private static boolean writeJpeg(Bitmap bitmap, File file, int quality) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
