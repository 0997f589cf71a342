// Stand-in for the Mobvista SDK's native ad handler.
package com.mobvista.msdk.out;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.Stubs;

/**
 * load() "loads" placeholder campaigns; a click on a registered view reports onAdClick, and registering it reports
 * the impression.
 */
public class MvNativeHandler {

    private final Map<String, Object> properties;
    private NativeListener.NativeAdListener listener;
    private boolean released;

    public MvNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    public static Map<String, Object> getNativeProperties(String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("unit_id", unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    /** Loads "ad_num" campaigns (one when unset). */
    public void load() {
        Object count = properties.get("ad_num");
        final int adNum = count instanceof Integer ? (Integer) count : 1;
        Stubs.post(new Runnable() {
            @Override
            public void run() {
                if (released || listener == null) {
                    return;
                }
                List<Campaign> campaigns = new ArrayList<>();
                for (int i = 0; i < adNum; i++) {
                    campaigns.add(new Campaign("AD"));
                }
                // The template is always 2 here, and the campaigns are placeholders titled AD;
                // onAdLoadError is never called.
                listener.onAdLoaded(campaigns, 2);
            }
        });
    }

    public void registerView(View view, final Campaign campaign) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Only reports the click here; the SDK also opens the ad's target.
                    listener.onAdClick(campaign);
                }
            }
        });
        if (listener != null) {
            listener.onLoggingImpression(1);
        }
    }

    public void unregisterView(View view, Campaign campaign) {
        view.setOnClickListener(null);
    }

    public void release() {
        released = true;
        listener = null;
    }
}
