/*
 * Connection and message callbacks that IMProtoControler implements; onInvokeMessage calls each
 * after parsing its arguments.
 */
package com.ixvavex.im;

public interface ImListener {
    void onLogined();
    void onLoginFailed(int errorCode);

    void onReconnecting(int state);

    void onDisconnect(int errorCode);

    void onChatMessage(int fromUid, String fromNickName, long msgId, int type, String msg);

    void onHaloMessage(int fromUid, int type, String msg);



}
