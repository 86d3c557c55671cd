/*
 * Replacement for PRDownloader (com.downloader), which no registry serves: written from this
 * app's calls, it downloads over HTTP on a background thread and reports on the main thread.
 */
package com.downloader;

public class Progress {
    public long currentBytes;
    public long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
