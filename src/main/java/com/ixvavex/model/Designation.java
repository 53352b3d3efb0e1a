/*
 * Holds a user's wealth and popularity records, filled from a JSON object or restored from a
 * Parcel, and exposes their levels with 0 standing in for a missing record. equalsWealthPopular
 * decides which of the two records ranks higher. Each record is written to and read from a Parcel
 * in a fixed order, so the constructor and writeToParcel must stay in step.
 */
package com.ixvavex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.model.json.IJsonFormat;
import com.ixvavex.model.users.PopularityInfo;
import com.ixvavex.model.users.WealthInfo;

import org.json.JSONObject;

public class Designation implements IJsonFormat, Parcelable {
    @SerializedName("wealth")
    private WealthInfo wealthInfo;
    @SerializedName("popularity")
    private PopularityInfo popularity;

    public Designation(JSONObject json){
        jsonToObject(json);
    }

    /**
     * Reads must follow the order used in writeToParcel, wealth first and then popularity, or the
     * two records land in the wrong fields.
     */
    protected Designation(Parcel in) {
        wealthInfo = in.readParcelable(WealthInfo.class.getClassLoader());
        popularity = in.readParcelable(PopularityInfo.class.getClassLoader());
    }

    public static final Creator<Designation> CREATOR = new Creator<Designation>() {
        @Override
        public Designation createFromParcel(Parcel in) {
            return new Designation(in);
        }

        @Override
        public Designation[] newArray(int size) {
            return new Designation[size];
        }
    };

    public WealthInfo getWealthInfo() {
        return wealthInfo;
    }

    public void setWealthInfo(WealthInfo wealthInfo) {
        this.wealthInfo = wealthInfo;
    }

    public PopularityInfo getPopularity() {
        return popularity;
    }

    /**
     * 获取明星等级
     */
    public int getPopularityLevel() {
        return popularity != null ? popularity.level : 0;
    }

    public void setPopularity(PopularityInfo popularity) {
        this.popularity = popularity;
    }

    public int getWealthLevel(){
        return wealthInfo != null ? wealthInfo.level : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(wealthInfo, flags);
        dest.writeParcelable(popularity, flags);
    }

    @Override
    public String toJsonString() {
        return null;
    }

    @Override
    public void jsonToObject(JSONObject json) {
        // A null or empty object leaves both fields as they were, which is null on first
        // construction.
        if (json == null || json.length() == 0)
            return;

        // Only keys that are present replace a field, so calling again with partial JSON keeps the
        // other record.
        if (json.has("wealth")){
            wealthInfo = new WealthInfo(json.optJSONObject("wealth"));
        }
        if (json.has("popularity")){
            popularity = new PopularityInfo(json.optJSONObject("popularity"));
        }
    }

    /**
     * Returns true when wealth ranks at or above popularity. A higher level wins outright, and on
     * equal levels the raw amounts decide, with ties going to wealth. For example, levels 3 and 3
     * with wealth 500 and popularity 500 give true. With only wealth present the result is true,
     * with only popularity it is false, and with neither it is true.
     */
    public boolean equalsWealthPopular(){
        if (wealthInfo != null && popularity != null) {
            if (wealthInfo.level > popularity.level)
                return true;

            if (popularity.level > wealthInfo.level)
                return false;

            return wealthInfo.wealth >= popularity.popularity;
        }
        else if (wealthInfo != null) {
            return true;
        }
        return popularity == null;
    }
}
