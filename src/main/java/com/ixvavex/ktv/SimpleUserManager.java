/*
 * Batches user-info requests and caches the results by uid. loadUserInfo adds uids to a shared
 * pending list under its lock and reschedules one runnable on the app's default handler. Calls
 * that land inside the delay are merged into a single SongDataMgr2.loadUsersInfo request. Replies
 * arrive in onLoadDataFinish, which fills the sparse cache and tells each registered listener
 * about each user. trash detaches the instance from SongDataMgr2.
 */
package com.ixvavex.ktv;

import android.os.Handler;
import android.util.SparseArray;

import com.ixvavex.AppApplication;
import com.ixvavex.ktv.beans.SimpleUserInfo;
import com.ixvavex.manager.SongDataMgr2;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;

import java.util.ArrayList;
import java.util.List;

public class SimpleUserManager implements SongDataMgr2.OnLoadDataListener {
    /**
     * Debounce window in milliseconds, restarted by every loadUserInfo call.
     */
    private static final int DELAYED_TIME = 500;
    private static SimpleUserManager mInstance;
    private SparseArray<SimpleUserInfo> mCacheUsersByUid = new SparseArray<>();
    /**
     * Sends all pending uids in one request and then empties the list; holding the mUids lock
     * stops loadUserInfo from adding a uid between the send and the clear, where it would be lost.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (mUids) {
                SongDataMgr2.getInstance().loadUsersInfo(mUids);
                mUids.clear();
            }
        }
    };
    /**
     * The batching runnable runs on this handler's thread, not on the caller's.
     */
    private Handler mHandler = AppApplication.get().getDefaultHandler();
    /**
     * Uids waiting for the next batched request; both places that change it lock on it.
     */
    private ArrayList<Integer> mUids = new ArrayList<>();
    private ArrayList<OnUserInfoUpdateListener> mListeners = new ArrayList<>();

    /**
     * Lazily creates the instance on first use, and creating it registers it with SongDataMgr2.
     */
    public static SimpleUserManager getInstance() {
        if(mInstance == null) {
            mInstance = new SimpleUserManager();
        }
        return mInstance;
    }

    private SimpleUserManager() {
        // The filter limits the callbacks to user-info responses, which onLoadDataFinish treats as
        // user lists.
        SongDataMgr2.getInstance().addOnLoadDataListener(this, new DataFilter("user._getUsersInfo"));
    }

    /**
     * Returns null for a uid that has not been loaded yet.
     */
    public SimpleUserInfo getCacheUserInfo(int uid) {
        if(mCacheUsersByUid.indexOfKey(uid) >= 0) {
            return mCacheUsersByUid.get(uid);
        } else {
            return null;
        }
    }

    /**
     * Duplicates are kept: loadUserInfo(5) then loadUserInfo(5, 7) within 500 ms queues [5, 5, 7]
     * in one request. Removing and re-posting restarts the delay, so calls under 500 ms apart keep
     * postponing the send.
     */
    public void loadUserInfo(int... uids) {
        synchronized (mUids) {
            for (int uid : uids) {
                mUids.add(uid);
            }
        }

        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, DELAYED_TIME);
    }

    @Override
    public void onLoadDataFinish(String typeLoadUsers, Object result) {
        if(result == null) {
            return;
        }
        // Each entry replaces any cached entry for its uid before listeners run, so a listener
        // calling getCacheUserInfo sees the new value.
        for(SimpleUserInfo info : (List<SimpleUserInfo>)result) {
            mCacheUsersByUid.put(info.uid, info);
            for(OnUserInfoUpdateListener listener : mListeners){
                listener.onUpdated(info.uid, info);
            }
        }
    }

    @Override
    public void onError(String tag, ResponseError error) {

    }

    /**
     * Null is ignored; adding the same listener twice makes it notified twice per user.
     */
    public void addOnUserInfoUpdateListener(OnUserInfoUpdateListener listener) {
        if(listener == null) {
            return;
        }
        mListeners.add(listener);
    }

    public void removeOnUserInfoUpdateListener(OnUserInfoUpdateListener listener) {
        mListeners.remove(listener);
    }

    public void trash() {
        SongDataMgr2.getInstance().removeOnLoadDataListener(this);
    }

    public interface OnUserInfoUpdateListener {
        public void onUpdated(int uid, SimpleUserInfo info);
    }

}
