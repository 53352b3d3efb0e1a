package com.torvinor.im;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvavex.utils.TextUtil;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide cache of each user's current room id and name, backed by the "firn_prefs" file. INSTANCE is built
 * when the class loads, so AppIMContextProvider must already be attached.
 */
public final class FIRNPrefs {

    private final ConcurrentHashMap<Integer, Integer> mMapIds = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Integer, String> mMapNames = new ConcurrentHashMap<>();
    private final SharedPreferences mSharedPrefs;

    private FIRNPrefs() {
        mSharedPrefs = AppIMContextProvider.getAppContext()
                .getSharedPreferences("firn_prefs", Context.MODE_PRIVATE);
    }

    private static final FIRNPrefs INSTANCE = new FIRNPrefs();

    public static FIRNPrefs get() {
        return INSTANCE;
    }

    public int getFIRNRoomId(final int userId) {
        Integer id = mMapIds.get(userId);
        if (id == null) {
            // On a miss this reads "<userId>_id", which is 0 when unset. The result is cached, so
            // later calls skip the preferences.
            id = mSharedPrefs.getInt(userId + "_id", 0);
            mMapIds.put(userId, id);
        }

        return id;
    }

    public String getFIRNRoomName(final int userId) {
        String name = mMapNames.get(userId);
        if (name == null) {
            name = mSharedPrefs.getString(userId + "_name", "");
            mMapNames.put(userId, TextUtil.string(name));
        }

        return name;
    }

    /**
     * Writes only the in-memory maps.
     */
    public void put(final int userId, final int roomId, final String name) {
        mMapIds.put(userId, roomId);
        mMapNames.put(userId, TextUtil.string(name));
    }

    void remove(final int userId) {
        mMapIds.remove(userId);
        mMapNames.remove(userId);
        // Clears both the cache and the stored keys, so the next reads return 0 and "".
        mSharedPrefs.edit().remove(userId + "_id")
                .remove(userId + "_name")
                .apply();
    }

    public void removeAll() {
        mMapIds.clear();
        mMapNames.clear();
        mSharedPrefs.edit().clear().apply();
    }
}
