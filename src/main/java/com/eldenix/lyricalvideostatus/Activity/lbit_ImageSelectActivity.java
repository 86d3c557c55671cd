/*
 * Lets the user browse device images by folder and pick them for a lyrical video, either one image
 * to crop or several into a shared selection list. Folders and the selected list live in static
 * lists on lbit_SplashActivity, so they outlast this screen and are shared with other screens.
 * onCreate sorts the folders and shows the first one through imageData. imageData rebuilds the
 * image grid and then calls selectedData, which rebuilds the horizontal selected strip. Both grids
 * call checkSelectedImages after each tap. A single-mode tap opens the cropper, and
 * onActivityResult sends the cropped file on to the preview screen.
 */
package com.eldenix.lyricalvideostatus.Activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.theartofdev.edmodo.cropper.CropImage;
import com.eldenix.lyricalvideostatus.Adapter.lbit_FolderAdapter;
import com.eldenix.lyricalvideostatus.Adapter.lbit_ImageAdapter;
import com.eldenix.lyricalvideostatus.Adapter.lbit_SelectedImageAdapter;
import com.eldenix.lyricalvideostatus.CommonClass.ItemClickListener;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_ImageSelectionType;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_Methods;
import com.eldenix.lyricalvideostatus.Model.FolderDetails_lbit;
import com.eldenix.lyricalvideostatus.Model.ImageDetails_lbit;
import com.eldenix.lyricalvideostatus.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

public class lbit_ImageSelectActivity extends AppCompatActivity {

    /**
     * Public so adapters or helpers given this activity can reach the toolbar; its title is set to
     * the chosen folder name.
     */
    public Toolbar toolbar;
    private GridLayoutManager gridLayoutManager;
    /**
     * Reassigned by selectedData to a horizontal manager; rvFolder keeps the vertical one it was
     * given first.
     */
    private LinearLayoutManager linearLayoutManager;

    private RecyclerView rvFolder, rvImage, rvSelected;
    private LinearLayout llSelected;
    private Button btnDone;
    private TextView tvNoImage;


    public lbit_ImageAdapter lbitImageAdapter;
    private lbit_FolderAdapter lbitFolderAdapter;
    public lbit_SelectedImageAdapter lbitSelectedImageAdapter;
    private Intent intent;

