/*
 * Lazily created holder for work on Glide's disk cache. getCacheSize walks the photo cache
 * directory recursively, sums the file lengths and formats the total. clearImageDiskCache removes
 * the cached files.
 */
package com.eldenix.lyricalvideostatus.CommonClass;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Size and clearing of Glide's image disk cache.
 */
public class lbit_GlideCacheUtil {
    private static lbit_GlideCacheUtil inst;

    public static lbit_GlideCacheUtil getInstance() {
        if (inst == null) {
            inst = new lbit_GlideCacheUtil();
        }
        return inst;
    }

    /**
     * Glide clears its disk cache only off the main thread, so a call from the main thread hands
     * the work to a new thread.
     */
    public void clearImageDiskCache(final Context context) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(context).clearDiskCache();
                }
            }).start();
        } else {
            Glide.get(context).clearDiskCache();
        }
    }

    public String getCacheSize(Context context) {
        return getFormatSize(getFolderSize(Glide.getPhotoCacheDir(context)));
    }

    private long getFolderSize(File file) {
        long size = 0;
        // A null directory, or a listFiles call that returns null, counts as zero bytes.
        File[] files = file == null ? null : file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? getFolderSize(f) : f.length();
            }
        }
        return size;
    }

    /**
     * 1024-based units: 1536 bytes gives "1.5 KB".
     */
    private static String getFormatSize(double size) {
        String[] units = {"Byte", "KB", "MB", "GB", "TB"};
        int unit = 0;
        // Stops at TB, so larger totals are shown as thousands of TB and the index never goes past
        // the array.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // Grouping separators and at most two decimals: 1073741824 bytes gives "1 GB", and 512
        // bytes stays "512 Byte".
        return new DecimalFormat("#,##0.##").format(size) + " " + units[unit];
    }
}
