/*
 * Keeps chat history between the database helpers and the UI: loadMsg pulls one conversation's
 * messages, queues them per user, resets stale state and announces the result on EventBus.
 * loadRecordList and setHisRecordList fill the conversation list and remember read or unread
 * entries in mHisRecordList. Writes are buffered: saveMsg, saveRecordList and delRecordList only
 * enqueue. saveCommit, saveCommitRecordList and doDel later flush those buffers through
 * IMDBHelper. createInstance must run before getInstance, which otherwise returns null.
 */
package com.ixvavex.im.utils;

import android.util.SparseArray;

import com.ixvavex.Configure;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.im.model.ChatInfo;
import com.ixvavex.im.model.ChatType;
import com.ixvavex.im.model.RecordListInfo;
import com.ixvavex.im.task.LoadRecordTask;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.TimeFormatHelper;
import com.task.Task;
import com.task.TaskManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Process-wide holder of the buffers and caches that the load and commit methods share.
 */
public final class ChatRecordHelper {

    private static final String TAG = "ChatRecordHelper";


    private static ChatRecordHelper mInstance = null;

    private static final int ONE_SENTENCE = 120;


    private ChatRecordHelper() {
    }

    /**
     * Each call replaces the singleton, so every queue and cache held by the previous instance is
     * dropped.
     */
    public static void createInstance() {
        mInstance = new ChatRecordHelper();
    }

    public static ChatRecordHelper getInstance() {
        return mInstance;
    }

