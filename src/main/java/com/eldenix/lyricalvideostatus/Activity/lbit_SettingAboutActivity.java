/*
 * Shows the installed app version and offers two actions: checking Google Play for an update and
 * opening the privacy policy. A tap on the update row asks the Play Core AppUpdateManager for
 * update info. Only when an immediate update is both available and allowed does it start the
 * full-screen update flow with request code 111. That flow's outcome comes back to
 * onActivityResult and is only logged.
 */
package com.eldenix.lyricalvideostatus.Activity;

import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_AppController;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_Config;
import com.eldenix.lyricalvideostatus.R;

public class lbit_SettingAboutActivity extends AppCompatActivity {

    public static final Object AUDIO_KEY = "audio";
    ImageView settingCloseImg;
    TextView aboutPrivacyTxt, aboutVersionTxt;
    LinearLayout updateLL;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_about);

        settingCloseImg = findViewById(R.id.settingCloseImg);
        settingCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        aboutVersionTxt = findViewById(R.id.aboutVersionTxt);
        // The fallback "1.0" is shown only when the package lookup throws; otherwise the manifest
        // versionName replaces it, so a versionName of 2.3 displays "Version 2.3".
        String version = "1.0";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        aboutVersionTxt.setText("Version " + version);

        updateLL = findViewById(R.id.updateLL);
        updateLL.setOnClickListener(view -> {
            // A new manager is created on every tap from the context held in lbit_AppController,
            // and only a success listener is attached, so a failed lookup leaves the screen
            // unchanged without any message.
            AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(lbit_AppController.context);
            Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
            appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
                // Both checks must pass; no update, or an update whose immediate type is not
                // allowed, ends the tap with no feedback to the user.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    try {
                        // Passing this activity and 111 routes the flow's result back to
                        // onActivityResult below, which matches on the same code.
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, 111);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }

            });
        });


        aboutPrivacyTxt = findViewById(R.id.aboutPrivacyTxt);
        aboutPrivacyTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(lbit_Config.PRIVACY_POLICY)));
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the update flow uses 111; any result other than RESULT_OK, such as the user backing
        // out of the flow, is logged as a cancel and nothing further happens.
        if (requestCode == 111) {
            if (resultCode == RESULT_OK) {
                Log.e("App Update", "Update Accept");
            } else {
                Log.e("App Update", "Update Cancel");
            }
        }
    }
}
