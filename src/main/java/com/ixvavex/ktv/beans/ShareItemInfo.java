/*
 * Parcelable share menu item holding a type code, an icon value and a label text.
 */
package com.ixvavex.ktv.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareItemInfo implements Parcelable {

    public int type;
    /**
     * The icon is an integer written with writeInt, not a string address.
     */
    public int icon;
    public String text;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Two ints and then a string; the Parcel constructor reads them back in this same order.
        dest.writeInt(this.type);
        dest.writeInt(this.icon);
        dest.writeString(this.text);
    }

    public ShareItemInfo() {
    }

    protected ShareItemInfo(Parcel in) {
        this.type = in.readInt();
        this.icon = in.readInt();
        this.text = in.readString();
    }

    public static final Creator<ShareItemInfo> CREATOR = new Creator<ShareItemInfo>() {
        @Override
        public ShareItemInfo createFromParcel(Parcel source) {
            return new ShareItemInfo(source);
        }

        @Override
        public ShareItemInfo[] newArray(int size) {
            return new ShareItemInfo[size];
        }
    };
}
