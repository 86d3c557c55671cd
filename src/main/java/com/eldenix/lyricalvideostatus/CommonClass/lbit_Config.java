/*
 * Static mutable fields that are read across the app: the server base, the privacy page, the
 * display name and a one-shot rating flag. Tests overwrite BASE_URLL and reset isRateApp before
 * each run.
 */
package com.eldenix.lyricalvideostatus.CommonClass;

/**
 * App-wide settings. BASE_URLL is not final, so a run can point it at another content server.
 */
public class lbit_Config {
    public static String BASE_URLL = "https://api.example/com.eldenix.lyricalvideostatus/";
    public static String PRIVACY_POLICY = "https://api.example/com.eldenix.lyricalvideostatus/privacy_policy.html";
    public static String app_name = "Particaly.ly";
    /**
     * Set by SaveVideo after a new video is saved, so the player asks for a rating once.
     */
    public static boolean isRateApp = false;
}
