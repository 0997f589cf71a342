// Stand-in for the pridefen ad SDK's ad types.
package com.pridefen.ads.enums;

public enum AdType {
    BANNER, INTERSTITIAL, NATIVE
}
