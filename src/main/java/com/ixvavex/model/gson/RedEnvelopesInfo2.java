/*
 * Models an ordinary red packet from server JSON, including a nested owner object, and makes both
 * levels Parcelable. writeToParcel writes the scalar fields directly and hands the owner to its
 * own writeToParcel through writeParcelable. The Parcel constructor restores the same sequence and
 * uses the OwnerInfo class loader to rebuild the nested object. At both levels, reads must stay in
 * the same field order as writes.
 */
package com.ixvavex.model.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 普通红包 gson 信息
 */
public class RedEnvelopesInfo2 implements Parcelable {
    @SerializedName("id")
    public String packetId;

    @SerializedName("roomId")
    public int roomId;

    @SerializedName("owner")
    public OwnerInfo owner;

    @SerializedName("totalCoin")
    public int totalCoin;

    @SerializedName("qty")
    public int qty;

    @SerializedName("totalQty")
    public int totalQty;

    @SerializedName("topCoin")
    public int topCoin;

    @SerializedName("mess")
    public String mess;


    public static class OwnerInfo implements Parcelable {
        @SerializedName("userId")
        public int userId;


        @SerializedName("nickname")
        public String nickname;

        public int totalCoins;

        public OwnerInfo() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.userId);
            dest.writeString(this.nickname);
            dest.writeInt(this.totalCoins);
        }

        /**
         * Mirrors OwnerInfo.writeToParcel exactly: an int, then a string, then an int.
         */
        protected OwnerInfo(Parcel in) {
            this.userId = in.readInt();
            this.nickname = in.readString();
            this.totalCoins = in.readInt();
        }

        public static final Parcelable.Creator<OwnerInfo> CREATOR = new Parcelable.Creator<OwnerInfo>() {
            @Override
            public OwnerInfo createFromParcel(Parcel source) {
                return new OwnerInfo(source);
            }

            @Override
            public OwnerInfo[] newArray(int size) {
                return new OwnerInfo[size];
            }
        };
    }

    public RedEnvelopesInfo2() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.packetId);
        dest.writeInt(this.roomId);
        // writeParcelable records the class name ahead of the owner's fields, which lets
        // readParcelable pick OwnerInfo.CREATOR; a null owner is written as null and read back as
        // null.
        dest.writeParcelable(this.owner, flags);
        dest.writeInt(this.totalCoin);
        dest.writeInt(this.qty);
        dest.writeInt(this.totalQty);
        dest.writeInt(this.topCoin);
        dest.writeString(this.mess);
    }

    protected RedEnvelopesInfo2(Parcel in) {
        this.packetId = in.readString();
        this.roomId = in.readInt();
        // The class loader given here must be able to resolve OwnerInfo, or the recorded class
        // name cannot be turned back into an object.
        this.owner = in.readParcelable(OwnerInfo.class.getClassLoader());
        this.totalCoin = in.readInt();
        this.qty = in.readInt();
        this.totalQty = in.readInt();
        this.topCoin = in.readInt();
        this.mess = in.readString();
    }

    public static final Parcelable.Creator<RedEnvelopesInfo2> CREATOR = new Parcelable.Creator<RedEnvelopesInfo2>() {
        @Override
        public RedEnvelopesInfo2 createFromParcel(Parcel source) {
            return new RedEnvelopesInfo2(source);
        }

        @Override
        public RedEnvelopesInfo2[] newArray(int size) {
            return new RedEnvelopesInfo2[size];
        }
    };
}
