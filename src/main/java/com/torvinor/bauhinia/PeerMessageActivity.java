/*
 * Runs a one-to-one chat screen on top of MessageActivity, using PeerMessageDB for storage and the
 * peer outbox and IM service for sending. onCreate reads the two user ids and refuses to open if
 * either is 0. It then loads either the latest messages or the messages around a given id, and
 * registers with four observer sources; onDestroy removes them. Outgoing messages leave through
 * sendMessage, where media go to the outbox for upload and other content goes straight to the IM
 * service. Incoming messages, ACKs and failures come back through the observer callbacks, and each
 * one is matched to the list through its sender and receiver or its local id.
 */
package com.torvinor.bauhinia;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.MessageIterator;
import com.torvinor.bauhinia.db.PeerMessageDB;
import com.torvinor.bauhinia.db.message.Audio;
import com.torvinor.bauhinia.db.message.BlockStateMsg;
import com.torvinor.bauhinia.db.message.Image;
import com.torvinor.bauhinia.db.message.LocalWork;
import com.torvinor.bauhinia.db.message.MessageContent;
import com.torvinor.bauhinia.db.message.Revoke;
import com.torvinor.bauhinia.model.IMUserInfo;
import com.torvinor.bauhinia.tools.FileCache;
import com.torvinor.bauhinia.tools.FileDownloader;
import com.torvinor.bauhinia.tools.GroupOutbox;
import com.torvinor.bauhinia.tools.Notification;
import com.torvinor.bauhinia.tools.NotificationCenter;
import com.torvinor.im.AckBody;
import com.torvinor.im.IMMessage;
import com.torvinor.im.IMService;
import com.torvinor.im.IMServiceObserver;
import com.torvinor.im.PeerMessageObserver;
import com.ixvavex.activity.PrivateChatDetailsActivity;

/**
 * One-to-one chat with the user in the "peer_uid" extra ("current_uid" is this account). Extra
 * "type" "singIn" puts "sendContent" in the input bar and, with "autosend" 1, sends it at once;
 * "current_msg_id" opens the chat at that message.
 * <p>
 * getInstance gives a windowless instance for sending to a peer from elsewhere.
 */
public class PeerMessageActivity extends MessageActivity implements IMServiceObserver, PeerMessageObserver {

    public static final String SEND_MESSAGE_NAME = "send_message";
    public static final String CLEAR_MESSAGES = "clear_peer_messages";

    protected long peerUID;
    protected String peerName;

