/*
 * A plain message record with sender id, name, timestamp and body; type stays TYPE_TEXT unless the
 * five-argument constructor sets it.
 */
package com.ixvavex.im.model;

public class ChatMessage {
    public static final int TYPE_TEXT = 0;

    public String name;
    public int uid;
    public long timespan;
    public String body;
    public int type = TYPE_TEXT;

    /**
     * Neither constructor sets url or voiceTime, so they stay null and 0 until assigned.
     */
    public String url;

    public int voiceTime;

    public ChatMessage(int uid, String name, long timespan, String body) {
        this.uid = uid;
        this.name = name;
        this.timespan = timespan;
        this.body = body;
    }

    public ChatMessage(int uid, String name, long timespan, int type, String body) {
        this.uid = uid;
        this.name = name;
        this.timespan = timespan;
        this.type = type;
        this.body = body;
    }
}
