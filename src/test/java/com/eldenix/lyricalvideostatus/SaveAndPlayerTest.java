/*
 * Drives the save flow from the preview to the video player under Robolectric, then the player's
 * rating prompt and its share and home buttons. sharingApp registers a package whose activity
 * accepts ACTION_SEND of any type, so a share intent sent to that package resolves. player starts
 * the player with the videoPath extra it plays. The prompt depends on the static
 * lbit_Config.isRateApp, which one test sets and another reads after a save, and either answer
 * keeps a later player from showing it again.
 */
package com.eldenix.lyricalvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.eldenix.lyricalvideostatus.Activity.lbit_HomeActivity;
import com.eldenix.lyricalvideostatus.Activity.lbit_SaveVideoActivity;
import com.eldenix.lyricalvideostatus.Activity.lbit_VideoPlayerActivity;
import com.eldenix.lyricalvideostatus.Activity.lbit_VideoPreviewActivity;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_Config;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_Methods;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

public class SaveAndPlayerTest extends AppTest {

    /**
     * An app that takes shares, as the phone would have it installed.
     */
    void sharingApp(String packageName) {
        // The activity name only has to be unique within the package, so that the package manager
        // can hold an intent filter for it.
        ComponentName component = new ComponentName(packageName, packageName + ".Share");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            // addDataType throws a checked exception for a malformed type, so a failure here
            // becomes an AssertionError instead of being declared.
            filter.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    static lbit_VideoPlayerActivity player(String videoPath) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), lbit_VideoPlayerActivity.class);
        intent.putExtra("videoPath", videoPath);
        return start(lbit_VideoPlayerActivity.class, intent);
    }

    @Test
    public void unitysSaveCleansUpAndOpensThePlayerWhichAsksForARating() throws IOException {
        lbit_VideoPreviewActivity preview = PreviewTest.preview();
        click(preview.findViewById(R.id.tvSave));
        // Choosing btnWatch in the save dialog must lead to a save without the watermark, as the
        // showWatermark extra of "false" below shows.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btnWatch));
        lbit_SaveVideoActivity save = follow(preview);
        assertEquals("false", save.getIntent().getStringExtra("showWatermark"));
        // A leftover sticker file, so that the later check can see the save empty the .Sticker
        // directory.
        new File(lbit_Methods.getDirectory(".Sticker") + "1.png").createNewFile();

        // what Unity does when the video is rendered
        String path = save.getIntent().getStringExtra("videoPath");
        new File(path).createNewFile();
        // The rendered path is handed to SaveVideo by hand. The save must then clear the stickers,
        // set isRateApp, finish the save screen and start the player for that same path.
        save.SaveVideo(path);

        assertEquals(0, new File(lbit_Methods.getDirectory(".Sticker")).list().length);
        assertTrue(lbit_Config.isRateApp);
        assertTrue(save.isFinishing());
        lbit_VideoPlayerActivity player = follow(save);
        assertEquals(path, player.videoPath);
        // tvRemove on the rating dialog must start a view intent with the app's store details URI.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvRemove));
        Intent rate = shadowOf(player).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.eldenix.lyricalvideostatus"), rate.getData());

        // rated once, the next saved video's player asks no more
        int shown = ShadowDialog.getShownDialogs().size();
        player(path);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void noToTheRatingEndsThePromptAsWell() {
        lbit_Config.isRateApp = true;
        lbit_VideoPlayerActivity player = player("/sdcard/Movies/v.mp4");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvNo));
        int shown = ShadowDialog.getShownDialogs().size();
        player("/sdcard/Movies/v.mp4");
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void playerSharesTheVideoToWhatsAppAndGoesHome() {
        sharingApp("com.whatsapp");
        lbit_VideoPlayerActivity player = player("/sdcard/Movies/v.mp4");
        // This test does not set isRateApp, and starting the player must show no dialog.
        assertEquals(null, ShadowDialog.getLatestDialog());

        click(player.findViewById(R.id.imgWhatsapp));
        Intent share = shadowOf(player).getNextStartedActivity();
        assertEquals("com.whatsapp", share.getPackage());
        // The stream extra is a file URI of the path itself, not a content URI.
        assertEquals(Uri.fromFile(new File("/sdcard/Movies/v.mp4")), share.getParcelableExtra(Intent.EXTRA_STREAM));

        TextView home = player.findViewById(R.id.tvHome);
        assertEquals("Home", home.getText().toString());
        click(home);
        assertEquals(lbit_HomeActivity.class.getName(), started(player));
    }

    @Test
    public void whatsAppShareFallsBackToBusinessThenSaysItIsMissing() {
        // checkActivities(true) makes starting an unresolved activity fail as on a phone. Only the
        // business package is registered, so the share falls back to it, and the Instagram press
        // must end in a toast.
        shadowOf(app).checkActivities(true);
        sharingApp("com.whatsapp.w4b");
        lbit_VideoPlayerActivity player = player("/sdcard/Movies/v.mp4");
        click(player.findViewById(R.id.imgWhatsapp));
        assertEquals("com.whatsapp.w4b", shadowOf(player).getNextStartedActivity().getPackage());

        click(player.findViewById(R.id.imgInstagram));
        assertEquals("Instagram not installed.", ShadowToast.getTextOfLatestToast());
    }
}
