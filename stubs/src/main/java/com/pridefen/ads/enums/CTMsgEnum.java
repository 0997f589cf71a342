// Stand-in for the pridefen ad SDK's request messages (sent as Message.what = ordinal).
package com.pridefen.ads.enums;

public enum CTMsgEnum {
    MSG_ID_ALL_ADSOURCE_FAIL,
    MSG_ID_AD_DATA_FAIL,
    MSG_ID_AD_DATA_INVALID,
    MSG_ID_START_LOAD_GAID,
    /** Sent by the loaders when their network delivered an ad. */
    MSG_ID_AD_DATA_SUCCESS
}
