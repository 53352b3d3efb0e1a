/*
 * Caches KTV room records in a local SQLite table and reads them back, keyed by the integer room
 * id. Writes go through insertOrUpdate, which counts rows with the same id and then either updates
 * them or inserts a new row, because the schema declares no unique key. buildContentValue maps a
 * KtvRoomInfo to columns, and cursorToKtvRoomInfo maps a full row back. search returns lighter
 * KtvRoomInfo2 entries built from the id and name only. All access goes through the shared
 * DbHelper instance, and failures are printed and reported as false or null rather than thrown.
 */
package com.database.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.database.DbHelper;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.ktv.beans.gson.KtvRoomInfo2;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class KtvRoomInfoTable {
    private static final String TAG = KtvRoomInfoTable.class.getName();
    public static final String TABLE_NAME = "KtvRoomInfo";

    /**
     * Builds every column at once, _desc included. No primary key or unique constraint is
     * declared, so one row per room_id holds only because insertOrUpdate checks before it inserts.
     */
    public static String CREATE_TABLE_SQL = " CREATE TABLE " +
            TABLE_NAME + " ( "  +
            COLUMNS.ROOM_ID + " INTEGER, " +
            COLUMNS.ROOM_NAME + " varchar(150), " +
            COLUMNS.ROOM_OWNER_ID + " INTEGER, " +
            COLUMNS.ROOM_OWNER_NAME + " varchar(150), " +
            COLUMNS.MAX_PEOPLE_COUNT + " INTEGER, " +
            COLUMNS.ONLINE_PEOPLE_COUNT + " INTEGER, " +
            COLUMNS.COVER_URL + " text, " +
            COLUMNS.CURRENT_SING_UID + " INTEGER, " +
            COLUMNS.DESC + " text, " +
            COLUMNS.HAS_PACKETS + " INTEGER " +
            " ); ";

    /**
     * Meant for a table built without _desc. Running it on a table created by CREATE_TABLE_SQL
     * fails, because the column already exists.
     */
    public static String ADD_DESC_COLUMN = "ALTER TABLE " + TABLE_NAME + " ADD " + COLUMNS.DESC + " text;";




    /**
     * Returns one row holding the number of rows for the bound room id. Both insertOrUpdate
     * methods read it at column 0 to choose between update and insert.
     */
    private static String queryRoomInfoExitsSQL = "select count(1) from "
            + TABLE_NAME + " " + "where " + COLUMNS.ROOM_ID + " = ? ";

    /**
     * These names are the stored column names and are used by the schema strings, the
     * ContentValues keys and the cursor lookups. Renaming one here does not rename the column in
     * an existing table.
     */
    public interface COLUMNS {
        String ROOM_ID = "room_id";
        String ROOM_NAME = "room_name";
        String ROOM_OWNER_ID = "room_owner_id";
        String ROOM_OWNER_NAME = "room_owner_name";
        String MAX_PEOPLE_COUNT = "max_people_count";
        String ONLINE_PEOPLE_COUNT = "online_people_count";
        String COVER_URL = "cover_url";
        String CURRENT_SING_UID = "cur_sing_uid";
        String HAS_PACKETS = "has_packets";
        String DESC = "_desc";
    }

    /**
     * Writes the whole list inside one transaction. Null items are skipped, and each item's
     * exception is caught and printed inside the loop. Returns true if at least one update changed
     * a row or one insert returned a positive row id. A null or empty list returns false without
     * opening the database.
     */
    public static boolean insertOrUpdate(List<KtvRoomInfo> roomInfoList){
        boolean written = false;
        if (roomInfoList != null && !roomInfoList.isEmpty()){
            long ret = 0;
            SQLiteDatabase db = DbHelper.get().getWritableDatabase();
            db.beginTransaction();

            for (KtvRoomInfo roomInfo : roomInfoList){
                if (roomInfo != null){
                    Cursor c = null;
                    try {
                        // The id is bound as text. SQLite's integer affinity on room_id converts
                        // it for the comparison.
                        c = db.rawQuery(queryRoomInfoExitsSQL, new String[]{String.valueOf(roomInfo.getId())});
                        c.moveToFirst();
                        long count = c.getLong(0);
                        // If several rows share the id, update rewrites all of them, and ret is
                        // the number changed.
                        if (count > 0) {
                            ret = db.update(TABLE_NAME, buildContentValue(roomInfo),
                                    COLUMNS.ROOM_ID + " = ? ", new String[]{String.valueOf(roomInfo.getId())});
                        } else {
                            // roomInfo was already checked for null, so buildContentValue returns
                            // values here.
                            ContentValues initialValues = buildContentValue(roomInfo);
                            if (initialValues != null)
                                ret =  db.insert(TABLE_NAME, null, initialValues);
                        }

                        logMsg("insertOrUpdate list status : "+ret + "  count " + count +"  Id : "+roomInfo.getId() + "  Name : "+roomInfo.getName());
                        // update returns the number of rows changed, and insert returns the new
                        // row id or -1, so ret > 0 means this item was stored.
                        if (ret > 0) {
                            written = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (c != null) {
                            c.close();
                        }
                    }
                }
            }

            // Because per-item exceptions never leave the loop, the transaction is committed even
            // when only some items were written.
            db.setTransactionSuccessful();
            db.endTransaction();
        }

        return written;
    }

    /**
     * Uses the same check-then-write as the list version, but without a transaction. Returns false
     * for null input, for a query or write that throws, and when update matched no row.
     */
    public static boolean insertOrUpdate(KtvRoomInfo roomInfo) {
        if (roomInfo != null) {

            SQLiteDatabase db = DbHelper.get().getWritableDatabase();
            long ret = 0;
            Cursor c = null;
            try {
                c = db.rawQuery(queryRoomInfoExitsSQL, new String[]{String.valueOf(roomInfo.getId())});
                c.moveToFirst();
                long count = c.getLong(0);
                if (count > 0) {
                    ret = db.update(TABLE_NAME, buildContentValue(roomInfo),
                            COLUMNS.ROOM_ID + " = ? ", new String[]{String.valueOf(roomInfo.getId())});
                } else {
                    ContentValues initialValues = buildContentValue(roomInfo);
                    if (initialValues != null)
                        ret =  db.insert(TABLE_NAME, null, initialValues);
                }

                logMsg("insertOrUpdate single status : "+ret + "  count " + count +"  Id : "+roomInfo.getId() + "  Name : "+roomInfo.getName());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c != null) {
                    c.close();
                }
            }

            // Also reached after a caught exception. ret is then still 0, so the result is false.
            return ret > 0;
        }

        return false;
    }

    /**
     * Every column is written on each call, so an update overwrites all stored fields, and a null
     * from an object getter is stored as NULL.
     */
    private static ContentValues buildContentValue(KtvRoomInfo info) {
        if (info == null) {
            return null;
        }

        ContentValues values = new ContentValues();
        values.put(COLUMNS.ROOM_ID, info.getId());
        values.put(COLUMNS.COVER_URL, info.getRoomCoverUrl());
        values.put(COLUMNS.CURRENT_SING_UID, info.getCurrentSingUid());
        // The boolean is stored as 1 or 0, and cursorToKtvRoomInfo reads it back by comparing with
        // 1.
        values.put(COLUMNS.HAS_PACKETS, info.isHasPackets());
        values.put(COLUMNS.MAX_PEOPLE_COUNT, info.getRoomMaxPeopleCount());
        values.put(COLUMNS.ONLINE_PEOPLE_COUNT, info.getOnlinePeopleCount());
        values.put(COLUMNS.ROOM_NAME, info.getName());
        values.put(COLUMNS.ROOM_OWNER_ID, info.getRoomOwnerId());
        values.put(COLUMNS.ROOM_OWNER_NAME, info.getRoomOwnerName());
        values.put(COLUMNS.DESC, info.getDesc());
        return values;
    }

    /**
     * Matches the text anywhere in the id or the name: "12" finds rooms 12 and 312 and any room
     * whose name contains 12. Returns null, not an empty list, when the text is empty, nothing
     * matches or the query throws, so callers must check for null.
     */
    public static List<KtvRoomInfo2> search(String roomId){
        List<KtvRoomInfo2> list = null;
        if (TextUtil.isNotEmpty(roomId)) {
            SQLiteDatabase db = DbHelper.get().getReadableDatabase();
            if (db != null) {
                // Both placeholders get the same %text% pattern, the first for room_id and the
                // second for room_name. Any % or _ in the input also acts as a LIKE wildcard.
                String [] selectionArgs = new String[]{
                        "%"+roomId+"%", "%"+roomId+"%"
                };

                Cursor cursor = null;
                try {
                    cursor = db.query(TABLE_NAME,
                            new String[]{COLUMNS.ROOM_ID, COLUMNS.ROOM_NAME},
                            COLUMNS.ROOM_ID + " "+"LIKE ? " +" or "+COLUMNS.ROOM_NAME+" LIKE ? ",
                            selectionArgs,
                            null, null, null, null);

                    // The list is created only when at least one row came back, which is what
                    // makes a search with no matches return null.
                    if (cursor.getCount() > 0){
                        list = new ArrayList<>();
                    }

                    while (cursor.moveToNext()) {
                        KtvRoomInfo2 info = cursorToKtvRoomInfo2(cursor);
                        if (info != null && list != null){
                            list.add(info);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null)
                        cursor.close();
                }
            }
        }

        return list;
    }

    /**
     * Returns the first row with this id, or null. When no row matches, moveToFirst leaves the
     * cursor before the first row, so reading a column throws and the catch turns that into null.
     */
    public static KtvRoomInfo query(int roomId){
        SQLiteDatabase db = DbHelper.get().getReadableDatabase();
        if (db != null) {
            Cursor cursor = null;
            try{
                cursor = db.rawQuery("select * from " + TABLE_NAME + " where "+ COLUMNS.ROOM_ID + " =? ", new String[]{String.valueOf(roomId)});
                cursor.moveToFirst();
                if (cursor != null){
                    return cursorToKtvRoomInfo(cursor);
                }

            } catch (Exception e){
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }

        return null;
    }

    /**
     * Reads only the id and name, the two columns that search projects. content becomes, for
     * example, "Party (ID:42)". createTime comes from System.nanoTime, a relative clock, so it can
     * order entries within one run but is not a date.
     */
    private static KtvRoomInfo2 cursorToKtvRoomInfo2(Cursor cursor) {
        if (cursor != null){

            KtvRoomInfo2 info2 = new KtvRoomInfo2();
            info2.roomId = cursor.getInt(cursor.getColumnIndex(COLUMNS.ROOM_ID));
            info2.createTime = System.nanoTime();
            info2.isGroup = false;
            info2.roomName = cursor.getString(cursor.getColumnIndex(COLUMNS.ROOM_NAME));
            info2.content = info2.roomName + " (ID:" + info2.roomId + ")";
            return info2;
        }

        return null;
    }

    /**
     * Expects a cursor on a row that holds every column, as select * gives. getColumnIndex returns
     * -1 for a missing column, and the read then throws.
     */
    private static KtvRoomInfo cursorToKtvRoomInfo(Cursor cursor) {
        if (cursor != null){
            KtvRoomInfo info = new KtvRoomInfo();
            info.setId(cursor.getInt(cursor.getColumnIndex(COLUMNS.ROOM_ID)));
            info.setName(cursor.getString(cursor.getColumnIndex(COLUMNS.ROOM_NAME)));
            info.setHasPackets(cursor.getInt(cursor.getColumnIndex(COLUMNS.HAS_PACKETS)) == 1);
            info.setRoomOwnerName(cursor.getString(cursor.getColumnIndex(COLUMNS.ROOM_OWNER_NAME)));
            info.setRoomOwnerId(cursor.getInt(cursor.getColumnIndex(COLUMNS.ROOM_OWNER_ID)));
            info.setCurrentSingUid(cursor.getInt(cursor.getColumnIndex(COLUMNS.CURRENT_SING_UID)));
            info.setRoomCoverUrl(cursor.getString(cursor.getColumnIndex(COLUMNS.COVER_URL)));
            info.setRoomMaxPeopleCount(cursor.getInt(cursor.getColumnIndex(COLUMNS.MAX_PEOPLE_COUNT)));
            info.setOnlinePeopleCount(cursor.getInt(cursor.getColumnIndex(COLUMNS.ONLINE_PEOPLE_COUNT)));
            info.setDesc(cursor.getString(cursor.getColumnIndex(COLUMNS.DESC)));
            return info;
        }

        return null;
    }

    private static void logMsg(String msg) {
        LogUtils.d(TAG, msg);
    }
}
