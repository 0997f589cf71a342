/*
 * Trims the files in a directory that pass a filter down to a maximum count, deleting them in the
 * order a caller-supplied comparator sorts them.
 */
package com.app.report;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Comparator;

final class FileCapper {

    public static void capFileCount(File logDirectory, FilenameFilter filter, int maxFiles, Comparator<File> comparator) {

        final File[] sessionFiles = logDirectory.listFiles(filter);

        if (null == sessionFiles || sessionFiles.length <= maxFiles) {
            return;
        }

        Arrays.sort(sessionFiles, comparator);
        // Counts down once per deleted file, so with 7 files and a maximum of 5, the first two
        // files in sorted order are deleted.
        int numRemoved = sessionFiles.length;
        for (File f : sessionFiles) {
            if (numRemoved <= maxFiles) {
                return;
            }

            f.delete();
            numRemoved--;
        }
    }

}
