/*
 * Shows the size of the image cache reported by lbit_GlideCacheUtil and lets the user clear the
 * disk cache through a confirmation dialog. The dialog is built once in onCreate, and its dismiss
 * listener re-reads the size. As a result, both the No and the Yes buttons end with the label
 * refreshed. Yes requests the clear and then closes the dialog 500 ms later through
 * lbit_ThreadManager.
 */
package com.eldenix.lyricalvideostatus.Activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.eldenix.lyricalvideostatus.CommonClass.lbit_GlideCacheUtil;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_ThreadManager;
import com.eldenix.lyricalvideostatus.R;

public class lbit_SettingCacheActivity extends AppCompatActivity {

    LinearLayout cacheSettingLL;
    TextView settingCacheTxt;
    Dialog cleanDailog;
    ImageView settingCloseImg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_cache);

        // Runs before settingCacheTxt is assigned; this is only valid because the dismiss listener
        // reads that field later, when the dialog closes, not while it is being built.
        setDailog();

        settingCacheTxt = findViewById(R.id.settingCacheTxt);
        // The empty-string prefix turns whatever getCacheSize returns into text for the label.
        settingCacheTxt.setText("" + lbit_GlideCacheUtil.getInstance().getCacheSize(this));

        settingCloseImg = findViewById(R.id.settingCloseImg);
        settingCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        cacheSettingLL = findViewById(R.id.cacheSettingLL);
        cacheSettingLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cleanDailog.show();
            }
        });
    }

    public void setDailog() {
        cleanDailog = new Dialog(this);
        // The feature has to be requested before setContentView.
        cleanDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cleanDailog.setContentView(R.layout.dialog_data_clean);
        // A transparent window background lets the rounded or custom shape of the
        // dialog_data_clean layout show instead of the default dialog frame.
        cleanDailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cleanDailog.setCanceledOnTouchOutside(false);
        // With cancel and outside-touch both disabled, only the two buttons can close the dialog,
        // so every close goes through dismiss and refreshes the size.
        cleanDailog.setCancelable(false);

        cleanDailog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Fires after both No and Yes, so the label is recomputed even when nothing was
                // cleared.
                settingCacheTxt.setText("" + lbit_GlideCacheUtil.getInstance().getCacheSize(lbit_SettingCacheActivity.this));
            }
        });

        cleanDailog.findViewById(R.id.bt_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cleanDailog.dismiss();
            }
        });
        cleanDailog.findViewById(R.id.bt_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                lbit_GlideCacheUtil.getInstance().clearImageDiskCache(lbit_SettingCacheActivity.this);
                // The dismiss, and with it the size refresh, is scheduled 500 ms after the clear
                // is requested, which gives the clear time to take effect before the size is read
                // again.
                lbit_ThreadManager.executeOnAsyncThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        cleanDailog.dismiss();

                    }
                }, 500);

            }
        });
    }
}
