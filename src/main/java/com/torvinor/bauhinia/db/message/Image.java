/*
 * Builds picture contents whose raw JSON nests url, width and height under "image2" beside a uuid,
 * and whose fields mirror those values.
 */
package com.torvinor.bauhinia.db.message;

import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Picture. A local picture waiting for upload has a "file:" url.
 */
public class Image extends MessageContent {
    public String url;
    public int width;
    public int height;

    @Override
    public MessageType getType() {
        return MessageType.MESSAGE_IMAGE;
    }

    public static Image newImage(String url, int width, int height) {
        // Gives the picture a fresh random uuid; the four-argument form keeps a uuid it is given.
        return newImage(url, width, height, UUID.randomUUID().toString());
    }

    public static Image newImage(String url, int width, int height, String uuid) {
        Image image = new Image();
        JsonObject root = new JsonObject();
        JsonObject obj = new JsonObject();
        obj.addProperty("url", url);
        obj.addProperty("width", width);
        obj.addProperty("height", height);
        root.add("image2", obj);
        root.addProperty("uuid", uuid);
        // raw and the fields are set from the same arguments, so they agree when the object is
        // returned.
        image.raw = root.toString();
        image.url = url;
        image.width = width;
        image.height = height;
        image.uuid = uuid;
        return image;
    }
}
