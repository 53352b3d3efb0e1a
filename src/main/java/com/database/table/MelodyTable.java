/*
 * Stores songs in a local SQLite table named melody through static helpers. A map from column name
 * to type, declared once, drives the CREATE TABLE statement. The insert and update paths repair
 * older tables by adding later columns when SQLite reports a missing column. Reads go through
 * DbHelper's readable database and turn each row into a SongInfo via cursorToObject. They can keep
 * only solo or only chorus songs and order rows by date or by the local sing count, which is read
 * and raised per row id in a read-then-write sequence.
 */
package com.database.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.database.DbHelper;
import com.ixvavex.model.SongInfo;
import com.ixvavex.utils.StringMap;
import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class MelodyTable {
    public final static String TABLE_NAME = "melody";
    /**
     * Maps each column name to its SQL type text. createTable joins these entries into the column
     * list, so a new column must be registered here to exist in fresh tables. Column order follows
     * this map's key iteration.
     */
    private final static StringMap sParameter = new StringMap();

    static {
        // The leading space in the type only adds a second space to the generated SQL. _id is the
        // integer primary key that the id lookups and the sing-count update match on.
        sParameter.put(COLUMNS.ID, " INTEGER PRIMARY KEY");
        sParameter.put(COLUMNS.NAME, "TEXT");
        sParameter.put(COLUMNS.ARTIST, "TEXT");
        sParameter.put(COLUMNS.SIZE, "TEXT");
        sParameter.put(COLUMNS.SINGCOUNT, "TEXT");
        sParameter.put(COLUMNS.ORIGINAL, "TEXT");
        sParameter.put(COLUMNS.MUSIC, "TEXT");
        sParameter.put(COLUMNS.LYRIC, "TEXT");
        sParameter.put(COLUMNS.MEL, "TEXT");
        sParameter.put(COLUMNS.CHORUS_INFO, "TEXT");
        sParameter.put(COLUMNS.ICON, "TEXT");
        sParameter.put(COLUMNS.TYPE, "INTEGER");
        sParameter.put(COLUMNS.UID, "INTEGER");//用户id
        sParameter.put(COLUMNS.NEW_PITCH, "INTEGER");//是否同调
        sParameter.put(COLUMNS.DATE,"INTEGER");//加入歌单时间
        sParameter.put(COLUMNS.CHORUS_TYPE,"INTEGER");//合唱类型
        sParameter.put(COLUMNS.CHORUS_PARENT_ID,"INTEGER");//biao歌或和声原歌id
        sParameter.put(COLUMNS.MELODY_ID,"INTEGER");//和声id
        sParameter.put(COLUMNS.CHORUS_CREATOR,"INTEGER");//主音和毛音uid
        sParameter.put(COLUMNS.CHORUS_NUMBER,"INTEGER");//主音第几首 和声第几首
        sParameter.put(COLUMNS.CHORUS_SOURCE_ID,"INTEGER");//来源ID
        sParameter.put(COLUMNS.MY_SING_COUNT, "INTEGER");//我的演唱次数极速模式
        sParameter.put(COLUMNS.MULTI_CHORUS_SONG_COUNT, "INTEGER");//群合唱歌曲数
        // Fresh tables get no DEFAULT for these columns, while the ALTER statements below give
        // older tables 0 or -1, so rows can differ by path when a value is not supplied.
        sParameter.put(COLUMNS.IS_CHORUS, "INTEGER");//是否群合唱

    }

    /**
     * Column names shared by the schema map, ContentValues keys and where clauses. Several raw
     * queries below spell _id, date and my_sing_count literally, so renaming a constant also means
     * editing those strings.
     */
    public interface COLUMNS {
        String ID = "_id";
        String NAME = "name";
        String ARTIST = "artist";
        String SIZE = "size";
        String SINGCOUNT = "sing_count";
        String ORIGINAL = "original";
        String MUSIC = "music";
        String LYRIC = "lyric";
        String MEL = "mel";
        String CHORUS_INFO = "chorus_info";
        String ICON = "icon";
        String TYPE ="type";
        String UID="uid";
        String NEW_PITCH = "new_pitch";
        String DATE = "date";

        String CHORUS_TYPE = "chorus_type";
        String CHORUS_PARENT_ID = "chorus_parent_id";

        String MELODY_ID = "melody_id";
        String CHORUS_CREATOR = "chorus_creator";
        String CHORUS_NUMBER = "chorus_number";
        String CHORUS_SOURCE_ID = "chorus_source_id";
        String MY_SING_COUNT = "my_sing_count";

        String MULTI_CHORUS_SONG_COUNT = "multi_chorus_song_count";
        String IS_CHORUS = "is_chorus";

    }

    /**
     * Removes the whole table if present and raises no error when it is absent.
     */
    public static String DROP_TABLE_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * Statements that add single columns to an older table. type, uid and new_pitch default to 0,
     * while chorus_info has no default and stays null on existing rows.
     */
    public static String ADD_COLUMN_TYPE  =  "ALTER TABLE melody ADD type INTEGER DEFAULT 0;";
    public static String ADD_COLUMN_CHORUS_INFO  =  "ALTER TABLE melody ADD chorus_info text;";
    public static String ADD_COLUMN_UID  =  "ALTER TABLE melody ADD uid INTEGER DEFAULT 0;";
    public static String ADD_COLUMN_NEW_PITCH  =  "ALTER TABLE melody ADD new_pitch INTEGER DEFAULT 0;";

    /**
     * Creates the table only if it is absent, so an existing older table keeps its columns and the
     * add methods below fill the gaps. For example, entries _id and name give "CREATE TABLE IF NOT
     * EXISTS melody (_id  INTEGER PRIMARY KEY,name TEXT);".
     */
    public static void createTable(SQLiteDatabase db) {
        // 创建新表
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
        sb.append(TABLE_NAME).append(" (");
        // The first flag puts a comma before every entry except the first, so no stray comma
        // appears at either end.
        boolean first = true;
        for (String key : sParameter.keySet()) {
            if (!first) {
                sb.append(",");
            }
            sb.append(key).append(" ").append(sParameter.get(key));
            first = false;
        }
        sb.append(");");
        db.execSQL(sb.toString());
    }

    /**
     * insertOrThrow is used so that a schema mismatch surfaces as an SQLException rather than a
     * quiet -1 return.
     */
    public static void insert(ContentValues contentValues) {
        SQLiteDatabase db = DbHelper.get().getWritableDatabase();
        try{
            db.insertOrThrow(TABLE_NAME, null, contentValues);
        }catch (SQLException e) {
            //旧表缺少新增字段时补齐后重新插入
            if (TextUtil.startsWith(e.getMessage(), "table melody has no column named ")) {
                addColumns(db);
                addColumn2(db);//添加第二次更新的字段
                addColumn3(db);
                db.insert(TABLE_NAME, null, contentValues);
            }
        }
    }

    /**
     * Deletion goes through DbHelper's own delete with the caller's where clause and arguments.
     */
    public static void delete(String whereClause, String[] whereArgs) {
        DbHelper.get().delete(TABLE_NAME, whereClause, whereArgs);
    }

    /**
     * Each ALTER has its own try, so a column that already exists, which makes SQLite throw, does
     * not stop the remaining columns from being added. This lets the method run against a table of
     * any earlier shape.
     */
    public static void addColumns(SQLiteDatabase db) {
        try {
            String sql = "ALTER TABLE "+TABLE_NAME+" add chorus_type INTEGER DEFAULT (0);";
            db.execSQL(sql);
        }catch (Exception e){}
        try {
            String sql = "ALTER TABLE "+TABLE_NAME+" add chorus_parent_id INTEGER DEFAULT (0);";
            db.execSQL(sql);
        }catch (Exception e){}
        try {
            String sql = "ALTER TABLE "+TABLE_NAME+" add melody_id INTEGER DEFAULT (0);";
            db.execSQL(sql);
        }catch (Exception e){}
        try {
            String sql = "ALTER TABLE "+TABLE_NAME+" add chorus_creator INTEGER DEFAULT (0);";
            db.execSQL(sql);
        }catch (Exception e){}
        try {
            String sql = "ALTER TABLE "+TABLE_NAME+" add chorus_number INTEGER DEFAULT (0);";
            db.execSQL(sql);
        }catch (Exception e){}
        try {
            String sql = "ALTER TABLE "+TABLE_NAME+" add chorus_source_id INTEGER DEFAULT (0);";
            db.execSQL(sql);
        }catch (Exception e){}
    }

    //添加第二次更新的字段，本地演唱次数，用在极速模式展示次数
    public static void addColumn2(SQLiteDatabase db) {
        try {
            String sql = "ALTER TABLE "+TABLE_NAME+" add my_sing_count INTEGER DEFAULT (0);";
            db.execSQL(sql);
        }catch (Exception e){}
    }

    //添加第三次更新的字段，群合唱歌曲数和是否群合唱
    public static void addColumn3(SQLiteDatabase db) {
        try {
            String sql = "ALTER TABLE "+TABLE_NAME+" add multi_chorus_song_count INTEGER DEFAULT (0);";
            db.execSQL(sql);
        }catch (Exception e){}
        try {
            // is_chorus defaults to -1 rather than 0 on altered tables.
            String sql = "ALTER TABLE "+TABLE_NAME+" add is_chorus INTEGER DEFAULT (-1);";
            db.execSQL(sql);
        }catch (Exception e){}
    }

    /**
     * Returns songs with the newest date first. type 1 keeps solo songs, type 2 keeps chorus songs
     * and any other value keeps all. A null or closed database gives an empty list.
     */
    public static List<SongInfo> getSongsByDateDesc(int type) {
        List<SongInfo> songInfoList = new ArrayList<>();
        DbHelper dbHelper = DbHelper.get();
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
            String sql = "select * from " + TABLE_NAME + " ORDER BY date DESC";
            Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                SongInfo songInfo = new SongInfo();
                songInfo.cursorToObject(cursor);
                // A row counts as chorus when its isChorus flag is set or its lyricCutInfo is
                // non-empty. For example, isChorus false with lyricCutInfo present is still
                // chorus, so it appears for type 2 or for all, never for type 1.
                boolean isChorus = songInfo.isChorus || TextUtil.isNotEmpty(songInfo.lyricCutInfo);
                if (type == 1) {//单独
                    if (!isChorus) {
                        songInfoList.add(songInfo);
                    }
                } else if (type == 2) {//合唱
                    if (isChorus) {
                        songInfoList.add(songInfo);
                    }
                } else {//全部
                    songInfoList.add(songInfo);
                }
            }
            cursor.close();
        }
        return songInfoList;
    }

    /**
     * Filters the same way as getSongsByDateDesc, but puts the oldest date first.
     */
    public static List<SongInfo> getSongsByDateAsc(int type) {
        List<SongInfo> songInfoList = new ArrayList<>();
        DbHelper dbHelper = DbHelper.get();
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
            String sql = "select * from " + TABLE_NAME + " ORDER BY date ASC";
            Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                SongInfo songInfo = new SongInfo();
                songInfo.cursorToObject(cursor);
                boolean isChorus = songInfo.isChorus || TextUtil.isNotEmpty(songInfo.lyricCutInfo);
                if (type == 1) {//单独
                    if (!isChorus) {
                        songInfoList.add(songInfo);
                    }
                } else if (type == 2) {//合唱
                    if (isChorus) {
                        songInfoList.add(songInfo);
                    }
                } else {//全部
                    songInfoList.add(songInfo);
                }
            }
            cursor.close();
        }
        return songInfoList;
    }

    /**
     * Filters the same way, ordered by my_sing_count from highest to lowest. The query needs that
     * column to exist in the table.
     */
    public static List<SongInfo> getSongsBySingCountDesc(int type) {
        List<SongInfo> songInfoList = new ArrayList<>();
        DbHelper dbHelper = DbHelper.get();
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
            String sql = "select * from " + TABLE_NAME + " ORDER BY my_sing_count DESC";
            Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                SongInfo songInfo = new SongInfo();
                songInfo.cursorToObject(cursor);
                boolean isChorus = songInfo.isChorus || TextUtil.isNotEmpty(songInfo.lyricCutInfo);
                if (type == 1) {//单独
                    if (!isChorus) {
                        songInfoList.add(songInfo);
                    }
                } else if (type == 2) {//合唱
                    if (isChorus) {
                        songInfoList.add(songInfo);
                    }
                } else {//全部
                    songInfoList.add(songInfo);
                }
            }
            cursor.close();
        }
        return songInfoList;
    }

    /**
     * Returns the local sing count for this _id, or 0 when no row matches, the database is
     * unavailable or the query throws.
     */
    public static int getMySingCount(int id) {
        DbHelper dbHelper = DbHelper.get();
        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
        if (readableDatabase != null && readableDatabase.isOpen()) {
            try {
                String sql = "select my_sing_count from " + TABLE_NAME + " where _id = ?";
                Cursor cursor = readableDatabase.rawQuery(sql, new String[]{String.valueOf(id)});
                int mySingCount = 0;
                if (cursor.moveToNext()) {
                    mySingCount = cursor.getInt(0);
                }
                cursor.close();
                return mySingCount;
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Reads the current count and writes it plus one, so 3 becomes 4. Nothing is written when the
     * id has no row or the read throws.
     */
    public static void addMySingCount(int id) {
        DbHelper dbHelper = DbHelper.get();
        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        if (writableDatabase != null && writableDatabase.isOpen()) {
            int mySingCount;
            try {
                String sql = "select my_sing_count from " + TABLE_NAME + " where _id = ?";
                Cursor cursor = writableDatabase.rawQuery(sql, new String[]{String.valueOf(id)});
                // With no matching row there is nothing to increment, so the method closes the
                // cursor and returns.
                if (!cursor.moveToNext()) {
                    cursor.close();
                    return;
                }
                mySingCount = cursor.getInt(0);
                cursor.close();
            } catch (Exception e) {
                return;
            }
            //数据存在，更新本地演唱次数+1
            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMNS.MY_SING_COUNT, mySingCount + 1);
            try {
                // The update matches on the primary key, so only the row just read changes.
                writableDatabase.update(TABLE_NAME, contentValues, COLUMNS.ID + " = ?", new String[]{String.valueOf(id)});
            } catch (SQLException e) {
                //添加极速模式字段
                if (TextUtil.startsWith(e.getMessage(), "table melody has no column named ")) {
                    addColumn2(writableDatabase);
                    writableDatabase.insert(TABLE_NAME, null, contentValues);
                }
            }
        }
    }

    /**
     * Returns the row matching the id as a SongInfo, or null when none matches or the database is
     * unavailable. The break stops after the first row.
     */
    public static SongInfo findSongsById(int id) {
        DbHelper dbHelper = DbHelper.get();
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        SongInfo songInfo = null;
        if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
            String sql = "select * from " + TABLE_NAME + " WHERE _id = ?";
            Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{String.valueOf(id)});
            while (cursor.moveToNext()) {
                songInfo = new SongInfo();
                songInfo.cursorToObject(cursor);
                break;
            }
            cursor.close();
        }
        return songInfo;
    }
}
