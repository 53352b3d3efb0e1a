/*
 * Moves legacy chat-record storage into IMDBHelper. Chat pages are read straight from the
 * database, while the record list is copied from ChatRecordOldHelper on load and then served from
 * the database. Both methods hold the singleton's lock, so the two never overlap inside this
 * class.
 */
package com.ixvavex.im.utils;

import com.ixvavex.Configure;
import com.ixvavex.im.model.ChatInfo;
import com.ixvavex.im.model.RecordListInfo;
import com.ixvavex.util.LogUtils;

import java.util.LinkedList;
import java.util.List;

public class IMMsgCompat {

    private static IMMsgCompat instance;
    private IMMsgCompat(){

    }

    public static IMMsgCompat getInstance(){
        if(instance == null){
            synchronized (IMMsgCompat.class){
                if(instance == null){
                    instance = new IMMsgCompat();
                }
            }
        }

        return instance;
    }

    /**
     * offset is passed as IMDBHelper's page number, so it counts pages of count rows, not single
     * rows.
     */
    public synchronized List<ChatInfo> loadChatListCompat(int uid, int offset, int count){

        return IMDBHelper.getInstance().queryChatList(uid, offset, count);
    }

    public synchronized List<RecordListInfo> loadRecordList(){

        int lastUid = Configure.ins().getLastUid();

        LinkedList<RecordListInfo> recordListInfos =
                ChatRecordOldHelper.getInstance().loadRecordList(lastUid);

        LogUtils.e("Chat","Read Record List" + (recordListInfos == null ? 0:recordListInfos.size()));
        if(recordListInfos == null || recordListInfos.size() == 0){

            LogUtils.e("Chat","Read Database");
            return IMDBHelper.getInstance().queryRecordList();
        }else{
            // Migrated records are stored with read cleared to 0. When the save succeeds, the
            // legacy data for lastUid is deleted and the list is re-read from the database;
            // otherwise the legacy list is returned.
            for(RecordListInfo info : recordListInfos){
                info.read = 0;
            }

            boolean state = IMDBHelper.getInstance().saveRecordList(Configure.ins().getLastUid(),recordListInfos);

            LogUtils.e("Chat","Read Database" + state);
            if(state){

                ChatRecordOldHelper.getInstance().deleteAllRecordInfo(lastUid);

                LogUtils.e("Chat","删除文件");
                return IMDBHelper.getInstance().queryRecordList();
            }
        }

        return recordListInfos;
    }
}
