package com.eldenix.lyricalvideostatus.CommonClass;

import android.app.Application;
import android.content.Context;

/**
 * The application object. It keeps itself and the application context for code without a
 * Context of its own.
 */
public class lbit_AppController extends Application {
    private static lbit_AppController mInstance;
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        context = getApplicationContext();
    }

    public static synchronized lbit_AppController getInstance() {
        return mInstance;
    }
}
