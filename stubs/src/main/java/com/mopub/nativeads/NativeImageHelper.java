// Stand-in for the MoPub SDK's image pre-cache.
package com.mopub.nativeads;

import android.content.Context;

import java.util.List;

import stubs.Stubs;

/**
 * No image is fetched (a run reaches no outside host), so the images count as cached at once.
 */
public class NativeImageHelper {

    public interface ImageListener {
        void onImagesCached();

        void onImagesFailedToCache(NativeErrorCode errorCode);
    }

    public static void preCacheImages(Context context, List<String> imageUrls, final ImageListener listener) {
        Stubs.post(new Runnable() {
            @Override
            public void run() {
                listener.onImagesCached();
            }
        });
    }
}
