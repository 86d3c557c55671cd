/*
 * Checks the video preview editor: the first-run guide, the effect, theme and overlay choices sent
 * to Unity, the photo picker hand-off, saving and leaving. Other tests reuse the preview helper,
 * which opens the editor with a song path extra as a song row does. Every choice is checked
 * through the last Unity message. Starting the preview a second time shows that the guide's state
 * outlives one activity.
 */
package com.eldenix.lyricalvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.eldenix.lyricalvideostatus.Activity.lbit_ImageSelectActivity;
import com.eldenix.lyricalvideostatus.Activity.lbit_SaveVideoActivity;
import com.eldenix.lyricalvideostatus.Activity.lbit_SplashActivity;
import com.eldenix.lyricalvideostatus.Activity.lbit_VideoPreviewActivity;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_ImageSelectionType;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_Methods;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PreviewTest extends AppTest {

    /**
     * The preview as a song row's Create opens it.
     */
    static lbit_VideoPreviewActivity preview() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), lbit_VideoPreviewActivity.class);
        intent.putExtra("song", lbit_Methods.getDirectory("Ringtone") + "My.Song.mp3");
        return start(lbit_VideoPreviewActivity.class, intent);
    }

    @Test
    public void previewSendsEffectThemeAndOverlayChoicesToUnity() {
        lbit_VideoPreviewActivity preview = preview();
        View guide = preview.findViewById(R.id.rlGuide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // Tapping the guide hides it, and the final assertion shows that this is remembered beyond
        // this activity.
        click(guide);
        assertEquals(View.GONE, guide.getVisibility());

        click(preview.findViewById(R.id.imgEffect));
        assertEquals(View.VISIBLE, preview.findViewById(R.id.rlEffect).getVisibility());
        // An effect category must be chosen before its effects show in llEffect, and effect 1 of
        // category 0 is "Love_1".
        clickRow(preview.findViewById(R.id.rvEffectCategory), 0, R.id.llMain);
        assertEquals(View.VISIBLE, preview.llEffect.getVisibility());
        clickRow(preview.findViewById(R.id.rvEffect), 1, R.id.llMain);
        assertEquals("TalkToUnity.SelectEffect(Love_1)", lastUnityMessage());

        click(preview.findViewById(R.id.imgTheme));
        // Opening themes hides the effect panel, and theme row 2 sends "BW Zoom".
        assertEquals(View.GONE, preview.findViewById(R.id.rlEffect).getVisibility());
        clickRow(preview.findViewById(R.id.rvTheme), 2, R.id.llMain);
        assertEquals("TalkToUnity.SelectTheme(BW Zoom)", lastUnityMessage());

        click(preview.findViewById(R.id.imgOverlay));
        clickRow(preview.findViewById(R.id.rvOverlay), 0, R.id.llMain);
        // Overlay row 0 means no overlay and sends "None" at once.
        assertEquals("TalkToUnity.ShowOverlay(None)", lastUnityMessage());
        clickRow(preview.findViewById(R.id.rvOverlay), 2, R.id.llMain);
        String overlay = lbit_Methods.getDirectory(".Temp") + "Overlay.png";
        // Other overlays are downloaded into .Temp as Overlay.png before the message is sent, so
        // the test polls for it.
        waitUntil("the overlay", () -> ("TalkToUnity.ShowOverlay(" + overlay + ")").equals(lastUnityMessage()));

        // the guide shows on the first opening only
        assertEquals(View.GONE, preview().findViewById(R.id.rlGuide).getVisibility());
    }

    @Test
    public void addPhotoOpensThePickerForOneImageAndForwardsItsChoice() {
        lbit_VideoPreviewActivity preview = preview();
        click(preview.findViewById(R.id.imgAddPhoto));
        // The picker is started for a result with isFromPreview set to "yes", and the static
        // selection type is switched to SINGLE first.
        Intent picker = shadowOf(preview).peekNextStartedActivityForResult().intent;
        assertEquals(lbit_ImageSelectActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("yes", picker.getStringExtra("isFromPreview"));
        assertEquals(lbit_ImageSelectionType.SINGLE, lbit_SplashActivity.lbitImageSelectionType);

        // Simulates the picker returning a cropped path, which the preview forwards unchanged to
        // Unity with SetImage.
        shadowOf(preview).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("imagePath", "/sdcard/crop.jpg"));
        assertEquals("TalkToUnity.SetImage(/sdcard/crop.jpg)", lastUnityMessage());
    }

    @Test
    public void saveAsksAboutTheWatermarkAndStartsSavingUnderTheSongsName() {
        lbit_VideoPreviewActivity preview = preview();
        click(preview.findViewById(R.id.tvSave));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Choosing No thanks keeps the watermark, so the save screen gets the string "true".
        click(dialog.findViewById(R.id.btnNoThanks));

        Intent save = shadowOf(preview).getNextStartedActivity();
        assertEquals(lbit_SaveVideoActivity.class.getName(), save.getComponent().getClassName());
        assertEquals("true", save.getStringExtra("showWatermark"));
        String path = save.getStringExtra("videoPath");
        // The output name is the song's file name without ".mp3", then "_", then a part the test
        // does not fix, ending in ".mp4" in the Video folder.
        assertTrue(path, path.startsWith(lbit_Methods.getDirectory1("Video") + "My.Song_") && path.endsWith(".mp4"));
        assertTrue(preview.isFinishing());
    }

    @Test
    public void backAsksBeforeLeavingTheEditor() {
        lbit_VideoPreviewActivity preview = preview();
        preview.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // tvRemove closes the dialog and keeps the editor open.
        click(dialog.findViewById(R.id.tvRemove));
        assertTrue(!preview.isFinishing());

        preview.onBackPressed();
        // tvNo leaves, so the editor finishes.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvNo));
        assertTrue(preview.isFinishing());
    }
}
