// Stand-in for the DU ad SDK's offer-wall page that may report how long it was looked at.
package com.duapps.ad.offerwall.ui;

public interface ReportablePage {
    boolean shouldReportStay();
}
