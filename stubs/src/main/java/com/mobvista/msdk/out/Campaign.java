// Stand-in for the Mobvista SDK's campaign (one ad).
package com.mobvista.msdk.out;

/**
 * The handler stand-in's placeholder campaigns have a title and no images.
 */
public class Campaign {

    private final String appName;

    Campaign(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return "";
    }

    public String getAdCall() {
        return "";
    }

    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }
}
