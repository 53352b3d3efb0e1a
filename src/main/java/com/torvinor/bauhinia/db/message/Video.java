/*
 * Builds outgoing video content. The raw JSON nests url, thumbnail, width, height and duration
 * under a "video" key next to a top-level uuid, and the same values are kept in the fields.
 */
package com.torvinor.bauhinia.db.message;

import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Video clip with a thumbnail picture; duration in seconds.
 */
public class Video extends MessageContent {
    public String url;
    public String thumbnail;
    public int width;
    public int height;
    public int duration;

    @Override
    public MessageType getType() {
        return MessageType.MESSAGE_VIDEO;
    }

    public static Video newVideo(String url, String thumbnail, int width, int height, int duration) {
        // A new message gets a random uuid here, while GroupOutbox uses the six-argument form to
        // keep an existing uuid when it rebuilds content after an upload.
        return newVideo(url, thumbnail, width, height, duration, UUID.randomUUID().toString());
    }

    public static Video newVideo(String url, String thumbnail, int width, int height, int duration, String uuid) {
        Video video = new Video();
        JsonObject root = new JsonObject();
        JsonObject obj = new JsonObject();
        obj.addProperty("url", url);
        obj.addProperty("thumbnail", thumbnail);
        obj.addProperty("width", width);
        obj.addProperty("height", height);
        obj.addProperty("duration", duration);
        root.add("video", obj);
        // The uuid sits at the top level of the JSON, outside the video object.
        root.addProperty("uuid", uuid);
        video.raw = root.toString();
        video.url = url;
        video.thumbnail = thumbnail;
        video.width = width;
        video.height = height;
        video.duration = duration;
        video.uuid = uuid;
        return video;
    }
}
