/*
 * Builds a message that shares a user's profile, holding the user id, nickname and avatar along
 * with the raw JSON text and a uuid. One factory creates a new message, generating a uuid and
 * writing the raw JSON itself. The other rebuilds a message from stored parts: it parses the given
 * JSON into the fields and attaches the raw text and uuid it is handed.
 */
package com.torvinor.bauhinia.db.message;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.ixvavex.utils.json.JSON;

import java.util.UUID;

public class ShareUserPersonLink extends MessageContent {

    /**
     * 用户id
     */
    @SerializedName("uid")
    private int userId;
    /**
     * 用户昵称
     */
    @SerializedName("nick")
    private String userNick;
    /**
     * 用户头像
     */
    @SerializedName("avatar")
    private String userAvatar;

    public static ShareUserPersonLink obtain(int userId, String userNick, String userAvatar) {
        ShareUserPersonLink link = new ShareUserPersonLink();
        // The same uuid goes into the raw JSON and into setUUID, so the two stay in step.
        String uuid = UUID.randomUUID().toString();

        JsonObject object = new JsonObject();
        JsonObject personal = new JsonObject();
        personal.addProperty("uid", userId);
        personal.addProperty("nick", userNick);
        personal.addProperty("avatar", userAvatar);
        // The profile fields sit inside a nested "share_personal" object, next to a top-level
        // "uuid".
        object.add("share_personal", personal);
        object.addProperty("uuid", uuid);

        link.raw = object.toString();
        link.setUUID(uuid);
        link.userId = userId;
        link.userNick = userNick;
        link.userAvatar = userAvatar;
        return link;
    }

    public static ShareUserPersonLink obtain(String raw, String uuid, String json) {
        // Fields are filled from the json argument, while raw and uuid come from the separate
        // arguments and are not checked against it.
        ShareUserPersonLink link = JSON.parse(json, ShareUserPersonLink.class);
        link.setRaw(raw);
        link.setUUID(uuid);
        return link;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserNick() {
        return userNick;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    @Override
    public MessageType getType() {
        return MessageType.SHARE_USER_PERSON_LINE;
    }
}
