/*
 * Holds an accept-friend-apply message whose fields carry Gson SerializedName keys naming the JSON
 * key for each value; it offers only getters, and getType always reports
 * MessageType.ACCEPT_FRIEND_APPLY.
 */
package com.torvinor.bauhinia.db.message;

import com.google.gson.annotations.SerializedName;

public class AcceptFriendApply extends MessageContent {
    public static final String ACCEPT_FRIEND_APPLY = "acceptFriendApply";

    @SerializedName("user_uid")
    private int userId;

    @SerializedName("user_name")
    private String userName;

    @SerializedName("user_sign")
    private String userSign;

    @SerializedName("user_avator")
    private String userAvatar;

    /**
     * Unlike AddFriendApply, the display text comes straight from the msg key rather than being
     * built from a string resource.
     */
    @SerializedName("msg")
    private String msg;

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserSign() {
        return userSign;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public MessageType getType() {
        return MessageType.ACCEPT_FRIEND_APPLY;
    }
}
