/*
 * Describes a user being pulled into a group. It holds the group owner's id, nickname, sign and
 * avatar, plus the same four values for the added user, all filled from JSON and read through
 * getters.
 */
package com.torvinor.bauhinia.db.message;

import com.google.gson.annotations.SerializedName;

/**
 * 被拉入群的消息
 */
public class PulledIntoGroupMsg extends MessageContent {

    public static final String PULLED_INTO_GROUP = "pulledIntoGroup";

    @SerializedName("owner_user_id")
    private int ownerUserId;

    @SerializedName("owner_nickname")
    private String ownerNickname;

    @SerializedName("owner_sign")
    private String ownerSign;

    /**
     * The JSON key is spelled "owner_avator", and the user's is "avator". The annotation, not the
     * field name, has to match the payload, so fields can be renamed but these keys must stay as
     * they are.
     */
    @SerializedName("owner_avator")
    private String ownerAvatar;

    //被拉入的用户ID
    @SerializedName("user_id")
    private int userId;

    //昵称
    @SerializedName("nickname")
    private String nickname;

    //签名
    @SerializedName("sign")
    private String sign;

    //头像
    @SerializedName("avator")
    private String avatar;

    public int getOwnerUserId() {
        return ownerUserId;
    }

    public String getOwnerNickname() {
        return ownerNickname;
    }

    public String getOwnerSign() {
        return ownerSign;
    }

    public String getOwnerAvatar() {
        return ownerAvatar;
    }

    public int getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSign() {
        return sign;
    }

    public String getAvatar() {
        return avatar;
    }

    @Override
    public MessageType getType() {
        return MessageType.PULLED_INTO_GROUP;
    }
}
