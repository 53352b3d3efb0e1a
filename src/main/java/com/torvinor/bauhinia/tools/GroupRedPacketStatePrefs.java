/*
 * Keeps an integer state per string key for the current user, stored in a SharedPreferences file
 * whose name includes the user id and backed by an in-memory map. newInstance reads the user id on
 * every call and keeps one instance per id, so each user gets a separate file and map. get reads
 * the map first and on a miss loads the stored value (0 if absent) and caches it.
 */
package com.torvinor.bauhinia.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import androidx.collection.ArrayMap;

import com.ixvavex.BaseApp;
import com.ixvavex.utils.ConfigureUtil;

public final class GroupRedPacketStatePrefs {
    private static final SparseArray<GroupRedPacketStatePrefs> sInstances = new SparseArray<>();
    private final SharedPreferences mSharedPrefs;
    private final ArrayMap<String, Integer> mSparseArray;

    public static GroupRedPacketStatePrefs newInstance() {
        final int userId = ConfigureUtil.getUserId();
        GroupRedPacketStatePrefs instance = sInstances.get(userId);
        if (instance == null) {
            instance = new GroupRedPacketStatePrefs(BaseApp.get().getBaseContext(), userId);
            sInstances.put(userId, instance);
        }
        return instance;
    }

    private GroupRedPacketStatePrefs(Context context, int userId) {
        this.mSharedPrefs = context.getSharedPreferences("group__r_p_state_" + userId, Context.MODE_PRIVATE);
        this.mSparseArray = new ArrayMap<>();
    }

    public int get(String key) {
        int state = mSparseArray.getOrDefault(key, -1);
        if (state != -1) {
            return state;
        }
        state = mSharedPrefs.getInt(String.valueOf(key), 0);
        mSparseArray.put(key, state);
        return state;
    }

    public void set(String key, int state) {
        // apply() updates the preferences in memory at once and writes to disk in the background;
        // the map is also updated here, so a later get returns the new state.
        mSharedPrefs.edit().putInt(String.valueOf(key), state).apply();
        mSparseArray.put(key, state);
    }
}
