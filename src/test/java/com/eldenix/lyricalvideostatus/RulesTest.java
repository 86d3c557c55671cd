/*
 * Checks two plain calculations with fixed numbers: the text that the status viewer's static
 * readableFileSize makes from a byte count, and the sample size that the image picker's
 * calculateInSampleSize picks for a source size and an asked size.
 */
package com.eldenix.lyricalvideostatus;

import static org.junit.Assert.assertEquals;

import android.graphics.BitmapFactory;

import com.eldenix.lyricalvideostatus.Activity.lbit_ImageSelectActivity;
import com.eldenix.lyricalvideostatus.storystatus.Activity.WhatsAppStatusActivity_lbit;

import org.junit.Test;

public class RulesTest extends AppTest {

    @Test
    public void readableFileSizeUsesBinaryUnits() {
        assertEquals("0", WhatsAppStatusActivity_lbit.readableFileSize(0));
        assertEquals("1,023 B", WhatsAppStatusActivity_lbit.readableFileSize(1023));
        // 1536 bytes is 1.5 times 1024, so it gets kB with one decimal, while 1023 stays in bytes
        // and gets a grouping comma.
        assertEquals("1.5 kB", WhatsAppStatusActivity_lbit.readableFileSize(1536));
        assertEquals("2 MB", WhatsAppStatusActivity_lbit.readableFileSize(2 * 1024 * 1024));
    }

    @Test
    public void inSampleSizeKeepsAtMostTwiceTheAskedPixels() {
        // calculateInSampleSize is an instance method, so an activity is started only to call it.
        lbit_ImageSelectActivity picker = start(lbit_ImageSelectActivity.class);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 3000;
        options.outHeight = 4000;
        // For a 3000x4000 source asked at 1080x1920, the expected factor is 2.
        assertEquals(2, picker.calculateInSampleSize(options, 1080, 1920));
        options.outWidth = 500;
        options.outHeight = 500;
        assertEquals(1, picker.calculateInSampleSize(options, 1080, 1920));
        options.outWidth = 4000;
        options.outHeight = 4000;
        // A 4000x4000 source asked at 1000x1000 expects 4, and 4000 / 4 is exactly 1000 on each
        // side.
        assertEquals(4, picker.calculateInSampleSize(options, 1000, 1000));
    }
}
