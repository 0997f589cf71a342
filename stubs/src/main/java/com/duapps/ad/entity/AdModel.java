// Stand-in for the DU ad SDK's page of ads from the server.
package com.duapps.ad.entity;

import java.util.List;

public class AdModel {
    public List<AdData> ads;
    public int totalCount;
    public int pageSize;
    public int pageIndex;
}
