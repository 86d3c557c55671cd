/*
 * Static access to the default SharedPreferences through the context that lbit_AppController
 * saves, so it works only after the application's onCreate has run.
 */
package com.eldenix.lyricalvideostatus.CommonClass;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default preferences, read through the application context.
 */
public class lbit_PreferenceManager {

    public static SharedPreferences sharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(lbit_AppController.context);
    }

    public static void editorString(String key, String value) {
        // apply writes to disk in the background; an immediate read still sees the new value in
        // memory.
        sharedPreferences().edit().putString(key, value).apply();
    }
}
