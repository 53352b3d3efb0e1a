package com.torvinor.bauhinia.db.message;

/**
 * Record of a voice or video call: flag tells how it ended, duration is in seconds.
 */
public class VOIP extends MessageContent {
    public static final int VOIP_FLAG_CANCELED = 1;
    public static final int VOIP_FLAG_REFUSED = 2;
    public static final int VOIP_FLAG_ACCEPTED = 3;
    public static final int VOIP_FLAG_UNRECEIVED = 4;

    public int flag;
    public int duration;
    public boolean videoEnabled;

    @Override
    public MessageType getType() {
        return MessageType.MESSAGE_VOIP;
    }
}
