/*
 * Immutable event pairing an int action with a red-packet id string; neither value is checked.
 */
package com.torvinor.bauhinia.event;

public class RedPacketEvent {

    private final int action;
    private final String redPacketId;
    public RedPacketEvent(int action,String redPacketId) {
        this.action = action;
        this.redPacketId = redPacketId;
    }

    public int getAction() {
        return action;
    }

    public String getRedPacketId() {
        return redPacketId;
    }
}
