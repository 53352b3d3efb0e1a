/*
 * Holds one received gift as Gson maps it: the sender's id and nickname, gift name, quantity,
 * description and time. It implements Serializable, so Java serialization applies to its fields.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftRecordReceive implements Serializable {

    /**
     * Gift Time: Unix Timestamp
     */
    @SerializedName("time")
    private long time;

    /**
     * Gift Description
     */
    @SerializedName("description")
    private String description;

    /**
     * Gift Count
     */
    @SerializedName("qty")
    private int qty;

    /**
     * Gift Name
     */
    @SerializedName("gift_name")
    private String giftName;

    /**
     * Gift Sender ID
     */
    @SerializedName("send_user_id")
    private int sendUserId;

    /**
     * Gift Sender Nickname
     */
    @SerializedName("send_user_nickname")
    private String sendUserNickname;

    /**
     * Multiplies the stored Unix seconds by 1000 to give milliseconds, so 1700000000 becomes
     * 1700000000000.
     */
    public long getTime() {
        return time * 1000;
    }

    public String getDescription() {
        return description;
    }

    public int getQty() {
        return qty;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getSendUserId() {
        return sendUserId;
    }

    public String getSendUserNickname() {
        return sendUserNickname;
    }
}
