/*
 * Runs the app from launch to home as a walkthrough, printing what it sees instead of asserting.
 * It adds three photos and one status file, installs com.whatsapp, and denies storage access so
 * that the splash must ask for it. It then finds the launcher activity from the manifest, answers
 * Dexter's permission activity with every permission granted, idles four seconds, and prints the
 * home screen's buttons and status count.
 */
package com.eldenix.lyricalvideostatus;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eldenix.lyricalvideostatus.Activity.lbit_SplashActivity;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_Config;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * The start example (README): the app launched as a phone's launcher launches it, on a phone with
 * a few photos and WhatsApp, whose user allows storage access when asked. Run it with
 * mvn -B test -Dtest=StartApp
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws IOException {
        // the phone's part
        MediaStoreRows.register();
        String[][] photos = {{"/sdcard/DCIM/Camera/1.jpg", "Camera"}, {"/sdcard/DCIM/Camera/2.jpg", "Camera"}, {"/sdcard/Pictures/Screenshots/3.png", "Screenshots"}};
        for (String[] photo : photos) {
            Map<String, Object> row = new HashMap<>();
            row.put(MediaStore.Images.Media.DATA, photo[0]);
            row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, photo[1]);
            // Each photo is dated at the current time.
            row.put(MediaStore.Images.Media.DATE_TAKEN, String.valueOf(System.currentTimeMillis()));
            MediaStoreRows.add("images", row);
        }
        installApp("com.whatsapp");
        HomeTest.statuses("status.jpg", "2048");
        // Denied at first, so the splash starts a permission request instead of going straight on.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // the launcher starts the activity that the manifest declares for it
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first launcher match is used, and get(0) throws if the manifest declares none.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Activity splash = Robolectric.buildActivity(lbit_SplashActivity.class, launch).setup().get();
        // The resolved activity name is printed, so a launcher entry other than the splash shows
        // in the output.
        System.out.println("launched " + launcher.activityInfo.name + ", content server at " + lbit_Config.BASE_URLL);

        // the user allows storage access when the app asks
        Intent ask = shadowOf(splash).getNextStartedActivity();
        Activity dialog = Robolectric.buildActivity(com.karumi.dexter.DexterActivity.class, ask).setup().get();
        // Permissions are granted before the result is delivered, so any check the app makes in
        // its callback also sees them as granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String[] asked = shadowOf(dialog).getLastRequestedPermission().requestedPermissions;
        int[] granted = new int[asked.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // The result carries exactly the permissions and request code of the last request, all
        // marked granted, so the callback matches that request.
        dialog.onRequestPermissionsResult(shadowOf(dialog).getLastRequestedPermission().requestCode, asked, granted);
        System.out.println("storage access allowed; photo folders: " + lbit_SplashActivity.listFolder);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Activity home = follow(splash);
        RecyclerView statuses = home.findViewById(R.id.whatsappRecycleView);
        System.out.println("after 4 s the splash opened " + home.getClass().getSimpleName() + ":");
        // isShown is true only when the view and all its ancestors are visible.
        System.out.println("  Start, My Creation, Menu and Web buttons shown: "
                + (home.findViewById(R.id.startRL).isShown() && home.findViewById(R.id.creationRL).isShown()
                && home.findViewById(R.id.ivMenu).isShown() && home.findViewById(R.id.qure).isShown()));
        System.out.println("  WhatsApp status strip shown: " + (home.findViewById(R.id.whatsApLoggedInView).getVisibility() == View.VISIBLE)
                + ", statuses in it: " + statuses.getAdapter().getItemCount());
    }
}
