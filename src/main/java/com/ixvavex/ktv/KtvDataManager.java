/*
 * Singleton store and router for a KTV room's client-side state: the chat feeds, a buffer of
 * users' PCM voice frames, the online and wait-to-sing queues, and the room list. Incoming room
 * messages enter through the public add* methods. Each builds a ChatInfo and passes it to the
 * private addMsg(ChatInfo), which decides whether the entry lands in mData, mDataOrther or both,
 * then notifies the registered OnDataChangeListener. Outgoing messages are JSON envelopes of uid,
 * cType, msg and time that the send* methods hand to Agora.inst. Profiles arrive asynchronously
 * from MiniUserMgr and SimpleUserManager, and onUpdated patches queue entries once one loads.
 * createInstance must run before getInstance returns non-null, and clear() resets most per-room
 * state.
 */
package com.ixvavex.ktv;

import android.util.SparseArray;

import androidx.collection.ArrayMap;

import com.google.gson.JsonObject;
import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.agora.Agora;
import com.ixvavex.agora.Zego;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.ktv.beans.KtvQueueInfo;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.ktv.beans.SimpleUserInfo;
import com.ixvavex.ktv.beans.SingQueueInfo;
import com.ixvavex.ktv.beans.UserVoice;
import com.ixvavex.ktv.beans.gson.KtvChatInfo;
import com.ixvavex.ktv.data.ChatInfo;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.RoomGame;
import com.ixvavex.model.SongInfo;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.gson.RedEnvelopesInfo2;
import com.ixvavex.model.mode_v.EnterRoomMount;
import com.ixvavex.model.mode_v.UserLevel;
import com.ixvavex.model.mode_v.UserNormalLevelInfo;
import com.ixvavex.model.mode_v.VipInfoEntry;
import com.ixvavex.model.mode_v.bubblen.BubbleInfoEntry;
import com.ixvavex.model.mode_v.bubblen.RoomBubbleInfoEntry;
import com.ixvavex.model.users.PopularityInfo;
import com.ixvavex.model.users.WealthInfo;
import com.ixvavex.shared_prefs.RoomPrefs;
import com.ixvavex.util.CachePool;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the user-info listener so that onUpdated receives profiles SimpleUserManager loads
 * later; the private constructor does the registration.
 */
public class KtvDataManager implements SimpleUserManager.OnUserInfoUpdateListener {

    /**
     * Cap for both chat feeds; getChatData and getChatOrtherData trim down to this many entries
     * each time they are read.
     */
    private static final int MAX_IM_MSG = 200;

    private static final int MAX_VALUE = 0x7fffffff;

    private boolean mIsFreezeQueue;

    private boolean mIsForbidQueue;

    /**
     * Number of queued voice frames that getVoiceData waits for after the buffer has run dry, so
     * playback restarts with a backlog instead of one frame at a time.
     */
    private static final int MIN_CACHE_NUM = 50;

    /**
     * Armed by addVoiceData when it finds the buffer empty and cleared by getVoiceData once
     * MIN_CACHE_NUM frames are queued; volatile so the flag is visible across threads.
     */
    private volatile boolean mNeadCache;


    /**
     * FIFO of voice frames: addVoiceData appends and getVoiceData removes index 0. The
     * synchronized wrapper makes each single call atomic, but a size check followed by a remove is
     * still two separate calls.
     */
    private List<UserVoice> mVoiceData = Collections.synchronizedList(new LinkedList<UserVoice>());


    /**
     * Room list supplied by setKtvRoomData and held by reference; findRoomById reads it and
     * updateRoomData changes entries in place.
     */
    private List<KtvRoomInfo> mRoomDatas;
    private OnDataChangeListener mListener;
    /**
     * Supplies UserVoice holders for addVoiceData; newAlloc builds a fresh one whenever the pool
     * has to allocate.
     */
    private CachePool<UserVoice> mCachePool = new CachePool<UserVoice>() {
        @Override
        protected UserVoice newAlloc() {
            return new UserVoice();
        }
    };

    private static KtvDataManager mInstance;

    /**
     * Builds the single instance lazily under the class lock, so concurrent first calls create
     * only one; every later call returns the existing instance.
     */
    public static KtvDataManager createInstance() {
        synchronized (KtvDataManager.class) {
            if (mInstance == null)
                mInstance = new KtvDataManager();
        }
        return mInstance;
    }

    /**
     * Returns null until createInstance has run; no lock is taken here.
     */
    public static KtvDataManager getInstance() {
        return mInstance;
    }


    /**
     * Sends a room game result only when both ids are positive. The game is serialized to a JSON
     * string and stored as the msg value, so receivers get a string inside the envelope rather
     * than a nested object. msgId doubles as the time field, and roomId is checked but not placed
     * in the payload.
     */
    public void sendDice(int roomId, int uid, long msgId, RoomGame roomGame) {
        if (roomId > 0 && uid > 0) {
            String game = JSON.toJson(roomGame);
            JsonObject object = new JsonObject();
            object.addProperty("uid", uid);
            object.addProperty("cType", 39);
            object.addProperty("msg", game);
            object.addProperty("time", msgId);
            Agora.inst.sendRoomMessage(object.toString(), 39);
        }
    }

    /*
      同意或者拒绝合唱，
     */
    public void sendJoinChorusOriginal(int roomId, int managerUid, int toUid, boolean bCon) {
        if (roomId > 0 && managerUid > 0 && toUid > 0) {
            int cType = 2001;
            if (bCon) {
                cType = 2000;
            }
            JsonObject object = new JsonObject();
            object.addProperty("uid", managerUid);
            object.addProperty("cType", cType);
            object.addProperty("time", Zego.inst.getNetworkTime());
            JsonObject msgObj = new JsonObject();
            msgObj.addProperty("managerUid", managerUid);
            msgObj.addProperty("toUid", toUid);
            msgObj.addProperty("roomId", roomId);
            object.add("msg", msgObj);
            Agora.inst.sendRoomMessage(object.toString(), cType);
        }
    }

