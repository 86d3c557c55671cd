/*
 * Application subclass whose onCreate stores the instance and the application context in static
 * fields, so both are set before any activity runs. The Volley request queue is built on the first
 * getRequestQueue call and reused after that.
 */
package com.eldenix.lyricalvideostatus.CommonClass;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application object. It keeps itself and the application context for code without a
 * Context of its own, and the one request queue that every screen's server requests share.
 */
public class lbit_AppController extends Application {
    private static lbit_AppController mInstance;
    public static Context context;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        context = getApplicationContext();
    }

    public static synchronized lbit_AppController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        // Built with the application context, so the queue holds no activity.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }
}
