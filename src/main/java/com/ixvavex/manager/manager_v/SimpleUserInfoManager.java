/*
 * Keeps a per-uid cache of lightweight user profiles in memory and on disk, and fills it from the
 * server's user.getSimpleInfo command. Callers go through getSimpleUserInfo, which answers at once
 * from memory, or else from the disk copy. Each call may also queue a fetch. A fetch first records
 * the requested cache targets for that uid in mActionByUids, then sends the request. The response
 * handler reads those flags to decide whether to keep the result in memory, on disk or both, and
 * then clears them. Failed fetches notify the single listener and schedule a limited number of
 * delayed retries.
 */
package com.ixvavex.manager.manager_v;

import android.os.Handler;
import android.util.SparseArray;

import com.ixvavex.AppApplication;
import com.ixvavex.im.utils.ChatMsgHelper;
import com.ixvavex.model.UserInfo;
import com.ixvavex.task.TaskConst;
import com.ixvavex.url.HURL;
import com.ixvavex.url.URLParam;
import com.ixvavex.util.FileUtils;
import com.ixvavex.util.LogUtils;
import com.task.HttpJsonTask;
import com.task.TaskManager;

import java.io.File;

import org.json.JSONObject;

public class SimpleUserInfoManager {

    public static final String TAG = "SimpleUserInfoManager";
    /**
     * Created lazily by getInstance and dropped again by gc, so the next getInstance builds an
     * empty manager.
     */
    private static SimpleUserInfoManager instance;
    //唯一只用户信息类
    private UserInfo userInfo = new UserInfo();
    //监听
    private OnUserInfoUpdateListener mListener;
    //缓存房间ID
    private int roomId;
    //缓存所有用户
    private SparseArray<UserInfo> mCacheSimpleUsersByUid = new SparseArray<>();

    /**
     * Pending cache targets per uid, a bit mask of CACHE_MEMORY_ACTION and CACHE_DISK_ACTION,
     * written under a lock in updateSimpleUserInfo and consumed by the response handler.
     */
    private SparseArray<Byte> mActionByUids = new SparseArray<>();

    /**
     * Time in milliseconds when each uid was last stored in memory from the server; 0 means it was
     * put in by hand, so any positive refresh interval counts it as stale.
     */
    private SparseArray<Long> mTimeByUids = new SparseArray<>();

    public static final int CACHE_MEMORY_ACTION = 0x01;
    public static final int CACHE_DISK_ACTION = 0x02;

    private static final int MAX_FAILED_TRY_COUNT = 3;
    /**
     * Shared by every uid and only ever incremented, so it limits retries across the whole
     * instance rather than per user.
     */
    private int _tryFailedCount;

    private SimpleUserInfoManager() {
    }

    public static SimpleUserInfoManager getInstance() {
        if (instance == null) {
            instance = new SimpleUserInfoManager();
        }
        return instance;
    }

    /**
     * 增加用户信息监听
     *
     * @param listener
     */
    public void addOnUserInfoUpdateListener(OnUserInfoUpdateListener listener) {
        if (listener == null)
            return;
        mListener = listener;
    }

    /**
     * 清除静态数据
     */
    public void gc() {
        roomId = 0;
        mCacheSimpleUsersByUid.clear();
        mTimeByUids.clear();
        if (instance != null) {
            instance = null;
        }

    }

    /**
     * 获取用户的缓存数据
     *
     * @param user_id
     * @return
     */
    public UserInfo getCacheSimpleUserInfo(int user_id) {
        return mCacheSimpleUsersByUid.get(user_id);
    }


