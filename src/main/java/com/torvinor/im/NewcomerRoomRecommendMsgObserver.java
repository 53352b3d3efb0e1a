/*
 * Callback that receives a parsed NewcomerRoomRecommendMsg.
 */
package com.torvinor.im;

public interface NewcomerRoomRecommendMsgObserver {
    public void onNewcomerRoomRecommendMsg(NewcomerRoomRecommendMsg msg);
}
