/*
 * Holds purchase order data: an app id and an order serial mapped by Gson, plus a purchase token
 * and an integer failure type with no JSON names, parceled in a fixed order.
 */
package com.ixvavex.model.mode_v;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OrderInfo implements Parcelable{

    @SerializedName("app_id")
    private String appId;
    @SerializedName("order_sn")
    private String orderSn;
    private String purchaseToken;

    private int failType;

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

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public int getFailType() {
        return failType;
    }

    public void setFailType(int failType) {
        this.failType = failType;
    }

    public OrderInfo() {
    }

    /**
     * Three strings are written, then the int failType. The Parcel constructor must read in the
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appId);
        dest.writeString(this.orderSn);
        dest.writeString(this.purchaseToken);
        dest.writeInt(this.failType);
    }

    protected OrderInfo(Parcel in) {
        this.appId = in.readString();
        this.orderSn = in.readString();
        this.purchaseToken = in.readString();
        this.failType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel source) {
            return new OrderInfo(source);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };
}
