/*
 * Describes one room honor badge: a corner sign, an icon, a number, a name and a jump address.
 * Gson fills the fields from snake_case keys, and as a Parcelable the class writes and reads the
 * same five strings in one fixed order, so it can be passed between Android components.
 */
package com.ixvavex.ktv.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RoomHonorEntity implements Parcelable {

    @SerializedName("corner_sign")
    private String mCornerSign;//角标

    @SerializedName("honor_icon")
    private String mHonorIcon; //荣誉icon

    @SerializedName("honor_number")
    private String mHonorNumber; //荣誉职称

    @SerializedName("honor_name")
    private String mHonorName; //荣誉称号

    @SerializedName("honor_url")
    private String mHonorUrl; //荣誉跳转地址

    /**
     * These constants hold the same key names as the SerializedName annotations above, so other
     * code can refer to the JSON keys by name.
     */
    public static final String CORNER_SIGN = "corner_sign";
    public static final String HONOR_ICON = "honor_icon";
    public static final String HONOR_NUMBER = "honor_number";
    public static final String HONOR_NAME = "honor_name";
    public static final String HONOR_URL = "honor_url";

    public String getCornerSign() {
        return mCornerSign;
    }

    public void setCornerSign(String cornerSign) {
        mCornerSign = cornerSign;
    }

    public RoomHonorEntity() {
    }

    public String getHonorIcon() {
        return mHonorIcon;
    }

    public void setHonorIcon(String honorIcon) {
        mHonorIcon = honorIcon;
    }

    public String getHonorNumber() {
        return mHonorNumber;
    }

    public void setHonorNumber(String honorNumber) {
        mHonorNumber = honorNumber;
    }

    public String getHonorName() {
        return mHonorName;
    }

    public void setHonorName(String honorName) {
        mHonorName = honorName;
    }

    public String getHonorUrl() {
        return mHonorUrl;
    }

    public void setHonorUrl(String honorUrl) {
        mHonorUrl = honorUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order corner sign, icon, number, name, url must be the same as in the Parcel
        // constructor; since all five are strings, swapping two lines would not fail but would put
        // values into the wrong fields.
        dest.writeString(this.mCornerSign);
        dest.writeString(this.mHonorIcon);
        dest.writeString(this.mHonorNumber);
        dest.writeString(this.mHonorName);
        dest.writeString(this.mHonorUrl);
    }

    /**
     * Reads in exactly the write order; a null string written by writeString reads back as null.
     */
    protected RoomHonorEntity(Parcel in) {
        this.mCornerSign = in.readString();
        this.mHonorIcon = in.readString();
        this.mHonorNumber = in.readString();
        this.mHonorName = in.readString();
        this.mHonorUrl = in.readString();
    }

    /**
     * Android calls this creator to rebuild single instances and arrays when unparceling.
     */
    public static final Creator<RoomHonorEntity> CREATOR = new Creator<RoomHonorEntity>() {
        @Override
        public RoomHonorEntity createFromParcel(Parcel source) {
            return new RoomHonorEntity(source);
        }

        @Override
        public RoomHonorEntity[] newArray(int size) {
            return new RoomHonorEntity[size];
        }
    };
}
