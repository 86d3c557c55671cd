/*
 * Replacement for PRDownloader (com.downloader), which no registry serves: written from this
 * app's calls, it downloads over HTTP on a background thread and reports on the main thread.
 */
package com.downloader;

import com.downloader.request.DownloadRequest;

public class PRDownloader {

    public static DownloadRequest.Builder download(String url, String dirPath, String fileName) {
        return new DownloadRequest.Builder(url, dirPath, fileName);
    }
}
