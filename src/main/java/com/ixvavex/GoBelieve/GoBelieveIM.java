package com.ixvavex.GoBelieve;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.torvinor.bauhinia.PeerMessageActivity;
import com.torvinor.bauhinia.db.ConversationReadTimestampDB;
import com.torvinor.bauhinia.db.EPeerMessageDB;
import com.torvinor.bauhinia.db.GroupMessageDB;
import com.torvinor.bauhinia.db.IMSQLiteHelper;
import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.PeerMessageDB;
import com.torvinor.bauhinia.db.SQLPeerMessageDB;
import com.torvinor.bauhinia.db.message.GroupNotification;
import com.torvinor.bauhinia.db.message.MessageContent;
import com.torvinor.bauhinia.db.message.MessageSongNotify;
import com.torvinor.bauhinia.db.message.Revoke;
import com.torvinor.bauhinia.db.message._LogUploadDataMsg;
import com.torvinor.bauhinia.event.SongNotifyEvent;
import com.torvinor.im.IMMessage;
import com.torvinor.im.IMService;
import com.torvinor.im.IMSyncKey;
import com.ixvavex.AppIMObserver;
import com.ixvavex.BaseApp;
import com.ixvavex.Configure;
import com.ixvavex.GoBelieve.model.Conversation;
import com.ixvavex.GoBelieve.model.ConversationDB;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.model.GroupList;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.gson.ConfigInfo;
import com.ixvavex.url.HURL;
import com.ixvavex.utils.UploadLogUtil;
import com.ixvavex.utils.json.JSON;
import com.ixvavex.utils.json.JSONObjectParser;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Ties the app to the IM client: the server addresses from the app config, the account's token
 * and message database, and the handlers that store every received message and keep the
 * conversation list up to date before the screens hear of it.
 * <p>
 * The IM host is the "host" of the server config (ConfigInfo.Gobelieve), else the "ImHost"
 * setting in Configure, else HURL's IM_DOMAIN. "host:port" picks the port; a bare host uses
 * IMService.DEFAULT_PORT.
 */
public class GoBelieveIM {
    private static final String TAG = "imservice";

    public static final GoBelieveIM inst = new GoBelieveIM();

    private String mApiUrl = "";
    private String mUploadImageUrl = "";
    private String mAccessToken;
    private long mDBUid;
    private long mLoginUid;

    private GoBelieveIM() {
    }

    /**
     * Takes the IM server addresses from the app config.
     */
    public void setup(ConfigInfo.Gobelieve config) {
        String host = config != null ? config.getHost() : null;
        if (!TextUtils.isEmpty(host)) {
            Configure.ins().setImHost(host);
        } else {
            host = Configure.ins().getImHost();
        }
        if (TextUtils.isEmpty(host)) {
            host = HURL.$.IM_DOMAIN;
        }
        IMService.get().setHost(host);
        if (config != null && !TextUtils.isEmpty(config.getApi())) {
            mApiUrl = config.getApi();
        }
        if (config != null && !TextUtils.isEmpty(config.getUploadImageUrl())) {
            mUploadImageUrl = config.getUploadImageUrl();
        }
    }

    public String getApiUrl() {
        return mApiUrl;
    }

    public String getUploadImageUrl() {
        return mUploadImageUrl;
    }

    public void setAccessToken(String token) {
        mAccessToken = token;
        IMService.get().setToken(token);
    }

    public String getAccessToken() {
        if (TextUtils.isEmpty(mAccessToken)) {
            mAccessToken = Configure.ins().getImAcceseToken();
        }
        return mAccessToken;
    }

    /**
     * Opens the message database of account uid and hands it to every store.
     */
    public void openDB(long uid) {
        if (uid <= 0) {
            return;
        }
        IMSQLiteHelper helper = IMSQLiteHelper.instance(uid);
        PeerMessageDB.getInstance().setIMSQLiteHelper(helper);
        EPeerMessageDB.getInstance().setIMSQLiteHelper(helper);
        GroupMessageDB.getInstance().setIMSQLiteHelper(helper);
        ConversationDB.getInstance().setIMSQLiteHelper(helper);
        if (mDBUid != uid) {
            ConversationReadTimestampDB.instance.setIMSQLiteHelper(helper);
            mDBUid = uid;
            ConversationController.get().getConversationsFromDB();
        }
    }

