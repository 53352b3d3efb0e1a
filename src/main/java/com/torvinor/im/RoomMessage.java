package com.torvinor.im;

/**
 * Chat room message, cmd 20. receiver is the room id.
 */
public class RoomMessage {
    public long sender;
    public long receiver;
    public String content;
}
