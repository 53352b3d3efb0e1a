/*
 * Keeps group vote messages in an in-memory map backed by one JSON file per group and vote under
 * the app cache directory. Both get overloads read memory first and fall back to the file, caching
 * what they parse. Both put overloads update the map and the file together, while getCache looks
 * only at memory. One shared instance is built when the class loads.
 */
package com.torvinor.bauhinia.tools;

import androidx.collection.ArrayMap;

import com.torvinor.bauhinia.db.message.GroupVoteSendMessage;
import com.ixvavex.BaseApp;
import com.ixvavex.utils.FileUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;

import java.io.File;

public final class GroupVoteCachePrefs {
    public static final GroupVoteCachePrefs instance;

    static {
        // Runs on first use of the class, so BaseApp's context must already be available by then.
        instance = new GroupVoteCachePrefs();
    }

    private final File mDir;
    /**
     * Keyed by "groupId_voteId"; get and put add entries and nothing here removes them.
     */
    private final ArrayMap<String, GroupVoteSendMessage> mCacheMap;

    private GroupVoteCachePrefs() {
        mCacheMap = new ArrayMap<>();
        mDir = new File(BaseApp.getContext().getCacheDir(), "group_vote_cache");
        if (!mDir.exists()) {
            FileUtil.mkdirs(mDir);
        }
    }

    /**
     * Checks memory first, then the file named "groupId_voteId", e.g. "12_3". A missing or empty
     * file returns null and caches nothing, so the next call reads the disk again.
     */
    public GroupVoteSendMessage get(int groupId, int voteId) {
        String key = groupId + "_" + voteId;
        GroupVoteSendMessage voteMessage = mCacheMap.get(key);
        if (voteMessage == null) {
            String value = FileUtil.readString(new File(mDir, key));
            if (TextUtil.isNotEmpty(value)) {
                voteMessage = JSON.parse(value, GroupVoteSendMessage.class);
                mCacheMap.put(key, voteMessage);
            }
        }
        return voteMessage;
    }

    /**
     * A long id builds the same key string as an equal int id, so 12 and 12L with vote 3 both map
     * to "12_3" and share one entry and file.
     */
    public GroupVoteSendMessage get(long groupId, int voteId) {
        String key = groupId + "_" + voteId;
        GroupVoteSendMessage voteMessage = mCacheMap.get(key);
        if (voteMessage == null) {
            String value = FileUtil.readString(new File(mDir, key));
            if (TextUtil.isNotEmpty(value)) {
                voteMessage = JSON.parse(value, GroupVoteSendMessage.class);
                mCacheMap.put(key, voteMessage);
            }
        }
        return voteMessage;
    }

    /**
     * Returns null for a pair not yet loaded by get or stored by put, even if its file exists.
     */
    public GroupVoteSendMessage getCache(long groupId, int voteId) {
        String key = groupId + "_" + voteId;
        return mCacheMap.get(key);
    }


    public void put(int groupId, int voteId, GroupVoteSendMessage message) {
        String key = groupId + "_" + voteId;
        mCacheMap.put(key, message);
        FileUtil.writeString(new File(mDir, key), false, JSON.toJson(message));
    }

    public void put(long groupId, int voteId, GroupVoteSendMessage message) {
        String key = groupId + "_" + voteId;
        // The map is updated before the message is written as JSON to the pair's file.
        mCacheMap.put(key, message);
        FileUtil.writeString(new File(mDir, key), false, JSON.toJson(message));
    }
}
