/*
 * Backs a view-based grid of font samples. addAll replaces the content, and getView draws the text
 * "Aa" in each model's font asset and shows a mark for models whose isSelected flag is set.
 * Selection is held in the models, so redrawing after a change needs addAll or
 * notifyDataSetChanged.
 */
package com.eldenix.lyricalvideostatus.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldenix.lyricalvideostatus.Model.FontModel_lbit;
import com.eldenix.lyricalvideostatus.R;

import java.util.ArrayList;

public final class lbit_FontAdapter extends BaseAdapter {
    private ArrayList<FontModel_lbit> data = new ArrayList<>();
    private LayoutInflater infalter;
    private Activity mContext;

    public lbit_FontAdapter(Activity mContext) {
        super();
        this.mContext = mContext;
        infalter = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return this.data.size();
    }

    public FontModel_lbit getItem(int i) {
        return this.data.get(i);
    }

    /**
     * The position is used as the id.
     */
    public long getItemId(int i) {
        return i;
    }

    /**
     * clear runs before the copy, so a null list leaves the adapter empty after the exception is
     * caught. notifyDataSetChanged runs in either case.
     */
    public void addAll(ArrayList<FontModel_lbit> list) {
        try {
            this.data.clear();
            this.data.addAll(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A row is inflated only when no recycled view is given. The holder is stored as the tag
        // so it can be reused.
        if (view == null) {
            view = this.infalter.inflate(R.layout.item_font, null);
            viewHolder = new ViewHolder();
            viewHolder.txt_font_style = view.findViewById(R.id.txt_font_style);
            viewHolder.iv_selected = view.findViewById(R.id.iv_selected);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        try {
            viewHolder.txt_font_style.setText("Aa");
            // A Typeface is created from the asset path on every bind. If the asset is missing or
            // unreadable, the call throws, the stack trace is printed and the selection mark is
            // not updated for that row.
            viewHolder.txt_font_style.setTypeface(Typeface.createFromAsset(this.mContext.getAssets(), this.data.get(position).font));
            if (this.data.get(position).isSelected) {
                viewHolder.iv_selected.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_selected.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public class ViewHolder {
        ImageView iv_selected;
        TextView txt_font_style;

        public ViewHolder() {
        }
    }
}
