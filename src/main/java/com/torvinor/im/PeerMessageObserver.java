/*
 * Callbacks for peer IM messages. Every method has an empty default, so an implementer overrides
 * only the events it needs.
 */
package com.torvinor.im;

public interface PeerMessageObserver {

    default void onPeerMessage(IMMessage msg) {
    }

    default void onPeerMessageACK(IMMessage msg, AckBody ack) {
    }

    default void onPeerMessageFailure(IMMessage msg) {
    }

    // 私聊新增消息
    default void onPeerSecretMessage(IMMessage msg) {
    }
}
