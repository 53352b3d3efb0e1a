package com.ixvavex.family.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.family.net.utils.IJsonFormat;
import com.ixvavex.utils.GsonTools;

import org.json.JSONObject;

/**
 * A user's wealth designation: wealth value, level, the value of the current level, title and
 * icon. The wealth counterpart of PopularityInfo.
 */
public class WealthInfo implements IJsonFormat, Parcelable, IRankInfo {

    @SerializedName("wealth")
    public long wealth;//财富值
    @SerializedName("wealthLevel")
    public int level;//财富等级
    @SerializedName("wealthUp")
    public long up;//达到当前等级需要的财富值
    @SerializedName("wealthTitle")
    public String title;//财富称号
    @SerializedName("wealthPic")
    public String pic;//财富等级图标

    public WealthInfo() {
    }

    @Override
    public void jsonToObject(JSONObject json) {
        wealth = json.optLong("wealth");
        level  = json.optInt("wealthLevel");
        up     = json.optLong("wealthUp");
        title  = json.optString("wealthTitle");
        pic    = json.optString("wealthPic");
    }

    @Override
    public String toJsonString() {
        return GsonTools.toJson(this);
    }

    /**
     * Only level and total carry data through IRankInfo: the id is 0 and name, avatar and content
     * are null.
     */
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

    @Override
    public int getLevel() {
        return level;
    }

    /**
     * The total is up, the value tied to the current level, as in PopularityInfo.
     */
    @Override
    public int getTotal() {
        return (int) up;
    }

    /**
     * The Parcel constructor reads wealth, level, up, title, pic in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.wealth);
        dest.writeInt(this.level);
        dest.writeLong(this.up);
        dest.writeString(this.title);
        dest.writeString(this.pic);
    }

    protected WealthInfo(Parcel in) {
        this.wealth = in.readLong();
        this.level = in.readInt();
        this.up = in.readLong();
        this.title = in.readString();
        this.pic = in.readString();
    }

    public static final Parcelable.Creator<WealthInfo> CREATOR = new Parcelable.Creator<WealthInfo>() {
        @Override
        public WealthInfo createFromParcel(Parcel source) {
            return new WealthInfo(source);
        }

        @Override
        public WealthInfo[] newArray(int size) {
            return new WealthInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "WealthInfo{" +
                "wealth=" + wealth +
                ", level=" + level +
                ", up=" + up +
                ", title='" + title + '\'' +
                ", pic='" + pic + '\'' +
                '}';
    }
}
