/*
 * Carries a room invitation link; newLink nests title, content, url, image and subContent under
 * "invite_enterRoom", adds a random top-level uuid, stores the JSON as raw and mirrors the values
 * into the fields.
 */
package com.torvinor.bauhinia.db.message;

import com.google.gson.JsonObject;

import java.util.UUID;

public class EnterRoomLink extends MessageContent {
    public String title;
    public String content;
    public String url;
    public String image;
    public String subContent;

    @Override
    public MessageType getType() {
        return MessageType.MESSAGE_ENTER_ROOM_LINK;
    }

    /**
     * The url arrives as an int but is stored as its decimal text in both the JSON and the field,
     * e.g. 42 becomes "42".
     */
    public static EnterRoomLink newLink(int url, String title, String content, String image, String subContent) {
        EnterRoomLink link = new EnterRoomLink();
        String uuid = UUID.randomUUID().toString();
        JsonObject jb = new JsonObject();
        JsonObject enterRoom = new JsonObject();
        enterRoom.addProperty("title", title);
        enterRoom.addProperty("content", content);
        enterRoom.addProperty("url", String.valueOf(url));
        enterRoom.addProperty("image", image);
        enterRoom.addProperty("subContent", subContent);
        jb.add("invite_enterRoom", enterRoom);
        jb.addProperty("uuid", uuid);
        link.raw = jb.toString();
        link.title = title;
        link.content = content;
        link.url = String.valueOf(url);
        link.image = image;
        link.subContent = subContent;
        link.uuid = uuid;
        return link;

    }
}
