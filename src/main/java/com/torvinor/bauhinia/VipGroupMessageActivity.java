/*
 * Runs the chat screen for one VIP group on top of MessageActivity. onCreate reads the user, group
 * id and title from the launch intent, asks the server for group info and the member list, loads
 * at least ten stored messages from GroupMessageDB, and registers with GroupOutbox, IMService,
 * FileDownloader and EventBus; onDestroy undoes each of these registrations. Live traffic reaches
 * onGroupMessage through the nested GroupMessageObserverImp, which filters by group, drops
 * duplicates by UUID and then inserts, replaces or drops each message by type. sendMessage uploads
 * media through GroupOutbox, sends other content straight to IMService, and posts
 * SEND_MESSAGE_NOTIFY after each attempt. The group notice shows as a banner, and shared
 * preferences record the last text opened so that it is not shown again.
 */
package com.torvinor.bauhinia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torvinor.bauhinia.db.GroupMessageDB;
import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.MessageIterator;
import com.torvinor.bauhinia.db.message.Audio;
import com.torvinor.bauhinia.db.message.GroupMsg;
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
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSONObjectParser;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VipGroupMessageActivity extends MessageActivity implements IGroupChat {

    //更新公告
    private static final int CODE_UPDATE_NOTICE = 8;

    /**
     * Name of the Notification posted at the end of every sendMessage call, with the message as
     * its payload.
     */
    public static final String SEND_MESSAGE_NOTIFY = "send_vip_group_message";

    /**
     * Puts the current ConfigureUtil user id into user_id. The title may be null, and onCreate
     * then shows the group id instead.
     */
    public static Intent createIntent(Context context, long groupId, String title) {
        Intent intent = new Intent(context, VipGroupMessageActivity.class);
        intent.putExtra("user_id", ConfigureUtil.getUserId());
        intent.putExtra("group_id", groupId);
        intent.putExtra("title", title);
        return intent;
    }

    /**
     * Set from the group_id extra, or 0 if it is missing. Every observer callback compares its
     * receiver or group against this value, and it forms the preference key for the notice.
     */
    private long mGroupId;
    private IMServiceObserver mOnConnectState;
    /**
     * True only when the server's owner_id equals the current user. It stays false until the group
     * info response arrives, and it decides both isGroupAdmin and whether the notice editor allows
     * editing.
     */
    private boolean mIsManager;
    /**
     * Latest notice text, taken from group info or from MODIFY_GROUP_NOTICE messages;
     * hideGroupNotice passes it to the editor and saves it as seen.
     */
    private String mGroupNotice;
    /**
     * Member info keyed by uid. It stays empty until the member list response arrives, so
     * getUserInfo and getTargetUsers must cope with an empty map.
     */
    private Map<Integer, IMUserInfo> mUserInfoMap;
    /**
     * Kept in a field so that onDestroy can pass the same instance to removeGroupObserver.
     */
    private GroupMessageObserverImp mGroupMessageObserverImp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // currentUID is 0 when the extra is absent, so isOutgoing then only matches messages whose
        // sender is 0.
        currentUID = getIntent().getIntExtra("user_id", 0);
        mGroupId = getIntent().getLongExtra("group_id", 0L);

        String title = getIntent().getStringExtra("title");
        // The title shows at once, before the server answers; for example, group 1234 opened
        // without a title shows "1234".
        title = ObjUtil.firstNotNull(title, String.valueOf(mGroupId));

        this.conversationID = mGroupId;

        setTitle(title);

        // This callback runs only on a successful response. It replaces the title, sets mIsManager
        // and shows the notice with forceShow false, so a notice the user has already opened stays
        // hidden.
        SongDataMgr3.with(this).groupGetGroupInfo(mGroupId).onlyOk(res -> {
            JSONObjectParser json = res.getJSONParser();
            setTitle(json.getString("group_name"));
            mIsManager =  (json.getInt("owner_id") == ConfigureUtil.getUserId());
            mGroupNotice = json.getString("group_notice");
            showGroupNotice(mGroupNotice, false);
        });

        mUserInfoMap = new HashMap<>();
        // Fills the map on success and redraws the list so rows can use member info. The null
        // check covers the case where adapter is not yet set.
        SongDataMgr3.with(this).groupGetGroupMemberInfo(mGroupId).onlyOk(res -> {
            List<IMUserInfo> imUserInfos = res.parseArray(IMUserInfo.class);
            for (IMUserInfo info : imUserInfos) {
                mUserInfoMap.put(info.getUid(), info);
            }
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
        });

        messageDB = GroupMessageDB.getInstance();
        // hasLateMore is set only when messageID is positive. Earlier history is assumed to exist
        // until loadEarlierData returns nothing.
        hasLateMore = (messageID > 0);
        hasEarlierMore = true;

        this.loadConversationData();

        // Scrolls to the message whose local id equals messageID when that is positive, and
        // otherwise to the last message. An empty list leaves the position alone.
        if (messages.size() > 0) {
            if (messageID > 0) {

                int index = 0;
                int i = 0;
                for (i = 0; i < messages.size(); i++) {
                    IMessage msg = messages.get(i);
                    if (messageID == msg.msgLocalID) {
                        index = i;
                        break;
                    }
                }

                // i equals the list size only when the loop ended without a break. For example,
                // with 5 messages and no match, i is 5 and the selection is left unchanged.
                if (i != messages.size())  {
                    this.listview.setSelection(index);
                }
            } else {
                this.listview.setSelection(messages.size()-1);
            }

        }

        // Wrapped in a field so that onDestroy removes the same lambda object that was added here.
        this.mOnConnectState = (s)->{
            onConnectState(s);
        };
        mGroupMessageObserverImp = new GroupMessageObserverImp(this);

        // Each of these four registrations has a matching removal in onDestroy.
        GroupOutbox.getInstance().addObserver(this);
        IMService.get().addObserver(mOnConnectState);
        IMService.get().addGroupObserver(mGroupMessageObserverImp);
        FileDownloader.getInstance().addObserver(this);

        findViewById(R.id.iv_more).setOnClickListener(v->{
            ARouter.getInstance().build("/imkit/VipGroupInfoActivity")
                    .withLong("group_id", mGroupId)
                    .navigation();
        });

        // When a positive current_msg_id is given, current is called with the conversation and
        // that id after a 350 ms delay.
        int currentMsgId = getIntent().getIntExtra("current_msg_id", 0);
        if (currentMsgId > 0) {
            postDelayed(() -> {
                current(conversationID, currentMsgId);
            }, 350);

        }

    }

    /**
     * Runs for each message delivered by GroupMessageObserverImp. It ignores other groups,
     * converts the message to an IMessage, and deduplicates it before any type handling.
     */
    public void onGroupMessage(IMMessage msg) {
        if (msg.receiver != mGroupId) {
            return;
        }

        IMessage imsg = new IMessage();
        imsg.timestamp = msg.timestamp;
        imsg.msgLocalID = msg.msgLocalID;
        imsg.sender = msg.sender;
        imsg.receiver = msg.receiver;
        imsg.setContent(msg.content);
        // A message counts as outgoing when its sender is the current user, for example this
        // user's own message echoed back by the server.
        imsg.isOutgoing = (msg.sender == this.currentUID);
        if (imsg.isOutgoing) {
            // outgoing copies are marked as acknowledged
            imsg.flags |= 2;
        }

        // Duplicates are matched by UUID. Worked example for an outgoing echo: listed flags 9
        // (8|1) become (9 & ~8) | 2 = 3.
        IMessage m = findMessage(imsg.getUUID());
        if (m != null) {
            Log.i("imservice", "receive repeat message:" + imsg.getUUID());
            if (imsg.isOutgoing) {
                // On the listed copy, clear bit 8 and set bit 2, keeping its other flags.
                m.setFlags((m.flags & (~8)) | 2);
            }
            return;
        }

        // Only messages not already listed get this far. Those marked isSelf are then dropped, so
        // the isSelf check follows the duplicate check.
        if (msg.isSelf) {
            return;
        }

        // Avatar and name changes are never listed. A member-removal message is dropped only when
        // the removed user is the current user.
        if (imsg.getType() == MessageContent.MessageType.MODIFY_GROUP_AVATAR) {
            return;
        } else if (imsg.getType() == MessageContent.MessageType.MODIFY_GROUP_NAME) {
            return;
        } else if (imsg.getType() == MessageContent.MessageType.GROUP_REMOVE_MEMBER) {
            GroupMsg groupMsg = (GroupMsg) imsg.content;
            if (groupMsg.getUserId() == ConfigureUtil.getUserId()) return;
        }

        // These three calls run before the type branches below, so they also run for
        // open-red-envelope messages that the filter later drops.
        loadUserName(imsg);
        downloadMessageContent(imsg);

        updateNotificationDesc(imsg);
        // A revoke takes the place of the listed message whose id is revoke.msgid. If that message
        // is not listed, the revoke is neither inserted nor shown.
        if (imsg.getType() == MessageContent.MessageType.MESSAGE_REVOKE) {
            Revoke revoke = (Revoke)imsg.content;
            IMessage m1 = findMessage(revoke.msgid);
            if (m1 != null) {
                replaceMessage(m1, imsg);
            }

        } else if (imsg.getType() == MessageContent.MessageType.MODIFY_GROUP_NOTICE) {

            // A non-empty notice is shown with forceShow true, even if the user already opened
            // that text. An empty notice hides the banner.
            mGroupNotice = ((GroupNotice) imsg.content).getText();
            if (!TextUtil.isEmpty(mGroupNotice)) showGroupNotice(mGroupNotice, true);
            else findViewById(R.id.tv_group_notice).setVisibility(View.GONE);

        } else if (imsg.getType() == MessageContent.MessageType.OPEN_GROUP_RED_ENVELOPE_MSG) {

            //抢红包消息
            //过滤不是自己
            int myUserId = ConfigureUtil.getUserId();
            OpenGroupRedEnvelopeMsg openMsg = (OpenGroupRedEnvelopeMsg) imsg.content;
            // Kept only when the current user either sent or opened the red envelope.
            if (myUserId != openMsg.getSendUserId() && myUserId != openMsg.getOpenUserId()) {
                return;
            }

            insertMessage(imsg);
        } else {
            insertMessage(imsg);
        }
    }

    /**
     * Sending is allowed only while the IM connection is in STATE_CONNECTED; every other state
     * disables it.
     */
    private void onConnectState(IMService.ConnectState state) {
        if (state == IMService.ConnectState.STATE_CONNECTED) {
            enableSend();
        } else {
            disableSend();
        }
    }

    /**
     * Returns at once on null or empty text without hiding the banner. The saved record is the
     * text last opened through hideGroupNotice, and matching text is skipped unless forceShow is
     * set.
     */
    private void showGroupNotice(String notice, boolean forceShow) {

        if (TextUtil.isEmpty(notice)) return;

        String key = "current_group_" + mGroupId;
        SharedPreferences sp = getSharedPreferences("preferences",MODE_PRIVATE);
        String record = sp.getString(key,null);
        if (!forceShow && notice.equals(record)) return;

        final TextView groupNotice = findViewById(R.id.tv_group_notice);
        groupNotice.setText(getString(R.string.group_group_notice, notice));
        groupNotice.setVisibility(View.VISIBLE);

        // The rounded grey background is built in code with a corner radius of dp_10.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#EFEFEF"));
        drawable.setCornerRadius(getResources().getDimension(R.dimen.dp_10));
        groupNotice.setBackground(drawable);

        groupNotice.setOnClickListener(v->hideGroupNotice());
    }

    /**
     * Tapping the banner opens the notice editor for a result, hides the banner, and saves
     * mGroupNotice under the group key. Later non-forced calls with the same text then return
     * early.
     */
    private void hideGroupNotice() {
        final TextView groupNotice = findViewById(R.id.tv_group_notice);

        ARouter.getInstance().build("/app/InputEditActivity").withString("title", getString(R.string.group_notice))
                .withString("content", mGroupNotice).withString("hint", getString(R.string.group_notice))
                .withBoolean("can_edit", mIsManager).navigation(this, CODE_UPDATE_NOTICE);
        groupNotice.setVisibility(View.GONE);

        String key = "current_group_" + mGroupId;
        SharedPreferences sp = getSharedPreferences("preferences",MODE_PRIVATE);
        sp.edit().putString(key, mGroupNotice).apply();
    }

    @Override
    protected long peerUID() {
        return mGroupId;
    }

    @Override
    protected MessageIterator getMessageIterator() {
        // Iterates only over this group's stored messages.
        return GroupMessageDB.getInstance().newMessageIterator(mGroupId);
    }

    @Override
    protected IMessage newOutMessage() {
        // Only sender and receiver are filled here; the caller sets content and any other fields.
        IMessage imsg = new IMessage();
        imsg.sender = this.currentUID;
        imsg.receiver = mGroupId;
        return imsg;
    }

    /**
     * Clears the list in the superclass, then deletes stored history for the group, then posts a
     * Notification with the group id and an empty name, as onDestroy also does.
     */
    @Override
    void clearConversation() {
        super.clearConversation();
        GroupMessageDB.getInstance().clearConversation(mGroupId);
        NotificationCenter nc = NotificationCenter.defaultCenter();
        nc.postNotification(new Notification(mGroupId, ""));
    }



    @Override
    protected void loadConversationData() {
        super.loadConversationData();

        // Loads earlier pages until at least ten messages are listed or a load returns 0. For
        // example, loads of 4, then 3, then 3 reach 10 and stop; a load of 0 stops the loop with
        // fewer.
        do {
            if (messages.size() >= 10) {
                break;
            }

            int n = loadEarlierData();
            if (n == 0) {
                break;
            }
        } while (true);
    }

    @Override
    protected boolean sendMessage(IMessage message) {
        boolean r;
        if (message.content.getType() == MessageContent.MessageType.MESSAGE_AUDIO) {
            GroupOutbox ob = GroupOutbox.getInstance();
            Audio audio = (Audio)message.content;

            message.setUploading(true);

            String path = FileCache.getInstance().getCachedFilePath(audio.url);
            ob.uploadAudio(message, path);
            r = true;
        } else if (message.content.getType() == MessageContent.MessageType.MESSAGE_IMAGE) {
            Image image = (Image)message.content;
            // Drops the first five characters of the image url to get the upload path, so the url
            // must have at least five characters or substring throws.
            String path = image.url.substring(5);

            message.setUploading(true);

            GroupOutbox ob = GroupOutbox.getInstance();
            ob.uploadImage(message, path);
            r = true;
        } else if (message.content.getType() == MessageContent.MessageType.MESSAGE_VIDEO) {
            Video video = (Video) message.content;

            message.setUploading(true);
            String videoThumb = video.thumbnail;
            String videoPath = video.url;
            // The thumbnail path is cut the same way as the image url, while the video itself is
            // looked up through FileCache.
            String videoThumbPath = videoThumb.substring(5);
            videoPath = FileCache.getInstance().getCachedFilePath(videoPath);
            GroupOutbox ob = GroupOutbox.getInstance();
            ob.uploadVideo(message, videoPath, videoThumbPath);
            r = true;
        } else if (message.content.getType() == MessageContent.MessageType.SHARE_LOCAL_SONG){
            LocalWork localWork = (LocalWork) message.content;

            message.setUploading(true);

            // The local song is uploaded from its FileCache path, as audio is.
            String path = FileCache.getInstance().getCachedFilePath(localWork.getLocalSongUrl());
            GroupOutbox ob = GroupOutbox.getInstance();
            ob.uploadWork(message, path);
            r = true;
        } else {
            IMMessage im = new IMMessage();

            im.sender = message.sender;
            im.receiver = message.receiver;
            im.content = message.content.getRaw();
            im.msgLocalID = message.msgLocalID;

            r = IMService.get().sendGroupMessage(im);
        }

        // Posted for every type, including when IMService returned false.
        NotificationCenter nc = NotificationCenter.defaultCenter();
        nc.postNotification(new Notification(message, SEND_MESSAGE_NOTIFY));
        return r;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The edited text goes to the server through groupSetGroupNotice; the banner and
        // mGroupNotice are not changed here.
        if (requestCode == CODE_UPDATE_NOTICE && resultCode == Activity.RESULT_OK && data != null) {
            String text = data.getStringExtra("data_extra");
            SongDataMgr3.with(this).groupSetGroupNotice(mGroupId, text).call();
        }
    }


    public void onEventMainThread(GroupEvent event) {
        // CODE_DELETE_HISTORY clears the shown list, CODE_QUIT_GROUP closes the screen and
        // CODE_UPDATE_NAME retitles it, each only for this group.
        if (event.getCode() == GroupEvent.CODE_DELETE_HISTORY && mGroupId == event.getGroupId()) {
            messages.clear();
            adapter.notifyDataSetChanged();
        }

        if (event.getCode() == GroupEvent.CODE_QUIT_GROUP && mGroupId == event.getGroupId()) {
            finish();
        }

        if (event.getCode() == GroupEvent.CODE_UPDATE_NAME && mGroupId == event.getGroupId()) {
            setTitle(event.getData());
        }
    }

    /**
     * Only action 1 is handled, and it removes the red packet with the event's id from the list;
     * other actions are ignored.
     */
    public void onEventMainThread(RedPacketEvent event) {
        if (event.getAction() == 1) {
            removeRedPacket(event.getRedPacketId());
        }
    }

    /**
     * Returns the member info when the uid is in the map. Otherwise it returns IMUserInfo.obtain
     * for that uid, which is what happens for every uid before the member list loads.
     */
    public IMUserInfo getUserInfo(int uid) {
        IMUserInfo info = mUserInfoMap.get(uid);
        return info != null? info : IMUserInfo.obtain(CastUtil.parseInt(uid));
    }

    @Override
    protected String onCreateMiniBannerUrl() {
        // conversationID, which holds the group id, is appended as the groupid parameter.
        return "http://app.example/app/mini/from=groupsmsg&groupid=" + conversationID;
    }

    @Override
    protected void onDestroy() {
        // Releases everything onCreate registered and posts the same group Notification as
        // clearConversation.
        super.onDestroy();

        NotificationCenter nc = NotificationCenter.defaultCenter();
        nc.postNotification(new Notification(mGroupId, ""));

        GroupOutbox ob = GroupOutbox.getInstance();
        ob.removeObserver(this);

        IMService im = IMService.get();
        im.removeObserver(this.mOnConnectState);
        im.removeGroupObserver(this.mGroupMessageObserverImp);

        FileDownloader downloader = FileDownloader.getInstance();
        downloader.removeObserver(this);

        EventBus.getDefault().unregister(this);

    }


    //------------------------------GroupMessageObserver---------------------------------
    private static class GroupMessageObserverImp implements GroupMessageObserver {
        /**
         * A static nested class with an explicit reference, held by IMService until onDestroy
         * removes the observer.
         */
        private final VipGroupMessageActivity mActivity;

        public GroupMessageObserverImp(VipGroupMessageActivity activity) {
            mActivity = activity;
        }

        @Override
        public void onGroupMessages(List<IMMessage> list) {
            for (IMMessage msg : list) {
                mActivity.onGroupMessage(msg);
            }
        }

        @Override
        public void onGroupMessageACK(IMMessage im) {

            int msgLocalID = im.msgLocalID;
            if (im.receiver != mActivity.mGroupId) {
                return;
            }

            Log.i("imservice", "message ack");
            if (msgLocalID > 0) {
                IMessage m = mActivity.findMessage(msgLocalID);
                if (m == null) {
                    Log.i("imservice", "can't find msg:" + msgLocalID);
                    return;
                }

                m.setAck(true);
            } else {
                MessageContent content = IMessage.fromRaw(im.content);
                if (content.getType() == MessageContent.MessageType.MESSAGE_REVOKE) {
                    Revoke revoke = (Revoke) content;
                    IMessage m1 = mActivity.findMessage(revoke.msgid);
                    if (m1 == null) {
                        Log.i("imservice", "can't find msg:" + msgLocalID);
                        return;
                    }
                    m1.setContent(revoke);
                    mActivity.updateNotificationDesc(m1);
                    mActivity.adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onGroupMessageFailure(IMMessage im) {
            int msgLocalID = im.msgLocalID;
            if (im.receiver != mActivity.mGroupId) {
                return;
            }
            Log.i("imservice", "message failure");
            if (msgLocalID > 0) {
                IMessage m = mActivity.findMessage(msgLocalID);
                if (m == null) {
                    Log.i("imservice", "can't find msg:" + msgLocalID);
                    return;
                }

                m.setFailure(true);
            } else {
                MessageContent msg = IMessage.fromRaw(im.content);
                if (msg.getType() == MessageContent.MessageType.MESSAGE_REVOKE) {
                    mActivity.showToast(R.string.recall_error);
                }
            }
        }

        @Override
        public void onGroupNotification(String text) {
            GroupNotification notification = GroupNotification.newGroupNotification(text);
            if (notification.groupID != mActivity.mGroupId) {
                return;
            }

            IMessage msg = new IMessage();
            msg.sender = 0;
            msg.receiver = mActivity.mGroupId;
            msg.timestamp = notification.timestamp;
            msg.setContent(notification);
            mActivity.updateNotificationDesc(msg);
            // Notification type NOTIFICATION_GROUP_NAME_UPDATED resets the title to the group id.
            if (notification.notificationType == GroupNotification.NOTIFICATION_GROUP_NAME_UPDATED) {
                mActivity.setTitle(String.valueOf(mActivity.mGroupId));
            }
            mActivity.insertMessage(msg);
        }
    }

    @Override
    public boolean isGroupAdmin() {
        return mIsManager;
    }

    @Override
    public int getGroupId() {
        return CastUtil.parseInt(mGroupId);
    }

    @Override
    protected IMUserInfo[] getTargetUsers() {
        Set<Integer> integers = mUserInfoMap.keySet();
        int index = 0;
        IMUserInfo[] array = new IMUserInfo[integers.size()];
        IMUserInfo tmp;
        for (Integer i : integers) {
            tmp = mUserInfoMap.get(i);
            if (null != tmp) {
                array[index] = tmp;
            } else {
                array[index] = IMUserInfo.obtain(i);
            }
            index++;

        }
        return array;
    }

    @Override
    public int getGroupType() {
        // Always reports TYPE_VIP for this screen.
        return IGroupChat.TYPE_VIP;
    }
}
