/*
 * Wraps one report file as a Report and exposes it as a single-element array, an identifier taken
 * from its name, and a header map. The custom headers are copied, so later changes to the caller's
 * map do not reach the report. When the file is empty, the default headers are also added and
 * override any custom header with the same key. Callers get the headers read-only.
 */
package com.app.report;

import framework.sdk.android.core.Sdk;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class ReportFile implements com.app.report.Report {

    private final Map<String, String> customHeaders;
    private final File file;
    private final File[] files;

    public ReportFile(File reportFile) {
        this(reportFile, Collections.<String, String>emptyMap());
    }

    public ReportFile(File reportFile, Map<String, String> customHeaders) {
        this.file = reportFile;
        this.files = new File[]{file};
        this.customHeaders = new HashMap<>(customHeaders);

        if (this.file.length() == 0) {
            this.customHeaders.putAll(ReportDefaults.DEFAULT_HEADERS);
        }
    }

    @Override
    public Map<String, String> getCustomHeaders() {
        return Collections.unmodifiableMap(customHeaders);
    }

    @Override
    public File getFile() {
        return file;
    }

    @Override
    public String getFileName() {
        return getFile().getName();
    }

    @Override
    public File[] getFiles() {
        return files;
    }

    @Override
    public String getIdentifier() {
        String fileName = getFileName();
        // Drops the last extension, so "abc.cls" gives "abc". A name with no dot makes lastIndexOf
        // return -1, and substring then throws.
        return fileName.substring(0, fileName.lastIndexOf('.'));
    }

    @Override
    public void remove() {
        Sdk.getLogger().d("CrashlyticsCore", "Removing report at " + file.getPath());
        file.delete();
    }
}
