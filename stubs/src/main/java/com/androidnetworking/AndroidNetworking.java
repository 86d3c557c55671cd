/*
 * Replacement for Fast Android Networking (com.androidnetworking), which no registry serves:
 * written from this app's calls, it makes the GET on a background thread and answers on the
 * main thread.
 */
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }
}
