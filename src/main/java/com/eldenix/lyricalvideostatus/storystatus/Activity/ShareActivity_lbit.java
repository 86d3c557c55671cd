package com.eldenix.lyricalvideostatus.storystatus.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.eldenix.lyricalvideostatus.R;

import java.io.File;

public class ShareActivity_lbit extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the path from the "MY_FILE" extra. Display and every share case pass it to new File,
     * so it must be non-null before any share icon is tapped.
     */
    String videoPath;
    VideoView final_video;
    String type;
    TextView home_act;
    /**
     * Each share case reassigns this one intent, so it only ever holds the most recent share
     * request.
     */
    public Intent intent;
    ImageView final_image;

    private ImageView imgWhatsapp, imgInstagram, imgFacebook, imgOther;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_story);

        home_act=findViewById(R.id.tvBack);
        final_image=findViewById(R.id.final_image);
        imgWhatsapp = findViewById(R.id.imgWhatsapp);
        imgInstagram = findViewById(R.id.imgInstagram);
        imgFacebook = findViewById(R.id.imgFacebook);
        imgOther = findViewById(R.id.imgOther);

        imgWhatsapp.setOnClickListener(this);
        imgInstagram.setOnClickListener(this);
        imgFacebook.setOnClickListener(this);
        imgOther.setOnClickListener(this);


        final_video=findViewById(R.id.final_video);
        videoPath = getIntent().getStringExtra("MY_FILE");
        type=getIntent().getStringExtra("file_type");
        if(type!=null) {
            // The match is exact, so only ".mp4" shows the video; any other value, such as ".jpg",
            // shows the image. A null type skips both branches, so neither view gets a source.
            if (type.equals(".mp4")) {
                final_video.setVisibility(View.VISIBLE);
                final_image.setVisibility(View.GONE);

                final_video.setVideoURI(Uri.parse(videoPath));
                // repeat the current video
                final_video.setRepeatMode(1);
                // Playback waits for the prepared callback because calling start before the source
                // has loaded would have nothing to play.
                final_video.setOnPreparedListener(new OnPreparedListener() {
                    @Override
                    public void onPrepared() {
                        final_video.start();
                    }
                });

            }else{
                final_video.setVisibility(View.GONE);
                final_image.setVisibility(View.VISIBLE);
                final_image.setImageURI(Uri.fromFile(new File(videoPath)));

            }
        }



        // The back label acts like the system back button: it finishes this screen and returns to
        // the caller.
        home_act.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // In image mode the video view never got a URI, so isPlaying is false and nothing is
        // paused.
        if (final_video.isPlaying()) {
            final_video.pause();
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // Playback restarts every time the screen comes back to the foreground, which undoes the
        // pause done in onPause.
        if (final_video != null) {
            final_video.start();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgFacebook:
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("*/*");
                // setPackage limits the send to that one app. If it is not installed,
                // startActivity throws ActivityNotFoundException, and the catch below shows a
                // toast.
                intent.setPackage("com.facebook.katana");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
                intent.putExtra(Intent.EXTRA_TEXT, " - Feel The Music & Video Maker\n Install Now:" +
                        "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Facebook not installed.", Toast.LENGTH_LONG).show();
                }

                break;

            case R.id.imgInstagram:
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("*/*");
                intent.setPackage("com.instagram.android");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
                intent.putExtra(Intent.EXTRA_TEXT, "Particaly.ly - Feel The Music & Video Maker\n Install Now:" +
                        "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Instagram not installed.", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.imgOther:
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
                intent.putExtra(Intent.EXTRA_TEXT, "Particaly.ly - Feel The Music & Video Maker\n Install Now:" +
                        "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                // No package is set here, so the system chooser lists every app that accepts the
                // send and the user picks one.
                startActivity(Intent.createChooser(intent, "Share to"));
                break;

            case R.id.imgWhatsapp:
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("*/*");
                intent.setPackage("com.whatsapp");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
                intent.putExtra(Intent.EXTRA_TEXT, "Particaly.ly - Feel The Music & Video Maker\n Install Now:" +
                        "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    // fall back to WhatsApp Business
                    intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("*/*");
                    // This second intent matches the first except for its package. The "not
                    // installed" toast appears only if both packages fail to resolve.
                    intent.setPackage("com.whatsapp.w4b");
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
                    intent.putExtra(Intent.EXTRA_TEXT, "Particaly.ly - Feel The Music & Video Maker\n Install Now:" +
                            "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException exx) {
                        Toast.makeText(getApplicationContext(), "Whatsapp not installed.", Toast.LENGTH_LONG).show();
                    }
                }
                break;

        }
    }
}
