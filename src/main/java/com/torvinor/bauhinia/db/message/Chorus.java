/*
 * Carries a shared chorus song; newChorus writes the song fields into a nested "chorus" object
 * beside a top-level uuid, stores that JSON as raw and mirrors each value into the public fields.
 */
package com.torvinor.bauhinia.db.message;

import com.google.gson.JsonObject;

import java.util.UUID;

public class Chorus extends MessageContent {
    public String songName;
    public String songID;
    public String oriArtist;
    public String imageUrl;
    public String desc;

    @Override
    public MessageType getType() {
        return MessageType.MESSAGE_CHORUS;
    }

    /**
     * Convenience overload that draws a random UUID and delegates to the six-argument form.
     */
    public static Chorus newChorus(String songID, String desc, String oriArtist, String imageUrl, String songName) {
        return newChorus(songID, desc, oriArtist, imageUrl, songName, UUID.randomUUID().toString());
    }

    /**
     * Takes the uuid from the caller; the same value lands both in the JSON and in the uuid field,
     * so the two always agree.
     */
    public static Chorus newChorus(String songID, String desc, String oriArtist, String imageUrl, String songName, String uuid) {
        Chorus chorus = new Chorus();
        JsonObject jb = new JsonObject();
        JsonObject chorusWork = new JsonObject();
        chorusWork.addProperty("songID", songID);
        chorusWork.addProperty("desc", desc);
        chorusWork.addProperty("oriArtist", oriArtist);
        chorusWork.addProperty("imageUrl", imageUrl);
        chorusWork.addProperty("songName", songName);
        jb.add("chorus", chorusWork);
        jb.addProperty("uuid", uuid);
        chorus.raw = jb.toString();
        chorus.songName = songName;
        chorus.songID = songID;
        chorus.desc = desc;
        chorus.oriArtist = oriArtist;
        chorus.imageUrl = imageUrl;
        chorus.uuid = uuid;
        return chorus;
    }

}
