/*
 * Group notice change message: text is mapped from the "text" key by Gson, and getType always
 * reports MODIFY_GROUP_NOTICE.
 */
package com.torvinor.bauhinia.db.message;

import com.google.gson.annotations.SerializedName;

public class GroupNotice extends MessageContent {
    public static final String MODIFY_GROUP_NOTICE = "modifyGroupNotice";

    @SerializedName("text")
    private String text;

    public String getText() {
        return text;
    }

    @Override
    public MessageType getType() {
        return MessageType.MODIFY_GROUP_NOTICE;
    }

}
