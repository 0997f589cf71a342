// Stand-in for the DU ad SDK's per-placement ad controller.
package com.duapps.ad;

public interface IDuAdController {
    void clearCache();

    void destroy();
}
