/*
 * Robolectric tests of crash-report handling: how a report file gets its identifier and headers,
 * how a folder's report files are trimmed to a count, and how a throwable and its causes are
 * snapshotted through a stack trimmer. Each test gets a fresh temporary folder from the rule, so
 * files made by one test never reach another.
 */
package com.app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The crash-report core: report files, the cap on their number and the throwable snapshot. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void aReportIsNamedByItsFileAndOnlyAnEmptyOneGetsTheDefaultHeaders() throws IOException {
        // The identifier drops only the final extension: "5f2a.session.cls" gives "5f2a.session".
        File empty = dir.newFile("5f2a.session.cls");
        ReportFile report = new ReportFile(empty, Collections.singletonMap("k", "v"));
        assertEquals("5f2a.session", report.getIdentifier());
        assertTrue(report.getCustomHeaders().entrySet().containsAll(ReportDefaults.DEFAULT_HEADERS.entrySet()));
        assertEquals("v", report.getCustomHeaders().get("k"));
        // A file with content, built without extra headers, ends up with an empty header map.
        File full = dir.newFile("77.cls");
        try (FileWriter out = new FileWriter(full)) {
            out.write("crash");
        }
        Map<String, String> headers = new ReportFile(full).getCustomHeaders();
        assertTrue(headers.isEmpty());
        report.remove();
        assertFalse(empty.exists());
    }

    @Test
    public void theCapperDeletesTheMatchingFilesThatSortFirst() throws IOException {
        for (String name : new String[]{"c.cls", "a.cls", "e.cls", "b.cls", "d.cls", "0.txt"}) {
            dir.newFile(name);
        }
        // Keeps 3 of the five .cls files; sorted by name, a and b come first and are deleted,
        // while 0.txt fails the filter and stays.
        FileCapper.capFileCount(dir.getRoot(), (d, name) -> name.endsWith(".cls"), 3, Comparator.comparing(File::getName));
        String[] left = dir.getRoot().list();
        Arrays.sort(left);
        assertEquals(Arrays.asList("0.txt", "c.cls", "d.cls", "e.cls"), Arrays.asList(left));
    }

    @Test
    public void theSnapshotTrimsEveryThrowableOfTheCauseChain() {
        Throwable crash = new IllegalStateException("outer", new IOException("inner"));
        // The trimmer keeps one frame per stack and is applied to the cause as well.
        ThrowableInfo info = new ThrowableInfo(crash, stack -> Arrays.copyOf(stack, 1));
        assertEquals(IllegalStateException.class.getName(), info.className);
        assertEquals(1, info.stacktrace.length);
        assertEquals("inner", info.cause.localizedMessage);
        assertEquals(1, info.cause.stacktrace.length);
        assertNull(info.cause.cause);
    }
}
