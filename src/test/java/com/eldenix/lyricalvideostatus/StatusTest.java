/*
 * Tests the status screens: the grid of all statuses, the viewer that pages through them, pausing
 * on hold, previous and next, the end of a video's progress loop, download and share. statuses
 * writes a small PNG under each given name, .mp4 names included, into the status directory. viewer
 * taps a row in the grid and follows it to the viewer, and advance runs the main looper in 50 ms
 * frames. progressLoopRuns reads the viewer's private handler and runnable by reflection to see
 * whether the loop is still queued.
 */
package com.eldenix.lyricalvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eldenix.lyricalvideostatus.Activity.lbit_HomeActivity;
import com.eldenix.lyricalvideostatus.storystatus.Activity.ShareActivity_lbit;
import com.eldenix.lyricalvideostatus.storystatus.Activity.WhatsAppStatusActivity_lbit;
import com.eldenix.lyricalvideostatus.storystatus.WhatsAppAllStatus_lbit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

public class StatusTest extends AppTest {

    /**
     * Picture statuses that decode, a (not played) video, oldest first.
     */
    private File[] statuses(String... names) throws IOException {
        installApp("com.whatsapp");
        File dir = HomeTest.statuses();
        File[] files = new File[names.length];
        for (int i = 0; i < names.length; i++) {
            files[i] = new File(dir, names[i]);
            try (FileOutputStream out = new FileOutputStream(files[i])) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The first name gets the latest time: for three names, 3000000, 2000000 and 1000000
            // ms.
            files[i].setLastModified(1000000L * (names.length - i));
        }
        return files;
    }

    /**
     * The viewer opened from the tapped status, with frames following the clock, so that a
     * picture's five seconds take five seconds.
     */
    private WhatsAppStatusActivity_lbit viewer(int position) {
        ShadowChoreographer.setPaused(true);
        WhatsAppAllStatus_lbit all = start(WhatsAppAllStatus_lbit.class);
        clickRow(all.findViewById(R.id.whatsappRecycleView), position, R.id.relativeLayout);
        return follow(all);
    }

    /**
     * Lets the clock run, a frame every 50 ms.
     */
    private static void advance(long ms) {
        // Time goes in whole 50 ms steps, so a value that isn't a multiple is rounded up; 130
        // gives 3 steps, or 150 ms.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void allStatusesListsTheStatusesAndOpensTheViewerFromTheTappedOne() throws IOException {
        statuses("a.jpg", "b.jpg", "c.jpg");
        WhatsAppAllStatus_lbit all = start(WhatsAppAllStatus_lbit.class);
        RecyclerView grid = all.findViewById(R.id.whatsappRecycleView);
        assertEquals(3, grid.getAdapter().getItemCount());

        clickRow(grid, 1, R.id.relativeLayout);
        WhatsAppStatusActivity_lbit viewer = follow(all);
        // Tapping row 1 of three gives a viewer list of two, starting at the tapped b.jpg.
        assertEquals(2, WhatsAppStatusActivity_lbit.statusListlbit.size());
        assertTrue(WhatsAppStatusActivity_lbit.statusListlbit.get(0).getURL().endsWith("b.jpg"));

        all.onBackPressed();
        // Back on the grid must start home.
        assertEquals(lbit_HomeActivity.class.getName(), started(all));
    }

