package com.torvinor.bauhinia.db.message;

/**
 * Group call started or ended; shown as a notice line.
 */
public class GroupVOIP extends Notification {
    public long initiator;
    public boolean finished;

    @Override
    public MessageType getType() {
        return MessageType.MESSAGE_GROUP_VOIP;
    }
}
