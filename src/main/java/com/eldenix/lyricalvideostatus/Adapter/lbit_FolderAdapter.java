/*
 * Shows folders as square tiles, each with the folder's first image as its thumbnail and the
 * folder name. One tile is selected and drawn with a check image and the accent color behind its
 * name. A tap rebinds the old and the new selected tile, records the new position and then calls
 * the ItemClickListener. selectedPos is public and starts at 0, so the first folder is selected
 * before any tap; code that sets it directly must notify the adapter itself.
 */
package com.eldenix.lyricalvideostatus.Adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eldenix.lyricalvideostatus.CommonClass.ItemClickListener;
import com.eldenix.lyricalvideostatus.Model.FolderDetails_lbit;
import com.eldenix.lyricalvideostatus.R;

import java.util.ArrayList;

public class lbit_FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private ArrayList<FolderDetails_lbit> list;

    private int ITEM_DATA = 0;

    /**
     * Index of the selected tile, compared with each bound position.
     */
    public int selectedPos;
    ItemClickListener itemClickListener;

    public lbit_FolderAdapter(Activity mActivity, ArrayList<FolderDetails_lbit> itemList, ItemClickListener mItemClickListener) {

        activity = mActivity;
        list = itemList;
        itemClickListener=mItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_DATA) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder, parent, false));
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (getItemViewType(position) == ITEM_DATA) {
            final ItemHolder itemHolder = (ItemHolder) holder;
            final FolderDetails_lbit folderDetails = list.get(position);

            // Only the folder's first image is used, so each folder must hold at least one image.
            // The image is center-cropped, the loading gif shows until it is ready and share_logo
            // shows if the load fails.
            Glide.with(activity).load(folderDetails.getListImage().get(0).getImagePath()).apply(new RequestOptions().centerCrop().error(R.drawable.share_logo)).thumbnail(Glide.with(activity).load(R.drawable.ic_loading_gif)).into(itemHolder.imgThumbnail);
            itemHolder.tvFolderName.setText(folderDetails.getFolderName());

            itemHolder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view){
                    // Only two rows are rebound. The old index is notified before selectedPos
                    // changes, and the rebind runs later, so that row sees the new value and
                    // clears its mark. Example: with 2 selected, tapping 5 notifies 2, sets 5 and
                    // then notifies 5.
                    notifyItemChanged(selectedPos);
                    selectedPos=position;
                    notifyItemChanged(selectedPos);
                    itemClickListener.onItemClick(view,position);
                }
            });

            // Both branches set visibility and background, so a recycled tile drops the state of
            // the folder it showed before.
            if(selectedPos==position){
                itemHolder.imgSelect.setVisibility(View.VISIBLE);
                itemHolder.tvFolderName.setBackgroundColor(activity.getResources().getColor(R.color.colorAccent));
            }else {
                itemHolder.imgSelect.setVisibility(View.GONE);
                // Unselected names get the fixed color string as background instead of the accent
                // color.
                itemHolder.tvFolderName.setBackgroundColor(Color.parseColor("#6D000000"));
            }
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

        public ImageView imgThumbnail,imgSelect;
        public LinearLayout llMain;
        public TextView tvFolderName;

        public ItemHolder(View v) {
            super(v);

            imgThumbnail = itemView.findViewById(R.id.imgThumbnail);
            imgSelect = itemView.findViewById(R.id.imgSelect);
            llMain = itemView.findViewById(R.id.llMain);
            tvFolderName = itemView.findViewById(R.id.tvFolderName);


            int displayWidth = itemView.getResources().getDisplayMetrics().widthPixels;
            int displayHeight = itemView.getResources().getDisplayMetrics().heightPixels;

            // Tiles are square and one quarter of the display width. Example: a 1080 px display
            // gives tiles of 270 px by 270 px.
            int width = displayWidth / 4;

            llMain.getLayoutParams().width = width;
            llMain.getLayoutParams().height = width;

        }
    }

}
