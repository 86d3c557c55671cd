/*
 * Binds each status file path to a round thumbnail and opens the viewer when an item is tapped.
 * Its list is the activity's own object, so getItemCount follows that list's current size. A tap
 * packs the tapped entry and every later one into a StatusHolder_lbit and starts
 * WhatsAppStatusActivity_lbit.
 */
package com.eldenix.lyricalvideostatus.storystatus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eldenix.lyricalvideostatus.R;
import com.eldenix.lyricalvideostatus.storystatus.Activity.WhatsAppStatusActivity_lbit;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WhatsAppStatusAdapter_lbit extends RecyclerView.Adapter<WhatsAppStatusAdapter_lbit.MyViewHolder>
{
    public ArrayList<String> whatsappStatusList;
    public Context context;

    public WhatsAppStatusAdapter_lbit(Context context, ArrayList<String> whatsappStatusList)
    {
        this.whatsappStatusList = whatsappStatusList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.whatsapp_status_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position)
    {
        // Each bind replaces the listener, so a tap uses the position from the latest bind.
        holder.constraintLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showActivity(position);
            }
        });
    }

    public void showActivity(int position)
    {
        ArrayList<StatusList_lbit> mholder = new ArrayList<>();
        mholder.clear();
        // Starts at the tapped index, so the viewer receives that file first; tapping index 2 of 5
        // paths sends paths 2, 3 and 4.
        for (int i = position; i < whatsappStatusList.size(); i++)
        {
            // The first argument is true when the path contains "mp4" anywhere, not only at the
            // end.
            StatusList_lbit mStatus = new StatusList_lbit(
                    whatsappStatusList.get(i).contains("mp4"),
                    whatsappStatusList.get(i),
                    "",
                    "","");
            mholder.add(mStatus);
        }
        StatusHolder_lbit parcelable = new StatusHolder_lbit();
        parcelable.setStatusList(mholder);

        Intent intent = new Intent(context, WhatsAppStatusActivity_lbit.class);
        // The viewer must read the extra under the same key, "parceble".
        intent.putExtra("parceble", parcelable);
        context.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position, List<Object> payloads)
    {
        // The default implementation forwards to the two-argument onBindViewHolder, so the click
        // listener is also set here before the thumbnail loads.
        super.onBindViewHolder(holder, position, payloads);
        try
        {
            Glide.with(context).load(Uri.fromFile(new File(whatsappStatusList.get(position))))
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.whatsAppProfilePic);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount()
    {
        return whatsappStatusList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder
    {
        CircleImageView whatsAppProfilePic;
        ConstraintLayout constraintLayout;

        MyViewHolder(View itemView)
        {
            super(itemView);
            whatsAppProfilePic = itemView.findViewById(R.id.whatsAppProfilePic);
            constraintLayout = itemView.findViewById(R.id.relativeLayout);
        }
    }

}
