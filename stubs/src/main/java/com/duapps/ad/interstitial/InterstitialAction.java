// Stand-in for the DU ad SDK's interstitial broadcasts: one action per event and placement.
package com.duapps.ad.interstitial;

public enum InterstitialAction {
    INTERSTITIAL_AD_PRESENT, INTERSTITIAL_AD_DISMISSED;

    public String getAction(int pid) {
        return "com.duapps.ad.interstitial." + name() + "." + pid;
    }
}
