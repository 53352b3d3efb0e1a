/*
 * Carries four text fields that Gson fills from snake_case JSON keys, and lets Android pass them
 * between components as a Parcel. The Parcel constructor and writeToParcel must keep the same
 * field order.
 */
package com.ixvavex.model.mode_v;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

    public class DiamondPurchaseEntry implements Parcelable {
        @SerializedName("show_type")
        private String showType;
        /**
         * Unlike the other three fields, this one keeps the JSON key as its Java name, so its
         * accessors are getRecharge_url and setRecharge_url.
         */
        @SerializedName("recharge_url")
        private String recharge_url;
        @SerializedName("icon")
        private String icon;
        @SerializedName("icon_btn")
        private String iconBtn;

    public DiamondPurchaseEntry() {
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getRecharge_url() {
        return recharge_url;
    }

    public void setRecharge_url(String recharge_url) {
        this.recharge_url = recharge_url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconBtn() {
        return iconBtn;
    }

    public void setIconBtn(String iconBtn) {
        this.iconBtn = iconBtn;
    }

    /**
     * Reads in the exact order writeToParcel writes: showType, recharge_url, icon, iconBtn. All
     * four are strings, so swapping two lines on one side silently swaps values.
     */
    protected DiamondPurchaseEntry(Parcel in) {
        showType = in.readString();
        recharge_url = in.readString();
        icon = in.readString();
        iconBtn = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(showType);
        dest.writeString(recharge_url);
        dest.writeString(icon);
        dest.writeString(iconBtn);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild instances, so renaming or
     * removing it breaks unparceling.
     */
    public static final Creator<DiamondPurchaseEntry> CREATOR = new Creator<DiamondPurchaseEntry>() {
        @Override
        public DiamondPurchaseEntry createFromParcel(Parcel in) {
            return new DiamondPurchaseEntry(in);
        }

        @Override
        public DiamondPurchaseEntry[] newArray(int size) {
            return new DiamondPurchaseEntry[size];
        }
    };
}
