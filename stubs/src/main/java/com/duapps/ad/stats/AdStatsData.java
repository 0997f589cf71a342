// Stand-in for the DU ad SDK's statistics record of one ad.
package com.duapps.ad.stats;

import com.duapps.ad.entity.AdData;

public class AdStatsData {
    public final AdData data;

    public AdStatsData(AdData data) {
        this.data = data;
    }
}
