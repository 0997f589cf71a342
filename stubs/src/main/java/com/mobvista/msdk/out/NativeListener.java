// Stand-in for the Mobvista SDK's native listener.
package com.mobvista.msdk.out;

import java.util.List;

public class NativeListener {

    public interface NativeAdListener {
        void onAdLoaded(List<Campaign> campaigns, int template);

        void onAdLoadError(String message);

        void onAdClick(Campaign campaign);

        void onLoggingImpression(int adsourceType);

        void onAdFramesLoaded(List<Frame> frames);
    }
}
