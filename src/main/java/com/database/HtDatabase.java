/*
 * Owns the app's SQLiteOpenHelper for rs_database.db as an eagerly built singleton, hands out its
 * readable and writable databases, and adds a reflective query and a transactional update. A fresh
 * install runs onCreated, which makes every table at the current schema; an existing install runs
 * onUpgraded, which brings versions below 8 up through column checks and then applies one step
 * method per version. Because each install takes only one of these two paths, a schema change
 * needs an edit in onCreated, a new step method and a higher DATABASE_VERSION.
 */
package com.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.database.table.AdvertisingTable;
import com.database.table.FriendApplyTable;
import com.database.table.IMChatInfoTable;
import com.database.table.IMRecordInfoTable;
import com.database.table.IMToastStateTable;
import com.database.table.KtvRoomInfoTable;
import com.database.table.LocalSongTable;
import com.database.table.MelodyTable;
import com.database.table.OrderTable;
import com.database.table.SensitiveWordTable;
import com.database.table.SingRecordTable;
import com.ixvavex.AppApplication;
import com.ixvavex.family.bd.FamilyInfoTable;
import com.ixvavex.utils.CursorCompat;

import java.util.ArrayList;
import java.util.List;

public final class HtDatabase {
    private static final String TAG = "[HappyDB]";
    private static final HtDatabase INSTANCE = new HtDatabase();
    /**
     * Compared by SQLiteOpenHelper with the version stored in the file; a higher value here
     * triggers onUpgraded on the next open.
     */
    private final static int DATABASE_VERSION = 16;
    private static final String DATABASE_NAME = "rs_database.db";
    private final SQLiteOpenHelper mSQLiteOpenHelper;

    public static HtDatabase get() {
        return INSTANCE;
    }

    private HtDatabase() {
        // The Context comes from AppApplication at class load; the helper only opens or creates
        // the file on the first get*Database call.
        mSQLiteOpenHelper = new SQLiteOpenHelper(
                AppApplication.getContext(), DATABASE_NAME, null, DATABASE_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                onCreated(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                onUpgraded(db, oldVersion, newVersion);
            }
        };
    }

    public SQLiteDatabase getReadableDatabase() {
        return mSQLiteOpenHelper.getReadableDatabase();
    }

    public SQLiteDatabase getWritableDatabase() {
        return mSQLiteOpenHelper.getWritableDatabase();
    }

    public void close() {
        mSQLiteOpenHelper.close();
    }

    /**
     * Unlike DbHelper.query this never returns null: on any exception it returns the rows mapped
     * so far, it uses no transaction, and try-with-resources closes the cursor.
     */
    public synchronized List<? extends DbHelper.CursorToObject> query(String sql, String[] selectionArgs, Class<? extends DbHelper.CursorToObject> clazz) {
        final SQLiteDatabase db = getReadableDatabase();
        List objects = new ArrayList();
        try (Cursor cursor = db.rawQuery(sql, selectionArgs)) {
            while (cursor.moveToNext()) {
                DbHelper.CursorToObject object = clazz.newInstance();
                object.cursorToObject(cursor);
                objects.add(object);
            }
        } catch (Exception e) {
            return objects;
        }
        return objects;
    }

