/*
 * Wraps the app's single HtDatabase in a process-wide singleton that runs inserts, updates,
 * deletes and queries, each synchronized on this object and run inside a transaction. Reads go
 * through the generic query method, which builds one object per cursor row through a
 * CursorToObject implementation; the melody lookups build SQL from song ids and map rows to
 * SongInfo. backup and recovery copy one table row by row between the main database and a lazily
 * opened BackUpDatabase, in opposite directions through copyDb.
 */
package com.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.ixvavex.model.SongInfo;
import com.ixvavex.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class DbHelper {
    /**
     * Built eagerly when the class loads, so HtDatabase.get() runs at that point too.
     */
    private static final DbHelper INSTANCE = new DbHelper();
    private final HtDatabase mDatabase;
    /**
     * Stays null until the first backup or recovery; the Context passed to that first call is the
     * one used to open it.
     */
    private BackUpDatabase mBuDb;

    public static DbHelper get() {
        return INSTANCE;
    }

    private DbHelper() {
        mDatabase = HtDatabase.get();
    }

    /**
     * 插入数据库
     */
    public synchronized void insert(String tableName, ContentValues... values) {
        // All rows go in one transaction with CONFLICT_REPLACE, so a row whose primary or unique
        // key matches an existing row replaces it; with no values the transaction simply commits
        // nothing.
        final SQLiteDatabase db = mDatabase.getWritableDatabase();
        db.beginTransaction();
        for (ContentValues value : values) {
            db.insertWithOnConflict(tableName, null, value, SQLiteDatabase.CONFLICT_REPLACE);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * 更新数据库
     */
    public synchronized void update(String tableName, ContentValues values, String whereClause, String[] whereArgs) {
        final SQLiteDatabase db = mDatabase.getWritableDatabase();
        db.beginTransaction();
        try {
            db.update(tableName, values, whereClause, whereArgs);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Unlike the other accessors this is not synchronized and returns null instead of throwing
     * when the database cannot be opened, so callers must check for null.
     */
    public SQLiteDatabase getReadableDatabase() {
        try {
            return mDatabase.getReadableDatabase();
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized SongInfo querySongInfo(int songId) {
        // For songId 42 this runs select * from melody where _id=42; and returns the first mapped
        // row; query itself can return null.
        String format =
                "select * from melody where _id=" + songId + ";";
        List<SongInfo> songs = query(format, null, SongInfo.class);
        return CollectionUtil.getFirst(songs);
    }

    /**
     * 通过歌曲Id查找
     */
    public synchronized List<SongInfo> querySongInfoWithIds(String ids) {
        StringBuilder sbFormat = new StringBuilder("select * from ")
                .append("melody").append(" where ");
        // ids is a comma-separated list of integers: "3,7" becomes select * from melody where
        // _id=3 or _id=7; any piece that is not a plain integer, including an empty string or one
        // with spaces, throws NumberFormatException before the query runs.
        String[] split = ids.split(",");
        int length = split.length;
        for (int i = 0; i < length; i++) {
            int value = Integer.parseInt(split[i]);
            if (i > 0) {
                sbFormat.append(" or ");
            }
            sbFormat.append("_id").append("=").append(value);
        }
        return query(sbFormat.append(";").toString(), null, SongInfo.class);
    }

    /**
     * 通过歌曲Ids寻找
     */
    public synchronized SparseArray<SongInfo> getSongInfoWithIds(String ids) {
        StringBuilder sbFormat = new StringBuilder("select * from ")
                .append("melody").append(" where ");
        String[] split = ids.split(",");
        int length = split.length;
        for (int i = 0; i < length; i++) {
            int value = Integer.parseInt(split[i]);
            if (i > 0) {
                sbFormat.append(" or ");
            }
            sbFormat.append("_id").append("=").append(value);
        }
        List<SongInfo> list = query(sbFormat.append(";").toString(), null, SongInfo.class);
        // Returns null, not an empty array, when query gives null or no rows.
        if (list != null && list.size() > 0) {
            int size = list.size();
            final SparseArray<SongInfo> songs = new SparseArray<>();
            for (int i = 0; i < size; i++) {
                SongInfo song = list.get(i);
                // Keyed by the song's own id field; rows sharing an id overwrite each other, the
                // later row winning.
                songs.put(song.id, song);
            }
            return songs;
        }
        return null;
    }

    public synchronized void backup(Context context, String tableName) {
        if (mBuDb == null) {
            mBuDb = BackUpDatabase.getInstance(context);
        }
        // Main database is the source and the backup the destination; matching rows in the backup
        // are replaced, others are kept.
        copyDb(mDatabase.getReadableDatabase(), mBuDb.getWritableDatabase(), tableName);
    }

    public synchronized void recovery(Context context, String tableName) {
        if (mBuDb == null) {
            mBuDb = BackUpDatabase.getInstance(context);
        }
        // Reverse of backup: rows from the backup replace matching rows in the main database, and
        // main rows absent from the backup are left in place.
        copyDb(mBuDb.getReadableDatabase(), mDatabase.getWritableDatabase(), tableName);
    }

    /**
     * The transaction is opened on the source only, around the read; each insert into dstDb
     * commits on its own.
     */
    public synchronized void copyDb(SQLiteDatabase srcDb, SQLiteDatabase dstDb, String tableName) {
        srcDb.beginTransaction();
        Cursor cursor = null;
        try {
            String format =
                    "select * from " + tableName + ";";
            cursor = srcDb.rawQuery(format, null);
            if (cursor != null && cursor.getCount() != 0 && !cursor.isClosed()) {
                while (cursor.moveToNext()) {
                    final int columns = cursor.getColumnCount();
                    final ContentValues values = new ContentValues();
                    for (int i = 0; i < columns; i++) {
                        final String columnName = cursor.getColumnName(i);
                        // Every column is read as a string and put under its own column name, so
                        // the destination's column types decide how the text is stored; a null
                        // column stays null.
                        values.put(columnName, cursor.getString(i));
                    }
                    dstDb.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
        } catch (Exception e) {
            // Failures are only printed; rows already written to dstDb before the failure remain
            // there.
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                try {
                    cursor.close();
                } catch (Exception e) {

                }
            }
            srcDb.endTransaction();
        }
    }

    /**
     * Returns null when rawQuery fails, the cursor is closed, or creating or filling an object
     * fails; otherwise a list, possibly empty. clazz needs a no-argument constructor that
     * newInstance can call.
     */
    public synchronized <T extends CursorToObject> List<T> query(String sql, String[] selectionArgs, Class<? extends T> clazz) {
        final SQLiteDatabase db = mDatabase.getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = null;
        try {
            // Any exception here leaves cursor null, which the next check turns into a null
            // result.
            cursor = db.rawQuery(sql, selectionArgs);
        } catch (Exception e) {

        }
        if (cursor == null) {
            db.endTransaction();
            return null;
        }
        List objects;
        try {
            if (cursor.isClosed()) {
                return null;
            }
            final int count = cursor.getCount();
            objects = new ArrayList<>(count);
            while (cursor.moveToNext()) {
                // A fresh instance per row, filled from the cursor's current position.
                CursorToObject object = clazz.newInstance();
                object.cursorToObject(cursor);
                objects.add(object);
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                try {
                    cursor.close();
                } catch (Exception e) {

                }
            }
            // Runs on every path after a cursor was obtained, including the early null returns, so
            // the transaction is always ended.
            db.endTransaction();
        }
        return objects;
    }

    public synchronized SQLiteDatabase getWritableDatabase() {
        return mDatabase.getWritableDatabase();
    }

    public synchronized void delete(String tableName, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = mDatabase.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(tableName, selection, selectionArgs);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Not synchronized; closes the shared helper, and a later get*Database call opens it again.
     */
    public void gc() {
        mDatabase.close();
    }

    /**
     * 删除表中所有数据
     */
    public synchronized void deleAll(String tableName) {
        final SQLiteDatabase db = mDatabase.getWritableDatabase();
        db.beginTransaction();
        try {
            // Removes the rows but keeps the table and its schema.
            db.execSQL("DELETE FROM " + tableName);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Implementations read the cursor's current row into their own fields; query calls it once per
     * row after moving the cursor.
     */
    public interface CursorToObject {
        void cursorToObject(Cursor cursor);
    }
}
