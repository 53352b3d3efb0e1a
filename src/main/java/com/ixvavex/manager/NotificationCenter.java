/*
 * Turns pushed notification JSON into in-app messages. notifyMessage parses the string once, reads
 * the main type and subtype through NoticeBaseInfo, and routes by type: customer-service and
 * reminder notices go to their handlers, which build ChatInfo records under fixed negative sender
 * uids and hand them to ChatMsgHelper, and chat notices become a ChatMessage. Customer-service
 * texts can also carry control strings that set or clear the static log-upload fields
 * mSendLogToServer, mUid and tags. Reminder handling checks per-kind switches in Configure and
 * posts event 2029 whenever a subtype does not return early.
 */
package com.ixvavex.manager;

import android.content.Context;
import android.content.res.Resources;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.event.EventData;
import com.ixvavex.im.model.ChatInfo;
import com.ixvavex.im.model.ChatMessage;
import com.ixvavex.im.utils.ChatMsgHelper;
import com.ixvavex.im.utils.ContactManager;
import com.ixvavex.im.utils.IMMsgIdGenerator;
import com.ixvavex.im.utils.PushStruct;
import com.ixvavex.model.FollowInfo;
import com.ixvavex.model.NoticeBaseInfo;
import com.ixvavex.model.NoticeWorkInfo;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.TextUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/*****************************************************************************
 * 消息通知中心
 *****************************************************************************/
public class NotificationCenter {

    //// 消息主类型
    public static final int TYPE_CUSTOMER = 1;		// 客服信息
    public static final int TYPE_REMIND = 2;		// 提醒信息
    public static final int TYPE_CHAT_MESSAGE = 3;		// 聊天消息

    public static final int CUSTOMER_SUBTYPE_NORMAL = 1;// 客服信息

    //// 消息次级类型
    // 提醒信息 subtype
    public static final int REMIND_SUBTYPE_FOLLOW =			1;		// 关注
    /**
     * These subtype values only mean something when the main type is TYPE_REMIND; the same numbers
     * are reused under other main types.
     */
    public static final int REMIND_SUBTYPE_FRIEND =		2;		// 好友
    public static final int REMIND_SUBTYPE_WORK_COMMENT =  3;		// 作品评论
    public static final int REMIND_SUBTYPE_WORK_LIKE =		4;		// 作品点赞
    public static final int REMIND_SUBTYPE_FOLLOW_NEWWORK =5;		// 关注用户发布新作品
    public static final int REMIND_SUBTYPE_COMMENT_REPLY =	6;		// 评论回复
    public static final int REMIND_SUBTYPE_JOIN_CHORUS =	7;		// 加入合唱
    public static final int REMIND_SUBTYPE_GIFT_GIVING =  	8;		// 有人给你佣礼物
    public static final int REMIND_SUBTYPE_KTV_SHARE =  	9;		// 有人分享了K歌

    /**
     * Created on the first call to inst() and kept for the life of the process.
     */
    private static NotificationCenter instance_;

    /**
     * Log-upload switch set by a start-log customer text and cleared by a close-log text; mUid and
     * tags hold the uid and tag parsed from the same start text.
     */
    public static boolean mSendLogToServer = false;
    public static int mUid = 0;
    public static String tags;

    ///////////////////////////////////////
    private NotificationCenter() {
    }

    public static NotificationCenter inst() {
        if (instance_ == null) {
            instance_ = new NotificationCenter();
        }
        return instance_;
    }

