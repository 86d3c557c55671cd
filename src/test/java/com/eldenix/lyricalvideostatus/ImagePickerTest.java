/*
 * Checks the image picker: cropping a tapped photo, grouping the grid by day, and the limits on
 * selecting several photos. The photos helper writes real PNGs, registers matching MediaStore rows
 * through MediaStoreRows, and then starts the splash, which reads those rows into the groups the
 * picker shows. Selected images collect in the static lbit_SplashActivity.listSelectedImage. In
 * the grid, item view type 1 is a date header, so photo rows sit after their header.
 */
package com.eldenix.lyricalvideostatus;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.eldenix.lyricalvideostatus.Activity.lbit_ImageSelectActivity;
import com.eldenix.lyricalvideostatus.Activity.lbit_SplashActivity;
import com.eldenix.lyricalvideostatus.Activity.lbit_VideoPreviewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ImagePickerTest extends AppTest {

    /**
     * Photos in one folder of the phone, as MediaStore lists them; the splash groups them.
     */
    private static void photos(long... datesTaken) throws IOException {
        MediaStoreRows.register();
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        for (int i = 0; i < datesTaken.length; i++) {
            File file = new File(dir, "p" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(90, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Map<String, Object> row = new HashMap<>();
            row.put(MediaStore.Images.Media.DATA, file.getPath());
            row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
            row.put(MediaStore.Images.Media.DATE_TAKEN, String.valueOf(datesTaken[i]));
            MediaStoreRows.add("images", row);
        }
        start(lbit_SplashActivity.class);
    }

    @Test
    public void pickerCropsTheTappedPhotoToNineBySixteenForThePreview() throws IOException {
        photos(1600000000000L);
        lbit_VideoPreviewActivity preview = PreviewTest.preview();
        click(preview.findViewById(R.id.imgAddPhoto));
        lbit_ImageSelectActivity picker = follow(preview);

        // Row 1 is the only photo, because row 0 is its date header.
        clickRow(picker.findViewById(R.id.rvImage), 1, R.id.llMain);
        Activity crop = follow(picker);
        // The crop result goes back to the picker first, and the picker's result then goes back to
        // the preview, which sends SetImage to Unity.
        returnResult(picker, crop);
        returnResult(preview, picker);

        String message = lastUnityMessage();
        String path = message.substring("TalkToUnity.SetImage(".length(), message.length() - 1);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, size);
        // A 9:16 crop of a 90 by 200 photo keeps the width of 90 and cuts the height to 90 * 16 /
        // 9 = 160.
        assertEquals(90, size.outWidth);
        assertEquals(160, size.outHeight);
    }

    @Test
    public void dateHeadersStartEachRunOfTheSameDay() throws IOException {
        long day = 86400000L;
        // The dates are day 10 twice, one second apart, then day 9 and day 8, giving three days
        // and four photos.
        photos(10 * day, 10 * day + 1000, 9 * day, 8 * day);
        lbit_ImageSelectActivity picker = start(lbit_ImageSelectActivity.class);
        RecyclerView.Adapter<?> grid = ((RecyclerView) picker.findViewById(R.id.rvImage)).getAdapter();

        StringBuilder types = new StringBuilder();
        for (int i = 0; i < grid.getItemCount(); i++) {
            types.append(grid.getItemViewType(i) == 1 ? "D" : "i");
        }
        // Seven rows: a header before the two day-10 photos, then a header and photo for day 9,
        // then a header and photo for day 8.
        assertEquals("DiiDiDi", types.toString());
    }

    @Test
    public void multipleSelectionTakesAtMostTenAndAsksForThree() throws IOException {
        // All eleven dates fall in the same day, so one header sits at row 0 and the photos take
        // rows 1 to 11.
        photos(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11);
        lbit_ImageSelectActivity picker = start(lbit_ImageSelectActivity.class);
        RecyclerView grid = picker.findViewById(R.id.rvImage);

        clickRow(grid, 1, R.id.llMain);
        click(picker.findViewById(R.id.btnDone));
        // A single selection is below the minimum, so Done refuses with a toast.
        assertEquals("Select minimum 3 images.", ShadowToast.getTextOfLatestToast());

        for (int i = 2; i <= 11; i++) {
            // Scrolling first makes sure the row is laid out before clickRow taps it.
            grid.scrollToPosition(i);
            clickRow(grid, i, R.id.llMain);
        }
        // Eleven photos are tapped in all, but only ten are kept, and the eleventh tap shows the
        // maximum toast.
        assertEquals(10, lbit_SplashActivity.listSelectedImage.size());
        assertEquals("Select maximum 10 images.", ShadowToast.getTextOfLatestToast());
    }
}
