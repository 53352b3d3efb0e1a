/*
 * Holds an app id and an order serial that Gson maps from app_id and order_sn, and parcels the two
 * strings. The write order and the read order must stay the same.
 */
package com.ixvavex.model.mode_v;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GoogleOrderBean implements Parcelable {

    @SerializedName("app_id")
    private String appId;
    @SerializedName("order_sn")
    private String orderSn;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appId);
        dest.writeString(this.orderSn);
    }

    public GoogleOrderBean() {
    }

    /**
     * The reads mirror writeToParcel, appId then orderSn. Both are strings, so swapping them would
     * not raise an error.
     */
    protected GoogleOrderBean(Parcel in) {
        this.appId = in.readString();
        this.orderSn = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GoogleOrderBean> CREATOR = new Creator<GoogleOrderBean>() {
        @Override
        public GoogleOrderBean createFromParcel(Parcel source) {
            return new GoogleOrderBean(source);
        }

        @Override
        public GoogleOrderBean[] newArray(int size) {
            return new GoogleOrderBean[size];
        }
    };
}
