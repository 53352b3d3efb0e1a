/*
 * Holds a noble level, an expiry time as a long, and an integer hidden flag from JSON, and parcels
 * them as int, long, int. Only level has a setter; the other two come from Gson or a Parcel.
 */
package com.ixvavex.model.mode_v;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NobleInfoEntry implements Parcelable {

    /**
     * Returns this so calls can be chained.
     */
    public NobleInfoEntry setLevel(int level) {
        this.level = level;
        return this;
    }

    public int getLevel() {
        return level;
    }

    @SerializedName("level")
    private int level;
    @SerializedName("expire_time")
    private long expireTime;
    @SerializedName("is_hidden")
    private int isHidden;

    public long getExpireTime() {
        return expireTime;
    }

    /**
     * True only for 1. Together with isShowed, a value other than 0 or 1 makes both methods return
     * false.
     */
    public boolean isHidden() {
        return isHidden == 1;
    }

    public boolean isShowed(){
        return isHidden == 0;
    }
    public NobleInfoEntry() {
    }

    /**
     * Reads int, long, int in the order writeToParcel writes them. Reading the long with readInt
     * would misalign isHidden.
     */
    protected NobleInfoEntry(Parcel in) {
        level = in.readInt();
        expireTime = in.readLong();
        isHidden = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(level);
        dest.writeLong(expireTime);
        dest.writeInt(isHidden);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NobleInfoEntry> CREATOR = new Creator<NobleInfoEntry>() {
        @Override
        public NobleInfoEntry createFromParcel(Parcel in) {
            return new NobleInfoEntry(in);
        }

        @Override
        public NobleInfoEntry[] newArray(int size) {
            return new NobleInfoEntry[size];
        }
    };
}
