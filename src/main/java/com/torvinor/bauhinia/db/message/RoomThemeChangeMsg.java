/*
 * Holds a room theme change notice, parsed in the constructor from JSON into four final fields
 * plus the given uuid.
 */
package com.torvinor.bauhinia.db.message;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.utils.json.JSON;
import com.ixvavex.utils.json.JSONObjectParser;

public class RoomThemeChangeMsg extends MessageContent{

    @SerializedName("change_user_id")
    private final int changeUserId;
    @SerializedName("change_user_nickname")
    private final String changeUserNick;
    @SerializedName("room_id")
    private final int roomId;
    @SerializedName("room_name")
    private final String roomName;

    public RoomThemeChangeMsg(String json, String uuid) {
        JSONObjectParser object = JSON.parse(json);

        changeUserId = object.getInt("change_user_id");
        changeUserNick = object.getString("change_user_nickname");
        roomId = object.getInt("room_id");
        roomName = object.getString("room_name");
        this.uuid = uuid;
    }

    public int getChangeUserId() {
        return changeUserId;
    }

    public String getChangeUserNick() {
        return changeUserNick;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    @Override
    public MessageType getType() {
        return MessageType.ROOM_THEME_CHANGE;
    }
}
