package com.eldenix.lyricalvideostatus.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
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

/**
 * Plays the video at videoPath in a loop and shares it to chosen apps. When isDelete is set, the
 * toolbar's right-hand action deletes the file instead of going home.
 */
public class lbit_VideoPlayerActivity extends AppCompatActivity implements View.OnClickListener {
    public Activity activity;
    SharedPreferences.Editor editor;
    private ImageView imgFacebook;
    private ImageView imgInstagram;
    private ImageView imgOther;
    private ImageView imgWhatsapp;
    public Intent intent;
    public boolean isDelete = false;
    SharedPreferences preferences;
    public String videoPath;
    public VideoView videoView;
    ImageView qure;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView( R.layout.activity_video_player);
        activity = this;
        preferences = getSharedPreferences("rate", 0);
        editor = preferences.edit();
        // The rate prompt appears only while the "rate_app" key is absent from the "rate"
        // preferences and lbit_Config.isRateApp is on.
        if (!preferences.contains("rate_app") && lbit_Config.isRateApp) {
            showRateDialog();
        }
        // The intent must carry extras. "isDelete" defaults to false.
        videoPath = getIntent().getExtras().getString("videoPath");
        isDelete = getIntent().getExtras().getBoolean("isDelete", false);
        // This must run after isDelete is read, because it picks the Home or Delete label from
        // that field.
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
        // Playback starts from the prepared callback, so it begins only once the source is ready.
        videoView.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                lbit_VideoPlayerActivity.this.videoView.start();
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
     * Asks before opening the web page in a custom tab. "No" only closes the dialog.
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

    private void custmetap(){
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();//custom tap
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(this, Uri.parse("https://1039.win.qureka.com/"));
    }

    private void showRateDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(1);
        dialog.getWindow().setBackgroundDrawableResource(17170445);
        // The dialog is not cancelable, so only tvRemove or tvNo can close it.
        dialog.setCancelable(false);
        dialog.setContentView( R.layout.dialog_rate);
        TextView tvNo = dialog.findViewById(R.id.tvNo);
        tvNo.setPaintFlags(tvNo.getPaintFlags() | 8);
        ((TextView) dialog.findViewById(R.id.tvRemove)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                editor.putBoolean("rate_app", true).apply();
                // Tries the store app's market: scheme first. If no app handles that, it falls
                // back to the store's web page for the same package name.
                try {
                    lbit_VideoPlayerActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + lbit_VideoPlayerActivity.this.getPackageName())));
                } catch (ActivityNotFoundException unused) {
                    lbit_VideoPlayerActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + lbit_VideoPlayerActivity.this.getPackageName())));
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

    public void toolbarVideoPlayer(final Activity activity2, String str) {
        Toolbar toolbar = (Toolbar) activity2.findViewById( R.id.toolbar);
        TextView textView = toolbar.findViewById( R.id.tvHome);
        ((TextView) toolbar.findViewById( R.id.tvTitle)).setText(str);
        ((TextView) toolbar.findViewById( R.id.tvBack)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                activity2.onBackPressed();
            }
        });
        if (isDelete) {
            textView.setText("Delete");
        } else {
            textView.setText("Home");
        }
        // isDelete is read when the label is clicked, not when the listener is set, so the field's
        // current value decides the action.
        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!lbit_VideoPlayerActivity.this.isDelete) {
                    lbit_VideoPlayerActivity.this.intent = new Intent(activity2, lbit_HomeActivity.class);
                    // The flags are set so that Home starts from lbit_HomeActivity.
                    lbit_VideoPlayerActivity.this.intent.setFlags(268468224);
                    lbit_VideoPlayerActivity lbit_videoplayeractivity = lbit_VideoPlayerActivity.this;
                    lbit_videoplayeractivity.startActivity(lbit_videoplayeractivity.intent);
                    return;
                }
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity2);
                builder.setTitle("Delete");
                builder.setMessage("Are you sure you want to delete this video?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                        // The dialog is closed before deleting. When File.delete succeeds, the
                        // screen is left through back. When it returns false, the user stays here
                        // and sees an error toast.
                        if (new File(lbit_VideoPlayerActivity.this.videoPath).delete()) {
                            Toast.makeText(activity2, "Video Deleted", 0).show();
                            activity2.onBackPressed();
                            return;
                        }
                        Toast.makeText(activity2, "Something went to wrong!", 0).show();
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
                activity2.onBackPressed();
            }
        });
    }

    /**
     * Pausing here and starting again in onPostResume stops the video from playing while the
     * screen is hidden.
     */
    public void onPause() {
        super.onPause();
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    public void onPostResume() {
        super.onPostResume();
        VideoView videoView2 = videoView;
        if (videoView2 != null) {
            videoView2.start();
        }
    }

    /**
     * Every share sends videoPath as a file Uri, plus a promo line and a store link built from
     * getPackageName(). When a targeted app is not installed, startActivity throws
     * ActivityNotFoundException, which is turned into a toast.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgFacebook:
                intent = new Intent("android.intent.action.SEND");
                intent.setType("video/*");
                intent.setPackage("com.facebook.katana");
                intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(videoPath)));
                intent.putExtra("android.intent.extra.TEXT", "Particaly.ly - Feel The Music & Video Maker\n Install Now:\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                try {
                    startActivity(intent);
                    return;
                } catch (ActivityNotFoundException unused) {
                    Toast.makeText(getApplicationContext(), "Facebook not installed.", 1).show();
                    return;
                }
            case R.id.imgInstagram:
                intent = new Intent("android.intent.action.SEND");
                intent.setType("video/*");
                intent.setPackage("com.instagram.android");
                intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(videoPath)));
                intent.putExtra("android.intent.extra.TEXT", "Particaly.ly - Feel The Music & Video Maker\n Install Now:\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                try {
                    startActivity(intent);
                    return;
                } catch (ActivityNotFoundException unused2) {
                    Toast.makeText(getApplicationContext(), "Instagram not installed.", 1).show();
                    return;
                }
            case R.id.imgOther:
                intent = new Intent("android.intent.action.SEND");
                intent.setType("video/*");
                intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(videoPath)));
                intent.putExtra("android.intent.extra.TEXT", "Particaly.ly - Feel The Music & Video Maker\n Install Now:\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(intent, "Share to"));
                return;
            case R.id.imgWhatsapp:
                intent = new Intent("android.intent.action.SEND");
                intent.setType("video/*");
                intent.setPackage("com.whatsapp");
                intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(videoPath)));
                intent.putExtra("android.intent.extra.TEXT", "Particaly.ly - Feel The Music & Video Maker\n Install Now:\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                try {
                    startActivity(intent);
                    return;
                } catch (ActivityNotFoundException unused3) {
                    // Falls back to the com.whatsapp.w4b package before reporting that WhatsApp is
                    // not installed.
                    intent = new Intent("android.intent.action.SEND");
                    intent.setType("video/*");
                    intent.setPackage("com.whatsapp.w4b");
                    intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(videoPath)));
                    intent.putExtra("android.intent.extra.TEXT", "Particaly.ly - Feel The Music & Video Maker\n Install Now:\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                    try {
                        startActivity(intent);
                        return;
                    } catch (ActivityNotFoundException unused4) {
                        Toast.makeText(getApplicationContext(), "Whatsapp not installed.", 1).show();
                        return;
                    }
                }
            default:
                return;
        }
    }
}
