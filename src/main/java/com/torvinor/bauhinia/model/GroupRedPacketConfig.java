/*
 * Holds a group's red-packet settings, which Gson parses from JSON and which can pass between
 * Android components as a Parcelable. The top-level getters read through the nested GroupConfig
 * and fall back to 0 or false when it is absent. The two list getters replace a missing array with
 * an empty one. Parceling writes and reads the nested config, both arrays and the description in
 * one fixed order.
 */
package com.torvinor.bauhinia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GroupRedPacketConfig implements Parcelable {

    /**
     * Returns 0 when the group_config object was missing from the parsed JSON.
     */
    public long getGroupId() {
        return groupConfig != null ? groupConfig.id : 0;
    }

    /**
     * Only a stored value of exactly 1 counts as granted; 0, 2 or any other number gives false.
     */
    public boolean isSend() {
        return groupConfig != null && groupConfig.sendPermission == 1;
    }

    public boolean isRemark() {
        return groupConfig != null && groupConfig.editPermission == 1;
    }

    public int getCoinLowestLimit() {
        return groupConfig != null ? groupConfig.coinLowestLimit : 0;
    }

    public int getPerCoinLowestLimit() {
        return groupConfig != null ? groupConfig.perCoinLowestLimit : 0;
    }

    /**
     * A null array becomes a new empty array on each call, so callers can loop without a null
     * check. A present array is returned as the field itself, so writes to it change this object.
     */
    public int[] getCoinLowestLimitList() {
        return coinLowestLimitList == null ? new int[0] : coinLowestLimitList;
    }

    public int[] getPerCoinLowestLimitList() {
        return perCoinLowestLimitList == null ? new int[0] : perCoinLowestLimitList;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Writes through to the nested config, which must already be set.
     */
    public void setCoinLowestLimit(int coinLowestLimit) {
        groupConfig.coinLowestLimit = coinLowestLimit;
    }

    public void setPerCoinLowestLimit(int perCoinLowestLimit) {
        groupConfig.perCoinLowestLimit = perCoinLowestLimit;
    }

    @SerializedName("group_config")
    private GroupConfig groupConfig;
    @SerializedName("coin_lowest_limit_list")
    private int[] coinLowestLimitList;
    @SerializedName("per_coin_lowest_limit_list")
    private int[] perCoinLowestLimitList;
    @SerializedName("desc")
    private String desc;

    /**
     * The Parcel constructor must read in exactly the order writeToParcel writes: id as a long,
     * then the four ints. Swapping two of the ints would silently exchange their values.
     */
    public static class GroupConfig implements Parcelable {

        @SerializedName("id")
        private long id;
        @SerializedName("send_permission")
        private int sendPermission;
        @SerializedName("edit_permission")
        private int editPermission;
        @SerializedName("coin_lowest_limit")
        private int coinLowestLimit;
        @SerializedName("per_coin_lowest_limit")
        private int perCoinLowestLimit;

        public GroupConfig() {

        }


        protected GroupConfig(Parcel in) {
            id = in.readLong();
            sendPermission = in.readInt();
            editPermission = in.readInt();
            coinLowestLimit = in.readInt();
            perCoinLowestLimit = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(id);
            dest.writeInt(sendPermission);
            dest.writeInt(editPermission);
            dest.writeInt(coinLowestLimit);
            dest.writeInt(perCoinLowestLimit);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<GroupConfig> CREATOR = new Creator<GroupConfig>() {
            @Override
            public GroupConfig createFromParcel(Parcel in) {
                return new GroupConfig(in);
            }

            @Override
            public GroupConfig[] newArray(int size) {
                return new GroupConfig[size];
            }
        };
    }

    public GroupRedPacketConfig() {

    }

    protected GroupRedPacketConfig(Parcel in) {
        // Reads in the same order writeToParcel writes. A null group config or array survives the
        // round trip as null, because writeIntArray records a null array as length -1 and
        // createIntArray turns that back into null.
        groupConfig = in.readParcelable(GroupConfig.class.getClassLoader());
        coinLowestLimitList = in.createIntArray();
        perCoinLowestLimitList = in.createIntArray();
        desc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(groupConfig, flags);
        dest.writeIntArray(coinLowestLimitList);
        dest.writeIntArray(perCoinLowestLimitList);
        dest.writeString(desc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls this to rebuild the object from a Parcel through the protected constructor.
     */
    public static final Creator<GroupRedPacketConfig> CREATOR = new Creator<GroupRedPacketConfig>() {
        @Override
        public GroupRedPacketConfig createFromParcel(Parcel in) {
            return new GroupRedPacketConfig(in);
        }

        @Override
        public GroupRedPacketConfig[] newArray(int size) {
            return new GroupRedPacketConfig[size];
        }
    };
}
