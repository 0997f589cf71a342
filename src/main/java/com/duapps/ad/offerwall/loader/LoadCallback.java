/*
 * Listener that AdPollManager calls, always on the main thread, with the outcome of each page
 * load.
 */
package com.duapps.ad.offerwall.loader;

public interface LoadCallback {

    void onLoadFailed();

    void onLoadSuccess();
}
