package com.torvinor.bauhinia.db.message;

/**
 * Key exchange for a secret chat session; not shown in the chat.
 */
public class P2PSession extends MessageContent {
    public String channelID;
    public String session;

    @Override
    public MessageType getType() {
        return MessageType.MESSAGE_P2P_SESSION;
    }
}
