/*
 * Fetches mini user info for room users, debounced so only the last request in a 500 ms window is
 * sent, and caches each successful result by uid. The single instance registers with SongDataMgr2
 * for "user.getMiniInfo" responses when created. Each parsed response updates the cache and then
 * notifies every registered listener. trash() removes that registration.
 */
package com.ixvavex.ktv;

import android.os.Handler;
import android.util.SparseArray;

import com.ixvavex.AppApplication;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.model.UserInfo;
import com.ixvavex.utils.GsonTools;
import com.http.HttpJsonResponse;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;

import java.util.ArrayList;

/**
 * 获取房间里面的用户信息  请求会延迟 500ms 发出，期间有新的请求则只发出最后一次
 */
public class RoomMiniUserManager implements SongDataMgr2.OnLoadDataListener {

    private static final int DELAYED_TIME = 500;
    private SparseArray<UserInfo> mCacheUsersByUid = new SparseArray<UserInfo>();
    /**
     * Reads uid and roomId when it runs, so it sends the values from the latest loadUserInfo call.
     */
    private Runnable mRunnable = new Runnable() {
        public void run() {
            SongDataMgr2.getInstance().loadMiniUserInfo(uid, String.valueOf(roomId));
        }
    };
    private Handler mHandler;
    private int uid;
    private int roomId;

    private RoomMiniUserManager() {
        mHandler = AppApplication.getContext().getDefaultHandler();
        SongDataMgr2.getInstance().addOnLoadDataListener(this, new DataFilter("user.getMiniInfo"));
    }

    /**
     * Returns null for a uid that has not been loaded yet.
     */
    public UserInfo getCacheUserInfo(int uid) {
        if (mCacheUsersByUid.indexOfKey(uid) >= 0) {
            return mCacheUsersByUid.get(uid);
        }
        return null;
    }

    /**
     * Each call replaces the pending request: calls for uid 5 and then uid 8 within 500 ms send
     * only the request for uid 8.
     */
    public void loadUserInfo(int roomId, int uid) {
        this.roomId = roomId;
        this.uid = uid;
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, DELAYED_TIME);
    }

    @Override
    public void onLoadDataFinish(String action, Object object) {
        if (object == null) return;

        HttpJsonResponse response = new HttpJsonResponse(object.toString());
        if (response.isSuccess()) {
            UserInfo userInfo = GsonTools.fromJson(response.message, UserInfo.class);
            mCacheUsersByUid.put(userInfo.getUid(), userInfo);
            for (OnUserInfoUpdateListener l : mListeners) {
                l.onUpdated(userInfo.getUid(), userInfo);
            }
        }
    }

    @Override
    public void onError(String action, ResponseError error) {
    }

    private ArrayList<OnUserInfoUpdateListener> mListeners = new ArrayList<RoomMiniUserManager.OnUserInfoUpdateListener>();

    /**
     * Null listeners are ignored; the same listener added twice is notified twice.
     */
    public void addOnUserInfoUpdateListener(OnUserInfoUpdateListener l) {
        if (l == null) return;
        mListeners.add(l);
    }

    public void removeOnUserInfoUpdateListener(OnUserInfoUpdateListener l) {
        mListeners.remove(l);
    }

    public void trash() {
        SongDataMgr2.getInstance().removeOnLoadDataListener(this);
    }

    public interface OnUserInfoUpdateListener {
        void onUpdated(int uid, UserInfo userInfo);
    }

    private static RoomMiniUserManager mInstance = null;

    /**
     * Created lazily on first call; creation also registers the data listener.
     */
    public static RoomMiniUserManager getInstance() {
        if (mInstance == null) {
            mInstance = new RoomMiniUserManager();
        }
        return mInstance;
    }
}
