/*
 * Keeps a separate SQLite file, backup.db, holding the tables built by MelodyTable and
 * LocalSongTable, and DbHelper copies rows into and out of it. getInstance hands out one shared
 * helper. onUpgrade drops both tables and recreates them, so any version change discards the
 * backed-up rows.
 */
package com.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.database.table.LocalSongTable;
import com.database.table.MelodyTable;

public class BackUpDatabase extends SQLiteOpenHelper {
    private static BackUpDatabase mInstance;

    private final static int DATABASE_VERSION = 1;
    public final static String DATABASE_NAME = "backup.db";

    private BackUpDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static BackUpDatabase getInstance(Context context) {
        // Locking on the class object makes the null check and the construction one step, so
        // concurrent first calls still create a single instance.
        synchronized (BackUpDatabase.class) {
            if (mInstance == null) {
                mInstance = new BackUpDatabase(context);
            }
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        MelodyTable.createTable(db);
        db.execSQL(LocalSongTable.CREATE_TABLE_SQL);
    }

    public void clearTable() {
        final SQLiteDatabase db = getWritableDatabase();
        // Only the rows are removed; the tables and their schema stay.
        db.execSQL("DELETE FROM melody");
        db.execSQL("DELETE FROM local_song");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(MelodyTable.DROP_TABLE_SQL);
        db.execSQL(LocalSongTable.DROP_TABLE_SQL);
        onCreate(db);
    }
}
