/*
 * Holds one red packet record that Gson fills from JSON, with an @SerializedName key on every
 * field, and carries it between Android components as a Parcelable. The Parcel constructor reads
 * the thirteen fields in exactly the order writeToParcel writes them. That order differs from the
 * declaration order, so any field that is added or moved must change both methods in step.
 * Equality and hashing depend only on packetId.
 */
package com.ixvavex.model.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class RedEnvelopesInfo implements Parcelable {
    /**
     * Values for the type field to be compared against; nothing inside the class reads them.
     */
    public static final int TYPE_TO_ALL = 1;
    public static final int TYPE_TO_SINGER = 2;

    @SerializedName("id")
    public String packetId;

    @SerializedName("CoverId")
    public int coverId;

    @SerializedName("roomId")
    public int roomId;

    @SerializedName("coin")
    public int coin;

    @SerializedName("totalQty")
    public int totalQty;

    @SerializedName("qty")
    public int qty;

    @SerializedName("type")
    public int type;

    @SerializedName("toUid")
    public int toUid;

    @SerializedName("songId")
    public int songId;

    @SerializedName("mess")
    public String mess;

    @SerializedName("createTime")
    public String createTime;

    @SerializedName("uid")
    public int uid;
    @SerializedName("username")
    public String username;

    /**
     * Two packets are equal when their ids match, whatever their amounts or counts hold, so a
     * refreshed copy of the same packet counts as the same element in a HashSet or the same key in
     * a HashMap.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RedEnvelopesInfo that = (RedEnvelopesInfo) o;
        return packetId.equals(that.packetId);
    }

    /**
     * Hashes only packetId, so packets that equals treats as the same always share a hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(packetId);
    }

    public RedEnvelopesInfo() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.packetId);
        dest.writeString(this.createTime);
        dest.writeInt(this.type);
        dest.writeInt(this.uid);
        dest.writeInt(this.songId);
        dest.writeInt(this.roomId);
        dest.writeInt(this.toUid);
        dest.writeInt(this.qty);
        dest.writeInt(this.coin);
        dest.writeString(this.mess);
        dest.writeString(this.username);
        dest.writeInt(this.totalQty);
        dest.writeInt(this.coverId);
    }

    /**
     * Values are read by position because a Parcel stores no field names; swapping two readInt
     * lines would, for example, silently put the roomId value into uid.
     */
    protected RedEnvelopesInfo(Parcel in) {
        this.packetId = in.readString();
        this.createTime = in.readString();
        this.type = in.readInt();
        this.uid = in.readInt();
        this.songId = in.readInt();
        this.roomId = in.readInt();
        this.toUid = in.readInt();
        this.qty = in.readInt();
        this.coin = in.readInt();
        this.mess = in.readString();
        this.username = in.readString();
        this.totalQty = in.readInt();
        this.coverId = in.readInt();
    }

    public static final Creator<RedEnvelopesInfo> CREATOR = new Creator<RedEnvelopesInfo>() {
        @Override
        public RedEnvelopesInfo createFromParcel(Parcel source) {
            return new RedEnvelopesInfo(source);
        }

        @Override
        public RedEnvelopesInfo[] newArray(int size) {
            return new RedEnvelopesInfo[size];
        }
    };
}
