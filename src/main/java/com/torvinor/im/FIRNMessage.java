/*
 * Parses a JSON text into fixed fields: uuid, a push flag, a key, a user id, a room id and a room
 * name. Malformed JSON does not throw; it is replaced by an empty object, so every field takes its
 * default. Message.unpack builds one for a command-36 packet that carries neither recommendation
 * key.
 */
package com.torvinor.im;

import org.json.JSONException;
import org.json.JSONObject;

public final class FIRNMessage {

    private final String uuid;

    private final boolean disablePush;

    private final String key;

    private final int userId;

    private final int roomId;

    private final String roomName;

    public FIRNMessage(String content) {
        JSONObject obj;
        try {
            obj = new JSONObject(content);
        } catch (final JSONException e) {
            // Fallback so the opt calls below return their defaults ("", false, 0) instead of
            // failing; for example, the input "oops" gives roomId 0 and key "".
            obj = new JSONObject();
        }

        uuid = obj.optString("uuid", "");
        disablePush = obj.optBoolean("disablePush", false);
        key = obj.optString("key", "");
        userId = obj.optInt("userId", 0);
        roomId = obj.optInt("roomId", 0);
        // The JSON field is "name", not "roomName".
        roomName = obj.optString("name", "");
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isDisablePush() {
        return disablePush;
    }

    public String getKey() {
        return key;
    }

    public int getUserId() {
        return userId;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getCurrentRoomId() {
        // The room id counts as current only when key is "userRoomLoginNotify"; any other key
        // gives 0 here, and null from getCurrentRoomName.
        return "userRoomLoginNotify".equals(key) ? roomId : 0;
    }

    public String getCurrentRoomName() {
        return "userRoomLoginNotify".equals(key) ? roomName : null;
    }

    @Override
    public String toString() {
        return "FIRNMessages:\n{" +
                "\n\r\"uuid\":\"" + uuid + '"' +
                ", \n\r\"disablePush\":" + disablePush +
                ", \n\r\"key\":\"" + key + '"' +
                ", \n\r\"userId\":" + userId +
                ", \n\r\"roomId\":" + roomId +
                ", \n\r\"name\":\"" + roomName + '"' +
                ", \n}";
    }
}
