// Stand-in for the crash-report framework's Report: one crash report and the files it is made of.
package com.app.report;

import java.io.File;
import java.util.Map;

public interface Report {
    String getFileName();

    String getIdentifier();

    File getFile();

    File[] getFiles();

    Map<String, String> getCustomHeaders();

    void remove();
}
