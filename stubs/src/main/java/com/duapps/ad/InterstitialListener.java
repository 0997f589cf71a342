// Stand-in for the DU ad SDK's interstitial listener.
package com.duapps.ad;

public interface InterstitialListener {
    void onAdFail(int errorCode);

    void onAdReceive();

    void onAdClicked();

    void onAdPresent();

    void onAdDismissed();
}