    /**
     * 更新用户缓存数据
     *
     * @param userInfo
     */
    public void cacheSimpleUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            mCacheSimpleUsersByUid.put(userInfo.getUid(), userInfo);
            // A time of 0 makes the next getSimpleUserInfo call with a positive refreshTimer
            // refetch this user.
            mTimeByUids.put(userInfo.getUid(), 0L);
        }
    }

    private File getCacheFile(int roomId, int uid){
        boolean isDebug = HURL.$.isDebugHttp();
        String path = isDebug ? "user_info_all_debug" : "user_info_all";
        File dir = new File(AppApplication.getContext().getCacheDir(), path);
        if(!dir.exists()){
            FileUtils.mkdirs(dir);
        }
        // The cache is per room, so the same uid in two rooms gets two files; room 12 and uid 345
        // give "m_12_345".
        return new File(dir, String.format("m_%s_%s", roomId, uid));
    }

    public void cacheSimpleUserOnDisk(int roomId, JSONObject jUser){
        // Without a uid there is no file name, so the entry is silently skipped.
        if(!jUser.has("uid")){
            return;
        }
        File cacheFile = getCacheFile(roomId, jUser.optInt("uid"));
        FileUtils.write(cacheFile, jUser.toString());
    }

    public UserInfo readSimpleUserFromOnDisk(int roomId, int userId) {
        File cacheFile = getCacheFile(roomId, userId);
        // Returns null for a missing file, an unreadable file or JSON that fails to parse.
        if(!cacheFile.exists()) return null;
        String jUserStr = FileUtils.read(cacheFile);
        if (jUserStr != null) {
            try {
                JSONObject jUser = new JSONObject(jUserStr);
                return new UserInfo(jUser);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
        return null;
    }


    /**
     * 通过Uid获取用户信息
     * 没有则更新服务器数据
     *
     * @param roomId
     * @param uid
     * @return
     */
    public UserInfo getSimpleUserInfo(int roomId, int uid) {
        // Memory caching only, no disk write and no time-based refresh.
        return getSimpleUserInfo(roomId, uid, true);
    }

    public UserInfo getSimpleUserInfo(int roomId, int uid , int refreshTimer) {
        return getSimpleUserInfo(roomId, uid, true, refreshTimer);
    }


    public UserInfo getSimpleUserInfo(int roomId, int uid, boolean cacheMemory) {
        return getSimpleUserInfo(roomId, uid, cacheMemory, false);
    }
    /**
     * 通过Uid获取用户信息
     * 没有则更新服务器数据
     *
     * @param roomId
     * @param uid
     * @return
     */
    public UserInfo getSimpleUserInfo(int roomId, int uid, boolean cacheMemory, int refreshTimer) {
        return getSimpleUserInfo(roomId, uid, cacheMemory, false, refreshTimer);
    }

    public UserInfo getSimpleUserInfo(int roomId, int uid, boolean cacheMemory, boolean cacheDisk){
        return getSimpleUserInfo(roomId, uid, cacheMemory, cacheDisk, 0);
    }

    public UserInfo getSimpleUserInfo(int roomId, int uid, boolean cacheMemory, boolean cacheDisk, int refreshTimer){
        // Stored because loadSimpleUserInfo and the retry path read the field, not a parameter.
        this.roomId = roomId;
        UserInfo ui = getCacheSimpleUserInfo(uid);
        if (ui == null) {
            // A non-positive uid is never fetched but still goes to the disk lookup.
            if(uid > 0) {
                updateSimpleUserInfo(roomId, uid, cacheMemory, cacheDisk);
            }
           // The fetch is asynchronous, so this first call returns the disk copy from an earlier
           // session, or null; the fresh data arrives through the listener.
           return readSimpleUserFromOnDisk(roomId, uid);
        } else {
            long lastUpdateSuccessTime = 0;
            if(mTimeByUids.indexOfKey(uid) >= 0){
                lastUpdateSuccessTime = mTimeByUids.get(uid);
            }
            // refreshTimer is in seconds; with 30 the limit is 30000 ms, and an entry stored 45000
            // ms ago is refetched while the cached object is still returned now. A refreshTimer of
            // 0 never refreshes.
            long diff = refreshTimer * 1000;
            LogUtils.e("SimpleUserInfoManager", "ms--->" + (System.currentTimeMillis() - lastUpdateSuccessTime));
            if (System.currentTimeMillis() - lastUpdateSuccessTime > diff && refreshTimer > 0) {
                updateSimpleUserInfo(roomId, uid, cacheMemory, cacheDisk);
            }
            return ui;
        }

    }

    private void updateSimpleUserInfo(int roomId, int uid,boolean cacheMemory, boolean cacheDisk){
        synchronized (mActionByUids) {
            // Flags are merged, not replaced: a pending memory fetch (0x01) joined by a disk
            // request becomes 0x03, so one response serves both callers.
            byte oldAction = mActionByUids.get(uid, (byte) 0);
            byte action = oldAction;

            if(cacheDisk){
                action |= CACHE_DISK_ACTION;
            }
            if(cacheMemory){
                action |= CACHE_MEMORY_ACTION;
            }
            LogUtils.e(TAG, "action & CACHE_DISK_ACTION" + action +"/"+oldAction);
            if (action != oldAction) {
                mActionByUids.put(uid, action);
            }
        }
        // A request is sent on every call, even when one for the same uid is already in flight.
        loadSimpleUserInfo(uid);
    }

    /**
     * 清除用户数据
     */
    public void cleanSimpleUserInfo() {
        userInfo = new UserInfo();
        roomId = 0;
    }

    public int getUid() {
        return userInfo != null ? userInfo.getUid() : 0;
    }

    public String getNickname() {
        return userInfo != null ? userInfo.getNick() : "";
    }

    /**
     * 获取失败后延时重试
     *
     * @param uid
     */
    private void onGetUserFailed(int uid) {
        // Clears the pending flags, so the retry below records memory and disk afresh.
        mActionByUids.remove(uid);
        if (mListener != null) {
            mListener.onUpdated(uid, null, false);
        }
        _tryFailedCount ++;
        // With a limit of 3, retries follow the first three failures after 1 s, 2 s and 3 s; from
        // the fourth failure on, none is scheduled.
        if(_tryFailedCount > MAX_FAILED_TRY_COUNT){
            return;
        }
        // new Handler() binds to the Looper of the thread running this callback, so that thread
        // must have one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateSimpleUserInfo(roomId, uid, true, true);
            }
        },_tryFailedCount * 1000);
    }

    public void loadSimpleUserInfo(int uid) {
        URLParam urlParam = new URLParam();
        urlParam.addParam("cmd", "user.getSimpleInfo");
        urlParam.addParam("get_user_id", uid);
        urlParam.addParam("room_id", roomId);
        String urlStr = urlParam.outputBase64Encode(true, true);
        HttpJsonTask tmpTask = new HttpJsonTask(TaskConst.GET_SIMPLE_USER_INFO, urlStr);
        tmpTask.setHandler(new HttpJsonTask.HttpThreadResponseHandler() {
            @Override
            public void onThreadHttpTaskResponse(int taskType, int stateCode, JSONObject jsonObject) {
                // optInt yields 0 when "code" is absent, so the has check keeps a missing code
                // from counting as success; 200 is accepted either way.
                if ((jsonObject.has("code") && jsonObject.optInt("code") == 0) || jsonObject.optInt("code") == 200) {
                    UserInfo ui;
                    // Updating the cached object in place lets holders of the earlier reference
                    // see the new fields.
                    if(uid > 0 && mCacheSimpleUsersByUid.indexOfKey(uid) >= 0){
                        ui = mCacheSimpleUsersByUid.get(uid);
                    }else{
                        ui = new UserInfo();
                    }
                    ui.updateInfo(jsonObject.optJSONObject("data"));
                    LogUtils.e(TAG, jsonObject.toString());
                    if (mListener != null) {
                        // The listener is told before the memory and disk caches are written.
                        mListener.onUpdated(uid, ui, false);
                    }
                    try {
                        ChatMsgHelper.getInstance().updateInfoIfContain(ui);
                        LogUtils.d(TAG, "mActionByUids--" + mActionByUids + "  uid/" + uid);
                        byte action = mActionByUids.get(uid);
                        // Only a memory request stores the object and stamps its fetch time for
                        // the refresh check.
                        if((action & CACHE_MEMORY_ACTION) > 0){
                            mCacheSimpleUsersByUid.put(uid, ui);
                            mTimeByUids.put(uid, System.currentTimeMillis());
                        }
                        action &= CACHE_DISK_ACTION;
                        LogUtils.e(TAG, "action & CACHE_DISK_ACTION" + action);
                        if((action & CACHE_DISK_ACTION) > 0){
                            // The disk copy is taken from the top-level "user" object, whereas the
                            // in-memory object was built from "data".
                            JSONObject jsonUser = jsonObject.optJSONObject("user");
                            cacheSimpleUserOnDisk(roomId, jsonUser);
                        }
                        mActionByUids.remove(uid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    onGetUserFailed(uid);
                }
            }
        });
        // Each request is queued as its own task of type GET_SIMPLE_USER_INFO.
        TaskManager.getInstance().addTask(tmpTask);
    }

    public interface OnUserInfoUpdateListener {
        void onUpdated(int uid, UserInfo userInfo, boolean isSelfUpdate);
    }
}
