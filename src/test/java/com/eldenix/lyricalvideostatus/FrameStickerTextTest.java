/*
 * Runs the frame, sticker and text pickers from the video preview and checks what the preview
 * forwards to Unity. Each choice becomes a "TalkToUnity.Method(argument)" message, and
 * unityArgument unwraps its argument. The flow is always the same: the preview starts a picker,
 * the picker loads choices and downloads or renders the pick, it finishes, and returnResult feeds
 * its result back so the preview can send the message. Downloaded files are compared byte for byte
 * with the stub server's media, and the frame and sticker grids are checked to hold each served
 * item once after paging.
 */
package com.eldenix.lyricalvideostatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.eldenix.lyricalvideostatus.Activity.lbit_AddFrameActivity;
import com.eldenix.lyricalvideostatus.Activity.lbit_AddStickerActivity;
import com.eldenix.lyricalvideostatus.Activity.lbit_AddTextActivity;
import com.eldenix.lyricalvideostatus.Activity.lbit_VideoPreviewActivity;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_Methods;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

public class FrameStickerTextTest extends AppTest {

    /**
     * Returns the text between "TalkToUnity.<method>(" and the final character of the last Unity
     * message. For "TalkToUnity.ShowFrame(None)" it returns "None". The assertion uses the whole
     * message as its failure text, so a message for a different method shows up in the report.
     */
    private static String unityArgument(String method) {
        String message = lastUnityMessage();
        assertTrue(message, message.startsWith("TalkToUnity." + method + "("));
        return message.substring(("TalkToUnity." + method + "(").length(), message.length() - 1);
    }

    /**
     * Opens the picker from the preview's button, taps a choice and hands the result back.
     */
    private static void pick(lbit_VideoPreviewActivity preview, int button, int grid, int position) {
        click(preview.findViewById(button));
        Activity picker = follow(preview);
        RecyclerView choices = picker.findViewById(grid);
        // The grid fills after it loads, so the tap waits until at least three choices exist,
        // which also makes the positions 0 to 2 used by the callers valid.
        waitUntil("the choices", () -> choices.getAdapter().getItemCount() >= 3);
        clickRow(choices, position, R.id.llMain);
        // The picker finishes only after the chosen item is downloaded or prepared, so polling for
        // finishing also waits for the file.
        waitUntil("the download", picker::isFinishing);
        // Hands the finished picker's result to the preview, which is what makes it message Unity.
        returnResult(preview, picker);
    }

    @Test
    public void frameIsDownloadedForUnityAndTheFirstTileMeansNone() throws IOException {
        lbit_VideoPreviewActivity preview = PreviewTest.preview();
        // Tile 1 is the first real frame, which is served as frame2.png and saved as Frame.png in
        // the .Temp folder.
        pick(preview, R.id.imgFrame, R.id.rvFrame, 1);
        assertEquals(lbit_Methods.getDirectory(".Temp") + "Frame.png", unityArgument("ShowFrame"));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/media/frame2.png")),
                Files.readAllBytes(Paths.get(lbit_Methods.getDirectory(".Temp") + "Frame.png")));

        // Tile 0 sends "None" instead of a path, which removes the frame.
        pick(preview, R.id.imgFrame, R.id.rvFrame, 0);
        assertEquals("None", unityArgument("ShowFrame"));
    }

    @Test
    public void frameAndStickerGridsAskPageByPageAndHoldEachServedItemOnce() {
        lbit_AddFrameActivity frames = start(lbit_AddFrameActivity.class);
        lbit_AddStickerActivity stickers = start(lbit_AddStickerActivity.class);
        // Both screens are started together and the test waits until each has received at least
        // the three served items.
        waitUntil("the first pages", () -> frames.list.size() >= 3 && stickers.list.size() >= 3);
        // the grids are not full, so they ask for the next page at once
        settle(1500);
        // After the extra wait, the counts must still be exactly three, so the page asked for next
        // must not add any item twice.
        assertEquals(3, frames.list.size());
        assertEquals(3, stickers.list.size());
    }

    @Test
    public void stickerIsDownloadedUnderItsOwnNameForUnity() throws IOException {
        lbit_VideoPreviewActivity preview = PreviewTest.preview();
        // Sticker 0 is served as sticker1.png but is stored in the .Sticker folder under a name of
        // its own, so only the folder and the .png ending are checked.
        pick(preview, R.id.imgSticker, R.id.rvSticker, 0);

        String path = unityArgument("ShowSticker");
        assertTrue(path, path.startsWith(lbit_Methods.getDirectory(".Sticker")) && path.endsWith(".png"));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/media/sticker1.png")), Files.readAllBytes(Paths.get(path)));
    }

    @Test
    public void typedTextIsStyledAndHandedToUnityAsAPicture() {
        lbit_VideoPreviewActivity preview = PreviewTest.preview();
        click(preview.findViewById(R.id.imgText));
        lbit_AddTextActivity text = follow(preview);

        // Tapping the text opens an input dialog, and confirming it copies the typed text back
        // onto the same view.
        click(text.findViewById(R.id.textView));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(dialog).setText("Hello");
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Hello", ((TextView) text.findViewById(R.id.textView)).getText().toString());

        // Done renders the styled text to an image and returns it, and the preview then sends it
        // to Unity as a sticker.
        click(text.findViewById(R.id.tvDone));
        returnResult(preview, text);
        String path = unityArgument("ShowSticker");
        assertTrue(path, path.startsWith(lbit_Methods.getDirectory(".Sticker")));
        // A non-null decode proves that the file is a real picture and not just a path.
        assertTrue(BitmapFactory.decodeFile(path) != null);
    }

    /**
     * Finds the dialog's input as the first view in its decor tree matching "Tap to type". If no
     * view matches, get(0) throws, and if the match is not an EditText, the cast fails.
     */
    private static EditText findEditText(AlertDialog dialog) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, "Tap to type", View.FIND_VIEWS_WITH_TEXT);
        return (EditText) found.get(0);
    }
}
