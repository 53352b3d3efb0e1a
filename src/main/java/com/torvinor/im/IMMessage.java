package com.torvinor.im;

/**
 * A peer or group chat message as it travels on the wire (cmd 4 and 8). content is the raw JSON
 * the message classes parse; msgLocalID is the row id in the local store.
 */
public class IMMessage {
    public long sender;
    public long receiver;
    public int timestamp;
    public int msgLocalID;
    public String content;
    /**
     * The content before any encoding, kept beside content for callers that need it.
     */
    public String plainContent;

    /**
     * True when the server sent back a message this account sent itself (flag MESSAGE_FLAG_SELF).
     */
    public boolean isSelf;
    /**
     * True when the content is a "secret" (end-to-end) payload.
     */
    public boolean secret;
}
