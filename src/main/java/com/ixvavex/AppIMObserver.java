package com.ixvavex;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ixvavex.model.GroupList;
import com.ixvavex.okhttp.SongDataMgr3;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide cache of the IM groups the user belongs to, so conversation code can look up a
 * group's info by id. The cache is filled from the server's group list when the IM logs in; a
 * lookup that misses asks for the list again, at most once per {@link #RELOAD_INTERVAL_MS}, and
 * returns null meanwhile.
 */
public final class AppIMObserver {

    private static final long RELOAD_INTERVAL_MS = 60_000L;

    private static final Map<Long, GroupList.GroupInfo> sGroups = new ConcurrentHashMap<>();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    /** Uptime of the last group list request, or 0 before the first one. */
    private static volatile long sLastLoad;

    private AppIMObserver() {
    }

    /**
     * Returns the cached info of a group. On a miss, a reload of the group list is started (if
     * none was started recently) and null is returned; later calls see the loaded info.
     *
     * @param groupId the group id of a group conversation
     * @return the group's info, or null when it is not known yet
     */
    public static GroupList.GroupInfo getGroupInfo(long groupId) {
        GroupList.GroupInfo info = sGroups.get(groupId);
        if (info == null) {
            reloadGroups();
        }
        return info;
    }

    /**
     * Loads the group list now, however recently it was loaded: GoBelieveIM calls it when an
     * account logs in to IM, so that account's groups are known before its first group message.
     */
    public static void load() {
        sLastLoad = 0;
        reloadGroups();
    }

    private static void reloadGroups() {
        final long now = SystemClock.uptimeMillis();
        synchronized (sGroups) {
            if (sLastLoad != 0 && now - sLastLoad < RELOAD_INTERVAL_MS) {
                return;
            }
            sLastLoad = now;
        }
        // Requests are started on the main thread; lookups may come from IM worker threads.
        sMainHandler.post(() -> SongDataMgr3.with(BaseApp.getContext())
                .groupGetGroupList()
                .onlyOk(res -> {
                    GroupList groupList = res.parseClass(GroupList.class);
                    List<GroupList.GroupInfo> infos = groupList == null ? null : groupList.getGroupList();
                    if (infos == null) {
                        return;
                    }
                    for (GroupList.GroupInfo groupInfo : infos) {
                        if (groupInfo != null) {
                            sGroups.put(groupInfo.getGroupId(), groupInfo);
                        }
                    }
                }));
    }
}
