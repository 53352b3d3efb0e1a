/*
 * Builds a work-gift message from eight strings: a user uid and name, a singer name, a song's
 * name, image and id, a gift name and a gift number. newLink nests them under "work_gift" in the
 * inherited raw JSON alongside a random UUID. It then mirrors the same values into public fields
 * and link.uuid. getType marks the content as MESSAGE_WORK_GIFT_LINK.
 */
package com.torvinor.bauhinia.db.message;

import com.google.gson.JsonObject;

import java.util.UUID;

public class WorkGiftLink extends MessageContent {

    public String work_gift_userUid;
    public String work_gift_userName;
    public String work_gift_singer_name;
    public String work_gift_song_name;
    public String work_gift_song_img;
    public String work_gift_song_id;
    public String work_gift_name;
    /**
     * Kept as a string, so a count of 3 is stored and emitted as "3". Nothing checks that it is
     * numeric.
     */
    public String work_gift_number;

    public MessageContent.MessageType getType() {
        return MessageContent.MessageType.MESSAGE_WORK_GIFT_LINK;
    }

    /**
     * No argument is validated; a null becomes JSON null in raw and null in the matching field.
     */
    public static WorkGiftLink newLink(String work_gift_userUid, String work_gift_userName, String work_gift_singer_name, String work_gift_song_name, String work_gift_song_img, String work_gift_song_id, String work_gift_name, String work_gift_number) {
        WorkGiftLink link = new WorkGiftLink();
        String uuid = UUID.randomUUID().toString();
        JsonObject obj = new JsonObject();
        JsonObject subObj = new JsonObject();

        subObj.addProperty("work_gift_userUid", work_gift_userUid);
        subObj.addProperty("work_gift_userName", work_gift_userName);
        subObj.addProperty("work_gift_singer_name", work_gift_singer_name);

        subObj.addProperty("work_gift_song_name", work_gift_song_name);
        subObj.addProperty("work_gift_song_img", work_gift_song_img);
        subObj.addProperty("work_gift_song_id", work_gift_song_id);
        subObj.addProperty("work_gift_name", work_gift_name);
        subObj.addProperty("work_gift_number", work_gift_number);
        obj.add("work_gift", subObj);
        obj.addProperty("uuid", uuid);

        // raw is fixed here, so later assignments to the public fields do not change it.
        link.raw = obj.toString();


        link.work_gift_userUid = work_gift_userUid;
        link.work_gift_userName = work_gift_userName;
        link.work_gift_singer_name = work_gift_singer_name;
        link.work_gift_song_name = work_gift_song_name;
        link.work_gift_song_img = work_gift_song_img;
        link.work_gift_song_id = work_gift_song_id;
        link.work_gift_name = work_gift_name;
        link.work_gift_number = work_gift_number;

        // Same UUID string as the one written into raw.
        link.uuid = uuid;
        return link;
    }
}
