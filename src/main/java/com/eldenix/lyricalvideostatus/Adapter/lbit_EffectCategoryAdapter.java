/*
 * Shows effect categories as icons with names and marks the category whose decoded name equals
 * lbit_VideoPreviewActivity.mainCat, a static value read on each bind. A tap only passes the
 * position to the ItemClickListener. The adapter neither changes mainCat nor refreshes its rows,
 * so the marker moves only when mainCat is set and the adapter is notified. The list is held by
 * reference from the caller.
 */
package com.eldenix.lyricalvideostatus.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eldenix.lyricalvideostatus.Activity.lbit_VideoPreviewActivity;
import com.eldenix.lyricalvideostatus.CommonClass.ItemClickListener;
import com.eldenix.lyricalvideostatus.Model.EffectCategoryDetails_lbit;
import com.eldenix.lyricalvideostatus.R;

import java.util.ArrayList;

public class lbit_EffectCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private ArrayList<EffectCategoryDetails_lbit> list;
    public ItemClickListener itemClickListener;

    private int ITEM_DATA = 0;

    public lbit_EffectCategoryAdapter(Activity mActivity, ArrayList<EffectCategoryDetails_lbit> itemList, ItemClickListener mItemClickListener) {

        activity = mActivity;
        list = itemList;
        itemClickListener = mItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_DATA) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_effect_category, parent, false));
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (getItemViewType(position) == ITEM_DATA) {
            final ItemHolder itemHolder = (ItemHolder) holder;
            final EffectCategoryDetails_lbit objectList = list.get(position);


            // Example: with mainCat set to "Love Story", a model named "Love%20Story" is marked.
            // Every other row has its marker hidden, so a recycled row loses an old mark.
            if(lbit_VideoPreviewActivity.mainCat.equals(objectList.getName().replaceAll("%20", " "))){
                itemHolder.viewSelect.setVisibility(View.VISIBLE);
            }else{
                itemHolder.viewSelect.setVisibility(View.INVISIBLE);
            }

            // Icons are resource ids passed through Integer.valueOf to Glide, with the default
            // icon drawable as a thumbnail.
            Glide.with(activity).load(Integer.valueOf(objectList.getIcon())).thumbnail(Glide.with(activity).load(R.drawable.ic_default_icon)).into(itemHolder.imgIcon);
            itemHolder.tvName.setText(objectList.getName().replaceAll("%20", " "));

            itemHolder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Passes the position captured at bind time; the selection marker is not
                    // touched here.
                    itemClickListener.onItemClick(view, position);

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

        public TextView tvName;
        public ImageView imgIcon;
        public View viewSelect;
        public LinearLayout llMain;

        public ItemHolder(View v) {
            super(v);

            // Sizes are taken from the full display width in pixels.
            int displayWidth = itemView.getResources().getDisplayMetrics().widthPixels;
            int displayHeight = itemView.getResources().getDisplayMetrics().heightPixels;

            imgIcon = itemView.findViewById(R.id.imgIcon);
            viewSelect = itemView.findViewById(R.id.viewSelect);
            tvName = itemView.findViewById(R.id.tvName);
            llMain = itemView.findViewById(R.id.llMain);


            // Only the width is set, to one sixth of the display. Example: a 720 px display gives
            // 120 px. The height stays as the layout defines it.
            int width = displayWidth / 6;
            imgIcon.getLayoutParams().width = width;


        }
    }

}
