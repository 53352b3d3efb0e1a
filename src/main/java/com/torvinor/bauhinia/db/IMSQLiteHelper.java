/*
 * Gives each user id its own SQLite message database, cached in a static map keyed by file name,
 * and wraps reads and writes so callers never open or close connections themselves. instance()
 * builds the name and creates the helper on first use. Every later data call goes through the
 * private getters, which reopen the connection if needed and restart a delayed close posted to the
 * main thread. Schema creation and the step-by-step upgrade run inside the open helper's callbacks
 * on first open. close() cancels pending timers and closes everything at once, and closeCurrent()
 * does the same for the most recently requested user.
 */
package com.torvinor.bauhinia.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixvavex.BaseApp;
import com.ixvavex.utils.CursorCompat;
import com.ixvavex.utils.FileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class IMSQLiteHelper {
    /**
     * Name of the file picked by the latest instance() call. Both closeCurrent() and getName()
     * read it, so they refer to the most recently requested user, not necessarily the helper they
     * are called on.
     */
    private static String sCurrentName;
    /**
     * One helper per file name, so the debug and normal databases of the same uid stay apart.
     * Entries remain until closeCurrent() removes the current one.
     */
    private static final Map<String, IMSQLiteHelper> sInstances = new HashMap<>();
    /**
     * Message codes for the two close timers; their values only need to differ from each other on
     * this handler.
     */
    private static final int WHAT_CLOSE_READABLE = 813189;
    private static final int WHAT_CLOSE_WRITABLE = 815189;
    /**
     * Raising this makes the open helper call onUpgraded with the stored version, so add a
     * matching step there for each new value.
     */
    private static final int DATABASE_VERSION = 4;

    /**
     * Example: uid 42 in a non-debug build gives gobelieve_42.db inside the db directory from
     * FileUtil, and a second call with 42 returns the same cached object. Each call also moves
     * sCurrentName to this uid, even when the helper already exists.
     */
    public static synchronized IMSQLiteHelper instance(long uid) {
        sCurrentName = (BaseApp.get().isDebugHttp() ? "debug_" : "") + "gobelieve_" + uid + ".db";
        IMSQLiteHelper sqLiteHelper = sInstances.get(sCurrentName);
        if (sqLiteHelper == null) {
            synchronized (IMSQLiteHelper.class) {
                sqLiteHelper = sInstances.get(sCurrentName);
                if (sqLiteHelper == null) {
                    File dir = FileUtil.getDir("db", 0);
                    String name = new File(dir, sCurrentName).getPath();
                    sqLiteHelper = new IMSQLiteHelper(name);
                    sInstances.put(sCurrentName, sqLiteHelper);
                }
            }
        }
        return sqLiteHelper;
    }

    /**
     * Drops the helper for the last requested name from the cache and closes it, so the next
     * instance() call for that uid builds a fresh one. Does nothing if that name was already
     * removed.
     */
    public static synchronized void closeCurrent() {
        IMSQLiteHelper sqLiteHelper = sInstances.remove(sCurrentName);
        if (sqLiteHelper != null) {
            sqLiteHelper.close();
        }
    }

    private final SQLiteOpenHelper mSQLiteOpenHelper;
    private final Handler mCloseHandler;
    private SQLiteDatabase mReadableDatabase;
    private SQLiteDatabase mWritableDatabase;

    /**
     * Only builds the open helper. No file is opened until the first read or write, which is also
     * when onCreate or onUpgrade can run.
     */
    private IMSQLiteHelper(String dbName) {
        mSQLiteOpenHelper = new SQLiteOpenHelper(
                BaseApp.get().getBaseContext(),
                dbName,
                null,
                DATABASE_VERSION
        ) {
            @Override
            public void onCreate(SQLiteDatabase database) {
                IMSQLiteHelper.this.onCreated(database);
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
                IMSQLiteHelper.this.onUpgraded(database, oldVersion, newVersion);
            }
        };
        // Closes the idle database connection once its delayed close message arrives. Reads and
        // writes get the same connection from the open helper, so it closes only when the other
        // kind of access has no close pending either.
        mCloseHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == WHAT_CLOSE_READABLE) {
                    if (mReadableDatabase != null && mReadableDatabase.isOpen() && !hasMessages(WHAT_CLOSE_WRITABLE)) {
                        mReadableDatabase.close();
                    }
                } else if (msg.what == WHAT_CLOSE_WRITABLE) {
                    if (mWritableDatabase != null && mWritableDatabase.isOpen() && !hasMessages(WHAT_CLOSE_READABLE)) {
                        mWritableDatabase.close();
                    }
                }
            }
        };
    }

    /**
     * Runs only when the file has no schema yet and builds the full current schema, so new
     * installs never pass through onUpgraded.
     */
    private void onCreated(SQLiteDatabase database) {
        // 点对点消息
        database.execSQL(SQLCreator.PEER_MESSAGE);

        // 群组消息
        database.execSQL(SQLCreator.GROUP_MESSAGE);

        database.execSQL(SQLCreator.CUSTOMER_MESSAGE);

        // 索引
        database.execSQL(SQLCreator.PEER_MESSAGE_FTS);
        database.execSQL(SQLCreator.GROUP_MESSAGE_FTS);
        database.execSQL(SQLCreator.CUSTOMER_MESSAGE_FTS);

        // 快速查找
        database.execSQL(SQLCreator.PEER_MESSAGE_IDX);
        database.execSQL(SQLCreator.PEER_MESSAGE_UUID_IDX);
        database.execSQL(SQLCreator.GROUP_MESSAGE_UUID_IDX);
        database.execSQL(SQLCreator.CUSTOMER_MESSAGE_UUID_IDX);

        // Must come before CONVERSATION_IDX, which indexes this table.
        database.execSQL(SQLCreator.CONVERSATION);
        database.execSQL(SQLCreator.CONVERSATION_IDX);

        // Also created by the 3-to-4 upgrade. IF NOT EXISTS in its statement lets both paths run
        // it without error.
        database.execSQL(SQLCreator.READ_TIMESTAMP);
    }

    /**
     * Steps one version at a time and runs only the migration for the step that starts at each
     * value. Example: old 3, new 4 runs onUpgrade3To4 once; old 1, new 4 passes 1 and 2 with no
     * action, then runs the same step at 3.
     */
    private void onUpgraded(SQLiteDatabase database, int oldVersion, int newVersion) {
        while (oldVersion < newVersion) {
            if (oldVersion == 3) {
                onUpgrade3To4(database);
            }
            oldVersion++;
        }
    }

    private void onUpgrade3To4(SQLiteDatabase database) {
        database.execSQL(SQLCreator.READ_TIMESTAMP);
    }

    /**
     * Returns the schema version this code targets, not the version read from the file.
     */
    public int getVersion() {
        return DATABASE_VERSION;
    }


    /**
     * Returns the bare file name, without the db directory path.
     */
    public String getName() {
        return sCurrentName;
    }

    /**
     * Cancels both timers first so a stale message cannot later close a reopened connection, then
     * closes the cached handles and the open helper. A later read or write on this object reopens
     * the file.
     */
    public void close() {
        // 重置关闭定时
        mCloseHandler.removeMessages(WHAT_CLOSE_READABLE);
        mCloseHandler.removeMessages(WHAT_CLOSE_WRITABLE);
        if (mReadableDatabase != null && mReadableDatabase.isOpen()) {
            mReadableDatabase.close();
        }
        if (mWritableDatabase != null && mWritableDatabase.isOpen()) {
            mWritableDatabase.close();
        }
        mSQLiteOpenHelper.close();
    }

    /**
     * Reuses the cached handle while it is open; otherwise asks the open helper, which may create
     * or upgrade the file during this call.
     */
    private SQLiteDatabase getReadableDatabase() {
        if (mReadableDatabase == null || !mReadableDatabase.isOpen()) {
            mReadableDatabase = mSQLiteOpenHelper.getReadableDatabase();
        }
        mCloseHandler.removeMessages(WHAT_CLOSE_READABLE);
        // Every access restarts a 100000 ms (100 s) idle timer. The connection closes only after
        // 100 s with no reads or writes, and the next access reopens it.
        mCloseHandler.sendEmptyMessageDelayed(WHAT_CLOSE_READABLE, 100000L);
        return mReadableDatabase;
    }

    /**
     * Same reuse rule as reads. If the file cannot be opened for writing, the exception propagates
     * out of here.
     */
    private SQLiteDatabase getWritableDatabase() {
        if (mWritableDatabase == null || !mWritableDatabase.isOpen()) {
            mWritableDatabase = mSQLiteOpenHelper.getWritableDatabase();
        }
        mCloseHandler.removeMessages(WHAT_CLOSE_WRITABLE);
        // Same 100 s idle timer as for reads, kept separately; the shared connection closes when
        // the later of the two runs out.
        mCloseHandler.sendEmptyMessageDelayed(WHAT_CLOSE_WRITABLE, 100000L);
        return mWritableDatabase;
    }

    /**
     * Returns the new row id, or -1 both when SQLite rejects the row and when any exception is
     * thrown, including one from opening the database; the cause is lost.
     */
    public long insert(String table, String nullColumnHack, ContentValues values) {
        try {
            return getWritableDatabase().insert(table, nullColumnHack, values);
        } catch (Exception ignored) {
        }
        return -1;
    }

    /**
     * Same as above with no null-column hack, so an empty values set cannot form a valid insert
     * and yields -1.
     */
    public long insert(String table, ContentValues values) {
        try {
            return getWritableDatabase().insert(table, null, values);
        } catch (Exception ignored) {
        }
        return -1;
    }

    /**
     * replace() deletes any row that clashes on a unique key, such as the conversation (cid, type)
     * index, and inserts the new one. It returns -1 on any failure, as insert does.
     */
    public long replace(String table, String nullColumnHack, ContentValues values) {
        try {
            return getWritableDatabase().replace(table, nullColumnHack, values);
        } catch (Exception ignored) {
        }
        return -1;
    }

    public long replace(String table, ContentValues values) {
        try {
            return getWritableDatabase().replace(table, null, values);
        } catch (Exception ignored) {
        }
        return -1;
    }

    /**
     * Unlike insert and replace, delete and update let exceptions reach the caller. They return
     * the number of affected rows.
     */
    public int delete(String table, String whereClause, String[] whereArgs) {
        return getWritableDatabase().delete(table, whereClause, whereArgs);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return getWritableDatabase().update(table, values, whereClause, whereArgs);
    }

    /**
     * SQL with no bind arguments, so any values must already be in the string. Each query restarts
     * the read idle timer.
     */
    public CursorCompat rawQuery(String sql) {
        return new CursorCompat(getReadableDatabase().rawQuery(sql, null));
    }

    /**
     * selectionArgs bind, in order, to the ? placeholders in sql.
     */
    public CursorCompat rawQuery(String sql, String[] selectionArgs) {
        return new CursorCompat(getReadableDatabase().rawQuery(sql, selectionArgs));
    }

    public CursorCompat query(String table, String[] columns, String selection, String[] selectionArgs) {
        return new CursorCompat(getReadableDatabase().query(table, columns, selection, selectionArgs, null, null, null, null));
    }

    public CursorCompat query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return new CursorCompat(getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit));
    }

    /**
     * The CancellationSignal lets the caller abort the query while it runs.
     */
    public CursorCompat query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs,
                              String groupBy, String having, String orderBy, String limit, CancellationSignal cancellationSignal) {
        return new CursorCompat(getReadableDatabase().query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit, cancellationSignal));
    }

    public CursorCompat query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs,
                              String groupBy, String having, String orderBy, String limit) {
        return new CursorCompat(getReadableDatabase().query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit));
    }

    public CursorCompat query(String table, String[] columns, String selection, String[] selectionArgs,
                              String groupBy, String having, String orderBy) {
        return new CursorCompat(getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy));
    }

    /**
     * A non-null factory chooses the cursor class SQLite builds before CursorCompat wraps it.
     */
    public CursorCompat queryWithFactory(SQLiteDatabase.CursorFactory cursorFactory, boolean distinct, String table, String[] columns,
                                         String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit,
                                         CancellationSignal cancellationSignal) {
        return new CursorCompat(getReadableDatabase().queryWithFactory(cursorFactory, distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit, cancellationSignal));
    }

    public CursorCompat queryWithFactory(SQLiteDatabase.CursorFactory cursorFactory, boolean distinct, String table, String[] columns,
                                         String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return new CursorCompat(getReadableDatabase().queryWithFactory(cursorFactory, distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit));
    }

    /**
     * Runs one statement that returns no rows on the writable handle, with no exception handling.
     */
    public void execSQL(String sql) {
        getWritableDatabase().execSQL(sql);
    }

    /**
     * Schema statements shared by onCreated and the upgrade step. The message, FTS and index
     * statements have no IF NOT EXISTS, so running them on an existing schema fails.
     */
    interface SQLCreator {
        String PEER_MESSAGE = "CREATE TABLE \"peer_message\" ("
                + " `id` INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " `peer` INTEGER NOT NULL,"
                + " `secret` INTEGER DEFAULT 0,"
                + " `sender` INTEGER NOT NULL,"
                + " `receiver` INTEGER NOT NULL,"
                + " `timestamp` INTEGER NOT NULL,"
                + " `flags` INTEGER NOT NULL,"
                + " `content` TEXT,"
                + " `uuid` TEXT"
                + " );";
        String GROUP_MESSAGE = "CREATE TABLE \"group_message\" ("
                + " `id` INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " `sender` INTEGER NOT NULL,"
                + " `group_id` INTEGER NOT NULL,"
                + " `timestamp` INTEGER NOT NULL,"
                + " `flags` INTEGER NOT NULL,"
                + " `content` TEXT,"
                + " `uuid` TEXT"
                + " );";

        String CUSTOMER_MESSAGE = "CREATE TABLE \"customer_message\" ("
                + " `id` INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " `customer_id` INTEGER NOT NULL,"
                + " `customer_appid` INTEGER NOT NULL,"
                + " `store_id` INTEGER NOT NULL,"
                + " `seller_id` INTEGER NOT NULL,"
                + " `timestamp` INTEGER NOT NULL,"
                + " `flags` INTEGER NOT NULL,"
                + " `is_support` INTEGER NOT NULL,"
                + " `content` TEXT,"
                + " `uuid` TEXT"
                + " );";
        String PEER_MESSAGE_FTS = "CREATE VIRTUAL TABLE peer_message_fts USING fts4(content);";
        String GROUP_MESSAGE_FTS = "CREATE VIRTUAL TABLE group_message_fts USING fts4(content);";
        String CUSTOMER_MESSAGE_FTS = "CREATE VIRTUAL TABLE customer_message_fts USING fts4(content);";

        /**
         * The composite index lets lookups by peer and secret read ids in index order without a
         * separate sort.
         */
        String PEER_MESSAGE_IDX = "CREATE INDEX `peer_index` ON `peer_message` (`peer`, `secret`, `id`);";
        /**
         * The uuid indexes are not unique, so rows with the same uuid are all stored.
         */
        String PEER_MESSAGE_UUID_IDX = "CREATE INDEX `peer_uuid_index` ON `peer_message` (`uuid`)";
        String GROUP_MESSAGE_UUID_IDX = "CREATE INDEX `group_uuid_index` ON `group_message` (`uuid`)";
        String CUSTOMER_MESSAGE_UUID_IDX = "CREATE INDEX `customer_uuid_index` ON `customer_message` (`uuid`)";

        /**
         * IF NOT EXISTS lets this statement rerun on a file that already has the table.
         */
        String CONVERSATION = "CREATE TABLE IF NOT EXISTS \"conversation\" (\"id\" INTEGER PRIMARY KEY NOT NULL ," +
                " \"cid\" INTEGER NOT NULL," +
                " \"type\" INTEGER NOT NULL," +
                " \"name\" VARCHAR(255)," +
                " \"state\" INTEGER DEFAULT 0," +
                " \"unread\" INTEGER DEFAULT 0) ";

        /**
         * Unique on (cid, type): a second row with the same pair fails on insert, and replace()
         * overwrites the old row instead.
         */
        String CONVERSATION_IDX = "CREATE UNIQUE INDEX [cid_type_idx] On [conversation] ( [cid], [type] );";
        /**
         * cid is the primary key, so each conversation keeps at most one read timestamp row.
         */
        String READ_TIMESTAMP = "CREATE TABLE IF NOT EXISTS conversation_read_timestamp (cid INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER);";


    }
}
