/*
 * Robolectric tests of the add-music flow, from the preview screen to the message that hands the
 * chosen song to Unity. One test picks a server song by category and waits for its download. The
 * other two register a phone song with the MediaStore provider and the media-player shadow, cut a
 * section of it, and check either the cut bytes or the rejection. Results travel back screen by
 * screen through returnResult, innermost screen first.
 */
package com.eldenix.lyricalvideostatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldenix.lyricalvideostatus.Activity.lbit_AddMusicActivity;
import com.eldenix.lyricalvideostatus.Activity.lbit_VideoPreviewActivity;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_Methods;
import com.eldenix.lyricalvideostatus.localmusic.lbit_SelectSectionActivity;
import com.eldenix.lyricalvideostatus.localmusic.lbit_SelectSongActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class AddMusicTest extends AppTest {

    @Test
    public void serverSongIsDownloadedAndUsedAsTheVideosMusic() {
        // the song list loads the categories first, as the app's own flow does
        SongListTest.songList();
        lbit_VideoPreviewActivity preview = PreviewTest.preview();
        click(preview.findViewById(R.id.imgAddMusic));
        lbit_AddMusicActivity music = follow(preview);
        // The unfiltered list holds three songs; picking the category at row 1 must narrow it to
        // one.
        waitUntil("all songs", () -> music.list.size() == 3);

        clickRow(music.findViewById(R.id.rvCategory), 1, R.id.llMain);
        waitUntil("the category's songs", () -> music.list.size() == 1);
        assertEquals("Rainy Window", music.list.get(0).song_name);

        RecyclerView rows = music.findViewById(R.id.rvMp3);
        clickRow(rows, 0, R.id.llMain);
        // The Use button is waited on until it becomes visible, which marks the end of the
        // download.
        View use = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnUse);
        waitUntil("the download", () -> use.getVisibility() == View.VISIBLE);
        click(use);

        // The add-music screen reports back to the preview, which passes the song path to Unity;
        // the expected path is the Ringtone folder plus the song name.
        returnResult(preview, music);
        assertEquals("TalkToUnity.SetSong(" + lbit_Methods.getDirectory("Ringtone") + "Rainy Window.mp3)", lastUnityMessage());
    }

    /**
     * A song on the phone, as MediaStore lists it, 10 s long.
     */
    private static File phoneSong() throws IOException {
        MediaStoreRows.register();
        File song = new File(Environment.getExternalStorageDirectory(), "Music/tune.mp3");
        song.getParentFile().mkdirs();
        // Copies a bundled mp3, so the section is cut from real bytes.
        Files.copy(Paths.get("stubs/server/data/media/song3.mp3"), song.toPath());
        Map<String, Object> row = new HashMap<>();
        row.put(MediaStore.Audio.Media.ARTIST, "Band");
        row.put(MediaStore.Audio.Media.TITLE, "Tune");
        row.put(MediaStore.Audio.Media.DATA, song.getPath());
        // Stored as a string, because the section screen parses it with Integer.parseInt.
        row.put(MediaStore.Audio.Media.DURATION, "10000");
        MediaStoreRows.add("audio", row);
        // Gives the media-player shadow a 10000 ms length and no preparation delay for this path,
        // so prepare succeeds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(10000, 0));
        return song;
    }

    private static lbit_SelectSectionActivity sectionScreen(Activity songs) {
        // Row 0 is the only registered song, and its Use button opens the section screen.
        clickRow(songs.findViewById(R.id.recycler), 0, R.id.btnUse);
        return follow(songs);
    }

    @Test
    public void myMusicCutsThePickedPartOfAPhoneSongForTheVideo() throws IOException {
        File song = phoneSong();
        lbit_VideoPreviewActivity preview = PreviewTest.preview();
        click(preview.findViewById(R.id.imgAddMusic));
        lbit_AddMusicActivity music = follow(preview);
        click(textView(music, "My music: pick a song from this phone"));
        lbit_SelectSongActivity songs = follow(music);
        lbit_SelectSectionActivity section = sectionScreen(songs);
        // The section screen's toolbar shows the MediaStore title.
        assertEquals("Tune", ((TextView) section.findViewById(R.id.tvTitle)).getText().toString());

        ((SeekBar) section.findViewById(R.id.sbStart)).setProgress(2500);
        ((SeekBar) section.findViewById(R.id.sbEnd)).setProgress(7500);
        // With start 2500 and end 7500 of 10000 ms, the cut is the second and third quarters of
        // the file.
        click(section.findViewById(R.id.btnUse));
        // Results are delivered innermost first, because each screen forwards what its child
        // returned.
        returnResult(songs, section);
        returnResult(music, songs);
        returnResult(preview, music);

        String message = lastUnityMessage();
        // Strips the call text and the closing parenthesis to get the path that Unity was sent.
        String cut = message.substring("TalkToUnity.SetSong(".length(), message.length() - 1);
        byte[] all = Files.readAllBytes(song.toPath());
        // Same integer scaling as useSection: length * 2500 / 10000 equals length / 4 and length *
        // 7500 / 10000 equals length * 3 / 4, both rounded down.
        assertArrayEquals(Arrays.copyOfRange(all, all.length / 4, all.length * 3 / 4), Files.readAllBytes(Paths.get(cut)));
    }

    @Test
    public void aSectionMustStartBeforeItEnds() throws IOException {
        phoneSong();
        // Starts the song list directly, without the preview and add-music screens.
        lbit_SelectSectionActivity section = sectionScreen(start(lbit_SelectSongActivity.class));
        ((SeekBar) section.findViewById(R.id.sbStart)).setProgress(6000);
        ((SeekBar) section.findViewById(R.id.sbEnd)).setProgress(6000);
        // Equal start and end, 6000 ms each, must be refused.
        click(section.findViewById(R.id.btnUse));

        assertEquals("The start must be before the end.", ShadowToast.getTextOfLatestToast());
        // The screen stays open and the Ringtone folder holds no file, which shows that the check
        // runs before any output is created.
        assertEquals(false, section.isFinishing());
        assertEquals(0, new File(lbit_Methods.getDirectory("Ringtone")).list().length);
    }
}
