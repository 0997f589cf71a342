// Stand-in for the pridefen ad SDK's template config: the order in which a request tries the ad sources.
package com.pridefen.ads.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdTemplateConfig {

    public enum AdSourceType {
        /** AdMob content ads. */
        ad_c,
        /** AdMob app-install ads. */
        ad_d,
        /** Facebook native ads. */
        fb,
        /** The SDK's own source. */
        ct
    }

    /** One slot per AdSourceType; slots after the given order stay null. */
    public final List<AdSourceType> adSourceOrder;

    public AdTemplateConfig(AdSourceType... order) {
        adSourceOrder = new ArrayList<>(Arrays.asList(new AdSourceType[AdSourceType.values().length]));
        for (int i = 0; i < order.length && i < adSourceOrder.size(); i++) {
            adSourceOrder.set(i, order[i]);
        }
    }
}
