/*
 * Replacement for PRDownloader (com.downloader), which no registry serves: written from this
 * app's calls, it downloads over HTTP on a background thread and reports on the main thread.
 */
package com.downloader;

/**
 * Why a download failed: the server's error answer or the transfer's exception.
 */
public class Error {
    private final String message;

    public Error(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
