/*
 * Lists the user's rendered videos found under the app's Video directory in a two-column grid and
 * opens a tapped one in the player with deletion allowed. The list is rebuilt in onResume, so
 * files added or deleted elsewhere show up on return. findVideos walks the directory tree, and
 * getFileNameFromPath supplies display names. Back, from the toolbar or the system, may show an
 * interstitial through loadintertialads depending on admob_ad and fb_ad, then opens the home
 * screen and finishes.
 */
package com.eldenix.lyricalvideostatus.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldenix.lyricalvideostatus.Adapter.lbit_LyricalVideoAdapter;
import com.eldenix.lyricalvideostatus.CommonClass.ItemClickListener;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_Config;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_Methods;
import com.eldenix.lyricalvideostatus.Model.VideoDetails_lbit;
import com.eldenix.lyricalvideostatus.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class lbit_MyCreationActivity extends AppCompatActivity {

    public Activity activity;

    private LinearLayout llEmpty;
    private RecyclerView rvVideoData;
    ImageView imgSetting,img_back;

    private GridLayoutManager gridLayoutManager;

    private lbit_LyricalVideoAdapter lbitLyricalVideoAdapter;
    /**
     * Shared with the adapter by reference; videoData clears and refills this same list so the
     * adapter sees the new contents.
     */
    public ArrayList<VideoDetails_lbit> list = new ArrayList<>();

    private ArrayList<String> videoList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        activity = this;

        // Preloads the interstitial here so it can be shown when the user leaves.
        loadintertialads.getInstance().loadintertialads(this, lbit_SplashActivity.interstitial_one, lbit_SplashActivity.fb_interstitial_one);

        lbit_Methods.toolbar(activity, "My Creation");

        llEmpty = findViewById(R.id.llEmpty);
        rvVideoData = findViewById(R.id.rvVideoData);

        gridLayoutManager = new GridLayoutManager(activity, 2);
        rvVideoData.setLayoutManager(gridLayoutManager);

        lbitLyricalVideoAdapter = new lbit_LyricalVideoAdapter(activity, list, new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Cleared before opening the player, while lbit_SaveVideoActivity sets it after a
                // save, so the flag tells the player which path led to it.
                lbit_Config.isRateApp = false;

                Intent intent = new Intent(activity, lbit_VideoPlayerActivity.class);
                intent.putExtra("videoPath", list.get(position).getVideoUrl());
                // Lets the player offer deletion for a saved creation; onResume then reloads the
                // list without that file.
                intent.putExtra("isDelete", true);
                startActivity(intent);
            }
        });

        img_back = findViewById(R.id.imgBack);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // admob_ad is checked before fb_ad, so when both are 1 the admob branch runs.
                // Either way home opens only from the ad callback, and with neither flag set it
                // opens at once.
                if (lbit_SplashActivity.admob_ad == 1) {
                    loadintertialads.getInstance().displayInterstitial(lbit_MyCreationActivity.this, new loadintertialads.MyCallback() {
                        @Override
                        public void callbackCall() {
                            Intent intent = new Intent(lbit_MyCreationActivity.this, lbit_HomeActivity.class);
                            startActivity(intent);
                            finish();

                        }
                    });
                } else if (lbit_SplashActivity.fb_ad == 1) {
                    loadintertialads.getInstance().displayInterstitial(activity, new loadintertialads.MyCallback() {
                        @Override
                        public void callbackCall() {
                            Intent intent = new Intent(lbit_MyCreationActivity.this, lbit_HomeActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                } else {
                    Intent intent = new Intent(lbit_MyCreationActivity.this, lbit_HomeActivity.class);
                    startActivity(intent);
                    finish();

                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        videoData();
    }

    /**
     * Clears both lists first so repeated onResume calls don't duplicate entries. It then collects
     * .mp4 paths, maps each to a name and path, reverses the walk order, and toggles the empty
     * view. Any exception is printed, and the views keep their last state.
     */
    public void videoData() {
        try {
            videoList.clear();
            list.clear();

            findVideos(new File(lbit_Methods.getDirectory1("Video")), videoList);
            for (int i = 0; i < videoList.size(); i++) {
                String video = videoList.get(i);

                VideoDetails_lbit items = new VideoDetails_lbit();
                items.setName(getFileNameFromPath(video));
                items.setVideoUrl(video);
                list.add(items);
            }

            Collections.reverse(list);

            // The adapter is set again after each rebuild, which makes the grid bind the refreshed
            // list.
            rvVideoData.setAdapter(lbitLyricalVideoAdapter);

            if (list.size() == 0) {
                llEmpty.setVisibility(View.VISIBLE);
                rvVideoData.setVisibility(View.GONE);
            } else {
                llEmpty.setVisibility(View.GONE);
                rvVideoData.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            System.out.println("HHH..." + e.toString());
        }
    }

    /**
     * Recurses into subfolders and adds any path containing ".mp4" anywhere in it, not only at the
     * end. A folder that can't be listed makes listFiles return null, and the exception is caught,
     * which stops the walk of that folder only.
     */
    public void findVideos(File file, ArrayList<String> arrayList) {
        try {
            for (File f : file.listFiles()) {
                if (f.isDirectory()) {
                    findVideos(f, arrayList);
                } else if (f.getAbsolutePath().contains(".mp4")) {
                    arrayList.add(f.getAbsolutePath());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Takes the text after the last '/' and drops the last extension. "/x/Video/song.mp4" gives
     * "song"; a name like ".tmp" keeps its dot because pos must be above 0.
     */
    public String getFileNameFromPath(String filePath) {
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        int pos = fileName.lastIndexOf(".");
        if (pos > 0) {
            fileName = fileName.substring(0, pos);
        }
        return fileName;
    }

    @Override
    public void onBackPressed() {
        if (lbit_SplashActivity.admob_ad == 1) {
            loadintertialads.getInstance().displayInterstitial(this, new loadintertialads.MyCallback() {
                @Override
                public void callbackCall() {
                    Intent intent = new Intent(lbit_MyCreationActivity.this, lbit_HomeActivity.class);
                    startActivity(intent);
                    finish();

                }
            });
        } else if (lbit_SplashActivity.fb_ad == 1) {
            loadintertialads.getInstance().displayInterstitial(this, new loadintertialads.MyCallback() {
                @Override
                public void callbackCall() {
                    Intent intent = new Intent(lbit_MyCreationActivity.this, lbit_HomeActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        } else {
            startActivity(new Intent(lbit_MyCreationActivity.this, lbit_HomeActivity.class));
            finish();

        }
    }
}
