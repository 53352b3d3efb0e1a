/*
 * Keeps an integer id and a name for each room id in in-memory ConcurrentHashMaps, backed by a
 * private SharedPreferences file named "firn_prefs". Reads check the map first; on a miss they
 * load the stored value, which defaults to 0 or an empty string, and cache it. remove and
 * removeAll clear both the maps and the file.
 */
package com.torvinor.im;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvavex.utils.TextUtil;

import java.util.concurrent.ConcurrentHashMap;

public final class FIRNPrefs {

    private final ConcurrentHashMap<Integer, Integer> mMapIds = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Integer, String> mMapNames = new ConcurrentHashMap<>();
    private final SharedPreferences mSharedPrefs;

    private FIRNPrefs() {
        mSharedPrefs = AppIMContextProvider.getAppContext()
                .getSharedPreferences("firn_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Eager singleton built when the class loads. The constructor calls
     * AppIMContextProvider.getAppContext, so the provider must already be attached.
     */
    private static final FIRNPrefs INSTANCE = new FIRNPrefs();

    public static FIRNPrefs get() {
        return INSTANCE;
    }

    public int getFIRNRoomId(final int roomId) {
        Integer id = mMapIds.get(roomId);
        if (id == null) {
            // The preference key is the room id plus a suffix: room 42 reads "42_id". A missing
            // key is cached as 0, so later calls skip the file.
            id = mSharedPrefs.getInt(roomId + "_id", 0);
            mMapIds.put(roomId, id);
        }

        return id;
    }

    public String getFIRNRoomName(final int roomId) {
        String name = mMapNames.get(roomId);
        if (name == null) {
            // Name keys use the "_name" suffix, for example "42_name", and default to an empty
            // string.
            name = mSharedPrefs.getString(roomId + "_name", "");
            mMapNames.put(roomId, TextUtil.string(name));
        }

        return name;
    }

    /**
     * Updates only the in-memory maps. The preference file is not written here.
     */
    public void put(final int roomId, final int id, final String name) {
        mMapIds.put(roomId, id);
        mMapNames.put(roomId, TextUtil.string(name));
    }

    /**
     * Clears the cached entries and the stored "<roomId>_id" and "<roomId>_name" keys. apply
     * writes the file asynchronously.
     */
    void remove(final int roomId) {
        mMapIds.remove(roomId);
        mMapNames.remove(roomId);
        mSharedPrefs.edit().remove(roomId + "_id")
                .remove(roomId + "_name")
                .apply();
    }

    public void removeAll() {
        mMapIds.clear();
        mMapNames.clear();
        mSharedPrefs.edit().clear().apply();
    }
}
