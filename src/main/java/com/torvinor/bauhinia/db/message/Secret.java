package com.torvinor.bauhinia.db.message;

/**
 * Encrypted payload of a secret chat; ciphertext stays as received until a session decodes it.
 */
public class Secret extends MessageContent {
    public int type;
    public String ciphertext;

    @Override
    public MessageType getType() {
        return MessageType.MESSAGE_SECRET;
    }
}
