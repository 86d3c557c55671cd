/*
 * Runs the main screen. It preloads ads, wires up the buttons and asks through Dexter for read and
 * write access to external storage. Once access is granted and `com.whatsapp` or
 * `com.whatsapp.w4b` is installed, it lists the files of that app's `.Statuses` folder, newest
 * first, in a horizontal `RecyclerView`. The buttons for the video list, creations and all
 * statuses share one routing rule: an interstitial when `admob_ad` or `fb_ad` is 1, then the
 * target activity starts and this one finishes. `whatsappStatusList` is shared with the adapter,
 * which was given the same list instance. Scans change that list in place, so the adapter reads
 * whatever the last scan left in it.
 */
package com.eldenix.lyricalvideostatus.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.eldenix.lyricalvideostatus.R;
import com.eldenix.lyricalvideostatus.storystatus.WhatsAppAllStatus_lbit;
import com.eldenix.lyricalvideostatus.storystatus.WhatsAppStatusAdapter_lbit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

/**
 * Acts as its own click listener, so the single `onClick` switch handles every view registered
 * with `setOnClickListener(this)`.
 */
public class lbit_HomeActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String TAG_INSTA = "instagram";
    public Intent intent;
    public Activity activity;
    /**
     * Created once in `initializeWhatsappRecycleView` over `whatsappStatusList`. It is attached to
     * the `RecyclerView` only when `ShowWhatsAppStories` walks at least one file.
     */
    WhatsAppStatusAdapter_lbit mWhatsappStatusAdapterlbit;
    public View whatsAppLoginView;
    public View whatsApLoggedInView;
    ImageView startRL, creationRL;
    ImageView buttonenable, wp_istall_or_not;
    public TextView whatsappViewAll;
    public ImageView whatsappRefreshButton;
    public RecyclerView whatsappRecycleView;
    public TextView tv_nowpstory_found;
    ImageView qure;
    public LinearLayoutManager whatappLayoutManager;
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Holds absolute path strings of status files. The list is cleared and refilled in place
     * rather than replaced, because the adapter keeps a reference to this exact instance.
     */
    ArrayList<String> whatsappStatusList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        activity = this;
        startRL = findViewById(R.id.startRL);
        creationRL = findViewById(R.id.creationRL);
        tv_nowpstory_found = findViewById(R.id.tv_nowpstory_found);
        qure = findViewById(R.id.qure);
        // Preloads an interstitial so the navigation methods below have one ready to show.
        loadintertialads.getInstance().loadintertialads(this, lbit_SplashActivity.interstitial_one, lbit_SplashActivity.fb_interstitial_one);
        // Unlike the exit screen, this calls `refreshAd1` and passes `fb_banner_one` as the second
        // ad id.
        loadintertialads.getInstance().refreshAd1(this, (FrameLayout) findViewById(R.id.fl_adplaceholderd), (NativeAdLayout) findViewById(R.id.native_ad_containerd), lbit_SplashActivity.native_one, lbit_SplashActivity.fb_banner_one);
        // Has to run before the permission check, because the grant callback uses
        // `whatsAppLoginView`, `wp_istall_or_not` and the `RecyclerView`. Before this call those
        // fields are null.
        initializeLayout();
        // Any exception from the permission request is printed and swallowed, so `onCreate` still
        // finishes and registers the listeners below.
        try {
            chekStoragePermissionAndShowWhatsappStory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registers the three top buttons here. The refresh, view-all and enable buttons are
        // registered inside `initializeLayout`.
        startRL.setOnClickListener(this);
        creationRL.setOnClickListener(this);
        qure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. An id not listed here does nothing.
        switch (v.getId()) {
            case R.id.creationRL:
                myart();
                break;
            case R.id.startRL:
                startb();
                break;

            case R.id.qure:
                alartdilo();
                break;
            // Re-runs the Dexter check, which lets the user grant access after an earlier denial
            // and then loads the statuses.
            case R.id.buttonenable:
                chekStoragePermissionAndShowWhatsappStory();
                break;
            // Empties the list and notifies the adapter before rescanning, so the row shows
            // nothing while the folder is read again.
            case R.id.whatsappRefreshButton: {
                whatsappStatusList.clear();
                mWhatsappStatusAdapterlbit.notifyDataSetChanged();
                ShowWhatsAppStories();
                break;
            }

            case R.id.whatsAppViewAll: {
                openwhat();
                break;
            }

        }
    }

    /**
     * Opens the full status list, with an interstitial first when either ad flag is 1, then
     * finishes this activity.
     */
    private void openwhat() {
        if (lbit_SplashActivity.admob_ad == 1) {
            loadintertialads.getInstance().displayInterstitial(lbit_HomeActivity.this, new loadintertialads.MyCallback() {
                @Override
                public void callbackCall() {
                    intent = new Intent(lbit_HomeActivity.this, WhatsAppAllStatus_lbit.class);
                    startActivity(intent);
                    finish();
                }
            });
        } else if (lbit_SplashActivity.fb_ad == 1) {
            loadintertialads.getInstance().displayInterstitial(lbit_HomeActivity.this, new loadintertialads.MyCallback() {
                @Override
                public void callbackCall() {
                    intent = new Intent(lbit_HomeActivity.this, WhatsAppAllStatus_lbit.class);
                    startActivity(intent);
                    finish();
                }
            });
        } else {
            intent = new Intent(lbit_HomeActivity.this, WhatsAppAllStatus_lbit.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Opens `lbit_VideoListActivity` with the same flag-based routing and finishes this activity.
     */
    private void startb() {
        if (lbit_SplashActivity.admob_ad == 1) {
            loadintertialads.getInstance().displayInterstitial(lbit_HomeActivity.this, new loadintertialads.MyCallback() {
                @Override
                public void callbackCall() {
                    intent = new Intent(lbit_HomeActivity.this, lbit_VideoListActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        } else if (lbit_SplashActivity.fb_ad == 1) {
            loadintertialads.getInstance().displayInterstitial(lbit_HomeActivity.this, new loadintertialads.MyCallback() {
                @Override
                public void callbackCall() {
                    intent = new Intent(lbit_HomeActivity.this, lbit_VideoListActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        } else {
            intent = new Intent(lbit_HomeActivity.this, lbit_VideoListActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Opens `lbit_MyCreationActivity` with the same routing. This method uses a local `Intent`
     * rather than the shared `intent` field.
     */
    private void myart() {
        if (lbit_SplashActivity.admob_ad == 1) {
            loadintertialads.getInstance().displayInterstitial(lbit_HomeActivity.this, new loadintertialads.MyCallback() {
                @Override
                public void callbackCall() {
                    Intent intent = new Intent(lbit_HomeActivity.this, lbit_MyCreationActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        } else if (lbit_SplashActivity.fb_ad == 1) {
            loadintertialads.getInstance().displayInterstitial(lbit_HomeActivity.this, new loadintertialads.MyCallback() {
                @Override
                public void callbackCall() {
                    Intent intent = new Intent(lbit_HomeActivity.this, lbit_MyCreationActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        } else {
            startActivity(new Intent(lbit_HomeActivity.this, lbit_MyCreationActivity.class));
            finish();
        }
    }


    /**
     * Builds the same cancelable confirmation dialog as the exit screen. Only Yes leads to the
     * Custom Tab.
     */
    private void alartdilo() {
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

    private void custmetap() {
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.launchUrl(this, Uri.parse("https://1039.win.qureka.com/"));
    }

    /**
     * Reports whether a package is installed. `getPackageInfo` throws `NameNotFoundException` for
     * an unknown name, which maps to false. The returned info itself is not used.
     */
    public boolean appInstalledOrNot(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;

        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void chekStoragePermissionAndShowWhatsappStory() {

        // `onSameThread` makes Dexter deliver the listener callbacks on the thread that called
        // `check()`, here the UI thread. That is what lets the callbacks change view visibility
        // directly.
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                            //for Normal Version
                            if (appInstalledOrNot("com.whatsapp")) {
                                // The regular package is tested before the business one, so when
                                // both are installed this branch runs. `ShowWhatsAppStories` uses
                                // the same order to choose which folder to read.
                                whatsAppLoginView.setVisibility(View.GONE);
                                whatsApLoggedInView.setVisibility(View.VISIBLE);
                                wp_istall_or_not.setVisibility(View.GONE);
                                ShowWhatsAppStories();
                                // Creates a `Particaly.ly-Status` folder at the storage root when
                                // it is absent. `mkdirs` also creates any missing parent
                                // directories.
                                File RootDirectory = new File(Environment.getExternalStorageDirectory(), "Particaly.ly-Status");
                                if (!RootDirectory.exists()) {
                                    RootDirectory.mkdirs();
                                }
                            }
                            //for  Business Version------------
                            else if (appInstalledOrNot("com.whatsapp.w4b")) {
                                whatsAppLoginView.setVisibility(View.GONE);
                                whatsApLoggedInView.setVisibility(View.VISIBLE);
                                wp_istall_or_not.setVisibility(View.GONE);
                                ShowWhatsAppStories();
                                File RootDirectory = new File(Environment.getExternalStorageDirectory(), "Particaly.ly-Status");
                                if (!RootDirectory.exists()) {
                                    RootDirectory.mkdirs();
                                }
                            } else {
                                // Neither package is installed: both status views are hidden and
                                // only `wp_istall_or_not` is shown.
                                whatsAppLoginView.setVisibility(View.GONE);
                                whatsApLoggedInView.setVisibility(View.GONE);
                                wp_istall_or_not.setVisibility(View.VISIBLE);
                            }
                        }
                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            showSettingsDialog();
                            // permission is denied permanently, navigate user to app settings
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues the request without showing any rationale UI, so the system
                        // prompt appears again.
                        token.continuePermissionRequest();

                    }
                }).
                withErrorListener(
                new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        // Any Dexter error is reported only as a short toast; the permission state
                        // is left unchanged.
                        Toast.makeText(lbit_HomeActivity.this, "Error occurred! ", Toast.LENGTH_SHORT).show();
                    }
                })
                .onSameThread()
                .check();
    }

    /**
     * Uses the framework `android.app.AlertDialog` rather than the androidx one. "GOTO SETTINGS"
     * closes the dialog and then opens this app's settings page.
     */
    public void showSettingsDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openSettings();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    public void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // `onResume` here only calls `super`, so coming back from settings does not re-check
        // permissions. The user can tap `buttonenable` to check again.
        startActivityForResult(intent, 101);
    }

    /**
     * Back opens the exit screen, after an interstitial when either flag is 1. Unlike the other
     * navigation, this activity is not finished, so the exit screen sits on top of it. `activity`
     * was set to `this` in `onCreate`.
     */
    @Override
    public void onBackPressed() {
        if (lbit_SplashActivity.admob_ad == 1) {
            loadintertialads.getInstance().displayInterstitial(lbit_HomeActivity.this, new loadintertialads.MyCallback() {
                @Override
                public void callbackCall() {
                    intent = new Intent(activity, lbit_ExitActivity.class);
                    startActivity(intent);
                }
            });
        } else if (lbit_SplashActivity.fb_ad == 1) {
            loadintertialads.getInstance().displayInterstitial(lbit_HomeActivity.this, new loadintertialads.MyCallback() {
                @Override
                public void callbackCall() {
                    intent = new Intent(activity, lbit_ExitActivity.class);
                    startActivity(intent);
                }
            });
        }else {
            intent = new Intent(activity, lbit_ExitActivity.class);
            startActivity(intent);
        }
    }


    /**
     * Builds the folder path from the installed package. For example, if only `com.whatsapp.w4b`
     * is installed, the path becomes `<external storage>/WhatsApp Business/Media/.Statuses`.
     */
    public void ShowWhatsAppStories() {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.getExternalStorageDirectory());
            sb.append(File.separator);
            if (appInstalledOrNot("com.whatsapp")) {
                sb.append("WhatsApp");
            } else {
                sb.append("WhatsApp Business");
            }
            sb.append(File.separator);
            sb.append("Media");
            sb.append(File.separator);
            sb.append(".Statuses");
            File file = new File(sb.toString());
            // `listFiles` returns null when the path is not a directory or cannot be read. In that
            // case the no-stories text is shown.
            File[] listFile = file.listFiles();

            if (listFile != null) {
                // `LASTMODIFIED_REVERSE` sorts newest first, so adapter position 0 is the most
                // recently modified file.
                Arrays.sort(listFile, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                whatsappStatusList.clear();

                if (listFile.length != 0) {
                    for (File f : listFile) {
                        String fileURL = f.toString();
                        File newFile = new File(fileURL);
                        // Skips zero-length files. For example, a folder of three files where one
                        // is empty yields a list of two paths.
                        if (newFile.length() > 0) {
                            whatsappStatusList.add(fileURL);
                        }
                        // These visibility and adapter steps run once per file inside the loop.
                        // After the last file, they reflect the final size of the list.
                        if (whatsappStatusList.size() == 0) {
                            tv_nowpstory_found.setVisibility(View.VISIBLE);
                            Log.e("bhai...", "whatsappStatusList" + whatsappStatusList.size());
                        } else {
                            tv_nowpstory_found.setVisibility(View.GONE);
                            Log.e("bhai...", "whatsappStatusList e " + whatsappStatusList.size());
                        }
                        whatsappRecycleView.setAdapter(mWhatsappStatusAdapterlbit);
                    }
                }


            } else {
                tv_nowpstory_found.setVisibility(View.VISIBLE);
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the views that the permission callback and `ShowWhatsAppStories` use, and registers
     * the refresh, view-all and enable buttons with this activity's `onClick`.
     */
    private void initializeLayout() {
        //for whatsapp
        wp_istall_or_not = findViewById(R.id.wp_istall_or_not);
        whatsappViewAll = findViewById(R.id.whatsAppViewAll);
        whatsappRefreshButton = findViewById(R.id.whatsappRefreshButton);
        whatsAppLoginView = findViewById(R.id.whatsAppLoginView);
        whatsApLoggedInView = findViewById(R.id.whatsApLoggedInView);
        initializeWhatsappRecycleView();
        whatsappRefreshButton.setOnClickListener(this);
        whatsappViewAll.setOnClickListener(this);
        buttonenable = findViewById(R.id.buttonenable);
        buttonenable.setOnClickListener(this);
    }

    /**
     * The layout manager is horizontal and not reversed, so the newest-first list reads left to
     * right. `setHasFixedSize` tells the `RecyclerView` its own size does not change with adapter
     * content.
     */
    private void initializeWhatsappRecycleView() {
        whatsappRecycleView = findViewById(R.id.whatsappRecycleView);
        mWhatsappStatusAdapterlbit = new WhatsAppStatusAdapter_lbit(this, whatsappStatusList);
        whatsappRecycleView.setHasFixedSize(true);
        whatappLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        whatsappRecycleView.setLayoutManager(whatappLayoutManager);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Opens `lbit_SettingActivity` directly, with no interstitial, and finishes this activity.
     */
    public void ivMenu(View view) {
        intent = new Intent(lbit_HomeActivity.this, lbit_SettingActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
