/*
 * A chat screen for one family group, built on the shared message screen. onCreate reads the
 * current user, group id and group name from the launching intent. It then loads stored messages
 * through GroupMessageDB and scrolls to a requested message or to the newest one. While open, it
 * observes the IM service, the group outbox, the file downloader and the EventBus, and onDestroy
 * unregisters from each of them. Incoming messages, acks, failures and notifications are checked
 * against groupID before they change the list. Member data, the group notice and the user's family
 * role arrive asynchronously and fill fields later used for names, the notice banner, admin checks
 * and the target-user list.
 */
package com.torvinor.bauhinia;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.collection.ArrayMap;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torvinor.bauhinia.db.GroupMessageDB;
import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.IMessageDB;
import com.torvinor.bauhinia.db.MessageIterator;
import com.torvinor.bauhinia.db.message.Audio;
import com.torvinor.bauhinia.db.message.GroupNotice;
import com.torvinor.bauhinia.db.message.GroupNotification;
import com.torvinor.bauhinia.db.message.Image;
import com.torvinor.bauhinia.db.message.LocalWork;
import com.torvinor.bauhinia.db.message.MessageContent;
import com.torvinor.bauhinia.db.message.OpenGroupRedEnvelopeMsg;
import com.torvinor.bauhinia.db.message.Revoke;
import com.torvinor.bauhinia.db.message.Video;
import com.torvinor.bauhinia.event.GroupEvent;
import com.torvinor.bauhinia.event.RedPacketEvent;
import com.torvinor.bauhinia.model.IMUserInfo;
import com.torvinor.bauhinia.tools.FamilyGroupInfo;
import com.torvinor.bauhinia.tools.FileCache;
import com.torvinor.bauhinia.tools.FileDownloader;
import com.torvinor.bauhinia.tools.GroupOutbox;
import com.torvinor.bauhinia.tools.Notification;
import com.torvinor.bauhinia.tools.NotificationCenter;
import com.torvinor.im.GroupMessageObserver;
import com.torvinor.im.IMMessage;
import com.torvinor.im.IMService;
import com.torvinor.im.IMServiceObserver;
import com.torvinor.imkit.R;
import com.ixvavex.interfaces.IGroupChat;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.ConfigureUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSONObjectParser;
import com.service.IFamilyIInfoService;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class FamilyGroupMessageActivity extends MessageActivity implements IMServiceObserver, GroupMessageObserver, IGroupChat {

    /**
     * Name of the notification posted after every send, with the outgoing IMessage as its object,
     * whether or not the send succeeded.
     */
    public static final String SEND_MESSAGE_NAME = "send_group_message";

    /**
     * Posted with groupID as the object once clearConversation has emptied both the list and the
     * database.
     */
    public static final String CLEAR_MESSAGES = "clear_group_messages";
    /**
     * Posted with groupID as the object when the screen is destroyed.
     */
    public static final String CLEAR_NEW_MESSAGES = "clear_group_new_messages";


    /**
     * Also used as conversationID and returned as peerUID. A value of 0 means the intent lacked
     * it.
     */
    protected long groupID;
    protected String groupName;

    /**
     * Latest notice text. It is set from the loaded family info and from MODIFY_GROUP_NOTICE
     * messages, handed to the notice screen, and saved as seen when the banner is tapped.
     */
    private String mGroupNotice;
    private boolean mIsAdminManager;
    /**
     * Keyed by user id string. It starts empty and is replaced when the family info callback runs.
     */
    private ArrayMap<String, FamilyGroupInfo.FamilyPeople> mMemberMap;

    /**
     * Role taken from the family detail response. It stays 0 until that response arrives, and a
     * value of 40 or more makes isGroupAdmin true.
     */
    private int mUserFamilyRole;

    public FamilyGroupMessageActivity() {
        super();
        // Group chats show the sender's name above each bubble.
        isShowUserName = true;
    }

    /**
     * Builds the screen without an intent by supplying the ids and database directly. onCreate
     * would still overwrite them from the intent.
     */
    public FamilyGroupMessageActivity(long groupID, long currentUID, IMessageDB messageDB) {
        this();
        this.messageDB = messageDB;
        this.groupID = groupID;
        this.currentUID = currentUID;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        // Each required extra is checked in turn. A missing one logs and returns before any data
        // loads or any observer other than the EventBus is registered.
        currentUID = intent.getLongExtra("current_uid", 0);
        if (currentUID == 0) {
            Log.e("imservice", "current uid is 0");
            return;
        }

        groupID = intent.getLongExtra("group_id", 0);
        if (groupID == 0) {
            Log.e("imservice", "peer uid is 0");
            return;
        }

        groupName = intent.getStringExtra("group_name");
        if (groupName == null) {
            Log.e("imservice", "peer name is null");
            return;
        }

        messageID = intent.getIntExtra("message_id", 0);
        conversationID = groupID;
        setTitle(this.groupName);

        messageDB = GroupMessageDB.getInstance();
        // Newer messages can only exist when the screen opens at a specific message. Earlier ones
        // are always assumed possible until a load returns none.
        hasLateMore = (messageID > 0);
        hasEarlierMore = true;
        loadConversationData();
        if (this.messages.size() > 0) {
            // Linear search by local id. If the id is not among the loaded messages, the list
            // position is left unchanged.
            if (messageID > 0) {
                int pos = -1;
                for (int i = 0; i < this.messages.size(); i++) {
                    IMessage m = this.messages.get(i);
                    if (messageID == m.msgLocalID) {
                        pos = i;
                        break;
                    }
                }
                if (pos != -1) {
                    listview.setSelection(pos);
                }
            } else {
                // With 25 loaded messages this selects index 24, the newest.
                listview.setSelection(messages.size() - 1);
            }
        }


        // Observers are added after the initial load, so pushes and acks apply to an
        // already-filled list.
        GroupOutbox.getInstance().addObserver(this);
        IMService.get().addObserver(this);
        IMService.get().addGroupObserver(this);

        FileDownloader downloader = FileDownloader.getInstance();
        downloader.addObserver(this);

        // 家族信息
        mMemberMap = new ArrayMap<>();
        IFamilyIInfoService service = (IFamilyIInfoService) ARouter.getInstance().build("/imkit/GetFamilyInfo").navigation();
        // When the info arrives, the member map is replaced and the notice is shown only if it
        // differs from the saved one. The title view gets the family name and the adapter is
        // refreshed so rows can use member data.
        service.loadGroupInfo(groupID, info -> {
            mMemberMap = info.getMemberMap();
            mGroupNotice = info.getGroupNotice();
            showGroupNotice(mGroupNotice, false);
            TextView tvTitle = (TextView) findViewById(R.id.tv_title);
            tvTitle.setText(info.getFamilyName());
            mIsAdminManager = info.isAdminManager();
            adapter.notifyDataSetChanged();
        });

        findViewById(R.id.iv_more)
                .setOnClickListener(v -> ARouter.getInstance()
                        .build("/imkit/FamilyGroupInfoActivity")
                        .withLong("group_id", groupID).navigation());

        // The response sets the user's role and, only when the name is non-empty, replaces
        // groupName and the title.
        SongDataMgr3.with(this).getFamilyDetail(CastUtil.parseInt(conversationID))
                .onlyOk(res -> {
                    JSONObjectParser parser = res.getJSONParser();
                    mUserFamilyRole = parser.getInt("user_family_role");
                    String familyName = parser.getString("name");
                    if (TextUtil.isNotEmpty(familyName)) {
                        groupName = familyName;
                        setTitle(familyName);
                    }
                });

        int curMessageId = getIntent().getIntExtra("current_msg_id", 0);
        if (curMessageId > 0) {
            // The jump to current_msg_id runs 350 ms later on a posted callback rather than
            // immediately.
            postDelayed(() -> current(conversationID, curMessageId), 350);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("imservice", "peer message activity destory");

        EventBus.getDefault().unregister(this);

        NotificationCenter nc = NotificationCenter.defaultCenter();
        nc.postNotification(new Notification(groupID, CLEAR_NEW_MESSAGES));

        GroupOutbox.getInstance().removeObserver(this);
        IMService.get().removeObserver(this);
        IMService.get().removeGroupObserver(this);
        FileDownloader downloader = FileDownloader.getInstance();
        downloader.removeObserver(this);
    }

    @Override
    protected MessageIterator getMessageIterator() {
        // The iterator is scoped to this group and feeds the base class's paging loads.
        GroupMessageDB db = GroupMessageDB.getInstance();
        return db.newMessageIterator(groupID);
    }

    @Override
    public void onConnectState(IMService.ConnectState state) {
        // Sending is enabled only in the connected state. Every other state disables it.
        if (state == IMService.ConnectState.STATE_CONNECTED) {
            enableSend();
        } else {
            disableSend();
        }
    }

    @Override
    public void onGroupMessages(List<IMMessage> messages) {
        for (IMMessage im : messages) {
            onGroupMessage(im);
        }
    }


    public ArrayMap<String, FamilyGroupInfo.FamilyPeople> getMemberMap() {
        return mMemberMap;
    }

    /**
     * Returns null when the map is null or the user id is not a key.
     */
    public FamilyGroupInfo.FamilyPeople getFamilyPeople(String userId) {
        if (mMemberMap != null) {
            return mMemberMap.get(userId);
        }
        return null;
    }

    public void onGroupMessage(IMMessage msg) {
        // Messages for other groups are ignored, since every observer sees all group traffic.
        if (msg.receiver != groupID) {
            return;
        }
        Log.i("imservice", "recv msg:" + msg.content);
        IMessage m = new IMessage();
        m.timestamp = msg.timestamp;
        m.msgLocalID = msg.msgLocalID;
        m.sender = msg.sender;
        m.receiver = msg.receiver;
        m.setContent(msg.content);
        // A message counts as outgoing when the sender is the current user, and outgoing messages
        // get bit 2 set in flags.
        m.isOutgoing = (m.sender == currentUID);
        if (m.isOutgoing) {
            m.flags = m.flags | 2;
        }
        // Duplicates are matched by UUID. For an outgoing duplicate, & binds tighter than |, so
        // the stored copy becomes (flags & ~8) | 2. For example, flags 9 become 1 | 2 = 3.
        IMessage origin = findMessage(m.getUUID());
        if (origin != null) {
            Log.i("imservice", "receive repeat message:" + m.getUUID());
            if (m.isOutgoing) {
                origin.setFlags(origin.flags & ~8 | 2);
            }
            return;
        }

        // The self check comes after the duplicate check, so a self-sent echo can still update
        // flags but is never inserted.
        if (msg.isSelf) {
            return;
        }
        loadUserName(m);
        downloadMessageContent(m);
        updateNotificationDesc(m);
        // A revoke replaces the original message in place. If the original is not loaded, nothing
        // is inserted.
        if (m.getType() == MessageContent.MessageType.MESSAGE_REVOKE) {
            Revoke revoke = (Revoke) m.content;
            IMessage revokeMsg = findMessage(revoke.msgid);
            if (revokeMsg != null) {
                replaceMessage(revokeMsg, m);
            }
        } else if (m.getType() == MessageContent.MessageType.MODIFY_GROUP_NOTICE) {
            GroupNotice groupNotice = (GroupNotice) m.content;
            String text = groupNotice.getText();
            mGroupNotice = text;
            // An empty notice hides the banner. A non-empty one is shown with isManual true, which
            // skips the saved-text check.
            if (TextUtil.isEmpty(text)) {
                findViewById(R.id.tv_group_notice).setVisibility(View.GONE);
            } else {
                showGroupNotice(text, true);
            }
        } else if (m.getType() == MessageContent.MessageType.OPEN_GROUP_RED_ENVELOPE_MSG) {
            int cid = ConfigureUtil.getUserId();
            OpenGroupRedEnvelopeMsg ce = (OpenGroupRedEnvelopeMsg) m.content;
            // The red-envelope-opened message is inserted only when the local user sent or opened
            // that envelope.
            if (cid == ce.getSendUserId() || cid == ce.getOpenUserId()) {
                insertMessage(m);
            }
        } else {
            insertMessage(m);
        }
    }

    @Override
    public void onGroupMessageACK(IMMessage im) {
        int msgLocalID = im.msgLocalID;
        if (im.receiver != groupID) {
            return;
        }
        Log.i("imservice", "message ack");
        // A positive local id marks that message acked. Otherwise the raw content is parsed, and
        // only a revoke ack is handled by swapping the original's content for the revoke.
        if (msgLocalID > 0) {
            IMessage m = findMessage(msgLocalID);
            if (m == null) {
                Log.i("imservice", "can't find msg:" + msgLocalID);
                return;
            }

            m.setAck(true);
        } else {
            MessageContent content = IMessage.fromRaw(im.content);
            if (content.getType() == MessageContent.MessageType.MESSAGE_REVOKE) {

                Revoke revoke = (Revoke) content;
                IMessage origin = findMessage(revoke.msgid);
                if (origin == null) {
                    Log.i("imservice", "can't find msg:" + msgLocalID);
                    return;
                }

                origin.setContent(revoke);
                updateNotificationDesc(origin);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onGroupMessageFailure(IMMessage im) {
        int msgLocalID = im.msgLocalID;
        if (im.receiver != groupID) {
            return;
        }
        Log.i("imservice", "message failure");
        // A positive local id marks that message failed. Otherwise only a failed revoke is
        // reported, by a toast.
        if (msgLocalID > 0) {
            IMessage m = findMessage(msgLocalID);
            if (m == null) {
                Log.i("imservice", "can't find msg:" + msgLocalID);
                return;
            }
            m.setFailure(true);
        } else {
            MessageContent content = IMessage.fromRaw(im.content);
            if (content.getType() == MessageContent.MessageType.MESSAGE_REVOKE) {
                showToast(R.string.recall_error);
            }
        }
    }

    @Override
    public void onGroupNotification(String text) {
        // The notification is parsed from text and dropped if it belongs to another group. It is
        // stored as a system message with sender 0.
        GroupNotification notification = GroupNotification.newGroupNotification(text);
        if (notification.groupID != groupID) {
            return;
        }

        IMessage msg = new IMessage();
        msg.sender = 0;
        msg.receiver = groupID;
        msg.timestamp = notification.timestamp;
        msg.setContent(notification);
        updateNotificationDesc(msg);

        //群名变更
        if (notification.notificationType == GroupNotification.NOTIFICATION_GROUP_NAME_UPDATED) {
            // A rename updates groupName, the action bar when present, and the activity title
            // before the notice is inserted.
            this.groupName = notification.groupName;
            ActionBar actionbar = getSupportActionBar();
            if (actionbar != null) {
                actionbar.setTitle(groupName);
            }
            setTitle(groupName);
        }
        insertMessage(msg);
    }

    @Override
    protected boolean sendMessage(IMessage iMsg) {
        // Upload paths leave r true. Only a direct send returns the IM service result.
        boolean r = true;
        if (iMsg.content.getType() == MessageContent.MessageType.MESSAGE_AUDIO) {
            GroupOutbox outbox = GroupOutbox.getInstance();
            Audio audio = (Audio) iMsg.content;
            iMsg.setUploading(true);
            String path = FileCache.getInstance().getCachedFilePath(audio.url);
            outbox.uploadAudio(iMsg, path);
        } else if (iMsg.content.getType() == MessageContent.MessageType.MESSAGE_IMAGE) {
            Image image = (Image) iMsg.content;
            // The image url must start with "file:". For example, "file:/sdcard/a.jpg" becomes
            // "/sdcard/a.jpg" before upload.
            String path = image.url.substring("file:".length());

            iMsg.setUploading(true);
            GroupOutbox.getInstance().uploadImage(iMsg, path);
        } else if (iMsg.content.getType() == MessageContent.MessageType.MESSAGE_VIDEO) {
            Video video = (Video) iMsg.content;
            iMsg.setUploading(true);
            // The thumbnail has its "file:" prefix stripped, while the video itself is looked up
            // in the file cache by its url.
            String thumbnail = video.thumbnail.substring("file:".length());
            String path = FileCache.getInstance().getCachedFilePath(video.url);
            GroupOutbox.getInstance().uploadVideo(iMsg, path, thumbnail);
        } else if (iMsg.content.getType() == MessageContent.MessageType.SHARE_LOCAL_SONG) {
            LocalWork work = (LocalWork) iMsg.content;
            iMsg.setUploading(true);
            String path = FileCache.getInstance().getCachedFilePath(work.getLocalSongUrl());
            GroupOutbox.getInstance().uploadWork(iMsg, path);
        } else {
            IMMessage imsg = new IMMessage();
            imsg.sender = iMsg.sender;
            imsg.receiver = iMsg.receiver;
            imsg.content = iMsg.content.getRaw();
            imsg.msgLocalID = iMsg.msgLocalID;
            r = IMService.get().sendGroupMessage(imsg);
        }

        NotificationCenter nc = NotificationCenter.defaultCenter();
        nc.postNotification(new Notification(iMsg, SEND_MESSAGE_NAME));
        return r;
    }

    @Override
    protected void clearConversation() {
        // The in-memory list is cleared by the base class, then the stored rows, then listeners
        // are notified.
        super.clearConversation();
        GroupMessageDB db = GroupMessageDB.getInstance();
        db.clearConversation(groupID);
        NotificationCenter nc = NotificationCenter.defaultCenter();
        nc.postNotification(new Notification(groupID, CLEAR_MESSAGES));
    }

    @Override
    protected IMessage newOutMessage() {
        IMessage m = new IMessage();
        m.sender = currentUID;
        m.receiver = groupID;
        return m;
    }

    @Override
    protected long peerUID() {
        return groupID;
    }

    private void showGroupNotice(final String text, boolean isManual) {
        // Empty text shows nothing. Automatic display is skipped when the text equals the saved
        // one, so a notice already seen stays hidden until it changes.
        if (TextUtil.isEmpty(text)) {
            return;
        }
        SharedPreferences pref = getSharedPreferences("preferences", MODE_PRIVATE);
        String savedText = pref.getString("current_group_ann" + groupID, null);
        if (!isManual && text.equals(savedText)) {
            return;
        }
        TextView tvGroupNotice = (TextView) findViewById(R.id.tv_group_notice);
        tvGroupNotice.setText(getString(R.string.group_group_notice, text));
        tvGroupNotice.setVisibility(View.VISIBLE);

        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#EFEFEF"));
        // Banner background is light grey with rounded corners sized by the dp_10 dimension.
        background.setCornerRadius(getResources().getDimension(R.dimen.dp_10));
        tvGroupNotice.setBackground(background);
        tvGroupNotice.setOnClickListener(v -> hideGroupNotice());
    }

    /**
     * Tapping the banner opens the notice screen with the admin flag, the group id and the text.
     * It then hides the banner and saves the text under a per-group key so automatic display skips
     * it.
     */
    private void hideGroupNotice() {
        TextView tvGroupNotice = (TextView) findViewById(R.id.tv_group_notice);

        ARouter.getInstance().build("/imkit/FamilyGroupNoticeActivity")
                .withBoolean("data_extra_is_admin", mIsAdminManager)
                .withString("data_extra_family_id", String.valueOf(groupID))
                .withString("data_extra_notice", mGroupNotice)
                .navigation();

        tvGroupNotice.setVisibility(View.GONE);

        SharedPreferences pref = getSharedPreferences("preferences", MODE_PRIVATE);
        pref.edit().putString("current_group_ann" + groupID, mGroupNotice).apply();

    }


    @Override
    protected void loadConversationData() {
        super.loadConversationData();
        //当数量小于10条时，尝试加载更多
        while (messages.size() < 10) {
            int c = loadEarlierData();
            if (c == 0) {
                break;
            }
        }
    }

    @Override
    protected String onCreateMiniBannerUrl() {
        // The banner url carries the group id as conversationID.
        return "http://app-host.example/app/mini/from=groupsmsg&groupid=" + conversationID;
    }


    public void onEventMainThread(RedPacketEvent event) {
        // Only action 1 removes the red packet with the event's id from the list.
        if (event.getAction() == 1) {
            removeRedPacket(event.getRedPacketId());
        }
    }

    public void onEventMainThread(GroupEvent event) {
        // Clears only the in-memory list for this group. No database call is made here.
        if (event.getCode() == GroupEvent.CODE_DELETE_HISTORY
                && groupID == event.getGroupId()) {
            /*
             * 清空历史消息
             * */
            messages.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isGroupAdmin() {
        return mUserFamilyRole >= 40;
    }

    @Override
    public int getGroupId() {
        // groupID is converted to int through CastUtil for the IGroupChat interface.
        return CastUtil.parseInt(groupID);
    }

    @Override
    public int getGroupType() {
        return IGroupChat.TYPE_FAMILY;
    }

    @Override
    protected IMUserInfo[] getTargetUsers() {
        // Builds one IMUserInfo per map key. Keys with no member entry are kept by numeric id
        // unless parsing gives -1, in which case they are skipped and count shrinks. For example,
        // 3 keys with one unparsable, member-less key yields an array of 2.
        Set<String> memberIds = mMemberMap.keySet();
        IMUserInfo[] members = new IMUserInfo[memberIds.size()];
        int count = memberIds.size();
        int i = 0;
        for (String userId : memberIds) {
            FamilyGroupInfo.FamilyPeople peopleInfo = mMemberMap.get(userId);
            if (peopleInfo != null) {
                members[i] = IMUserInfo.obtain(CastUtil.parseInt(peopleInfo.getUserId()),
                        peopleInfo.getNickname(),
                        peopleInfo.getRemarks(),
                        peopleInfo.getSex(),
                        peopleInfo.getAvatar());
            } else {
                int id = CastUtil.parseInt(userId, -1);
                if (id == -1) {
                    count--;
                    continue;
                }
                members[i] = IMUserInfo.obtain(id);
            }
            i++;
        }
        // Trims the trailing slots left by skipped keys, so the result holds exactly count
        // entries.
        return Arrays.copyOfRange(members, 0, count);
    }
}
