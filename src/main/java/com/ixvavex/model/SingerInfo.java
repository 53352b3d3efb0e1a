/*
 * Holds a singer's id, nickname, icon, name and audience and fan counts, and lets Android pass it
 * between components as a Parcelable. writeToParcel and the private Parcel constructor use the
 * same six-field order, and CREATOR is the only way to rebuild an instance from a Parcel.
 */
package com.ixvavex.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SingerInfo implements Parcelable {
    public int id;
    public String nick;
    public String icon;
    public String name;
    public int audienceNum;//观众人数
    public int fansNum;//粉丝人数

    public SingerInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.nick);
        dest.writeString(this.icon);
        dest.writeString(this.name);
        dest.writeInt(this.audienceNum);
        dest.writeInt(this.fansNum);
    }

    /**
     * Reads id, the three strings and the two counts in the order writeToParcel wrote them.
     * Changing either side alone would scramble the fields.
     */
    private SingerInfo(Parcel in) {
        this.id = in.readInt();
        this.nick = in.readString();
        this.icon = in.readString();
        this.name = in.readString();
        this.audienceNum = in.readInt();
        this.fansNum = in.readInt();
    }

    public static final Parcelable.Creator<SingerInfo> CREATOR = new Parcelable.Creator<SingerInfo>() {
        @Override
        public SingerInfo createFromParcel(Parcel source) {
            return new SingerInfo(source);
        }

        @Override
        public SingerInfo[] newArray(int size) {
            return new SingerInfo[size];
        }
    };
}
