/*
 * Replacement for PRDownloader (com.downloader), which no registry serves: written from this
 * app's calls, it downloads over HTTP on a background thread and reports on the main thread.
 */
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
