package com.eldenix.lyricalvideostatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.eldenix.lyricalvideostatus.Activity.lbit_AddFrameActivity;
import com.eldenix.lyricalvideostatus.Activity.lbit_AddStickerActivity;
import com.eldenix.lyricalvideostatus.Activity.lbit_AddTextActivity;
import com.eldenix.lyricalvideostatus.Activity.lbit_VideoPreviewActivity;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_Methods;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FrameStickerTextTest extends AppTest {

    private static String unityArgument(String method) {
        String message = lastUnityMessage();
        assertTrue(message, message.startsWith("TalkToUnity." + method + "("));
        return message.substring(("TalkToUnity." + method + "(").length(), message.length() - 1);
    }

    @Test
    public void frameIsDownloadedForUnityAndTheFirstTileMeansNone() throws IOException {
        lbit_VideoPreviewActivity preview = PreviewTest.preview();
        click(preview.findViewById(R.id.imgFrame));
        lbit_AddFrameActivity frames = follow(preview);
        waitUntil("the frames", () -> frames.list.size() >= 3);
        clickRow(frames.findViewById(R.id.rvFrame), 1, R.id.llMain);
        waitUntil("the download", frames::isFinishing);
        returnResult(preview, frames);
        assertEquals(lbit_Methods.getDirectory(".Temp") + "Frame.png", unityArgument("ShowFrame"));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/media/frame2.png")),
                Files.readAllBytes(Paths.get(lbit_Methods.getDirectory(".Temp") + "Frame.png")));

        click(preview.findViewById(R.id.imgFrame));
        lbit_AddFrameActivity again = follow(preview);
        waitUntil("the frames", () -> again.list.size() >= 3);
        clickRow(again.findViewById(R.id.rvFrame), 0, R.id.llMain);
        returnResult(preview, again);
        assertEquals("None", unityArgument("ShowFrame"));
    }

    @Test
    public void stickerIsDownloadedUnderItsOwnNameForUnity() throws IOException {
        lbit_VideoPreviewActivity preview = PreviewTest.preview();
        click(preview.findViewById(R.id.imgSticker));
        lbit_AddStickerActivity stickers = follow(preview);
        waitUntil("the stickers", () -> stickers.list.size() >= 3);
        clickRow(stickers.findViewById(R.id.rvSticker), 0, R.id.llMain);
        waitUntil("the download", stickers::isFinishing);
        returnResult(preview, stickers);

        String path = unityArgument("ShowSticker");
        assertTrue(path, path.startsWith(lbit_Methods.getDirectory(".Sticker")) && path.endsWith(".png"));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/media/sticker1.png")), Files.readAllBytes(Paths.get(path)));
    }

    @Test
    public void typedTextIsStyledAndHandedToUnityAsAPicture() {
        lbit_VideoPreviewActivity preview = PreviewTest.preview();
        click(preview.findViewById(R.id.imgText));
        lbit_AddTextActivity text = follow(preview);

        click(text.findViewById(R.id.textView));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(dialog).setText("Hello");
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Hello", ((TextView) text.findViewById(R.id.textView)).getText().toString());

        click(text.findViewById(R.id.tvDone));
        returnResult(preview, text);
        String path = unityArgument("ShowSticker");
        assertTrue(path, path.startsWith(lbit_Methods.getDirectory(".Sticker")));
        assertTrue(BitmapFactory.decodeFile(path) != null);
    }

    private static EditText findEditText(AlertDialog dialog) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, "Tap to type", android.view.View.FIND_VIEWS_WITH_TEXT);
        return (EditText) found.get(0);
    }
}