    public synchronized void update(String tableName, ContentValues values, String whereClause, String[] whereArgs) {
        final SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.update(tableName, values, whereClause, whereArgs);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * SQLiteOpenHelper runs this once, inside its own transaction, when the file does not exist
     * yet; area and news are defined inline, the other tables by their table classes.
     */
    private void onCreated(SQLiteDatabase db) {
        Log.d(TAG, "DB create");
        db.execSQL("CREATE TABLE area ( " +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "area_id TEXT, " +
                "area_name TEXT )");
        db.execSQL("CREATE TABLE news ( " +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "news_id INTEGER, " +
                "time NUMERIC, " +
                "start_time NUMERIC, " +
                "end_time NUMERIC, " +
                "type INTEGER default 0, " +
                "json TEXT, " +
                "read INTEGER default 0,dirty INTEGER default 0, uid INTEGER)");
        MelodyTable.createTable(db);
        db.execSQL(LocalSongTable.CREATE_TABLE_SQL);
        db.execSQL(OrderTable.CREATE_TABLE_SQL);
        db.execSQL(AdvertisingTable.CREATE_TABLE_SQL);
        db.execSQL(SensitiveWordTable.CREATE_TABLE_SQL);
        FamilyInfoTable.createTable(db);
        db.execSQL(IMChatInfoTable.CREATE_TABLE_SQL);
        db.execSQL(IMRecordInfoTable.CREATE_TABLE_SQL);
        db.execSQL(KtvRoomInfoTable.CREATE_TABLE_SQL);
        SingRecordTable.createTable(db);
        IMToastStateTable.createTable(db);
        FriendApplyTable.createTable(db);
    }

    private void onUpgraded(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, oldVersion + " Upgrade to " + newVersion);
        int version = oldVersion;
        // Databases older than 8 share one block; the column checks let it run on any of those
        // versions without adding a column twice.
        if (version < 8) {
            // Only versions below 4 lack FamilyInfoTable, so a database at 5 skips creating it but
            // still gets the createTime check.
            if (version < 4) {
                FamilyInfoTable.createTable(db);
            }
            if (checkColumnNotExit(db, "FamilyInfoTable", "createTime")) {
                FamilyInfoTable.addColumnCreateTime(db);
            }
            if (checkColumnNotExit(db, "google_order", "account")) {
                OrderTable.addColumnAccount(db);
            }
            if (checkColumnNotExit(db, "local_song", "chorus_type")) {
                LocalSongTable.addColumnChorusType(db);
            }
            version = 8;
        }
        // From 10 to 16 this runs the six steps 10To11 through 15To16 in order; from 3 it runs the
        // pre-8 block and then 8To9 through 15To16. A version with no branch is only incremented.
        while (version < newVersion) {
            if (version == 8) {
                onUpgrade8To9(db);
            } else if (version == 9) {
                onUpgrade9To10(db);
            } else if (version == 10) {
                onUpgrade10To11(db);
            } else if (version == 11) {
                onUpgrade11To12(db);
            } else if (version == 12) {
                onUpgrade12To13(db);
            } else if (version == 13) {
                onUpgrade13To14(db);
            } else if (version == 14) {
                onUpgrade14To15(db);
            } else if (version == 15) {
                onUpgrade15To16(db);
            }
            version++;
        }
    }

    private void onUpgrade8To9(SQLiteDatabase db) {
        SingRecordTable.createTable(db);
    }

    private void onUpgrade9To10(SQLiteDatabase db) {
        IMToastStateTable.createTable(db);
        FriendApplyTable.createTable(db);
    }

    private void onUpgrade10To11(SQLiteDatabase db) {
        MelodyTable.addColumns(db);
    }

    private void onUpgrade11To12(SQLiteDatabase db) {
        SingRecordTable.addBackgroundImagesColumn(db);
        LocalSongTable.addBackgroundImagesColumn(db);
    }

    private void onUpgrade12To13(SQLiteDatabase db) {
        MelodyTable.addColumn2(db);
    }

    private void onUpgrade13To14(SQLiteDatabase db) {
        LocalSongTable.addColumnMultiChorusSongTempCount(db);
    }

    private void onUpgrade14To15(SQLiteDatabase db) {
        LocalSongTable.addColumnShowScore(db);
    }

    private void onUpgrade15To16(SQLiteDatabase db) {
        MelodyTable.addColumn3(db);
        LocalSongTable.addColumnExtra(db);
    }

    /**
     * Returns true when the table has no column named checkCol.
     */
    private boolean checkColumnNotExit(SQLiteDatabase db, String tableName, String checkCol) {
        final String sql = String.format("PRAGMA table_info('%s')", tableName);
        boolean exit = false;
        try (CursorCompat cursor = new CursorCompat(db.rawQuery(sql, null))) {
            while (cursor.moveToNext()) {
                if (checkCol.equals(cursor.getString("name"))) {
                    exit = true;
                    break;
                }
            }
        } catch (Exception e) {
            // On a failed check the column is reported as present, so the caller adds nothing.
            return false;
        }
        return !exit;
    }
}