    /**
     * Connects account uid to the IM server with the stored token.
     */
    public void login(long uid) {
        if (uid <= 0) {
            return;
        }
        openDB(uid);
        AppIMObserver.load();
        IMService im = IMService.get();
        if (TextUtils.isEmpty(im.getHost())) {
            setup(null);
        }
        if (mLoginUid != uid || im.getSyncKey() == null) {
            im.setSyncKey(new IMSyncKey((int) uid));
        }
        mLoginUid = uid;
        im.setToken(getAccessToken());
        im.setDeviceID(deviceID());
        im.setPeerMessageHandler(mPeerHandler);
        im.setGroupMessageHandler(mGroupHandler);
        im.registerConnectivityChangeReceiver(BaseApp.getContext());
        im.start();
    }

    /**
     * Disconnects and closes the account's database.
     */
    public void logout() {
        IMService im = IMService.get();
        im.stop();
        im.unRegisterConnectivityChangeReceiver();
        im.setToken(null);
        mAccessToken = null;
        mLoginUid = 0;
        mDBUid = 0;
        PeerMessageDB.getInstance().setIMSQLiteHelper(null);
        EPeerMessageDB.getInstance().setIMSQLiteHelper(null);
        GroupMessageDB.getInstance().setIMSQLiteHelper(null);
        ConversationDB.getInstance().destroy();
        ConversationReadTimestampDB.instance.destroy();
        IMSQLiteHelper.closeCurrent();
    }

    public void backForeground() {
        IMService.get().enterForeground();
    }

    public void enterBackground() {
        IMService.get().enterBackground();
    }

