package com.torvinor.bauhinia.db.message;

/**
 * Headline notice from the server, shown as one centred line.
 */
public class Headline extends Notification {
    public String headline;

    @Override
    public MessageType getType() {
        return MessageType.MESSAGE_HEADLINE;
    }

    @Override
    public String getDescription() {
        return description != null ? description : headline;
    }
}
