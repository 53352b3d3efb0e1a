/*
 * Describes a link message: newLink builds the JSON stored in raw and the matching public fields
 * from the same arguments.
 */
package com.torvinor.bauhinia.db.message;

import com.google.gson.JsonObject;

import java.util.UUID;

public class Link extends MessageContent {
    public String title;
    public String content;
    public String url;
    public String image;
    public String subContent;

    @Override
    public MessageType getType() {
        return MessageType.MESSAGE_LINK;
    }

    public static Link newLink(String title, String content, String url, String image, String subContent) {
        Link link = new Link();

        // Each call makes a fresh random UUID and writes it both into raw and into the uuid field,
        // so the two agree.
        String uuid = UUID.randomUUID().toString();
        JsonObject root = new JsonObject();
        JsonObject obj =  new JsonObject();
        obj.addProperty("title", title);
        obj.addProperty("content", content);
        obj.addProperty("url", url);
        obj.addProperty("image", image);
        obj.addProperty("subContent", subContent);
        // raw takes the shape {link: {...}, uuid: ...}, with the five values nested under link.
        root.add("link", obj);
        root.addProperty("uuid", uuid);

        link.raw = root.toString();
        link.title = title;
        link.content = content;
        link.url = url;
        link.image = image;
        link.subContent = subContent;
        link.uuid = uuid;
        return link;
    }
}
