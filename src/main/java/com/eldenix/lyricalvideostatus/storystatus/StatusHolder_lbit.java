/*
 * Wraps a list of StatusList_lbit entries so the whole list can travel as one Parcelable, for
 * example as an Intent extra. writeToParcel and the private Parcel constructor, reached through
 * CREATOR, must stay in step.
 */
package com.eldenix.lyricalvideostatus.storystatus;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class StatusHolder_lbit implements Parcelable
{
    private List<StatusList_lbit> statusList = new ArrayList<>();

    public List<StatusList_lbit> getStatusList()
    {
        return statusList;
    }

    public void setStatusList(List<StatusList_lbit> statusList)
    {
        this.statusList = statusList;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The list is the only value written, so the Parcel constructor reads it first; any added
        // field needs a matching read in the same order.
        dest.writeList(this.statusList);
    }

    public StatusHolder_lbit()
    {
    }

    private StatusHolder_lbit(Parcel in)
    {
        this.statusList = new ArrayList<StatusList_lbit>();
        // readList adds into the list it is given, so a fresh ArrayList is created first, and the
        // StatusList_lbit class loader is passed so its elements can be rebuilt.
        in.readList(this.statusList, StatusList_lbit.class.getClassLoader());
    }

    public static final Parcelable.Creator<StatusHolder_lbit> CREATOR = new Parcelable.Creator<StatusHolder_lbit>()
    {
        @Override
        public StatusHolder_lbit createFromParcel(Parcel source)
        {
            return new StatusHolder_lbit(source);
        }

        @Override
        public StatusHolder_lbit[] newArray(int size)
        {
            return new StatusHolder_lbit[size];
        }
    };
}
