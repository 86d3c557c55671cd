/*
 * Shows a shuffled grid of songs with a native ad after every six. Each song row can download its
 * audio and cover image into the Ringtone directory, then open the video preview with them.
 * Binding turns a row position into a song index by subtracting the ads before it. It shows
 * Download or Create by checking whether both files already exist. One isDownloading flag on the
 * adapter lets only one row download at a time, and the image is fetched only after the audio
 * completes. Create may show an interstitial, then stores the song path in static fields of
 * lbit_SplashActivity and starts the preview with a random effect.
 */
package com.eldenix.lyricalvideostatus.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.facebook.ads.NativeAdLayout;
import com.eldenix.lyricalvideostatus.Activity.lbit_SplashActivity;
import com.eldenix.lyricalvideostatus.Activity.lbit_VideoPreviewActivity;
import com.eldenix.lyricalvideostatus.Activity.loadintertialads;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_ImageSelectionType;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_Methods;
import com.eldenix.lyricalvideostatus.Model.Mp3Details_lbit;
import com.eldenix.lyricalvideostatus.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class lbit_Mp3Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    private ArrayList<Mp3Details_lbit> list;
    /**
     * Shared by every row. It is true from the moment a download starts until the image download
     * completes or either download fails, and while it is set another row's download tap is
     * refused.
     */
    public boolean isDownloading = false;
    /**
     * View type codes returned by getItemViewType; ITEM_DATA equals 0.
     */
    private int ITEM_DATA = 0;
    private int ITEM_AD = 1;
    /**
     * Spacing of the tag badge, drawn by getTag from 3 to 6. The constructor sets it before any
     * bind, so the modulo in onBindViewHolder never divides by zero.
     */
    private int randNum = 0;


    public lbit_Mp3Adapter(Activity activity, ArrayList<Mp3Details_lbit> list) {
        this.activity = activity;
        // Shuffles the caller's list in place, so the caller sees the new order too; the adapter
        // keeps that same list object.
        Collections.shuffle(list);
        this.list = list;
        getTag();
    }

    @Override
    public int getItemViewType(int position) {

        // Every seventh row is an ad: positions 6, 13, 20 and so on.
        if (position % 7 == 6) {
            return ITEM_AD;
        } else {
            return ITEM_DATA;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Requests an interstitial each time a holder is created, using the unit ids held
        // statically on lbit_SplashActivity.
        loadintertialads.getInstance().loadintertialads(activity, lbit_SplashActivity.interstitial_one, lbit_SplashActivity.fb_interstitial_one);

        if (viewType == ITEM_DATA) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mp3, parent, false));
        } else if (viewType == ITEM_AD) {
            return new AdHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_native_ad, parent, false));
        }
        // Only the two types that getItemViewType returns reach this method.
        return null;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        int viewType = getItemViewType(position);

        if (viewType == ITEM_DATA) {

            final ItemHolder itemHolder = (ItemHolder) holder;
            // Each ad before this position takes no song, so the song index is the position less
            // those ads: position 7 shows song 6.
            final Mp3Details_lbit details = list.get(position - position / 7);
            String title = details.song_name;
            // Only %20 is turned back into a space, so "My%20Song" becomes "My Song" and other
            // escapes stay as they are. The result also names the saved files.
            title = title.replaceAll("%20"," ");

            String thumbnail = details.image;

            // Thumbnail and title are only bound when the music entry looks like a URL
            Pattern p = Pattern.compile("^((https?|ftp)://|(www|ftp)\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?$");
            Matcher m = p.matcher(details.music);
            // The pattern is anchored at both ends, so find succeeds only when the whole music
            // string matches.
            if (m.find()) {

                Glide.with(activity)
                        .load(thumbnail)
                        .apply(new RequestOptions().centerCrop().error(R.drawable.share_logo)).thumbnail(Glide.with(activity).load(R.drawable.ic_image_loader2))
                        .into(itemHolder.imgThumbnail);

                itemHolder.tvTitle.setText(title);

                // Shows the tag when the position modulo randNum equals randNum minus one; with
                // randNum 4 that is positions 3, 7 and 11. Drawing a new randNum after each shown
                // tag changes the spacing for rows bound after it.
                if (position % randNum == (randNum - 1)) {
                    itemHolder.llTag.setVisibility(View.VISIBLE);
                    itemHolder.tvTag.setText(getTagName());
                    lbit_Methods.bounceContinue(itemHolder.tvTag);
                    getTag();
                } else {
                    itemHolder.llTag.setVisibility(View.GONE);
                }


            }

            // File names come from the decoded title, so two songs with the same title share the
            // same files.
            final String fileName = toFileName(title);
            final String mp3Path = lbit_Methods.getDirectory("Ringtone") + fileName + ".mp3";
            final String imagePath = lbit_Methods.getDirectory("Ringtone") + fileName + ".jpg";

            File checkMp3 = new File(mp3Path);
            File checkImage = new File(imagePath);
            // Create is offered only when both the .mp3 and the .jpg exist; if either file is
            // missing, Download is shown.
            if (checkMp3.exists() && checkImage.exists()) {
                itemHolder.btnCreate.setVisibility(View.VISIBLE);
                itemHolder.rlDownload.setVisibility(View.GONE);
            } else {
                // Every visibility is set again because a recycled holder may still show another
                // row's progress.
                itemHolder.btnCreate.setVisibility(View.GONE);
                itemHolder.rlDownload.setVisibility(View.VISIBLE);
                itemHolder.imgDownload.setVisibility(View.VISIBLE);
                itemHolder.progressBar.setVisibility(View.GONE);
                itemHolder.tvPercentage.setVisibility(View.GONE);
            }

            final String finalTitle = fileName;
            itemHolder.rlDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (isDownloading) {
                        Toast.makeText(activity, "Please wait until another download is complete.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Set before either request starts, and cleared in each completion or error
                    // callback below.
                    isDownloading = true;

                    // Both files report into this one bar on a 0 to 100 scale, so it runs from 0
                    // to 100 twice.
                    itemHolder.progressBar.setMax(100);
                    itemHolder.progressBar.setProgress(0);
                    itemHolder.imgDownload.setVisibility(View.GONE);
                    itemHolder.progressBar.setVisibility(View.VISIBLE);
                    itemHolder.tvPercentage.setVisibility(View.VISIBLE);

                    // The audio file is fetched first, and its completion callback starts the
                    // image download.
                    PRDownloader.download(details.music, lbit_Methods.getDirectory("Ringtone"), finalTitle + ".mp3")
                            .build()
                            .setOnProgressListener(new OnProgressListener() {
                                @Override
                                public void onProgress(Progress progress) {
                                    // Shown only while the row still holds this song and the size
                                    // is known.
                                    if (itemHolder.getAdapterPosition() != position || progress.totalBytes <= 0) {
                                        return;
                                    }
                                    // Integer percent, multiplied before dividing: 512 of 2048
                                    // bytes gives 51200 / 2048 = 25.
                                    long progressPercentage = progress.currentBytes * 100 / progress.totalBytes;
                                    System.out.println(progressPercentage);
                                    itemHolder.tvPercentage.setText(String.valueOf(progressPercentage) + "%");
                                    itemHolder.progressBar.setProgress((int) progressPercentage);

                                }
                            }).start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {

                            // Saved in the same directory under the same base name with .jpg,
                            // which is where imagePath and the Create check look for it.
                            PRDownloader.download(details.image, lbit_Methods.getDirectory("Ringtone"), finalTitle + ".jpg")
                                    .build()
                                    .setOnProgressListener(new OnProgressListener() {
                                        @Override
                                        public void onProgress(Progress progress) {
                                            // Same guard and percent calculation as the audio
                                            // download.
                                            if (itemHolder.getAdapterPosition() != position || progress.totalBytes <= 0) {
                                                return;
                                            }
                                            long progressPercentage = progress.currentBytes * 100 / progress.totalBytes;
                                            System.out.println(progressPercentage);
                                            itemHolder.tvPercentage.setText(String.valueOf(progressPercentage) + "%");
                                            itemHolder.progressBar.setProgress((int) progressPercentage);

                                        }
                                    }).start(new OnDownloadListener() {
                                @Override
                                public void onDownloadComplete() {

                                    // The row switches to Create only after both files have
                                    // downloaded. A holder that shows another song by now is left
                                    // alone, and the row is bound again wherever it shows.
                                    isDownloading = false;

                                    if (itemHolder.getAdapterPosition() == position) {
                                        itemHolder.btnCreate.setVisibility(View.VISIBLE);
                                        itemHolder.rlDownload.setVisibility(View.GONE);
                                    } else {
                                        notifyItemChanged(position);
                                    }

                                }

                                @Override
                                public void onError(com.downloader.Error error) {
                                    isDownloading = false;
                                    // Binding again offers the download once more.
                                    notifyItemChanged(position);
                                }
                            });

                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            // A failed audio download ends the chain before the image is
                            // requested, and frees the flag for other rows.
                            isDownloading = false;
                            notifyItemChanged(position);
                        }
                    });

                }
            });


            itemHolder.btnCreate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Three branches run the same launch: after an interstitial when admob_ad is
                    // 1, else after one when fb_ad is 1, else at once. In the first two branches
                    // the launch sits in the callback, so the preview opens only when
                    // displayInterstitial calls back.
                    if (lbit_SplashActivity.admob_ad == 1) {
                        loadintertialads.getInstance().displayInterstitial(activity, new loadintertialads.MyCallback() {
                            @Override
                            public void callbackCall() {
                                // The path is also written to a static field of
                                // lbit_SplashActivity, and the song extra reads it back from
                                // there.
                                lbit_SplashActivity.mp3Path = mp3Path;
                                Log.e("SongPath", lbit_SplashActivity.mp3Path);
                                lbit_SplashActivity.lbitImageSelectionType = lbit_ImageSelectionType.SINGLE;

                                Intent intent = new Intent(activity, lbit_VideoPreviewActivity.class);
                                intent.putExtra("image", imagePath);
                                intent.putExtra("song", lbit_SplashActivity.mp3Path);
                                // A new effect id is drawn on each launch.
                                intent.putExtra("effect", getRandomEffect());
                                // Frame, sticker and overlay point at fixed file names in the
                                // .Temp directory; this adapter does not write those files.
                                intent.putExtra("frame", lbit_Methods.getDirectory(".Temp") + "Frame.png");
                                intent.putExtra("sticker", lbit_Methods.getDirectory(".Temp") + "Sticker.png");
                                intent.putExtra("overlay", lbit_Methods.getDirectory(".Temp") + "Overlay.png");
                                intent.putExtra("watermarkPath", lbit_SplashActivity.watermarkPath);
                                activity.startActivity(intent);
                            }
                        });
                    } else {
                        if (lbit_SplashActivity.fb_ad == 1) {
                            loadintertialads.getInstance().displayInterstitial(activity, new loadintertialads.MyCallback() {
                                @Override
                                public void callbackCall() {
                                    lbit_SplashActivity.mp3Path = mp3Path;
                                    Log.e("SongPath", lbit_SplashActivity.mp3Path);
                                    lbit_SplashActivity.lbitImageSelectionType = lbit_ImageSelectionType.SINGLE;

                                    Intent intent = new Intent(activity, lbit_VideoPreviewActivity.class);
                                    intent.putExtra("image", imagePath);
                                    intent.putExtra("song", lbit_SplashActivity.mp3Path);
                                    intent.putExtra("effect", getRandomEffect());
                                    intent.putExtra("frame", lbit_Methods.getDirectory(".Temp") + "Frame.png");
                                    intent.putExtra("sticker", lbit_Methods.getDirectory(".Temp") + "Sticker.png");
                                    intent.putExtra("overlay", lbit_Methods.getDirectory(".Temp") + "Overlay.png");
                                    intent.putExtra("watermarkPath", lbit_SplashActivity.watermarkPath);
                                    activity.startActivity(intent);
                                }
                            });
                        } else {
                            lbit_SplashActivity.mp3Path = mp3Path;
                            Log.e("SongPath", lbit_SplashActivity.mp3Path);
                            lbit_SplashActivity.lbitImageSelectionType = lbit_ImageSelectionType.SINGLE;

                            Intent intent = new Intent(activity, lbit_VideoPreviewActivity.class);
                            intent.putExtra("image", imagePath);
                            intent.putExtra("song", lbit_SplashActivity.mp3Path);
                            intent.putExtra("effect", getRandomEffect());
                            intent.putExtra("frame", lbit_Methods.getDirectory(".Temp") + "Frame.png");
                            intent.putExtra("sticker", lbit_Methods.getDirectory(".Temp") + "Sticker.png");
                            intent.putExtra("overlay", lbit_Methods.getDirectory(".Temp") + "Overlay.png");
                            intent.putExtra("watermarkPath", lbit_SplashActivity.watermarkPath);
                            activity.startActivity(intent);
                        }
                    }


                }
            });

        } else if (viewType == ITEM_AD) {
            // Ad rows need no binding, because AdHolder requests its native ad when it is built.
            try {
                AdHolder nHolder = (AdHolder) holder;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Turns each slash or backslash into an underscore so a title cannot add directory levels:
     * "AC/DC" becomes "AC_DC".
     */
    private static String toFileName(String title) {
        return title.replace('/', '_').replace('\\', '_');
    }

    /**
     * Returns an effect id as text from 0 to 44, since nextInt(45) never yields 45.
     */
    public String getRandomEffect() {
        int start = 0;
        int end = 45;
        int effectId = new Random().nextInt(end - start) + start;
        return String.valueOf(effectId);
    }

    /**
     * With 13 songs this gives 13 + 13 / 6 = 15 rows, with ads at positions 6 and 13. Position 14
     * maps to song 14 - 2 = 12, the last one.
     */
    @Override
    public int getItemCount() {
        // An ad follows every six songs.
        return list.size() + list.size() / 6;
    }

    /**
     * Holds the views of one song cell; the constructor sizes each cell to about half the screen.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rlDownload;
        public LinearLayout llMain, llTag;
        public ImageView imgThumbnail, imgDownload;
        public TextView tvTitle, tvPercentage, tvTag;
        public Button btnCreate;
        public ProgressBar progressBar;

        public ItemHolder(View itemView) {
            super(itemView);

            llMain = itemView.findViewById(R.id.llMain);
            imgThumbnail = itemView.findViewById(R.id.imgThumbnail);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            rlDownload = itemView.findViewById(R.id.rlDownload);
            imgDownload = itemView.findViewById(R.id.imgDownload);
            progressBar = itemView.findViewById(R.id.progressBar);
            tvPercentage = itemView.findViewById(R.id.tvPercentage);
            btnCreate = itemView.findViewById(R.id.btnCreate);
            llTag = itemView.findViewById(R.id.llTag);
            tvTag = itemView.findViewById(R.id.tvTag);

            // Width is half the screen width after a 10dp margin, and height is the screen height
            // after 10dp divided by 2.5. On a 1080 x 2400 screen where 10dp is 30 px, the cell is
            // 525 x 948.
            int width = itemView.getResources().getDisplayMetrics().widthPixels - lbit_Methods.dpToPx(10);
            llMain.getLayoutParams().width = width / 2;
            llMain.getLayoutParams().height = (int) ((itemView.getResources().getDisplayMetrics().heightPixels - lbit_Methods.dpToPx(10)) / 2.5);
        }

    }

    public class AdHolder extends RecyclerView.ViewHolder {
        public TextView tvLabel;

        AdHolder(View itemView) {
            super(itemView);
            tvLabel = itemView.findViewById(R.id.tvLabel);
            // Starts loading a native ad into this row's placeholder as soon as the holder is
            // built, so each new ad holder makes one request.
            loadintertialads.getInstance().refreshAd(activity, (FrameLayout) itemView.findViewById(R.id.fl_adplaceholderd), (NativeAdLayout) itemView.findViewById(R.id.native_ad_containerd), lbit_SplashActivity.native_one, lbit_SplashActivity.fb_native_one);

        }
    }

    /**
     * Draws randNum from 3 to 6 inclusive: nextInt(4) gives 0 to 3, and 3 is added.
     */
    public void getTag() {
        Random random = new Random();
        int min = 3, max = 6;
        this.randNum = random.nextInt(max - min + 1) + min;
    }

    public String getTagName() {

        final String str[] = {"New", "Hot", "Trending"};
        final int min = 0;
        final int max = str.length - 1;
        // Each of the three labels has an equal chance, since nextInt(3) gives an index from 0 to
        // 2.
        final int random = new Random().nextInt((max - min) + 1) + min;

        return str[random];
    }
}
