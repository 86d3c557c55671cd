/*
 * Starts the app by firing an asynchronous ad-settings request whose result lands in static
 * fields, then asks for read and write storage permission through Dexter. Once both are granted,
 * it scans device images into the static folder list and copies the watermark asset into internal
 * storage. On the first granted run it also writes an overlay image to a temp directory, and it
 * opens the home screen four seconds later. A denial loops back through one of two dialogs: one
 * asks again, the other sends the user to app settings, and returning from settings runs the check
 * again. The static fields are shared state that other screens read, such as the ad flags and ids
 * and the category list and its loaded flag.
 */
package com.eldenix.lyricalvideostatus.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_AppController;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_ImageSelectionType;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_Methods;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_PreferenceManager;
import com.eldenix.lyricalvideostatus.Model.CategoryDetails_lbit;
import com.eldenix.lyricalvideostatus.Model.FolderDetails_lbit;
import com.eldenix.lyricalvideostatus.Model.ImageDetails_lbit;
import com.eldenix.lyricalvideostatus.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class lbit_SplashActivity extends AppCompatActivity {
    public static String TAG = "msg";
    public static lbit_ImageSelectionType lbitImageSelectionType = lbit_ImageSelectionType.MULTIPLE;
    /**
     * The splash screen never fills this list. The video list screen appends categories to it, and
     * it stays alive for the whole process because it is static.
     */
    public static ArrayList<CategoryDetails_lbit> listCategoryRingtone = new ArrayList<>();
    /**
     * Guards the category request in the video list screen. That screen sets this before fetching
     * and clears it only on a network error, so the static list above is not appended twice.
     */
    public static boolean isRingtoneCategoryLoaded;
    /**
     * Rebuilt from scratch by getAllImages on every granted permission check.
     */
    public static ArrayList<FolderDetails_lbit> listFolder = new ArrayList<>();
    public static ArrayList<String> listSelectedImage = new ArrayList<>();
    public static String mp3Path;
    public static String watermarkPath;
    /**
     * Stays 0 until the ads response arrives, and also when that request fails or reports no
     * success. The video list screen shows an interstitial before opening a category when this or
     * fb_ad equals 1, and it checks this one first.
     */
    public static int admob_ad = 0;
    /**
     * All ad ids start empty, so anything that reads them before the response arrives gets empty
     * strings.
     */
    public static String banner_one = "";
    public static String native_one = "";
    public static String interstitial_one = "";
    public static String open_ad_one = "";
    public static int fb_ad = 0;
    public static String fb_native_banner = "";
    public static String fb_banner_one = "";
    public static String fb_native_one = "";
    public static String fb_interstitial_one = "";
    public static String fb_interstitial_onee = "";
    lbit_AppController myApplication;
    public Activity activity;
    public boolean flag = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        myApplication = lbit_AppController.getInstance();

        // The request is not awaited, and its result does not depend on the permission flow below.
        // Whether the ad fields are filled by the time the home screen opens depends only on how
        // fast the response arrives.
        getdata();
        activity = this;

        // These checks only log the result. The actual request and all branching happen in
        // getPermission, whatever these return.
        int readExternalStoragePer = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (readExternalStoragePer == PackageManager.PERMISSION_GRANTED) {
            Log.e("Permission", "Granted : " + "READ_EXTERNAL_STORAGE");
        }

        int writeExternalStoragePer = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writeExternalStoragePer == PackageManager.PERMISSION_GRANTED) {
            Log.e("Permission", "Granted : " + "WRITE_EXTERNAL_STORAGE");
        }

        getPermission();
    }

    public void getdata() {
        String url1 = "https://api.example/com.eldenix.lyricalvideostatus/ads_data.php";
        // The response must be JSON with a boolean "success" and a "data" object. A missing key
        // stops the copy at that key, so fields assigned before it keep their new values and the
        // later ones keep their previous values.
        AndroidNetworking.get(url1)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("response", response);
                        try {
                            JSONObject mainJSON = new JSONObject(response);

                            if (mainJSON.getBoolean("success")) {

                                JSONObject jsonObject = mainJSON.getJSONObject("data");
                                fb_ad = jsonObject.getInt("fb_ad");
                                fb_native_one = jsonObject.getString("native1");
                                fb_banner_one = jsonObject.getString("fbbanner");
                                fb_native_banner = jsonObject.getString("native_banner1");
                                fb_interstitial_one = jsonObject.getString("fbfull");
                                fb_interstitial_onee = jsonObject.getString("fbfull1");

                                admob_ad = jsonObject.getInt("admob_ad");
                                banner_one = jsonObject.getString("admob_bnr1");
                                native_one = jsonObject.getString("admob_native1");
                                interstitial_one = jsonObject.getString("admob_full");

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // Network errors are ignored, so the ad fields keep their defaults of 0 and
                    // empty strings and both ad flags read as off.
                    @Override
                    public void onError(ANError anError) {

                    }
                });


    }

    public void getPermission() {

        // Dexter reports both permissions in one callback, delivered on the calling thread because
        // of onSameThread. If both are granted, images load and navigation is scheduled. If a
        // permission is denied but can still be asked for, a dialog re-asks. If a permission is
        // permanently denied, the settings dialog is shown.
        Dexter.withContext(this).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            getAllImages();
                            writeWatermark();

                            // Only the presence of the key is tested, not its value. The marker is
                            // stored before the overlay write finishes, so a later start skips
                            // addTempData even if that write failed.
                            if (!lbit_PreferenceManager.sharedPreferences().contains("isAppOpenFirstTime")) {
                                lbit_PreferenceManager.editorString("isAppOpenFirstTime", "true");
                                addTempData();
                            }

                            // getAllImages and writeWatermark have already finished synchronously
                            // above, so the 4000 ms delay is only a pause before leaving. The
                            // Handler posts to the looper of the current thread.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    HomeScreen();
                                }
                            }, 4000);

                        } else if (!multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                            showPermissionDialog();
                        }

                        // A permanent denial can only be undone in the app's settings, so it shows
                        // this dialog instead of the permission dialog.
                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                            showSettingsDialog();
                        }

                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        // Continuing without showing a rationale lets the system permission prompt
                        // appear again directly.
                        permissionToken.continuePermissionRequest();
                    }
                }).onSameThread().check();
    }

    public void HomeScreen() {
        startActivity(new Intent(lbit_SplashActivity.this, lbit_HomeActivity.class));
        // Finishing removes the splash screen from the back stack, so pressing back on the home
        // screen does not return here.
        finish();
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which gives false
        // here, the same as a network that exists but is not connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openSettings();
            }
        });
        builder.show();
    }

    public void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. Please allow all permissions.");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // Each OK press starts a new Dexter check. This loop repeats until the permissions
                // are granted or one is permanently denied.
                getPermission();
            }
        });
        builder.show();
    }

    public void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // The request code is never inspected. onActivityResult re-runs the permission check for
        // any result, so coming back from settings tests the permissions again.
        startActivityForResult(intent, 101);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request code and result code. A user who still declined in settings
        // therefore sees the matching dialog again.
        getPermission();
    }

    /**
     * Groups device images by bucket name into the static listFolder, newest first by DATE_TAKEN.
     * listFolder is emptied first, so a second start lists each image once.
     */
    public void getAllImages() {
        listFolder.clear();
        try {
            // Queries every external image, with no selection, for its path, id, bucket name,
            // bucket id and date taken, ordered newest first.
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images
                    .Media
                    .DATA, MediaStore.Images
                    .ImageColumns.
                    _ID, MediaStore.Images
                    .Media
                    .BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.DATE_TAKEN}, null, null, MediaStore
                    .Images
                    .Media
                    .DATE_TAKEN + " DESC");

            if (cursor.moveToFirst()) {
                int folderNameIndex = cursor.getColumnIndex(MediaStore.Images.Media
                        .BUCKET_DISPLAY_NAME);
                int folderIdIndex = cursor.getColumnIndex(MediaStore.Images.Media
                        .BUCKET_ID);
                int dateTakenIndex = cursor.getColumnIndex(MediaStore.Images.Media
                        .DATE_TAKEN);

                do {
                    // The DATA column index is looked up again on every row, unlike the other
                    // indexes, which are cached before the loop.
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images
                            .Media
                            .DATA));
                    // The suffix test is case-sensitive, so a path ending in ".GIF" is kept.
                    if (!path.endsWith(".gif")) {

                        String date = cursor.getString(dateTakenIndex);
                        String folderName = cursor.getString(folderNameIndex);
                        String folderId = cursor.getString(folderIdIndex);

                        // A fresh one-element list is made for each image. It becomes a folder's
                        // list only when a new folder is created; otherwise the image is added to
                        // the existing folder's list and this list is discarded.
                        ArrayList<ImageDetails_lbit> listImages = new ArrayList<>();

                        ImageDetails_lbit imageDetails = new ImageDetails_lbit();
                        imageDetails.setImagePath(path);

                        try {
                            // DATE_TAKEN holds epoch milliseconds. A null or non-numeric value
                            // makes Long.parseLong throw NumberFormatException, and the image is
                            // still added with no date set.
                            imageDetails.setDateTaken(getDateFromTimeStamp(Long.parseLong(date)));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        listImages.add(imageDetails);

                        // Images with a null bucket name are dropped.
                        if (listFolder.size() == 0 && folderName != null) {
                            listFolder.add(new FolderDetails_lbit(folderName, listImages));
                        } else {
                            if (folderName != null) {
                                boolean isFolderListed = false;
                                for (int k = 0; k < listFolder.size(); k++) {
                                    // Only folders whose name equals folderName exactly receive
                                    // the image.
                                    if (listFolder.get(k).getFolderName().equals(folderName)) {
                                        listFolder.get(k).getListImage().add(imageDetails);
                                        isFolderListed = true;
                                    }
                                }
                                if (!isFolderListed) {
                                    listFolder.add(new FolderDetails_lbit(folderName, listImages));
                                }
                            }
                        }
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats in the fixed zone GMT-4, not the device zone. For example, time 0 (midnight UTC, 1
     * January 1970) gives "31-12-1969", because it is 20:00 on the previous day in that zone.
     */
    private String getDateFromTimeStamp(long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        format.setTimeZone(TimeZone.getTimeZone("GMT-4"));
        String dateString = format.format(date);
        return dateString;
    }

    public void writeWatermark() {
        try {
            // watermarkPath is assigned on every call, even when the file already exists, so
            // readers get the path after any granted check.
            watermarkPath = getFilesDir().getAbsolutePath() + "/watermark.png";
            AssetManager assetManager = getApplicationContext().getAssets();

            File file = new File(watermarkPath);
            // The asset is copied only when the file is missing. An existing file is never
            // compared against the asset or overwritten.
            if (!file.exists()) {
                try {
                    InputStream in = assetManager.open("watermark.png");
                    OutputStream out = new FileOutputStream(watermarkPath);
                    byte[] buffer = new byte[in.available()];
                    int read;
                    // Copies until read returns -1, writing only the bytes read on each pass.
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    out.close();
                    if (in != null) {
                        in.close();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // activity is assigned in onCreate before getPermission runs, so the toast has
                    // a context by the time this path executes.
                    Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void addTempData() {
        // Glide decodes the drawable asynchronously, so the file is written later in
        // onResourceReady, after getPermission has already scheduled navigation.
        Glide.with(activity).asBitmap()
                .load(R.drawable.ic_overlay_img_1)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The file path is the string returned for the ".Temp" directory with
                        // "Overlay.png" appended directly. Try-with-resources closes the stream
                        // even when compress throws.
                        try (FileOutputStream out = new FileOutputStream(lbit_Methods.getDirectory(".Temp") + "Overlay.png")) {
                            // PNG is a lossless format, the compression factor (100) is ignored
                            resource.compress(Bitmap.CompressFormat.PNG, 100, out);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
    }

}
