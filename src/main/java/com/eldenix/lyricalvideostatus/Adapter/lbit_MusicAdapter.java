/*
 * Lists songs for choosing background music and returns the chosen song's saved path to the
 * calling activity as a RESULT_OK result. Each row checks whether its .mp3 is already in the
 * Ringtone directory. If it is, the Use button or a tap on the row returns the path and finishes
 * the activity; if not, a tap on the row downloads it first. One isDownloading flag on the adapter
 * lets only one download run and blocks picking while it runs. Rows keep the list's order, with no
 * ads mixed in.
 */
package com.eldenix.lyricalvideostatus.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.eldenix.lyricalvideostatus.Activity.lbit_VideoPreviewActivity;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_Methods;
import com.eldenix.lyricalvideostatus.Model.Mp3Details_lbit;
import com.eldenix.lyricalvideostatus.R;

import java.io.File;
import java.util.ArrayList;

public class lbit_MusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    private ArrayList<Mp3Details_lbit> list;
    /**
     * Shared by all rows. It is set when a row starts its download and cleared when that download
     * completes or fails.
     */
    public boolean isDownloading = false;
    private int ITEM_DATA = 0;
    private int ITEM_AD = 1;
    private int randNum = 0;
    RecyclerView mRecyclerView;


    public lbit_MusicAdapter(Activity activity, ArrayList<Mp3Details_lbit> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == ITEM_DATA) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music, parent, false));
        } else if (viewType == ITEM_AD) {
            return new AdHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_native_ad, parent, false));
        }
        return null;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because getItemViewType is not overridden, so every row has the default
        // type 0, which equals ITEM_DATA.
        final ItemHolder itemHolder = (ItemHolder) holder;
        final Mp3Details_lbit details = list.get(position);
        String title = details.song_name;
        // Only %20 is decoded, and the result is both shown and used to name the saved file.
        title = title.replaceAll("%20", " ");

        itemHolder.tvTitle.setText(title);

        // Uses the same naming as the download below, so a file saved here is found on the next
        // bind; "AC/DC" is stored as AC_DC.mp3.
        final String fileName = toFileName(title);
        final String musicPath = lbit_Methods.getDirectory("Ringtone") + fileName + ".mp3";
        final File file = new File(musicPath);

        // All four views are set in both branches because a recycled holder may still show another
        // row's download state.
        if (file.exists()) {
            itemHolder.btnUse.setVisibility(View.VISIBLE);
            itemHolder.progressBar.setVisibility(View.GONE);
            itemHolder.tvPercentage.setVisibility(View.GONE);
            itemHolder.imgDownload.setVisibility(View.GONE);
        } else {
            itemHolder.btnUse.setVisibility(View.GONE);
            itemHolder.progressBar.setVisibility(View.GONE);
            itemHolder.tvPercentage.setVisibility(View.GONE);
            itemHolder.imgDownload.setVisibility(View.VISIBLE);
        }

        itemHolder.btnUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Picking is refused while any row is downloading.
                if (isDownloading) {
                    Toast.makeText(activity, "Please wait until another download is complete.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The intent only carries the path back. setResult and finish return it to the
                // activity that started this one without starting lbit_VideoPreviewActivity.
                Intent data = new Intent(activity, lbit_VideoPreviewActivity.class);
                data.putExtra("musicPath", musicPath);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();

            }
        });

        final String finalTitle = fileName;
        // Reset on every bind so a recycled row starts at 0 of 100.
        itemHolder.progressBar.setMax(100);
        itemHolder.progressBar.setProgress(0);
        itemHolder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isDownloading) {
                    Toast.makeText(activity, "Please wait until another download is complete.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The file is checked when tapped, not when bound, so a file saved since the bind
                // is returned at once instead of downloaded again.
                boolean isFileExists = file.exists();
                if (isFileExists) {
                    Intent data = new Intent(activity, lbit_VideoPreviewActivity.class);
                    data.putExtra("musicPath", musicPath);
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                } else {

                    // Hides Use and the download icon and shows the progress views before the
                    // request starts.
                    itemHolder.btnUse.setVisibility(View.GONE);
                    itemHolder.progressBar.setVisibility(View.VISIBLE);
                    itemHolder.tvPercentage.setVisibility(View.VISIBLE);
                    itemHolder.imgDownload.setVisibility(View.GONE);

                    isDownloading = true;

                    // Saves under the same Ringtone path that musicPath and both exists checks
                    // use.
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
                                    // Integer percent, multiplied before dividing: 300 of 1200
                                    // bytes gives 30000 / 1200 = 25.
                                    long progressPercentage = progress.currentBytes * 100 / progress.totalBytes;
                                    System.out.println(progressPercentage);
                                    itemHolder.tvPercentage.setText(String.valueOf(progressPercentage) + "%");
                                    itemHolder.progressBar.setProgress((int) progressPercentage);
                                }
                            }).start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            isDownloading = false;
                            // A holder that shows another song by now is left alone, and the row
                            // is bound again wherever it shows.
                            if (itemHolder.getAdapterPosition() == position) {
                                itemHolder.btnUse.setVisibility(View.VISIBLE);
                                itemHolder.progressBar.setVisibility(View.GONE);
                                itemHolder.tvPercentage.setVisibility(View.GONE);
                                itemHolder.imgDownload.setVisibility(View.GONE);
                            } else {
                                notifyItemChanged(position);
                            }
                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            // Clears the flag so another row can start a download, and binds the
                            // row again to offer the download once more.
                            isDownloading = false;
                            notifyItemChanged(position);
                        }
                    });
                }

            }
        });

    }


    /**
     * Replaces slashes and backslashes with underscores so the title stays a single file name.
     */
    private static String toFileName(String title) {
        return title.replace('/', '_').replace('\\', '_');
    }

    /**
     * One row per song, in list order.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the views of one song row; unlike the grid adapter, it does not resize the row.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {

        public LinearLayout llMain;
        public ImageView imgThumbnail, imgDownload;
        public TextView tvTitle, tvPercentage;
        public ProgressBar progressBar;
        public Button btnUse;

        public ItemHolder(View itemView) {
            super(itemView);

            llMain = itemView.findViewById(R.id.llMain);
            imgThumbnail = itemView.findViewById(R.id.imgThumbnail);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            imgDownload = itemView.findViewById(R.id.imgDownload);
            progressBar = itemView.findViewById(R.id.progressBar);
            tvPercentage = itemView.findViewById(R.id.tvPercentage);
            btnUse = itemView.findViewById(R.id.btnUse);

        }

    }

    /**
     * Only looks up its label; it requests no ad.
     */
    public class AdHolder extends RecyclerView.ViewHolder {
        public TextView tvLabel;

        AdHolder(View itemView) {
            super(itemView);
            tvLabel = itemView.findViewById(R.id.tvLabel);


        }
    }
}
