/*
 * Carries a room recommendation for a newcomer, filled by Gson from a JSON object whose keys map
 * to fields through SerializedName. Every field is read-only after parsing except uuid, which
 * setUUID can assign.
 */
package com.torvinor.im;

import com.google.gson.annotations.SerializedName;

public class NewcomerRoomRecommendMsg {
    @SerializedName("user_id")
    private int userId;
    @SerializedName("user_nickname")
    private String userNick;
    @SerializedName("user_avatar")
    private String userAvatar;
    @SerializedName("sex")
    private int sex;
    @SerializedName("room_id")
    private int roomId;
    @SerializedName("room_name")
    private String roomName;
    /**
     * This is the only field with a setter, so it can be filled or replaced after deserialization.
     */
    @SerializedName("uuid")
    private String uuid;

    public int getUserId() {
        return userId;
    }

    public String getUserNick() {
        return userNick;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public int getSex() {
        return sex;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getUUID() {
        return uuid;
    }

    public void setUUID(String uuid) {
        this.uuid = uuid;
    }
}
