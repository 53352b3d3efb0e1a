/*
 * Reward entry with a quantity and an icon, filled by Gson from the qty and icon keys and passed
 * between Android components as a Parcelable.
 */
package com.ixvavex.ktv.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RewardsBean implements Parcelable {

    /**
     * The quantity stays a string exactly as received and is never parsed into a number.
     */
    @SerializedName("qty")
    private String qty;

    @SerializedName("icon")
    private String icon;

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, qty then icon, must match the read order in the Parcel constructor.
        dest.writeString(this.qty);
        dest.writeString(this.icon);
    }

    public RewardsBean() {
    }

    protected RewardsBean(Parcel in) {
        this.qty = in.readString();
        this.icon = in.readString();
    }

    /**
     * Android calls this creator to rebuild single instances and arrays when unparceling.
     */
    public static final Creator<RewardsBean> CREATOR = new Creator<RewardsBean>() {
        @Override
        public RewardsBean createFromParcel(Parcel source) {
            return new RewardsBean(source);
        }

        @Override
        public RewardsBean[] newArray(int size) {
            return new RewardsBean[size];
        }
    };

}
