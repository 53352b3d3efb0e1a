/*
 * Holds a user's popularity state: current value, level, the value needed for that level, title
 * and icon. It can be filled from JSON by jsonToObject, rebuilt from a Parcel, serialized with
 * GsonTools, and shown through IRankInfo, where getLevel reports level and getTotal reports up.
 * The @SerializedName keys on the fields are the same keys that jsonToObject reads.
 */
package com.ixvavex.family.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.family.net.utils.IJsonFormat;
import com.ixvavex.utils.GsonTools;

import org.json.JSONObject;

public class PopularityInfo implements IJsonFormat, Parcelable, IRankInfo{


    @SerializedName("popularity")
    public int popularity;//int 人气值
    /**
     * The Java name level differs from the JSON key; both the annotation and the optInt call in
     * jsonToObject map popularityLevel to it.
     */
    @SerializedName("popularityLevel")
    public int level;//int 人气等级
    @SerializedName("popularityUp")
    public int up;//int 达到当前等级需要升级的人气值
    @SerializedName("popularityTitle")
    public String title;//string 人气称号
    @SerializedName("popularityPic")
    public String pic;//string 人气经历图标

    public PopularityInfo() {
    }

    @Override
    public void jsonToObject(JSONObject json) {
        popularity = json.optInt("popularity");
        level      = json.optInt("popularityLevel");
        up         = json.optInt("popularityUp");
        title      = json.optString("popularityTitle");
        pic        = json.optString("popularityPic");
    }

    @Override
    public String toJsonString() {
       return GsonTools.toJson(this);
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public String getAvatar() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getContent() {
        return null;
    }

    /**
     * Written as int, int, int, string, string; the Parcel constructor must read the same
     * sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.popularity);
        dest.writeInt(this.level);
        dest.writeInt(this.up);
        dest.writeString(this.title);
        dest.writeString(this.pic);
    }

    protected PopularityInfo(Parcel in) {
        this.popularity = in.readInt();
        this.level = in.readInt();
        this.up = in.readInt();
        this.title = in.readString();
        this.pic = in.readString();
    }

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
    public int getLevel() {
        return level;
    }

    /**
     * Returns up, not popularity: with popularity 120 and up 200, this returns 200.
     */
    @Override
    public int getTotal() {
        return up;
    }

    @Override
    public int describeContents() {
        return 0;
    }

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
