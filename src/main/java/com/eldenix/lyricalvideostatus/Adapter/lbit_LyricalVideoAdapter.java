/*
 * Lists lyrical videos in tiles half the screen wide, with a native ad placed at every seventh
 * position. getItemCount, getItemViewType, the index mapping in onBindViewHolder and the click
 * handler all rely on the same 7-slot pattern, so they must change together. Rows whose URL
 * matches a web-address pattern get a decoded title. At random intervals held in randNum, they
 * also get a "New", "Hot" or "Trending" badge. Taps report the video's index in the list, not the
 * adapter position, to the ItemClickListener.
 */
package com.eldenix.lyricalvideostatus.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.NativeAdLayout;
import com.eldenix.lyricalvideostatus.Activity.lbit_SplashActivity;
import com.eldenix.lyricalvideostatus.Activity.loadintertialads;
import com.eldenix.lyricalvideostatus.CommonClass.ItemClickListener;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_Methods;
import com.eldenix.lyricalvideostatus.Model.VideoDetails_lbit;
import com.eldenix.lyricalvideostatus.R;

import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class lbit_LyricalVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<VideoDetails_lbit> list;
    public ItemClickListener itemClickListener;
    private int ITEM_DATA = 0;
    private int ITEM_AD = 1;
    public Activity activity;
    private LinearLayout adView;
    /**
     * Spacing between tag badges, from 3 to 6. getTag sets it first in the constructor, then again
     * after each badge is shown.
     */
    private int randNum = 0;

    public lbit_LyricalVideoAdapter(Activity activity, ArrayList<VideoDetails_lbit> list, ItemClickListener itemClickListener) {
        this.activity = activity;
        this.list = list;
        this.itemClickListener = itemClickListener;

        // Sets randNum before any bind, because the modulo by randNum in onBindViewHolder would
        // throw ArithmeticException while it is 0.
        getTag();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_DATA) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lyrical_video, parent, false));
        } else if (viewType == ITEM_AD) {
            return new AdHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_native_ad, parent, false));
        } else
            return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final int vtype = getItemViewType(position);
        if (vtype == ITEM_DATA) {
            final ItemHolder itemHolder = (ItemHolder) holder;
            // Each ad before this position takes no video: position 7 shows video 6.
            VideoDetails_lbit videoDetails = list.get(position - position / 7);

            // Web-style URLs get "%20" turned back into spaces in the title. Either kind is handed
            // to Glide directly as the image source.
            Pattern p = Pattern.compile("^((https?|ftp)://|(www|ftp)\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?$");
            Matcher m = p.matcher(videoDetails.getVideoUrl());
            if (m.find()) {
                Glide.with(activity)
                        .load(videoDetails.getVideoUrl())
                        .apply(new RequestOptions().centerCrop().error(R.drawable.share_logo))
                        .thumbnail(Glide.with(activity).load(R.drawable.ic_image_loader))
                        .into(itemHolder.imgThumbnail);

                // %20 is the URL encoding of a space. Only that sequence is decoded here; other
                // escapes stay as they are.
                itemHolder.tvTitle.setText(videoDetails.getName().replaceAll("%20", " "));


                // A badge appears when the position falls on the last slot of the current
                // interval; for example, randNum 4 matches positions 3, 7 and 11. Because getTag
                // then picks a new interval, which rows get badges depends on bind order and
                // changes as rows are rebound while scrolling.
                if (position % randNum == (randNum - 1)) {
                    itemHolder.llTag.setVisibility(View.VISIBLE);
                    itemHolder.tvTag.setText(getTagName());
                    lbit_Methods.bounceContinue(itemHolder.tvTag);

                    getTag();
                } else {
                    itemHolder.llTag.setVisibility(View.GONE);
                }
            } else {
                // Sources that don't match get the same image load but keep their title unchanged,
                // and no badge logic runs for them.
                Glide.with(activity)
                        .load(videoDetails.getVideoUrl())
                        .apply(new RequestOptions().centerCrop().error(R.drawable.share_logo))
                        .thumbnail(Glide.with(activity).load(R.drawable.ic_image_loader))
                        .into(itemHolder.imgThumbnail);

                itemHolder.tvTitle.setText(videoDetails.getName());
            }


            // For example, a tap at layout position 8 reports video 8 - 8/7 = 7.
            itemHolder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read at click time rather than captured at bind, and handed
                    // on as the video's index in the list.
                    itemClickListener.onItemClick(v, itemHolder.getLayoutPosition() - itemHolder.getLayoutPosition() / 7);
                }
            });

        } else if (vtype == ITEM_AD) {
            // The ad was already requested when the AdHolder was created, so binding only casts
            // the holder.
            try {

                final AdHolder adHolder = (AdHolder) holder;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * For example, 13 videos give 13 + 2 = 15 positions, with ads at 6 and 13, and the last
     * position, 14, maps to video 14 - 2 = 12. A trailing group of fewer than six videos gets no
     * ad after it.
     */
    @Override
    public int getItemCount() {
        // An ad follows every six videos.
        return list.size() + list.size() / 6;
    }

    // Every seventh position shows a native ad
    @Override
    public int getItemViewType(int position) {
        // Positions 6, 13, 20 and so on are ads, which matches the position / 7 offset used to
        // find each video.
        if (position % 7 == 6) {
            return ITEM_AD;
        } else
            return ITEM_DATA;
    }

    // Picks the interval (3 to 6 items) until the next tag badge
    public void getTag() {
        // nextInt(4) yields 0 to 3; adding 3 gives the range.
        randNum = new Random().nextInt(4) + 3;
    }

    /**
     * Returns one of three labels, picked uniformly at random on each call.
     */
    public String getTagName() {
        String[] arrTag = {"New", "Hot", "Trending"};
        return arrTag[new Random().nextInt(arrTag.length)];
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        public ImageView imgThumbnail;
        public TextView tvTitle, tvTag;
        public LinearLayout llMain, llTag;

        public ItemHolder(View itemView) {
            super(itemView);

            imgThumbnail = itemView.findViewById(R.id.imgThumbnail);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvTag = itemView.findViewById(R.id.tvTag);

            llMain = itemView.findViewById(R.id.llMain);
            llTag = itemView.findViewById(R.id.llTag);

            int width = itemView.getResources().getDisplayMetrics().widthPixels;
            int height = itemView.getResources().getDisplayMetrics().heightPixels;

            // Tiles are half the screen wide and 1/2.5 of its height; for example, 1080x2000 px
            // gives 540x800.
            llMain.getLayoutParams().width = (width / 2);
            llMain.getLayoutParams().height = (int) (height / 2.5);
        }
    }

    public class AdHolder extends RecyclerView.ViewHolder {

        public TextView tvLabel;

        AdHolder(View view) {
            super(view);

            tvLabel = view.findViewById(R.id.tvLabel);

            // Requests a native ad into this holder's placeholder views, using the native_one and
            // fb_native_one values kept statically in lbit_SplashActivity. Because this runs in
            // the constructor, it happens once per created holder, not on each bind.
            loadintertialads.getInstance().refreshAd(activity, (FrameLayout) view.findViewById(R.id.fl_adplaceholderd), (NativeAdLayout) view.findViewById(R.id.native_ad_containerd), lbit_SplashActivity.native_one, lbit_SplashActivity.fb_native_one);
        }
    }
}
