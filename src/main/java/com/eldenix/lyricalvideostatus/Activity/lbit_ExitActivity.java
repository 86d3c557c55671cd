/*
 * Shows the exit screen, which loads a native ad and preloads an interstitial when created, then
 * offers three choices: close the app, go back to the home screen, or open a web page in a Custom
 * Tab after a confirmation dialog. The three ways back to home (the `no` button, the `back` button
 * and the system back key) share one routing rule. If `lbit_SplashActivity.admob_ad` is 1, or else
 * `fb_ad` is 1, an interstitial is shown through the `loadintertialads` singleton and home starts
 * from its callback. Otherwise home starts at once. In every path this activity finishes right
 * after starting home, so it does not stay on the back stack.
 */
package com.eldenix.lyricalvideostatus.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

import com.facebook.ads.NativeAdLayout;
import com.eldenix.lyricalvideostatus.R;

public class lbit_ExitActivity extends AppCompatActivity {
    ImageView qure;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        // Preloads the interstitial with the ids held in static fields of `lbit_SplashActivity`,
        // so a later `displayInterstitial` call in the return paths has an ad to show. Both the
        // `FrameLayout` and the `NativeAdLayout` placeholders go to `refreshAd`, together with two
        // native ad ids.
        loadintertialads.getInstance().loadintertialads(this,lbit_SplashActivity.interstitial_one,lbit_SplashActivity.fb_interstitial_one);
        loadintertialads.getInstance().refreshAd(this, (FrameLayout) findViewById(R.id.fl_adplaceholderd),(NativeAdLayout) findViewById(R.id.native_ad_containerd),lbit_SplashActivity.native_one,lbit_SplashActivity.fb_native_one);
        qure = findViewById(R.id.qure);

        qure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alartdilo();
            }
        });
    }
    /**
     * Builds a cancelable confirmation dialog. Only the positive button reaches `custmetap`, so
     * tapping No, pressing back or tapping outside leaves the user on this screen.
     */
    private  void alartdilo(){
        final AlertDialog.Builder alertDilogBuilder = new AlertDialog.Builder(this);
        alertDilogBuilder.setMessage("Are You Sure You want To Redirect To the Web?");
        alertDilogBuilder.setCancelable(true);
        alertDilogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                custmetap();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        AlertDialog alertDialog = alertDilogBuilder.create();
        alertDialog.show();
    }

    /**
     * Opens the fixed URL in a Custom Tab through the androidx browser library. The Tab opens on
     * top of this activity, which is not finished.
     */
    private void custmetap() {
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.launchUrl(this, Uri.parse("https://1039.win.qureka.com/"));
    }
    /**
     * Returns to the home screen. `admob_ad` is tested before `fb_ad`, so when both are 1 the
     * first branch runs. Both ad branches call the same `displayInterstitial`, and navigation
     * waits for its callback instead of happening right away.
     */
    public void no(View view) {

        if (lbit_SplashActivity.admob_ad==1){
            loadintertialads.getInstance().displayInterstitial(lbit_ExitActivity.this, new loadintertialads.MyCallback() {
                @Override
                public void callbackCall() {
                    Intent intent = new Intent(lbit_ExitActivity.this, lbit_HomeActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        } else if (lbit_SplashActivity.fb_ad==1) {
            loadintertialads.getInstance().displayInterstitial(lbit_ExitActivity.this, new loadintertialads.MyCallback() {
                @Override
                public void callbackCall() {
                    Intent intent = new Intent(lbit_ExitActivity.this, lbit_HomeActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }else {
            startActivity(new Intent(lbit_ExitActivity.this, lbit_HomeActivity.class));
            finish();
        }



    }

    /**
     * `finishAffinity` finishes this activity and the activities below it in the task that share
     * its affinity, so the app closes instead of returning home.
     */
    public void exit(View view) {
        finishAffinity();
    }

    /**
     * Uses the same routing as `no`: an optional interstitial, then home, then `finish`.
     */
    public void back(View view) {
        if (lbit_SplashActivity.admob_ad==1){
            loadintertialads.getInstance().displayInterstitial(lbit_ExitActivity.this, new loadintertialads.MyCallback() {
                @Override
                public void callbackCall() {
                    Intent intent = new Intent(lbit_ExitActivity.this, lbit_HomeActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        } else if (lbit_SplashActivity.fb_ad==1) {
            loadintertialads.getInstance().displayInterstitial(lbit_ExitActivity.this, new loadintertialads.MyCallback() {
                @Override
                public void callbackCall() {
                    Intent intent = new Intent(lbit_ExitActivity.this, lbit_HomeActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }else {
            startActivity(new Intent(lbit_ExitActivity.this, lbit_HomeActivity.class));
            finish();
        }
    }

    /**
     * Overrides the system back key so it follows the same ad-then-home routing. `super` is not
     * called, so the default back behaviour of simply finishing does not run.
     */
    @Override
    public void onBackPressed() {
        if (lbit_SplashActivity.admob_ad==1){
            loadintertialads.getInstance().displayInterstitial(lbit_ExitActivity.this, new loadintertialads.MyCallback() {
                @Override
                public void callbackCall() {
                    Intent intent = new Intent(lbit_ExitActivity.this, lbit_HomeActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        } else if (lbit_SplashActivity.fb_ad==1) {
            loadintertialads.getInstance().displayInterstitial(lbit_ExitActivity.this, new loadintertialads.MyCallback() {
                @Override
                public void callbackCall() {
                    Intent intent = new Intent(lbit_ExitActivity.this, lbit_HomeActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }else {
            startActivity(new Intent(lbit_ExitActivity.this, lbit_HomeActivity.class));
            finish();
        }
    }
}
