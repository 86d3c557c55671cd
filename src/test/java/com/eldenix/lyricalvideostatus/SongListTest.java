/*
 * Tests the song screens against a ContentServer whose base URL the app reads from
 * lbit_Config.BASE_URLL. It covers categories and songs, paging, a missing server, refresh after
 * an empty answer, downloading a song, starting the preview, ad rows and one download at a time.
 * songList starts the list and waits for three songs, and row finds a song by title so that no
 * test depends on order. Tests that swap BASE_URLL also set or check the static
 * lbit_SplashActivity.isRingtoneCategoryLoaded, which the list screens share.
 */
package com.eldenix.lyricalvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldenix.lyricalvideostatus.Activity.lbit_AddFrameActivity;
import com.eldenix.lyricalvideostatus.Activity.lbit_AddMusicActivity;
import com.eldenix.lyricalvideostatus.Activity.lbit_AddStickerActivity;
import com.eldenix.lyricalvideostatus.Activity.lbit_SplashActivity;
import com.eldenix.lyricalvideostatus.Activity.lbit_VideoListActivity;
import com.eldenix.lyricalvideostatus.Activity.lbit_VideoListByCategoryActivity;
import com.eldenix.lyricalvideostatus.Activity.lbit_VideoPreviewActivity;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_Config;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_Methods;
import com.eldenix.lyricalvideostatus.Model.Mp3Details_lbit;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import contentserver.ContentServer;

public class SongListTest extends AppTest {

    static lbit_VideoListActivity songList() {
        lbit_VideoListActivity songs = start(lbit_VideoListActivity.class);
        // Loading is asynchronous, so the helper waits on the list size instead of asserting at
        // once.
        waitUntil("the songs", () -> songs.list.size() == 3);
        return songs;
    }

    static int row(java.util.List<Mp3Details_lbit> list, String title) {
        for (int i = 0; i < list.size(); i++) {
            // Titles must match exactly, and the first match wins.
            if (list.get(i).song_name.equals(title)) {
                return i;
            }
        }
        // A missing title fails the test here, so it doesn't fail later with a position of -1.
        throw new AssertionError(title + " is not listed");
    }

