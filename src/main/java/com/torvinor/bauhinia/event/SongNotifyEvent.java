package com.torvinor.bauhinia.event;

/**
 * Shows (code 1) or clears (code 2) the badge of one song notice list. data names the list: "1"
 * comments, "2" likes, "3" gifts received.
 */
public class SongNotifyEvent {
    public static final int CODE_SHOW = 1;
    public static final int CODE_HIDE = 2;

    private final int code;
    private final String data;

    public SongNotifyEvent(int code, String data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
