package com.torvinor.bauhinia.db.message;

/**
 * A file sent as an attachment; size in bytes.
 */
public class File extends MessageContent {
    public String url;
    public String filename;
    public int size;

    @Override
    public MessageType getType() {
        return MessageType.MESSAGE_FILE;
    }
}
