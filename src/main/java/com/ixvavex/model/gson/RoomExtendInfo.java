/*
 * Wraps extra room data from JSON, binding quality to the key quality, and passes it on as a
 * Parcelable.
 */
package com.ixvavex.model.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RoomExtendInfo implements Parcelable {
    @SerializedName("quality")
    public int quality;
    /**
     * writeToParcel does not write this field, so an instance rebuilt from a Parcel holds 0 here
     * whatever the sender had.
     */
    public long timeStamp;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.quality);
    }

    public RoomExtendInfo() {
    }

    protected RoomExtendInfo(Parcel in) {
        this.quality = in.readInt();
    }

    public static final Parcelable.Creator<RoomExtendInfo> CREATOR = new Parcelable.Creator<RoomExtendInfo>() {
        @Override
        public RoomExtendInfo createFromParcel(Parcel source) {
            return new RoomExtendInfo(source);
        }

        @Override
        public RoomExtendInfo[] newArray(int size) {
            return new RoomExtendInfo[size];
        }
    };
}
