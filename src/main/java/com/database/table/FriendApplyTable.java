/*
 * Keeps the current account's pending friend requests in the friend_apply table of HtDatabase.
 * Both private getters cache a database handle and create the table on first use, with sTableExit
 * remembering whether sqlite_master listed it. insertNow replaces the account's list wholesale,
 * getWaitApplyCount counts its state-0 rows, and setApplyState updates or inserts one row. Rows
 * are scoped by self_user_id, taken from Configure's last uid.
 */
package com.database.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.database.HtDatabase;
import com.ixvavex.Configure;
import com.ixvavex.model.FriendApplyUser;
import com.ixvavex.utils.CursorCompat;

import java.util.List;

public final class FriendApplyTable {
    private static final String TABLE_NAME = "friend_apply";
    private static SQLiteDatabase mWritableDatabase;
    private static SQLiteDatabase mReadableDatabase;
    /**
     * Null until looked up, then true or false from the sqlite_master query; shared by both
     * getters.
     */
    private static Boolean sTableExit = null;

    private FriendApplyTable() {
    }

    public static void createTable(SQLiteDatabase db) {
        // 仅限自己的好友申请列表
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT , " +
                "self_user_id INTEGER , " + // 仅限当前账号对应的申请列表
                "user_id INTEGER , " +      // 申请人
                "state INTEGER ," +         // 状态，0：等待
                "last_modified BIGINT" +    // 最近更新时间，申请时间
                ");";
        db.execSQL(sql);
    }

    /**
     * Reopens the cached handle when null or closed. If the table is missing and the handle is
     * read-only, creation goes through getWritableDatabase, since CREATE TABLE needs a writable
     * database.
     */
    private static synchronized SQLiteDatabase getReadableDatabase() {
        if (mReadableDatabase == null || !mReadableDatabase.isOpen()) {
            mReadableDatabase = HtDatabase.get().getReadableDatabase();
        }

        if (sTableExit == null) {
            String find_table_tamplate = "select name from sqlite_master where type = 'table' and name = ?";
            CursorCompat cursor = new CursorCompat(mReadableDatabase.rawQuery(find_table_tamplate, new String[]{TABLE_NAME}));
            sTableExit = cursor.moveToNext();
            cursor.close();
        }

        if (!sTableExit) {
            SQLiteDatabase db = mReadableDatabase.isReadOnly() ? getWritableDatabase() : mReadableDatabase;
            createTable(db);
            sTableExit = true;
        }

        return mReadableDatabase;
    }

    /**
     * The existence lookup uses its own readable handle, closed right after. sTableExit is not set
     * to true here, so while it stays false each call reruns createTable, which IF NOT EXISTS
     * turns into a no-op.
     */
    private static synchronized SQLiteDatabase getWritableDatabase() {
        if (sTableExit == null) {
            SQLiteDatabase db = HtDatabase.get().getReadableDatabase();
            String find_table_tamplate = "select name from sqlite_master where type = 'table' and name = ?";
            CursorCompat cursor = new CursorCompat(db.rawQuery(find_table_tamplate, new String[]{TABLE_NAME}));
            sTableExit = cursor.moveToNext();
            cursor.close();
            db.close();
        }

        if (mWritableDatabase == null || !mWritableDatabase.isOpen()) {
            mWritableDatabase = HtDatabase.get().getWritableDatabase();
        }

        if (!sTableExit) {
            createTable(mWritableDatabase);
        }
        return mWritableDatabase;
    }

    //---------------------------以下是表的基本操作

    /**
     * 保存好友申请列表。内容为未处理的/未过期的好友申请
     * @param applyUsers 申请列表
     */
    public static void insertNow(List<FriendApplyUser> applyUsers) {
        // Deleting the account's rows first means the table afterwards holds exactly the filtered
        // input for this uid; an empty list just clears them.
        SQLiteDatabase db = getWritableDatabase();
        int uid = Configure.ins().getLastUid();
        // 删除涉及条件
        db.delete(TABLE_NAME, "self_user_id = ?", new String[]{String.valueOf(uid)});

        for (FriendApplyUser it : applyUsers) {
            if (it.getStatus() != 0 || it.isExpired()) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put("self_user_id", uid);
            values.put("user_id", it.getUserId());
            values.put("state", it.getStatus());
            // The long literal makes the product long: 1700000000 becomes 1700000000000, the
            // millisecond scale setApplyState writes.
            values.put("last_modified", it.getApplyTime() * 1000L);
            db.insert(TABLE_NAME, null, values);
        }

    }

    public static int getWaitApplyCount() {
        int __uid = Configure.ins().getLastUid();
        if (__uid == 0) {
            return 0;
        }
        int count = 0;
        SQLiteDatabase db = getReadableDatabase();
        // count(*) always yields one row, so count stays 0 only when nothing matches.
        String sql_find = "SELECT count(*) FROM " + TABLE_NAME + " WHERE state = 0 AND self_user_id = ?";
        CursorCompat cursor = new CursorCompat(db.rawQuery(sql_find, new String[]{String.valueOf(__uid)}));
        if (cursor.moveToNext()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    public static void setApplyState(int userId, int status) {
        if (userId == 0) {
            return;
        }
        int __uid = Configure.ins().getLastUid();
        SQLiteDatabase db = getWritableDatabase();
        ContentValues update = new ContentValues();
        update.put("state", status);
        update.put("last_modified", System.currentTimeMillis());
        // Updates the row for this account and applicant; when none matched, the same values plus
        // both ids are inserted. Example: the first call for user 42 inserts a row, a second call
        // updates it.
        int row = db.update(TABLE_NAME, update, "self_user_id = ? and user_id = ?",
                new String[]{String.valueOf(__uid), String.valueOf(userId)});
        if (row == 0) {
            // 没有对应记录，插入列表中
            update.put("self_user_id", __uid);
            update.put("user_id", userId);
            db.insert(TABLE_NAME, null, update);
        }
    }

}
