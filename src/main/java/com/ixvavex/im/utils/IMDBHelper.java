/*
 * Stores chat messages and conversation record rows in two SQLite tables through one shared
 * writable database handle, held by a lazily created singleton. wrap must run first to obtain the
 * handle from HtDatabase, because every query and write uses it; disPath closes it. Rows are
 * scoped by a login_id column: chat inserts and chat page queries take that id from Configure's
 * last uid, while the record methods mostly take it as an argument. Writes report success as a
 * positive row id or a nonzero affected-row count, batch methods run their loops in one
 * transaction, and the cursor readers map columns by name onto ChatInfo and RecordListInfo.
 */
package com.ixvavex.im.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.database.HtDatabase;
import com.database.table.IMChatInfoTable;
import com.database.table.IMRecordInfoTable;
import com.ixvavex.Configure;
import com.ixvavex.im.model.ChatInfo;
import com.ixvavex.im.model.RecordListInfo;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.json.JSON;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class IMDBHelper {

    public static final int QUERY_ALL = -2;

    /**
     * Writable handle set by wrap; it stays null until wrap runs, so any query or write called
     * earlier throws NullPointerException.
     */
    private SQLiteDatabase db;

    private HtDatabase mHelper;

    private static IMDBHelper instance;

    private int version = 3;

    private IMDBHelper() {

    }

    /**
     * Checks instance once without the lock and again under the class lock, so threads racing on
     * first access still create only one IMDBHelper.
     */
    public static IMDBHelper getInstance() {

        if (instance == null) {

            synchronized (IMDBHelper.class) {
                if (instance == null) {
                    instance = new IMDBHelper();
                }
            }
        }

        return instance;
    }

    /**
     * Fetches the HtDatabase helper and its writable database; calling it again replaces the
     * handle with whatever getWritableDatabase now returns.
     */
    public void wrap(){
        synchronized (IMDBHelper.class){
            mHelper = HtDatabase.get();

            db = mHelper.getWritableDatabase();
        }
    }

    /**
     * SQLiteDatabase.insert returns -1 on failure, so only a positive row id counts as success;
     * login_id is stamped from Configure's last uid inside buildContentValueWithChatInfo, not
     * taken from the message.
     */
    public synchronized boolean addChatInfo(ChatInfo info) {
        logMsg("Add ChatInfo : " + JSON.toJson(info));

        ContentValues values = buildContentValueWithChatInfo(info);

        long id = db.insert(IMChatInfoTable.TABLE_NAME, null, values);

        return id > 0;
    }

    /**
     * Matches rows by login_id equal to the uid argument, the peer uid stored in the message and
     * its msgId, then overwrites every column. The written login_id comes from Configure's last
     * uid. Returns true when at least one row changed.
     */
    public synchronized boolean updateChatInfo(int uid,ChatInfo info) {
        ContentValues values = buildContentValueWithChatInfo(info);

        String where = String.format(" %s = ? and %s = ? and %s = ? ",
                "login_id",
                "uid",
                "msg_id");

        String[] args = buildStringArray(String.valueOf(uid),String.valueOf(info.uid),String.valueOf(info.msgId));

        int state = db.update(IMChatInfoTable.TABLE_NAME,values,where,args);

        return  state > 0;
    }

    /**
     * All updates run in one transaction that is marked successful only after the loop, so an
     * exception rolls every one of them back. An update that matches no row is ignored. Null or
     * empty input returns false without touching the database.
     */
    public synchronized boolean updateChatList(int uid,List<ChatInfo> list) {
        if (list != null && list.size() > 0) {
            db.beginTransaction();
            try {
                for (ChatInfo info : list) {
                    updateChatInfo(uid,info);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }

        } else {
            return false;
        }

        return true;
    }

    /**
     * Uses the same three-column key as updateChatInfo and returns true when any row was removed.
     */
    public synchronized boolean deleteChatInfo(int uid,ChatInfo info) {
        String where = String.format(" %s = ? and %s = ? and %s = ? ",
                "login_id",
                "uid",
                "msg_id");

        String[] args = buildStringArray(String.valueOf(uid),String.valueOf(info.uid),String.valueOf(info.msgId));

        int id = db.delete(IMChatInfoTable.TABLE_NAME,where,args);

        return id > 0;
    }

    /**
     * 根据聊天uid删除信息
     * @param uid  聊天用户的uid
     * @return true 删除成功
     *         false 删除失败
     */
    public boolean deleteChatList(int srcUid,int uid) {
        String where = String.format(" %s = ? and %s = ?  ",
                "login_id",
                "uid");
        String[] args = buildStringArray(String.valueOf(srcUid),String.valueOf(uid));
        // Only the delete itself takes the instance lock; building the clause and arguments
        // touches no fields.
        synchronized (this) {
            return db.delete(IMChatInfoTable.TABLE_NAME, where, args) > 0;
        }
    }

    /**
     * Returns one page of a conversation for the account held in Configure, newest first.
     */
    public synchronized List<ChatInfo> queryChatList(int chatUid, int pageNum, int pageSize) {

        String where = String.format(" %s = ? and %s = ? ",
                "uid", "login_id");

        String[] args = {String.valueOf(chatUid),String.valueOf(Configure.ins().getLastUid())};

        // The LIMIT and OFFSET clause rides in the orderBy argument because query appends it after
        // ORDER BY. With pageSize 20 and pageNum 2 this yields "_id desc limit 20 offset 40", so
        // pageNum counts from 0.
        String order = String.format(" %s desc limit %s offset %s",
                "_id",
                pageSize,
                pageSize * pageNum);

        Cursor cursor = db.query(IMChatInfoTable.TABLE_NAME,
                null,
                where,
                args,
                null,
                null,
                order);

        return queryListWithCursor(cursor);

    }

    /**
     * A failed insert returning -1 does not stop the loop or the commit. An exception, including
     * one from a null list, skips setTransactionSuccessful, so endTransaction rolls back; the
     * outer catch then prints the exception and the method returns false.
     */
    public synchronized boolean saveChatList(List<ChatInfo> chatList){
        try{

            db.beginTransaction();

            try {
                for (ChatInfo chatInfo : chatList) {
                    addChatInfo(chatInfo);
                }

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            return true;
        } catch (Exception e){
            e.printStackTrace();
        }

        return false;
    }


    /**
     * Null or empty input returns false. Insert results are not checked, so true only means the
     * loop ran to the end.
     */
    public synchronized boolean saveRecordList(int loginUid, LinkedList<RecordListInfo> listInfos) {

        if (listInfos == null || listInfos.size() == 0) {
            return false;
        }

        db.beginTransaction();

        for (RecordListInfo info : listInfos) {
            addRecordInfo(loginUid, info);
        }

        db.setTransactionSuccessful();

        db.endTransaction();

        return true;
    }

    /**
     * Overwrites the row keyed by loginUid and the record's uid with every field of info, and
     * returns true if any row changed.
     */
    public synchronized boolean updateRecoard(int loginUid, RecordListInfo info) {

        String where = String.format(" %s = ? and %s = ? ",
                "login_id",
                "uid");

        String[] args = buildStringArray(String.valueOf(loginUid), String.valueOf(info.uid));

        ContentValues values = buildContentValueWithRecordInfo(loginUid, info);

        int effect = db.update(IMRecordInfoTable.TABLE_NAME, values, where, args);

        return effect > 0;
    }

    /**
     * Lists all record rows of the account in Configure, newest insert first by _id.
     */
    public synchronized List<RecordListInfo> queryRecordList() {

        String where = String.format(" %s = ? ", "login_id");
        String whereArg = String.valueOf(Configure.ins().getLastUid());

        String order = String.format(" %s desc ", "_id");
        Cursor cursor = db.query(IMRecordInfoTable.TABLE_NAME, null, where, buildStringArray(whereArg), null, null, order);

        return queryRecordListWithCursor(cursor);
    }

    /**
     * 添加最新聊天记录
     */
    public synchronized boolean addRecordInfo(int loginId,RecordListInfo model) {
        ContentValues values = buildContentValueWithRecordInfo(loginId,model);

        long id = db.insert(IMRecordInfoTable.TABLE_NAME, null, values);

        return id > 0;
    }

    /**
     * Fetches only the _id column to test whether a row for this account and peer exists, then
     * updates it or inserts a new one. The check and the write run under the same instance lock,
     * so no other synchronized method of this helper can run between them.
     */
    public synchronized boolean addOrUpdateRecordInfo(RecordListInfo recordInfo,int loginId) {
        String where = String.format(" %s = ? and %s = ? ",
                "login_id",
                "uid");

        String[] args = buildStringArray(String.valueOf(loginId), String.valueOf(recordInfo.uid));

        String order = String.format(" %s desc",
                "_id");

        Cursor cursor = db.query(IMRecordInfoTable.TABLE_NAME,new String[] {"_id"},where,args,null,null,order);

        // The cursor is closed before branching, so it is released on both the update and the
        // insert path.
        boolean isExist = cursor.getCount() > 0;
        cursor.close();

        if(isExist){
            return updateRecoard(loginId,recordInfo);
        }else{
            return addRecordInfo(loginId,recordInfo);
        }
    }

    public synchronized boolean deleteRecordList(int loginUid, int uid) {
        String where = String.format(" %s = ? and %s = ? ", "login_id", "uid");

        String[] args = buildStringArray(String.valueOf(loginUid), String.valueOf(uid));

        int index = db.delete(IMRecordInfoTable.TABLE_NAME, where, args);

        return index > 0;
    }

    /**
     * Removes a record row only when its time and its msg text match, in addition to the account
     * and the peer.
     */
    public synchronized boolean deleteRecordInfo(int myUid,int uid,long recoardTime,String msg){
        String where = String.format(" %s = ? and %s = ? and %s = ? and %s = ? ",
                "login_id",
                "uid",
                "time",
                "msg");

        String[] args = buildStringArray(String.valueOf(myUid),String.valueOf(uid),String.valueOf(recoardTime),msg);

        int count = db.delete(IMRecordInfoTable.TABLE_NAME,where,args);

        return count > 0;

    }

    private ChatInfo queryChatInfoWithCursor(Cursor cursor) {

        return null;
    }

    /**
     * Maps every remaining cursor row onto a ChatInfo by column name, then closes the cursor. A
     * null cursor yields null rather than an empty list.
     */
    private List<ChatInfo> queryListWithCursor(Cursor cursor) {

        if (cursor == null) {
            return null;
        }

        List<ChatInfo> list = new ArrayList<>();

        while (cursor.moveToNext()) {

            ChatInfo chatInfo = new ChatInfo();
            chatInfo.content = cursor.getString(cursor.getColumnIndex("content"));
            chatInfo.uid = cursor.getInt(cursor.getColumnIndex("uid"));
            chatInfo.msgId = cursor.getLong(cursor.getColumnIndex("msg_id"));
            chatInfo.name = cursor.getString(cursor.getColumnIndex("name"));
            chatInfo.uploadState = cursor.getInt(cursor.getColumnIndex("upload_compelete"));
            chatInfo.time = cursor.getString(cursor.getColumnIndex("time"));
            chatInfo.timeMillis = cursor.getLong(cursor.getColumnIndex("time_millis"));
            chatInfo.type = cursor.getInt(cursor.getColumnIndex("type"));

            chatInfo.voiceTime = getInt(cursor,"voice_time");
            chatInfo.read_state = getInt(cursor,"read_state");
            chatInfo.imgWidth = getInt(cursor,"image_width");
            chatInfo.imgHeight = getInt(cursor,"image_height");
            chatInfo.url = getString(cursor,"url");
            chatInfo.send_state = getInt(cursor,"send_state");

            list.add(chatInfo);
        }

        cursor.close();

        return list;
    }

    private List<RecordListInfo> queryRecordListWithCursor(Cursor cursor) {

        if (cursor == null) {
            return null;
        }

        List<RecordListInfo> list = new ArrayList<>();

        while (cursor.moveToNext()) {
            RecordListInfo recordListInfo = new RecordListInfo();
            recordListInfo.msg = cursor.getString(getColumnIndex(cursor, "msg"));
            recordListInfo.iconUrl = cursor.getString(getColumnIndex(cursor, "icon_url"));
            recordListInfo.name = cursor.getString(getColumnIndex(cursor, "name"));
            recordListInfo.read = cursor.getInt(getColumnIndex(cursor, "read"));
            recordListInfo.recordTime = cursor.getLong(getColumnIndex(cursor, "record_time"));
            recordListInfo.time = cursor.getLong(getColumnIndex(cursor, "time"));
            recordListInfo.timeString = cursor.getString(getColumnIndex(cursor, "time_string"));
            recordListInfo.uid = cursor.getInt(getColumnIndex(cursor, "uid"));
            recordListInfo.unReadCount = cursor.getInt(
                    getColumnIndex(cursor, "un_read_count"));

            // A record with no unread messages is forced to read = 0; for example, read 1 with
            // un_read_count 0 comes back as read 0.
            if (recordListInfo.unReadCount == 0 && recordListInfo.read != 0) {
                recordListInfo.read = 0;
            }

            list.add(recordListInfo);
        }

        cursor.close();

        return list;
    }

    private int getColumnIndex(Cursor cursor, String colmId) {
        return cursor.getColumnIndex(colmId);
    }

    /**
     * Reads the named column from the cursor's current row as an int.
     */
    private int getInt(Cursor cursor, String colId){
        return cursor.getInt(getColumnIndex(cursor,colId));
    }

    /**
     * Reads the named column from the cursor's current row as a String.
     */
    private String getString(Cursor cursor,String colId){
        return cursor.getString(getColumnIndex(cursor,colId));
    }

    /**
     * Writes every ChatInfo field to its column. login_id always comes from Configure's last uid,
     * so inserts and updates store that account, whatever key the caller matched on.
     */
    private ContentValues buildContentValueWithChatInfo(ChatInfo info) {

        ContentValues values = new ContentValues();
        values.put("uid", info.uid);
        values.put("content", info.content);
        values.put("msg_id", info.msgId);
        values.put("name", info.name);
        values.put("time", info.time);
        values.put("time_millis", info.timeMillis);
        values.put("upload_compelete", info.uploadState);
        values.put("type", info.type);
        values.put("login_id", Configure.ins().getLastUid());
        values.put("read_state",info.read_state);
        values.put("voice_time",info.voiceTime);
        values.put("image_width",info.imgWidth);
        values.put("image_height",info.imgHeight);
        values.put("url",info.url);
        values.put("send_state",info.send_state);

        return values;
    }

    /**
     * Unlike chat rows, record rows take login_id from the caller instead of Configure.
     */
    private ContentValues buildContentValueWithRecordInfo(int loginId, RecordListInfo info) {
        ContentValues values = new ContentValues();
        values.put("icon_url", info.iconUrl);
        values.put("msg", info.msg);
        values.put("name", info.name);
        values.put("time", info.time);
        values.put("read", info.read);
        values.put("record_time", info.recordTime);
        values.put("uid", info.uid);
        values.put("login_id", loginId);
        values.put("un_read_count", info.unReadCount);
        return values;
    }

    /**
     * Closes the shared handle only if it is open. db still references the closed database
     * afterwards, so wrap must run again before further use.
     */
    public void disPath(){
        if(db != null && db.isOpen()){
            db.close();
        }
    }
    /**
     * Logs at error level under TAG.
     */
    private void logMsg(String msg) {
        LogUtils.e(TAG, msg);
    }

    private Object[] buildObjectArray(Object... args) {
        return args;
    }

    private String[] buildStringArray(String... args) {
        return args;
    }

    private static final int EXECUTE_FAITURE = 0;

    private final static String TAG = "IMDBHelper";

}
