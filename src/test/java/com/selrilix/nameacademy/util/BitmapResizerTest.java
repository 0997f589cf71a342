/*
 * Checks BitmapResizer against real PNG files written to a temporary folder. A 1024x500 image is
 * expected not to be a small fit for 512 and to come back 512 wide with its aspect ratio kept. A
 * 300x200 image is expected to be a small fit and to keep its size.
 */
package com.selrilix.nameacademy.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import javax.imageio.ImageIO;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapResizerTest {

    /**
     * TemporaryFolder makes a new folder before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes a blank RGB image of the given size with ImageIO. The file name comes from the size,
     * and newFile throws if the name already exists, so two calls in one test need different
     * sizes.
     */
    private File png(int width, int height) throws IOException {
        File file = folder.newFile(width + "x" + height + ".png");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    @Test
    public void wideImageIsScaledToTheWidthKeepingItsRatio() throws IOException {
        File file = png(1024, 500);

        // The 1024 width is above the 512 limit, so the image is not expected to count as a small
        // fit.
        assertFalse(BitmapResizer.isSmallFit(file, 512));
        Bitmap bitmap = BitmapResizer.resize(file, 512, 512, BitmapResizer.FitMode.FIT_TO_WIDTH);
        assertEquals(512, bitmap.getWidth());
        // The height scales by the same factor as the width: 500 * 512 / 1024 = 250.
        assertEquals(250, bitmap.getHeight());
    }

    @Test
    public void smallImageKeepsItsSize() throws IOException {
        File file = png(300, 200);

        assertTrue(BitmapResizer.isSmallFit(file, 512));
        // The image is already smaller than the 512 box, so even FIT_TO_WIDTH is expected to leave
        // it at 300x200 rather than enlarge it.
        Bitmap bitmap = BitmapResizer.resize(file, 512, 512, BitmapResizer.FitMode.FIT_TO_WIDTH);
        assertEquals(300, bitmap.getWidth());
        assertEquals(200, bitmap.getHeight());
    }
}
