/*
 * A medal record that can be built from a JSON object or restored from an Android Parcel, with
 * fields that callers read directly. writeToParcel and the Parcel constructor move the same eight
 * fields in the same order, and CREATOR links them for the Parcelable system. getEndTime turns the
 * stored end time into a dotted date string.
 */
package com.ixvavex.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class MedalInfo implements Parcelable {

    public int id;
    public String url;
    public String name;

    public String desc;

    public String tag;

    public long endTime;

    public long firstTime;

    public boolean overdue;

    /**
     * The opt* calls never throw on missing keys: they give 0, "", 0L or false.
     */
    public MedalInfo(JSONObject object) {
        this.id = object.optInt("id");
        this.url = object.optString("url");
        this.name = object.optString("name");
        this.desc = object.optString("desc");
        this.tag = object.optString("tag");
        this.endTime = object.optLong("endTime");
        this.firstTime = object.optLong("firstTime");
        this.overdue = object.optBoolean("overdue");
    }

    public MedalInfo() {

    }

    /**
     * endTime is taken as seconds and multiplied by 1000 for Date. In a UTC zone, endTime 0 gives
     * "1970.01.01"; the default time zone is used.
     */
    public String getEndTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        return format.format(new Date(endTime * 1000));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is id, url, name, endTime, firstTime, desc, tag, overdue, and it must match
     * the Parcel constructor exactly. Any reordering shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.url);
        dest.writeString(this.name);
        dest.writeLong(this.endTime);
        dest.writeLong(this.firstTime);
        dest.writeString(this.desc);
        dest.writeString(this.tag);
        // The boolean is written as one byte, and the reader treats any nonzero byte as true.
        dest.writeByte(this.overdue ? (byte) 1 : (byte) 0);
    }

    protected MedalInfo(Parcel in) {
        this.id = in.readInt();
        this.url = in.readString();
        this.name = in.readString();
        this.endTime = in.readLong();
        this.firstTime = in.readLong();
        this.desc = in.readString();
        this.tag = in.readString();
        this.overdue = in.readByte() != 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<MedalInfo> CREATOR = new Creator<MedalInfo>() {
        @Override
        public MedalInfo createFromParcel(Parcel source) {
            return new MedalInfo(source);
        }

        @Override
        public MedalInfo[] newArray(int size) {
            return new MedalInfo[size];
        }
    };
}
