// Stand-in for the DU ad SDK's image load listener.
package com.duapps.ad.base.image;

import android.graphics.Bitmap;
import android.view.View;

public interface ImageLoadListener {
    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view, int reason);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);
}
