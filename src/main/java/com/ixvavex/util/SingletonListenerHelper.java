/*
 * Keeps one shared DataResponseListener for gift data responses. Each get call re-initialises that
 * same instance with the newest manager and callback, and remove recycles it so the next get
 * builds a new one.
 */
package com.ixvavex.util;

import com.ixvavex.manager.SongDataMgr2;

public class SingletonListenerHelper {

    private static DataResponseListener mGiftGivingListener ;

    //礼物数据返回监听
    public static DataResponseListener getGiftGivingListener(SongDataMgr2 songDataMgr, OnDataCallBack callBack) {
        if (mGiftGivingListener == null) {
            mGiftGivingListener = new DataResponseListener();
        }
        // Because the instance is reused, a listener handed out earlier now reports to the latest
        // callback.
        mGiftGivingListener.init(songDataMgr, callBack);
        return mGiftGivingListener;
    }


    public static void removeGiftGivingListener () {
        if (mGiftGivingListener != null) {
            mGiftGivingListener.recycler();
            mGiftGivingListener = null;
        }
    }
}
