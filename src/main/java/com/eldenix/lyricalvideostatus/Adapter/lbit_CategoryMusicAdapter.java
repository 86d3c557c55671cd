/*
 * Shows category rows like the plain category list but also tracks one selected row, which gets
 * the cat_border background. selectedPosition starts at 0, so the first row is highlighted before
 * any tap. A tap on another row moves the selection, redraws all rows and then calls the
 * ItemClickListener; a tap on the row that is already selected does nothing. The list is held by
 * reference from the caller.
 */
package com.eldenix.lyricalvideostatus.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eldenix.lyricalvideostatus.CommonClass.ItemClickListener;
import com.eldenix.lyricalvideostatus.Model.CategoryDetails_lbit;
import com.eldenix.lyricalvideostatus.R;

import java.util.ArrayList;

public class lbit_CategoryMusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private ArrayList<CategoryDetails_lbit> list;
    public ItemClickListener itemClickListener;

    private int ITEM_DATA = 0;

    /**
     * Index of the highlighted row, compared with the bound position on each bind, so any change
     * to it needs a refresh to show.
     */
    int selectedPosition = 0;
    public lbit_CategoryMusicAdapter(Activity mActivity, ArrayList<CategoryDetails_lbit> itemList, ItemClickListener mItemClickListener) {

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

            // Each bind sets the background in both cases because a recycled row may still carry
            // the border from the item it showed before; resource 0 clears the background.
            if(selectedPosition == position){
                itemHolder.rlSelect.setBackgroundResource(R.drawable.cat_border);
            }else{
                itemHolder.rlSelect.setBackgroundResource(0);
            }

            final CategoryDetails_lbit objectList = list.get(position);

            Glide.with(activity).load(objectList.getIcon()).thumbnail(Glide.with(activity).load(R.drawable.ic_default_category)).into(itemHolder.imgIcon);
            itemHolder.tvName.setText(objectList.getName().replaceAll("%20", " "));

            itemHolder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Example: with row 0 selected, tapping row 3 sets selectedPosition to 3 and
                    // redraws every row, so row 0 loses the border and row 3 gains it. The
                    // listener is then called with 3. A second tap on row 3 is ignored.
                    if (position != selectedPosition) {

                        selectedPosition = position;

                        // The refresh is requested before the listener runs, so the listener
                        // already sees the updated selectedPosition.
                        notifyDataSetChanged();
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

    public class ItemHolder extends RecyclerView.ViewHolder {

        public TextView tvName;
        public ImageView imgIcon;
        public LinearLayout llMain;
        public RelativeLayout rlSelect;

        public ItemHolder(View v) {
            super(v);

            imgIcon = itemView.findViewById(R.id.imgIcon);
            tvName = itemView.findViewById(R.id.tvName);
            llMain = itemView.findViewById(R.id.llMain);
            rlSelect = itemView.findViewById(R.id.rlSelect);
        }
    }

}
