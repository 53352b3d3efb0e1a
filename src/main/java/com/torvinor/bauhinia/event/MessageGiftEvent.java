/*
 * Copies a message's local id, flags, sender, receiver, timestamp and secret flag into final
 * fields and pairs them with the gift content. Because the values are copied at construction,
 * later changes to the IMessage object are not seen through this event.
 */
package com.torvinor.bauhinia.event;

import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.MessageGift;

public class MessageGiftEvent {

    private final MessageGift messageGift;
    private final int msgLocalID;
    private final int flags;
    private final long sender;
    private final long receiver;
    private final int timestamp;
    private final boolean secret;

    /**
     * Reads fields of message directly, so a null message throws NullPointerException. A null
     * messageGift is stored as is.
     */
    public MessageGiftEvent(IMessage message, MessageGift messageGift){
        this.messageGift = messageGift;
        this.msgLocalID = message.msgLocalID;
        this.flags = message.flags;
        this.sender = message.sender;
        this.receiver = message.receiver;
        this.timestamp = message.timestamp;
        this.secret = message.secret;
    }


    public int getMsgLocalID() {
        return msgLocalID;
    }

    public int getFlags() {
        return flags;
    }

    public long getSender() {
        return sender;
    }

    public long getReceiver() {
        return receiver;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public boolean isSecret() {
        return secret;
    }

    /**
     * Returns the gift object passed in, not a copy.
     */
    public MessageGift getContent() {
        return messageGift;
    }
}
