/*
 * Callback that receives a parsed NewcomerSongRecommendMsg.
 */
package com.torvinor.im;

public interface NewcomerSongRecommendMsgObserver {
    public void onNewcomerSongRecommendMsg(NewcomerSongRecommendMsg msg);
}
