/*
 * Carries a song notification whose kind is meant to be one of the int constants below, set only
 * through obtain; no raw payload or uuid is attached here.
 */
package com.torvinor.bauhinia.db.message;

public class MessageSongNotify extends MessageContent {

    public static final int TYPE_COMMENT = 1;//评论了
    public static final int TYPE_PRAISE = 2;//点赞了
    public static final int TYPE_RECEIVE_GIFT = 3;//收到了

    private int notifyType;

    /**
     * The value is stored without checking it against the constants.
     */
    public static MessageSongNotify obtain(int notifyType){
        MessageSongNotify notifyMsg = new MessageSongNotify();
        notifyMsg.notifyType = notifyType;
        return notifyMsg;
    }

    @Override
    public MessageType getType() {
        return MessageType.MESSAGE_SONG_NOTIFY;
    }

    public int getNotifyType() {
        return notifyType;
    }



}
