/*
 * Builds the settings menu from several steps in onCreate. It preloads an interstitial with ad
 * units held in lbit_SplashActivity, fills the version label and counts saved .mp4 files found by
 * a recursive search of the app's Video directory. It then binds each row to its destination
 * screen. The back arrow and the system back button repeat the same ad-flag check, so a change to
 * one has to be mirrored in the other. A separate button asks for confirmation before opening a
 * fixed web page in a Custom Tab.
 */
package com.eldenix.lyricalvideostatus.Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

import com.eldenix.lyricalvideostatus.CommonClass.lbit_Config;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_Methods;
import com.eldenix.lyricalvideostatus.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Settings hub. It shows the app version and the number of saved videos, and links to creations,
 * invite, rate, about and cache screens. Leaving it always starts a fresh home screen, sometimes
 * after an interstitial.
 */
public class lbit_SettingActivity extends AppCompatActivity {

    LinearLayout collactionLL,inviteLL,rateLL,aboutLL,settingLL;
    ImageView img_back;
    TextView aboutTxt,collactionTxt;
    public Activity activity;
    /**
     * Filled once by findVideos during onCreate, so the displayed count reflects the files present
     * when this screen was created.
     */
    private ArrayList<String> videoList=new ArrayList<>();
    ImageView qure;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        activity = lbit_SettingActivity.this;

        lbit_Methods.toolbar(lbit_SettingActivity.this, "Setting");
        aboutTxt = findViewById(R.id.aboutTxt);
        collactionTxt = findViewById(R.id.collactionTxt);
        // Loading here, at creation, is what lets displayInterstitial on the way out have an ad
        // ready; it uses the interstitial ids stored statically in lbit_SplashActivity.
        loadintertialads.getInstance().loadintertialads(lbit_SettingActivity.this, lbit_SplashActivity.interstitial_one, lbit_SplashActivity.fb_interstitial_one);

        // Kept as "1.0" only if the package manager cannot find this package; otherwise replaced
        // by the manifest versionName.
        String version = "1.0";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        aboutTxt.setText("Version " + version);

        // The path comes from lbit_Methods.getDirectory1 for the "Video" folder; every match found
        // there or in its subfolders is appended to videoList.
        findVideos( new File(lbit_Methods.getDirectory1("Video")),videoList);

        // Counts below ten are shown with a leading zero
        if(videoList.size()>=10){
            // Ten or more gets a leading space instead of a zero, so 12 shows as " 12" while 7
            // shows as "07" and an empty folder shows "00".
            collactionTxt.setText(" "+videoList.size());
        }else {
            collactionTxt.setText("0"+videoList.size());
        }

