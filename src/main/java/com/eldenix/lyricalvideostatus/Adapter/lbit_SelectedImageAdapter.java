/*
 * Shows the images the user picked as square thumbnails, each with a remove button. The list of
 * image strings is held by reference and is public, so removing an entry here also changes the
 * caller's list. Tapping remove deletes that entry and rebinds all rows. It then passes the
 * removed position to the ItemClickListener so the caller can react.
 */
package com.eldenix.lyricalvideostatus.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eldenix.lyricalvideostatus.CommonClass.ItemClickListener;
import com.eldenix.lyricalvideostatus.R;

import java.util.ArrayList;

public class lbit_SelectedImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int ITEM_DATA = 0;

    public ArrayList<String> list;

    private Activity activity;

    public ItemClickListener itemClickListener;

    public lbit_SelectedImageAdapter(Activity activity, ArrayList<String> images, ItemClickListener itemClickListener) {

        this.activity = activity;

        this.list = images;

        this.itemClickListener = itemClickListener;


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ITEM_DATA) {

            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_image, parent, false));

        }

        return null;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (getItemViewType(position) == ITEM_DATA) {

            ItemHolder itemHolder = (ItemHolder) holder;

            // centerCrop fills the square cell. A loading GIF shows as the thumbnail while the
            // image loads, and share_logo replaces any image that fails to load.
            Glide.with(activity).load(list.get(position)).apply(new RequestOptions().centerCrop().error(R.drawable.share_logo)).thumbnail(Glide.with(activity).load(R.drawable.ic_loading_gif)).into(itemHolder.imgThumbnail);

            itemHolder.imgRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The entry is removed before the listener runs, so the callback sees a list
                    // that is already one shorter.
                    list.remove(position);

                    // A full rebind is needed because each row's click listener captures its
                    // bind-time position; rebinding refreshes those positions after the shift.
                    notifyDataSetChanged();

                    itemClickListener.onItemClick(v, position);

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

        public ImageView imgThumbnail, imgRemove;

        public LinearLayout llMain;

        public ItemHolder(View itemView) {
            super(itemView);

            imgThumbnail = itemView.findViewById(R.id.imgThumbnail);
            imgRemove = itemView.findViewById(R.id.imgRemove);

            llMain = itemView.findViewById(R.id.llMain);

            int width = (itemView.getResources().getDisplayMetrics().widthPixels);

            int height = (itemView.getResources().getDisplayMetrics().heightPixels);

            int dpWidth;

            // Cells are square at width / 3.5. For example, 1080 px gives (int) 308.57 = 308 px,
            // so about three and a half cells span the screen.
            dpWidth = (int) (width / 3.5);

            llMain.getLayoutParams().width = dpWidth;
            llMain.getLayoutParams().height = dpWidth;

        }
    }
}
