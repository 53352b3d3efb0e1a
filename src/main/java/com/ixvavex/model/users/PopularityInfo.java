/*
 * Holds a user's popularity figures and moves them between three forms: an org.json JSONObject
 * read field by field in jsonToObject, a JSON string produced by the project's JSON helper from
 * the annotated fields, and an Android Parcel. The SerializedName keys match the keys jsonToObject
 * reads, so both JSON routes use the same names.
 */
package com.ixvavex.model.users;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.model.json.IJsonFormat;
import com.ixvavex.utils.json.JSON;

import org.json.JSONObject;

public class PopularityInfo implements IJsonFormat, Parcelable {

    @SerializedName("popularity")
    public long popularity;
    @SerializedName("popularityLevel")
    public int level;
    @SerializedName("popularityUp")
    public long up;
    @SerializedName("popularityTitle")
    public String title;
    @SerializedName("popularityPic")
    public String pic;

    @Override
    public void jsonToObject(JSONObject jsonObject) {
        // The opt getters do not throw on a missing or mistyped key; numeric fields fall back to
        // 0, so a response without popularity data yields a zeroed object.
        this.popularity = jsonObject.optLong("popularity");
        this.level = jsonObject.optInt("popularityLevel");
        this.up = jsonObject.optLong("popularityUp");
        this.title = jsonObject.optString("popularityTitle");
        this.pic = jsonObject.optString("popularityPic");
    }

    @Override
    public String toJsonString() {
        return JSON.toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order long, int, long, String, String must stay identical to the reads in the
        // Parcel constructor; swapping two writes would shift every later value.
        dest.writeLong(this.popularity);
        dest.writeInt(this.level);
        dest.writeLong(this.up);
        dest.writeString(this.title);
        dest.writeString(this.pic);
    }

    public PopularityInfo() {
    }

    public PopularityInfo(JSONObject jsonObject){
        jsonToObject(jsonObject);
    }

    protected PopularityInfo(Parcel in) {
        this.popularity = in.readLong();
        this.level = in.readInt();
        this.up = in.readLong();
        this.title = in.readString();
        this.pic = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<PopularityInfo> CREATOR = new Parcelable.Creator<PopularityInfo>() {
        @Override
        public PopularityInfo createFromParcel(Parcel source) {
            return new PopularityInfo(source);
        }

        @Override
        public PopularityInfo[] newArray(int size) {
            return new PopularityInfo[size];
        }
    };

    @Override
    public String toString() {
        return "PopularityInfo{" +
                "popularity=" + popularity +
                ", level=" + level +
                ", up=" + up +
                ", title='" + title + '\'' +
                ", pic='" + pic + '\'' +
                '}';
    }
}