    @Test
    public void viewerShowsEachPictureFiveSecondsAndHoldingPausesIt() throws IOException {
        statuses("a.jpg", "b.jpg");
        WhatsAppStatusActivity_lbit viewer = viewer(0);
        // 4000 ms is short of the five seconds, so the first picture is still shown.
        advance(4000);
        assertEquals(0, viewer.counter);

        View screen = viewer.findViewById(R.id.actions);
        long now = SystemClock.uptimeMillis();
        // A down with no up holds the picture, and 3000 ms more leaves it on screen.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        advance(3000);
        assertEquals(0, viewer.counter);
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        // After release, the first picture has about 1000 ms left, which 1200 ms covers. The 5100
        // ms after that cover the last picture, so the viewer finishes.
        advance(1200);
        assertEquals(1, viewer.counter);
        advance(5100);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aVideoHeldBeforeItIsReadyThenSkippedEndsItsProgressLoop() throws IOException {
        statuses("a.mp4", "b.jpg");
        WhatsAppStatusActivity_lbit viewer = viewer(0);
        View screen = viewer.findViewById(R.id.actions);
        long now = SystemClock.uptimeMillis();
        // A tap before the player is ready, so the hold and release reach a video that has not
        // started.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));

        // the video gets ready and its progress loop starts, then the user skips to the picture
        shadowOf(viewer.playerView).getOnPreparedListener().onPrepared(new MediaPlayer());
        viewer.findViewById(R.id.skip).performClick();
        assertEquals(1, viewer.counter);
        // After the skip, the handler must have no pending run of the progress loop.
        assertFalse(progressLoopRuns(viewer));
    }

    @Test
    public void leavingWhileAVideoPlaysEndsItsProgressLoop() throws IOException {
        statuses("a.mp4");
        WhatsAppAllStatus_lbit all = start(WhatsAppAllStatus_lbit.class);
        clickRow(all.findViewById(R.id.whatsappRecycleView), 0, R.id.relativeLayout);
        // An ActivityController is kept so the test can drive pause, stop and destroy itself.
        ActivityController<WhatsAppStatusActivity_lbit> viewer = Robolectric.buildActivity(WhatsAppStatusActivity_lbit.class, shadowOf(all).getNextStartedActivity()).setup();
        shadowOf(viewer.get().playerView).getOnPreparedListener().onPrepared(new MediaPlayer());
        viewer.pause().stop().destroy();
        assertFalse(progressLoopRuns(viewer.get()));
    }

    /**
     * Whether the video's progress loop is still waiting on the main thread to run again.
     */
    private static boolean progressLoopRuns(WhatsAppStatusActivity_lbit viewer) {
        try {
            // Reads private fields by name, so renaming handler or runnable makes this helper
            // throw an AssertionError.
            Field handler = WhatsAppStatusActivity_lbit.class.getDeclaredField("handler");
            Field runnable = WhatsAppStatusActivity_lbit.class.getDeclaredField("runnable");
            handler.setAccessible(true);
            runnable.setAccessible(true);
            // Handler.hasCallbacks needs API 29 or later.
            return ((Handler) handler.get(viewer)).hasCallbacks((Runnable) runnable.get(viewer));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void previousAndNextStopAtBothEnds() throws IOException {
        statuses("a.jpg", "b.jpg");
        WhatsAppStatusActivity_lbit viewer = viewer(0);
        // Previous on the first status stays at 0.
        click(viewer.findViewById(R.id.reverse));
        assertEquals(0, viewer.counter);
        click(viewer.findViewById(R.id.skip));
        assertEquals(1, viewer.counter);
        click(viewer.findViewById(R.id.reverse));
        assertEquals(0, viewer.counter);
        click(viewer.findViewById(R.id.skip));
        // Next on the last status keeps the counter at 1 and finishes the viewer.
        click(viewer.findViewById(R.id.skip));
        assertEquals(1, viewer.counter);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void downloadCopiesTheStatusAndShareHandsItOnThroughTheFileProvider() throws IOException {
        File[] files = statuses("a.jpg");
        WhatsAppStatusActivity_lbit viewer = viewer(0);

        // Download must copy the status into the folder checked below, show a toast and start the
        // share screen with the original path and the extension.
        click(viewer.findViewById(R.id.downloadButton));
        Intent shareScreen = shadowOf(viewer).getNextStartedActivity();
        assertEquals(ShareActivity_lbit.class.getName(), shareScreen.getComponent().getClassName());
        assertEquals(files[0].getPath(), shareScreen.getStringExtra("MY_FILE"));
        assertEquals(".jpg", shareScreen.getStringExtra("file_type"));
        String[] copies = new File(Environment.getExternalStorageDirectory(), "Particaly.ly-Status").list();
        assertEquals(1, copies.length);
        // The copy's name must match this pattern with some digits, and the name is printed if it
        // doesn't.
        assertTrue(copies[0], copies[0].matches("From whatsapp \\d+\\.jpg"));
        assertEquals("Download completed", ShadowToast.getTextOfLatestToast());

        click(viewer.findViewById(R.id.shareButton));
        // Share goes through a chooser, so the intent to check is the one in EXTRA_INTENT. It must
        // carry a FileProvider content URI for the status.
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpg", share.getType());
        assertEquals(Uri.parse("content://com.eldenix.lyricalvideostatus/external/WhatsApp/Media/.Statuses/a.jpg"),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareStoryShowsThePictureAndSharesIt() throws IOException {
        File[] files = statuses("a.jpg");
        Intent intent = new Intent(app, ShareActivity_lbit.class);
        intent.putExtra("MY_FILE", files[0].getPath());
        intent.putExtra("file_type", ".jpg");
        ShareActivity_lbit share = start(ShareActivity_lbit.class, intent);
        assertEquals(View.VISIBLE, share.findViewById(R.id.final_image).getVisibility());
        assertEquals(View.GONE, share.findViewById(R.id.final_video).getVisibility());

        click(share.findViewById(R.id.imgOther));
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // This screen shares a file URI of the path, not a content URI.
        assertEquals(Uri.fromFile(files[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));
        click(share.findViewById(R.id.tvBack));
        // tvBack must finish the screen.
        assertTrue(share.isFinishing());
    }
}
