/*
 * Lists images grouped under date headers and lets the user toggle them in and out of the
 * selection held in lbit_SplashActivity.listSelectedImage. getItemViewType decides for each entry
 * whether it is a header or an image, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder then either loads the thumbnail with Glide or sets the header's date text. Each
 * tap on an image updates the shared selection list first and only then notifies the
 * ItemClickListener, so the listener sees the selection as already changed.
 */
package com.eldenix.lyricalvideostatus.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eldenix.lyricalvideostatus.Activity.lbit_SplashActivity;
import com.eldenix.lyricalvideostatus.CommonClass.ItemClickListener;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_ImageSelectionType;
import com.eldenix.lyricalvideostatus.Model.ImageDetails_lbit;
import com.eldenix.lyricalvideostatus.R;

import java.util.ArrayList;

public class lbit_ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ImageDetails_lbit> list;
    public ItemClickListener itemClickListener;
    /**
     * ITEM_DATA and ITEM_DATE are the two view types; onCreateViewHolder maps them to ItemHolder
     * and DateHolder respectively.
     */
    private int ITEM_DATA = 0;
    private int ITEM_DATE = 1;
    public Activity activity;

    public lbit_ImageAdapter(Activity activity, ArrayList<ImageDetails_lbit> list, ItemClickListener itemClickListener) {
        this.activity = activity;
        this.list = list;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_DATA) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false));
        } else if (viewType == ITEM_DATE) {
            return new DateHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date, parent, false));
        } else
            return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        int vtype = getItemViewType(position);
        // Fetched before the type check because both branches need it: headers read its date,
        // image rows its path.
        final ImageDetails_lbit imageDetails_lbit = list.get(position);

        if (vtype == ITEM_DATA) {

            final ItemHolder itemHolder = (ItemHolder) holder;

            // centerCrop fills the square cell, share_logo replaces the image if loading fails,
            // and the loading GIF shows until the image arrives.
            Glide.with(activity)
                    .load(imageDetails_lbit.getImagePath())
                    .apply(new RequestOptions().centerCrop().error(R.drawable.share_logo))
                    .thumbnail(Glide.with(activity).load(R.drawable.ic_loading_gif))
                    .into(itemHolder.imgThumbnail);

            itemHolder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The checks run in this order so an already selected image can always be
                    // deselected, even when the list holds 10 paths. The limit only blocks new
                    // additions.
                    if (lbit_SplashActivity.listSelectedImage.contains(imageDetails_lbit.getImagePath())) {
                        lbit_SplashActivity.listSelectedImage.remove(imageDetails_lbit.getImagePath());
                    } else if (lbit_SplashActivity.listSelectedImage.size() >= 10) {
                        Toast.makeText(activity, "Select maximum 10 images.", Toast.LENGTH_SHORT).show();
                    } else if (lbit_SplashActivity.lbitImageSelectionType == lbit_ImageSelectionType.MULTIPLE) {
                        lbit_SplashActivity.listSelectedImage.add(imageDetails_lbit.getImagePath());
                    }

                    // Called for every tap, including taps the limit refused, with the position
                    // captured when the row was bound.
                    itemClickListener.onItemClick(v, position);
                }
            });

        } else if (vtype == ITEM_DATE) {

            DateHolder dateHolder = (DateHolder) holder;
            // Header entries carry only a date string, which is shown as is.
            dateHolder.tvDate.setText(imageDetails_lbit.getDateTaken());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    // Entries without an image path are date headers
    @Override
    public int getItemViewType(int position) {
        ImageDetails_lbit imageDetails_lbit = list.get(position);
        if (imageDetails_lbit.getImagePath() == null) {
            return ITEM_DATE;
        } else
            return ITEM_DATA;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        public ImageView imgThumbnail;
        public LinearLayout llMain;

        public ItemHolder(View itemView) {
            super(itemView);

            imgThumbnail = itemView.findViewById(R.id.imgThumbnail);
            llMain = itemView.findViewById(R.id.llMain);

            int width = itemView.getResources().getDisplayMetrics().widthPixels;
            int height = itemView.getResources().getDisplayMetrics().heightPixels;

            // Square cells a quarter of the screen width; for example, 1080 px gives 270 px, so
            // four fit in a row.
            int size = width / 4;

            llMain.getLayoutParams().width = size;
            llMain.getLayoutParams().height = size;
        }
    }

    public class DateHolder extends RecyclerView.ViewHolder {

        public TextView tvDate;

        public DateHolder(View itemView) {
            super(itemView);

            tvDate = itemView.findViewById(R.id.tvDate);
        }
    }
}
