/*
 * Replacement for Fast Android Networking (com.androidnetworking), which no registry serves:
 * written from this app's calls, it makes the GET on a background thread and answers on the
 * main thread.
 */
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(String message) {
        super(message);
    }

    public ANError(Throwable cause) {
        super(cause);
    }
}
