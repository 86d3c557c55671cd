/*
 * Creates one UnityPlayer for each activity instance, during onCreate, so the protected field
 * stays null in a subclass until its super.onCreate call has run.
 */
package com.eldenix.lyricalvideostatus.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * Base of the screens that host the Unity view: it creates the player, which the subclass places
 * in its own layout.
 */
public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
    }
}
