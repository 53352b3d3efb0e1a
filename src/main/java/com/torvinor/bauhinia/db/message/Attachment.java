package com.torvinor.bauhinia.db.message;

/**
 * Extra data attached to an earlier message (msg_id is its local id), such as a location's
 * address found later.
 */
public class Attachment extends MessageContent {
    public int msg_id;
    public String address;
    public String url;

    @Override
    public MessageType getType() {
        return MessageType.MESSAGE_ATTACHMENT;
    }
}
