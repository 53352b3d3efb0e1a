/*
 * Keeps the current user's focus list in memory, both as a sorted list and as an index by uid,
 * filled from per-page JSON cache files and from server pages. Both structures change together
 * under the lock on mContactList, and each change ends in notifyUpdate, which sorts the list and
 * posts B_UPDATE_FOCUS_LIST. createInstance must run before getInstance returns anything but null;
 * the constructor subscribes to EventBus and to UserInfoManager updates, and gc undoes both. A
 * cancel-focus result event removes entries, addUser inserts one, and updateAllUser rebuilds the
 * whole list and appends the secretary entry with uid -4.
 */
package com.ixvavex.im.utils;

import android.content.ContentValues;
import android.content.res.Resources;
import android.util.SparseArray;
import android.view.Gravity;

import com.ixvavex.AppApplication;
import com.ixvavex.AppCacheDir;
import com.ixvavex.R;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.manager.SongDataMgr;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.FriendInfo;
import com.ixvavex.model.UserInfo;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.FileUtils;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.TipHelper;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactManager implements UserInfoManager.OnUserInfoUpdateListener{

    private static final String TAG = ContactManager.class.getSimpleName();

    private static ContactManager mInstance;

    private final List<FriendInfo> mContactList = new ArrayList<>(); //联系人列表
    /**
     * Maps each uid to the same FriendInfo object held in mContactList; containsUid and
     * getInfoByUid read only this index.
     */
    private SparseArray<FriendInfo> mContactById = new SparseArray<>();
    /**
     * Collects the pages of one server update until the last page arrives; it is cleared when an
     * update starts, fails or completes.
     */
    private List<FriendInfo> mTempList = new ArrayList<>(); //临时联系人缓存

    private UserInfoManager mUserInfoMgr;
    private boolean mIsUpdating; //是否正在更新联系人列表

    /**
     * Index of the next server page for the update in progress; it starts at 0.
     */
    private int mPage;
    /**
     * Stops updateAllUser from reading the disk cache again once that cache was found empty.
     */
    private boolean mCacheEmpty;
    private boolean mIsRegistered;

    private static final int NUM_PER_PAGE = 20;

    private ContactManager() {
        mUserInfoMgr = UserInfoManager.getInstance();
        mUserInfoMgr.addOnUserInfoUpdateListener(this);
        EventBus.getDefault().register(this);
    }

    public static void createInstance() {
        mInstance = new ContactManager();
    }
    public static ContactManager getInstance() {
        return mInstance;
    }

    public List<FriendInfo> getContactList() {
        // Returns the live list, not a copy, so later changes show through it.
        return mContactList;
    }

    /**
     * Only asks SongDataMgr to cancel the focus. The entry leaves the list when event
     * B_CANCEL_FOCUS_OVER reports success.
     */
    public void deleteUser(int uid) {
        SongDataMgr.getInstance().cancelFocus(uid);
    }

    public boolean containsUid(int uid) {
        return mContactById.indexOfKey(uid) >= 0;
    }

    public FriendInfo getInfoByUid(int uid) {
        if (containsUid(uid)) {
            return mContactById.get(uid);
        }
        return null;
    }

    public void addUser(int uid) {
        // Non-positive uids and uids already listed are ignored, so an entry is never added twice
        // this way.
        if(uid <= 0 || containsUid(uid)) {
            return;
        }
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo(uid);
        // When no user data is known, the entry holds only the uid.
        if (userInfo == null) {
            userInfo = new UserInfo();
            userInfo.setUid(uid);
        }

        final FriendInfo friendInfo = new FriendInfo(userInfo);
        synchronized (mContactList) {
            mContactById.put(uid, friendInfo);
            // Inserted at the front, but notifyUpdate re-sorts the list, so the final position
            // follows FriendInfo's ordering.
            mContactList.add(0, friendInfo);
            LogUtils.e(TAG,"addUser:"+uid);
        }
        notifyUpdate();
    }

    /**
     * 取消关注
     * @param event
     */
    public void onEventMainThread(ClientEvent event) {
        // Event B_CANCEL_FOCUS_OVER carries ContentValues with "isCancel" and "uid". The entry is
        // removed only on success and only if it is listed.
        Object data = event.data;
        if (data == null) {
            return;
        }
        if (data instanceof ContentValues) {
            ContentValues contentValues = (ContentValues) data;
            if (event.type == ClientEvent.B_CANCEL_FOCUS_OVER) {
                boolean isCancel = contentValues.getAsBoolean("isCancel");
                if (!isCancel) {
                    TipHelper.showShort(R.string.cancel_focus_failed, Gravity.CENTER);
                    return;
                }
                int uid = contentValues.getAsInteger("uid");

                FriendInfo friendInfo = mContactById.get(uid);
                if (friendInfo != null) {
                    synchronized (mContactList) {
                        mContactById.delete(uid);
                        mContactList.remove(friendInfo);
                    }
                    TipHelper.showShort(R.string.cancel_focus_success, Gravity.CENTER);
                    notifyUpdate();
                }
            }
        }
    }

    /**
     * 持久化联系人列表
     *
     * @param content 需要缓存的通讯录内容
     */
    public void cacheContacts(final String content, int page) {
        // Writes one file per page number; a shorter list leaves higher page files behind until
        // loadFocusPage deletes them.
        String filePath = AppCacheDir.getContactPathFromUid(page);
        File file = new File(filePath);
        FileUtils.write(file, content);
    }

    /**
     * 加载本地缓存的联系人
     */
    public void loadCacheContacts() {
        String dirPath = AppCacheDir.getContactCacheDir();
        File dir = new File(dirPath);
        if (!dir.exists()) {
            return;
        }
        List<FriendInfo> list = new ArrayList<>();
        File[] files = dir.listFiles();
        for (File file:files) {
            // Reads only files whose path parses to a page number of 0 or more; other files in the
            // directory are ignored.
            int page = AppCacheDir.parsePage(file.getAbsolutePath());
            if (page >= 0) {
                addUser(file, list);
            }
        }

        // The live list is replaced in one locked step, so readers that hold the lock see either
        // the old list or the new one.
        synchronized (mContactList) {
            mContactList.clear();
            mContactById.clear();
            LogUtils.e(TAG,"loadCache addAll:"+list.size());
            mContactList.addAll(list);
            // Added after the cached users and before the index is rebuilt, so the secretary is
            // indexed like any other entry.
            addSecretary();
            for (FriendInfo friendInfo:mContactList) {
                mContactById.put(friendInfo.userInfo.getUid(),friendInfo);
            }

            if (mContactList.isEmpty()) {
                mCacheEmpty = true;
            }
        }
    }

    /**
     * 添加小秘书
     */
    private synchronized void addSecretary() {
        // -4 is the secretary's uid; the check skips adding it when the index already holds that
        // uid.
        if (containsUid(-4)){
            return;
        }
        UserInfo info = new UserInfo();
        info.setUid(-4);
        Resources resources = AppApplication.getContext().getResources();
        UserInfo userInfo = UserInfoManager.getInstance().readUserFromOnDisk(-4);
        // The nick defaults to a string resource and is replaced only by a non-null nick saved on
        // disk; the avatar is taken from disk whenever a saved record exists.
        info.setNick(resources.getString(R.string.secretary));
        if (userInfo!=null) {
            info.setAvatarUrl(userInfo.getAvatarUrl());
            if (userInfo.getNick()!=null) {
                info.setNick(userInfo.getNick());
            }
        }
        FriendInfo friendInfo = new FriendInfo(info);
        mContactList.add(friendInfo);
        LogUtils.e(TAG,"a add scr:");
        mContactById.put(-4,friendInfo);
    }

    private void addUser(File file, List<FriendInfo> newList) {
        String json = FileUtils.read(file);
        try {
            // A file whose text is not a JSON object throws here and adds nothing; a missing or
            // empty "list" array also adds nothing.
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.optJSONArray("list");
            int count;
            if (jsonArray != null && (count = jsonArray.length()) > 0) {
                FriendInfo friendInfo;
                for (int i = 0; i < count; i++) {
                    UserInfo userInfo = new UserInfo(jsonArray.optJSONObject(i));
                    friendInfo = new FriendInfo(userInfo);
                    newList.add(friendInfo);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sorts by FriendInfo's natural order, then posts event B_UPDATE_FOCUS_LIST.
     */
    public void notifyUpdate() {
        synchronized (mContactList) {
            Collections.sort(mContactList);
        }
        // The event carries no data, so subscribers must read getContactList to get the new
        // contents.
        EventBus.getDefault().post(new ClientEvent(ClientEvent.B_UPDATE_FOCUS_LIST, null));
    }

    @Override
    public void onUpdated(int uid, UserInfo userInfo, boolean isOnServer) {
        FriendInfo friendInfo = mContactById.get(uid);
        // Only users already in the list are refreshed; updates for any other uid are ignored.
        if (userInfo == null || friendInfo == null) {
            return;
        }
        // Recomputes the entry's pinyin from the new user data, then re-sorts and notifies.
        friendInfo.initPinyin(userInfo);
        notifyUpdate();
    }

    public boolean isUpdating() {
        return mIsUpdating;
    }

    /**
     * Reloads the focus list from the server, NUM_PER_PAGE users a page. An empty list is first
     * filled from the disk cache. Each page is cached; after the last page the list is replaced
     * (the secretary stays) and notifyUpdate runs. Ignored while an update runs; a failed page
     * leaves the list as it was.
     */
    public void updateAllUser() {
        if (mIsUpdating) {
            return;
        }
        // Shows the cached list before the first server page returns, unless an earlier load
        // already found the cache empty.
        if (mContactList.isEmpty() && !mCacheEmpty) {
            loadCacheContacts();
            notifyUpdate();
        }
        mIsUpdating = true;
        mPage = 0;
        mTempList.clear();
        loadFocusPage();
    }

    private void loadFocusPage() {
        // Kept as a final copy because mPage advances before the next page's callback runs, so
        // each page is cached under the number it was requested with.
        final int page = mPage;
        SongDataMgr3.with(AppApplication.getContext()).getMyFocusList(page).call(res -> {
            // A failed page discards every page collected so far and ends the update, so the next
            // updateAllUser starts again from page 0.
            if (!res.isSuccessful()) {
                mTempList.clear();
                mIsUpdating = false;
                return;
            }
            cacheContacts(res.getData(), page);
            JSONArray jsonArray = res.toJSONObject().optJSONArray("list");
            int count = jsonArray != null ? jsonArray.length() : 0;
            for (int i = 0; i < count; i++) {
                mTempList.add(new FriendInfo(new UserInfo(jsonArray.optJSONObject(i))));
            }
            // A full page means more may follow. With 45 users, pages 0 and 1 return 20 each and
            // page 2 returns 5, which ends the loop; with exactly 40, page 2 returns 0 and also
            // ends it.
            if (count >= NUM_PER_PAGE) {
                mPage++;
                loadFocusPage();
                return;
            }
            // cached pages beyond the last one are left from a longer list
            int stalePage = page + 1;
            // Deletes page files from page + 1 upward and stops at the first delete that fails,
            // such as a missing file. If an old list cached pages 0 to 3 and the new one ends at
            // page 1, pages 2 and 3 are deleted and the failed delete of page 4 ends the loop.
            while (new File(AppCacheDir.getContactPathFromUid(stalePage)).delete()) {
                stalePage++;
            }
            synchronized (mContactList) {
                mContactList.clear();
                mContactById.clear();
                mContactList.addAll(mTempList);
                addSecretary();
                for (FriendInfo friendInfo : mContactList) {
                    mContactById.put(friendInfo.userInfo.getUid(), friendInfo);
                }
            }
            mTempList.clear();
            // Success and failure both reset mIsUpdating, so the next updateAllUser can run.
            mIsUpdating = false;
            notifyUpdate();
        });
    }

    /**
     * Empties the list, the index and the pending pages and rewinds the page counter, but keeps
     * the EventBus and user-update subscriptions.
     */
    public void clear() {
        synchronized (mContactList) {
            mContactList.clear();
        }
        mContactById.clear();
        mTempList.clear();
        mIsRegistered = false;
        mPage = 0;
    }

    public void gc() {
        // After this the instance no longer receives cancel-focus events or user updates;
        // createInstance builds a new instance that subscribes again.
        EventBus.getDefault().unregister(this);
        mUserInfoMgr.removeOnUserInfoUpdateListener(this);
        mIsRegistered = false;
    }
}
