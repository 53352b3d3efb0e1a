package com.ixvavex.GoBelieve;

import com.torvinor.bauhinia.db.IMessage;
import com.ixvavex.GoBelieve.model.Conversation;
import com.ixvavex.GoBelieve.model.ConversationDB;
import com.ixvavex.GoBelieve.model.ConversationList;

/**
 * Keeps the conversation list in memory in step with the conversation table: new messages move
 * their conversation up and count as unread unless that chat is open.
 */
public class ConversationController {

    public static final ConversationController instance = new ConversationController();

    public static ConversationController get() {
        return instance;
    }

    private final ConversationList mConversations = new ConversationList();
    private boolean mLoaded;

    /**
     * The chat screen that is open; its messages are read as they arrive.
     */
    private long mReadingCid;
    private int mReadingType;

    private ConversationController() {
    }

    /**
     * The cached list, read from the database the first time.
     */
    public synchronized ConversationList getConversations() {
        if (!mLoaded) {
            return getConversationsFromDB();
        }
        return mConversations;
    }

    /**
     * Reads every conversation again and replaces the cached list.
     */
    public synchronized ConversationList getConversationsFromDB() {
        ConversationList list = new ConversationList(ConversationDB.getInstance().getConversations(), true);
        mConversations.clear();
        mConversations.addAll(list);
        mLoaded = true;
        return mConversations;
    }

    /**
     * Conversations whose name contains key, or whose id is key when it is a number.
     */
    public ConversationList getConversationsByKeyWord(String key) {
        return new ConversationList(ConversationDB.getInstance()
                .getConversationsByKeyword(key, new Conversation.ComparatorImpl()), true);
    }

    public synchronized void removeConversation(Conversation conv) {
        mConversations.remove(conv);
        ConversationDB.getInstance().removeConversation(conv);
    }

    public void removeConversation(long cid, int type) {
        Conversation conv = new Conversation();
        conv.cid = cid;
        conv.type = type;
        removeConversation(conv);
    }

    /**
     * Marks the conversation read: no unread messages left.
     */
    public synchronized void updateRead(long cid, int type) {
        Conversation conv = find(cid, type);
        if (conv != null) {
            conv.setUnreadCount(0);
        }
        ConversationDB.getInstance().updateUnreadCount(cid, 0);
    }

    /**
     * Called by an open chat screen; 0 when it closes.
     */
    public synchronized void setReadingConversation(long cid, int type) {
        mReadingCid = cid;
        mReadingType = type;
    }

    /**
     * Puts a stored message at the head of its conversation, creating the conversation when it is
     * the first one.
     */
    public synchronized Conversation onNewMessage(IMessage msg, long cid, int type) {
        Conversation conv = find(cid, type);
        if (conv == null) {
            conv = ConversationDB.getInstance().getConversation(cid, type);
        }
        if (conv == null) {
            conv = new Conversation();
            conv.cid = cid;
            conv.type = type;
            conv.setName("");
            ConversationDB.getInstance().addConversation(conv);
        }
        conv.message = msg;
        ConversationUtil.updateMsg(conv);
        boolean reading = mReadingCid == cid && mReadingType == type;
        if (!msg.isOutgoing && !reading) {
            conv.setUnreadCount(conv.getUnreadCount() + 1);
        }
        ConversationDB.getInstance().updateConversation(conv);
        if (mLoaded) {
            mConversations.add(conv);
        }
        return conv;
    }

    private Conversation find(long cid, int type) {
        for (Conversation conv : mConversations) {
            if (conv.cid == cid && conv.type == type) {
                return conv;
            }
        }
        return null;
    }
}
