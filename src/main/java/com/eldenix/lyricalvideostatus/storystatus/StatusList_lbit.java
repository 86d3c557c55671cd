/*
 * Parcelable value carrying one status entry: a video flag, then URL, name, date and size strings.
 * writeToParcel and the private Parcel constructor must use the same order (the flag as a byte,
 * then the four strings), or rebuilt entries get their fields shifted. CREATOR is the hook Android
 * uses to rebuild entries from a Parcel.
 */
package com.eldenix.lyricalvideostatus.storystatus;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One status file handed to the status viewer inside a StatusHolder_lbit.
 */
public class StatusList_lbit implements Parcelable {
    public boolean isVideoStatus;
    private String url;
    private String name;
    private String date;
    private String size;

    public StatusList_lbit(boolean isVideoStatus, String url, String name, String date, String size) {
        this.isVideoStatus = isVideoStatus;
        this.url = url;
        this.name = name;
        this.date = date;
        this.size = size;
    }

    private StatusList_lbit(Parcel in) {
        // Java evaluates arguments left to right, so the reads happen in the order written.
        this(in.readByte() != 0, in.readString(), in.readString(), in.readString(), in.readString());
    }

    public String getURL() {
        return url;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isVideoStatus ? 1 : 0));
        dest.writeString(url);
        dest.writeString(name);
        dest.writeString(date);
        dest.writeString(size);
    }

    public static final Parcelable.Creator<StatusList_lbit> CREATOR = new Parcelable.Creator<StatusList_lbit>() {
        @Override
        public StatusList_lbit createFromParcel(Parcel source) {
            return new StatusList_lbit(source);
        }

        @Override
        public StatusList_lbit[] newArray(int size) {
            return new StatusList_lbit[size];
        }
    };
}
