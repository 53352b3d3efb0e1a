/*
 * Payload-free message: the constructor fills raw and uuid with the current time in milliseconds
 * as text, and getType reports BLOCK_STATE.
 */
package com.torvinor.bauhinia.db.message;

public class BlockStateMsg extends MessageContent {
    public static final String BLOCK_STATE = "BlockState";

    public BlockStateMsg() {
        this.raw = String.valueOf(System.currentTimeMillis());
        this.uuid = String.valueOf(System.currentTimeMillis());
    }

    @Override
    public MessageType getType() {
        return MessageType.BLOCK_STATE;
    }
}
