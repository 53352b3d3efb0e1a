/*
 * Builds outgoing plain-text content. newText creates a fresh random uuid and puts the same text
 * and uuid both into the raw JSON string and into the object's fields.
 */
package com.torvinor.bauhinia.db.message;

import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Plain text. Raw has the form {"text":"...","uuid":"..."}.
 */
public class Text extends MessageContent {
    public String text;

    @Override
    public MessageType getType() {
        return MessageType.MESSAGE_TEXT;
    }

    public static Text newText(String text) {
        Text t = new Text();
        // Each call gets a new uuid, so two messages with equal text still differ.
        String uuid = UUID.randomUUID().toString();
        JsonObject root = new JsonObject();
        root.addProperty("text", text);
        root.addProperty("uuid", uuid);
        t.raw = root.toString();
        t.text = text;
        t.uuid = uuid;
        return t;
    }
}
