package com.ixvavex.im.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.ixvavex.Configure;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.im.IMProtoControler;
import com.ixvavex.im.adapter.ChatAdapter;
import com.ixvavex.im.model.ChatInfo;
import com.ixvavex.im.model.ChatMessage;
import com.ixvavex.im.model.ChatType;
import com.ixvavex.im.model.RecordListInfo;
import com.ixvavex.ktv.beans.gson.JoinKtvCmdInfo;
import com.ixvavex.model.UserInfo;
import com.task.Task;
import com.task.TaskManager;
import com.ixvavex.util.TimeFormatHelper;

import de.greenrobot.event.EventBus;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * In-memory state of the old one-to-one chat: the messages with each user (oldest first), the
 * conversation list with unread counts, and the chat screens showing them. Messages go through
 * IMProtoControler and are stored through ChatRecordHelper and IMDBHelper. Uids below 0 are the
 * system lists (notices, comments, gifts, the secretary).
 */
public final class ChatMsgHelper {

    private static ChatMsgHelper sInstance;

    /**
     * The shared instance, made on first use.
     */
    public static synchronized ChatMsgHelper createInstance() {
        if (sInstance == null) {
            sInstance = new ChatMsgHelper();
        }
        return sInstance;
    }

    public static ChatMsgHelper getInstance() {
        return createInstance();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final SparseArray<LinkedList<ChatInfo>> mChatLists = new SparseArray<>();
    private final ArrayList<RecordListInfo> mHisRecordList = new ArrayList<>();
    private final SparseIntArray mUnread = new SparseIntArray();
    private final SparseArray<ChatAdapter> mAdapters = new SparseArray<>();
    private final SparseArray<Long> mLastTimes = new SparseArray<>();
    private final List<Integer> mLoaded = new ArrayList<>();
    private int mReadingUid;

    private ChatMsgHelper() {
    }

    private static int myUid() {
        return Configure.ins().getLastUid();
    }

    // ------------------------------------------------------------------ chat lists

    /**
     * The messages with uid, oldest first; never null.
     */
    public synchronized LinkedList<ChatInfo> getChatListByUid(int uid) {
        LinkedList<ChatInfo> list = mChatLists.get(uid);
        if (list == null) {
            list = new LinkedList<>();
            mChatLists.put(uid, list);
        }
        return list;
    }

    /**
     * Whether the stored messages with uid were read in already.
     */
    public synchronized boolean isLoadedRecord(int uid) {
        if (mLoaded.contains(uid)) {
            return true;
        }
        // ChatRecordHelper keeps "me-other" and looks up "second-first", so the arguments go
        // swapped.
        ChatRecordHelper recordHelper = ChatRecordHelper.getInstance();
        return recordHelper != null && recordHelper.isLoadedRecord(uid, myUid());
    }

    /**
     * Merges a page of stored messages into their chat lists.
     */
    public synchronized void updateMsgList(List<ChatInfo> infos) {
        if (infos == null) {
            return;
        }
        SparseArray<Boolean> touched = new SparseArray<>();
        for (ChatInfo info : infos) {
            if (info == null) {
                continue;
            }
            LinkedList<ChatInfo> list = getChatListByUid(info.uid);
            if (!list.contains(info)) {
                list.add(info);
            }
            touched.put(info.uid, true);
            if (!mLoaded.contains(info.uid)) {
                mLoaded.add(info.uid);
            }
        }
        for (int i = 0; i < touched.size(); i++) {
            int uid = touched.keyAt(i);
            sortByTime(getChatListByUid(uid));
            notifyAdapter(uid);
        }
    }

    private static void sortByTime(List<ChatInfo> list) {
        // ChatInfo sorts newest first; the chat shows oldest first.
        Collections.sort(list, (a, b) -> Long.compare(a.timeMillis, b.timeMillis));
    }

    public synchronized ChatInfo getChatInfo(int uid, long msgId) {
        for (ChatInfo info : getChatListByUid(uid)) {
            if (info.msgId == msgId) {
                return info;
            }
        }
        return null;
    }

    private ChatInfo findByMsgId(long msgId) {
        for (int i = 0; i < mChatLists.size(); i++) {
            for (ChatInfo info : mChatLists.valueAt(i)) {
                if (info.msgId == msgId) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Stores the changed message and redraws its chat.
     */
    public void updateChatInfo(ChatInfo info) {
        if (info == null) {
            return;
        }
        final int loginUid = myUid();
        TaskManager.getInstance().addTask(new Task() {
            @Override
            protected void doTask() {
                IMDBHelper.getInstance().updateChatInfo(loginUid, info);
            }
        });
        notifyAdapter(info.uid);
    }

    public synchronized void removeRecord(int uid, String content) {
        Iterator<ChatInfo> it = getChatListByUid(uid).iterator();
        while (it.hasNext()) {
            ChatInfo info = it.next();
            if (content == null ? info.content == null : content.equals(info.content)) {
                it.remove();
            }
        }
        notifyAdapter(uid);
    }

    /**
     * Forgets the messages with uid, here and in the database.
     */
    public void removeChatList(int loginUid, int uid) {
        synchronized (this) {
            getChatListByUid(uid).clear();
        }
        TaskManager.getInstance().addTask(new Task() {
            @Override
            protected void doTask() {
                IMDBHelper.getInstance().deleteChatList(loginUid, uid);
            }
        });
        notifyAdapter(uid);
    }

    /**
     * Time of the newest stored message with uid, as the record loader found it.
     */
    public synchronized void setLastTime(int uid, long time) {
        mLastTimes.put(uid, time);
        RecordListInfo record = getInfoByUid(uid);
        if (record != null && record.time < time) {
            record.time = time;
        }
    }

    // ------------------------------------------------------------------ conversation list

    /**
     * The conversations, newest first.
     */
    public synchronized ArrayList<RecordListInfo> getHisRecordList() {
        return mHisRecordList;
    }

    public synchronized RecordListInfo getInfoByUid(int uid) {
        for (RecordListInfo info : mHisRecordList) {
            if (info.uid == uid) {
                return info;
            }
        }
        return null;
    }

    /**
     * Adds a stored conversation (read at start) unless it is listed.
     */
    public synchronized void loadHisRecord(RecordListInfo info) {
        if (info != null && !mHisRecordList.contains(info)) {
            mHisRecordList.add(info);
        }
    }

    public synchronized void sortChaList() {
        Collections.sort(mHisRecordList);
    }

    public synchronized void removeRecordList(int uid) {
        RecordListInfo info = getInfoByUid(uid);
        if (info != null) {
            mHisRecordList.remove(info);
        }
        mUnread.delete(uid);
        ChatRecordHelper recordHelper = ChatRecordHelper.getInstance();
        if (recordHelper != null) {
            recordHelper.delRecordList(uid);
            recordHelper.commitDelRecord();
        }
        postUnreadChanged();
    }

    /**
     * Takes a user's new name and picture into their conversation.
     */
    public synchronized void updateInfoIfContain(UserInfo user) {
        if (user == null) {
            return;
        }
        RecordListInfo info = getInfoByUid(user.getUid());
        if (info != null) {
            info.name = user.getNick();
            info.iconUrl = user.getAvatarUrl();
            EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_IM_CHAT_MESSAGE));
        }
    }

    private RecordListInfo updateRecord(ChatInfo info, boolean unread) {
        RecordListInfo record = getInfoByUid(info.uid);
        if (record == null) {
            record = new RecordListInfo();
            record.uid = info.uid;
            mHisRecordList.add(record);
        }
        if (info.name != null && !info.name.isEmpty()) {
            record.name = info.name;
        }
        record.msg = preview(info);
        record.time = info.timeMillis;
        record.recordTime = info.timeMillis;
        record.timeString = info.time;
        if (unread) {
            record.read = 1;
        }
        sortChaList();
        return record;
    }

    private static String preview(ChatInfo info) {
        switch (info.type) {
            case ChatType.TYPE_ME_PHOTO:
            case ChatType.TYPE_OTHER_PHOTO:
                return "[圖片]";
            case ChatType.TYPE_ME_VOICE:
            case ChatType.TYPE_OTHER_VOICE:
                return "[語音]";
            default:
                return info.content;
        }
    }

    // ------------------------------------------------------------------ unread

    public synchronized int getUnReadTotal(int uid) {
        return mUnread.get(uid, 0);
    }

    public synchronized boolean isChatUnread() {
        for (int i = 0; i < mUnread.size(); i++) {
            if (mUnread.valueAt(i) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unread messages from real users (not the system lists).
     */
    public synchronized boolean hasUserUnreadMsg() {
        return getUserUnreadMsgCount() > 0;
    }

    public synchronized int getUserUnreadMsgCount() {
        int count = 0;
        for (int i = 0; i < mUnread.size(); i++) {
            if (mUnread.keyAt(i) > 0) {
                count += mUnread.valueAt(i);
            }
        }
        return count;
    }

    /**
     * Takes a stored conversation's unread count.
     */
    public synchronized void updateUnReadInfos(RecordListInfo info) {
        if (info != null) {
            mUnread.put(info.uid, info.unReadCount);
        }
    }

    public synchronized void removeAllUnreadMsg() {
        mUnread.clear();
    }

    public synchronized void removeUnreadByUid(int uid) {
        mUnread.delete(uid);
        RecordListInfo info = getInfoByUid(uid);
        if (info != null) {
            info.unReadCount = 0;
            info.read = 0;
        }
        postUnreadChanged();
    }

    /**
     * The chat with uid is open: its messages are read as they arrive.
     */
    public synchronized void registerReading(int uid) {
        mReadingUid = uid;
        removeUnreadByUid(uid);
    }

    public synchronized void unregisterReading(int uid) {
        if (mReadingUid == uid) {
            mReadingUid = 0;
        }
    }

    private void postUnreadChanged() {
        EventBus.getDefault().post(new EventData(ShowEvent.ON_IM_CHAT_CHNAGE, null));
    }

    // ------------------------------------------------------------------ chat screens

    public synchronized void registerAdapter(ChatAdapter adapter, int uid) {
        mAdapters.put(uid, adapter);
    }

    public synchronized void unregisterAdapter(int uid) {
        mAdapters.remove(uid);
    }

    private void notifyAdapter(int uid) {
        ChatAdapter adapter;
        synchronized (this) {
            adapter = mAdapters.get(uid);
        }
        if (adapter != null) {
            adapter.notifyChange();
        }
    }

    // ------------------------------------------------------------------ receiving

    /**
     * A message from the old IM connection or a push notice.
     */
    public void receiveMsg(ChatMessage message) {
        ChatInfo info = new ChatInfo();
        info.uid = message.uid;
        info.name = message.name;
        if (message.timespan > 0) {
            info.msgId = message.timespan;
        }
        info.content = message.body;
        info.url = message.url;
        info.voiceTime = message.voiceTime;
        info.type = otherType(message.type);
        receiveMsg(info);
    }

    /**
     * Lists, stores and counts a received message.
     */
    public void receiveMsg(ChatInfo info) {
        if (info.timeMillis <= 0) {
            info.timeMillis = System.currentTimeMillis();
        }
        TimeFormatHelper timeFormat = TimeFormatHelper.getInstance();
        if (timeFormat != null) {
            info.time = timeFormat.getTimeWithHourMinute(info.timeMillis);
        }
        info.read_state = ChatInfo.NO_READ;
        info.send_state = ChatInfo.SEND_STATE_SUCCESS;
        info.uploadState = ChatInfo.UPLOAD_COMPELETE;
        boolean reading;
        synchronized (this) {
            LinkedList<ChatInfo> list = getChatListByUid(info.uid);
            if (list.contains(info)) {
                return;
            }
            list.add(info);
            reading = mReadingUid == info.uid;
            if (!reading) {
                mUnread.put(info.uid, mUnread.get(info.uid, 0) + 1);
            }
            RecordListInfo record = updateRecord(info, !reading);
            record.unReadCount = mUnread.get(info.uid, 0);
            save(info, record);
        }
        notifyAdapter(info.uid);
        mHandler.post(() -> {
            EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_IM_CHAT_MESSAGE));
            EventBus.getDefault().post(new ShowEvent(ShowEvent.B_CHAT_LIST_CHANGED, info.uid));
            postUnreadChanged();
        });
    }

    private static int otherType(int protoType) {
        switch (protoType) {
            case IMProtoControler.TYPE_URL:
                return ChatType.TYPE_OTHER_URL;
            case IMProtoControler.TYPE_SONG:
                return ChatType.TYPE_OTHER_SONG;
            case IMProtoControler.TYPE_CHORUS:
                return ChatType.TYPE_OTHER_CHORUS;
            case IMProtoControler.TYPE_PHOTO:
                return ChatType.TYPE_OTHER_PHOTO;
            case IMProtoControler.TYPE_VOICE:
                return ChatType.TYPE_OTHER_VOICE;
            case IMProtoControler.TYPE_KTV_ROOM:
                return ChatType.TYPE_OTHER_KTV;
            default:
                return ChatType.TYPE_OTHER_CHAT;
        }
    }

    private static int protoType(int chatType) {
        switch (chatType) {
            case ChatType.TYPE_ME_URL:
                return IMProtoControler.TYPE_URL;
            case ChatType.TYPE_ME_SONG:
                return IMProtoControler.TYPE_SONG;
            case ChatType.TYPE_ME_CHORUS:
                return IMProtoControler.TYPE_CHORUS;
            case ChatType.TYPE_ME_PHOTO:
                return IMProtoControler.TYPE_PHOTO;
            case ChatType.TYPE_ME_VOICE:
                return IMProtoControler.TYPE_VOICE;
            case ChatType.TYPE_ME_KTV:
                return IMProtoControler.TYPE_KTV_ROOM;
            default:
                return IMProtoControler.TYPE_DEFAULT;
        }
    }

    /**
     * Queues the message and its conversation for the database.
     */
    private void save(ChatInfo info, RecordListInfo record) {
        final int loginUid = myUid();
        final ChatRecordHelper recordHelper = ChatRecordHelper.getInstance();
        TaskManager.getInstance().addTask(new Task() {
            @Override
            protected void doTask() {
                if (recordHelper != null) {
                    recordHelper.saveMsg(info, info.timeMillis);
                    recordHelper.saveCommit();
                } else {
                    IMDBHelper.getInstance().addChatInfo(info);
                }
                IMDBHelper.getInstance().addOrUpdateRecordInfo(record, loginUid);
            }
        });
    }

    // ------------------------------------------------------------------ sending

    /**
     * Lists (and with save, stores) messages this user sends.
     */
    public void saveSendMsgForMe(ChatInfo info, boolean save) {
        if (info.timeMillis <= 0) {
            info.timeMillis = System.currentTimeMillis();
        }
        TimeFormatHelper timeFormat = TimeFormatHelper.getInstance();
        if (timeFormat != null) {
            info.time = timeFormat.getTimeWithHourMinute(info.timeMillis);
        }
        info.read_state = ChatInfo.READED;
        RecordListInfo record;
        synchronized (this) {
            LinkedList<ChatInfo> list = getChatListByUid(info.uid);
            if (!list.contains(info)) {
                list.add(info);
            }
            record = updateRecord(info, false);
        }
        if (save) {
            save(info, record);
        }
        notifyAdapter(info.uid);
        mHandler.post(() -> {
            EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_IM_CHAT_MESSAGE));
            EventBus.getDefault().post(new ShowEvent(ShowEvent.B_CHAT_LIST_CHANGED, info.uid));
        });
    }

    public void saveSendMsgForMe(List<ChatInfo> infos, boolean save) {
        for (ChatInfo info : infos) {
            saveSendMsgForMe(info, save);
        }
    }

    public void sendMsg(ChatInfo info) {
        sendMsg(info, false);
    }

    /**
     * Lists, stores and sends a text-kind message; resend sends a failed one again.
     */
    public void sendMsg(ChatInfo info, boolean resend) {
        if (resend) {
            info.timeMillis = System.currentTimeMillis();
        }
        saveSendMsgForMe(info, true);
        IMProtoControler proto = IMProtoControler.getInstance();
        if (!proto.isConnected()) {
            if (info.send_state == ChatInfo.SEND_STATE_ING) {
                setSendingStatus(info.msgId, ChatInfo.SEND_STATE_FAILED);
            }
            return;
        }
        proto.sendMessage(info.uid, protoType(info.type), info.content, info.msgId);
    }

    /**
     * Sends a picture or voice message once its file is uploaded to url. The body is the Base64
     * of "type url" (plus the length for voice), followed by a space.
     */
    public void doSendMediaMsgTask(ChatInfo info, String url) {
        int type = protoType(info.type);
        StringBuilder body = new StringBuilder().append(type).append(' ').append(url);
        if (type == IMProtoControler.TYPE_VOICE) {
            body.append(' ').append(info.voiceTime);
        }
        String encoded = Base64.encodeToString(body.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        IMProtoControler proto = IMProtoControler.getInstance();
        if (!proto.isConnected()) {
            setSendingStatus(info.msgId, ChatInfo.SEND_STATE_FAILED);
            return;
        }
        proto.sendMessage(info.uid, type, encoded + " ", info.msgId);
    }

    public void setSendingStatus(long msgId, int state) {
        ChatInfo info;
        synchronized (this) {
            info = findByMsgId(msgId);
            if (info == null) {
                return;
            }
            info.send_state = state;
        }
        updateChatInfo(info);
    }

    /**
     * The connection dropped: every message still sending has failed.
     */
    public void setAllSendingStatusFailed() {
        List<ChatInfo> failed = new ArrayList<>();
        synchronized (this) {
            for (int i = 0; i < mChatLists.size(); i++) {
                for (ChatInfo info : mChatLists.valueAt(i)) {
                    if (info.send_state == ChatInfo.SEND_STATE_ING) {
                        info.send_state = ChatInfo.SEND_STATE_FAILED;
                        failed.add(info);
                    }
                }
            }
        }
        for (ChatInfo info : failed) {
            updateChatInfo(info);
        }
    }

    /**
     * Tells friends this user entered a KTV room.
     */
    public void sendJoinRoomRoFriend(int roomId) {
        sendRoomIQ(roomId, 1);
    }

    public void sendExitRoomRoFriend(int roomId) {
        sendRoomIQ(roomId, 0);
    }

    private void sendRoomIQ(int roomId, int operation) {
        JoinKtvCmdInfo cmd = new JoinKtvCmdInfo();
        cmd.msgId = IMMsgIdGenerator.generateMsgId();
        cmd.operation = operation;
        cmd.roomID = roomId;
        IMProtoControler.getInstance().sendIQ("", cmd.toString(), IMProtoControler.IQ_TYPE_KTV);
    }

    /**
     * Forgets everything (another account logged in).
     */
    public synchronized void clear() {
        mChatLists.clear();
        mHisRecordList.clear();
        mUnread.clear();
        mAdapters.clear();
        mLastTimes.clear();
        mLoaded.clear();
        mReadingUid = 0;
    }
}
