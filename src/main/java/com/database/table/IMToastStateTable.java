/*
 * Records which IM messages, keyed by UUID, have already been shown as a toast, in the
 * im_toast_state table with an in-memory cache in front. isShow answers from sCacheShow when it
 * can, otherwise queries the table and caches the answer, false included; setShowed writes table
 * and cache together. Both getters create the table on first use, tracking existence in
 * sTableExit. clearOverdue removes rows older than three days.
 */
package com.database.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.collection.ArrayMap;

import com.torvinor.bauhinia.db.IMessage;
import com.database.HtDatabase;
import com.ixvavex.utils.CursorCompat;

/**
 * IM 消息 是否以toast提示显示过
 */
public final class IMToastStateTable {
    private static final String TABLE_NAME = "im_toast_state";

    private static Boolean sTableExit = null;

    /**
     * Holds negative answers too, so a message checked once is not queried again until setShowed
     * marks it true.
     */
    private static final ArrayMap<String, Boolean> sCacheShow = new ArrayMap<>();

    private IMToastStateTable() {
    }

    public static void createTable(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                "id VARCHAR(50) PRIMARY KEY ," +
                "is_show INTEGER," +
                "last_modified BIGINT" +
                ");";
        db.execSQL(sql);
    }

    private static SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase tmp = HtDatabase.get().getReadableDatabase();
        if (sTableExit == null) {
            String find_table_tamplate = "select name from sqlite_master where type = 'table' and name = ?";
            CursorCompat cursor = new CursorCompat(tmp.rawQuery(find_table_tamplate, new String[]{TABLE_NAME}));
            sTableExit = cursor.moveToNext();
            cursor.close();
        }

        if (!sTableExit) {
            // A read-only handle cannot run CREATE TABLE, so HtDatabase's writable one is used
            // instead.
            SQLiteDatabase db = tmp.isReadOnly() ? HtDatabase.get().getWritableDatabase() : tmp;
            createTable(db);
            sTableExit = true;
        }

        return tmp;
    }

    private static SQLiteDatabase getWritableDatabase() {
        if (sTableExit == null) {
            SQLiteDatabase db = HtDatabase.get().getReadableDatabase();
            String find_table_tamplate = "select name from sqlite_master where type = 'table' and name = ?";
            CursorCompat cursor = new CursorCompat(db.rawQuery(find_table_tamplate, new String[]{TABLE_NAME}));
            sTableExit = cursor.moveToNext();
            cursor.close();
        }

        SQLiteDatabase db = HtDatabase.get().getWritableDatabase();

        if (!sTableExit) {
            createTable(db);
        }

        return db;
    }

    //---------------------------以下是表的基本操作

    public static boolean isShow(IMessage iMessage) {
        boolean bRet = false;

        if (sCacheShow.containsKey(iMessage.getUUID())) {
            // containsKey is checked first so that a cached false also returns without a query.
            return sCacheShow.getOrDefault(iMessage.getUUID(), false);
        }

        SQLiteDatabase db = getReadableDatabase();

        CursorCompat cursor = new CursorCompat(db.rawQuery("select * from im_toast_state where id =? ",
                new String[]{iMessage.getUUID()}));

        if (cursor.moveToNext()) {
            // Any is_show other than 1, or no row at all, yields false.
            int isShow = cursor.getInt("is_show");
            if (isShow == 1) {
                bRet = true;
            }
        }

        sCacheShow.put(iMessage.getUUID(), bRet);

        cursor.close();

        return bRet;
    }

    public static void setShowed(IMessage iMessage) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", iMessage.getUUID());
        contentValues.put("is_show", 1);
        contentValues.put("last_modified", System.currentTimeMillis());
        // replace inserts, or overwrites the row with the same id primary key, so repeated calls
        // keep one row per UUID with the newest last_modified.
        db.replace(TABLE_NAME, null, contentValues);
        sCacheShow.put(iMessage.getUUID(), true);
    }

    public static void clearOverdue() {
        long now = System.currentTimeMillis();
        // Three days in milliseconds: 3 × 24 × 3600 × 1000 = 259,200,000, kept long by the 1000L
        // literal.
        long expireSpan = 3 * 24 * 3600 * 1000L;
        long expire = now - expireSpan;
        SQLiteDatabase db = getWritableDatabase();
        String whereClause = "last_modified < ?";
        // Only table rows go; sCacheShow keeps any entries already loaded.
        db.delete(TABLE_NAME, whereClause, new String[]{String.valueOf(expire)});
    }
}
