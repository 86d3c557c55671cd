/*
 * Reads the song's name, path and duration from the starting intent, sizes both seek bars to that
 * duration, then starts playback and the waveform. Moving the start bar seeks the player, and the
 * Use button slices the file by byte position and returns the new path. The player and the
 * visualizer are created in onCreate and released in onDestroy; either can be null when its setup
 * failed.
 */
package com.eldenix.lyricalvideostatus.localmusic;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.eldenix.lyricalvideostatus.CommonClass.lbit_Methods;
import com.eldenix.lyricalvideostatus.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Plays a phone song while the user picks the part to use, then hands that part back as a new
 * .mp3 under "musicPath".
 */
public class lbit_SelectSectionActivity extends AppCompatActivity {

    private MediaPlayer mediaPlayer;
    private Visualizer visualizer;
    private lbit_AudioWaveformView waveformView;
    private SeekBar sbStart, sbEnd;
    private String name, path;
    /**
     * In milliseconds; it is also the maximum of both seek bars, so their progress values are
     * times in ms.
     */
    private int duration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_section);

        // All three extras arrive as strings; a missing duration makes parseInt throw, and the
        // screen fails to open.
        name = getIntent().getStringExtra("name");
        path = getIntent().getStringExtra("path");
        // MediaStore's duration, in milliseconds.
        duration = Integer.parseInt(getIntent().getStringExtra("duration"));
        lbit_Methods.toolbar(this, name);

        waveformView = findViewById(R.id.waveformView);
        sbStart = findViewById(R.id.sbStart);
        sbEnd = findViewById(R.id.sbEnd);
        sbStart.setMax(duration);
        sbEnd.setMax(duration);
        // The end starts at the full length, so the default section is the whole song.
        sbEnd.setProgress(duration);
        sbStart.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Playback follows the start, so the user hears where the section begins.
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        Button btnUse = findViewById(R.id.btnUse);
        btnUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                useSection();
            }
        });

        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            // prepare is synchronous, so start can follow at once; a file that cannot be read
            // shows up here as an IOException.
            mediaPlayer.prepare();
            mediaPlayer.start();
            // Needs the prepared player's audio session id, so it must run after prepare.
            showWaveform();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "This song cannot be played.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The visualizer hands over unsigned bytes centred on 128; the view draws ints of -100..100.
     * Without a visualizer the screen works on without the waveform.
     */
    private void showWaveform() {
        try {
            visualizer = new Visualizer(mediaPlayer.getAudioSessionId());
            // The smallest allowed capture size, which gives the fewest bytes per callback.
            visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[0]);
            // Captures at half the maximum rate; the two flags ask for waveform data and no FFT
            // data.
            visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                @Override
                public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                    int[] waveform = new int[bytes.length];
                    for (int i = 0; i < bytes.length; i++) {
                        // Example: byte 0xFF (255) gives (255 - 128) * 100 / 128 = 99, 0x00 gives
                        // -100 and 128 gives 0.
                        waveform[i] = ((bytes[i] & 0xFF) - 128) * 100 / 128;
                    }
                    waveformView.drawWaveform(waveform);
                }

                @Override
                public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                }
            }, Visualizer.getMaxCaptureRate() / 2, true, false);
            visualizer.setEnabled(true);
        } catch (RuntimeException e) {
            e.printStackTrace();
            visualizer = null;
        }
    }

    /**
     * Writes the song's bytes between the start and the end, at offsets in proportion to the
     * duration, which cuts an mp3 close to its frame boundaries.
     */
    public void useSection() {
        int start = sbStart.getProgress();
        int end = sbEnd.getProgress();
        // Equal positions are refused too, so an empty section is never written and no file is
        // created.
        if (start >= end) {
            Toast.makeText(this, "The start must be before the end.", Toast.LENGTH_SHORT).show();
            return;
        }
        // Slashes in the name become underscores so the name cannot add folder levels, and the
        // millisecond timestamp keeps repeated cuts apart: name "A/B" gives "A_B_<time>.mp3" in
        // the Ringtone folder.
        File out = new File(lbit_Methods.getDirectory("Ringtone") + name.replace('/', '_') + "_" + System.currentTimeMillis() + ".mp3");
        // try-with-resources closes both files even when reading fails.
        try (RandomAccessFile song = new RandomAccessFile(path, "r"); FileOutputStream fos = new FileOutputStream(out)) {
            // Offsets scale linearly with time and are computed in long: a 1,000,000-byte file
            // 10000 ms long, with start 2500 and end 7500, gives from = 250,000 and a section of
            // 500,000 bytes.
            long from = song.length() * start / duration;
            byte[] section = new byte[(int) (song.length() * end / duration - from)];
            song.seek(from);
            // readFully throws EOFException when the file holds fewer bytes than asked for, and
            // that lands in the IOException branch.
            song.readFully(section);
            fos.write(section);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "The section could not be saved.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The target class only carries the extra; setResult delivers it to whichever screen
        // started this one.
        Intent intent = new Intent(this, lbit_SelectSongActivity.class);
        intent.putExtra("musicPath", out.getAbsolutePath());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The visualizer is released before the player whose audio session it listens to.
        if (visualizer != null) {
            visualizer.release();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }
}
