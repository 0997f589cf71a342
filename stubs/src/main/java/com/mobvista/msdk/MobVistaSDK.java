// Stand-in for the Mobvista SDK's entry point: keeps its configuration and the user's personal-info choice.
package com.mobvista.msdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MobVistaSDK {

    private final Map<String, Integer> privateInfoTypes = new HashMap<>();
    private Map<String, String> configuration;

    public Map<String, String> getMVConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    /** status 1 allows the SDK to use that kind of personal information, 0 refuses it. */
    public void setUserPrivateInfoType(Context context, String type, int status) {
        privateInfoTypes.put(type, status);
    }

    public void init(Map<String, String> configuration, Context context) {
        this.configuration = configuration;
    }
}