    /**
     * Loads messages exchanged with otherUid, normalises their display and state fields, then
     * posts event B_LOAD_CHAT_HIS_OVER. For otherUid -4 or above 0 the rows go through the
     * per-user queue and at most listCount leave it per call. Example: 40 queued, listCount 15,
     * so 15 are handed out and 25 stay queued.
     */
    public void loadMsg(int meUid, int otherUid, int pageIndex, int pageCount) {
        logMsg("loadMsg ( Page :  " + pageIndex + "  Count : " + pageCount + "  OtherUid : " + otherUid + ")");
        // Key has the form meUid-otherUid, e.g. meUid 7 and otherUid 42 give "7-42", and is stored
        // in mLoadedUid once loading ends.
        StringBuffer key = new StringBuffer();
        key.append(meUid).append('-').append(otherUid);
        List<ChatInfo> infos = IMMsgCompat.getInstance().loadChatListCompat(otherUid, pageIndex, pageCount);
        logMsg("loadChatListCompat 查询到数据库的记录条数:(" + (infos == null ? 0 : infos.size()) + ")");
        if (otherUid == -4 || otherUid > 0) {
            // Queue the loaded records in the per-user cache and hand out at most one page of them
            LinkedList<ChatInfo> cacheInfos = getCacheInfoByUid(otherUid);
            if (infos != null){
                cacheInfos.addAll(infos);
                // The loaded list is emptied but kept, so the same list object is refilled below
                // with the rows handed out from the queue.
                infos.clear();
            }
            mCacheInfos.put(otherUid, cacheInfos);

            int size = cacheInfos.size();
            if (size > 0) {
                if (infos == null) {
                    infos = new ArrayList<ChatInfo>();
                }
                // Takes a full page when enough rows are queued, otherwise drains the whole queue;
                // poll removes from the head, so rows leave in load order.
                if (size >= LoadRecordTask.listCount){
                    int maxCount = LoadRecordTask.listCount;
                    for (int index = 0; index < maxCount; index++){
                        infos.add(cacheInfos.poll());
                    }
                } else {
                    for (int index = 0; index < size; index++){
                        infos.add(cacheInfos.poll());
                    }
                }

                // The event payload is "uid,flag", where flag is true while rows remain queued for
                // a later call, e.g. "42,true".
                boolean isAll = cacheInfos.size() == 0 ? false : true;

                EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_IM_HAVE_DATA, otherUid + "," + isAll));
            } else {
                EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_IM_HAVE_DATA, otherUid + "," + false));
            }
        }


        // lastTime records the first handed-out row with a positive timeMillis, and that value
        // goes to ChatMsgHelper once per call.
        long lastTime = -1;
        List<ChatInfo> updateList = null;
        if (infos != null && infos.size() > 0) {
            // Locks on the class object, so normalisation runs in only one loadMsg call at a time.
            synchronized (ChatRecordHelper.class) {
                for (ChatInfo info : infos) {

                    if (info.timeMillis > 0) {
                        info.time = TimeFormatHelper.getInstance().getTimeWithHourMinute(info.timeMillis);
                        if (lastTime == -1) {
                            lastTime = info.timeMillis;
                            ChatMsgHelper.getInstance().setLastTime(otherUid, lastTime);
                        }

                    }
                    // Type TYPE_OTHER_PHOTO entries whose content does not start with "http", in any
                    // letter case, get state DOWNLOAD_SUCCESS; every other entry gets DOWNLOAD_FAITURE.
                    info.downloadState = ChatInfo.DOWNLOAD_FAITURE;
                    if (info.type == ChatType.TYPE_OTHER_PHOTO && !info.content.toLowerCase().startsWith("http")) {
                        info.downloadState = ChatInfo.DOWNLOAD_SUCCESS;
                    }
                    // An upload still marked in progress cannot be running after a reload, so it
                    // becomes failed and is collected so the database is corrected below.
                    if (info.uploadState == ChatInfo.UPLOAD_ING) {
                        info.uploadState = ChatInfo.UPLOAD_FAITURE;
                        if (updateList == null) {
                            updateList = new ArrayList<ChatInfo>();
                        }
                        updateList.add(info);
                    }
                    // A send still marked in progress is shown as failed; unlike upload state this
                    // change is not added to updateList, so it is not written back here.
                    if (info.send_state == ChatInfo.SEND_STATE_ING) {
                        info.send_state = ChatInfo.SEND_STATE_FAILED;
                    }
                }
            }
        }

        if (updateList != null && updateList.size() > 0) {
            IMDBHelper.getInstance().updateChatList(Configure.ins().getLastUid(), updateList);
        }
        // Runs even when infos is null or empty, so ChatMsgHelper always receives this call's
        // result.
        ChatMsgHelper.getInstance().updateMsgList(infos);
        mLoadedUid.put(key.toString(), true);


        EventBus.getDefault().post(new ShowEvent(ShowEvent.B_LOAD_CHAT_HIS_OVER, otherUid));

    }


    /**
     * Runs doDel when TaskManager executes it; commitDelRecord schedules it.
     */
    private Task mDelRecordTask = new Task() {

        @Override
        protected void doTask() {
            doDel();
        }
    };


    /**
     * Messages waiting to be written by saveCommit; guarded by synchronizing on the list itself.
     */
    private LinkedList<ChatInfo> mChatMsgList = new LinkedList<>();

    /**
     * Conversation keys marked by loadMsg and tested by isLoadedRecord; cleared by clear.
     */
    private Map<String, Boolean> mLoadedUid = new HashMap<>();

    /**
     * Conversation entries keyed by uid that saveCommitRecordList writes back with refreshed
     * unread counts.
     */
    private SparseArray<RecordListInfo> mHisRecordList = new SparseArray<>();

    /**
     * Per-user queues of loaded rows that have not yet been handed out a page at a time.
     */
    private SparseArray<LinkedList<ChatInfo>> mCacheInfos = new SparseArray<>();

    /**
     * Uids whose conversation records doDel will delete; guarded by synchronizing on the list.
     */
    private LinkedList<Integer> mDelRecordList = new LinkedList<>();

    private SparseArray<Boolean> mIsLoaded = new SparseArray<>();


    public void deleteRecordList(int meUid, int otherUid) {
        IMDBHelper.getInstance().deleteRecordList(meUid, otherUid);
    }


    public void deleteChatInfo(int meUid, ChatInfo info) {
        IMDBHelper.getInstance().deleteChatInfo(meUid, info);
    }


    public void deleteRecord(int meUid, int id, long time, String name) {
        IMDBHelper.getInstance().deleteRecordInfo(meUid, id, time, name);
    }

    /**
     * Walks the user's messages from newest to oldest, refreshing each formatted time. It skips
     * rows with no timeMillis and stops at the first row whose text already matches, on the
     * assumption that older rows are already current.
     */
    public void checkChatInfoTimes(int uid) {

        ChatMsgHelper msgHelper = ChatMsgHelper.getInstance();
        List<ChatInfo> infos = msgHelper.getChatListByUid(uid);

        if (infos == null) {
            return;
        }
        synchronized (infos) {
            int size = msgHelper.getChatListByUid(uid).size();
            for (int index = size - 1; index >= 0; index--) {
                // The bound is rechecked each step because the size was read once and the list may
                // shrink.
                if (index < infos.size()) {

                    ChatInfo info = null;
                    try {
                        info = infos.get(index);
                    } catch (Exception e) {
                    }
                    if (info != null) {
                        if (info.timeMillis == 0) {

                            continue;
                        }
                        String timeStr = TimeFormatHelper.getInstance().getTimeWithHourMinute(info.timeMillis);
                        if (timeStr.equals(info.time)) {
                            break;
                        } else {
                            info.time = timeStr;
                        }
                    }
                }
            }
        }
    }

    public void saveMsg(ChatInfo info, long time) {
        synchronized (mChatMsgList) {
            mChatMsgList.offer(info);
        }
    }


    public void saveRecordList(RecordListInfo info) {
        synchronized (mHisRecordList) {
            mHisRecordList.put(info.uid, info);
        }
    }

    public void delRecordList(int uid) {
        synchronized (mDelRecordList) {
            mDelRecordList.add(uid);
        }
    }

    /**
     * Builds the key as otherUid-meUid, e.g. meUid 7 and otherUid 42 give "42-7".
     */
    public boolean isLoadedRecord(int meUid, int otherUid) {

        StringBuffer key = new StringBuffer();
        key.append(otherUid).append('-').append(meUid);

        if (mLoadedUid.containsKey(key.toString())) {
            return true;
        }
        return false;

    }

    public void commitDelRecord() {

        // Skips scheduling while the task is running; the running doDel loop drains entries added
        // meanwhile, because it only stops once the queue is empty.
        if (!mDelRecordTask.isRunning()) {
            TaskManager.getInstance().addTask(mDelRecordTask);
        }
    }

    public void doDel() {
        int meUid = Configure.ins().getLastUid();
        int otherUid;
        // Each uid is polled under the lock but deleted outside it, so delRecordList callers are
        // not blocked by database work.
        while (true) {
            synchronized (mDelRecordList) {
                if (mDelRecordList.isEmpty()) {
                    break;
                }
                otherUid = mDelRecordList.poll();
            }
            IMDBHelper.getInstance().deleteRecordList(meUid, otherUid);

        }

    }


    /**
     * Unread state is cleared before reloading. On an empty result it returns without sorting or
     * posting B_CHAT_LIST_CHANGED, so unread stays cleared. An entry is kept for
     * saveCommitRecordList if it is read or has unread messages. Unread info is updated only when both hold.
     */
    public void loadRecordList() {
        List<RecordListInfo> infos = IMMsgCompat.getInstance().loadRecordList();
        ChatMsgHelper.getInstance().removeAllUnreadMsg();
        if (infos == null || infos.size() == 0) {
            return;
        }

        // loadHisRecord runs for every entry, while only read or unread entries are remembered for
        // the later commit.
        for (RecordListInfo rInfo : infos) {
            if (rInfo.read == 1 || rInfo.unReadCount > 0) {
                if (rInfo.read == 1 && rInfo.unReadCount > 0) {
                    ChatMsgHelper.getInstance().updateUnReadInfos(rInfo);
                }
                mHisRecordList.put(rInfo.uid, rInfo);
            }
            ChatMsgHelper.getInstance().loadHisRecord(rInfo);

        }
        ChatMsgHelper.getInstance().sortChaList();
        EventBus.getDefault().post(new ShowEvent(ShowEvent.B_CHAT_LIST_CHANGED, null));


    }


    /**
     * Unlike loadRecordList, this neither clears unread state nor posts an event, and it keeps
     * only entries that are both read and have unread messages.
     */
    public void setHisRecordList(List<RecordListInfo> infos) {
        if (infos == null || infos.size() == 0) {
            return;
        }
        for (RecordListInfo rInfo : infos) {

            if (rInfo.read == 1 && rInfo.unReadCount > 0) {
                ChatMsgHelper.getInstance().updateUnReadInfos(rInfo);
                mHisRecordList.put(rInfo.uid, rInfo);
            }
            ChatMsgHelper.getInstance().loadHisRecord(rInfo);
        }
        ChatMsgHelper.getInstance().sortChaList();

    }


    /**
     * Each remembered entry gets its unread count from ChatMsgHelper's current total before it is
     * written, so the stored count follows in-memory reads.
     */
    public void saveCommitRecordList() {
        int size = mHisRecordList.size();
        LogUtils.e(TAG, "saveCommitRecordList");
        for (int index = 0; index < size; index++) {
            int key = mHisRecordList.keyAt(index);
            RecordListInfo info = mHisRecordList.get(key);
            info.unReadCount = ChatMsgHelper.getInstance().getUnReadTotal(info.uid);
            LogUtils.e(TAG, "info::%d, %d", info.unReadCount, info.read);
            IMDBHelper.getInstance().updateRecoard(Configure.ins().getLastUid(), info);
        }
    }

    /**
     * Creates and stores an empty queue on first access, so the result is never null.
     */
    public LinkedList<ChatInfo> getCacheInfoByUid(int uid) {
        LinkedList<ChatInfo> info = mCacheInfos.get(uid);
        if (info == null) {
            info = new LinkedList<>();
            mCacheInfos.put(uid, info);
        }
        return info;
    }

    /**
     * Returns true when nothing is queued; a call for an unseen uid also creates its empty queue.
     */
    public boolean loadDataIsCompelte(int uid) {
        LinkedList<ChatInfo> list = getCacheInfoByUid(uid);

        logMsg("loadDataIsCompelte ( List Is Empty : " + (list == null || list.size() == 0 ) + " )" );

        if (list == null || list.size() == 0){
            return true;
        }

        return false;
    }

    public void saveCommit() {

        while (true) {
            // Each database write happens while holding the lock, so saveMsg waits until the
            // current row is stored.
            synchronized (mChatMsgList) {
                if (mChatMsgList.isEmpty()) {
                    break;
                }
                ChatInfo info = mChatMsgList.poll();
                IMDBHelper.getInstance().addChatInfo(info);
            }
        }

    }

    /**
     * Only the load marks, pending messages, remembered entries and queues are reset here.
     */
    public void clear() {
        mLoadedUid.clear();
        mChatMsgList.clear();
        mHisRecordList.clear();
        mCacheInfos.clear();
    }


    private void logMsg(String msg) {
        LogUtils.e(TAG, msg);
    }


}
