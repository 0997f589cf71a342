// Stand-in for the DU ad SDK's image loader.
package com.duapps.ad.base.image;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import stubs.Stubs;

/**
 * No image is fetched (a run reaches no outside host): every ad image "loads" as the plain placeholder (the word
 * AD), a 1.9:1 block for covers and a square for icons.
 */
public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void loadImage(String uri, ImageView view) {
        displayImage(uri, view, null);
    }

    public void displayImage(final String uri, final ImageView view, final ImageLoadListener listener) {
        if (listener != null) {
            listener.onLoadingStarted(uri, view);
        }
        Stubs.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(uri)) {
                    if (listener != null) {
                        listener.onLoadingFailed(uri, view, 0);
                    }
                    return;
                }
                Bitmap bitmap = uri.contains("/icon/") ? Stubs.adBitmap(120, 120) : Stubs.adBitmap(380, 200);
                view.setImageBitmap(bitmap);
                if (listener != null) {
                    listener.onLoadingComplete(uri, view, bitmap);
                }
            }
        });
    }
}
