/*
 * Builds a song-listening invitation message. newLink copies five strings into public fields. It
 * also serializes them, together with a fresh random UUID, into the inherited raw JSON string.
 * getType marks the content as MESSAGE_SONG_INVITA_LINK.
 */
package com.torvinor.bauhinia.db.message;

import com.google.gson.JsonObject;

import java.util.UUID;

public class SongInvitaLink extends MessageContent {
    public String listen_singer_uid;
    public String listen_singer_name;
    public String listen_song_name;
    public String listen_song_img;
    public String listen_song_id;

    public MessageContent.MessageType getType() {
        return MessageContent.MessageType.MESSAGE_SONG_INVITA_LINK;
    }

    /**
     * Produces raw shaped like {"invite_listen":{five keys},"uuid":"..."}. A null argument is
     * written by Gson's addProperty as JSON null.
     */
    public static SongInvitaLink newLink(String listen_singer_uid, String listen_singer_name, String listen_song_name, String listen_song_img, String listen_song_id) {
        SongInvitaLink link = new SongInvitaLink();
        String uuid = UUID.randomUUID().toString();
        JsonObject obj = new JsonObject();
        JsonObject subObj = new JsonObject();

        subObj.addProperty("listen_singer_uid", listen_singer_uid);
        subObj.addProperty("listen_singer_name", listen_singer_name);

        subObj.addProperty("listen_song_name", listen_song_name);
        subObj.addProperty("listen_song_img", listen_song_img);
        subObj.addProperty("listen_song_id", listen_song_id);

        obj.add("invite_listen", subObj);
        obj.addProperty("uuid", uuid);
        // raw is fixed at this point; assigning the public fields afterwards does not rewrite it.
        link.raw = obj.toString();

        link.listen_singer_uid = listen_singer_uid;
        link.listen_singer_name = listen_singer_name;
        link.listen_song_name = listen_song_name;
        link.listen_song_img = listen_song_img;
        link.listen_song_id = listen_song_id;

        // The same UUID string that went into raw, so raw and uuid agree.
        link.uuid = uuid;
        return link;
    }
}
