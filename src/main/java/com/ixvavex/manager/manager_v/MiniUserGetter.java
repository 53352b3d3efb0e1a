/*
 * Keeps mini user records in memory and in one JSON file per uid under the app cache directory,
 * and fetches them from the server when a record is missing or older than CACHE_DURATION.
 * requireUser and getUser check memory, then disk, then call loadUserInfo; requireUserNow calls
 * loadUserInfo directly. loadUserInfo sends at most one request per uid at a time and queues
 * callbacks that arrive meanwhile in mOnLoadingWaitCallMap. A successful response goes to memory,
 * disk and mUpdateTime, while the updateData methods refresh or push records with no caller
 * waiting. mSelfUser holds the last logged-in uid's record, which loadUserInfo and getUser return
 * without any age check.
 */
package com.ixvavex.manager.manager_v;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.model.UserInfo;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.url.HURL;
import com.ixvavex.util.FileUtils;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.json.JSON;
import com.ixvavex.utils.json.JSONObjectParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public final class MiniUserGetter {

    /**
     * 缓存时间，单位毫秒
     */
    private static final int CACHE_DURATION = 14100000;

    /**
     * 更新间隔，单位毫秒
     */
    private static final int UPDATE_INTERVAL = 10 * 1000;

    /**
     * Created eagerly when the class is first used, so the constructor's request for the last uid
     * starts at that moment.
     */
    static final MiniUserGetter instance = new MiniUserGetter(); // 仅供MiniUserMgr访问
    private final ConcurrentHashMap<Integer, WrapUser> mUserMap = new ConcurrentHashMap<>();
    /**
     * A key present here means a request for that uid is in flight, and its list holds the
     * callbacks, possibly null, to run when it finishes. Registration and removal both synchronize
     * on this map.
     */
    private final ConcurrentHashMap<Integer, CopyOnWriteArrayList<MiniUserMgr.OnUserCallback>> mOnLoadingWaitCallMap = new ConcurrentHashMap<>();
    /**
     * Time of the last refresh started or record stored for each uid; only updateData(int) reads
     * it, for throttling.
     */
    private final ConcurrentHashMap<Integer, Long> mUpdateTime = new ConcurrentHashMap<>();

    /**
     * 快速存取自己的信息
     */
    private WrapUser mSelfUser;

    /**
     * Uses a 10 s connect timeout and 10 retries. The callback also fires on failure with a
     * fallback record, but mSelfUser is set only from a record the request stored.
     */
    private MiniUserGetter() {
        // 先获取自己的用户信息用于快速读取
        loadUserInfo(Configure.ins().getLastUid(), 10 * 1000, 10, null, userInfo -> {
            WrapUser loaded = mUserMap.get(userInfo.getUid());
            if (loaded != null && loaded.getUserInfo() == userInfo) {
                mSelfUser = new WrapUser(userInfo, System.currentTimeMillis());
            }
        });
    }

    /**
     * When HURL reports debug HTTP, records go to a separate directory, so one mode never loads
     * the other's files. The directory is created on demand, and the file name is the uid in
     * decimal.
     */
    private File getCacheFile(int userId) {
        String path = HURL.$.isDebugHttp() ? "user_info_debug" : "user_info";
        File file = new File(AppApplication.getContext().getCacheDir(), path);
        if (!file.exists()) {
            FileUtils.mkdirs(file);
        }
        return new File(file, String.valueOf(userId));
    }

    private WrapUser readUser(int userId) {
        File inFile = getCacheFile(userId);
        // Returns null when there is no file. The record's age is not checked here; callers
        // compare getLastModified against CACHE_DURATION.
        if (inFile.exists()) {
            try (BufferedReader insert = new BufferedReader(new FileReader(inFile))) {
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = insert.readLine()) != null) {
                    builder.append(line);
                }
                JSONObjectParser parser = JSON.parse(builder.toString());
                long lastModified = parser.getLong("last_modified");
                JSONObjectParser data = parser.getJSONObject("data");
                UserInfo userInfo = new UserInfo();
                userInfo.updateInfo(data.toJSONObject());
                // A file whose data belongs to another uid is deleted and treated as absent, and
                // so is any file that fails to parse (see the catch below).
                if (userInfo.getUid() == userId) {
                    return new WrapUser(userInfo, lastModified);
                }
                FileUtils.deleteFile(inFile);
            } catch (Exception e) {
                FileUtils.deleteFile(inFile);
            }
        }
        return null;
    }

    private void writeUser(int userId, JSONObject data) {
        File outFile = getCacheFile(userId);
        // A write failure is ignored, so the next cold read simply goes to the server.
        // last_modified is the write time, and readUser uses it as the base for the record's age.
        try (BufferedWriter out = new BufferedWriter(new FileWriter(outFile))) {
            JSONObject w = new JSONObject();
            w.put("data", data);
            w.put("last_modified", System.currentTimeMillis());
            out.write(w.toString());
        } catch (Exception ignored) {
        }
    }

    public void updateData(int userId) {
        if (userId == 0) {
            return;
        }
        // Skip when loadUserInfo already has a request for this uid in flight; a successful result
        // from it is stored in mUserMap anyway.
        if (mOnLoadingWaitCallMap.containsKey(userId)) {
            return;
        }
        final Long latestTime = mUpdateTime.get(userId);
        final long currentTimeMillis = System.currentTimeMillis();
        // Throttle example: with the last start at 100,000 ms and now at 105,000 ms, the gap is
        // 5,000 < 10,000, so no request is sent.
        if (latestTime != null && (currentTimeMillis - latestTime) < UPDATE_INTERVAL) {
            return;
        }
        // The time is recorded before the request, so a failed request also blocks another attempt
        // for UPDATE_INTERVAL.
        mUpdateTime.put(userId, currentTimeMillis);
        SongDataMgr3.with(AppApplication.getContext())
                .getUserMinInfo(userId)
                .setTimeoutRetryCount(3)
                .subscribe(new SongDataMgr3.Observable<UserInfo>() {
                    @Override
                    public UserInfo subscribeIO(HttpRes httpRes) {
                        if (httpRes.isSuccessful()) {
                            final UserInfo userInfo = new UserInfo();
                            userInfo.updateInfo(httpRes.toJSONObject());
                            // A response for a different uid is discarded and not cached.
                            if (userInfo.getUid() == userId) {
                                writeUser(userId, httpRes.toJSONObject());
                                return userInfo;
                            }
                        }
                        return null;
                    }

                    @Override
                    public void observable(HttpRes httpRes, UserInfo userInfo) {
                        if (userInfo == null) {
                            return;
                        }
                        // The stored timestamp is the request start time captured above, not the
                        // response time. Unlike updateData(UserInfo), this path sets mSelfUser
                        // even when it was null.
                        mUserMap.put(userId, new WrapUser(userInfo, currentTimeMillis));
                        if (userId == Configure.ins().getLastUid()) {
                            mSelfUser = new WrapUser(userInfo, currentTimeMillis);
                        }
                    }

                    @Override
                    public boolean observableOnMain() {
                        return false;
                    }
                });
    }

    /**
     * Stores a caller-supplied record in memory stamped with the current time, so it counts as
     * fresh for CACHE_DURATION; nothing is written to disk, and null is ignored.
     */
    public void updateData(UserInfo userInfo) {
        if (userInfo != null) {
            mUserMap.put(userInfo.getUid(), new WrapUser(userInfo, System.currentTimeMillis()));
            mUpdateTime.put(userInfo.getUid(), System.currentTimeMillis());
            // mSelfUser is replaced only when it already holds this uid.
            if (mSelfUser != null && userInfo.getUid() == mSelfUser.getUserId()) {
                mSelfUser = new WrapUser(userInfo, System.currentTimeMillis());
            }
        }
    }

    /**
     * userInfo must be non-null. If a record is cached (memory first, then disk with no age
     * check), the fields listed below are copied onto that cached object in place, so anyone
     * holding it sees the change; unlisted fields keep their cached values, and the merged record
     * is then stored as fresh. Otherwise the incoming record is stored whole.
     */
    public void updateDataByMicQueue(UserInfo userInfo) {
        WrapUser userTemp = mUserMap.get(userInfo.getUid());
        if (userTemp == null) {
            userTemp = readUser(userInfo.getUid());
        }
        if(userTemp!=null){
            UserInfo userTempInfo = userTemp.getUserInfo();
            userTempInfo.setNick(userInfo.getNick());
            userTempInfo.setAvatarUrl(userInfo.getAvatarUrl());
            userTempInfo.setSex(userInfo.getSex());
            userTempInfo.setCurrentRoomRole(userInfo.getCurrentRoomRole());
            userTempInfo.setPopularity(userInfo.getPopularity());
            userTempInfo.setWealth(userInfo.getWealth());
            userTempInfo.setEnterRoomMount(userInfo.getEnterRoomMount());
            userTempInfo.setImBubbleInfoEntry(userInfo.getImBubbleInfoEntry());
            userTempInfo.setUserNormalLevelInfo(userInfo.getUserNormalLevelInfo());
            userTempInfo.setNobleLevel(userInfo.getNobleLevel());
            userTempInfo.setRoomBubbleInfoEntry(userInfo.getRoomBubbleInfoEntry());
            userTempInfo.setSingerLevelEntry(userInfo.getSingerLevelEntry());
            userTempInfo.setVipInfoEntry(userInfo.getVipInfoEntry());
            updateData(userTempInfo);
        }else{
            updateData(userInfo);
        }
    }

    /**
     * Delivers the result to callback and to every callback queued for the same uid meanwhile. On
     * failure, callers get defaultUserInfo's record if one was given, else an empty record.
     * Callbacks for uid 0 and the self shortcut run synchronously on the caller's thread; the rest
     * run later from observable.
     */
    private void loadUserInfo(final int userId, long connectTimeout, int retries, final WrapUser defaultUserInfo, MiniUserMgr.OnUserCallback callback) {
        if (userId == 0) {
            if (callback != null) {
                callback.onUserCallback(UserInfo.obtainEmpty(0));
            }
            return;
        }
        // The self shortcut skips both the network and the age check, so once mSelfUser is set,
        // every load for that uid, requireUserNow included, returns it unchanged.
        if (mSelfUser != null && mSelfUser.getUserId() == userId) { // 极速读取自己的信息
            if (callback != null) {
                callback.onUserCallback(mSelfUser.getUserInfo());
            }
            return;
        }
        synchronized (mOnLoadingWaitCallMap) {
            // A request for this uid is already running, so queue the callback and return without
            // sending another.
            if (mOnLoadingWaitCallMap.containsKey(userId)) {
                CopyOnWriteArrayList<MiniUserMgr.OnUserCallback> waitCallList = mOnLoadingWaitCallMap.get(userId);
                if (waitCallList == null) {
                    waitCallList = new CopyOnWriteArrayList<>();
                    waitCallList.add(callback);
                    mOnLoadingWaitCallMap.put(userId, waitCallList);
                } else {
                    waitCallList.add(callback);
                }
                return;
            }
            // The first caller for this uid registers the list before the request is sent. A null
            // callback, as getUser passes, is still queued and is skipped on delivery.
            CopyOnWriteArrayList<MiniUserMgr.OnUserCallback> waitCallList = new CopyOnWriteArrayList<>();
            waitCallList.add(callback);
            mOnLoadingWaitCallMap.put(userId, waitCallList);
        }
        SongDataMgr3.with(AppApplication.getContext())
                .getUserMinInfo(userId)
                .setTimeoutRetryCount(retries)
                .setConnectTimeout(connectTimeout)
                .subscribe(new SongDataMgr3.Observable<UserInfo>() {
                    @Override
                    public UserInfo subscribeIO(HttpRes httpRes) {
                        if (httpRes.isSuccessful()) {
                            final UserInfo userInfo = new UserInfo();
                            userInfo.updateInfo(httpRes.toJSONObject());
                            if (userInfo.getUid() == userId) {
                                // For a response with the right uid, memory, disk and the throttle
                                // time are all updated before any caller is notified.
                                mUserMap.put(userId, new WrapUser(userInfo, System.currentTimeMillis()));
                                writeUser(userId, httpRes.toJSONObject());
                                mUpdateTime.put(userId, System.currentTimeMillis());
                                return userInfo;
                            }
                        }
                        return null;
                    }

                    @Override
                    public void observable(HttpRes httpRes, UserInfo userInfo) {
                        if (userInfo == null) {
                            // Failure path: use the stale record requireUser passed in, otherwise
                            // an empty record.
                            if (defaultUserInfo != null) {
                                userInfo = defaultUserInfo.userInfo;
                            } else {
                                userInfo = UserInfo.obtainEmpty(userId);
                            }
                        }
                        final List<MiniUserMgr.OnUserCallback> waitCallList;
                        synchronized (mOnLoadingWaitCallMap) {
                            // Removing under the same lock as registration means a caller arriving
                            // after this point starts a new request instead of joining a list that
                            // has already run. The key is the delivered record's uid.
                            waitCallList = mOnLoadingWaitCallMap.remove(userInfo.getUid());
                        }
                        if (waitCallList != null) {
                            for (MiniUserMgr.OnUserCallback item : waitCallList) {
                                if (item != null) {
                                    item.onUserCallback(userInfo);
                                }
                            }
                            waitCallList.clear();
                        }
                    }
                });
    }

    /**
     * A null callback does nothing and starts no load.
     */
    public void requireUser(int userId, MiniUserMgr.OnUserCallback callback) {
        if (callback == null) {
            return;
        }
        boolean userIsValid = false;
        WrapUser userInfo = mUserMap.get(userId);
        if (userInfo == null) {
            // 尝试读取
            userInfo = readUser(userId);
            if (userInfo != null) {
                // Example: a record 200 minutes old (12,000,000 ms) is used, and one 240 minutes
                // old (14,400,000 ms) is reloaded. A stale disk record is not put into memory.
                if ((System.currentTimeMillis() - userInfo.getLastModified()) < CACHE_DURATION) {
                    userIsValid = true;
                }
            }
            if (userIsValid) {
                mUserMap.put(userId, userInfo); // 更新到内存
            }
        } else {
            if ((System.currentTimeMillis() - userInfo.getLastModified()) < CACHE_DURATION) {
                userIsValid = true;
            }
        }
        if (userIsValid) {
            callback.onUserCallback(userInfo.getUserInfo());
        } else {
            // With a stale record in hand, the reload uses a 5 s connect timeout and 1 retry and
            // falls back to that record on failure. With nothing cached, it uses 12 s and 3
            // retries and falls back to an empty record.
            loadUserInfo(userId, userInfo != null ? 5000 : 12000, userInfo != null ? 1 : 3, userInfo, callback);
        }
    }

    /**
     * Calls requireUser for each id and reports once, when the number of results equals
     * userIds.size(). Results are in arrival order, not input order, and an empty collection
     * reports an empty list at once. A null callback still triggers the loads.
     */
    public void requireUsers(Collection<Integer> userIds, MiniUserMgr.OnUsersCallback callback) {
        if (CollectionUtil.isEmpty(userIds)) {
            if (callback != null) {
                callback.onUsersCallback(new ArrayList<>());
            }
            return;
        }
        final List<UserInfo> userList = new ArrayList<>();
        for (Integer userId : userIds) {
            requireUser(userId, userInfo -> {
                userList.add(userInfo);
                // Duplicate ids each count, because every requireUser call delivers one result;
                // for example, ids [7, 7] add two entries before the callback fires.
                if (userList.size() == userIds.size() && callback != null) {
                    callback.onUsersCallback(userList);
                }
            });
        }
    }

    /**
     * Skips the memory and disk age checks and goes straight to loadUserInfo, though the uid-0
     * shortcut, the self shortcut and joining an in-flight request still apply.
     */
    public void requireUserNow(int userId, MiniUserMgr.OnUserCallback callback) {
        loadUserInfo(userId, 12 * 1000, 3, null, callback);
    }

    /**
     * Returns whatever is cached without waiting, even a stale record, and starts a background
     * reload when the record is stale or absent. null means nothing was cached.
     */
    public UserInfo getUser(int userId) {
        if (mSelfUser != null && mSelfUser.getUserId() == userId) { // 极速读取自己的信息
            return mSelfUser.getUserInfo();
        }
        WrapUser userInfo = mUserMap.get(userId);
        if (userInfo == null) {
            // 尝试读取
            userInfo = readUser(userId);
        }
        if (userInfo != null) {
            if (System.currentTimeMillis() - userInfo.getLastModified() > CACHE_DURATION) {
                // A stale record is still returned below but is not put into memory. The reload
                // uses UPDATE_INTERVAL (10 s) as its connect timeout and has no callback.
                loadUserInfo(userId, UPDATE_INTERVAL, 3, null, null);
            } else {
                mUserMap.put(userId, userInfo); // 更新到内存
            }
        } else {
            loadUserInfo(userId, UPDATE_INTERVAL, 3, null, null);
        }
        return userInfo != null ? userInfo.getUserInfo() : null;
    }

    /**
     * Never returns null: with nothing cached, the caller gets an empty record for the uid while
     * getUser's background load runs.
     */
    public UserInfo getNonNullUser(int userId) {
        UserInfo userInfo = getUser(userId);
        if (userInfo == null) {
            userInfo = UserInfo.obtainEmpty(userId);
        }
        return userInfo;
    }

    /**
     * Only the memory map is cleared. Disk files, mSelfUser, throttle times and queued callbacks
     * remain, so later reads refill memory from disk.
     */
    public void clearMemoryCache() {
        mUserMap.clear();
    }

    /**
     * Pairs a record with the time used for cache-age checks: the disk write time for records read
     * from file, the request start time in updateData(int), and otherwise the time the record was
     * stored in memory. The UserInfo inside stays mutable and is shared with callers.
     */
    private static final class WrapUser {
        private final UserInfo userInfo;
        private final long lastModified;

        public WrapUser(UserInfo userInfo, long lastModified) {
            this.userInfo = userInfo;
            this.lastModified = lastModified;
        }

        public long getLastModified() {
            return lastModified;
        }

        public int getUserId() {
            return userInfo.getUid();
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }
    }
}