        collactionLL = findViewById(R.id.collactionLL);
        collactionLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(lbit_SettingActivity.this,lbit_MyCreationActivity.class));
            }
        });

        inviteLL = findViewById(R.id.inviteLL);
        inviteLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(lbit_SettingActivity.this,lbit_InviteFriendActivity.class));
            }
        });

        rateLL = findViewById(R.id.rateLL);
        rateLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The market: scheme opens the store app directly; if no installed app handles
                    // it, ActivityNotFoundException is thrown and the catch opens the Play Store
                    // web page instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        aboutLL = findViewById(R.id.aboutLL);
        aboutLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(lbit_SettingActivity.this, lbit_SettingAboutActivity.class));
            }
        });

        settingLL = findViewById(R.id.settingLL);
        settingLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(lbit_SettingActivity.this, lbit_SettingCacheActivity.class));
            }
        });

        img_back = findViewById(R.id.imgBack);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags are tested in order, so when admob_ad is 1 the second branch is never
                // reached; with both flags other than 1 the home screen opens with no ad.
                if (lbit_SplashActivity.admob_ad == 1){
                    // The home screen is started from the callback handed to displayInterstitial,
                    // and finish() removes this screen from the back stack.
                    loadintertialads.getInstance().displayInterstitial(lbit_SettingActivity.this, new loadintertialads.MyCallback() {
                        @Override
                        public void callbackCall() {
                            Intent i = new Intent(lbit_SettingActivity.this, lbit_HomeActivity.class);
                            startActivity(i);
                            finish();
                        }
                    });
                }else if (lbit_SplashActivity.fb_ad == 1){
                    loadintertialads.getInstance().displayInterstitial(lbit_SettingActivity.this, new loadintertialads.MyCallback() {
                        @Override
                        public void callbackCall() {
                            Intent i = new Intent(lbit_SettingActivity.this, lbit_HomeActivity.class);
                            startActivity(i);
                            finish();
                        }
                    });
                }else {
                    Intent i = new Intent(lbit_SettingActivity.this, lbit_HomeActivity.class);
                    startActivity(i);
                    finish();
                }
            }
        });

        qure = findViewById(R.id.qurek);
        qure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alartdilo();
            }
        });


    }

    /**
     * Builds the confirmation shown before leaving the app for the web; only "Yes" calls
     * custmetap.
     */
    private void alartdilo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are You Sure You want To Redirect To the Web?");
        // Cancelable, so pressing back or tapping outside closes the dialog the same way "No"
        // does, without opening anything.
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        custmetap();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {        //    cancel the dialog box
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void custmetap() {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        CustomTabsIntent customTabsIntent = builder.build();
        // Opens a fixed address in a Chrome Custom Tab built with default settings, so no toolbar
        // colour or animations are set.
        customTabsIntent.launchUrl(this, Uri.parse("https://1039.win.qureka.com/"));
    }


    /**
     * Sends the app name and its store link as text together with the share_logo image. The bitmap
     * is written into the shared MediaStore images collection, which yields a content URI that the
     * receiving app can read. That URI is attached as EXTRA_STREAM, and the system chooser lets
     * the user pick the target app.
     */
    public void share() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");

        String app_name= lbit_Config.app_name;
        String extText= "https://play.google.com/store/apps/details?id=" + getPackageName();
        share.putExtra(Intent.EXTRA_TEXT, app_name +"\n" +"Install Now :"+ extText);

        Bitmap icon = BitmapFactory.decodeResource(getResources(),R.drawable.share_logo);
        ContentResolver contentResolver =  this.getContentResolver();
        // insertImage returns the new item's URI as a string, with null title and description, and
        // it is parsed back into a Uri for the extra.
        String path = MediaStore.Images.Media.insertImage(contentResolver,icon,null,null);

        Uri imageUri = Uri.parse(path);

        share.putExtra(Intent.EXTRA_STREAM, imageUri);

        startActivity(Intent.createChooser(share, "Share Image using"));
    }

    /**
     * Depth-first walk that appends the absolute path of each matching file to arrayList and
     * descends into every subdirectory through a recursive call.
     */
    public void findVideos(File file, ArrayList<String> arrayList) {
        try {
            // listFiles returns null for a missing or unreadable directory; the resulting
            // exception is caught below, so that branch adds nothing and the count stays at what
            // was collected so far.
            for (File listFile : file.listFiles()) {
                if (listFile.isDirectory()) {
                    findVideos(listFile, arrayList);
                } else if (listFile.getAbsolutePath().contains(".mp4")) {
                    arrayList.add(listFile.getAbsolutePath());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // Mirrors the imgBack listener exactly: admob first, then fb, otherwise the home screen
        // opens immediately; in every branch this activity finishes rather than simply popping
        // back.
        if (lbit_SplashActivity.admob_ad == 1){
            loadintertialads.getInstance().displayInterstitial(lbit_SettingActivity.this, new loadintertialads.MyCallback() {
                @Override
                public void callbackCall() {
                    Intent i = new Intent(lbit_SettingActivity.this, lbit_HomeActivity.class);
                    startActivity(i);
                    finish();
                }
            });
        }else if (lbit_SplashActivity.fb_ad == 1){
            loadintertialads.getInstance().displayInterstitial(lbit_SettingActivity.this, new loadintertialads.MyCallback() {
                @Override
                public void callbackCall() {
                    Intent i = new Intent(lbit_SettingActivity.this, lbit_HomeActivity.class);
                    startActivity(i);
                    finish();
                }
            });
        }else {
            startActivity(new Intent(lbit_SettingActivity.this, lbit_HomeActivity.class));
            finish();
        }
    }
}