    /**
     * Opens the one-to-one chat with user.
     */
    public void startImChat(UserInfo user) {
        if (user == null) {
            return;
        }
        Context context = ActivityManager.getInstance().currentActivity();
        if (context == null) {
            context = BaseApp.getContext();
        }
        Intent intent = new Intent(context, PeerMessageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("peer_uid", (long) user.getUid());
        intent.putExtra("peer_name", TextUtils.isEmpty(user.getRemarks()) ? user.getNick() : user.getRemarks());
        intent.putExtra("peer_avatar", user.getAvatarUrl());
        intent.putExtra("current_uid", (long) Configure.ins().getLastUid());
        context.startActivity(intent);
    }

    private String deviceID() {
        String id = Configure.ins().getUUID();
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(BaseApp.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id == null ? "" : id;
    }

    /**
     * Conversation type of a group: the group list knows it; else an existing conversation
     * tells; else it counts as a VIP group.
     */
    private static int groupConversationType(long gid) {
        GroupList.GroupInfo info = AppIMObserver.getGroupInfo(gid);
        if (info != null) {
            return info.getConversationGroupType();
        }
        if (ConversationDB.getInstance().getConversation(gid, Conversation.CONVERSATION_GROUP_FAMILY) != null) {
            return Conversation.CONVERSATION_GROUP_FAMILY;
        }
        return Conversation.CONVERSATION_GROUP_VIP;
    }

    /**
     * A delivered revoke (sent without a row of its own) takes the place of the message it takes
     * back.
     */
    private static void applyRevoke(IMMessage im, SQLPeerMessageDB db) {
        MessageContent content = IMessage.fromRaw(im.content);
        if (content instanceof Revoke) {
            IMessage target = db.getMessage(((Revoke) content).msgid);
            if (target != null) {
                db.updateContent(target.msgLocalID, content.getRaw());
            }
        }
    }

    private IMessage toIMessage(IMMessage im) {
        IMessage m = new IMessage();
        m.sender = im.sender;
        m.receiver = im.receiver;
        m.timestamp = im.timestamp;
        m.secret = im.secret;
        m.setContent(im.content);
        m.isOutgoing = im.sender == mLoginUid;
        if (m.isOutgoing) {
            // Our own message coming back from the server has been delivered.
            m.flags |= 2;
        }
        return m;
    }

    /**
     * Stores received peer messages. A revoke rewrites the message it takes back instead of
     * adding a row; a copy of a message already stored (same uuid) is only marked delivered.
     */
    private final IMService.PeerMessageHandler mPeerHandler = new IMService.PeerMessageHandler() {
        @Override
        public boolean handleMessage(IMMessage im) {
            IMessage m = toIMessage(im);
            if (m.content instanceof MessageSongNotify) {
                // Only a signal for the badges of the song notice lists; nothing to store.
                EventBus.getDefault().post(new SongNotifyEvent(SongNotifyEvent.CODE_SHOW,
                        String.valueOf(((MessageSongNotify) m.content).getNotifyType())));
                return true;
            }
            if (m.content instanceof _LogUploadDataMsg && !m.isOutgoing) {
                // A log request: that day's logs of the asked type go to the server with its token.
                JSONObjectParser request = JSON.parse(((_LogUploadDataMsg) m.content).getData());
                UploadLogUtil.get().uploadLog(request.getString("type"), request.getString("token"),
                        request.getString("date"));
                // A request, not a chat message: nothing to store or show.
                return true;
            }
            SQLPeerMessageDB db = im.secret ? EPeerMessageDB.getInstance() : PeerMessageDB.getInstance();
            long peer = m.isOutgoing ? im.receiver : im.sender;

            IMessage stored = db.getMessage(m.getUUID());
            if (stored != null) {
                db.acknowledgeMessage(stored.msgLocalID);
                im.msgLocalID = stored.msgLocalID;
                return true;
            }
            if (m.content instanceof Revoke) {
                IMessage target = db.getMessage(((Revoke) m.content).msgid);
                if (target != null) {
                    db.updateContent(target.msgLocalID, m.content.getRaw());
                    im.msgLocalID = target.msgLocalID;
                    m.msgLocalID = target.msgLocalID;
                    ConversationController.get().onNewMessage(m, peer, im.secret
                            ? Conversation.CONVERSATION_PEER_SECRET : Conversation.CONVERSATION_PEER);
                }
                return true;
            }
            if (!db.insertMessage(m, peer)) {
                Log.i(TAG, "store peer message failed");
            }
            im.msgLocalID = m.msgLocalID;
            ConversationController.get().onNewMessage(m, peer, im.secret
                    ? Conversation.CONVERSATION_PEER_SECRET : Conversation.CONVERSATION_PEER);
            return true;
        }

        @Override
        public boolean handleMessageACK(IMMessage im) {
            if (im.msgLocalID > 0) {
                PeerMessageDB.getInstance().acknowledgeMessage(im.msgLocalID);
            } else {
                applyRevoke(im, PeerMessageDB.getInstance());
            }
            return true;
        }

        @Override
        public boolean handleMessageFailure(IMMessage im) {
            if (im.msgLocalID > 0) {
                PeerMessageDB.getInstance().markMessageFailure(im.msgLocalID);
            }
            return true;
        }
    };

    /**
     * Stores received group messages and group notifications, the same way as peer messages.
     */
    private final IMService.GroupMessageHandler mGroupHandler = new IMService.GroupMessageHandler() {
        @Override
        public boolean handleMessages(List<IMMessage> msgs) {
            GroupMessageDB db = GroupMessageDB.getInstance();
            for (IMMessage im : msgs) {
                IMessage m = toIMessage(im);
                IMessage stored = db.getMessage(m.getUUID());
                if (stored != null) {
                    db.acknowledgeMessage(stored.msgLocalID);
                    im.msgLocalID = stored.msgLocalID;
                    continue;
                }
                if (m.content instanceof Revoke) {
                    IMessage target = db.getMessage(((Revoke) m.content).msgid);
                    if (target != null) {
                        db.updateContent(target.msgLocalID, m.content.getRaw());
                        im.msgLocalID = target.msgLocalID;
                    }
                    continue;
                }
                db.insertMessage(m, im.receiver);
                im.msgLocalID = m.msgLocalID;
                ConversationController.get().onNewMessage(m, im.receiver, groupConversationType(im.receiver));
            }
            return true;
        }

        @Override
        public boolean handleMessageACK(IMMessage im) {
            GroupMessageDB db = GroupMessageDB.getInstance();
            if (im.msgLocalID > 0) {
                db.acknowledgeMessage(im.msgLocalID);
            } else {
                // A delivered revoke takes the place of the message it takes back.
                MessageContent content = IMessage.fromRaw(im.content);
                if (content instanceof Revoke) {
                    IMessage target = db.getMessage(((Revoke) content).msgid);
                    if (target != null) {
                        db.updateContent(target.msgLocalID, content.getRaw());
                    }
                }
            }
            return true;
        }

        @Override
        public boolean handleMessageFailure(IMMessage im) {
            if (im.msgLocalID > 0) {
                GroupMessageDB.getInstance().markMessageFailure(im.msgLocalID);
            }
            return true;
        }

        @Override
        public boolean handleGroupNotification(String text) {
            GroupNotification notification = GroupNotification.newGroupNotification(text);
            if (notification.groupID == 0) {
                return true;
            }
            IMessage m = new IMessage();
            m.sender = 0;
            m.receiver = notification.groupID;
            m.timestamp = notification.timestamp;
            m.setContent(notification);
            GroupMessageDB.getInstance().insertMessage(m, notification.groupID);
            ConversationController.get().onNewMessage(m, notification.groupID,
                    groupConversationType(notification.groupID));
            return true;
        }
    };
}
