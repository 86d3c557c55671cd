/*
 * Plays one video file, named by the "videoPath" extra, and lets the user share it to chosen apps
 * or through the system chooser. onCreate may first show a rating dialog, kept in the "rate"
 * preferences and shown until the user answers it. It then builds the toolbar, binds the share
 * buttons and hands the path to the player, which starts once prepared. The toolbar's tvHome text
 * acts as Home, restarting the home screen as a new task, or as Delete, chosen by the "isDelete"
 * extra, which removes the file after a confirmation. onPause and onPostResume pause and restart
 * playback, and the qure image opens a web page in a Custom Tab after a yes/no prompt.
 */
package com.eldenix.lyricalvideostatus.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.play.core.tasks.Task;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_Config;
import com.eldenix.lyricalvideostatus.R;

import java.io.File;

public class lbit_VideoPlayerActivity extends AppCompatActivity implements View.OnClickListener {
    public Activity activity;
    /**
     * Shared by both rating dialog buttons, which each write rate_app so the dialog is not shown
     * again.
     */
    SharedPreferences.Editor editor;
    private ImageView imgFacebook;
    private ImageView imgInstagram;
    private ImageView imgOther;
    private ImageView imgWhatsapp;
    public Intent intent;
    /**
     * Must be set before toolbarVideoPlayer runs, since the toolbar label and its click action
     * both read it.
     */
    public boolean isDelete = false;
    SharedPreferences preferences;
    /**
     * Parsed as a URI for playback and wrapped in a File for sharing and deleting.
     */
    public String videoPath;
    public VideoView videoView;
    ImageView qure;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_video_player);
        activity = this;
        preferences = getSharedPreferences("rate", MODE_PRIVATE);
        editor = preferences.edit();
        // Shown only while the rate_app key is absent and the config flag is on; either answer
        // stores the key, so a single answer ends it for good.
        if (!preferences.contains("rate_app") && lbit_Config.isRateApp) {
            showRateDialog();
        }
        videoPath = getIntent().getExtras().getString("videoPath");
        // Read before toolbarVideoPlayer is called, because that method reads isDelete.
        isDelete = getIntent().getExtras().getBoolean("isDelete", false);
        toolbarVideoPlayer(activity, "Video Preview");
        videoView = findViewById(R.id.videoView);
        imgWhatsapp = findViewById(R.id.imgWhatsapp);
        imgInstagram = findViewById(R.id.imgInstagram);
        imgFacebook = findViewById(R.id.imgFacebook);
        imgOther = findViewById(R.id.imgOther);
        imgWhatsapp.setOnClickListener(this);
        imgInstagram.setOnClickListener(this);
        imgFacebook.setOnClickListener(this);
        imgOther.setOnClickListener(this);
        videoView.setVideoURI(Uri.parse(videoPath));
        videoView.setRepeatMode(1);
        // Playback begins only after the player reports it is prepared, not right after the URI is
        // set.
        videoView.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                videoView.start();
            }
        });

        qure = findViewById(R.id.qure);
        qure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alartdilo();
            }
        });
    }

    /**
     * Confirmation before leaving the app: Yes calls custmetap, while No, Back or tapping outside
     * just closes the dialog because it is cancelable.
     */
    private void alartdilo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are You Sure You want To Redirect To the Web?");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                custmetap();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Opens a fixed page in a Custom Tab with the builder's default settings; when no browser
     * supports Custom Tabs the URL opens in a normal browser view.
     */
    private void custmetap(){
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();//custom tap
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(this, Uri.parse("https://1039.win.qureka.com/"));
    }

    /**
     * Not cancelable, so it closes only through its two buttons, and each of them stores rate_app.
     * The rate button opens the store listing through the market: scheme first and falls back to
     * the web listing when no app handles that scheme.
     */
    private void showRateDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        dialog.setContentView( R.layout.dialog_rate);
        TextView tvNo = dialog.findViewById(R.id.tvNo);
        // Adds the underline flag while keeping the flags the view already has.
        tvNo.setPaintFlags(tvNo.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        dialog.findViewById(R.id.tvRemove).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                editor.putBoolean("rate_app", true).apply();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }

            void onTaskComplete(Task task) {

            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                editor.putBoolean("rate_app", true).apply();
            }
        });
        dialog.show();
    }

    /**
     * Sets the title, routes both back controls to onBackPressed, and gives tvHome a label and
     * action that depend on isDelete, so the caller must set isDelete first.
     */
    public void toolbarVideoPlayer(final Activity activity, String title) {
        Toolbar toolbar = activity.findViewById( R.id.toolbar);
        TextView textView = toolbar.findViewById( R.id.tvHome);
        ((TextView) toolbar.findViewById( R.id.tvTitle)).setText(title);
        toolbar.findViewById( R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });
        if (isDelete) {
            textView.setText("Delete");
        } else {
            textView.setText("Home");
        }
        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!isDelete) {
                    intent = new Intent(activity, lbit_HomeActivity.class);
                    // NEW_TASK together with CLEAR_TASK removes the current task, so Home becomes
                    // the only screen and Back does not return to this player.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    return;
                }
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
                builder.setTitle("Delete");
                builder.setMessage("Are you sure you want to delete this video?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                        // File.delete reports failure by returning false rather than throwing, so
                        // the failure toast runs and the screen stays open.
                        if (new File(videoPath).delete()) {
                            Toast.makeText(activity, "Video Deleted", Toast.LENGTH_SHORT).show();
                            // After a successful delete the screen closes, since the file it plays
                            // no longer exists.
                            activity.onBackPressed();
                            return;
                        }
                        Toast.makeText(activity, "Something went to wrong!", Toast.LENGTH_SHORT).show();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });
                builder.show();
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });
    }

    public void onPause() {
        super.onPause();
        // Pauses only while playing, leaving an already paused or unprepared player alone.
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    /**
     * Restarts playback on every resume, which undoes the pause from onPause.
     */
    public void onPostResume() {
        super.onPostResume();
        if (videoView != null) {
            videoView.start();
        }
    }

    /**
     * Each share button builds an ACTION_SEND intent with the video file and a promo text that
     * includes the store link. Three of them target one app package and catch its absence, while
     * imgOther goes through a chooser so any capable app may take the video.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgFacebook:
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/*");
                intent.setPackage("com.facebook.katana");
                // Uri.fromFile gives a file: URI taken from the same path that playback uses.
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
                intent.putExtra(Intent.EXTRA_TEXT, "Particaly.ly - Feel The Music & Video Maker\n Install Now:\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                try {
                    startActivity(intent);
                    return;
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Facebook not installed.", Toast.LENGTH_LONG).show();
                    return;
                }
            case R.id.imgInstagram:
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/*");
                intent.setPackage("com.instagram.android");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
                intent.putExtra(Intent.EXTRA_TEXT, "Particaly.ly - Feel The Music & Video Maker\n Install Now:\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                try {
                    startActivity(intent);
                    return;
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Instagram not installed.", Toast.LENGTH_LONG).show();
                    return;
                }
            case R.id.imgOther:
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/*");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
                intent.putExtra(Intent.EXTRA_TEXT, "Particaly.ly - Feel The Music & Video Maker\n Install Now:\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                // No package is set here, so the chooser lists every app that accepts the video
                // type.
                startActivity(Intent.createChooser(intent, "Share to"));
                return;
            case R.id.imgWhatsapp:
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/*");
                intent.setPackage("com.whatsapp");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
                intent.putExtra(Intent.EXTRA_TEXT, "Particaly.ly - Feel The Music & Video Maker\n Install Now:\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                // Tries the first package, then a second package on ActivityNotFoundException, and
                // shows the toast only when both are missing.
                try {
                    startActivity(intent);
                    return;
                } catch (ActivityNotFoundException e) {
                    intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("video/*");
                    intent.setPackage("com.whatsapp.w4b");
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
                    intent.putExtra(Intent.EXTRA_TEXT, "Particaly.ly - Feel The Music & Video Maker\n Install Now:\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                    try {
                        startActivity(intent);
                        return;
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), "Whatsapp not installed.", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            // Any other view id is ignored.
            default:
                return;
        }
    }
}
