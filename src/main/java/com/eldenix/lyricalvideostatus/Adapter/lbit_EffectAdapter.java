/*
 * Shows effects as square icons with names. A tap stores the decoded name as the selection, calls
 * the ItemClickListener with the tapped position and then redraws every row so the viewSelect
 * marker moves. Matching is by decoded name, so effects that share a name are marked together, and
 * a selection carries over to a new list if that list contains the same name. Icons come from a
 * resource id held in each model.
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
import com.eldenix.lyricalvideostatus.Model.EffectDetails_lbit;
import com.eldenix.lyricalvideostatus.R;

import java.util.ArrayList;

/**
 * Effect grid. The selection is kept by decoded name in the static selectedName, so every instance
 * shares it and it outlives any one adapter.
 */
public class lbit_EffectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private ArrayList<EffectDetails_lbit> list;
    public ItemClickListener itemClickListener;

    /**
     * Starts empty, so no row is marked before the first tap. Because the field is public and
     * static, other code can also set it, and rows pick up the change on their next bind.
     */
    public static String selectedName = "";

    private int ITEM_DATA = 0;

    public lbit_EffectAdapter(Activity mActivity, ArrayList<EffectDetails_lbit> itemList, ItemClickListener mItemClickListener) {

        activity = mActivity;
        list = itemList;
        itemClickListener = mItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_DATA) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_effect, parent, false));
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (getItemViewType(position) == ITEM_DATA) {
            final ItemHolder itemHolder = (ItemHolder) holder;
            final EffectDetails_lbit objectList = list.get(position);


            // The comparison uses the name after "%20" decoding, the same form the click stores.
            // Example: a model named "Slow%20Motion" matches a stored "Slow Motion".
            if(selectedName.equals(objectList.getName().replaceAll("%20", " "))){
                itemHolder.viewSelect.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE rather than GONE keeps the marker's space, so rows do not change size
                // when the selection moves.
                itemHolder.viewSelect.setVisibility(View.INVISIBLE);
            }

            // The icon value goes through Integer.valueOf and is loaded by Glide as an Android
            // resource id, with the default icon drawable as a thumbnail.
            Glide.with(activity).load(Integer.valueOf(objectList.getIcon())).thumbnail(Glide.with(activity).load(R.drawable.ic_default_icon)).into(itemHolder.imgIcon);
            itemHolder.tvName.setText(objectList.getName().replaceAll("%20"," "));
            itemHolder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The name is decoded here the same way as in the bind comparison above;
                    // storing the raw name would stop the marker from matching.
                    selectedName = objectList.getName().replaceAll("%20"," ");
                    itemClickListener.onItemClick(view, position);
                    // The listener runs before the refresh, and it already sees the new
                    // selectedName.
                    notifyDataSetChanged();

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

            // Sizes come from the whole display width in pixels, not from the width of the list
            // itself.
            int displayWidth = itemView.getResources().getDisplayMetrics().widthPixels;
            int displayHeight = itemView.getResources().getDisplayMetrics().heightPixels;

            imgIcon = itemView.findViewById(R.id.imgIcon);
            viewSelect = itemView.findViewById(R.id.viewSelect);
            tvName = itemView.findViewById(R.id.tvName);
            llMain = itemView.findViewById(R.id.llMain);


            // A 1080 px wide screen gives a 180 px square icon, six across the screen width.
            int width = displayWidth / 6;
            imgIcon.getLayoutParams().width = width;

            imgIcon.getLayoutParams().height = width;


        }
    }

}
