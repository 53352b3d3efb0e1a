/*
 * Tracks incremental sync keys for one account's private chat and for each group. Committed keys
 * persist in a per-account preferences file and are cached in memory. In-flight state (pending
 * key, syncing flag, timestamp) lives only in memory. Group ids are found by scanning the stored
 * keys once per instance, merged with any set since.
 */
package com.torvinor.im;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.collection.LongSparseArray;

import com.ixvavex.BaseApp;
import com.ixvavex.utils.CastUtil;

import java.util.Map;

public final class IMSyncKey {

    private Long mPrivateSyncKey;
    private final LongSparseArray<Long> mGroupSyncKeyMap = new LongSparseArray<>();
    private boolean mGroupSyncIdsLoaded;

    private final SyncKeyState mPrivateSyncState = new SyncKeyState();
    private final LongSparseArray<SyncKeyState> mGroupSyncKeyStateMap = new LongSparseArray<>();

    private final SharedPreferences mSharedPrefs;

    public IMSyncKey(final int accountId) {
        // The "debug_" prefix keeps debug-HTTP data apart: account 42 uses "im_sync_prefs_42"
        // normally and "debug_im_sync_prefs_42" in debug mode.
        final String prefsName = (BaseApp.get().isDebugHttp() ? "debug_" : "")
                + "im_sync_prefs_" + accountId;
        mSharedPrefs = BaseApp.getContext()
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        mGroupSyncKeyMap.clear();
        mGroupSyncKeyStateMap.clear();
    }

    public long getPrivateSyncKey() {
        // Loaded once and then cached; a missing key yields 0.
        if (mPrivateSyncKey == null) {
            mPrivateSyncKey = mSharedPrefs.getLong("private_sync_key", 0L);
        }

        return mPrivateSyncKey;
    }

    public void setPrivateSyncKey(final long syncKey) {
        mPrivateSyncKey = syncKey;
        mSharedPrefs.edit().putLong("private_sync_key", syncKey).apply();
    }

    /**
     * A null argument leaves that field unchanged, so callers can update any subset, e.g. only the
     * syncing flag.
     */
    public void setPrivateSyncState(final Long pendingKey, final Boolean syncing, final Integer syncTimestamp) {
        if (pendingKey != null)
            mPrivateSyncState.pendingSyncKey = pendingKey;
        if (syncing != null)
            mPrivateSyncState.isSyncing = syncing;
        if (syncTimestamp != null)
            mPrivateSyncState.syncTimestamp = syncTimestamp;
    }

    public long getPrivatePendingSyncKey() {
        return mPrivateSyncState.pendingSyncKey;
    }

    public boolean isPrivateSyncing() {
        return mPrivateSyncState.isSyncing;
    }

    public int getPrivateSyncTimestamp() {
        return mPrivateSyncState.syncTimestamp;
    }


    public long getGroupSyncKey(final long groupId) {
        final Long syncKey = mGroupSyncKeyMap.get(groupId);
        // Unlike the private key, a miss here is not cached, so preferences are read on each call
        // until setGroupSyncKey or getGroupSyncIds fills the map.
        if (syncKey == null) {
            return mSharedPrefs.getLong("group_" + groupId + "_sync_key", 0L);
        }

        return syncKey;
    }

    public void setGroupSyncKey(final long groupId, final long syncKey) {
        mGroupSyncKeyMap.put(groupId, syncKey);
        mSharedPrefs.edit().putLong("group_" + groupId + "_sync_key", syncKey).apply();
    }

    public long[] getGroupSyncIds() {
        // Preferences are scanned once per instance.
        if (!mGroupSyncIdsLoaded) {
            mGroupSyncIdsLoaded = true;
            final Map<String, ?> all = mSharedPrefs.getAll();
            for (final String key : all.keySet()) {
                // Only entries whose key starts with "group_" and whose value is a Long count:
                // "group_17_sync_key" is stripped to "17", giving group id 17.
                if (key.startsWith("group_")) {
                    final Object value = all.get(key);
                    if (value instanceof Long) {
                        final long syncKey = (long) value;
                        final long groupId = CastUtil.parseLong(key.replace("group_", "")
                                .replace("_sync_key", ""));
                        mGroupSyncKeyMap.put(groupId, syncKey);
                    }
                }
            }
        }

        // LongSparseArray keeps keys in ascending order, so the returned ids are sorted.
        final long[] ret = new long[mGroupSyncKeyMap.size()];
        for (int i = 0; i < mGroupSyncKeyMap.size(); i++) {
            ret[i] = mGroupSyncKeyMap.keyAt(i);
        }

        return ret;
    }

    /**
     * The first lookup for a group creates and stores a zeroed state, so the getters return 0 or
     * false for unknown groups instead of failing.
     */
    private SyncKeyState getGroupSyncKeyState(final long groupId) {
        SyncKeyState state = mGroupSyncKeyStateMap.get(groupId);
        if (state == null) {
            state = new SyncKeyState();
            mGroupSyncKeyStateMap.put(groupId, state);
        }
        return state;
    }

    public void setGroupSyncState(final long groupId, final Long pendingKey, final Boolean syncing, final Integer syncTimestamp) {
        final SyncKeyState state = getGroupSyncKeyState(groupId);
        if (pendingKey != null)
            state.pendingSyncKey = pendingKey;
        if (syncing != null)
            state.isSyncing = syncing;
        if (syncTimestamp != null)
            state.syncTimestamp = syncTimestamp;
    }

    public long getGroupPendingSyncKey(final long groupId) {
        return getGroupSyncKeyState(groupId).pendingSyncKey;
    }

    public boolean isGroupSyncing(final long groupId) {
        return getGroupSyncKeyState(groupId).isSyncing;
    }

    public int getGroupSyncTimestamp(final long groupId) {
        return getGroupSyncKeyState(groupId).syncTimestamp;
    }

    /**
     * Never persisted, so every field starts at 0 or false in each new IMSyncKey.
     */
    private static class SyncKeyState {
        private long pendingSyncKey;
        private boolean isSyncing;
        private int syncTimestamp;
    }
}
