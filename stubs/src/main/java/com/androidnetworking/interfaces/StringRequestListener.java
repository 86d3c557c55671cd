/*
 * Replacement for Fast Android Networking (com.androidnetworking), which no registry serves:
 * written from this app's calls, it makes the GET on a background thread and answers on the
 * main thread.
 */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface StringRequestListener {
    void onResponse(String response);

    void onError(ANError anError);
}
