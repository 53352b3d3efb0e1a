/*
 * Keeps the list of messages a chat screen shows, fed from messageDB iterators and drawn through
 * ChatAdapter. Each load skips hidden kinds, sets isOutgoing by comparing the sender with
 * currentUID, fills sender names, voice downloads and notice text, then rebuilds the time lines.
 * Time-line rows sit in messages next to real ones and are never given a msgLocalID here, so
 * paging and lookups skip entries whose msgLocalID is not positive. hasEarlierMore and hasLateMore
 * gate paging in each direction and are cleared once an end is reached.
 */
package com.torvinor.bauhinia;

import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.torvinor.bauhinia.activity.BaseActivity;
import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.IMessageDB;
import com.torvinor.bauhinia.db.MessageIterator;
import com.torvinor.bauhinia.db.message.Audio;
import com.torvinor.bauhinia.db.message.GroupNotification;
import com.torvinor.bauhinia.db.message.GroupVOIP;
import com.torvinor.bauhinia.db.message.MessageContent;
import com.torvinor.bauhinia.db.message.Notification;
import com.torvinor.bauhinia.db.message.Revoke;
import com.torvinor.bauhinia.db.message.TimeBase;
import com.torvinor.bauhinia.tools.FileDownloader;
import com.torvinor.bauhinia.view.InMessageView;
import com.torvinor.bauhinia.view.MessageRowView;
import com.torvinor.bauhinia.view.MiddleMessageView;
import com.torvinor.bauhinia.view.OutMessageView;
import com.torvinor.bauhinia.view.SendGroupRedEnvelopeView;
import com.torvinor.imkit.R;
import com.ixvavex.manager.manager_v.MiniUserMgr;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The message list of a chat screen: pages of stored messages read through an iterator, the
 * rows that draw them, and the lookups the screens use to update one message in place.
 * Messages more than five minutes apart get a time line between them.
 */
public abstract class MessageBaseActivity extends BaseActivity {
    /**
     * Most loads read at most this many stored messages, hidden kinds included.
     */
    protected static final int PAGE_SIZE = 10;
    /**
     * In seconds: a gap above 300 between neighbouring messages adds a time line.
     */
    private static final int TIME_BASE_INTERVAL = 5 * 60;

    /**
     * Told whether a message was handed to the connection.
     */
    public interface SendStatus {
        void onSendStatus(boolean success);
    }

