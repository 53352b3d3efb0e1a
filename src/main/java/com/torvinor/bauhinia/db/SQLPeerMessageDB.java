package com.torvinor.bauhinia.db;

import android.content.ContentValues;
import android.text.TextUtils;

import com.ixvavex.utils.CursorCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The peer_message table of the current account's database. secret 0 holds ordinary chats, 1 the
 * secret ones; each subclass works on one of the two. Rows are keyed by peer, the other user's
 * uid. Without a helper (before the database is opened) reads give nothing and writes are
 * dropped.
 */
public class SQLPeerMessageDB {
    private static final String TABLE = "peer_message";
    private static final String FTS_TABLE = "peer_message_fts";

    protected int secret;
    private IMSQLiteHelper mHelper;

    public void setIMSQLiteHelper(IMSQLiteHelper helper) {
        mHelper = helper;
    }

    /**
     * Stores msg under peer and sets msg.msgLocalID to the new row id.
     */
    public boolean insertMessage(IMessage msg, long peer) {
        if (mHelper == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("peer", peer);
        values.put("secret", secret);
        values.put("sender", msg.sender);
        values.put("receiver", msg.receiver);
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

    public boolean updateContent(int msgLocalID, String content) {
        if (mHelper == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("content", content);
        return mHelper.update(TABLE, values, "id=?", args(msgLocalID)) > 0;
    }

    public boolean removeMessage(int msgLocalID) {
        if (mHelper == null) {
            return false;
        }
        mHelper.delete(FTS_TABLE, "rowid=?", args(msgLocalID));
        return mHelper.delete(TABLE, "id=?", args(msgLocalID)) > 0;
    }

    public boolean clearConversation(long peer) {
        if (mHelper == null) {
            return false;
        }
        mHelper.delete(FTS_TABLE, "rowid IN (SELECT id FROM " + TABLE + " WHERE peer=? AND secret=?)",
                args(peer, secret));
        return mHelper.delete(TABLE, "peer=? AND secret=?", args(peer, secret)) > 0;
    }

    public boolean acknowledgeMessage(int msgLocalID) {
        return addFlag(msgLocalID, MessageRows.FLAG_ACK);
    }

    public boolean markMessageFailure(int msgLocalID) {
        return addFlag(msgLocalID, MessageRows.FLAG_FAILURE);
    }

    public boolean markMessageListened(int msgLocalID) {
        return addFlag(msgLocalID, MessageRows.FLAG_LISTENED);
    }

    public boolean eraseMessageFailure(int msgLocalID) {
        if (mHelper == null) {
            return false;
        }
        IMessage msg = getMessage(msgLocalID);
        if (msg == null) {
            return false;
        }
        return updateFlags(msgLocalID, msg.flags & ~MessageRows.FLAG_FAILURE);
    }

    public boolean updateFlags(int msgLocalID, int flags) {
        if (mHelper == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("flags", flags);
        return mHelper.update(TABLE, values, "id=?", args(msgLocalID)) > 0;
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
                "SELECT * FROM " + TABLE + " WHERE id=?", args(msgLocalID)), false);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Looks a message up by the uuid its sender gave it.
     */
    public IMessage getMessage(String uuid) {
        if (mHelper == null || TextUtils.isEmpty(uuid)) {
            return null;
        }
        List<IMessage> list = MessageRows.readAll(mHelper.rawQuery(
                "SELECT * FROM " + TABLE + " WHERE uuid=? AND secret=? LIMIT 1", args(uuid, secret)), false);
        return list.isEmpty() ? null : list.get(0);
    }

    public IMessage getLastMessage(long peer) {
        if (mHelper == null) {
            return null;
        }
        List<IMessage> list = MessageRows.readAll(mHelper.rawQuery(
                "SELECT * FROM " + TABLE + " WHERE peer=? AND secret=? ORDER BY id DESC LIMIT 1",
                args(peer, secret)), false);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Text messages with peer whose text contains key, newest first.
     */
    public List<IMessage> searchTextMsg(long peer, String key) {
        if (mHelper == null || TextUtils.isEmpty(key)) {
            return new ArrayList<>();
        }
        CursorCompat cursor = mHelper.rawQuery("SELECT m.* FROM " + TABLE + " m, " + FTS_TABLE + " f"
                        + " WHERE f.rowid = m.id AND m.peer=? AND m.secret=? AND f.content LIKE ? ESCAPE '\\'"
                        + " ORDER BY m.id DESC",
                args(peer, secret, MessageRows.likeArg(key)));
        return MessageRows.readAll(cursor, false);
    }

    public MessageIterator newMessageIterator(long peer) {
        return new MessageIterator((bound, limit) -> older(peer, bound, limit));
    }

    public MessageIterator newForwardMessageIterator(long peer, int messageID) {
        return new MessageIterator((bound, limit) -> older(peer, bound == 0 ? messageID : bound, limit));
    }

    public MessageIterator newBackwardMessageIterator(long peer, int messageID) {
        return new MessageIterator((bound, limit) -> newer(peer, bound == 0 ? messageID : bound, limit));
    }

    public MessageIterator newMiddleMessageIterator(long peer, int messageID) {
        // Ten newer messages, the message itself and the older ones after it, newest first.
        List<IMessage> around = new ArrayList<>(newer(peer, messageID - 1, 11));
        Collections.reverse(around);
        around.addAll(older(peer, messageID, 10));
        return new MessageIterator(around);
    }

    private List<IMessage> older(long peer, int bound, int limit) {
        if (mHelper == null) {
            return new ArrayList<>();
        }
        String where = bound > 0 ? " AND id < ?" : "";
        String[] queryArgs = bound > 0 ? args(peer, secret, bound) : args(peer, secret);
        return MessageRows.readAll(mHelper.rawQuery("SELECT * FROM " + TABLE
                + " WHERE peer=? AND secret=?" + where + " ORDER BY id DESC LIMIT " + limit, queryArgs), false);
    }

    private List<IMessage> newer(long peer, int bound, int limit) {
        if (mHelper == null) {
            return new ArrayList<>();
        }
        return MessageRows.readAll(mHelper.rawQuery("SELECT * FROM " + TABLE
                + " WHERE peer=? AND secret=? AND id > ? ORDER BY id ASC LIMIT " + limit,
                args(peer, secret, bound)), false);
    }

    static String[] args(Object... values) {
        String[] strings = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            strings[i] = String.valueOf(values[i]);
        }
        return strings;
    }
}