    @Test
    public void songListShowsTheServersCategoriesAndSongsAndOpensACategory() {
        lbit_VideoListActivity songs = songList();
        assertEquals(3, lbit_SplashActivity.listCategoryRingtone.size());

        // Clicking the second category row must start the category screen with id 2 and its name.
        // peek leaves the intent queued for follow below.
        clickRow(songs.findViewById(R.id.rvCategory), 1, R.id.llMain);
        Intent intent = shadowOf(songs).peekNextStartedActivity();
        assertEquals(2, intent.getIntExtra("id", 0));
        assertEquals("Sad Songs", intent.getStringExtra("category"));

        lbit_VideoListByCategoryActivity category = follow(songs);
        // The category screen lists only that category's songs, one here.
        waitUntil("the category's songs", () -> category.list.size() == 1);
        assertEquals("Rainy Window", category.list.get(0).song_name);
        assertEquals("Sad Songs", ((TextView) category.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void scrollingToTheEndOfTheSongsLoadsTheirNextPage() throws IOException {
        Path many = Files.createTempDirectory("many");
        StringBuilder songs = new StringBuilder();
        // Twenty-five rows in category 1, all sharing one image and one audio file, tab separated.
        // A first page of 20 leaves 5 for the second, and the category screen below is opened with
        // id 1 to match.
        for (int i = 1; i <= 25; i++) {
            songs.append("1\tSong ").append(i).append("\tsong1.jpg\tsong1.mp3\n");
        }
        Files.write(many.resolve("songs.tsv"), songs.toString().getBytes());
        ContentServer manySongs = new ContentServer(0, many);
        lbit_Config.BASE_URLL = manySongs.baseUrl();
        // Set as if categories were already loaded, since this directory serves only songs.tsv.
        lbit_SplashActivity.isRingtoneCategoryLoaded = true;

        lbit_VideoListActivity all = start(lbit_VideoListActivity.class);
        waitUntil("the first page", () -> all.list.size() == 20);
        // getItemCount also counts ad rows (see the ad test), so the last adapter position is used
        // to reach the end and ask for the next page.
        all.rvMp3.scrollToPosition(all.lbitMp3Adapter.getItemCount() - 1);
        waitUntil("the second page", () -> all.list.size() == 25);

        Intent intent = new Intent(app, lbit_VideoListByCategoryActivity.class).putExtra("id", 1).putExtra("category", "Love");
        lbit_VideoListByCategoryActivity category = start(lbit_VideoListByCategoryActivity.class, intent);
        waitUntil("the category's first page", () -> category.list.size() == 20);
        category.rvMp3.scrollToPosition(category.lbitMp3Adapter.getItemCount() - 1);
        waitUntil("the category's second page", () -> category.list.size() == 25);
        // Stopped at the end, so that the temporary server doesn't outlive the test.
        manySongs.stop();
    }

    @Test
    public void withNoServerEachListStopsWaitingAndAsksAgainNextTime() throws IOException {
        // A server is started only to get a base URL and is then stopped, so requests go to an
        // address where nothing listens.
        ContentServer gone = new ContentServer(0, Paths.get("stubs/server/data"));
        lbit_Config.BASE_URLL = gone.baseUrl();
        gone.stop();

        lbit_VideoListActivity songs = start(lbit_VideoListActivity.class);
        waitUntil("no songs found", () -> songs.llNoData.getVisibility() == View.VISIBLE);
        // The failure must close the progress dialog and leave the flag false, so that the next
        // screen asks again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(lbit_SplashActivity.isRingtoneCategoryLoaded);

        // The music, frame and sticker screens each show a dialog while they wait, and with no
        // server each dialog must still close.
        start(lbit_AddMusicActivity.class);
        waitUntil("the music wait to end", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(lbit_SplashActivity.isRingtoneCategoryLoaded);
        start(lbit_AddFrameActivity.class);
        waitUntil("the frame wait to end", () -> !ShadowDialog.getLatestDialog().isShowing());
        start(lbit_AddStickerActivity.class);
        waitUntil("the sticker wait to end", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void refreshAfterAnEmptyAnswerShowsTheSongsOnce() throws IOException {
        Path empty = Files.createTempDirectory("empty");
        // An empty songs.tsv gives an answer with no songs, which must show the no-data view and
        // hide the grid.
        Files.createFile(empty.resolve("songs.tsv"));
        ContentServer emptyServer = new ContentServer(0, empty);
        lbit_Config.BASE_URLL = emptyServer.baseUrl();
        lbit_SplashActivity.isRingtoneCategoryLoaded = true;
        lbit_VideoListActivity songs = start(lbit_VideoListActivity.class);
        waitUntil("no songs found", () -> songs.llNoData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, songs.rvMp3.getVisibility());
        emptyServer.stop();

        // The refresh must fetch from the new BASE_URLL. The list must then hold exactly three
        // songs, with nothing added to what the empty answer left, and the two views must swap
        // back.
        lbit_Config.BASE_URLL = "http://127.0.0.1/";
        click(songs.findViewById(R.id.btnRefresh));
        waitUntil("the songs", () -> songs.list.size() == 3);
        assertEquals(View.VISIBLE, songs.rvMp3.getVisibility());
        assertEquals(View.GONE, songs.llNoData.getVisibility());
    }

    @Test
    public void songRowDownloadsAudioAndImageThenCreateOpensThePreview() {
        lbit_VideoListActivity songs = songList();
        RecyclerView grid = songs.findViewById(R.id.rvMp3);
        int position = row(songs.list, "Moonlight Promise");
        // Layout runs after the data arrives, so the test waits for the row's view holder before
        // touching it.
        waitUntil("the row", () -> grid.findViewHolderForAdapterPosition(position) != null);
        View item = grid.findViewHolderForAdapterPosition(position).itemView;
        assertEquals("Moonlight Promise", ((TextView) item.findViewById(R.id.tvTitle)).getText().toString());

        // A download is done when btnCreate appears. It saves the audio and the image under the
        // song's title in the Ringtone directory.
        click(item.findViewById(R.id.rlDownload));
        waitUntil("the download", () -> item.findViewById(R.id.btnCreate).getVisibility() == View.VISIBLE);
        File mp3 = new File(lbit_Methods.getDirectory("Ringtone") + "Moonlight Promise.mp3");
        // The exact length checks that the whole file was written, not just part of it.
        assertEquals(16680, mp3.length());
        assertTrue(new File(lbit_Methods.getDirectory("Ringtone") + "Moonlight Promise.jpg").length() > 0);

        click(item.findViewById(R.id.btnCreate));
        // Create must start the preview with the downloaded mp3's path as the song extra.
        Intent preview = shadowOf(songs).getNextStartedActivity();
        assertEquals(lbit_VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(mp3.getPath(), preview.getStringExtra("song"));

        // the song is found again when the list is opened anew
        lbit_VideoListActivity again = songList();
        RecyclerView grid2 = again.findViewById(R.id.rvMp3);
        int position2 = row(again.list, "Moonlight Promise");
        waitUntil("the row", () -> grid2.findViewHolderForAdapterPosition(position2) != null);
        // The new list must find the file already on disk and show btnCreate without downloading
        // again.
        assertEquals(View.VISIBLE, grid2.findViewHolderForAdapterPosition(position2).itemView.findViewById(R.id.btnCreate).getVisibility());
    }

    @Test
    public void anAdAfterEverySixSongsTakesNoSongsPlace() {
        lbit_VideoListActivity songs = songList();
        // Adds songs 4 to 7, copying the first song's image and audio, which makes seven songs.
        for (int i = 4; i <= 7; i++) {
            Mp3Details_lbit song = new Mp3Details_lbit();
            song.song_name = "Song " + i;
            song.image = songs.list.get(0).image;
            song.music = songs.list.get(0).music;
            songs.list.add(song);
        }
        songs.lbitMp3Adapter.notifyDataSetChanged();
        // Seven songs plus one ad row after the sixth song make eight adapter items.
        assertEquals(8, songs.lbitMp3Adapter.getItemCount());
        songs.rvMp3.scrollToPosition(7);
        waitUntil("the row after the ad", () -> songs.rvMp3.findViewHolderForAdapterPosition(7) != null);
        View last = songs.rvMp3.findViewHolderForAdapterPosition(7).itemView;
        // Songs take positions 0 to 5, the ad takes 6, and position 7 must show list index 6. The
        // ad pushes songs down without replacing one.
        assertEquals(songs.list.get(6).song_name, ((TextView) last.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void aSecondDownloadWaitsForTheFirst() {
        lbit_VideoListActivity songs = songList();
        RecyclerView grid = songs.findViewById(R.id.rvMp3);
        waitUntil("the rows", () -> grid.findViewHolderForAdapterPosition(1) != null);
        // Both clicks come before the first download can finish, so the second must only show the
        // wait toast.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlDownload).performClick();
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rlDownload).performClick();
        assertEquals("Please wait until another download is complete.", ShadowToast.getTextOfLatestToast());
        // Waits for the first download to end, so its background work doesn't run on after the
        // test.
        waitUntil("the first download", () -> !songs.lbitMp3Adapter.isDownloading);
    }
}
