/*
 * Holds one treasure box as Gson maps it from the snake_case keys below, and passes it between
 * Android components as a Parcelable. Level, image, duration and id are kept as strings, the
 * auto-open flag as an int and the server time in seconds. writeToParcel and the Parcel
 * constructor must list the fields in the same order, because the Parcel stores values without
 * field names.
 */
package com.ixvavex.ktv.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BoxBean implements Parcelable {

    /**
     * treasure_level : 星箱8
     * treasure_img : (image url)
     * treasure_time : 3600
     * treasure_id : xxxx
     * current_time : 1547627823
     * is_auto_receive : 0
     * auto_receive_desc : 免费提升星价值，即可自动开启X级箱子
     */

    @SerializedName("treasure_level")
    private String treasureLevel;
    @SerializedName("treasure_img")
    private String treasureImg;
    @SerializedName("treasure_time")
    private String treasureTime;
    @SerializedName("treasure_id")
    private String treasureId;
    @SerializedName("is_auto_receive")
    private int isAutoReceive;
    @SerializedName("auto_receive_desc")
    private String autoReceiveDesc;
    @SerializedName("current_time")
    private long currentTime;

    public String getTreasureLevel() {
        return treasureLevel;
    }

    public void setTreasureLevel(String treasureLevel) {
        this.treasureLevel = treasureLevel;
    }

    public String getTreasureImg() {
        return treasureImg;
    }

    public void setTreasureImg(String treasureImg) {
        this.treasureImg = treasureImg;
    }

    public String getTreasureTime() {
        return treasureTime;
    }

    public void setTreasureTime(String treasureTime) {
        this.treasureTime = treasureTime;
    }

    public String getTreasureId() {
        return treasureId;
    }

    public void setTreasureId(String treasureId) {
        this.treasureId = treasureId;
    }

    /**
     * Only the value 1 counts as true; 0 or any other number reads as false.
     */
    public boolean isAutoReceive() {
        return isAutoReceive == 1;
    }

    public String getAutoReceiveDesc() {
        return autoReceiveDesc;
    }

    public void setAutoReceiveDesc(String autoReceiveDesc) {
        this.autoReceiveDesc = autoReceiveDesc;
    }

    /**
     * Converts the stored seconds to milliseconds in long arithmetic: 1547627823 becomes
     * 1547627823000.
     */
    public long getCurrentTimeMillis() {
        return currentTime * 1000;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.treasureLevel);
        dest.writeString(this.treasureImg);
        dest.writeString(this.treasureTime);
        dest.writeString(this.treasureId);
        dest.writeInt(this.isAutoReceive);
        dest.writeString(this.autoReceiveDesc);
        dest.writeLong(this.currentTime);
    }

    public BoxBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so a new field has to be
     * added at the same place in both methods.
     */
    protected BoxBean(Parcel in) {
        this.treasureLevel = in.readString();
        this.treasureImg = in.readString();
        this.treasureTime = in.readString();
        this.treasureId = in.readString();
        this.isAutoReceive = in.readInt();
        this.autoReceiveDesc = in.readString();
        this.currentTime = in.readLong();
    }

    /**
     * Android uses this to rebuild BoxBean instances, including when a BoxBean is nested inside
     * another Parcelable such as BoxRewardsBean.
     */
    public static final Parcelable.Creator<BoxBean> CREATOR = new Parcelable.Creator<BoxBean>() {
        @Override
        public BoxBean createFromParcel(Parcel source) {
            return new BoxBean(source);
        }

        @Override
        public BoxBean[] newArray(int size) {
            return new BoxBean[size];
        }
    };
}
