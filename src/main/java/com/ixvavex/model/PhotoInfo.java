/*
 * Describes one photo, filled either from a JSON object through toObject or from a Parcel written
 * by writeToParcel. isChosen is never set from JSON and travels only through the parcel, as a
 * single byte.
 */
package com.ixvavex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvavex.template.IJsonToObject;

import org.json.JSONObject;

public class PhotoInfo implements Parcelable, IJsonToObject {
    public int id;
    public String thumbnail;
    public String original;
    public long time;

    public boolean isChosen;

    public PhotoInfo() {
    }

    public PhotoInfo(JSONObject json) {
        toObject(json);
    }

    /**
     * id and time default to 0 when absent. When thumb is missing or empty, the original path
     * stands in, so thumbnail equals original.
     */
    @Override
    public void toObject(JSONObject json) {
        id = json.optInt("id");
        thumbnail = json.optString("thumb");
        original = json.optString("path");
        if (thumbnail == null || thumbnail.length() == 0){
            thumbnail = original;
        }
        time = json.optLong("time");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.thumbnail);
        dest.writeString(this.original);
        dest.writeLong(this.time);
        dest.writeByte(isChosen ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in the same order that writeToParcel writes; any byte other than 0 restores isChosen
     * as true.
     */
    protected PhotoInfo(Parcel in) {
        this.id = in.readInt();
        this.thumbnail = in.readString();
        this.original = in.readString();
        this.time = in.readLong();
        this.isChosen = in.readByte() != 0;
    }

    public static final Creator<PhotoInfo> CREATOR = new Creator<PhotoInfo>() {
        @Override
        public PhotoInfo createFromParcel(Parcel source) {
            return new PhotoInfo(source);
        }

        @Override
        public PhotoInfo[] newArray(int size) {
            return new PhotoInfo[size];
        }
    };
}
