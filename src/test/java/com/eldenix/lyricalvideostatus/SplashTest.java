/*
 * Checks what the splash screen does at start. It reads image rows that MediaStoreRows registers,
 * groups them into folders by bucket name, writes the watermark and overlay files, and opens home
 * after a delay. image adds one row with a path, a bucket and a date taken in milliseconds, stored
 * as text. listFolder is static, so the second test starts the splash twice to check that folders
 * are not listed twice.
 */
package com.eldenix.lyricalvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.MediaStore;

import com.eldenix.lyricalvideostatus.Activity.lbit_HomeActivity;
import com.eldenix.lyricalvideostatus.Activity.lbit_SplashActivity;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_Methods;

import org.junit.Test;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

public class SplashTest extends AppTest {

    private static void image(String path, String bucket, long dateTaken) {
        Map<String, Object> row = new HashMap<>();
        row.put(MediaStore.Images.Media.DATA, path);
        row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
        row.put(MediaStore.Images.Media.DATE_TAKEN, String.valueOf(dateTaken));
        MediaStoreRows.add("images", row);
    }

    @Test
    public void splashGroupsImagesWritesFilesAndOpensHomeAfterFourSeconds() {
        MediaStoreRows.register();
        image("/sdcard/DCIM/Camera/a.jpg", "Camera", 1600000000000L);
        image("/sdcard/DCIM/Camera/b.jpg", "Camera", 1500000000000L);
        image("/sdcard/Pictures/Screenshots/c.jpg", "Screenshots", 1400000000000L);
        // The gif row must not make a Download folder in the assertion below.
        image("/sdcard/Download/d.gif", "Download", 1300000000000L);

        lbit_SplashActivity splash = start(lbit_SplashActivity.class);

        assertEquals("[Camera, Screenshots]", lbit_SplashActivity.listFolder.toString());
        // The Camera folder holds both a.jpg and b.jpg.
        assertEquals(2, lbit_SplashActivity.listFolder.get(0).getListImage().size());
        // dates are told in GMT-4: 2020-09-13 12:26:40 UTC
        assertEquals("13-09-2020", lbit_SplashActivity.listFolder.get(0).getListImage().get(0).getDateTaken());
        assertTrue(new File(lbit_SplashActivity.watermarkPath).length() > 0);
        waitUntil("Overlay.png", () -> new File(lbit_Methods.getDirectory(".Temp") + "Overlay.png").exists());

        // After 3900 ms nothing has started, and after 200 ms more, 4100 ms in all, home has
        // started and the splash is finishing. Together these bracket the four-second delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(lbit_HomeActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void eachFolderIsListedOnceUnderItsExactNameAndNamelessImagesAreLeftOut() {
        MediaStoreRows.register();
        // A row with no bucket name must not make a folder.
        image("/sdcard/loose.jpg", null, 1700000000000L);
        image("/sdcard/DCIM/Camera/a.jpg", "Camera", 1600000000000L);
        // "Cam" is a prefix of "Camera", and it must still be its own folder.
        image("/sdcard/Cam/b.jpg", "Cam", 1500000000000L);

        start(lbit_SplashActivity.class);
        // started again in the same process, as after backing out of home
        start(lbit_SplashActivity.class);

        assertEquals("[Camera, Cam]", lbit_SplashActivity.listFolder.toString());
        // Each folder holds exactly its own image, even after the second start.
        assertEquals(1, lbit_SplashActivity.listFolder.get(0).getListImage().size());
        assertEquals(1, lbit_SplashActivity.listFolder.get(1).getListImage().size());
    }
}
