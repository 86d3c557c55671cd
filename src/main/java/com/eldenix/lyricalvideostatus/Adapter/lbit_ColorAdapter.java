/*
 * Backs a view-based list of color swatches. addAll replaces the content, and getView paints each
 * swatch from its model's color string and shows a mark when the model's isSelected flag is set.
 * Selection lives in the models, so the caller changes the flags and then calls addAll or
 * notifyDataSetChanged to redraw.
 */
package com.eldenix.lyricalvideostatus.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.eldenix.lyricalvideostatus.Model.ColorModel_lbit;
import com.eldenix.lyricalvideostatus.R;

import java.util.ArrayList;

public final class lbit_ColorAdapter extends BaseAdapter {
    private String TAG = this.getClass().getSimpleName();
    /**
     * The adapter owns this list. addAll copies the given items into it, so later edits to the
     * caller's list only appear after another addAll.
     */
    private ArrayList<ColorModel_lbit> data = new ArrayList<>();
    private LayoutInflater infalter;
    private Activity mContext;

    public lbit_ColorAdapter(Activity mContext) {
        super();
        this.mContext = mContext;
        infalter = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return this.data.size();
    }

    public ColorModel_lbit getItem(int i) {
        return this.data.get(i);
    }

    /**
     * The position serves as the id, so ids do not stay with an item after addAll reorders the
     * content.
     */
    public long getItemId(int i) {
        return i;
    }

    /**
     * Clears first and then copies, so the content is replaced rather than appended;
     * notifyDataSetChanged redraws every swatch.
     */
    public void addAll(ArrayList<ColorModel_lbit> list) {
        this.data.clear();
        this.data.addAll(list);
        notifyDataSetChanged();
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A view is inflated only when none is offered for recycling. The holder is stored as the
        // view's tag, so recycled views skip the findViewById lookups.
        if (view == null) {
            view = this.infalter.inflate(R.layout.item_color, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_color = view.findViewById(R.id.iv_color);
            viewHolder.iv_selected = view.findViewById(R.id.iv_selected);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        try {
            // Color.parseColor throws on a string it cannot parse. The empty catch swallows that,
            // and the swatch keeps the color and mark state it had before.
            viewHolder.iv_color.setBackgroundColor(Color.parseColor(this.data.get(position).color));
            if (this.data.get(position).isSelected) {
                viewHolder.iv_selected.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_selected.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
        return view;
    }

    public class ViewHolder {
        ImageView iv_color;
        ImageView iv_selected;

        public ViewHolder() {
        }
    }
}
