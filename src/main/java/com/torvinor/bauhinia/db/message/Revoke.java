package com.torvinor.bauhinia.db.message;

import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Takes back an earlier message; msgid is that message's uuid. The revoke replaces the message
 * in the chat and shows as a notice line.
 */
public class Revoke extends Notification {
    public String msgid;

    @Override
    public MessageType getType() {
        return MessageType.MESSAGE_REVOKE;
    }

    public static Revoke newRevoke(String msgid) {
        Revoke revoke = new Revoke();
        String uuid = UUID.randomUUID().toString();
        JsonObject root = new JsonObject();
        JsonObject obj = new JsonObject();
        obj.addProperty("msgid", msgid);
        root.add("revoke", obj);
        root.addProperty("uuid", uuid);
        revoke.raw = root.toString();
        revoke.msgid = msgid;
        revoke.uuid = uuid;
        return revoke;
    }
}
