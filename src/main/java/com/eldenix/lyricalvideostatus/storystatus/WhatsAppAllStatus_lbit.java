/*
 * Shows status files from WhatsApp's local storage folder in a grid. After the storage permission
 * is granted, ShowWhatsAppStories picks the WhatsApp or WhatsApp Business .Statuses folder, sorts
 * its files newest first, and fills whatsappStatusList, which is the same list object the adapter
 * reads. It then attaches the adapter. The refresh button and onResume clear the list, notify the
 * adapter and scan again. Back navigation, from the back image or the system back key, starts the
 * home activity and finishes this one, through an interstitial callback when an ad flag is set.
 */
package com.eldenix.lyricalvideostatus.storystatus;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.eldenix.lyricalvideostatus.Activity.lbit_HomeActivity;
import com.eldenix.lyricalvideostatus.Activity.lbit_SplashActivity;
import com.eldenix.lyricalvideostatus.Activity.loadintertialads;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_Methods;
import com.eldenix.lyricalvideostatus.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class WhatsAppAllStatus_lbit extends AppCompatActivity
{
    public RecyclerView whatsappRecycleView;
    ImageView img_back;

    WhatsAppStatusAdapter_lbit mWhatsappStatusAdapterlbit;
    ImageView whatsappRefreshButton;
    /**
     * The adapter holds this same object by reference, so the activity changes its contents in
     * place and must not replace it with a new list.
     */
    ArrayList<String> whatsappStatusList = new ArrayList<>();
    /**
     * Made visible when the folder cannot be listed, or when it holds no non-empty files.
     */
    TextView tv_nowpstory_found;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whats_app_all_status);

        loadintertialads.getInstance().loadintertialads(WhatsAppAllStatus_lbit.this, lbit_SplashActivity.interstitial_one,
                lbit_SplashActivity.fb_interstitial_one);

        lbit_Methods.toolbar(this, "Whatsapp Status");

        whatsappRefreshButton = findViewById(R.id.whatsappRefreshButton);
        tv_nowpstory_found = findViewById(R.id.tv_nowpstory_found);

        // The adapter must exist before the permission check and before onResume, because the
        // granted callback, the refresh button and onResume all use mWhatsappStatusAdapterlbit.
        initializeWhatsappRecycleView();

        Dexter.withActivity(this).withPermission
                (Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new PermissionListener()
        {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response)
            {
                ShowWhatsAppStories();
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response)
            {
                // A denial only shows a toast and makes no new request here, so the grid stays as
                // it is.
                if (response.isPermanentlyDenied())
                {
                    Toast.makeText(WhatsAppAllStatus_lbit.this, "Permenantly Permission Rejected ", Toast.LENGTH_LONG).show();
                }
                else
                {
                    Toast.makeText(WhatsAppAllStatus_lbit.this, "Temporory Permission Rejected ", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token)
            {
                // Continues the request without showing any explanation first.
                token.continuePermissionRequest();
            }
        }).check();

        whatsappRefreshButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Emptying the list and notifying the adapter clears the grid at once, before the
                // scan refills it.
                whatsappStatusList.clear();
                mWhatsappStatusAdapterlbit.notifyDataSetChanged();
                ShowWhatsAppStories();
            }
        });

        img_back = findViewById(R.id.imgBack);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // admob_ad is checked before fb_ad, and both branches make the same call. In each
                // one, starting the home activity and finishing happen only inside the callback.
                if (lbit_SplashActivity.admob_ad == 1) {

                    loadintertialads.getInstance().displayInterstitial(WhatsAppAllStatus_lbit.this, new loadintertialads.MyCallback() {
                        @Override
                        public void callbackCall() {

                            Intent intent = new Intent(WhatsAppAllStatus_lbit.this, lbit_HomeActivity.class);
                            startActivity(intent);
                            finish();

                        }
                    });
                }
                else if (lbit_SplashActivity.fb_ad == 1) {

                    loadintertialads.getInstance().displayInterstitial(WhatsAppAllStatus_lbit.this, new loadintertialads.MyCallback() {
                        @Override
                        public void callbackCall() {

                            Intent intent = new Intent(WhatsAppAllStatus_lbit.this, lbit_HomeActivity.class);
                            startActivity(intent);
                            finish();

                        }
                    });
                }
                else {

                    Intent intent = new Intent(WhatsAppAllStatus_lbit.this, lbit_HomeActivity.class);
                    startActivity(intent);
                    finish();

                }
            }
        });
    }

    private void initializeWhatsappRecycleView()
    {
        whatsappRecycleView = findViewById(R.id.whatsappRecycleView);
        mWhatsappStatusAdapterlbit = new WhatsAppStatusAdapter_lbit(this, whatsappStatusList);
        whatsappRecycleView.setHasFixedSize(true);
        // The column count comes from the measured item width.
        whatsappRecycleView.setLayoutManager(
                new GridLayoutManager(this, getNumberOfColumnstext(), GridLayoutManager.VERTICAL, false));

    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which
     * becomes false. GET_ACTIVITIES only widens what is fetched and does not change the result.
     */
    public boolean appInstalledOrNot(String packageName)
    {
        boolean appinstalled;
        try
        {
            getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            appinstalled = true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            appinstalled = false;

        }
        return appinstalled;

    }

    public void ShowWhatsAppStories()
    {
        try
        {
            // Builds the path external storage root / WhatsApp or WhatsApp Business / Media /
            // .Statuses. The Business folder is chosen whenever com.whatsapp is absent.
            StringBuilder what = new StringBuilder()
                    .append(Environment.getExternalStorageDirectory())
                    .append(File.separator);

            if (appInstalledOrNot("com.whatsapp"))
                what.append("WhatsApp");
            else
                what.append("WhatsApp Business");

            what.append(File.separator).append("Media").append(File.separator).append(".Statuses");

            File sdCardFiles = new File(what.toString());
            // listFiles returns null when the path is not a readable directory, and that case only
            // shows the empty message.
            File[] allFiles = sdCardFiles.listFiles();
            if (allFiles != null)
            {
                // Sorts newest first: files modified at times 100, 300 and 200 end up in the order
                // 300, 200, 100.
                Arrays.sort(allFiles, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                // The permission callback calls this method without clearing the list first, so it
                // is cleared here as well to avoid duplicate entries.
                whatsappStatusList.clear();
                if (allFiles.length != 0)
                {
                    for (File singleFile : allFiles)
                    {
                        String path = singleFile.toString();
                        File file = new File(path);

                        // Zero-length files are skipped, so a folder holding only empty files
                        // leaves the list empty and shows the message.
                        if (file.length() > 0)
                        {
                            whatsappStatusList.add(path);

                        }

                        // Visibility and the adapter are set again on every file, so after the
                        // loop they match the final list size.
                        if (whatsappStatusList.size() == 0) {

                            tv_nowpstory_found.setVisibility(View.VISIBLE);
                            Log.e("statuslist","whatsappStatusList all "+String.valueOf(whatsappStatusList.size()));

                        }
                        else {
                            tv_nowpstory_found.setVisibility(View.GONE);
                            Log.e("statuslist","whatsappStatusList e all "+String.valueOf(whatsappStatusList.size()));

                        }
                        whatsappRecycleView.setAdapter(mWhatsappStatusAdapterlbit);

                    }
                } else {
                    // A folder that exists but is empty shows the message and still attaches the
                    // adapter, which then reports zero items.
                    tv_nowpstory_found.setVisibility(View.VISIBLE);
                    whatsappRecycleView.setAdapter(mWhatsappStatusAdapterlbit);
                }

            } else {
                tv_nowpstory_found.setVisibility(View.VISIBLE);

            }

        }
        catch (Exception e)
        {
            // Any exception during the scan is only printed. The list keeps whatever it held when
            // the exception happened.
            e.printStackTrace();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Scans again on every resume, including the first one after onCreate, and does not
        // recheck the permission.
        whatsappStatusList.clear();
        mWhatsappStatusAdapterlbit.notifyDataSetChanged();
        ShowWhatsAppStories();
    }

    @Override
    public void onBackPressed() {
        // Same navigation as the back image: start home and finish, inside the interstitial
        // callback when admob_ad or fb_ad is 1.
        if (lbit_SplashActivity.admob_ad == 1) {

            loadintertialads.getInstance().displayInterstitial(WhatsAppAllStatus_lbit.this, new loadintertialads.MyCallback() {
                @Override
                public void callbackCall() {

                    Intent intent = new Intent(WhatsAppAllStatus_lbit.this, lbit_HomeActivity.class);
                    startActivity(intent);
                    finish();

                }
            });
        }
        else if (lbit_SplashActivity.fb_ad == 1) {

            loadintertialads.getInstance().displayInterstitial(WhatsAppAllStatus_lbit.this, new loadintertialads.MyCallback() {
                @Override
                public void callbackCall() {

                    Intent intent = new Intent(WhatsAppAllStatus_lbit.this, lbit_HomeActivity.class);
                    startActivity(intent);
                    finish();

                }
            });
        }
        else {
            startActivity(new Intent(WhatsAppAllStatus_lbit.this, lbit_HomeActivity.class));
            finish();
        }
    }

    /**
     * Returns how many item-width columns fit across the screen, adding one more when the leftover
     * space is within 15 px of a full column.
     */
    public int getNumberOfColumnstext(){
        // The item layout is inflated without a parent only so it can be measured, and it is never
        // attached.
        View mView = android.view.View.inflate(this,R.layout.whatsapp_status_list_item, null);
        // Unspecified measure specs: let the item report its natural size
        mView.measure(0, 0);

        int columnWidth = mView.getMeasuredWidth();
        int numColumns = getResources().getDisplayMetrics().widthPixels / columnWidth;
        int extraSpace = getResources().getDisplayMetrics().widthPixels - (numColumns * columnWidth);
        // Example: a 1080 px screen with a 218 px item gives 4 columns and 208 px left over; 208 >
        // 203, so the result is 5. With a 250 px item, 80 px is left over, which is not > 235, so
        // the result stays 4.
        if(extraSpace > (columnWidth-15))
            numColumns = numColumns + 1;
        return numColumns;
    }
}