    /*
      同步合唱命名
     */
    public void sendJoinChorusSync(int roomId, int managerUid, int toUid) {
        if (roomId > 0 && managerUid > 0 && toUid > 0) {
            int cType = 2002;
            JsonObject object = new JsonObject();
            object.addProperty("uid", managerUid);
            object.addProperty("cType", cType);
            object.addProperty("time", Zego.inst.getNetworkTime());
            JsonObject msgObj = new JsonObject();
            msgObj.addProperty("managerUid", managerUid);
            msgObj.addProperty("toUid", toUid);
            msgObj.addProperty("roomId", roomId);
            object.add("msg", msgObj);
            Agora.inst.sendRoomMessage(object.toString(), cType);
        }
    }


    /**
     * Fetches uid's profile through MiniUserMgr and builds an EnterRoomImMsg in the callback. The
     * message is serialized to a string and sent under senderUid with cType 38 via
     * sendEnterRoomMessage. Nothing is sent until the profile callback fires, and a JSONException
     * while building the envelope is swallowed, so that message is dropped.
     */
    public void sendEnterRoomImMsg(int uid, int senderUid) {
        MiniUserMgr.get().requireUser(uid, user -> {
            EnterRoomImMsg enterRoomImMsg = new EnterRoomImMsg();
            enterRoomImMsg.enter_room_mount = user.getEnterRoomMount();
            enterRoomImMsg.enter_room_tips = user.getEnterRoomTips();
            //头饰信息
            enterRoomImMsg.head_wear = user.getHeadWear();
            // The bubble, VIP level and bubble id are filled only when the user has a room bubble
            // entry; otherwise those fields stay unset in the payload.
            RoomBubbleInfoEntry bubbleInfoEntry = user.getRoomBubbleInfoEntry();
            if(bubbleInfoEntry!=null){
                VipInfoEntry vipInfoEntry = user.getVipInfoEntry();
                enterRoomImMsg.room_chat_bubble = bubbleInfoEntry;
                if(vipInfoEntry!=null) {
                    enterRoomImMsg.vipLevel = String.valueOf(vipInfoEntry.getVipLevel());
                }
                BubbleInfoEntry bubbleEntry = bubbleInfoEntry.getBubbleInfoEntry();
                if(bubbleEntry!=null) {
                   enterRoomImMsg.RoomBubbleId = bubbleEntry.getBubbleId();
                }
            }
            enterRoomImMsg.user_normal_level_info = user.getUserNormalLevelInfo();
            enterRoomImMsg.name = user.getNick();
            enterRoomImMsg.sex = String.valueOf(user.getSex());

            // Chooses which level to advertise. When both infos are present, wealth wins only if
            // it is strictly larger, so wealth 800 against popularity 800 picks popularity. When
            // only one is present, that one is used; when neither is, the UserLevel is sent unset.
            UserLevel level = new UserLevel();
            WealthInfo wealthInfo = user.getWealth();
            PopularityInfo popularityInfo = user.getPopularity();
            if (wealthInfo != null && popularityInfo != null) {
                if (wealthInfo.wealth > popularityInfo.popularity) {
                    level.setLevel(String.valueOf(wealthInfo.level));
                    level.setType("wealth");
                } else {
                    level.setLevel(String.valueOf(popularityInfo.level));
                    level.setType("popularity");
                }
            } else {
                if (wealthInfo != null) {
                    level.setLevel(String.valueOf(wealthInfo.level));
                    level.setType("wealth");
                }
                if (popularityInfo != null) {
                    level.setLevel(String.valueOf(popularityInfo.level));
                    level.setType("popularity");
                }
            }
            enterRoomImMsg.user_level = level;
            ChatInfo.UserRole userRole = new ChatInfo.UserRole();
            // A role string that fails to parse becomes 0.
            userRole.current_room_role = CastUtil.parseInt(user.getCurrentRoomRole(), 0);
            userRole.official_role = user.officialRole;
            enterRoomImMsg.user_role = userRole;
            String objStr = JSON.toJson(enterRoomImMsg);
            try {
                JSONObject object = new JSONObject();
                object.put("uid", senderUid);
                object.put("msg", objStr);
                // Uses the device clock, unlike the chorus messages, which use network time.
                object.put("time", System.currentTimeMillis());
                object.put("cType", 38);
                Agora.inst.sendEnterRoomMessage(object.toString(),
                        38);
            } catch (JSONException e) {
            }
        });

    }

