/*
 * Stores each conversation's last read timestamp in a SQLite table, with an in-memory map in front
 * of it. A helper must be set before anything reaches the database; until then reads return 0 and
 * writes only update the map. The table is looked up, and created if absent, on first use, and
 * that result is kept until the helper is reset or destroyed.
 */
package com.torvinor.bauhinia.db;

import android.content.ContentValues;

import androidx.collection.ArrayMap;

import com.ixvavex.utils.CursorCompat;

import java.util.Locale;

public enum ConversationReadTimestampDB {
    instance;

    private static final String TABLE_NAME = "conversation_read_timestamp";
    private final ArrayMap<Long, Integer> mCacheMap = new ArrayMap<>();
    private IMSQLiteHelper mIMSQLiteHelper;
    private Boolean mTableExit;

    public void setIMSQLiteHelper(IMSQLiteHelper sqLiteHelper) {
        mIMSQLiteHelper = sqLiteHelper;
        // Clearing the table flag and the cache makes the next access check the new database
        // instead of using stale results.
        mTableExit = null;
        mCacheMap.clear();
    }

    public void destroy() {
        mIMSQLiteHelper = null;
        mTableExit = null;
        mCacheMap.clear();
    }

    /**
     * Returns true when there is no helper, so callers skip the database; otherwise it makes sure
     * the table exists, querying sqlite_master only once per helper.
     */
    private boolean assertIMSQLiteHelperNull() {
        if (mIMSQLiteHelper == null) {
            return true;
        }
        if (mTableExit == null) {
            String[] selectionArgs = {TABLE_NAME};
            CursorCompat cursor = new CursorCompat(mIMSQLiteHelper.rawQuery("select name from sqlite_master where type = 'table' and name = ?", selectionArgs));

            if (cursor.moveToNext()) {
                mTableExit = true;
            } else {
                mTableExit = false;
            }

            cursor.close();
        }

        if (!mTableExit) {
            String createTableSql = String.format(Locale.US,
                    "CREATE TABLE IF NOT EXISTS %s (cid INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER);", TABLE_NAME);
            mIMSQLiteHelper.execSQL(createTableSql);

            mTableExit = true;
        }

        return false;
    }

    /**
     * 获取已读的 timestamp 最后一条
     */
    public long getReadTimestamp(long cid) {
        Integer timestamp = mCacheMap.get(cid);
        if (timestamp == null) {
            if (assertIMSQLiteHelperNull()) {
                return 0;
            }

            CursorCompat cursor = mIMSQLiteHelper.query(TABLE_NAME, null, "cid=?", new String[]{String.valueOf(cid)});
            if (cursor.moveToNext()) {
                timestamp = cursor.getInt("timestamp");
            } else {
                // A missing row is cached as 0, so later lookups for that cid skip the query.
                timestamp = 0;
            }

            mCacheMap.put(cid, timestamp);

            cursor.close();
        }

        return timestamp;
    }

    public void setRead(long cid, int timestamp) {
        // The map is updated before the helper check, so the value is kept in memory even without
        // a database.
        mCacheMap.put(cid, timestamp);

        if (assertIMSQLiteHelperNull()) {
            return;
        }

        ContentValues cv = new ContentValues();
        cv.put("cid", cid);
        cv.put("timestamp", timestamp);
        // cid is the table's primary key, so each conversation has at most one row.
        mIMSQLiteHelper.replace(TABLE_NAME, cv);
    }

}
