/*
 * Checks that creating LoadingActivity empties the image cache folder once its files pass 50 MiB.
 * Files of exact sizes are made in that folder and in a sibling folder. Only create() runs, so the
 * trimming must already happen in onCreate.
 */
package com.selrilix.nameacademy.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.selrilix.nameacademy.api.ServerRule;
import java.io.File;
import java.io.RandomAccessFile;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start keeps the image cache small: a cache folder whose own files pass 50 MiB is emptied. */
@RunWith(RobolectricTestRunner.class)
public class LoadingCacheTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Makes dir if needed, then a file whose length is set to size without writing any content.
     */
    private static File file(File dir, String name, long size) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        return file;
    }

    @Test
    public void aFolderOverFiftyMebibytesIsEmptiedAndASmallerOneKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File full = new File(app.getCacheDir(), "image_manager_disk_cache");
        File big = file(full, "a.0", 30L * 1024 * 1024);
        // 30 MiB plus 20 MiB plus one byte is 52,428,801 bytes, one byte over the 52,428,800 of 50
        // MiB.
        File small = file(full, "b.0", 20L * 1024 * 1024 + 1);
        // This is exactly 50 MiB, but in another folder, so it must survive.
        File kept = file(new File(app.getCacheDir(), "other"), "c.0", 50L * 1024 * 1024);

        Robolectric.buildActivity(LoadingActivity.class).create();

        assertFalse(big.exists());
        assertFalse(small.exists());
        assertTrue(kept.exists());
    }
}
