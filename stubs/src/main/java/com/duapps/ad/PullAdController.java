// Stand-in for the DU ad SDK's pull controller.
package com.duapps.ad;

import android.content.Context;

/**
 * The stand-in keeps no ads ahead of time, so there is no cache to clear and nothing to release.
 */
public class PullAdController implements IDuAdController {

    public PullAdController(Context context, int pid, int count, String placementId) {
    }

    @Override
    public void clearCache() {
    }

    @Override
    public void destroy() {
    }
}
