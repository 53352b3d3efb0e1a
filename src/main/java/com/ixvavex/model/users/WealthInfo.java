/*
 * Holds a user's wealth figures with the same three-way conversion as PopularityInfo:
 * field-by-field reading from a JSONObject, a JSON string from the annotated fields via the
 * project helper, and an Android Parcel round trip. The annotated names equal the keys
 * jsonToObject reads, keeping the two JSON routes consistent.
 */
package com.ixvavex.model.users;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.model.json.IJsonFormat;
import com.ixvavex.utils.json.JSON;

import org.json.JSONObject;

public class WealthInfo implements IJsonFormat, Parcelable {

    @SerializedName("wealth")
    public long wealth;
    @SerializedName("wealthLevel")
    public int level;
    @SerializedName("wealthUp")
    public long up;
    @SerializedName("wealthTitle")
    public String title;
    @SerializedName("wealthPic")
    public String pic;


    @Override
    public void jsonToObject(JSONObject jsonObject) {
        // Missing or wrongly typed keys do not throw; numeric fields become 0, so partial server
        // data still produces an object.
        this.wealth = jsonObject.optLong("wealth");
        this.level = jsonObject.optInt("wealthLevel");
        this.up = jsonObject.optLong("wealthUp");
        this.title = jsonObject.optString("wealthTitle");
        this.pic = jsonObject.optString("wealthPic");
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
        // A Parcel carries no field tags, so this sequence must mirror the reads in the Parcel
        // constructor exactly; a new field has to be added at the same position in both places.
        dest.writeLong(this.wealth);
        dest.writeInt(this.level);
        dest.writeLong(this.up);
        dest.writeString(this.title);
        dest.writeString(this.pic);
    }

    public WealthInfo() {
    }

    public WealthInfo(JSONObject jsonObject){
        jsonToObject(jsonObject);
    }

    protected WealthInfo(Parcel in) {
        this.wealth = in.readLong();
        this.level = in.readInt();
        this.up = in.readLong();
        this.title = in.readString();
        this.pic = in.readString();
    }

    /**
     * Required static field that Android uses to recreate WealthInfo objects and arrays when
     * unparceling.
     */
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