    /**
     *
     * Interface Explain
     * ---------------------------------
     * @param type 消息类型。 NotificationCenter.TYPE_*: （int）
     * @param subtype 消息子类型。 NotificationCenter.*_SUBTYPE_*: （int）
     * @param data 消息附加信息。作品被点赞等提醒时，data为作品的结构化提取，值为一个json字符串。 json格式 (String)
     ***/
    public void notifyMessage(int type, int subtype, String data ) {
        // Null data and text that is not valid JSON both end here silently, the latter after
        // printing the parse exception.
        if ( data == null ) {
            return;
        }

        JSONObject js = null;
        try {
            js = new JSONObject(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if ( js == null ) {
            return;
        }

        // Main type values outside the three cases fall through the switch and nothing is
        // delivered.
        NoticeBaseInfo info = new NoticeBaseInfo(js);
        switch( info.type ) {
            case TYPE_CUSTOMER:
                onCustomerNotifyMessage( info.subType, data, js);
                break;
            case TYPE_REMIND:
                onRemindNotifyMessage(info.subType, data,js);
                break;
            case TYPE_CHAT_MESSAGE:
                ChatMessage ms = new ChatMessage(info.fromUid, info.fromNick,0L,info.text);
                ChatMsgHelper.createInstance().receiveMsg(ms);
                break;
        }
    }

    /**
     * Only CUSTOMER_SUBTYPE_NORMAL is handled; any other subtype is ignored.
     */
    public void onCustomerNotifyMessage(int subType, String data, JSONObject js) {
        if ( js == null ) {
            return;
        }

        Context context= AppApplication.getContext();
        Resources res = context.getResources();

        if ( CUSTOMER_SUBTYPE_NORMAL == subType ) {
            NoticeWorkInfo custInfo = new NoticeWorkInfo(js);
            String text = custInfo.text;
            // The clear-account text only shows a toast and returns before anything is stored or
            // cached.
            if ( "#CLEAR_LOCAL_ACCOUNT#".equals(text) ){
                TipHelper.showShort(R.string.clear_all_account_restart);
                return;
            }
            else if ( text.indexOf("#START_SEND_LOG#") != -1 ){
                // Splitting on '#' puts the uid at index 2 and the tag at index 3:
                // "#START_SEND_LOG#123#abc" gives ["", "START_SEND_LOG", "123", "abc"], so
                // mUid=123 and tags="abc". A uid that fails to parse leaves mUid unchanged.
                String[] ss = text.split("#");
                if(ss.length > 2) {
                    String uidStr = ss[2];
                    if(uidStr != null)
                        try {
                            mUid = Integer.parseInt(uidStr);
                        } catch (Exception e) {

                        }
                }
                if(ss.length > 3) {
                    tags = ss[3];
                }
                mSendLogToServer = true;
                // The control text is replaced by a readable string before it is stored as a
                // message.
                custInfo.text = res.getString(R.string.debug_start);
            }
            else if ( "#CLOSE_SEND_LOG#".equals(text) ){
                // Closing resets all three log fields to their defaults.
                mSendLogToServer = false;
                tags = null;
                mUid = 0;
                custInfo.text = res.getString(R.string.debug_end);
            }

            // Customer messages are filed under the fixed sender uid -4 with type 5 and the
            // secretary name; the content is encoded from custInfo, so a rewritten text above is
            // what gets stored.
            ChatInfo chatInfo = new ChatInfo();
            chatInfo.timeMillis = custInfo.time;
            chatInfo.content = PushStruct.encode(custInfo,subType);
            chatInfo.type = 5;
            chatInfo.name = res.getString(R.string.secretary);
            chatInfo.uid = -4;
            ChatMsgHelper.getInstance().receiveMsg(chatInfo);

            // The raw JSON gets uid -4 and a nickname (the "title" field if non-empty, else the
            // secretary name) so that UserInfoManager caches a profile for this sender; failures
            // while adding the fields are ignored and caching still runs.
            try {
                js.put("uid", chatInfo.uid);
                String s = js.optString("title", null);
                if ( s != null && s.length() > 0 )
                    js.put("nickname", s);
                else
                    js.put("nickname", chatInfo.name);
            } catch (Exception e) {

            }
            UserInfoManager userInfoManager = UserInfoManager.getInstance();
            userInfoManager.cacheUserOnDisk(js);
        }
    }

    public void onRemindNotifyMessage(int subType, String data, JSONObject js) {
        if ( js == null ) {
            return;
        }

        Context context= AppApplication.getContext();
        Resources res = context.getResources();

        ChatInfo chatInfo = null;
        switch(subType) {
            case REMIND_SUBTYPE_FOLLOW:
            case REMIND_SUBTYPE_FRIEND:
                // Friend and follow reminders are each gated by their own Configure switch; a
                // disabled switch returns before event 2029 is posted.
                if (subType == REMIND_SUBTYPE_FRIEND && !Configure.ins().isFriendRemind()) {
                    return;
                }
                if (!Configure.ins().isFansRemind() && subType == REMIND_SUBTYPE_FOLLOW) {
                    return;
                }
                FollowInfo followInfo = new FollowInfo(js);
                if (subType == REMIND_SUBTYPE_FRIEND) {
                    // A friend reminder also adds the sender to ContactManager before the message
                    // is built.
                    ContactManager.getInstance().addUser(followInfo.fromUid);
                }
                // Follow and friend reminders share uid -2, type 3 and the prompt name; the
                // encoded content carries the sender and the subtype.
                chatInfo = new ChatInfo();
                chatInfo.timeMillis = followInfo.followTime;
                chatInfo.msgId = IMMsgIdGenerator.generateMsgId();
                chatInfo.content = com.ixvavex.im.utils.PushStruct.encode(followInfo.fromUid,followInfo.fromNick,subType);
                chatInfo.type = 3;
                chatInfo.name = res.getString(R.string.prompt);
                chatInfo.uid = -2;
                ChatMsgHelper.getInstance().receiveMsg(chatInfo);
                LogUtils.d("TYPE_FOLLOW","info.name:" + chatInfo.name);
                break;
            case REMIND_SUBTYPE_WORK_COMMENT:
            case REMIND_SUBTYPE_COMMENT_REPLY:
                 // When comment reminders are off, both comment and reply subtypes return here
                 // without posting event 2029.
                 if (!Configure.ins().isCommentRemind()) {//不接收评论提醒
                    return;
                }
                // Comment and reply messages use uid -3, type 4 and the comment name. There is no
                // break, so control falls into the like case with chatInfo already set and skips
                // the like switch.
                chatInfo = new ChatInfo();
                chatInfo.uid = -3;
                chatInfo.type = 4;
                chatInfo.name = res.getString(R.string.comment);
            case REMIND_SUBTYPE_WORK_LIKE:
                 // chatInfo is null only when entered directly as a like; likes then use uid -2
                 // and type 3 and leave the name empty.
                 if (chatInfo == null) {
                    if (!Configure.ins().isLikeRemind()) {//不接收点赞提醒
                        return;
                    }
                    chatInfo = new ChatInfo();
                    chatInfo.uid = -2;
                    chatInfo.type = 3;
                }
                NoticeWorkInfo dataInfo = new NoticeWorkInfo(js);
                chatInfo.timeMillis = dataInfo.time;
                chatInfo.msgId = IMMsgIdGenerator.generateMsgId();
                chatInfo.content = com.ixvavex.im.utils.PushStruct.encode(dataInfo,subType);
                // An empty name means a like and falls back to the prompt string; comment and
                // reply keep the comment name.
                chatInfo.name = TextUtil.isEmpty(chatInfo.name) ? res.getString(R.string.prompt) : chatInfo.name;
                ChatMsgHelper.getInstance().receiveMsg(chatInfo);
                break;
            case REMIND_SUBTYPE_GIFT_GIVING:
                // Gift notices use their own uid -5, check no Configure switch and set no
                // timeMillis.
                chatInfo = new ChatInfo();
                chatInfo.type = 3;
                chatInfo.uid = -5;
                chatInfo.name = res.getString(R.string.gift_giving_notification);
                chatInfo.content = com.ixvavex.im.utils.PushStruct.encode(new NoticeWorkInfo(js),subType);
                chatInfo.msgId = IMMsgIdGenerator.generateMsgId();
                ChatMsgHelper.getInstance().receiveMsg(chatInfo);
                break;
            case REMIND_SUBTYPE_JOIN_CHORUS:
                // Chorus-join notices share uid -2 and type 3 with follow and like reminders but
                // set no timeMillis and check no switch.
                chatInfo = new ChatInfo();
                chatInfo.type = 3;
                chatInfo.name = res.getString(R.string.prompt);
                chatInfo.uid = -2;
                chatInfo.content = com.ixvavex.im.utils.PushStruct.encode(new NoticeWorkInfo(js),subType);
                chatInfo.msgId = IMMsgIdGenerator.generateMsgId();
                ChatMsgHelper.getInstance().receiveMsg(chatInfo);
                break;
            case REMIND_SUBTYPE_FOLLOW_NEWWORK:
                if(js != null) {
                    // New-work notices create no chat entry: a positive fromUid marks that user's
                    // feed as unread and posts event 2030 with the uid; a missing or zero fromUid
                    // does nothing here.
                    int fromUid = js.optInt("fromUid",0);
                    if ( fromUid > 0 ) {
                        Configure.ins().setFeedUnread(fromUid);
                        EventBus.getDefault().post(new EventData(2030,fromUid));
                    }
                }
                break;
        }

        // Posted after every subtype that did not return early, including new-work notices and
        // subtypes with no case such as REMIND_SUBTYPE_KTV_SHARE.
        EventBus.getDefault().post(new EventData(2029, null));
    }
}
