// Stand-in for the DU ad SDK's ad record as the server sends it.
package com.duapps.ad.entity;

public class AdData {
    public long id;
    /** Identifies this showing of the ad in the SDK's logs. */
    public String logId;
    /** The app the ad offers. */
    public String pkgName;
    public int adType;
    /** Where the ad sits in the offer wall, from 1. */
    public int position;
    public String name;
    public String shortDesc;
    public String buttonText;
    public String iconUrl;
    public String imageUrl;
    public float rating;
}
