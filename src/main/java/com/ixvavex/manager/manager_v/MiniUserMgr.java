/*
 * Gives screens a handle on the shared MiniUserGetter, and every data call is delegated to it. A
 * handle bound to an Activity or Fragment drops async callbacks once that screen is gone. Handles
 * are cached per class name, so repeated with() calls from the same screen instance return the
 * same object.
 */
package com.ixvavex.manager.manager_v;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.ixvavex.model.UserInfo;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class MiniUserMgr {

    private static final MiniUserMgr sDefInstance = new MiniUserMgr();
    private static final ConcurrentHashMap<String, MiniUserMgr> sInstancesByActivity = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<String, MiniUserMgr> sInstancesByFragment = new ConcurrentHashMap<>();

    public static MiniUserGetter get() {
        return MiniUserGetter.instance;
    }

    /**
     * Only an Activity context gets a bound handle; application or service contexts get the
     * unbound default, whose callbacks always run.
     */
    public static MiniUserMgr with(Context context) {
        if (context instanceof Activity) {
            return with((Activity) context);
        }
        return sDefInstance;
    }

    public static MiniUserMgr with(Activity activity) {
        if (activity == null) {
            return sDefInstance;
        }
        final String activityKey = activity.getClass().getCanonicalName();
        MiniUserMgr mgr = sInstancesByActivity.get(activityKey);
        // A new instance of the same screen class replaces the cached handle, so each map holds at
        // most one handle per class.
        if (mgr == null || mgr.mBindActivity != activity) {
            mgr = new MiniUserMgr(activity);
            sInstancesByActivity.put(activityKey, mgr);
        }
        return mgr;
    }

    public static MiniUserMgr with(Fragment fragment) {
        if (fragment == null) {
            return sDefInstance;
        }
        final String fragmentKey = fragment.getClass().getCanonicalName();
        MiniUserMgr mgr = sInstancesByFragment.get(fragmentKey);
        if (mgr == null || mgr.mBindFragment != fragment) {
            mgr = new MiniUserMgr(fragment);
            sInstancesByFragment.put(fragmentKey, mgr);
        }
        return mgr;
    }

    private final Activity mBindActivity;
    private final Fragment mBindFragment;

    private MiniUserMgr() {
        mBindActivity = null;
        mBindFragment = null;
    }

    private MiniUserMgr(final Activity activity) {
        mBindActivity = activity;
        mBindFragment = null;
    }

    private MiniUserMgr(final Fragment fragment) {
        mBindActivity = null;
        mBindFragment = fragment;
    }

    public UserInfo get(int userId) {
        return get().getUser(userId);
    }

    public UserInfo getNonNullUser(int userId) {
        return get().getNonNullUser(userId);
    }

    public void updateData(int userId) {
        get().updateData(userId);
    }

    public void updateData(UserInfo userInfo) {
        get().updateData(userInfo);
    }

    public void updateDataByMicQueue(UserInfo userInfo) {
        get().updateDataByMicQueue(userInfo);
    }

    /**
     * Unbound handles report active, so their callbacks are always delivered.
     */
    private boolean isActive() {
        if (mBindActivity != null) {
            return !mBindActivity.isFinishing() && !mBindActivity.isDestroyed();
        }
        if (mBindFragment != null) {
            return mBindFragment.isAdded() && !mBindFragment.isDetached();
        }
        return true;
    }

    public void requireUser(int userId, OnUserCallback callback) {
        // With no callback there is nothing to deliver, so the lookup becomes updateData's
        // throttled background refresh.
        if (callback == null) {
            get().updateData(userId);
            return;
        }
        get().requireUser(userId, userInfo -> {
            // Checked at delivery time, which may come after the screen has finished.
            if (isActive()) {
                callback.onUserCallback(userInfo);
            }
        });
    }

    public void requireUsers(Collection<Integer> userIds, OnUsersCallback callback) {
        if (callback == null) {
            get().requireUsers(userIds, null);
            return;
        }
        get().requireUsers(userIds, userList -> {
            if (isActive()) {
                callback.onUsersCallback(userList);
            }
        });
    }

    public void requireUserNow(int userId, OnUserCallback callback) {
        // Without a callback the forced load turns into updateData's throttled refresh.
        if (callback == null) {
            get().updateData(userId);
            return;
        }
        get().requireUserNow(userId, userInfo -> {
            if (isActive()) {
                callback.onUserCallback(userInfo);
            }
        });
    }

    public interface OnUserCallback {
        void onUserCallback(UserInfo userInfo);
    }

    public interface OnUsersCallback {
        void onUsersCallback(List<UserInfo> users);
    }
}
