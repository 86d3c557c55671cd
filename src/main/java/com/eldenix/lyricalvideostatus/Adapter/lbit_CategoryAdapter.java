/*
 * Shows category rows, each with an icon loaded by Glide and a name whose "%20" sequences are
 * shown as spaces, and passes taps to the ItemClickListener given at construction. Every position
 * uses the single ITEM_DATA view type, so onCreateViewHolder inflates item_category and
 * onBindViewHolder can cast each holder to ItemHolder. The adapter keeps a reference to the
 * caller's list rather than a copy, so the caller must notify the adapter after changing that
 * list.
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
import com.eldenix.lyricalvideostatus.CommonClass.ItemClickListener;
import com.eldenix.lyricalvideostatus.Model.CategoryDetails_lbit;
import com.eldenix.lyricalvideostatus.R;

import java.util.ArrayList;

public class lbit_CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private ArrayList<CategoryDetails_lbit> list;
    public ItemClickListener itemClickListener;

    private int ITEM_DATA = 0;

    /**
     * The list is held by reference and read on every bind and every count.
     */
    public lbit_CategoryAdapter(Activity mActivity, ArrayList<CategoryDetails_lbit> itemList, ItemClickListener mItemClickListener) {

        activity = mActivity;
        list = itemList;
        itemClickListener = mItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_DATA) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false));
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (getItemViewType(position) == ITEM_DATA) {
            final ItemHolder itemHolder = (ItemHolder) holder;
            // The model is captured as final so the click listener below reads the item that was
            // bound to this row.
            final CategoryDetails_lbit objectList = list.get(position);

            // The default category drawable is requested as a thumbnail, so it shows while the
            // real icon loads.
            Glide.with(activity).load(objectList.getIcon()).thumbnail(Glide.with(activity).load(R.drawable.ic_default_category)).into(itemHolder.imgIcon);
            // Example: a stored name "Love%20Songs" is shown as "Love Songs".
            itemHolder.tvName.setText(objectList.getName().replaceAll("%20", " "));

            itemHolder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The check uses the raw, undecoded name, so only an item named exactly "All"
                    // is not passed on; its row still takes the tap, but nothing follows.
                    if (!objectList.getName().equals("All")) {
                        itemClickListener.onItemClick(view, position);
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

    /**
     * Looks up the three child views once per inflated row, so later binds reuse them; llMain is
     * the view that takes the click.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {

        public TextView tvName;
        public ImageView imgIcon;
        public LinearLayout llMain;

        public ItemHolder(View v) {
            super(v);

            imgIcon = itemView.findViewById(R.id.imgIcon);
            tvName = itemView.findViewById(R.id.tvName);
            llMain = itemView.findViewById(R.id.llMain);
        }
    }

}
