/*
 * A banner entry with image, link, name and duration. It can be built from JSON, filled by Gson
 * through the SerializedName mappings, or passed between Android components as a Parcelable.
 */
package com.ixvavex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class BannerInfo implements Parcelable {
    @SerializedName("pic")
    public String img;
    @SerializedName("url")
    public String url;
    @SerializedName("name")
    public String title;
    /**
     * Has no SerializedName, so Gson maps it by the field name "duration".
     */
    public String duration;

    /**
     * Reads the same keys that Gson uses; optString turns any missing key into an empty string.
     */
    public BannerInfo(JSONObject json) {
        img = json.optString("pic");
        url = json.optString("url");
        title = json.optString("name");
        duration = json.optString("duration");
    }

    public BannerInfo() {

    }

    public BannerInfo(String img, String url, String name, String duration) {
        this.img = img;
        this.url = url;
        this.title = name;
        this.duration = duration;
    }

    /**
     * Must read the four strings in the same order that writeToParcel writes them: img, url,
     * title, duration.
     */
    protected BannerInfo(Parcel in) {
        img = in.readString();
        url = in.readString();
        title = in.readString();
        duration = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(img);
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BannerInfo> CREATOR = new Creator<BannerInfo>() {
        @Override
        public BannerInfo createFromParcel(Parcel in) {
            return new BannerInfo(in);
        }

        @Override
        public BannerInfo[] newArray(int size) {
            return new BannerInfo[size];
        }
    };
}