    /**
     * Announces a role change with cType 36. The envelope has no time field, and the extra 0 is
     * passed straight through to sendRoomMessage.
     */
    public void sendRoleImMsg(int uid, int role) {
        try {
            JSONObject object = new JSONObject();
            object.put("role", role);
            object.put("uid", uid);
            object.put("cType", 36);
            Agora.inst.sendRoomMessage(object.toString(), 36, 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Full chat feed for the first screen. Every entry that addMsg(ChatInfo) keeps lands here,
     * including gift and JSON red-envelope lines unless the room prefs hide them.
     */
    private LinkedList<ChatInfo> mData = new LinkedList<>();
    /**
     * Second feed. It receives most entries, but not the pref-controlled gift lines or the JSON
     * red-envelope lines. Trimming always keeps its first five entries.
     */
    private LinkedList<ChatInfo> mDataOrther = new LinkedList<>();
    /**
     * Pool of ChatInfo objects that several add methods poll before allocating a new one; clear()
     * empties it.
     */
    private LinkedList<ChatInfo> mCacheData = new LinkedList<>();
    /**
     * Online uid list maintained by dataChanged; updateRoomData adds its size to the room's online
     * count.
     */
    private ArrayList<Integer> mOnLineUids = new ArrayList<>();
    /**
     * Ordered wait-to-sing list. mWtMaps indexes the same SingQueueInfo objects by uid, so
     * dataWTChanged changes the two together.
     */
    private ArrayList<SingQueueInfo> mWTSingInfos = new ArrayList<>();
    /**
     * FIFO of songs: addWTSingSong appends the pending join song and getWTSingSong polls the head.
     */
    private LinkedList<SongInfo> mWTSingSongs = new LinkedList<>();
    private SparseArray<SingQueueInfo> mWtMaps = new SparseArray<>();
    /**
     * Queue entries keyed by queue number, which is the type argument of addQueue.
     */
    private SparseArray<KtvQueueInfo> mQueueArray = new SparseArray<>();

    /**
     * Reverse index from uid to queue number; getQueueInfoWithUid uses it to reach mQueueArray in
     * two lookups.
     */
    private SparseArray<Integer> mQueueNumberArray = new SparseArray<>();
    /**
     * Come-in chat entries waiting on a user profile, keyed by uid; onUpdated posts and removes an
     * entry when that uid's profile arrives.
     */
    private SparseArray<ChatInfo> mComeInChatInfo = new SparseArray<>();
    /**
     * Song picked for joining; addWTSingSong moves it into mWTSingSongs and nulls this field.
     */
    private SongInfo mJoinSongInfo;
    private int mCurrentUid;
    private boolean mHasShowJoinRoom;
    private boolean mHasShowTurnStart;
    private boolean mHasShowTurnOver;


    /**
     * 系统公告
     */
    private String mPrompt = AppApplication.getContext().getString(R.string.system_prompt);

    /**
     * Private so that createInstance is the only way to build the manager; registering here starts
     * onUpdated callbacks for the singleton.
     */
    private KtvDataManager() {
        SimpleUserManager.getInstance().addOnUserInfoUpdateListener(this);
    }

    /**
     * Turns an incoming chat string into a type 6 entry. The current user's own messages are
     * dropped unless isKtvSendMsg is true. If msg does not parse into a KtvChatInfo, the entry is
     * still added with only uid and time set and its type left as it was.
     */
    public void addMsg(boolean isKtvSendMsg, int senderUid, String msg, long time) {
        if (!isKtvSendMsg && senderUid == Configure.ins().getLastUid()) {
            LogUtils.e("Chat", "不处理自己发送的消息");
            return;
        }
        ChatInfo info;
        if (mCacheData.isEmpty()) {
            info = new ChatInfo();
        } else {
            info = mCacheData.poll();
        }

        info.uid = senderUid;
        info.timeMillis = time;
        KtvChatInfo chatInfo = JSON.parse(msg, KtvChatInfo.class);
        if (chatInfo != null) {

            info.type = 6;
            info.sex = chatInfo.sex;
            info.designation = chatInfo.designation;
            info.user_role = chatInfo.user_role;
            info.userNormalLevelInfo = chatInfo.user_normal_level_info;
            info.content = chatInfo.text;
            info.name = chatInfo.name;
            info.at_user = chatInfo.at_user;
            info.RoomBubbleMD5 = chatInfo.RoomBubbleMD5;
            info.RoomBubbleId = chatInfo.RoomBubbleId;
            info.vipLevel = chatInfo.vipLevel;
            info.emoticons_info = chatInfo.emoticons_info;
        }

        addMsg(info);
    }

    /**
     * Builds a red-envelope notice. It is skipped when msg is empty, when Configure has the
     * feature disabled, or when the packet or sender object is missing. The content is a JSON
     * object of FirstName, SecondName, Coin, SecondUid and FirstUid. Because that content starts
     * with '{', addMsg places it only in mData and only when the red-message pref is not set to
     * hide it.
     */
    public void addMsgWithOpenRedEnvelopes(int senderUid, String msg, long time) {
        if (TextUtil.isEmpty(msg))
            return;
        if(!Configure.ins().isRedEnvelopeShowEnabled()){
            return;
        }
        ChatInfo info;
        if (mCacheData.isEmpty()) {
            info = new ChatInfo();
        } else {
            info = mCacheData.poll();
        }
        info.uid = senderUid;
        info.timeMillis = time;
        try {
            JSONObject object = new JSONObject(msg);
            String packetStr = object.optString("packetInfo");
            RedEnvelopesInfo2 redInfo = JSON.parse(packetStr, RedEnvelopesInfo2.class);
            JSONObject senderObj = object.optJSONObject("sender");
            if (redInfo == null || senderObj == null) return;
            int sendUid = senderObj.optInt("uid");
            String senderName = senderObj.optString("name");
            int coin = object.optInt("coin");
            // Both names start as the first-person placeholder. The branches below replace them
            // with nicknames shortened by TextUtil.Nicks.sub.
            String firstName = "我";
            String secondName = "我";

            // Trace: when the current user opens their own envelope, FirstName stays the
            // placeholder and SecondName is the owner's nick. When user 5 opens user 9's envelope
            // and the current user is 7, FirstName is user 5's nick and SecondName is user 9's. If
            // the current user is 5, FirstName stays the placeholder.
            if (sendUid == redInfo.owner.userId && redInfo.owner.userId == Configure.ins().getLastUid()) {
                secondName = TextUtil.Nicks.sub(redInfo.owner.nickname);
            } else {
                secondName = TextUtil.Nicks.sub(redInfo.owner.nickname);
                String name = TextUtil.Nicks.sub(senderName);
                if (sendUid != Configure.ins().getLastUid()) {
                    firstName = name;
                }
            }
            JSONObject obj = new JSONObject();
            obj.put("FirstName", firstName);
            obj.put("SecondName", secondName);
            obj.put("Coin", coin);
            obj.put("SecondUid", redInfo.owner.userId);
            obj.put("FirstUid", sendUid);
            info.content = obj.toString();
            info.name = "紅包提醒";
            // uid is reset to 0 after senderUid was used above; the opener's id survives only as
            // FirstUid inside the content.
            info.uid = 0;
            info.type = 4;
            addMsg(info);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean isFreezeQueue() {
        return mIsFreezeQueue;
    }

    public void setFreezeQueue(boolean freezeQueue) {
        mIsFreezeQueue = freezeQueue;
    }

    public boolean isForbidQueue() {
        return mIsForbidQueue;
    }

    public void setForbidQueue(boolean forbidQueue) {
        mIsForbidQueue = forbidQueue;
    }

    /**
     * Prompt that uses the system prompt string as the sender name.
     */
    public void addPromptMsg(String content) {
        addPromptMsg(mPrompt, content);
    }

    /**
     * Type 7 entry; like every type without special handling, it goes to both feeds.
     */
    public void addOfficialMsg(String name, String content) {
        ChatInfo info = new ChatInfo();
        info.type = 7;
        info.content = content;
        info.timeMillis = System.currentTimeMillis();
        info.name = name;
        addMsg(info);
    }


    /**
     * Type 1 prompt built without setting uid.
     */
    public void addPromptMsg(String name, String content) {
        ChatInfo info = new ChatInfo();
        info.type = 1;
        info.content = content;
        info.timeMillis = System.currentTimeMillis();
        info.name = name;
        addMsg(info);
    }

    public void addPromptMsg(int uid, String name, String content) {
        ChatInfo info = new ChatInfo();
        info.uid = uid;
        info.type = 1;
        info.content = content;
        info.timeMillis = System.currentTimeMillis();
        info.name = name;
        addMsg(info);
    }

    /**
     * Type 4 entry. Content that neither starts with '{' nor ends with '}' reaches both feeds; any
     * other content goes only to mData and follows the red-message pref.
     */
    public void addOtherPromptMsg(String name, String content) {
        ChatInfo info = new ChatInfo();
        info.type = 4;
        info.content = content;
        info.timeMillis = System.currentTimeMillis();
        info.name = name;
        addMsg(info);
    }

    /**
     * Gift notice of type 5, skipped when isKtvSendMsg is true and the sender is the current user.
     * In addMsg(ChatInfo), giftType 1 with effectType 2 reaches both feeds and the second screen.
     * Any other gift goes only to mData and is dropped when the gold-gift pref is set to hide it.
     */
    public void addGiftTipPromptMsg(boolean isKtvSendMsg, int senderUid, String name, String content, String url, int num, String uids, String accounts, int giftType, int effectType, String vipLevel) {
        if (isKtvSendMsg && senderUid == Configure.ins().getLastUid()) {

            return;
        }
        ChatInfo info = new ChatInfo();
        info.type = 5;
        info.content = content;
        info.name = name;
        info.giftIcon = url;
        info.giftNum = num;
        info.ids = uids;
        info.names = accounts;
        info.uid = senderUid;
        info.giftType = giftType;
        info.effectType = effectType;
        info.vipLevel = vipLevel;
        addMsg(info);
    }


    /**
     * Leave line built asynchronously from the user's profile; see bindUserInfo.
     */
    public void addUserLeave(int uid) {
        bindUserInfo(8, uid);
    }

    /**
     * Come-in line built from a profile fetched by uid. Unlike addUserComeIn(int, UserInfo), it
     * bypasses the listsUid de-duplication and the entrance sound.
     */
    public void addUserComeIn(int uid) {
        bindUserInfo(3, uid);
    }

    /**
     * Uids that already produced a come-in line from addUserComeIn(int, UserInfo). A uid stays
     * here until removeBufferUserComeInId, clearBufferUserComeInIds or clear() removes it.
     */
    private List<Integer> listsUid = new ArrayList<>();

    /**
     * Removes every occurrence of uid so that user's next entry shows again. The comparison
     * unboxes each Integer, so values are compared by number.
     */
    public void removeBufferUserComeInId(int uid) {
        if (listsUid == null || listsUid.isEmpty()) {
            return;
        }
        if (listsUid.contains(uid)) {
            Iterator<Integer> iterator = listsUid.listIterator();
            while (iterator.hasNext()) {
                if (iterator.next() == uid) {
                    iterator.remove();
                }
            }
        }
    }

    public void clearBufferUserComeInIds() {
        if (listsUid == null || listsUid.isEmpty()) {
            return;
        }
        listsUid.clear();
    }

    /**
     * Time of the last entrance sound per uid_roomId key, in device milliseconds. A stored 0 means
     * the sound plays on the next entry.
     */
    public final ArrayMap<String, Long> userTimes = new ArrayMap<>();

    /**
     * Key format shared with userTimes; for example, uid 12 in room 34 gives "12_34".
     */
    public String getEnterRoomKey(int uid, int roomId) {
        return String.format("%d_%d", uid, roomId);
    }

    long endTime;

    /**
     * Handles a user entering with a full profile. For anyone but the current user, enderRoomPlay
     * fires when the uid_room key is new, holds 0, or was last played five or more minutes ago.
     * The time is recorded only when a listener exists, so with no listener the next call tries
     * again. Then listsUid de-duplicates the chat line: a uid already listed returns without a
     * line, even if the sound just played.
     */
    public void addUserComeIn(int roomId, UserInfo user) {
        int uid = user.getUid();
        if (uid != Configure.ins().getLastUid()) {
            String enterRoomKey = getEnterRoomKey(uid, roomId);
            long currentTimes = System.currentTimeMillis();
            if (userTimes.containsKey(enterRoomKey)) {
                Long enterTime = userTimes.getOrDefault(enterRoomKey, 0l);
                if (enterTime == 0) {
                    if (mListener != null) {
                        mListener.enderRoomPlay(user);
                        userTimes.put(enterRoomKey, currentTimes);
                    }
                } else {
                    // The millisecond difference is cut to whole minutes. For example, 360000 ms
                    // gives 6, which passes the five-minute check.
                    long minute = (currentTimes - enterTime) / 1000 / 60;
                    if (minute >= 5) {
                        if (mListener != null) {
                            mListener.enderRoomPlay(user);
                            userTimes.put(enterRoomKey, currentTimes);
                        }
                    }
                }

            } else {
                if (mListener != null) {
                    mListener.enderRoomPlay(user);
                    userTimes.put(enterRoomKey, currentTimes);
                }
            }
        }


        ChatInfo info = new ChatInfo();
        info.type = 3;
        info.uid = uid;
        if (listsUid.contains(uid)) {
            return;
        } else {
            listsUid.add(uid);
        }
        info.sex = user.getSex();
        info.head_wear = user.getHeadWear();
        info.enterRoomMount = user.getEnterRoomMount();
        info.enterRoomTips = user.getEnterRoomTips();
        // Level shown next to the name: wealth when its amount is strictly greater, otherwise
        // popularity. A missing info counts as amount 0 and level 1. For example, wealth 500 with
        // no popularity picks the wealth level, and both missing picks popularity with level 1.
        UserLevel userLevel = new UserLevel();
        long wealth = user.wealth != null ? user.wealth.wealth : 0;
        long popularity = user.popularity != null ? user.popularity.popularity : 0;
        if (wealth > popularity) {
            userLevel.setLevel(String.valueOf(user.wealth != null ? user.wealth.level : 1));
            userLevel.setType("wealth");
        } else {
            userLevel.setLevel(String.valueOf(user.popularity != null ? user.popularity.level : 1));
            userLevel.setType("popularity");
        }
        info.userLevel = userLevel;
        info.userNormalLevelInfo = user.getUserNormalLevelInfo();
        info.user_role = new ChatInfo.UserRole(CastUtil.parseInt(user.getCurrentRoomRole()), user.officialRole);
        info.name = user.getNick();
        VipInfoEntry vipInfoEntry = user.getVipInfoEntry();
        // The VIP level is "0" unless the entry exists and isVip() is true.
        info.vipLevel = String.valueOf(vipInfoEntry != null && vipInfoEntry.isVip() ? vipInfoEntry.getVipLevel() : 0);
        // Any null in the bubble chain throws and is caught, leaving an empty id; the MD5 below is
        // handled the same way.
        try {
            info.RoomBubbleId = user.getRoomBubbleInfoEntry().getBubbleInfoEntry().getBubbleId();
        } catch (Exception e) {
            info.RoomBubbleId = "";
        }
        try {
            info.RoomBubbleMD5 = user.getRoomBubbleInfoEntry().getBubbleInfoEntry().getConfigMd5();
        } catch (Exception e) {
            info.RoomBubbleMD5 = "";
        }
        info.singerLevel = user.getSingerLevel();
        addComInMsg(info);
    }

    /**
     * Fetches the profile through MiniUserMgr and builds the entry in the callback, so the line
     * appears only after the profile arrives, in callback order. type 3 makes a come-in line; any
     * other value makes a leave line of type 8.
     */
    private void bindUserInfo(int type, int uid) {
        MiniUserMgr.get().requireUser(uid, user -> {

            ChatInfo info = new ChatInfo();
            info.uid = uid;
            info.sex = user.getSex();
            info.name = user.getNick();
            info.userNormalLevelInfo = user.getUserNormalLevelInfo();
            ChatInfo.Designation designation = new ChatInfo.Designation();
            designation.popularity = user.getPopularity();
            designation.wealth = user.getWealth();
            ChatInfo.UserRole userRole = new ChatInfo.UserRole();
            info.designation = designation;
            userRole.current_room_role = CastUtil.parseInt(user.currentRoomRole);
            userRole.official_role = user.officialRole;
            info.user_role = userRole;
            // Unlike addUserComeIn, the shown level is the higher of the two levels, while the
            // type follows the larger amount. Missing sides default to amount 1 and level 1. For
            // example, wealth level 3 with 100 and popularity level 7 with 50 give level "7" with
            // type wealth. Equal amounts pick wealth.
            UserLevel userLevel = new UserLevel();
            long wealth_money = 1;
            if (designation.wealth != null) {
                wealth_money = designation.wealth.wealth;
            }
            long popularity_money = 1;
            if (designation.popularity != null) {
                popularity_money = designation.popularity.popularity;
            }
            int wealth_level = 1;
            if (designation.wealth != null) {
                wealth_level = designation.wealth.level;
            }

            int popularity_level = 1;
            if (designation.popularity != null) {
                popularity_level = designation.popularity.level;
            }
            int realMaxLevel = Math.max(wealth_level, popularity_level);
            userLevel.setLevel(String.valueOf(realMaxLevel));
            if (popularity_money > wealth_money) {
                userLevel.setType("popularity");
            } else {
                userLevel.setType("wealth");
            }
            info.userLevel = userLevel;
            if (type == 3) {
                info.type = 3;
                addComInMsg(info);
            } else {
                info.type = 8;
                addUserLeaveMsg(info);
            }
        });
    }


    /**
     * Stamps the current time before queuing, replacing any earlier value.
     */
    private void addComInMsg(ChatInfo info) {
        info.timeMillis = System.currentTimeMillis();
        addMsg(info);
    }

    /**
     * Forces type 8 whatever the caller set.
     */
    private void addUserLeaveMsg(ChatInfo info) {
        info.timeMillis = System.currentTimeMillis();
        info.type = 8;
        addMsg(info);
    }

    /**
     * Attention entries already shown, keyed by sender_target; addMsg(ChatInfo) uses it to show
     * each pair once. clearCachAttentionDatas empties it, and clear() leaves it alone.
     */
    private Map<String, ChatInfo> attentionMap = new HashMap<>();

    /**
     * Parses a JSON body with sender and receiver objects into a type 2 entry, ignoring the
     * current user's own actions. A JSONException is logged, and the entry is still added with
     * whatever fields were set before the failure.
     */
    public void addAttentionMsg(int senderUid, String msg, long time) {
        if (senderUid == Configure.ins().getLastUid())
            return;
        ChatInfo info;
        if (mCacheData.isEmpty()) {
            info = new ChatInfo();
        } else {
            info = mCacheData.poll();
        }
        info.type = 2;
        info.uid = senderUid;
        info.timeMillis = time;
        try {
            JSONObject object = new JSONObject(msg);
            JSONObject senderObj = object.optJSONObject("sender");
            JSONObject reveiverObj = object.optJSONObject("receiver");
            info.name = senderObj.optString("name");
            info.targetName = reveiverObj.optString("name");
            info.targetUid = reveiverObj.optInt("uid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addMsg(info);
    }

    /**
     * Lets a sender_target pair that was already shown appear again.
     */
    public void clearCachAttentionDatas() {
        if (attentionMap != null) {
            attentionMap.clear();
        }
    }

    /**
     * Room game entry of type 39 that carries the RoomGame object. The time is stored both as a
     * string and as millis. The current user's own result is dropped unless isKtvSendMsg is true.
     */
    public void addMsg(boolean isKtvSendMsg, int senderUid, long time, RoomGame roomGame) {

        if (!isKtvSendMsg && senderUid == Configure.ins().getLastUid()) {
            LogUtils.e("Chat", "不处理自己发送的消息");
            return;
        }

        ChatInfo info;
        if (mCacheData.isEmpty()) {
            info = new ChatInfo();
        } else {
            info = mCacheData.poll();
        }
        info.uid = senderUid;
        info.time = String.valueOf(time);
        info.timeMillis = time;
        info.type = 39;
        info.roomGame = roomGame;
        addMsg(info);
    }


    /**
     * Central router for every entry. Type 2 is added to both feeds only the first time its
     * sender_target key is seen; types 5 and 4 are split as described on their callers; every
     * other type goes to both feeds. addItemSecondScreen fires on the both-feeds paths and on
     * every type 2 call, duplicates included. addItemFirstScreen fires on every call, even when
     * nothing was added.
     */
    private void addMsg(ChatInfo info) {
        String key = makeKeyForAttention(info.uid, info.targetUid);
        if (info.type == 2) {
            if (!attentionMap.containsKey(key)) {
                mData.add(info);
                mDataOrther.add(info);
                attentionMap.put(key, info);
            }
            //放入第二屏幕数据
            if (mListener != null) {
                mListener.addItemSecondScreen();
            }

        } else if (info.type == 5) {
            if (info.giftType == 1 && info.effectType == 2) {
                mDataOrther.add(info);
                mData.add(info);
                if (mListener != null) {
                    mListener.addItemSecondScreen();
                }
            } else {
                // A new RoomPrefs is created per message to read the current hide setting.
                RoomPrefs mRoomPrefs = new RoomPrefs();
                if (!mRoomPrefs.isHideGoldGiftMsg()) {
                    mData.add(info);
                }
            }
        } else if (info.type == 4) {
            // Red-envelope notices from addMsgWithOpenRedEnvelopes start with '{' and so always
            // take the else branch.
            if (!info.content.startsWith("{") && !info.content.endsWith("}")) {
                mDataOrther.add(info);
                mData.add(info);
                if (mListener != null) {
                    mListener.addItemSecondScreen();
                }
            } else {
                RoomPrefs mRoomPrefs = new RoomPrefs();
                if (!mRoomPrefs.isHideRedMsg()) {
                    mData.add(info);
                }
            }
        } else {
            mDataOrther.add(info);
            mData.add(info);
            //放入第二屏幕数据
            if (mListener != null) {
                mListener.addItemSecondScreen();
            }
        }

        //放入第一屏幕数据
        if (mListener != null) {
            mListener.addItemFirstScreen();
        }

    }

    public void clearData() {
        mData.clear();
    }

    public void clearDataOrther() {
        mDataOrther.clear();
    }

    /**
     * Same "a_b" format as getEnterRoomKey; uid 5 following target 9 gives "5_9".
     */
    private String makeKeyForAttention(int uid, int targetUid) {
        return String.format("%d_%d", uid, targetUid);
    }

    /**
     * Moves the pending join song into the FIFO. It does nothing when no song is pending, so a
     * second call without setJoinSong adds nothing.
     */
    public void addWTSingSong() {
        if (mJoinSongInfo == null)
            return;
        LogUtils.e("KDM", "add:" + mJoinSongInfo.name);
        mWTSingSongs.add(mJoinSongInfo);
        mJoinSongInfo = null;
    }

    public void removeWtSingSong() {
        if (!mWTSingSongs.isEmpty()) {
            mWTSingSongs.clear();
        }
        LogUtils.e("KDM", "mWTSingSongs size:" + mWTSingSongs.size());
    }

    public void setKtvRoomData(List<KtvRoomInfo> datas) {
        mRoomDatas = datas;
    }

    /**
     * Linear scan where the first room with that id wins; returns null when no list has been set.
     */
    public KtvRoomInfo findRoomById(int id) {
        if (mRoomDatas == null)
            return null;
        for (KtvRoomInfo info : mRoomDatas) {
            if (info.getId() == id)
                return info;
        }
        return null;
    }

    private long count;
    private long lastCount;
    private long begin = System.currentTimeMillis();

    /**
     * Wraps a frame in a pooled UserVoice and appends it. count accumulates bytes and is logged as
     * a delta at most once per second. If the buffer is empty before the append, mNeadCache is
     * armed, so getVoiceData holds frames back until the backlog is rebuilt.
     */
    public void addVoiceData(int uid, byte[] data) {
        UserVoice userVoice = mCachePool.alloc();
        userVoice.uid = uid;
        userVoice.pcm_data = data;

        count += data.length;

        long cur = System.currentTimeMillis();
        if (cur - begin > 1000) {
            begin = cur;
            LogUtils.e("KDM", "count:::::" + (count - lastCount));
            lastCount = count;
        }

        if (mVoiceData.isEmpty()) {
            mNeadCache = true;
            LogUtils.e("KDM", "voice data is empty");
        }
        mVoiceData.add(userVoice);
    }

    /**
     * Returns the oldest frame, or null when the buffer is empty or refilling. For example, after
     * an underrun, calls return null until 50 frames are queued. Frames then come one per call
     * with no further wait until the list empties again.
     */
    public UserVoice getVoiceData() {
        if (mVoiceData.isEmpty()) return null;
        if (mNeadCache) {
            if (mVoiceData.size() < MIN_CACHE_NUM) return null;
            mNeadCache = false;
        }
        return mVoiceData.remove(0);
    }

    public void clearBufferVoiceData(){
        mVoiceData.clear();;
    }

    /**
     * Removes and returns the oldest pending song, or null when there is none.
     */
    public SongInfo getWTSingSong() {
        if (mWTSingSongs.isEmpty()) {
            return null;
        }
        return mWTSingSongs.poll();
    }

    /**
     * Returns the live list, not a copy, so callers' changes affect the queue.
     */
    public List<SongInfo> getWTSingSongList() {
        return mWTSingSongs;
    }

    /**
     * Sets the matching room's online count to onlineNum plus the size of the online uid list,
     * floored at 0. For example, onlineNum 3 with 2 listed uids stores 5. onlineNum -4 with 1 uid
     * gives -3, which the labeled block turns into 0.
     */
    public void updateRoomData(long roomId, int onlineNum) {
        if (mRoomDatas == null)
            return;
        int index = 0;
        for (KtvRoomInfo info : mRoomDatas) {
            int queueSize = mOnLineUids.size();
            int num = onlineNum + queueSize;
            or:
            {
                if (num > 0) {
                    break or;
                }
                num = 0;
            }
            // index is the room's position in mRoomDatas and is sent with event
            // ON_KTV_LIST_CHANGED. Nothing is posted when the count is unchanged.
            if (info.getId() == roomId) {
                long old = info.getOnlinePeopleCount();
                if (old == num) return;
                info.setOnlinePeopleCount(num);
                EventBus.getDefault().post(new EventData(ShowEvent.ON_KTV_LIST_CHANGED, index));
                return;
            }
            index++;
        }
    }

    public void setJoinSong(SongInfo info) {
        mJoinSongInfo = info;
    }

    public SongInfo getJoinSong() {
        return mJoinSongInfo;
    }

    public void setCurrentUid(int uid) {
        mCurrentUid = uid;
        LogUtils.e("KDM", "setCurrentUid :" + uid);
    }

    public int getCurrentUid() {
        return mCurrentUid;
    }

    /**
     * Show-once flags; only the join flag has a reset, resetShowJoinRoom.
     */
    public void setHasShowJoinRoom() {
        mHasShowJoinRoom = true;
    }

    public void resetShowJoinRoom() {
        mHasShowJoinRoom = false;
    }

    public void setHasShowTurnStart() {
        mHasShowTurnStart = true;
    }

    public void setHasShowTurnOver() {
        mHasShowTurnOver = true;
    }

    public boolean hasShowJoinRoom() {
        return mHasShowJoinRoom;
    }

    public boolean hasShowTurnStart() {
        return mHasShowTurnStart;
    }

    public boolean hasShowTurnOver() {
        return mHasShowTurnOver;
    }

    /**
     * Resets per-room state and tells the listener to refresh. The freeze, forbid and show-once
     * flags, attentionMap, userTimes and the room list are not touched here.
     */
    public void clear() {
        mData.clear();
        mDataOrther.clear();
        mCacheData.clear();
        mOnLineUids.clear();
        mWTSingInfos.clear();
        mVoiceData.clear();
        mComeInChatInfo.clear();
        mCurrentUid = 0;
        mJoinSongInfo = null;
        mWTSingSongs.clear();
        mQueueArray.clear();
        mWtMaps.clear();
        mQueueNumberArray.clear();
        if (mListener != null) {
            mListener.changed();
        }
        clearBufferUserComeInIds();
    }

    /**
     * Applies an online-list change; see dataChanged for the type codes.
     */
    public void onOnlineUidChanged(int type, Integer... uids) {
        dataChanged(mOnLineUids, type, uids);
    }

    /**
     * Only the first uid is used, and no song string is supplied.
     */
    public void onWTSingUidChanged(int type, Integer... uids) {
        dataWTChanged(type, uids[0], null);
    }

    /**
     * Keeps mWTSingInfos and mWtMaps in step. -1 removes the uid from both, and 0 replaces both
     * with one new entry. 1 either moves an existing entry to the end of the list, reusing its
     * object so its song is not refreshed, or appends a new one. Other codes do nothing.
     */
    private void dataWTChanged(int type, int uid, String song) {


        final ArrayList<SingQueueInfo> list = mWTSingInfos;
        SingQueueInfo info = null;
        switch (type) {
            case -1: // delete
                info = mWtMaps.get(uid);
                if (info != null) {
                    list.remove(info);
                    mWtMaps.remove(uid);
                }
                break;
            case 0: // set
                list.clear();
                mWtMaps.clear();
                info = getSimpleUserInfo(uid, song);
                list.add(info);
                mWtMaps.put(uid, info);
                break;
            case 1: // add
                if (mWtMaps.indexOfKey(uid) >= 0) {
                    info = mWtMaps.get(uid);
                    list.remove(info);
                }
                if (info == null) {
                    info = getSimpleUserInfo(uid, song);
                    mWtMaps.put(uid, info);
                }
                list.add(info);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a queue entry. The user comes from SimpleUserManager's cache, or from the current
     * user's own nick. For anyone else not cached it stays null while loadUserInfo is requested,
     * and onUpdated fills it in when that profile arrives. The song string is then parsed for its
     * name and id.
     */
    private SingQueueInfo getSimpleUserInfo(int uid, String song) {
        SingQueueInfo info = new SingQueueInfo();
        info.uid = uid;
        SimpleUserInfo userInfo = SimpleUserManager.getInstance().getCacheUserInfo(uid);
        if (userInfo != null) {
            info.userInfo = userInfo;
        } else {
            if (uid == Configure.ins().getLastUid()) {
                userInfo = new SimpleUserInfo();
                userInfo.setUid(uid);
                UserInfo ui = UserInfoManager.getInstance().getMyInfo();
                if (ui != null) {
                    userInfo.setNick(ui.getNick());
                }
                info.userInfo = userInfo;
            } else {
                SimpleUserManager.getInstance().loadUserInfo(uid);
            }
        }
        // falls back to the raw song string when it is not JSON
        String name = song;
        int id = 0;
        try {
            JSONObject object = new JSONObject(song);
            name = object.optString("name");
            id = object.optInt("id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        info.songId = id;
        info.songName = name;

        return info;
    }

    /**
     * Generic list update by code: -1 removes the first uid by value, which is why it is boxed
     * rather than used as an index. 0 replaces the list with all uids in order, and 1 moves the
     * first uid to the end. Null or empty uids are ignored.
     */
    private void dataChanged(List<Integer> list, int type, Integer[] uids) {

        if (uids == null || uids.length == 0) return;


        switch (type) {
            case -1: // delete
                list.remove(new Integer(uids[0]));
                break;
            case 0: // set
                list.clear();
                int len = uids.length;
                for (int i = 0; i < len; i++) {
                    list.add(uids[i]);
                }
                break;
            case 1: // add
                if (list.contains(uids[0])) {
                    // uids[0] is an Integer, so this is remove(Object), not remove(int index).
                    list.remove(uids[0]);
                }
                list.add(uids[0]);
                break;
            default:
                break;
        }
    }

    /**
     * Trims from the head so the newest 200 stay. For example, with 230 entries, indices 0 to 29
     * are dropped. The live list is returned.
     */
    public LinkedList<ChatInfo> getChatData() {
        if (mData.size() > MAX_IM_MSG) {
            mData.subList(0, mData.size() - MAX_IM_MSG).clear();
        }
        return mData;
    }

    /**
     * Keeps the first five entries and cuts the oldest ones after them. For example, with 230
     * entries, lastSize is 30 and indices 5 to 34 go, leaving 200. Any exception is logged and the
     * list is returned as it stands.
     */
    public LinkedList<ChatInfo> getChatOrtherData() {
        try {
            if (mDataOrther.size() > MAX_IM_MSG) {
                int lastSize = mDataOrther.size() - MAX_IM_MSG;
                int startIndex = 5;
                int endIndex = lastSize + startIndex;
                mDataOrther.subList(startIndex, endIndex).clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDataOrther;
    }


    /**
     * Returns the live list, not a copy.
     */
    public List<Integer> getOnLineUids() {
        return mOnLineUids;
    }

    public List<SingQueueInfo> getWTSingInfos() {
        return mWTSingInfos;
    }

    /**
     * Linear check of the wait-to-sing list; a non-positive uid always gives false.
     */
    public boolean queryJoinWTSingIfExistsWithUid(int uid) {
        boolean isExist = false;
        if (uid > 0) {
            if (mWTSingInfos != null) {
                for (int i = 0; i < mWTSingInfos.size(); i++) {
                    if (mWTSingInfos.get(i).uid == uid) {
                        isExist = true;
                        break;
                    }
                }
            }
        }
        return isExist;
    }

    public void setOnDataChangeListener(OnDataChangeListener l) {
        mListener = l;
    }

    /**
     * Stores the entry under queue number type and maps its uid back to that number, narrowing the
     * long uids to int for the key. It also appends or moves that uid in the wait-to-sing list,
     * with the entry's data used as the song JSON.
     */
    public void addQueue(int type, KtvQueueInfo queueInfo) {
        if (mQueueArray != null) {
            mQueueArray.put(type, queueInfo);
        }
        if (mQueueNumberArray != null) {
            mQueueNumberArray.put((int) queueInfo.uids, type);
        }
        dataWTChanged(1, (int) queueInfo.uids, queueInfo.data);

    }

    /**
     * Empties both queue maps as well as the wait-to-sing and online lists.
     */
    public void clearQueue() {
        mQueueArray.clear();
        mQueueNumberArray.clear();
        mWTSingInfos.clear();
        mOnLineUids.clear();
    }

    /**
     * Drops the entry for queue number type together with its uid back-link; the wait-to-sing list
     * is not changed here.
     */
    public void removeQueue(int type) {
        if (mQueueArray != null && mQueueArray.indexOfKey(type) >= 0) {
            KtvQueueInfo info = mQueueArray.get(type);
            int uid = (int) info.uids;
            mQueueArray.remove(type);
            if (mQueueNumberArray != null && mQueueNumberArray.indexOfKey(uid) >= 0) {
                mQueueNumberArray.remove(uid);
            }
        }
    }

    public KtvQueueInfo getQueueInfoWithNumberId(int number) {
        if (mQueueArray != null) {
            if (mQueueArray.indexOfKey(number) >= 0) {
                return mQueueArray.get(number);
            }
        }
        return null;
    }

    /**
     * Two-step lookup: uid to queue number via mQueueNumberArray, then number to entry. The long
     * uid is narrowed to int to match the keys.
     */
    public KtvQueueInfo getQueueInfoWithUid(long uid) {
        if (mQueueNumberArray != null && mQueueNumberArray.indexOfKey((int) uid) >= 0) {
            int number = mQueueNumberArray.get((int) uid);
            if (mQueueArray != null && mQueueArray.indexOfKey(number) >= 0) {
                return mQueueArray.get(number);
            }
        }
        return null;
    }

    /**
     * Called by SimpleUserManager when a profile loads. A come-in entry waiting for this uid is
     * posted and removed from the waiting map. A wait-to-sing entry for the uid gets the new info,
     * and ON_KTV_QUEUE_CHANGED is posted.
     */
    @Override
    public void onUpdated(int uid, SimpleUserInfo info) {
        if (mComeInChatInfo.size() > 0) {
            if (mComeInChatInfo.indexOfKey(uid) >= 0) {
                ChatInfo chatInfo = mComeInChatInfo.get(uid);
                mComeInChatInfo.remove(uid);
                addComInMsg(chatInfo);
            }
        }
        if (mWtMaps.indexOfKey(uid) >= 0) {
            SingQueueInfo queue = mWtMaps.get(uid);
            queue.userInfo = info;
            EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_KTV_QUEUE_CHANGED, null));
        }
    }

    /**
     * Type 40 counterpart of the chat addMsg. It ignores isKtvSendMsg, so the current user's own
     * messages are not filtered, and it does not copy at_user.
     */
    public void addGifMessage(boolean isKtvSendMsg, int senderUid, String msg, long time) {
        ChatInfo info;
        if (mCacheData.isEmpty()) {
            info = new ChatInfo();
        } else {
            info = mCacheData.poll();
        }
        info.uid = senderUid;
        info.timeMillis = time;
        KtvChatInfo chatInfo = JSON.parse(msg, KtvChatInfo.class);
        if (chatInfo != null) {
            info.type = 40;
            info.sex = chatInfo.sex;
            info.designation = chatInfo.designation;
            info.user_role = chatInfo.user_role;
            info.userNormalLevelInfo = chatInfo.user_normal_level_info;
            info.content = chatInfo.text;
            info.name = chatInfo.name;
            info.RoomBubbleMD5 = chatInfo.RoomBubbleMD5;
            info.RoomBubbleId = chatInfo.RoomBubbleId;
            info.vipLevel = chatInfo.vipLevel;
            info.emoticons_info = chatInfo.emoticons_info;
        }
        addMsg(info);
    }


    /**
     * Callbacks into the room UI. addMsg(ChatInfo) drives the two add callbacks, clear() calls
     * changed, and addUserComeIn(int, UserInfo) calls enderRoomPlay.
     */
    public interface OnDataChangeListener {
        void addItemFirstScreen();

        void addItemSecondScreen();

        void addItemPublic(ChatInfo info);

        void changed();

        /**
         * 进场提示音
         *
         * @param info
         */
        void enderRoomPlay(UserInfo info);
    }

    /**
     * Payload of the entrance message, serialized with JSON.toJson in sendEnterRoomImMsg and sent
     * as the msg string.
     */
    class EnterRoomImMsg {
        public EnterRoomMount enter_room_mount;
        public UserInfo.EnterRoomTips enter_room_tips;

        public String name;
        public String sex;
        public String head_wear;
        public RoomBubbleInfoEntry room_chat_bubble;
        public String vipLevel;
        public String RoomBubbleMD5;
        public String RoomBubbleId;

        public UserNormalLevelInfo user_normal_level_info;
        public UserLevel user_level;
        public ChatInfo.UserRole user_role;
    }

}
