// Stand-in for the pridefen ad SDK's service settings.
package com.pridefen.ads.core;

public class CTService {
    /** When set, the name of the AdTemplateConfig.AdSourceType every request uses; null leaves the config's order. */
    public static String adSourceType;
}
