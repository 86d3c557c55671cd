/*
 * Lists the device's music tracks from MediaStore and lets the user pick one. onCreate reads every
 * matching row into songList, which the inner adapter shows as rows with a title and a button. The
 * button opens lbit_SelectSectionActivity with the song's name, path and duration under request
 * code 10. When that screen returns OK, the chosen "musicPath" is passed back as this activity's
 * own result, and the activity closes.
 */
package com.eldenix.lyricalvideostatus.localmusic;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldenix.lyricalvideostatus.Activity.lbit_AddMusicActivity;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_Methods;
import com.eldenix.lyricalvideostatus.R;

import java.util.ArrayList;
import java.util.List;

public class lbit_SelectSongActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    private Cursor cursor;
    /**
     * Column order matters: the loop below reads these columns by index 0 to 5 in this order.
     */
    String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DURATION};
    /**
     * Keeps only rows flagged as music.
     */
    String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";
    ArrayList<lbit_SongModel> songList = new ArrayList<>();

    private List<String> songs = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_song);
        lbit_Methods.toolbar(this, "My Music");

        // managedQuery ties the cursor's lifecycle to this activity, so it is not closed by hand
        // here.
        cursor = managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, null, null);

        // Each row also fills a song model with columns 2, 3 and 5: title, path and duration.
        while (cursor.moveToNext()) {
            // Joins all six columns with "||" into one string per track.
            songs.add(cursor.getString(0) + "||" + cursor.getString(1) + "||" + cursor.getString(2) + "||" + cursor.getString(3) + "||" + cursor.getString(4) + "||" + cursor.getString(5));
            lbit_SongModel song = new lbit_SongModel();
            song.title = cursor.getString(2);
            song.songPath = cursor.getString(3);
            song.duration = cursor.getString(5);
            songList.add(song);
        }
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        SongAdapter adapter = new SongAdapter(songList);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Binds each lbit_SongModel to an item_song row; it holds the same list the activity filled.
     */
    class SongAdapter extends RecyclerView.Adapter {
        ArrayList<lbit_SongModel> songList;

        class SongHolder extends RecyclerView.ViewHolder {

            TextView tvSong;
            Button btnUse;

            public SongHolder(View itemView) {
                super(itemView);
                tvSong = itemView.findViewById(R.id.tvSong);
                btnUse = itemView.findViewById(R.id.btnUse);
            }
        }

        public SongAdapter(ArrayList<lbit_SongModel> songList) {
            this.songList = songList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses the activity's inflater, so rows inflate into the RecyclerView without being
            // attached at once.
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.item_song, parent, false);
            RecyclerView.ViewHolder holder = new SongHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            SongHolder songHolder = (SongHolder) holder;
            songHolder.tvSong.setText(songList.get(position).title);
            // The click reads songList at the position given when the row was bound.
            songHolder.btnUse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("SongPath", songList.get(position).songPath);
                    Intent intent = new Intent(lbit_SelectSongActivity.this, lbit_SelectSectionActivity.class);
                    intent.putExtra("name", songList.get(position).title);
                    intent.putExtra("path", songList.get(position).songPath);
                    intent.putExtra("duration", songList.get(position).duration);

                    // Request code 10 is the one onActivityResult checks.
                    startActivityForResult(intent, 10);
                }
            });
        }

        @Override
        public int getItemCount() {

            return songList.size();

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or other results are ignored, and the activity stays open.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            // The intent only carries the chosen path back to the caller as result data.
            Intent intent = new Intent(lbit_SelectSongActivity.this, lbit_AddMusicActivity.class);
            intent.putExtra("musicPath", data.getStringExtra("musicPath"));
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
