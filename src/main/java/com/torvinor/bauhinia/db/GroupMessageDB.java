package com.torvinor.bauhinia.db;

import android.content.ContentValues;
import android.text.TextUtils;

import com.torvinor.bauhinia.db.message.Location;
import com.ixvavex.utils.CursorCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Process-wide store of group messages: the group_message table of the current account's
 * database, keyed by group_id. Without a helper (before the database is opened) reads give
 * nothing and writes are dropped.
 */
public class GroupMessageDB implements IMessageDB {
    private static final String TABLE = "group_message";
    private static final String FTS_TABLE = "group_message_fts";

    public static final GroupMessageDB instance = new GroupMessageDB();

    public static GroupMessageDB getInstance() {
        return instance;
    }

    private IMSQLiteHelper mHelper;

    GroupMessageDB() {
    }

    public void setIMSQLiteHelper(IMSQLiteHelper helper) {
        mHelper = helper;
    }

    /**
     * Stores msg in group gid and sets msg.msgLocalID to the new row id.
     */
    public boolean insertMessage(IMessage msg, long gid) {
        if (mHelper == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("sender", msg.sender);
        values.put("group_id", gid);
        values.put("timestamp", msg.timestamp);
        values.put("flags", msg.flags);
        values.put("content", msg.content != null ? msg.content.getRaw() : "");
        values.put("uuid", msg.getUUID());
        long id = mHelper.insert(TABLE, values);
        if (id == -1) {
            return false;
        }
        msg.msgLocalID = (int) id;
        String text = MessageRows.searchableText(msg.content);
        if (!TextUtils.isEmpty(text)) {
            ContentValues fts = new ContentValues();
            fts.put("rowid", id);
            fts.put("content", text);
            mHelper.insert(FTS_TABLE, fts);
        }
        return true;
    }

    @Override
    public void saveMessage(IMessage msg) {
        insertMessage(msg, msg.receiver);
    }

    @Override
    public void saveMessageAttachment(IMessage msg, String url) {
        Location location = (Location) msg.content;
        location = Location.newLocation(location.latitude, location.longitude, url);
        updateContent(msg.msgLocalID, location.getRaw());
    }

    public boolean updateContent(int msgLocalID, String content) {
        if (mHelper == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("content", content);
        return mHelper.update(TABLE, values, "id=?", SQLPeerMessageDB.args(msgLocalID)) > 0;
    }

    @Override
    public void removeMessage(IMessage msg) {
        removeMessage(msg.msgLocalID);
    }

    public boolean removeMessage(int msgLocalID) {
        if (mHelper == null) {
            return false;
        }
        mHelper.delete(FTS_TABLE, "rowid=?", SQLPeerMessageDB.args(msgLocalID));
        return mHelper.delete(TABLE, "id=?", SQLPeerMessageDB.args(msgLocalID)) > 0;
    }

    @Override
    public boolean clearConversation(long gid) {
        if (mHelper == null) {
            return false;
        }
        mHelper.delete(FTS_TABLE, "rowid IN (SELECT id FROM " + TABLE + " WHERE group_id=?)",
                SQLPeerMessageDB.args(gid));
        return mHelper.delete(TABLE, "group_id=?", SQLPeerMessageDB.args(gid)) > 0;
    }

    @Override
    public void markMessageListened(IMessage msg) {
        addFlag(msg.msgLocalID, MessageRows.FLAG_LISTENED);
    }

    @Override
    public void markMessageFailure(IMessage msg) {
        markMessageFailure(msg.msgLocalID);
    }

    public boolean markMessageFailure(int msgLocalID) {
        return addFlag(msgLocalID, MessageRows.FLAG_FAILURE);
    }

    public boolean acknowledgeMessage(int msgLocalID) {
        return addFlag(msgLocalID, MessageRows.FLAG_ACK);
    }

    @Override
    public void eraseMessageFailure(IMessage msg) {
        IMessage stored = getMessage(msg.msgLocalID);
        if (stored != null) {
            updateFlags(msg.msgLocalID, stored.flags & ~MessageRows.FLAG_FAILURE);
        }
    }

    public boolean updateFlags(int msgLocalID, int flags) {
        if (mHelper == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("flags", flags);
        return mHelper.update(TABLE, values, "id=?", SQLPeerMessageDB.args(msgLocalID)) > 0;
    }

    private boolean addFlag(int msgLocalID, int flag) {
        IMessage msg = getMessage(msgLocalID);
        if (msg == null) {
            return false;
        }
        return updateFlags(msgLocalID, msg.flags | flag);
    }

    public IMessage getMessage(int msgLocalID) {
        if (mHelper == null) {
            return null;
        }
        List<IMessage> list = MessageRows.readAll(mHelper.rawQuery(
                "SELECT * FROM " + TABLE + " WHERE id=?", SQLPeerMessageDB.args(msgLocalID)), true);
        return list.isEmpty() ? null : list.get(0);
    }

    public IMessage getMessage(String uuid) {
        if (mHelper == null || TextUtils.isEmpty(uuid)) {
            return null;
        }
        List<IMessage> list = MessageRows.readAll(mHelper.rawQuery(
                "SELECT * FROM " + TABLE + " WHERE uuid=? LIMIT 1", SQLPeerMessageDB.args(uuid)), true);
        return list.isEmpty() ? null : list.get(0);
    }

    public IMessage getLastMessage(long gid) {
        if (mHelper == null) {
            return null;
        }
        List<IMessage> list = MessageRows.readAll(mHelper.rawQuery(
                "SELECT * FROM " + TABLE + " WHERE group_id=? ORDER BY id DESC LIMIT 1",
                SQLPeerMessageDB.args(gid)), true);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Text messages of the group whose text contains key, newest first.
     */
    public List<IMessage> searchTextMsg(long gid, String key) {
        if (mHelper == null || TextUtils.isEmpty(key)) {
            return new ArrayList<>();
        }
        CursorCompat cursor = mHelper.rawQuery("SELECT m.* FROM " + TABLE + " m, " + FTS_TABLE + " f"
                        + " WHERE f.rowid = m.id AND m.group_id=? AND f.content LIKE ? ESCAPE '\\'"
                        + " ORDER BY m.id DESC",
                SQLPeerMessageDB.args(gid, MessageRows.likeArg(key)));
        return MessageRows.readAll(cursor, true);
    }

    @Override
    public MessageIterator newMessageIterator(long gid) {
        return new MessageIterator((bound, limit) -> older(gid, bound, limit));
    }

    @Override
    public MessageIterator newForwardMessageIterator(long gid, int messageID) {
        return new MessageIterator((bound, limit) -> older(gid, bound == 0 ? messageID : bound, limit));
    }

    @Override
    public MessageIterator newBackwardMessageIterator(long gid, int messageID) {
        return new MessageIterator((bound, limit) -> newer(gid, bound == 0 ? messageID : bound, limit));
    }

    @Override
    public MessageIterator newMiddleMessageIterator(long gid, int messageID) {
        List<IMessage> around = new ArrayList<>(newer(gid, messageID - 1, 11));
        Collections.reverse(around);
        around.addAll(older(gid, messageID, 10));
        return new MessageIterator(around);
    }

    private List<IMessage> older(long gid, int bound, int limit) {
        if (mHelper == null) {
            return new ArrayList<>();
        }
        String where = bound > 0 ? " AND id < ?" : "";
        String[] queryArgs = bound > 0 ? SQLPeerMessageDB.args(gid, bound) : SQLPeerMessageDB.args(gid);
        return MessageRows.readAll(mHelper.rawQuery("SELECT * FROM " + TABLE
                + " WHERE group_id=?" + where + " ORDER BY id DESC LIMIT " + limit, queryArgs), true);
    }

    private List<IMessage> newer(long gid, int bound, int limit) {
        if (mHelper == null) {
            return new ArrayList<>();
        }
        return MessageRows.readAll(mHelper.rawQuery("SELECT * FROM " + TABLE
                + " WHERE group_id=? AND id > ? ORDER BY id ASC LIMIT " + limit,
                SQLPeerMessageDB.args(gid, bound)), true);
    }
}
