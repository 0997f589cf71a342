// Stand-in for the crash-report framework's defaults: the headers an empty report file is sent with.
package com.app.report;

import java.util.Collections;
import java.util.Map;

final class ReportDefaults {
    /** Marks a report whose file is empty, so the receiver knows there is no crash data in it. */
    static final Map<String, String> DEFAULT_HEADERS = Collections.singletonMap("X-Report-Empty", "1");

    private ReportDefaults() {
    }
}
