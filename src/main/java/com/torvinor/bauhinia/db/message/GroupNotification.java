/*
 * Turns the server's notification text into a GroupNotification. The first of the keys create,
 * disband, add_member, quit_group, update_name and update_notice found in the JSON picks the type
 * and the fields that get filled. Parsing failures are swallowed, and the original text is always
 * wrapped into raw with a fresh random uuid, so any input yields a notification.
 */
package com.torvinor.bauhinia.db.message;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Group event the server sends as a group notification (cmd 7): created, disbanded, member added
 * or left, renamed, notice changed. Raw keeps it as {"notification":"&lt;server text&gt;"}.
 */
public class GroupNotification extends Notification {
    /**
     * Values of notificationType, in the order the parser checks their keys; 0 stays when no key
     * matches.
     */
    public static final int NOTIFICATION_GROUP_CREATED = 1;
    public static final int NOTIFICATION_GROUP_DISBAND = 2;
    public static final int NOTIFICATION_GROUP_MEMBER_ADDED = 3;
    public static final int NOTIFICATION_GROUP_MEMBER_LEAVED = 4;
    public static final int NOTIFICATION_GROUP_NAME_UPDATED = 5;
    public static final int NOTIFICATION_GROUP_NOTICE_UPDATED = 6;

    /**
     * These fields are filled only by the branches that read them: members only by create, member
     * by add_member and quit_group, groupName by create and update_name, and notice by
     * update_notice.
     */
    public int notificationType;
    public long groupID;
    public int timestamp;
    public long master;
    public String groupName;
    public String notice;
    public long member;
    public List<Long> members;

    @Override
    public MessageType getType() {
        return MessageType.MESSAGE_GROUP_NOTIFICATION;
    }

    /**
     * Reads the server's notification text. Text that can't be read gives type 0 and group 0.
     */
    public static GroupNotification newGroupNotification(String text) {
        GroupNotification notification = new GroupNotification();
        try {
            // Throws for text that isn't a JSON object; the catch below then leaves every field at
            // its default.
            JsonObject element = JsonParser.parseString(text).getAsJsonObject();
            if (element.has("create")) {
                JsonObject obj = element.getAsJsonObject("create");
                notification.notificationType = NOTIFICATION_GROUP_CREATED;
                notification.groupID = getLong(obj, "group_id");
                // Timestamps are read as long and narrowed to int.
                notification.timestamp = (int) getLong(obj, "timestamp");
                notification.master = getLong(obj, "master");
                notification.groupName = getString(obj, "name");
                notification.members = new ArrayList<>();
                // members stays an empty list when the key is missing or is not an array. An
                // element that can't be read as a number throws and leaves the list holding only
                // the elements before it.
                if (obj.has("members") && obj.get("members").isJsonArray()) {
                    JsonArray array = obj.getAsJsonArray("members");
                    for (JsonElement e : array) {
                        notification.members.add(e.getAsLong());
                    }
                }
            } else if (element.has("disband")) {
                JsonObject obj = element.getAsJsonObject("disband");
                notification.notificationType = NOTIFICATION_GROUP_DISBAND;
                notification.groupID = getLong(obj, "group_id");
                notification.timestamp = (int) getLong(obj, "timestamp");
            } else if (element.has("add_member")) {
                JsonObject obj = element.getAsJsonObject("add_member");
                notification.notificationType = NOTIFICATION_GROUP_MEMBER_ADDED;
                notification.groupID = getLong(obj, "group_id");
                notification.timestamp = (int) getLong(obj, "timestamp");
                notification.member = getLong(obj, "member_id");
            } else if (element.has("quit_group")) {
                JsonObject obj = element.getAsJsonObject("quit_group");
                notification.notificationType = NOTIFICATION_GROUP_MEMBER_LEAVED;
                notification.groupID = getLong(obj, "group_id");
                notification.timestamp = (int) getLong(obj, "timestamp");
                notification.member = getLong(obj, "member_id");
            } else if (element.has("update_name")) {
                JsonObject obj = element.getAsJsonObject("update_name");
                notification.notificationType = NOTIFICATION_GROUP_NAME_UPDATED;
                notification.groupID = getLong(obj, "group_id");
                notification.timestamp = (int) getLong(obj, "timestamp");
                notification.groupName = getString(obj, "name");
            } else if (element.has("update_notice")) {
                JsonObject obj = element.getAsJsonObject("update_notice");
                notification.notificationType = NOTIFICATION_GROUP_NOTICE_UPDATED;
                notification.groupID = getLong(obj, "group_id");
                notification.timestamp = (int) getLong(obj, "timestamp");
                notification.notice = getString(obj, "notice");
            }
        } catch (Exception ignored) {
        }

        // This runs whether or not parsing worked. A failure part-way through keeps the fields
        // already set, so the type may be set while later fields are still 0 or null. Gson escapes
        // the text as a JSON string value.
        JsonObject root = new JsonObject();
        root.addProperty("notification", text);
        String uuid = UUID.randomUUID().toString();
        root.addProperty("uuid", uuid);
        notification.raw = root.toString();
        notification.uuid = uuid;
        return notification;
    }

    private static long getLong(JsonObject obj, String key) {
        // A missing key or JSON null gives 0; a value that can't be read as a long throws to the
        // caller's catch.
        return obj.has(key) && !obj.get(key).isJsonNull() ? obj.get(key).getAsLong() : 0;
    }

    private static String getString(JsonObject obj, String key) {
        // Same rule for strings, with null for a missing key or JSON null.
        return obj.has(key) && !obj.get(key).isJsonNull() ? obj.get(key).getAsString() : null;
    }
}
