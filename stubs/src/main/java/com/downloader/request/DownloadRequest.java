/*
 * Replacement for PRDownloader (com.downloader), which no registry serves: written from this
 * app's calls, it downloads over HTTP on a background thread and reports on the main thread.
 */
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {
    private static final AtomicInteger ids = new AtomicInteger();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String url;
    private final File file;
    private OnProgressListener onProgressListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.file = new File(dirPath, fileName);
    }

    public static class Builder {
        private final String url, dirPath, fileName;

        public Builder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadRequest build() {
            return new DownloadRequest(url, dirPath, fileName);
        }
    }

    public DownloadRequest setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
        return this;
    }

    /**
     * The bytes go to a ".temp" file that takes the real name only once complete, so a broken
     * transfer never leaves a file that looks downloaded.
     */
    public int start(final OnDownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File temp = new File(file.getPath() + ".temp");
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    int code = connection.getResponseCode();
                    if (code >= 400) {
                        connection.disconnect();
                        fail(listener, "HTTP " + code + " for " + url);
                        return;
                    }
                    long total = connection.getContentLengthLong();
                    long current = 0;
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            current += read;
                            final Progress progress = new Progress(current, total);
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (onProgressListener != null) {
                                        onProgressListener.onProgress(progress);
                                    }
                                }
                            });
                        }
                    }
                    if (!temp.renameTo(file)) {
                        fail(listener, "cannot write " + file);
                        return;
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadComplete();
                        }
                    });
                } catch (Exception e) {
                    temp.delete();
                    fail(listener, e.toString());
                }
            }
        }).start();
        return ids.incrementAndGet();
    }

    private void fail(final OnDownloadListener listener, final String message) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new Error(message));
            }
        });
    }
}
