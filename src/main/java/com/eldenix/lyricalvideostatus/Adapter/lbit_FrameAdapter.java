/*
 * Shows a grid of frame choices and returns the chosen one to the calling activity as its result.
 * Item 0 is bound to a bundled drawable and, when tapped, returns "None" at once. Every other item
 * shows its image field. When tapped, it shows a progress dialog while its thumb URL is downloaded
 * to Frame.png in the .Temp directory, then returns that location under the "framePath" extra and
 * finishes the activity. A failed download only closes the dialog, so the activity stays open and
 * another frame can be tapped.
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
import com.eldenix.lyricalvideostatus.Model.FrameDetails_lbit;
import com.eldenix.lyricalvideostatus.R;

import java.util.ArrayList;

public class lbit_FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<FrameDetails_lbit> list;
    /**
     * The only view type here: getItemViewType returns it for every position, so
     * onCreateViewHolder builds an ItemHolder for each row.
     */
    private int ITEM_DATA = 0;
    /**
     * Holds the result intent of the latest tap. It is rebuilt on each tap before being passed to
     * setResult, so nothing from an earlier tap is reused.
     */
    public Intent intent;
    public Activity activity;

    public lbit_FrameAdapter(Activity activity, ArrayList<FrameDetails_lbit> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_DATA) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frame, parent, false));
        } else
            return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == ITEM_DATA) {

            final ItemHolder itemHolder = (ItemHolder) holder;
            // Read even at position 0, where the row ignores it. The list's first entry therefore
            // only reserves the slot for the no-frame choice, since getItemCount counts it.
            final FrameDetails_lbit frameDetails_lbit = list.get(position);


            // Both branches show the default-frame drawable as a thumbnail while the real image
            // loads.
            if (position == 0) {
                Glide.with(activity)
                        .load(activity.getResources().getDrawable(R.drawable.ic_frame_0))
                        .thumbnail(Glide.with(activity).load(R.drawable.ic_frame_default))
                        .into(itemHolder.imgIcon);
            } else {
                Glide.with(activity)
                        .load(frameDetails_lbit.image)
                        .thumbnail(Glide.with(activity).load(R.drawable.ic_frame_default))
                        .into(itemHolder.imgIcon);
            }


            itemHolder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The first item means "no frame"
                    if (position == 0) {
                        intent = new Intent(activity, lbit_VideoPreviewActivity.class);
                        intent.putExtra("framePath", "None");
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    } else {

                        // The dialog is closed in both download callbacks below, on success and on
                        // error alike.
                        lbit_Methods.progressDialogShow(activity);

                        // The tile displays the image field, but the file fetched here comes from
                        // thumb. It is always saved under the fixed name Frame.png, so every pick
                        // targets the same file.
                        PRDownloader.download(frameDetails_lbit.thumb, lbit_Methods.getDirectory(".Temp"), "Frame.png")
                                .build()
                                .setOnProgressListener(new OnProgressListener() {
                                    // Progress updates are received but not used.
                                    @Override
                                    public void onProgress(Progress progress) {
                                    }
                                })
                                .start(new OnDownloadListener() {
                                    @Override
                                    public void onDownloadComplete() {

                                        lbit_Methods.progressDialogClose();

                                        intent = new Intent(activity, lbit_VideoPreviewActivity.class);
                                        // The returned path joins the same directory string and
                                        // file name that were given to the download above.
                                        intent.putExtra("framePath", lbit_Methods.getDirectory(".Temp") + "Frame.png");
                                        // setResult comes before finish so the caller receives
                                        // this intent when the activity closes.
                                        activity.setResult(Activity.RESULT_OK, intent);
                                        activity.finish();
                                    }

                                    @Override
                                    public void onError(com.downloader.Error error) {

                                        // Only the dialog is closed: no result is set and the
                                        // activity stays open for another choice.
                                        lbit_Methods.progressDialogClose();
                                    }
                                });
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_DATA;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        public ImageView imgIcon;
        public LinearLayout llMain;

        public ItemHolder(View itemView) {
            super(itemView);

            imgIcon = itemView.findViewById(R.id.imgIcon);
            llMain = itemView.findViewById(R.id.llMain);

            int width = itemView.getResources().getDisplayMetrics().widthPixels;
            int height = itemView.getResources().getDisplayMetrics().heightPixels;

            // Each tile is half the screen width, so two fit across; for example, a 1080 px wide
            // screen gives 540 px tiles.
            llMain.getLayoutParams().width = width / 2;

        }
    }
}
