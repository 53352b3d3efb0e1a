package com.torvinor.bauhinia.db.message;

/**
 * Content whose JSON this version can't read. raw keeps it unchanged.
 */
public class Unknown extends MessageContent {
    @Override
    public MessageType getType() {
        return MessageType.MESSAGE_UNKNOWN;
    }
}
