/*
 * Holds one red-envelope record (user id, nickname, coin count, time and a top flag kept as a raw
 * string) and carries it between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor read and write the same five fields in the same order, so a change to one must be
 * mirrored in the other.
 */
package com.ixvavex.model.gson;

import android.os.Parcel;
import android.os.Parcelable;

public class RedEnvelopesRecordInfo implements Parcelable {
    public int uid;
    public String nickname;
    public int coins;
    public int time;

    /**
     * Kept as the raw string rather than a boolean; isTop() interprets it.
     */
    private String isTop;

    /**
     * Only the exact string "0" or a missing value means not top; any other value, such as "1",
     * reads as top.
     */
    public boolean isTop() {
        return isTop != null && !isTop.equals("0");
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public RedEnvelopesRecordInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order uid, nickname, coins, time, isTop must match the reads in the Parcel constructor.
        dest.writeInt(this.uid);
        dest.writeString(this.nickname);
        dest.writeInt(this.coins);
        dest.writeInt(this.time);
        dest.writeString(this.isTop);
    }

    protected RedEnvelopesRecordInfo(Parcel in) {
        this.uid = in.readInt();
        this.nickname = in.readString();
        this.coins = in.readInt();
        this.time = in.readInt();
        this.isTop = in.readString();
    }

    public static final Parcelable.Creator<RedEnvelopesRecordInfo> CREATOR = new Parcelable.Creator<RedEnvelopesRecordInfo>() {
        @Override
        public RedEnvelopesRecordInfo createFromParcel(Parcel source) {
            return new RedEnvelopesRecordInfo(source);
        }

        @Override
        public RedEnvelopesRecordInfo[] newArray(int size) {
            return new RedEnvelopesRecordInfo[size];
        }
    };
}
