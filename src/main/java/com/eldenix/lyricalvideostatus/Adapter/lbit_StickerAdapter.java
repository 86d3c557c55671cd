/*
 * Shows stickers in a grid. A tap downloads the chosen sticker image with PRDownloader into the
 * ".Sticker" directory under a timestamped PNG name. When the download completes, the hosting
 * activity sets RESULT_OK with the file path in the "stickerPath" extra and finishes; the caller
 * receives it only if it started this activity for a result. A progress dialog from lbit_Methods
 * covers the download and closes on completion or on error.
 */
package com.eldenix.lyricalvideostatus.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.eldenix.lyricalvideostatus.Activity.lbit_VideoPreviewActivity;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_Methods;
import com.eldenix.lyricalvideostatus.Model.StickerDetails_lbit;
import com.eldenix.lyricalvideostatus.R;

import java.util.ArrayList;

public class lbit_StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<StickerDetails_lbit> list;

    public Activity activity;
    /**
     * Result intent, created anew on each completed download; it is a field because the anonymous
     * download listener assigns it.
     */
    public Intent intent;

    public lbit_StickerAdapter(Activity activity, ArrayList<StickerDetails_lbit> list) {

        this.activity = activity;

        this.list = list;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker, parent, false));


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ItemHolder itemHolder = (ItemHolder) holder;

        final StickerDetails_lbit model = list.get(position);

        // The same model.image URL is shown in the grid and later used as the download source.
        Glide.with(activity).load(model.image).thumbnail(Glide.with(activity).load(R.drawable.ic_sticker_default)).into(itemHolder.imgIcon);

        itemHolder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                lbit_Methods.progressDialogShow(activity);

                // A millisecond timestamp gives each download its own file name, so earlier
                // stickers in the directory are kept.
                final String filename = System.currentTimeMillis() + ".png";

                // The progress callback is empty; the only feedback during the download is the
                // dialog.
                PRDownloader.download(model.image, lbit_Methods.getDirectory(".Sticker"), filename).build().setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                    }
                }).start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {

                        lbit_Methods.progressDialogClose();

                        intent = new Intent(activity, lbit_VideoPreviewActivity.class);

                        // The path is rebuilt the same way as the download target (directory plus
                        // file name), so it points at the saved file.
                        intent.putExtra("stickerPath", lbit_Methods.getDirectory(".Sticker") + filename);

                        // The result must be set before finish so that it reaches the caller.
                        activity.setResult(Activity.RESULT_OK, intent);

                        activity.finish();
                    }

                    @Override
                    public void onError(com.downloader.Error error) {

                        // On failure only the dialog closes; the activity stays open so another
                        // sticker can be tapped.
                        lbit_Methods.progressDialogClose();

                    }
                });
            }
        });

    }

    @Override
    public int getItemCount() {

        return list.size();

    }


    public class ItemHolder extends RecyclerView.ViewHolder {

        public ImageView imgIcon;

        public LinearLayout llMain;

        public ItemHolder(View itemView) {
            super(itemView);

            imgIcon = itemView.findViewById(R.id.imgIcon);

            llMain = itemView.findViewById(R.id.llMain);

            int width = (itemView.getResources().getDisplayMetrics().widthPixels);

            int height = (itemView.getResources().getDisplayMetrics().heightPixels);

            int dpWidth;
            int dpHeight;

            // Cells are a quarter of the screen width by an eighth of its height. For example,
            // 1080 x 1920 px gives 270 x 240 px.
            dpWidth = (int) Math.ceil(width / 4);
            dpHeight = (int) Math.ceil(height / 8);

            llMain.getLayoutParams().width = dpWidth;
            llMain.getLayoutParams().height = dpHeight;
        }
    }
}
