/*
 * Represents a room membership application; newText builds one by writing the four values plus a
 * fresh random UUID into a flat JSON object stored as raw, and copies the same values into the
 * public fields so readers need not parse raw.
 */
package com.torvinor.bauhinia.db.message;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class ApplyMemberText extends MessageContent {

    //入会申请
    @SerializedName("user_uid")
    public String userUid;

    @SerializedName("user_name")
    public String userName;

    @SerializedName("room_id")
    public String roomId;

    @SerializedName("room_name")
    public String roomName;

    @Override
    public MessageType getType() {
        return MessageType.MESSAGE_APPLYMEMBER;
    }

    /**
     * The JSON keys written here equal the fields' SerializedName names, so raw uses the same key
     * layout that Gson maps onto this class.
     */
    public static ApplyMemberText newText(String userUid, String userName, String roomId, String roomName) {
        ApplyMemberText text = new ApplyMemberText();
        String uuid = UUID.randomUUID().toString();
        JsonObject jb = new JsonObject();
        jb.addProperty("user_uid", userUid);
        jb.addProperty("user_name", userName);
        jb.addProperty("room_id", roomId);
        jb.addProperty("room_name", roomName);
        jb.addProperty("uuid", uuid);
        text.raw = jb.toString();
        text.userUid = userUid;
        text.userName = userName;
        text.roomId = roomId;
        text.roomName = roomName;
        text.uuid = uuid;
        return text;
    }
}
