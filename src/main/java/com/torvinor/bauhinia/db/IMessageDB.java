package com.torvinor.bauhinia.db;

/**
 * Message store of one kind of conversation (peer or group), as the chat screens use it.
 */
public interface IMessageDB {

    /**
     * Newest first.
     */
    MessageIterator newMessageIterator(long conversationID);

    /**
     * Messages older than messageID, newest first.
     */
    MessageIterator newForwardMessageIterator(long conversationID, int messageID);

    /**
     * Messages newer than messageID, oldest first.
     */
    MessageIterator newBackwardMessageIterator(long conversationID, int messageID);

    /**
     * messageID and the messages around it, newest first.
     */
    MessageIterator newMiddleMessageIterator(long conversationID, int messageID);

    void saveMessageAttachment(IMessage msg, String url);

    /**
     * Stores an outgoing or received message and sets its msgLocalID.
     */
    void saveMessage(IMessage msg);

    void removeMessage(IMessage msg);

    void markMessageListened(IMessage msg);

    void markMessageFailure(IMessage msg);

    void eraseMessageFailure(IMessage msg);

    boolean clearConversation(long conversationID);
}
