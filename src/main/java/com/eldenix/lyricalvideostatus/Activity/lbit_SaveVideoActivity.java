/*
 * Hosts the Unity player full screen while a video is rendered and saved, and blocks back
 * navigation so the render can't be left. SaveVideo receives the finished video path and removes
 * the .Sticker temp directory. It then marks the rate-app flag, asks the media scanner to index
 * the file, and opens it in the player before finishing.
 */
package com.eldenix.lyricalvideostatus.Activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.eldenix.lyricalvideostatus.CommonClass.lbit_Config;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_Methods;
import com.eldenix.lyricalvideostatus.R;

public class lbit_SaveVideoActivity extends UnityPlayerActivity {

    private Activity activity;
    private FrameLayout frameLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_video);

        activity = this;

        frameLayout = findViewById(R.id.frameLayout);
        // Memory is freed before the player view is attached.
        lbit_Methods.freeMemory();
        // Index 0 places the player view beneath any other children of frameLayout.
        frameLayout.addView(mUnityPlayer.getView(), 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Left empty so back presses are ignored while the player is running.
     */
    @Override
    public void onBackPressed() {

    }

    public void SaveVideo(String videoPath) {
        lbit_Methods.deleteDirectory(lbit_Methods.getDirectory(".Sticker"));

        // Set true so the player screen knows it was reached from a fresh save.
        lbit_Config.isRateApp = true;

        // The scan runs asynchronously; the callback only logs, and the player opens without
        // waiting for it.
        MediaScannerConnection.scanFile(this,
                new String[]{videoPath}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });

        Intent intent = new Intent(activity, lbit_VideoPlayerActivity.class);
        intent.putExtra("videoPath", videoPath);
        startActivity(intent);
        finish();
    }
}
