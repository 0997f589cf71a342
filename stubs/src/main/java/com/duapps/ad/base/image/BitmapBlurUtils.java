// Stand-in for the DU ad SDK's blur helpers: blurs by shrinking and re-enlarging, then rounds the corners.
package com.duapps.ad.base.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public class BitmapBlurUtils {

    public static Bitmap blurCover(Bitmap source, int cornerRadius) {
        return round(blur(source, 8), cornerRadius);
    }

    /** Icons are small and get stretched over a whole screen width, so they are blurred less. */
    public static Bitmap blurIcon(Bitmap source, int cornerRadius) {
        return round(blur(source, 4), cornerRadius);
    }

    private static Bitmap blur(Bitmap source, int factor) {
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / factor),
                Math.max(1, source.getHeight() / factor), true);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }

    private static Bitmap round(Bitmap source, int radius) {
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return out;
    }
}
