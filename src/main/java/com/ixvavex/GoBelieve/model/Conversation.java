/*
 * Holds one chat conversation for a list: public fields for its id, kind and latest message, plus
 * name, avatar, detail and unread count that notify registered PropertyChangeListeners when set.
 * ComparatorImpl gives the list order, and equals and hashCode identify a conversation by cid with
 * type -1 matching any type. clone gives a copy with its own listener support and message list.
 * The type helpers classify the conversation from type and cid ranges.
 */
package com.ixvavex.GoBelieve.model;

import com.torvinor.bauhinia.db.IMessage;
import com.ixvavex.shared_prefs.GroupChatTopPrefs;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Objects;

//会话
public class Conversation implements Cloneable{
    public static final int CONVERSATION_PEER = 1;
    public static final int CONVERSATION_GROUP_VIP = 2;
    public static final int CONVERSATION_CUSTOMER_SERVICE = 3;
    public static final int CONVERSATION_PEER_SECRET = 4; // 密聊
    public static final int CONVERSATION_GROUP_FAMILY = 5;

    /**
     * Order: family groups first, then pinned group chats, then cid 10888, then newest message
     * timestamp, a conversation with a message before one without, and finally ascending cid; a
     * null conversation sorts last. Two peers with timestamps 200 and 100 compare as -1, so 200
     * comes first.
     */
    public static class ComparatorImpl implements Comparator<Conversation> {
        public int compare(Conversation conv1 ,Conversation conv2) {
            if (conv1 == null)
                return 1;
            if (conv2 == null)
                return -1;

            if (conv1.type == CONVERSATION_GROUP_FAMILY && conv2.type != CONVERSATION_GROUP_FAMILY)
                return -1;
            if (conv1.type != CONVERSATION_GROUP_FAMILY && conv2.type == CONVERSATION_GROUP_FAMILY)
                return 1;

            // Pinned state is read from GroupChatTopPrefs on each comparison and only counts for
            // group chats.
            boolean top1 = conv1.isGroupChat() && GroupChatTopPrefs.getTopState(conv1.cid);
            boolean top2 = conv2.isGroupChat() && GroupChatTopPrefs.getTopState(conv2.cid);
            if (top1 && !top2) {
                return -1;
            }
            if (!top1 && top2) {
                return 1;
            }

            //系统消息总排在顶部
            if (conv1.cid == 10888) {
                return -1;
            }
            if (conv2.cid == 10888) {
                return 1;
            }
            if (conv1.message != null && conv2.message != null) {
                if (conv1.message.timestamp > conv2.message.timestamp) {
                    return -1;
                }
                if (conv1.message.timestamp < conv2.message.timestamp) {
                    return 1;
                }
            } else if (conv1.message != null) {
                return -1;
            } else if (conv2.message != null) {
                return 1;
            }
            // Ties on every earlier rule fall back to cid so the order is stable between runs.
            return Long.compare(conv1.cid, conv2.cid);
        }
    }

    public  static final int STATE_UNINITIALIZE = 0;
    public  static final int STATE_WAIT = 1;
    public  static final int STATE_EXCHANGE = 2;
    public  static final int STATE_CONNECTED = 3;

    public IMessage message;
    public long rowid;
    public int type;
    public long cid;
    public int state;

    private String name;
    private String avatar, detail;
    private int unreadCount;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    public ArrayList<IMessage> messages =  new ArrayList<>();

    /**
     * The placeholder message with timestamp 0 gives the comparator a non-null message, so a new
     * peer sorts by time below any real message.
     */
    public static Conversation obtainPeer(long peerId, String nickName){
        Conversation conversation = new Conversation();
        IMessage iMessage = new IMessage();
        iMessage.timestamp = 0;

        conversation.cid = peerId;
        conversation.setName(nickName);
        conversation.type = CONVERSATION_PEER;
        conversation.message = iMessage;
        conversation.rowid = 0;
        return conversation;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener){
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener){
        changeSupport.removePropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener){
        changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void setName(String name) {
        String oldValue = this.name;
        this.name = name;
        // PropertyChangeSupport skips the event when old and new values are equal and non-null, so
        // setting the same name again notifies no one.
        changeSupport.firePropertyChange("name", oldValue, name);
    }

    public String getName() {
        return name;
    }

    public void setAvatar(String avatar) {
        String oldValue = this.avatar;
        this.avatar = avatar;
        changeSupport.firePropertyChange("avatar", oldValue, avatar);
    }

    public String getAvatar() {
        return avatar;
    }

    public void setDetail(String detail) {
        String oldValue = this.detail;
        this.detail = detail;
        changeSupport.firePropertyChange("detail", oldValue, detail);
    }

    public String getDetail() {
        return detail;
    }

    public void setUnreadCount(int unreadCount) {
        int oldValue = this.unreadCount;
        this.unreadCount = unreadCount;
        // The int overload fires only when the count actually changes, for example 3 to 4 but not
        // 3 to 3.
        changeSupport.firePropertyChange("unreadCount", oldValue, unreadCount);
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Conversation that = (Conversation) o;
        // Type -1 acts as a wildcard, so cid 5 with type -1 equals cid 5 with type 1; hashCode
        // uses cid alone so such equal objects still hash alike.
        return this.cid == that.cid && ((this.type == that.type) || (this.type == -1 || that.type == -1));
    }

    @Override
    public int hashCode() {
        return Objects.hash(cid);
    }

    @Override
    public String toString() {
        return "Conversation{" +
                "rowid=" + rowid +
                ", type=" + type +
                ", cid=" + cid +
                ", state=" + state +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", detail='" + detail + '\'' +
                ", unreadCount=" + unreadCount + '}';
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone is shallow, so message and the IMessage elements stay shared with the
        // original.
        Conversation copy = (Conversation) super.clone();
        // A fresh support object keeps listeners of the original from being notified by changes to
        // the copy.
        copy.changeSupport = new PropertyChangeSupport(copy);
        copy.messages = new ArrayList<>(messages);
        return copy;
    }

    public boolean isGroupChat(){
        return this.type == CONVERSATION_GROUP_VIP ||
                this.type == CONVERSATION_GROUP_FAMILY;
    }

    public boolean isOfficialAccount(){
        // True for any non-group conversation with cid below 99999, which includes the 11000 to
        // 11999 range tested by isPublicAccount.
        return !isGroupChat() && this.cid < 99999;
    }

    public boolean isPublicAccount() {
        // Both ends of the range are inclusive.
        return !isGroupChat() && (this.cid >= 11000 && this.cid <= 11999);
    }
}
