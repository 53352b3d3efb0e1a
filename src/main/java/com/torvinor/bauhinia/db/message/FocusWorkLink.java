/*
 * Carries a card for a work by a followed user; newLink puts six values under "focus_user_work", a
 * random uuid at the top level, keeps the JSON string as raw and copies every value into the
 * public fields.
 */
package com.torvinor.bauhinia.db.message;

import com.google.gson.JsonObject;

import java.util.UUID;

public class FocusWorkLink extends MessageContent {
    public String focusUserWork_uid;
    public String focusUserWork_name;
    public String focusUserWork_singer_name;
    public String focusUserWork_song_name;
    public String focusUserWork_song_img;
    public String focusUserWork_song_id;

    @Override
    public MessageType getType() {
        return MessageType.MESSAGE_FOCUS_WORK_LINK;
    }

    /**
     * The outer key is spelled focus_user_work while the inner keys repeat the field names
     * exactly, so code reading raw must look up both spellings; all six parameters are Strings, so
     * their order must match the key order written below.
     */
    public static FocusWorkLink newLink(String focusUserWork_uid, String focusUserWork_name, String focusUserWork_singer_name, String focusUserWork_song_name, String focusUserWork_song_img, String focusUserWork_song_id) {
        FocusWorkLink link = new FocusWorkLink();
        String uuid = UUID.randomUUID().toString();
        JsonObject jb = new JsonObject();
        JsonObject focusUserWork = new JsonObject();
        focusUserWork.addProperty("focusUserWork_uid", focusUserWork_uid);
        focusUserWork.addProperty("focusUserWork_name", focusUserWork_name);
        focusUserWork.addProperty("focusUserWork_singer_name", focusUserWork_singer_name);
        focusUserWork.addProperty("focusUserWork_song_name", focusUserWork_song_name);
        focusUserWork.addProperty("focusUserWork_song_img", focusUserWork_song_img);
        focusUserWork.addProperty("focusUserWork_song_id", focusUserWork_song_id);
        // Nesting keeps the work data apart from the top-level uuid key.
        jb.add("focus_user_work", focusUserWork);
        jb.addProperty("uuid", uuid);
        link.raw = jb.toString();
        link.focusUserWork_uid = focusUserWork_uid;
        link.focusUserWork_name = focusUserWork_name;
        link.focusUserWork_singer_name = focusUserWork_singer_name;
        link.focusUserWork_song_name = focusUserWork_song_name;
        link.focusUserWork_song_img = focusUserWork_song_img;
        link.focusUserWork_song_id = focusUserWork_song_id;
        link.uuid = uuid;
        return link;

    }
}
