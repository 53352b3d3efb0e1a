package com.torvinor.bauhinia.db.message;

/**
 * Time separator the chat list puts between messages that are far apart. Never stored or sent.
 */
public class TimeBase extends Notification {
    public int timestamp;

    @Override
    public MessageType getType() {
        return MessageType.MESSAGE_TIME_BASE;
    }

    public static TimeBase newTimeBase(int timestamp) {
        TimeBase tb = new TimeBase();
        tb.timestamp = timestamp;
        return tb;
    }
}
