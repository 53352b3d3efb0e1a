package com.torvinor.bauhinia.db.message;

import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Voice clip. url is "file:..." style local path until uploaded, then the remote url; duration is
 * in seconds.
 */
public class Audio extends MessageContent {
    public String url;
    public long duration;

    @Override
    public MessageType getType() {
        return MessageType.MESSAGE_AUDIO;
    }

    public static Audio newAudio(String url, long duration) {
        return newAudio(url, duration, UUID.randomUUID().toString());
    }

    /**
     * Keeps the given uuid, so the uploaded copy replaces the local one under the same id.
     */
    public static Audio newAudio(String url, long duration, String uuid) {
        Audio audio = new Audio();
        JsonObject root = new JsonObject();
        JsonObject obj = new JsonObject();
        obj.addProperty("url", url);
        obj.addProperty("duration", duration);
        root.add("audio", obj);
        root.addProperty("uuid", uuid);
        audio.raw = root.toString();
        audio.url = url;
        audio.duration = duration;
        audio.uuid = uuid;
        return audio;
    }
}
