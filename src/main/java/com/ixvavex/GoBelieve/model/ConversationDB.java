package com.ixvavex.GoBelieve.model;

import android.content.ContentValues;

import com.torvinor.bauhinia.db.EPeerMessageDB;
import com.torvinor.bauhinia.db.GroupMessageDB;
import com.torvinor.bauhinia.db.IMSQLiteHelper;
import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.PeerMessageDB;
import com.ixvavex.Configure;
import com.ixvavex.GoBelieve.ConversationUtil;
import com.ixvavex.R;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.CursorCompat;
import com.ixvavex.utils.TextUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;

/**
 * Single shared instance; every method returns its empty default (0, false, null or the seeded
 * list) until setIMSQLiteHelper supplies a helper.
 */
public class ConversationDB {
    private static final String TAG = "goubuli";
    public static final String COLUMN_ROWID = "id";
    public static final String COLUMN_UNREAD = "unread";
    public static final String COLUMN_STATE = "state";
    private static final String TABLE_NAME = "conversation";
    private IMSQLiteHelper mIMSQLiteHelper;
    public static final ConversationDB instance = new ConversationDB();
    public static ConversationDB getInstance() {
        return instance;
    }

    public void setIMSQLiteHelper(IMSQLiteHelper IMSQLiteHelper) {
        this.mIMSQLiteHelper = IMSQLiteHelper;
    }

    /**
     * After this, every query and write is skipped until setIMSQLiteHelper is called again.
     */
    public void destroy() {
        mIMSQLiteHelper = null;
    }

    private boolean assertIMSQLiteHelperNull(){
        return mIMSQLiteHelper == null;
    }

    /**
     * Turns each argument into its string form for a "?" placeholder, e.g. a long cid 123 becomes
     * "123". A null element throws, since toString is called on it.
     */
    private String[] whereArgs(Object... args){
        String[] argStrs = new String[args.length];
        for(int i = 0 ; i < args.length; i++){
            Object o = args[i];
            if(o instanceof String){
                argStrs[i] = (String) o;
            }else{
                argStrs[i] = o.toString();
            }
        }
        return argStrs;
    }

    /**
     * Sums the unread column over rows with unread above zero. Returns 0 when the helper is
     * missing or no row has unread messages.
     */
    public int getUnreadCount(){
        if(assertIMSQLiteHelperNull())return 0;
        int unreadCount = 0;
        CursorCompat cursor = mIMSQLiteHelper.rawQuery("select id,unread FROM conversation where unread > 0");
        while (cursor.moveToNext()){
            int unread = cursor.getInt(COLUMN_UNREAD);
            unreadCount += unread;
        }
        cursor.close();
        return unreadCount;
    }

