// Stand-in for the MoPub SDK's ad error codes.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    /** The ad was asked for without an ad unit id. */
    MISSING_AD_UNIT_ID
}
