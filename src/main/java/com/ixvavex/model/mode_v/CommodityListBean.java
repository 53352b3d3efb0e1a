/*
 * Describes a purchasable product from JSON, with its store id, quantity, price, currency unit,
 * rebate and product name, and carries it as a Parcelable. Gson binds the first five fields
 * through their serialized names, while productName has no annotation and binds under its Java
 * field name. writeToParcel and the Parcel constructor share one field order.
 */
package com.ixvavex.model.mode_v;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CommodityListBean implements Parcelable {
    /**
     * app_id : com.happytalknb.mobile.36.coin
     * qty : 36
     * price : 2.99
     * unit : USD
     * rebate : 0
     * product_name : 500 金币（36魔豆）
     */


    @SerializedName("app_id")
    private String appId;
    @SerializedName("qty")
    private int qty;
    /**
     * Held as a double, so 2.99 is stored as the nearest binary fraction; writeDouble and
     * readDouble move it through the Parcel bit for bit.
     */
    @SerializedName("price")
    private double price;
    @SerializedName("unit")
    private String unit;
    @SerializedName("rebate")
    private int rebate;
    private String productName;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getRebate() {
        return rebate;
    }

    public void setRebate(int rebate) {
        this.rebate = rebate;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public CommodityListBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appId);
        dest.writeInt(this.qty);
        // Each write has a matching read of the same type at the same position; pairing
        // writeDouble with a readInt would shift every value after it.
        dest.writeDouble(this.price);
        dest.writeString(this.unit);
        dest.writeInt(this.rebate);
        dest.writeString(this.productName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads string, int, double, string, int, string, the exact sequence written above.
     */
    protected CommodityListBean(Parcel in) {
        this.appId = in.readString();
        this.qty = in.readInt();
        this.price = in.readDouble();
        this.unit = in.readString();
        this.rebate = in.readInt();
        this.productName = in.readString();
    }

    public static final Parcelable.Creator<CommodityListBean> CREATOR = new Parcelable.Creator<CommodityListBean>() {
        @Override
        public CommodityListBean createFromParcel(Parcel source) {
            return new CommodityListBean(source);
        }

        @Override
        public CommodityListBean[] newArray(int size) {
            return new CommodityListBean[size];
        }
    };
}
