package com.torvinor.im;

/**
 * Real-time (not stored) message between two users, cmd 17.
 */
public class RTMessage {
    public long sender;
    public long receiver;
    public String content;
}
