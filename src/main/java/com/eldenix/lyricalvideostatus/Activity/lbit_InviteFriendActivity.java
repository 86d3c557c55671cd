/*
 * Shares an invite, an app logo image plus a download message, either with one chosen app or
 * through the system chooser. Each of the four option rows calls share with a package name, or
 * "Other" for the unrestricted chooser. share writes the logo to the external cache as a JPEG
 * before building the intent. isPackageExisted decides whether a targeted share is possible.
 */
package com.eldenix.lyricalvideostatus.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.eldenix.lyricalvideostatus.CommonClass.lbit_Methods;
import com.eldenix.lyricalvideostatus.R;

import java.io.File;
import java.io.FileOutputStream;

public class lbit_InviteFriendActivity extends AppCompatActivity implements View.OnClickListener {

    private Activity activity;
    private LinearLayout llWhatsapp, llInstagram, llFacebook, llOther;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend);

        activity = this;

        lbit_Methods.toolbar(activity, "Invite Friend");

        llWhatsapp = findViewById(R.id.llWhatsapp);
        llInstagram = findViewById(R.id.llInstagram);
        llFacebook = findViewById(R.id.llFacebook);
        llOther = findViewById(R.id.llOther);

        llWhatsapp.setOnClickListener(this);
        llInstagram.setOnClickListener(this);
        llFacebook.setOnClickListener(this);
        llOther.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Maps each row to its target package; "Other" is the marker share uses to skip targeting.
        switch (v.getId()) {
            case R.id.llWhatsapp:
                share("com.whatsapp");
                break;
            case R.id.llInstagram:
                share("com.instagram.android");
                break;
            case R.id.llFacebook:
                share("com.facebook.katana");
                break;
            case R.id.llOther:
                share("Other");
                break;
        }
    }

    /**
     * Rewrites the same cache file shareimage.jpg on every call, so each share overwrites the last
     * image. A write failure is only printed, and the intent still points at whatever file is
     * there.
     */
    public void share(String packageName) {
        String appName = getResources().getString(R.string.app_name);
        String linkApp = "https://play.google.com/store/apps/details?id=com.eldenix.lyricalvideostatus";
        String strMessage = "Download now " + appName + ": \n" + linkApp;

        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);

        File file = new File(getExternalCacheDir() + "/" + "shareimage" + ".jpg");
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            // Quality 100 writes the JPEG at the encoder's highest quality setting.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String strPath = file.getPath();
        // "Other" shares with no package set, so the chooser lists every app that accepts the
        // intent.
        if (packageName.equals("Other")) {
            Uri uri = Uri.parse("file://" + strPath);

            Intent share = new Intent(Intent.ACTION_SEND);
            share.setFlags(0);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.putExtra(android.content.Intent.EXTRA_TEXT, strMessage);
            share.setType("image/jpg");
            startActivity(Intent.createChooser(share, "Share with"));
        } else {
            if (isPackageExisted(packageName)) {
                Uri uri = Uri.parse("file://" + strPath);

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setFlags(0);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.putExtra(android.content.Intent.EXTRA_TEXT, strMessage);
                share.setType("image/jpg");
                // Restricting the intent to one package limits the chooser to that app, which is
                // why the installed check is done first.
                share.setPackage(packageName);

                startActivity(Intent.createChooser(share, "Share with"));
            } else {
                Toast.makeText(activity, "This app is not installed on phone.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns true when the package manager knows the package and false on NameNotFoundException;
     * no other exception is caught.
     */
    public boolean isPackageExisted(String targetPackage) {
        PackageManager pm = activity.getPackageManager();

        try {
            pm.getPackageInfo(targetPackage, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        return true;
    }
}
