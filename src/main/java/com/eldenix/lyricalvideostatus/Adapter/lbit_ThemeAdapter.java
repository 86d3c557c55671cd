/*
 * Lists themes with an icon and a name and marks the selected one with a highlight view. The
 * selected index is a static field, so it is shared by every instance of this adapter and outlives
 * any one of them. It starts at 0, so the first theme is marked until another is tapped. A tap
 * stores the new index, reports it to the ItemClickListener, and then rebinds all rows so the old
 * highlight hides and the new one shows.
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
import com.eldenix.lyricalvideostatus.Model.ThemeDetails_lbit;
import com.eldenix.lyricalvideostatus.R;

import java.util.ArrayList;

public class lbit_ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int ITEM_DATA = 0;

    private ArrayList<ThemeDetails_lbit> list;

    private Activity activity;

    public ItemClickListener itemClickListener;

    /**
     * Public and static, so other classes can read or reset the selection without holding the
     * adapter.
     */
    public static int selectedPos;

    public lbit_ThemeAdapter(Activity activity, ArrayList<ThemeDetails_lbit> list, ItemClickListener listener) {

        this.activity = activity;
        this.list = list;

        itemClickListener = listener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ITEM_DATA) {

            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme, parent, false));

        }

        return null;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (getItemViewType(position) == ITEM_DATA) {

            ItemHolder itemHolder = (ItemHolder) holder;

            // Visibility is set in both branches because a recycled holder keeps whatever state
            // the previous row left on it.
            if (selectedPos == position) {

                itemHolder.viewSelect.setVisibility(View.VISIBLE);

            } else {

                itemHolder.viewSelect.setVisibility(View.GONE);

            }

            final ThemeDetails_lbit themeDetails = list.get(position);

            Glide.with(activity).load(themeDetails.getIcon()).thumbnail(Glide.with(activity).load(R.drawable.ic_default_icon)).into(itemHolder.imgIcon);

            // Names arrive with "%20" in place of spaces, which are restored for display.
            itemHolder.tvName.setText(themeDetails.getName().replaceAll("%20", " "));

            itemHolder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The index is stored before the callback, so the listener already sees the
                    // new selectedPos.
                    selectedPos = position;

                    itemClickListener.onItemClick(v, position);

                    // Rebinding every row is what moves the highlight from the previous selection
                    // to this one.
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

        public ImageView imgIcon;

        public TextView tvName;

        public View viewSelect;

        public LinearLayout llMain;

        public ItemHolder(View itemView) {
            super(itemView);

            imgIcon = itemView.findViewById(R.id.imgIcon);

            viewSelect = itemView.findViewById(R.id.viewSelect);

            llMain = itemView.findViewById(R.id.llMain);

            tvName = itemView.findViewById(R.id.tvName);

            int width = (itemView.getResources().getDisplayMetrics().widthPixels);

            int height = (itemView.getResources().getDisplayMetrics().heightPixels);

            int dpWidth;

            // Icons are square at one sixth of the screen width. For example, 1080 px gives 180 px
            // per side.
            dpWidth = (int) Math.ceil(width / 6);

            imgIcon.getLayoutParams().width = dpWidth;
            imgIcon.getLayoutParams().height = dpWidth;

        }
    }
}
