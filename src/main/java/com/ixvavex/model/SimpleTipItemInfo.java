/*
 * Parcelable record for one tip item: the sender's id, nick and avatar, a content string, a gift
 * id, URL and count, and a type code. Its fields are public and mutable. The parcel stores them by
 * position, as four ints and four strings with no names.
 */
package com.ixvavex.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SimpleTipItemInfo implements Parcelable {
    public int uid;
    public String nick;
    public String avatar;
    public String content;
    public int giftId;
    public String giftUrl;
    public int count;
    public int type;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the parcel layout: an int, three strings, an int, a string, then two ints. The
     * Parcel constructor below must read in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.uid);
        dest.writeString(this.nick);
        dest.writeString(this.avatar);
        dest.writeString(this.content);
        dest.writeInt(this.giftId);
        dest.writeString(this.giftUrl);
        dest.writeInt(this.count);
        dest.writeInt(this.type);
    }

    public SimpleTipItemInfo() {
    }

    /**
     * Must mirror writeToParcel one for one. Swapping two reads of the same kind would silently
     * swap values, and swapping reads of different kinds would misread everything after them.
     */
    protected SimpleTipItemInfo(Parcel in) {
        this.uid = in.readInt();
        this.nick = in.readString();
        this.avatar = in.readString();
        this.content = in.readString();
        this.giftId = in.readInt();
        this.giftUrl = in.readString();
        this.count = in.readInt();
        this.type = in.readInt();
    }

    public static final Parcelable.Creator<SimpleTipItemInfo> CREATOR = new Parcelable.Creator<SimpleTipItemInfo>() {
        @Override
        public SimpleTipItemInfo createFromParcel(Parcel source) {
            return new SimpleTipItemInfo(source);
        }

        @Override
        public SimpleTipItemInfo[] newArray(int size) {
            return new SimpleTipItemInfo[size];
        }
    };
}
