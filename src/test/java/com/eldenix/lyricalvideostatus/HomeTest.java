/*
 * Checks what the home screen shows about WhatsApp statuses and where its buttons lead. The
 * statuses helper writes files into the status folder with set sizes and rising modification
 * times, so the tests can predict which files appear and in what order. Which folder is read and
 * which views show depend on the installed WhatsApp package. installApp therefore runs before
 * start, and the refresh button makes the screen rescan after new files appear.
 */
package com.eldenix.lyricalvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.eldenix.lyricalvideostatus.Activity.lbit_ExitActivity;
import com.eldenix.lyricalvideostatus.Activity.lbit_HomeActivity;
import com.eldenix.lyricalvideostatus.Activity.lbit_SettingActivity;
import com.eldenix.lyricalvideostatus.Activity.lbit_VideoListActivity;
import com.eldenix.lyricalvideostatus.storystatus.WhatsAppAllStatus_lbit;
import com.eldenix.lyricalvideostatus.storystatus.WhatsAppStatusAdapter_lbit;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class HomeTest extends AppTest {

    /**
     * Writes status files as WhatsApp keeps them; each later file is newer.
     */
    static File statuses(String... namesAndSizes) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        dir.mkdirs();
        for (int i = 0; i < namesAndSizes.length; i += 2) {
            File file = new File(dir, namesAndSizes[i]);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[Integer.parseInt(namesAndSizes[i + 1])]);
            }
            // Each file's time is 1000000 times (i + 1), so the pairs at i = 0, 2 and 4 get
            // 1,000,000, 3,000,000 and 5,000,000, and each later file is newer.
            file.setLastModified(1000000L * (i + 1));
        }
        return dir;
    }

    @Test
    public void homeShowsNewestNonEmptyStatusesAndOpensEachScreen() throws IOException {
        installApp("com.whatsapp");
        // The files are 10 bytes, 0 bytes and 20 bytes, with new.mp4 the newest.
        File dir = statuses("old.jpg", "10", "empty.jpg", "0", "new.mp4", "20");

        lbit_HomeActivity home = start(lbit_HomeActivity.class);

        RecyclerView strip = home.findViewById(R.id.whatsappRecycleView);
        // The expected list is newest first, and the zero-byte file is left out: new.mp4, then
        // old.jpg.
        assertEquals(Arrays.asList(new File(dir, "new.mp4").getPath(), new File(dir, "old.jpg").getPath()),
                ((WhatsAppStatusAdapter_lbit) strip.getAdapter()).whatsappStatusList);
        assertEquals(View.VISIBLE, home.findViewById(R.id.whatsApLoggedInView).getVisibility());
        // Starting home also creates the app's own status folder on external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Particaly.ly-Status").isDirectory());

        click(home.findViewById(R.id.ivMenu));
        assertEquals(lbit_SettingActivity.class.getName(), started(home));
        click(home.findViewById(R.id.whatsAppViewAll));
        assertEquals(WhatsAppAllStatus_lbit.class.getName(), started(home));
        click(home.findViewById(R.id.startRL));
        assertEquals(lbit_VideoListActivity.class.getName(), started(home));
        home.onBackPressed();
        assertEquals(lbit_ExitActivity.class.getName(), started(home));
    }

    @Test
    public void homeRefreshFindsNewStatusesAndTheWebPromptOpensACustomTab() throws IOException {
        // Only the Business app is installed, and its folder is still empty when the screen first
        // scans.
        installApp("com.whatsapp.w4b");
        lbit_HomeActivity home = start(lbit_HomeActivity.class);
        RecyclerView strip = home.findViewById(R.id.whatsappRecycleView);
        // With no statuses found, the no-story text is shown.
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_nowpstory_found).getVisibility());

        // without the regular app, the Business app's folder is read
        File dir = new File(Environment.getExternalStorageDirectory(), "WhatsApp Business/Media/.Statuses");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "s.jpg"))) {
            out.write(1);
        }
        // Refresh rescans the folder, so the single file written after start appears and the
        // no-story text hides.
        click(home.findViewById(R.id.whatsappRefreshButton));
        assertEquals(1, strip.getAdapter().getItemCount());
        assertEquals(View.GONE, home.findViewById(R.id.tv_nowpstory_found).getVisibility());

        click(home.findViewById(R.id.qure));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the prompt starts a VIEW intent for the quiz site.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent tab = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://1039.win.qureka.com/", tab.getDataString());
    }

    @Test
    public void withoutWhatsAppHomeSaysSoAndScansNothing() {
        // With no WhatsApp package installed, only the not-installed message shows and both status
        // views stay hidden.
        lbit_HomeActivity home = start(lbit_HomeActivity.class);

        assertEquals(View.VISIBLE, home.findViewById(R.id.wp_istall_or_not).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.whatsApLoggedInView).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.whatsAppLoginView).getVisibility());
    }
}