    /**
     * A windowless chat with peerUID, for the send methods only.
     */
    public static PeerMessageActivity getInstance(long peerUID, long currentUID) {
        // Since onCreate never runs on this instance, it registers no observers and has no views.
        // Only the fields the send path reads are set.
        PeerMessageActivity activity = new PeerMessageActivity();
        activity.peerUID = peerUID;
        activity.currentUID = currentUID;
        activity.conversationID = peerUID;
        activity.messageDB = PeerMessageDB.getInstance();
        return activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        currentUID = intent.getLongExtra("current_uid", 0);
        peerUID = intent.getLongExtra("peer_uid", 0);
        // A 0 in either extra means it was missing, because getLongExtra falls back to 0.
        if (currentUID == 0 || peerUID == 0) {
            Log.e("imservice", "current or peer uid is 0");
            finish();
            return;
        }
        peerName = intent.getStringExtra("peer_name");
        setTitle(TextUtils.isEmpty(peerName) ? String.valueOf(peerUID) : peerName);

        conversationID = peerUID;
        messageDB = PeerMessageDB.getInstance();
        messageID = intent.getIntExtra("message_id", 0);
        // Only a screen opened at a given message can have newer messages below it. Loading the
        // latest messages leaves nothing later to fetch.
        hasLateMore = messageID > 0;
        hasEarlierMore = true;
        if (messageID > 0) {
            current(conversationID, messageID);
        } else {
            loadConversationData();
            if (messages.size() > 0) {
                // Scrolls to the newest message, which is the last one in the list.
                listview.setSelection(messages.size() - 1);
            }
        }

        IMService.get().addObserver(this);
        IMService.get().addPeerObserver(this);
        GroupOutbox.getPeerInstance().addObserver(this);
        FileDownloader.getInstance().addObserver(this);
        // Applies the current connection state at once, so the send controls match it before any
        // state callback arrives.
        onConnectState(IMService.get().getConnectState());

        findViewById(com.torvinor.imkit.R.id.iv_more).setOnClickListener(v -> {
            Intent details = new Intent(this, PrivateChatDetailsActivity.class);
            details.putExtra("uid", (int) peerUID);
            startActivity(details);
        });

        if ("singIn".equals(intent.getStringExtra("type"))) {
            String content = intent.getStringExtra("sendContent");
            if (!TextUtils.isEmpty(content)) {
                // Sent at once only while connected; otherwise it waits in the input bar.
                if (intent.getIntExtra("autosend", 0) == 1
                        && IMService.get().getConnectState() == IMService.ConnectState.STATE_CONNECTED) {
                    sendTextMessage(content);
                } else {
                    inputMenu.setText(content);
                }
            }
        }

        int currentMsgId = intent.getIntExtra("current_msg_id", 0);
        if (currentMsgId > 0) {
            // The jump runs 350 ms later rather than at once.
            postDelayed(() -> current(conversationID, currentMsgId), 350);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IMService.get().removeObserver(this);
        IMService.get().removePeerObserver(this);
        GroupOutbox.getPeerInstance().removeObserver(this);
        FileDownloader.getInstance().removeObserver(this);
    }

    public long getConversationId() {
        return peerUID;
    }

    @Override
    protected long peerUID() {
        return peerUID;
    }

    @Override
    protected MessageIterator getMessageIterator() {
        return PeerMessageDB.getInstance().newMessageIterator(peerUID);
    }

    @Override
    protected IMessage newOutMessage() {
        IMessage msg = new IMessage();
        msg.sender = currentUID;
        msg.receiver = peerUID;
        return msg;
    }

    @Override
    protected IMUserInfo[] getTargetUsers() {
        return new IMUserInfo[]{IMUserInfo.obtain((int) peerUID, peerName)};
    }

    @Override
    protected boolean sendMessage(IMessage msg) {
        // Pictures, voice clips and recordings are uploaded first, as in the group chats; the
        // outbox sends them with the remote url.
        boolean r = true;
        // Image, Audio and LocalWork are checked in that order. Any other content type goes down
        // the plain send path.
        GroupOutbox outbox = GroupOutbox.getPeerInstance();
        if (msg.content instanceof Image) {
            msg.setUploading(true);
            // Strips the 5-character "file:" prefix, so "file:/sdcard/a.jpg" becomes
            // "/sdcard/a.jpg".
            outbox.uploadImage(msg, ((Image) msg.content).url.substring("file:".length()));
        } else if (msg.content instanceof Audio) {
            msg.setUploading(true);
            outbox.uploadAudio(msg, FileCache.getInstance().getCachedFilePath(((Audio) msg.content).url));
        } else if (msg.content instanceof LocalWork) {
            msg.setUploading(true);
            outbox.uploadWork(msg, FileCache.getInstance().getCachedFilePath(((LocalWork) msg.content).getLocalSongUrl()));
        } else {
            IMMessage im = new IMMessage();
            im.sender = msg.sender;
            im.receiver = msg.receiver;
            im.msgLocalID = msg.msgLocalID;
            im.content = msg.content.getRaw();
            im.plainContent = im.content;
            // This is the only branch that can make r false. Uploads handed to the outbox always
            // report true here.
            r = IMService.get().sendPeerMessage(im);
        }
        // Posted for every message, whether or not the send succeeded.
        NotificationCenter.defaultCenter().postNotification(new Notification(msg, SEND_MESSAGE_NAME));
        return r;
    }

    @Override
    void clearConversation() {
        super.clearConversation();
        // Clears the stored rows too, not only the on-screen list. Other screens learn of it
        // through the CLEAR_MESSAGES notification, which carries the peer uid.
        PeerMessageDB.getInstance().clearConversation(peerUID);
        NotificationCenter.defaultCenter().postNotification(new Notification(peerUID, CLEAR_MESSAGES));
    }

    // ------------------------------------------------------------------ IM observers

    @Override
    public void onConnectState(IMService.ConnectState state) {
        if (state == IMService.ConnectState.STATE_CONNECTED) {
            enableSend();
        } else {
            disableSend();
        }
    }

    /**
     * Accepts both directions. This covers messages from the peer and our own messages echoed
     * back, for example ones sent from another device.
     */
    private boolean isThisChat(IMMessage msg) {
        return (msg.sender == peerUID && msg.receiver == currentUID)
                || (msg.sender == currentUID && msg.receiver == peerUID);
    }

    @Override
    public void onPeerMessage(IMMessage msg) {
        if (!isThisChat(msg)) {
            return;
        }
        IMessage m = new IMessage();
        m.sender = msg.sender;
        m.receiver = msg.receiver;
        m.timestamp = msg.timestamp;
        m.msgLocalID = msg.msgLocalID;
        m.setContent(msg.content);
        // The message is outgoing when the sender is this account, even though it arrived as an
        // incoming peer message.
        m.isOutgoing = msg.sender == currentUID;
        if (m.isOutgoing) {
            m.flags |= 2;
        }

        // Our own message sent from another device, or the server's copy of one listed here.
        IMessage listed = findMessage(m.getUUID());
        if (listed != null) {
            if (m.isOutgoing) {
                // & binds tighter than |, so this is (flags & ~8) | 2. For example, flags 8
                // becomes 2 and flags 9 becomes 3.
                listed.setFlags(listed.flags & ~8 | 2);
            }
            // An already listed message is never inserted a second time.
            return;
        }

        loadUserName(m);
        downloadMessageContent(m);
        updateNotificationDesc(m);
        // A revoke takes the place of the original message. If the original is not in the list,
        // nothing is shown.
        if (m.getType() == MessageContent.MessageType.MESSAGE_REVOKE) {
            IMessage origin = findMessage(((Revoke) m.content).msgid);
            if (origin != null) {
                replaceMessage(origin, m);
            }
        } else {
            insertMessage(m);
        }
    }

    @Override
    public void onPeerMessageACK(IMMessage im, AckBody ack) {
        // ACKs are for our own outgoing messages, so only the receiver is compared with the peer.
        if (im.receiver != peerUID) {
            return;
        }
        // With a local id the ACK refers to a listed message. Without one, only revoke content is
        // handled.
        if (im.msgLocalID > 0) {
            IMessage m = findMessage(im.msgLocalID);
            if (m == null) {
                return;
            }
            if (ack.status == AckBody.STATUS_BLOCK) {
                // The peer refuses our messages: the message failed and a notice says why.
                m.setFailure(true);
                IMessage notice = new IMessage();
                notice.sender = currentUID;
                notice.receiver = peerUID;
                // The notice gets the local time, because there is no server message to take a
                // timestamp from.
                notice.timestamp = now();
                notice.setContent(new BlockStateMsg());
                insertMessage(notice);
            } else {
                m.setAck(true);
            }
        } else {
            MessageContent content = IMessage.fromRaw(im.content);
            if (content.getType() == MessageContent.MessageType.MESSAGE_REVOKE) {
                Revoke revoke = (Revoke) content;
                IMessage origin = findMessage(revoke.msgid);
                if (origin != null) {
                    origin.setContent(revoke);
                    updateNotificationDesc(origin);
                    // The content was changed in place, so the adapter must redraw the list.
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onPeerMessageFailure(IMMessage im) {
        // Failures are handled only for messages this account sent to the peer.
        if (im.receiver != peerUID) {
            return;
        }
        if (im.msgLocalID > 0) {
            IMessage m = findMessage(im.msgLocalID);
            if (m != null) {
                m.setFailure(true);
            }
        } else if (IMessage.fromRaw(im.content).getType() == MessageContent.MessageType.MESSAGE_REVOKE) {
            // A revoke without a local id has no list entry to mark as failed, so the failure is
            // reported as a toast.
            showToast(com.torvinor.imkit.R.string.recall_error);
        }
    }
}
