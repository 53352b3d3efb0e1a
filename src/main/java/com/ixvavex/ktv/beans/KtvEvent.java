/*
 * Carries a room event as an int code plus an untyped payload that the receiver casts. The codes
 * are the consecutive values 1 to 12 offset from EVENT_BASE, so a new code needs the next free
 * number to stay distinct from the others.
 */
package com.ixvavex.ktv.beans;

public class KtvEvent {

    private static final int EVENT_BASE = 0;

    public static final int EVENT_KTV_MSG_NORMAL_ADD = EVENT_BASE + 1;      //添加普通聊天消息
    public static final int EVENT_KTV_MSG_BARRAGE_ADD = EVENT_BASE + 2;     //添加弹幕聊天消息
    public static final int EVENT_KTV_USER_LIST_INIT = EVENT_BASE + 3;
    public static final int EVENT_KTV_USER_ADD = EVENT_BASE + 4;
    public static final int EVENT_KTV_USER_LEAVE = EVENT_BASE + 5;
    public static final int EVENT_KTV_USER_KICK_OFF = EVENT_BASE + 6;       //被别人踢
    public static final int EVENT_KTV_MAIXU_UPDATE = EVENT_BASE + 7;
    public static final int EVENT_KTV_USER_INFO_UPDATE = EVENT_BASE + 8;
    public static final int EVENT_KTV_WANT_TO_CHAT = EVENT_BASE + 9;        //麦序满了，要上麦
    public static final int EVENT_KTV_CHAT_SHOWN = EVENT_BASE + 10;
    public static final int EVENT_KTV_ROOM_INIT_SUCCESS = EVENT_BASE + 11;      //房间初始化成功
    public static final int EVENT_KTV_ROOM_ON_SING_SONG = EVENT_BASE + 12;

    /**
     * Does nothing here; an anonymous subclass can override it to run code once the event has been
     * handled.
     */
    public void onEventCompleted() {
    }

    private int event; //事件类型
    private Object data; //事件的数据

    /**
     * Creates an event whose payload is null.
     */
    public KtvEvent(int event) {
        this(event, null);
    }

    public KtvEvent(int event, Object data) {
        this.event = event;
        this.data = data;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