    /**
     * 获取所有会话
     */
    public Collection<Conversation> getConversations() {
        // The four official conversations are seeded first. Each lookup also inserts its row if it
        // is missing, so the full query below normally finds them too.
        Map<Integer, Conversation> conversationMap = new LinkedHashMap<Integer, Conversation>();
        conversationMap.put(10000, getOfficialConversation(10000));
        conversationMap.put(10011, getOfficialConversation(10011));
        conversationMap.put(10400, getOfficialConversation(10400));
        conversationMap.put(10888, getOfficialConversation(10888));
        // Without a helper only the seeded entries come back, in insertion order and unsorted.
        if(assertIMSQLiteHelperNull())return conversationMap.values();
        Comparator<Conversation> conversationComparator = new Conversation.ComparatorImpl();
        // The TreeSet orders by Conversation.ComparatorImpl. Two conversations it rates equal keep
        // only the first one added.
        TreeSet<Conversation> resultMap = new TreeSet<Conversation>(conversationComparator);
        CursorCompat cursor = null;
        try {
            String[] columns = new String[]{COLUMN_ROWID, "cid", "type",
                    "name", COLUMN_STATE, "unread"};
            cursor = mIMSQLiteHelper.query(TABLE_NAME, columns, null, null,
                    null, null, null);
            while (cursor.moveToNext()) {

                long rowid = cursor.getLong(COLUMN_ROWID);
                long cid = cursor.getLong("cid");
                int type = cursor.getInt("type");
                String name = cursor.getString("name");
                int state = cursor.getInt(COLUMN_STATE);
                int unread = cursor.getInt(COLUMN_UNREAD);

                Conversation conv = new Conversation();
                conv.rowid = rowid;
                conv.cid = cid;
                conv.type = type;
                conv.state = state;
                conv.setUnreadCount(unread);
                conv.setName(name);

                // CONVERSATION_PEER takes its last message from PeerMessageDB, CONVERSATION_PEER_SECRET from
                // EPeerMessageDB, and CONVERSATION_GROUP_VIP and CONVERSATION_GROUP_FAMILY from GroupMessageDB.
                // Other types leave message unset.
                if (conv.type == Conversation.CONVERSATION_PEER) {
                    IMessage imessage = PeerMessageDB.getInstance().getLastMessage(conv.cid);
                    conv.message = imessage;
                } else if (conv.type == Conversation.CONVERSATION_PEER_SECRET) {
                    IMessage imessage = EPeerMessageDB.getInstance().getLastMessage(conv.cid);
                    conv.message = imessage;
                }else if (conv.type == Conversation.CONVERSATION_GROUP_VIP || conv.type == Conversation.CONVERSATION_GROUP_FAMILY) {
                    IMessage imessage = GroupMessageDB.getInstance().getLastMessage(conv.cid);
                    conv.message = imessage;
                }
                ConversationUtil.updateMsg(conv);
                // A row found for an official cid replaces the seeded placeholder, so each such
                // cid appears once.
                conversationMap.remove(CastUtil.parseInt(cid));
                // The conversation whose cid equals the last uid is left out of the result, yet it
                // still removes its seeded placeholder above.
                if(cid != Configure.ins().getLastUid()){
                    resultMap.add(conv);
                }
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if(CollectionUtil.isNotEmpty(conversationMap)){
            resultMap.addAll(conversationMap.values());
        }
        return resultMap;
    }

    /**
     * 获取官方会话
     * @param cid 10011小助手，10400客服，10888成员
     */
    private Conversation getOfficialConversation(int cid) {
        Conversation officialConversation = Conversation.obtainPeer(cid, getOfficialName(cid));
        if(assertIMSQLiteHelperNull())return officialConversation;
        CursorCompat cursor = null;
        String customerConv = String.valueOf(cid);
        boolean isExist = false;
        try {
            String[] columns = new String[]{COLUMN_ROWID, "cid", "type",
                    "name", COLUMN_STATE, "unread"};
            // Only the CONVERSATION_PEER row for this cid counts. A row of another type with the same cid
            // does not stop the insert below.
            String selection = "cid=? AND type=?";
            String[] selectionArgs = new String[]{customerConv,
                    String.valueOf(Conversation.CONVERSATION_PEER)};
            cursor = mIMSQLiteHelper.query(TABLE_NAME, columns, selection,
                    selectionArgs, null, null, null);
            if (cursor.moveToNext()) {
                long rowid = cursor.getLong(COLUMN_ROWID);
                long _cid = cursor.getLong("cid");
                int type = cursor.getInt("type");
                String _name = cursor.getString("name");
                int state = cursor.getInt(COLUMN_STATE);
                int unread = cursor.getInt(COLUMN_UNREAD);

                Conversation conv = new Conversation();
                officialConversation = conv;

                conv.rowid = rowid;
                conv.cid = _cid;
                conv.type = type;
                conv.state = state;

                conv.setUnreadCount(unread);

                conv.setName(_name);

                ConversationUtil.updateMsg(conv);
                isExist = true;
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Inserts the placeholder and posts MESSAGE_UN_READ whenever no row was read. A later call
        // repeats this while the row is still absent.
        if (!isExist) {
            // 检索不到对应的官方账号的conversation，向表里插入会话
            getInstance().addConversation(officialConversation);
            EventData data = new EventData(ShowEvent.MESSAGE_UN_READ);
            EventBus.getDefault().post(data);
        }
        return officialConversation;
    }

    /**
     * 官方会话的名字: the name the app gives the official conversation cid (the four seeded above), or "" for any
     * other cid.
     */
    public static String getOfficialName(int cid) {
        // A cid outside the four cases keeps an empty name.
        String name = "";
        switch (cid) {
            case (10000):
                name = TextUtil.getString(R.string.app_msg);
                break;
            case (10011):
                name = TextUtil.getString(R.string.app_msg_helper);
                break;
            case (10400):
                name = TextUtil.getString(R.string.app_msg_kefu);
                break;
            case (10888):
                name = TextUtil.getString(R.string.app_msg_member);
                break;
        }
        return name;
    }

    /**
     * 获取某个会话
     */
    public Conversation getConversation(long userID, int type) {
        // Returns null both when no row matches and when the query throws. Only the first matching
        // row is used.
        if(assertIMSQLiteHelperNull())return null;
        CursorCompat cursor = null;
        Conversation conv = null;

        try {
            String[] columns = new String[]{COLUMN_ROWID, "cid", "type",
                    "name", COLUMN_STATE, "unread"};
            String selection = "cid=? AND type=?";
            String[] selectionArgs = new String[]{String.valueOf(userID),
                    String.valueOf(type)};
            cursor = mIMSQLiteHelper.query(TABLE_NAME, columns, selection,
                    selectionArgs, null, null, null);
            if (cursor.moveToNext()) {
                long rowid = cursor.getLong(COLUMN_ROWID);
                long cid = cursor.getLong("cid");
                int _type = cursor.getInt("type");
                String name = cursor.getString("name");
                int state = cursor.getInt(COLUMN_STATE);
                int unread = cursor.getInt(COLUMN_UNREAD);

                conv = new Conversation();
                conv.rowid = rowid;
                conv.cid = cid;
                conv.type = _type;
                conv.state = state;

                conv.setUnreadCount(unread);

                conv.setName(name);

                ConversationUtil.updateMsg(conv);
            }

        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return conv;
    }

    /**
     * 获取最后聊天消息时间
     */
    public int getLastTimestamp(long cid){
        if(assertIMSQLiteHelperNull())return 0;
        CursorCompat cursor = null;
        int timestamp = 0;
        try {
            String[] columns = new String[]{COLUMN_ROWID, "cid", "type",
                    "name", COLUMN_STATE, "unread"};
            String selection = "cid=?";
            String[] selectionArgs = new String[]{String.valueOf(cid)};
            cursor = mIMSQLiteHelper.query(TABLE_NAME, columns, selection,
                    selectionArgs, null, null, null);
            if (cursor.moveToNext()) {
                long rowid = cursor.getLong(COLUMN_ROWID);
                long _cid = cursor.getLong("cid");
                int type = cursor.getInt("type");
                String name = cursor.getString("name");
                int state = cursor.getInt(COLUMN_STATE);
                int unread = cursor.getInt(COLUMN_UNREAD);

                Conversation conv = new Conversation();
                conv.rowid = rowid;
                conv.cid = _cid;
                conv.type = type;
                conv.state = state;
                conv.setUnreadCount(unread);
                conv.setName(name);
                ConversationUtil.updateMsg(conv);

                IMessage msg = conv.message;
                if(msg != null){
                    timestamp = msg.timestamp;
                }

            }

        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return timestamp;
    }

    /**
     * 搜索本地会话
     */
    public Collection<Conversation> getConversationsByKeyword(String key, Comparator<Conversation> conversationComparator) {
        Collection<Conversation> resultMap=null;
        if(conversationComparator != null){
            resultMap = new TreeSet<Conversation>(conversationComparator);
        }else{
            resultMap = new ArrayList<Conversation>();
        }

        if(assertIMSQLiteHelperNull())return resultMap;
        CursorCompat cursor = null;
        try {
            boolean isNum = TextUtil.isNum(key);
            // A numeric key matches cid exactly; any other key matches a substring of name. With
            // LIKE, "%" and "_" inside the key act as wildcards.
            String selection = isNum ? "cid = ?" : "name LIKE ?";
            String filter = isNum ? key : "%" + key + "%";
            String[] columns = new String[]{COLUMN_ROWID, "cid", "type", "name", COLUMN_UNREAD, COLUMN_STATE};
            String[] selectionArgs = new String[]{filter};
            cursor = mIMSQLiteHelper.query(TABLE_NAME, columns, selection, selectionArgs, null, null, null);
            while (cursor.moveToNext()) {
                long rowid = cursor.getLong(COLUMN_ROWID);
                String name = cursor.getString("name");
                int state = cursor.getInt(COLUMN_STATE);
                int unread = cursor.getInt(COLUMN_UNREAD);
                int type = cursor.getInt("type");
                int cid = cursor.getInt("cid");

                Conversation conv = new Conversation();
                conv.rowid = rowid;
                conv.cid = cid;
                conv.type = type;
                conv.state = state;
                conv.setUnreadCount(unread);
                conv.setName(name);

                ConversationUtil.updateMsg(conv);

                resultMap.add(conv);
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return resultMap;
    }

    /**
     * Synchronized together with updateConversation on the shared instance. The rowid returned by
     * the insert is written back into conv.
     */
    public synchronized boolean addConversation(Conversation conv) {
        if(assertIMSQLiteHelperNull())return false;
        ContentValues cv = null;
        boolean success = false;
        try {
            cv = new ContentValues();
            cv.put("cid", conv.cid);
            cv.put("type", conv.type);
            cv.put("name", conv.getName());
            cv.put(COLUMN_STATE, conv.state);
            cv.put(COLUMN_UNREAD, conv.getUnreadCount());

            long id = mIMSQLiteHelper.insert(TABLE_NAME, null, cv);
            conv.rowid = id;
            success = true;

        } catch (Exception e) {

        } finally {
            if (cv != null) {
                cv.clear();
            }
        }
        return success;
    }

    /**
     * 更新未读
     */
    public void updateUnreadCount(long cid, int unreadCount){
        if(assertIMSQLiteHelperNull())return;
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_UNREAD, unreadCount);
        mIMSQLiteHelper.update(TABLE_NAME, cv, "cid=?", whereArgs(cid));
    }

    /**
     * 更新会话，不存在时插入
     */
    public synchronized boolean updateConversation(Conversation conv) {
        if(assertIMSQLiteHelperNull())return false;
        boolean success = false;
        if (null == conv) {
            return success;
        }
        try {
            ContentValues cv = new ContentValues();
            cv.put("cid", conv.cid);
            cv.put("type", conv.type);
            cv.put("name", conv.getName());
            cv.put(COLUMN_STATE, conv.state);
            cv.put(COLUMN_UNREAD, conv.getUnreadCount());
            // The update also writes conv.rowid into the matched row.
            cv.put("rowid", conv.rowid);

            int n = mIMSQLiteHelper.update(TABLE_NAME, cv,
                    "cid=" + conv.cid + " AND type=" + conv.type, null);

            if (n == 0) {
                // Dropped before inserting so the database assigns the new row its own id.
                // conv.rowid is not updated afterwards.
                cv.remove("rowid");
                mIMSQLiteHelper.insert(TABLE_NAME, cv);
            }

            cv.clear();
            success = true;

        } catch (Exception e) {
        }
        return success;
    }

    /**
     * 移除会话
     */
    public boolean removeConversation(Conversation conv) {
        // Logs before the helper check, so conv must not be null even when no helper is set.
        LogUtils.e("db_data","removeConversation开始=>rowId: %s  cid: %s  name: %s  type: %s "
                ,conv.rowid,conv.cid,conv.getName(),conv.type);
        if(assertIMSQLiteHelperNull())return false;
        try {
            String selection = "cid=?";
            // Deletes every row with this cid, across all types.
            mIMSQLiteHelper.delete(TABLE_NAME, selection, whereArgs(conv.cid));
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * The caller's selection and arguments go to delete unchanged. A null selection removes all
     * rows.
     */
    public boolean removeConversation(String selection, String[] whereArgs){
        if(assertIMSQLiteHelperNull())return false;
        try {
            mIMSQLiteHelper.delete(TABLE_NAME, selection, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
