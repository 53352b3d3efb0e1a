/*
 * Callback interface for group chat events: batches of new messages, send acknowledgements, send
 * failures and notification text. Every method defaults to a no-op.
 */
package com.torvinor.im;

import java.util.List;

public interface GroupMessageObserver {

    //新消息
    default void onGroupMessages(List<IMMessage> msgs){}
    default void onGroupMessageACK(IMMessage msg){}
    default void onGroupMessageFailure(IMMessage msg){}

    default void onGroupNotification(String text){}
}