    /**
     * Now in seconds, the unit of message timestamps.
     */
    public static int now() {
        // Seconds since the epoch cut to int, so the value compares directly with message
        // timestamps.
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * Compared with each loaded message's sender to set isOutgoing.
     */
    protected long currentUID;
    protected long conversationID;
    /**
     * Message to open the screen at; 0 opens at the newest.
     */
    protected int messageID;
    protected IMessageDB messageDB;
    /**
     * Passed to each new received row when it is built.
     */
    protected boolean isShowUserName;
    /**
     * hasLateMore means newer messages exist below the list and hasEarlierMore older ones above
     * it; loadMiddleData sets both.
     */
    protected boolean hasLateMore;
    protected boolean hasEarlierMore;

    /**
     * Display order, oldest first; time-line rows are included, so a position is not a count of
     * messages.
     */
    protected final ArrayList<IMessage> messages = new ArrayList<>();
    protected ListView listview;
    protected BaseAdapter adapter;

    /**
     * The newest messages (newest first) for loadConversationData.
     */
    protected abstract MessageIterator getMessageIterator();

    /**
     * Kinds that are stored but never drawn.
     */
    protected static boolean isHiddenType(MessageContent.MessageType type) {
        // These kinds are skipped by readPage, loadMiddleData and insertMessage.
        switch (type) {
            case MESSAGE_ATTACHMENT:
            case MESSAGE_P2P_SESSION:
            case LOG_UPLOAD_DATA:
            case MODIFY_GROUP_AVATAR:
            case MESSAGE_SONG_NOTIFY:
                return true;
            default:
                return false;
        }
    }

    /**
     * Reads one page from it in display order (oldest first), marking each message's direction.
     */
    private List<IMessage> readPage(MessageIterator iterator, boolean newestFirst) {
        List<IMessage> page = new ArrayList<>();
        int count = 0;
        IMessage msg;
        // count includes the hidden messages skipped, so a page can hold fewer than PAGE_SIZE
        // messages even when more exist; a null iterator or a null from next ends the page.
        while (iterator != null && count < PAGE_SIZE && (msg = iterator.next()) != null) {
            count++;
            if (isHiddenType(msg.getType())) {
                continue;
            }
            msg.isOutgoing = msg.sender == currentUID;
            page.add(msg);
        }
        if (newestFirst) {
            // Iterators read with newestFirst yield newest first, and reversing puts the page
            // oldest first.
            Collections.reverse(page);
        }
        return page;
    }

    /**
     * Per-message work for each page: sender name, voice-clip download and notice text.
     */
    private void prepare(List<IMessage> page) {
        for (IMessage m : page) {
            loadUserName(m);
            downloadMessageContent(m);
            updateNotificationDesc(m);
        }
    }

    /**
     * Replaces the list with the newest page of the conversation.
     */
    protected void loadConversationData() {
        // Leaves hasEarlierMore and hasLateMore unchanged.
        messages.clear();
        List<IMessage> page = readPage(getMessageIterator(), true);
        prepare(page);
        messages.addAll(page);
        rebuildTimeBases();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads the page before the oldest listed message; returns how many messages came.
     */
    protected int loadEarlierData() {
        if (!hasEarlierMore || messageDB == null) {
            return 0;
        }
        // The first stored message anchors the query; without one there is nothing earlier to ask
        // for.
        int firstId = firstMessageId();
        if (firstId == 0) {
            hasEarlierMore = false;
            return 0;
        }
        List<IMessage> page = readPage(messageDB.newForwardMessageIterator(conversationID, firstId), true);
        // An empty page means the top has been reached.
        if (page.isEmpty()) {
            hasEarlierMore = false;
            return 0;
        }
        prepare(page);
        // Time lines are cleared before prepending so the rebuild spaces the merged list; the
        // returned count excludes time lines.
        removeTimeBases();
        messages.addAll(0, page);
        rebuildTimeBases();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        return page.size();
    }

    /**
     * Loads the page after the newest listed message (when the screen opened at an older one).
     */
    protected int loadLateData() {
        if (!hasLateMore || messageDB == null) {
            return 0;
        }
        // The newest listed message that has a positive msgLocalID.
        int lastId = 0;
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).msgLocalID > 0) {
                lastId = messages.get(i).msgLocalID;
                break;
            }
        }
        if (lastId == 0) {
            hasLateMore = false;
            return 0;
        }
        List<IMessage> page = readPage(messageDB.newBackwardMessageIterator(conversationID, lastId), false);
        // A short page means the newest end is reached; its messages are still added.
        if (page.size() < PAGE_SIZE) {
            hasLateMore = false;
        }
        if (page.isEmpty()) {
            return 0;
        }
        prepare(page);
        removeTimeBases();
        messages.addAll(page);
        rebuildTimeBases();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        return page.size();
    }

    /**
     * Replaces the list with the messages around msgLocalID; returns its position or -1.
     */
    protected int loadMiddleData(int msgLocalID) {
        if (messageDB == null) {
            return -1;
        }
        List<IMessage> page = new ArrayList<>();
        // Reads the iterator to its end with no PAGE_SIZE cap, then sets both paging flags so
        // either end of the list can load further.
        MessageIterator iterator = messageDB.newMiddleMessageIterator(conversationID, msgLocalID);
        IMessage msg;
        while ((msg = iterator.next()) != null) {
            if (isHiddenType(msg.getType())) {
                continue;
            }
            msg.isOutgoing = msg.sender == currentUID;
            page.add(msg);
        }
        // Reversed into display order, oldest first.
        Collections.reverse(page);
        prepare(page);
        messages.clear();
        messages.addAll(page);
        rebuildTimeBases();
        hasEarlierMore = true;
        hasLateMore = true;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The position is counted after the time lines are inserted, so it fits setSelection.
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).msgLocalID == msgLocalID) {
                return i;
            }
        }
        return -1;
    }

    private int firstMessageId() {
        for (IMessage m : messages) {
            if (m.msgLocalID > 0) {
                return m.msgLocalID;
            }
        }
        return 0;
    }

    private void removeTimeBases() {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).getType() == MessageContent.MessageType.MESSAGE_TIME_BASE) {
                messages.remove(i);
            }
        }
    }

    /**
     * last starts at 0, so the first message gets a line whenever its timestamp exceeds 300; after
     * that only gaps over TIME_BASE_INTERVAL do: timestamps 1000, 1200 and 1600 get lines before
     * 1000 and 1600.
     */
    private void rebuildTimeBases() {
        removeTimeBases();
        int last = 0;
        for (int i = 0; i < messages.size(); i++) {
            IMessage m = messages.get(i);
            if (m.timestamp - last > TIME_BASE_INTERVAL) {
                messages.add(i, newTimeBase(m.timestamp));
                // Steps past the inserted line so the message, now one place later, is not checked
                // twice.
                i++;
            }
            last = m.timestamp;
        }
    }

    private IMessage newTimeBase(int timestamp) {
        IMessage t = new IMessage();
        t.timestamp = timestamp;
        TimeBase tb = TimeBase.newTimeBase(timestamp);
        tb.setDescription(formatTime(timestamp));
        t.setContent(tb);
        return t;
    }

    private static String formatTime(int timestamp) {
        // 1000L makes the product a long; seconds times 1000 in int arithmetic would overflow for
        // present-day timestamps.
        long millis = timestamp * 1000L;
        Date date = new Date(millis);
        // Today's times show hour and minute only; other days add the date.
        if (DateUtils.isToday(millis)) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }

    /**
     * Adds a message at the end of the list (with a time line when it is long after the last
     * one) and scrolls to it.
     */
    protected void insertMessage(IMessage msg) {
        if (isHiddenType(msg.getType())) {
            return;
        }
        IMessage last = null;
        // The newest real message, skipping any trailing time line.
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).getType() != MessageContent.MessageType.MESSAGE_TIME_BASE) {
                last = messages.get(i);
                break;
            }
        }
        // An empty list or a gap over 300 seconds adds a line: last at 1000, a new message at 1301
        // gets one, at 1300 it does not.
        if (last == null || msg.timestamp - last.timestamp > TIME_BASE_INTERVAL) {
            messages.add(newTimeBase(msg.timestamp));
        }
        messages.add(msg);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (listview != null) {
            listview.setSelection(messages.size() - 1);
        }
    }

    /**
     * Adds a message built elsewhere (a gift, a game result) to the open chat.
     */
    public void addMessage(IMessage msg) {
        // A message whose UUID is already listed is ignored, so a repeated delivery shows once; an
        // empty UUID skips the check.
        if (msg.getUUID().length() > 0 && findMessage(msg.getUUID()) != null) {
            return;
        }
        loadUserName(msg);
        updateNotificationDesc(msg);
        insertMessage(msg);
    }

    /**
     * Puts msg in the place of origin (a revoke taking the place of the message it takes back).
     */
    protected void replaceMessage(IMessage origin, IMessage msg) {
        int index = messages.indexOf(origin);
        if (index == -1) {
            return;
        }
        // The replacement takes over msgLocalID so findMessage by id and paging keep finding it.
        msg.msgLocalID = origin.msgLocalID;
        messages.set(index, msg);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    protected IMessage findMessage(int msgLocalID) {
        // Ids of 0 or less never match, which keeps time-line rows out.
        if (msgLocalID <= 0) {
            return null;
        }
        for (IMessage m : messages) {
            if (m.msgLocalID == msgLocalID) {
                return m;
            }
        }
        return null;
    }

    protected IMessage findMessage(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            return null;
        }
        for (IMessage m : messages) {
            if (uuid.equals(m.getUUID())) {
                return m;
            }
        }
        return null;
    }

    /**
     * Fills the sender's name and avatar from the user cache (asynchronously when not cached).
     */
    protected void loadUserName(IMessage msg) {
        // Nothing is looked up for a sender of 0 or less, such as a time-line row.
        if (msg.sender <= 0) {
            return;
        }
        MiniUserMgr.get().requireUser((int) msg.sender, user -> {
            if (user == null) {
                return;
            }
            msg.setSenderAvatar(user.getAvatarUrl());
            // A non-empty remark wins over the nickname.
            msg.setSenderName(TextUtils.isEmpty(user.getRemarks()) ? user.getNick() : user.getRemarks());
        });
    }

    /**
     * Fetches the file a received voice clip needs for playing.
     */
    protected void downloadMessageContent(IMessage msg) {
        // Outgoing clips are skipped.
        if (msg.content instanceof Audio && !msg.isOutgoing) {
            FileDownloader.getInstance().download(msg);
        }
    }

    /**
     * Sets the line a notice-kind message shows.
     */
    protected void updateNotificationDesc(IMessage msg) {
        if (!(msg.content instanceof Notification)) {
            return;
        }
        Notification notification = (Notification) msg.content;
        if (notification instanceof GroupNotification) {
            GroupNotification n = (GroupNotification) notification;
            switch (n.notificationType) {
                case GroupNotification.NOTIFICATION_GROUP_CREATED:
                    n.setDescription(getString(R.string.im_group_created));
                    break;
                case GroupNotification.NOTIFICATION_GROUP_DISBAND:
                    n.setDescription(getString(R.string.im_group_disbanded));
                    break;
                case GroupNotification.NOTIFICATION_GROUP_MEMBER_ADDED:
                    describeMember(msg, n, n.member, getString(R.string.im_member_joined));
                    break;
                case GroupNotification.NOTIFICATION_GROUP_MEMBER_LEAVED:
                    describeMember(msg, n, n.member, getString(R.string.im_member_left));
                    break;
                case GroupNotification.NOTIFICATION_GROUP_NAME_UPDATED:
                    n.setDescription(getString(R.string.im_group_renamed, n.groupName));
                    break;
                case GroupNotification.NOTIFICATION_GROUP_NOTICE_UPDATED:
                    n.setDescription(getString(R.string.group_group_notice, n.notice));
                    break;
                default:
                    // Unknown group notice types show an empty line.
                    n.setDescription("");
                    break;
            }
        } else if (notification instanceof Revoke) {
            if (msg.isOutgoing) {
                notification.setDescription(getString(R.string.im_revoked_by_you));
            } else {
                describeMember(msg, notification, msg.sender, getString(R.string.im_member_revoked));
            }
        } else if (notification instanceof GroupVOIP) {
            notification.setDescription(getString(((GroupVOIP) notification).finished
                    ? R.string.im_group_call_ended : R.string.im_group_call_started));
        } else if (notification instanceof TimeBase) {
            notification.setDescription(formatTime(((TimeBase) notification).timestamp));
        }
    }

    /**
     * Description naming a user: the uid at once, the name when the user cache has it.
     */
    private void describeMember(IMessage msg, Notification notification, long uid, String format) {
        // The text starts with the uid in the name's place, e.g. "42" for uid 42, and is replaced
        // by the nickname once the user cache returns a non-empty one.
        notification.setDescription(String.format(format, String.valueOf(uid)));
        MiniUserMgr.get().requireUser((int) uid, user -> {
            if (user == null || TextUtils.isEmpty(user.getNick())) {
                return;
            }
            notification.setDescription(String.format(format, user.getNick()));
            // The notice views redraw their text on this property.
            msg.setDownloading(!msg.getDownloading());
            msg.setDownloading(!msg.getDownloading());
        });
    }

    /**
     * Draws the messages: centred rows for notices, left rows for received messages and mirrored
     * rows for sent ones.
     */
    protected class ChatAdapter extends BaseAdapter {
        /**
         * Row kinds: received, sent, notice, and a red packet in each direction.
         */
        private static final int KIND_IN = 0;
        private static final int KIND_OUT = 1;
        private static final int KIND_MIDDLE = 2;
        private static final int KIND_RED_IN = 3;
        private static final int KIND_RED_OUT = 4;
        private static final int KINDS = 5;

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public IMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private int kind(IMessage msg) {
            MessageContent.MessageType type = msg.getType();
            if (type == MessageContent.MessageType.SEND_GROUP_RED_ENVELOPE) {
                return msg.isOutgoing ? KIND_RED_OUT : KIND_RED_IN;
            }
            if (isMiddleType(type)) {
                return KIND_MIDDLE;
            }
            return msg.isOutgoing ? KIND_OUT : KIND_IN;
        }

        @Override
        public int getViewTypeCount() {
            // One view type per content type and kind, so the list recycles a row only for a
            // message of the same type and direction.
            return MessageContent.MessageType.values().length * KINDS;
        }

        @Override
        public int getItemViewType(int position) {
            IMessage msg = getItem(position);
            // For example ordinal 3 with KIND_OUT (1) gives 16; every value stays below
            // getViewTypeCount.
            return msg.getType().ordinal() * KINDS + kind(msg);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            IMessage msg = getItem(position);
            MessageRowView row;
            // Recycled rows come from the same view type, so they were built for this type and
            // kind and only need the message bound again.
            if (convertView instanceof MessageRowView) {
                row = (MessageRowView) convertView;
            } else {
                MessageContent.MessageType type = msg.getType();
                switch (kind(msg)) {
                    case KIND_RED_IN:
                        row = new SendGroupRedEnvelopeView(MessageBaseActivity.this, false);
                        break;
                    case KIND_RED_OUT:
                        row = new SendGroupRedEnvelopeView(MessageBaseActivity.this, true);
                        break;
                    case KIND_MIDDLE:
                        row = new MiddleMessageView(MessageBaseActivity.this, type);
                        break;
                    case KIND_OUT:
                        row = new OutMessageView(MessageBaseActivity.this, type);
                        break;
                    default:
                        row = new InMessageView(MessageBaseActivity.this, type, isShowUserName, null);
                        break;
                }
            }
            row.setMessage(msg);
            return row;
        }
    }

    /**
     * Content types drawn as centred rows; kind checks for red packets before asking this.
     */
    protected static boolean isMiddleType(MessageContent.MessageType type) {
        switch (type) {
            case MESSAGE_TIME_BASE:
            case MESSAGE_GROUP_NOTIFICATION:
            case MESSAGE_REVOKE:
            case MESSAGE_HEADLINE:
            case MESSAGE_GROUP_VOIP:
            case ADD_FRIEND_APPLY:
            case ACCEPT_FRIEND_APPLY:
            case BLOCK_STATE:
            case PULLED_INTO_GROUP:
            case GROUP_REMOVE_MEMBER:
            case MODIFY_GROUP_NAME:
            case GROUP_LEAVE:
            case GROUP_JOIN:
            case MODIFY_GROUP_NOTICE:
            case OPEN_GROUP_RED_ENVELOPE_MSG:
            case ROOM_THEME_CHANGE:
            case UPLOAD_SONG_NOTICE:
                return true;
            default:
                return false;
        }
    }
}
