// Stand-in for the pridefen ad SDK's request errors.
package com.pridefen.ads.core;

public enum CTError {
    ERR_NO_ADMOB_UID, ERR_NO_ADMOB_SDK, ERR_NO_FB_PID, ERR_NO_FB_SDK
}
