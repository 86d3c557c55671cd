/*
 * Shows a list of overlay choices, each with a Glide-loaded thumbnail and a name, and applies the
 * tapped one to a Unity scene. Binding sets a click listener per row. Position 0 sends "None" to
 * the Unity object "TalkToUnity" through its "ShowOverlay" method. Any other position loads the
 * full overlay image as a bitmap, writes it as a PNG to Overlay.png in the ".Temp" directory from
 * lbit_Methods, and sends that file path instead. A progress dialog from lbit_Methods is shown
 * before that load and closed on success, on an IOException, or when the load fails.
 */
package com.eldenix.lyricalvideostatus.Adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.unity3d.player.UnityPlayer;
import com.eldenix.lyricalvideostatus.CommonClass.lbit_Methods;
import com.eldenix.lyricalvideostatus.Model.OverlayDetails_lbit;
import com.eldenix.lyricalvideostatus.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class lbit_OverlayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The only view type: getItemViewType returns it for every position, so the null branch in
     * onCreateViewHolder is not reached.
     */
    private int ITEM_DATA = 0;

    private ArrayList<OverlayDetails_lbit> list;

    public Activity activity;


    public lbit_OverlayAdapter(Activity activity, ArrayList<OverlayDetails_lbit> list) {

        this.activity = activity;

        this.list = list;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ITEM_DATA) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_overlay, parent, false));
        }

        return null;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (getItemViewType(position) == ITEM_DATA) {

            ItemHolder itemHolder = (ItemHolder) holder;

            final OverlayDetails_lbit overlayDetails_lbit = list.get(position);

            // The bundled default icon is loaded as the thumbnail request, so it shows while the
            // remote thumb is still loading.
            Glide.with(activity).load(overlayDetails_lbit.getThumb()).thumbnail(Glide.with(activity).load(R.drawable.ic_default_icon)).into(itemHolder.imgIcon);

            // Names arrive with "%20" in place of spaces, so "Love%20Song" is shown as "Love
            // Song".
            itemHolder.tvName.setText(overlayDetails_lbit.getName().replaceAll("%20", " "));

            itemHolder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The first item clears the overlay
                    if (position == 0) {

                        UnityPlayer.UnitySendMessage("TalkToUnity", "ShowOverlay", "None");

                    } else {

                        // The dialog stays open until onResourceReady or onLoadFailed closes it.
                        lbit_Methods.progressDialogShow(activity);

                        // Loads the full overlay (getImage, not the thumb) as a bitmap so it can
                        // be re-encoded to a file that Unity is given by path.
                        Glide.with(activity).asBitmap().load(overlayDetails_lbit.getImage()).into(new CustomTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(final Bitmap bitmap, Transition<? super Bitmap> transition) {

                                // The file name is fixed, so each new selection overwrites the
                                // previously written overlay file.
                                String overlayPath = lbit_Methods.getDirectory(".Temp") + "Overlay.png";

                                try {

                                    FileOutputStream fos = new FileOutputStream(overlayPath);

                                    // PNG keeps any transparency in the overlay; the quality value
                                    // is ignored for this lossless format.
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

                                    // Unity gets the path only after compress has written the
                                    // bitmap into the file.
                                    UnityPlayer.UnitySendMessage("TalkToUnity", "ShowOverlay", overlayPath);

                                    lbit_Methods.progressDialogClose();

                                    fos.close();

                                } catch (IOException e) {

                                    e.printStackTrace();

                                    lbit_Methods.progressDialogClose();

                                } catch (Throwable e) {

                                    e.printStackTrace();

                                }
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {

                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                // Closes the dialog when the image cannot be loaded, so the screen
                                // is not left behind a spinner.
                                lbit_Methods.progressDialogClose();
                            }
                        });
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

        public ImageView imgIcon;

        public TextView tvName;

        public LinearLayout llMain;

        public ItemHolder(View itemView) {
            super(itemView);

            imgIcon = itemView.findViewById(R.id.imgIcon);

            llMain = itemView.findViewById(R.id.llMain);

            tvName = itemView.findViewById(R.id.tvName);

            // Icons are square at one sixth of the screen width in pixels. For example, 1080 px
            // gives 1080 / 6 = 180 px for both sides; the integer division happens before
            // Math.ceil.
            int width = (itemView.getResources().getDisplayMetrics().widthPixels);

            int height = (itemView.getResources().getDisplayMetrics().heightPixels);

            int dpWidth;

            dpWidth = (int) Math.ceil(width / 6);

            imgIcon.getLayoutParams().width = dpWidth;
            imgIcon.getLayoutParams().height = dpWidth;

        }
    }
}
