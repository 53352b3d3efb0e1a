/*
 * Describes one gift transaction as Gson maps it. Each target field accepts either a send_ or a
 * receive_ key, so one class reads records from either side, holding the other user's id,
 * nickname, avatar and vip level.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

public class GiftRecord {

    /**
     * Gift type
     */
    @SerializedName("gift_type")
    private int giftType;

    /**
     * Target User ID
     */
    @SerializedName(value = "send_user_id", alternate = "receive_user_id")
    private int targetUserId;

    /**
     * Target Username
     */
    @SerializedName(value = "send_user_nickname", alternate = "receive_user_nickname")
    private String targetUserNick;

    /**
     * Target User Avatar(link)
     */
    @SerializedName(value = "send_user_avatar", alternate = "receive_user_avatar")
    private String targetUserAvatar;

    /**
     * Target User Vip Info
     */
    @SerializedName(value = "send_user_vip_info", alternate = "receive_user_vip_info")
    private VipInfo targetVipInfo;

    /**
     * Gift Time
     */
    @SerializedName("time")
    private long time;

    /**
     * Scene Type
     */
    @SerializedName("scene_type")
    private int sceneType;

    /**
     * Scene ID
     */
    @SerializedName("scene_id")
    private int sceneId;

    /**
     *  Scene Name
     */
    @SerializedName("scene_name")
    private String sceneName;

    /**
     * Gift name
     */
    @SerializedName("gift_name")
    private String giftName;

    /**
     * Gift Icon
     */
    @SerializedName("gift_icon")
    private String giftIcon;

    /**
     * Gift Count
     */
    @SerializedName("gift_qty")
    private int giftQty;

    public int getTargetUserId() {
        return targetUserId;
    }

    public String getTargetUserNick() {
        return targetUserNick;
    }

    public String getTargetUserAvatar() {
        return targetUserAvatar;
    }

    /**
     * Reads the nested vip level, or returns 0 when the vip info object was absent.
     */
    public int getTargetVipLevel(){
        return targetVipInfo != null ? targetVipInfo.vipLevel : 0;
    }

    public int getSceneType() {
        return sceneType;
    }

    public int getSceneId() {
        return sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public int getGiftQty() {
        return giftQty;
    }

    public int getGiftType() {
        return giftType;
    }

    /**
     * Returns time exactly as parsed; unlike GiftRecordReceive and GiftRecordSend, no scaling is
     * applied here.
     */
    public long getTime() {
        return time;
    }

    /**
     * Exists only to unwrap vip_level from the nested object; Gson fills it through reflection, so
     * it needs no setter.
     */
    private static class VipInfo {
        @SerializedName("vip_level")
        private int vipLevel;
    }
}
