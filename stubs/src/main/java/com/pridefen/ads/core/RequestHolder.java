// Stand-in for the pridefen ad SDK's ad request.
package com.pridefen.ads.core;

import android.content.Context;
import android.os.Handler;

import com.pridefen.ads.enums.AdType;
import com.pridefen.ads.enums.CTMsgEnum;
import com.pridefen.ads.utils.ContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * What to load and with which ids, the errors met, and the messages sent to the requester's Handler (Message.what
 * = CTMsgEnum ordinal, obj = the detail text or null).
 */
public class RequestHolder {

    private final AdTemplateConfig config;
    private final AdType adType;
    private final boolean isNative;
    private final String adMobUnitId;
    private final String fbId;
    private final boolean onlyForCTAd;
    private final Handler handler;
    private final List<CTError> errors = new ArrayList<>();
    private AdTemplateConfig.AdSourceType adSourceType;

    public RequestHolder(Context context, AdTemplateConfig config, AdType adType, boolean isNative, String adMobUnitId,
            String fbId, boolean onlyForCTAd, Handler handler) {
        ContextHolder.setGlobalAppContext(context.getApplicationContext());
        this.config = config;
        this.adType = adType;
        this.isNative = isNative;
        this.adMobUnitId = adMobUnitId;
        this.fbId = fbId;
        this.onlyForCTAd = onlyForCTAd;
        this.handler = handler;
    }

    public AdTemplateConfig getAdTemplateConfig() {
        return config;
    }

    public AdType getAdType() {
        return adType;
    }

    public boolean isNative() {
        return isNative;
    }

    public String getAdMobUnitId() {
        return adMobUnitId;
    }

    public String getFbId() {
        return fbId;
    }

    public boolean isOnlyForCTAd() {
        return onlyForCTAd;
    }

    public void setAdSourceType(AdTemplateConfig.AdSourceType adSourceType) {
        this.adSourceType = adSourceType;
    }

    public void addError(CTError error) {
        errors.add(error);
    }

    public void sendAdMsg(CTMsgEnum msg) {
        sendAdMsg(msg, null);
    }

    public void sendAdMsg(CTMsgEnum msg, String detail) {
        handler.obtainMessage(msg.ordinal(), detail).sendToTarget();
    }
}
