/*
 * Group avatar change message: avatar is mapped from the "avatar" key by Gson, and getType always
 * reports MODIFY_GROUP_AVATAR.
 */
package com.torvinor.bauhinia.db.message;

import com.google.gson.annotations.SerializedName;

public class GroupModifyAvatar extends MessageContent {
    public static final String MODIFY_GROUP_AVATAR = "modifyGroupAvatar";

    @SerializedName("avatar")
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    @Override
    public MessageType getType() {
        return MessageType.MODIFY_GROUP_AVATAR;
    }
}