    public Activity activity;
    /**
     * Holds "yes" when opened from the preview screen, which changes back handling and how the
     * crop result is returned; stays empty otherwise, so equals checks never see null.
     */
    private String isFromPreview = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_select);

        activity = this;

        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // getString may return null if the extra is present with a non-string value, and the
        // equals calls below would then throw.
        if (getIntent().hasExtra("isFromPreview")) {
            isFromPreview = getIntent().getExtras().getString("isFromPreview");
        }

        rvFolder = findViewById(R.id.rvFolder);
        rvImage = findViewById(R.id.rvImage);
        llSelected = findViewById(R.id.llSelected);
        btnDone = findViewById(R.id.btnDone);
        rvSelected = findViewById(R.id.rvSelected);
        tvNoImage = findViewById(R.id.tvNoImage);

        linearLayoutManager = new LinearLayoutManager(activity);
        rvFolder.setLayoutManager(linearLayoutManager);

        // Sorts the shared folder list in place by image count, largest first, so position 0 shown
        // below is the fullest folder; an equal count keeps the existing relative order.
        Collections.sort(lbit_SplashActivity.listFolder, new Comparator<FolderDetails_lbit>() {
            @Override
            public int compare(FolderDetails_lbit folderDetails1, FolderDetails_lbit folderDetails2) {
                return folderDetails2.getListImage().size() - folderDetails1.getListImage().size();
            }
        });

        // The adapter and this listener share the sorted list, so a clicked position indexes the
        // same folder shown in that row.
        lbitFolderAdapter = new lbit_FolderAdapter(activity, lbit_SplashActivity.listFolder, new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                toolbar.setTitle(lbit_SplashActivity.listFolder.get(position).getFolderName());
                imageData(position);
            }
        });

        rvFolder.setAdapter(lbitFolderAdapter);
        // Shows the first folder at start; with an empty folder list get(0) throws inside
        // imageData's try, and the grid stays empty.
        imageData(0);

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only warns when fewer than three images are chosen; with three or more the click
                // does nothing here.
                if (lbit_SplashActivity.listSelectedImage.size() < 3) {
                    Toast.makeText(activity, "Select minimum 3 images.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Single mode hides the selected strip because each tap goes straight to cropping and
        // nothing is collected.
        if (lbit_SplashActivity.lbitImageSelectionType == lbit_ImageSelectionType.SINGLE) {
            llSelected.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a flat list for one folder, inserting a header item (null path, the date as label)
     * before each run of equal dates. For dates A, A, B it yields header A, image, image, header
     * B, image. Only runs of equal neighbours are grouped, so a date that comes back later gets a
     * second header. Any exception, such as a folderId out of range, is printed and the screen is
     * left as it was.
     */
    public void imageData(int folderId) {
        try {
            final ArrayList<ImageDetails_lbit> items = new ArrayList<>();

            String lastDates = "";

            for (int d = 0; d < lbit_SplashActivity.listFolder.get(folderId).getListImage().size(); d++) {
                String dates = lbit_SplashActivity.listFolder.get(folderId).getListImage().get(d).getDateTaken();

                // The first image always opens a header and seeds lastDates, so the check below
                // skips it.
                if (d == 0) {
                    items.add(new ImageDetails_lbit(null, dates));
                    lastDates = dates;
                }

                if (!lastDates.equals(dates)) {
                    items.add(new ImageDetails_lbit(null, dates));
                    lastDates = dates;
                }

                items.add(lbit_SplashActivity.listFolder.get(folderId).getListImage().get(d));
            }

            // Three columns; the span lookup below makes header rows fill all three, so images
            // restart at column 0 after each date.
            gridLayoutManager = new GridLayoutManager(activity, 3);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Date headers have no image path and take the whole row
                    return (items.get(position).getImagePath() == null ? 3 : 1);
                }
            });

            rvImage.setLayoutManager(gridLayoutManager);

            lbitImageAdapter = new lbit_ImageAdapter(activity, items, new ItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    if (lbit_SplashActivity.lbitImageSelectionType == lbit_ImageSelectionType.SINGLE) {
                        // Crops the tapped file at a fixed 9:16 ratio; the result comes back
                        // through onActivityResult with the cropper's request code.
                        CropImage.activity(Uri.fromFile(new File(items.get(position).getImagePath()))).setAspectRatio(9, 16).start(activity);
                    } else {
                        // In multi mode the strip is refreshed after the tap, since both adapters
                        // show the same shared selected list.
                        lbitSelectedImageAdapter.notifyDataSetChanged();
                        checkSelectedImages();
                    }
                }
            });

            rvImage.setAdapter(lbitImageAdapter);

            // Rebuilds the selected strip each time a folder is opened, so
            // lbitSelectedImageAdapter is set before any grid tap can use it.
            selectedData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void selectedData() {
        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        rvSelected.setLayoutManager(linearLayoutManager);

        // Taps in the strip refresh the main grid so both views show the same selection state.
        lbitSelectedImageAdapter = new lbit_SelectedImageAdapter(activity, lbit_SplashActivity.listSelectedImage, new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                lbitImageAdapter.notifyDataSetChanged();
                checkSelectedImages();
            }
        });

        rvSelected.setAdapter(lbitSelectedImageAdapter);

        checkSelectedImages();
    }

    /**
     * Shows the "no image" label exactly when the shared selected list is empty.
     */
    public void checkSelectedImages() {
        if (lbit_SplashActivity.listSelectedImage.size() == 0) {
            tvNoImage.setVisibility(View.VISIBLE);
        } else {
            tvNoImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving normally throws away the selection. When opened from preview it is kept, because
        // the preview screen still uses it.
        if (!isFromPreview.equals("yes")) {
            lbit_SplashActivity.listSelectedImage.clear();
        }

        super.onBackPressed();
    }

    /**
     * Returns a new path under external storage MyFolder/Images, creating the folders if needed,
     * named by the current millisecond time, such as .../MyFolder/Images/1700000000000.jpg.
     */
    public String getFilename() {
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "MyFolder/Images");

        if (!file.exists()) {
            file.mkdirs();
        }

        return (file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * Resolves a content URI to a file path: with no cursor it falls back to the URI's own path,
     * otherwise it reads the media DATA column of the first row.
     */
    private String getRealPathFromURI(String contentURI) {
        Uri contentUri = Uri.parse(contentURI);
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(index);
        }
    }

    /**
     * Chooses a decode scale factor from the bounds in options: start with the smaller of the
     * rounded height and width ratios, then raise it until the decoded pixel count is at most
     * twice the requested area. Example: a 4000x3000 image for 1000x1000 gives ratios 3 and 4, so
     * 3; 12,000,000 / 9 is about 1.33 million, under 2,000,000, so it returns 3.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        final float maxMemory = 2 * reqWidth * reqHeight;
        final float totalPixels = width * height;

        while (totalPixels / (inSampleSize * inSampleSize) > maxMemory) {
            inSampleSize++;
        }

        return inSampleSize;
    }


    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the cropper's request code is handled; a cancelled crop matches neither branch and
        // changes nothing.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {

                Uri resultUri = result.getUri();
                Log.e("onActivityResult: ", resultUri.getPath() + "--/*/*/");


                // From preview, the cropped path goes back to the waiting caller as "imagePath".
                // Otherwise a new preview is started with the image, song, random effect and the
                // Frame, Sticker and Overlay files in the .Temp directory.
                if (isFromPreview.equals("yes")) {
                    intent = new Intent(activity, lbit_VideoPreviewActivity.class);
                    intent.putExtra("imagePath", resultUri.getPath());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    intent = new Intent(activity, lbit_VideoPreviewActivity.class);
                    intent.putExtra("image", resultUri.getPath());
                    intent.putExtra("song", lbit_SplashActivity.mp3Path);
                    intent.putExtra("effect", getRandomEffect());
                    intent.putExtra("frame", lbit_Methods.getDirectory(".Temp") + "Frame.png");
                    intent.putExtra("sticker", lbit_Methods.getDirectory(".Temp") + "Sticker.png");
                    intent.putExtra("overlay", lbit_Methods.getDirectory(".Temp") + "Overlay.png");
                    intent.putExtra("watermarkPath", lbit_SplashActivity.watermarkPath);
                     startActivity(intent);
                    finish();

                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(activity, String.valueOf(result.getError()), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns a random effect index from 0 to 44 as a string, as the preview intent expects.
     */
    public String getRandomEffect() {
        Random rand = new Random();
        int number = rand.nextInt(45) + 0;
        String effectType = String.valueOf(number);

        return effectType;
    }

}
