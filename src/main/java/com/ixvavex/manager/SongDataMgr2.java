/*
 * Wraps the app's HTTP API in a singleton: most public methods turn their arguments into
 * alternating key/value strings and pass them to addRequest, which builds a query of cmd, param
 * and mask, queues it on the shared Volley RequestQueue and, when the reply comes, hands it to
 * every OnLoadDataListener registered for that cmd. Listeners register through
 * addOnLoadDataListener with a DataFilter whose actions are cmd names, and they must be registered
 * before the reply arrives, because the list is looked up at response time. Identical requests are
 * collapsed: the key/value string serves as a tag in mTags while the request is in flight, and it
 * is also the action string listeners receive. getInstance returns null until createInstance has
 * run. addFocus and cancelFocuse use HttpJsonTask through TaskManager instead and report through
 * EventBus.
 */
package com.ixvavex.manager;

import android.content.Context;
import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.googleGCM.GoogleAnalyticsManager;
import com.ixvavex.ktv.beans.SimpleUserInfo;
import com.ixvavex.model.BankList;
import com.ixvavex.model.FavoriteList;
import com.ixvavex.model.PhotoInfo;
import com.ixvavex.model.SongInfo;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.WorkInfo;
import com.ixvavex.model.datasource.HtJsonObjectRequest;
import com.ixvavex.task.TaskConst;
import com.ixvavex.url.HURL;
import com.ixvavex.url.URLParam;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.VolleyHelper;
import com.http.HttpJsonResponse;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;
import com.http.volley.handler.MelodyInfoHandler;
import com.http.volley.handler.PraisePeopleHandler;
import com.http.volley.handler.SimpleListParseHandler;
import com.http.volley.handler.SimpleListParseHandler2;
import com.http.volley.handler.SimpleObjParseHandler;
import com.task.HttpJsonTask;
import com.task.Task;
import com.task.TaskManager;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SongDataMgr2 {

	/**
	 * Receives results for the cmds it registered. The action argument is the request's tag
	 * string, such as "cmd#song._getSong@id#5", not the bare cmd; getKeyAndValues turns it back
	 * into a map.
	 */
	public interface OnLoadDataListener {
		void onLoadDataFinish(String action, Object result);

		void onError(String action, ResponseError errorMessage);
	}

	public interface OnErrorListener {
		void onError(String action, ResponseError errorMessage);
	}

	// 处理服务器返回json数据,将对应的Json数据对应到对应的对象
	public interface OnParseDataListener {
		/**
		 * The returned object is what listeners get through onLoadDataFinish, except that a null
		 * return or a ResponseError return is delivered to onError instead.
		 */
		Object parseData(JSONObject data);
	}

	/**
	 * Stays null until createInstance runs; calling createInstance again replaces it, and
	 * listeners and in-flight tags held by the old instance are not carried over.
	 */
	private static SongDataMgr2 mInstance;

	public static void createInstance() {
		mInstance = new SongDataMgr2();
	}

	public static SongDataMgr2 getInstance() {
		return mInstance;
	}

	private final String ENCODE_UTF_8 = "utf-8";

	/**
	 * Per-attempt timeout in milliseconds for every request except tool.giveGift.
	 */
	private final int TIME_OUTMS = 2500;
	/**
	 * Retries allowed after the first attempt; with the backoff multiplier of 1 used below, Volley
	 * doubles the timeout on each retry: 2500, 5000, 10000, then 20000 ms.
	 */
	private final int MAXNUM_RETRIES = 3;



	private static final String TAG = "SongDataMgr2";

	private final RequestQueue mQueue;

	/**
	 * Tag strings of requests still in flight; a request whose tag is already here is dropped. A
	 * tag leaves the set on response, on network error, or when cancelAll cancels its request.
	 */
	private HashSet<String> mTags;



	/**
	 * Listeners keyed by cmd name; several requests with the same cmd but different parameters all
	 * deliver to the same list.
	 */
	private HashMap<String, List<OnLoadDataListener>> mListeners;

	/**
	 * The DataFilter each listener registered with, kept so removeOnLoadDataListener knows which
	 * cmd lists to take the listener out of.
	 */
	private HashMap<OnLoadDataListener, DataFilter> mFilters;

	/**
	 * Private so that the only construction path is createInstance.
	 */
	private SongDataMgr2() {
		mQueue = VolleyHelper.getRequestQueue();

		mTags = new HashSet<String>();

		mListeners = new HashMap<String, List<OnLoadDataListener>>();
		mFilters = new HashMap<OnLoadDataListener, DataFilter>();

		// Kept for resource strings used in error messages built in the response callbacks.
		mContext = AppApplication.getContext();
	}

	//获取礼物滚动播放列表
	public void getSongScrollGiftList(String songId) {
		addRequest(null, "tool._getSongScrollGiftList", "cmd",
				"tool._getSongScrollGiftList" , "song_id" , songId);
	}

	//上传列表中在本地下载的音乐列表
	public void updateDownloadMelody(String songId){
		addRequest(null, "melody.updateDownloadMelody", "cmd",
				"melody.updateDownloadMelody" ,"melodyIds", songId );
	}

	// 加载歌曲信息
	public void loadSongInfo(long id) {
		addRequest(null, "song._getSong", "cmd",
				"song._getSong" , "id" , String.valueOf(id));
	}

	//修改房间简介
	public void editRoomInfo(int roomId ,String desc) {
		addRequest(null, "room.editRoomInfo", "cmd",
				"room.editRoomInfo", "roomId" ,String.valueOf(roomId), "desc" , desc);
	}

	//根据房间id获取房间具体信息
	public void getKRoomInfo(int id,String uid) {
		addRequest(null, "room._getRoomDetailById", "cmd",
				"room._getRoomDetailById", "id" ,String.valueOf(id) ,"user_id",uid);
	}

	// 房间头部信息
	public void getRoomDetail(int room_id) {
		addRequest(null, "room.getRoomDetail", "cmd",
				"room.getRoomDetail","room_id",String.valueOf(room_id));
	}

    /**
     * 查看自己领取手气红包的结果
     */
    public void packetOpenRecord(String packetId) {
		addRequest(null, "red_envelope.openRoomEnvelopeDetail", "cmd",
				"red_envelope.openRoomEnvelopeDetail","packetId",String.valueOf(packetId));
    }


	/**
     * 查看是否红包
     */
    public void checkRoomPacket(int roomId) {
        // Every request method passes the same cmd twice: once as the listener key and once as the
        // "cmd" pair, so the cmd is also part of the dedup tag.
        addRequest(null, "red_envelope.getRoomEnvelope","cmd","red_envelope.getRoomEnvelope" ,
        		"roomId",String.valueOf(roomId));
    }

	/**
	 * 拆红包
	 */
	public void openRoomPacket(String packetId , int roomId) {
		addRequest(null, "red_envelope.openRoomEnvelope", "cmd",
				"red_envelope.openRoomEnvelope","packetId",String.valueOf(packetId),
				"roomId",String.valueOf(roomId));
	}

	/**
	 * 发红包
	 */
	public void setRoomRedpacket(int roomId, int coins ,int type ,int num,long singrId,String mess) {
		addRequest(null, "red_envelope.sendRoomEnvelope", "cmd",
				"red_envelope.sendRoomEnvelope","roomId",String.valueOf(roomId),
				"coins",String.valueOf(coins),"type",String.valueOf(type),
				"num",String.valueOf(num),"singerId",String.valueOf(singrId),"mess",mess);
	}

	// 添加房间管理员
	public void addRoomAdmin(int room, int user) {
		addRequest(null, "room.addRoomAdminer", "cmd",
				"room.addRoomAdminer", "roomId" ,String.valueOf(room), "user" , String.valueOf(user));
	}

	// 删除单个房间管理员
	public void deleteRoomAdmin(int room, int user) {
		addRequest(null, "room.delRoomAdminer", "cmd",
				"room.delRoomAdminer", "roomId" ,String.valueOf(room), "user" , String.valueOf(user));
	}

	// 批量删除房间管理员
	public void deleteRoomAdmins(int room, List<Integer> user) {
		// A null or empty list sends nothing; otherwise ids are joined with commas, e.g. [3, 7]
		// gives "3,7" after the trailing comma is removed.
		if(user != null && user.size() > 0){
			StringBuffer sb = new StringBuffer();
			for(Integer num : user){
				sb.append(num.intValue()).append(',');
			}
			sb.deleteCharAt(sb.length() - 1);
			addRequest(null, "room.delRoomAdminers", "cmd",
					"room.delRoomAdminers", "roomId" ,String.valueOf(room), "users" , sb.toString());
		}

	}

	// 修改房间密码
	public void changeRoomPassword(int room, String password) {
		addRequest(null, "room.changeRoomPassword", "cmd",
				"room.changeRoomPassword", "roomId" ,String.valueOf(room), "pwd" ,password);
	}

	// 读取最近的歌房
	public void getRecentVisitRoomLists() {
		addRequest(null, "room.getRecentVisitRoomLists", "cmd",
				"room.getRecentVisitRoomLists");
	}


	//统计演唱数据
	public void singStatData(int melodyId,int roomId, long createTime ,long endTime,int praise) {
		LogUtils.e("Chat" , "RoomId : " + roomId + "  " + createTime + "  " + endTime +"  " + praise);
		// createTime goes to the server as startTime and roomId under the key "room".
		addRequest(null, "room.singStatData", "cmd",
				"room.singStatData" ,"room",String.valueOf(roomId),"melodyId",String.valueOf(melodyId), "startTime",String.valueOf(createTime),
				"endTime",String.valueOf(endTime),"praise",String.valueOf(praise));
	}

	//删除评论
	public void delSongComment(long id) {
		addRequest(null, "comment.delSongComment", "cmd",
				"comment.delSongComment" , "id" , String.valueOf(id));
	}

	//按类型加载歌手
	public void loadArtist(int id , long lastModified) {
		addRequest(null, "artist._getArtistByType", "cmd",
				"artist._getArtistByType" , "type" , String.valueOf(id) , "lastModified" , String.valueOf(lastModified));
	}

	public void loadHotMelody() {
		// Always asks for page 0 with 100 items; the reply is parsed by SimpleListParseHandler
		// into SongInfo items under the melodyList key, so listeners get the parsed result instead
		// of raw JSON.
		addRequest(
				new SimpleListParseHandler(SongInfo.class, "melodyList"),
				"melody._hot", "cmd",
				"melody._hot" ,
				"page" , String.valueOf(0),
				"qty" , String.valueOf(100)
				);
	}

	// 检查是否有新消息
	public void checkComment(long friendId) {
		addRequest(null, "comment._checkComment", "cmd",
				"comment._checkComment",
				"id" , String.valueOf(friendId));
	}

	// 礼物排行榜
	public void giftRankList(String giftType ,String type ,String timeType , int page , int limit) {
		addRequest(null, "tool._giftRankList", "cmd",
				"tool._giftRankList" ,"gift_type",giftType,"type",type ,
				"time_type",timeType ,"page",String.valueOf(page),"limit",String.valueOf(limit));
	}


	// 打开红包
	public void openRedpacket(long id) {
		addRequest(null, "redpacket.openRedpacket", "cmd",
				"redpacket.openRedpacket" , "songId" , String.valueOf(id));
	}

	//上传设备配置
	public void uploadDeviceConfig(int isNotice) {
		addRequest(null, "user.uploadDeviceConfig", "cmd",
				"user.uploadDeviceConfig" , "is_notice" , String.valueOf(isNotice));
	}

	//用户举报
	public void complaintUser(long uid ,String body) {
		addRequest(null, "user.complaintUser", "cmd",
				"user.complaintUser" , "uid" , String.valueOf(uid) , "body", body);
	}

	//获取黑名单列表
	public void userBlackList() {
		addRequest(null, "blacklist.UserBlackList", "cmd",
				"blacklist.UserBlackList");
	}

	//添加到黑名单
	public void blackListPutUserIn(int uid) {
		addRequest(null, "blacklist.putUserIn", "cmd",
				"blacklist.putUserIn" , "objUser" ,String.valueOf(uid));
	}

	//从黑名单中移除
	public void blackListPushUserOut(int uid) {
		addRequest(null, "blacklist.pushUserOut", "cmd",
				"blacklist.pushUserOut" , "objUser" ,String.valueOf(uid));
	}


	//检查用户是否在黑名单中
	public void blackListCheckUser(int uid ) {
		addRequest(null, "blacklist.checkUser", "cmd",
				"blacklist.checkUser" , "objUser" ,String.valueOf(uid) );
	}


	//获取用户钻石
	public void getUserDiamond() {
		addRequest(null, "commodity.getUserDiamond", "cmd",
				"commodity.getUserDiamond");
	}


	//获取用户兑换金币
	public void convertCoin(int diamond ,int rate) {
		// Also sends this device's UUID and the fixed os value "android" along with the amount and
		// rate.
		addRequest(null, "commodity.convertCoin", "cmd",
				"commodity.convertCoin" , "amount" ,String.valueOf(diamond),
				"num",String.valueOf(rate) ,"uuid",  AppApplication.get().getDeviceUUID(), "os" , "android");
	}

	//获取支付地址
	public void getPayUrl() {
		addRequest(null, "commodity.getPayUrl", "cmd",
				"commodity.getPayUrl");
	}

	//获得用户总收益
	public void getUserTotalGain() {
		addRequest(null, "tool._getUserTotalGain", "cmd",
				"tool._getUserTotalGain");
	}


	//获得商品列表
	public void getcommodityList(int uid) {
		addRequest(null, "commodity._androidCommodityList","cmd",
				"commodity._androidCommodityList","type" ,String.valueOf(uid));
	}



	// 赠送礼物
	public void sendGift(int type, int gift, int qty, long songId, int room ,int receiverId ) {
		// Sends cmd tool.sendGift, unlike the overload below, so it keeps the default retry
		// policy.
		addRequest(null, "tool.sendGift", "cmd",
				"tool.sendGift" , "song" , String.valueOf(songId) ,
				"gift" , String.valueOf(gift) ,
				"qty" , String.valueOf(qty),
				"type",String.valueOf(type),
				"room", String.valueOf(room),
				"receiver",String.valueOf(receiverId));
	}



	// 赠送礼物
	public void sendGift(int qty, int gift,String receiverId ,int scenes_id ,String scenes_type ,  int isBackpack  ) {
		// tool.giveGift is the one cmd that addRequestReal gives a 10 second timeout and zero
		// retries, so a timed-out attempt is not sent again by Volley.
		addRequest(null, "tool.giveGift", "cmd",
				"tool.giveGift" ,
				"qty" , String.valueOf(qty) ,
				"gift_id" , String.valueOf(gift) ,
				"receiver_id",String.valueOf(receiverId),
				"scenes_id",String.valueOf(scenes_id),
				"is_backpack", String.valueOf(isBackpack),
				"scenes_type",String.valueOf(scenes_type));
	}

	/**
	 * 网络状态检测
	 */
	public void recordNetworkStatus(int uid , int room_id ,  int send,int receive, int remote_send , int remote_receive , int  rtt){
		addRequest(null, "room._recordNetworkStatus", "cmd",
				"room._recordNetworkStatus",
				"uid", String.valueOf(uid),
				"roomid", String.valueOf(room_id),
				"send",String.valueOf(send),
				"receive",String.valueOf(receive),
				"remote_send",String.valueOf(remote_send),
				"remote_receive",String.valueOf(remote_receive),
				"rtt",String.valueOf(rtt));
	}

	//获得礼物列表
	public void getGiftList(){
		addRequest(null, "tool.getGiftList", "cmd",
				"tool.getGiftList") ;
	}

	//获得歌曲金币钻石
	public void getSongGainList(long song , int type , int page_coin ,int limit_coin , int page_diamond ,int limit_diamond ){
			addRequest(null, "tool._getSongGainData", "cmd",
					"tool._getSongGainData" , "song" ,String.valueOf(song),
					"type" ,String.valueOf(type ),
					"coin_page",  String.valueOf(page_coin),
					"coin_limit", String.valueOf(limit_coin),
					"diamond_page", String.valueOf(page_diamond),
					"diamond_limit", String.valueOf(limit_diamond));
	}

	// 购买礼物
	public void buyGift(int gift, int qty) {
		addRequest(null, "tool.buyGift", "cmd",
				"tool.buyGift" ,
				"gift" , String.valueOf(gift) ,
				"qty" , String.valueOf(qty));
	}


	// 我的钱包记录
	public void myWallet(int page, int start, int qty) {
		addRequest(null, "coin.getUserWalletRecord", "cmd",
				"coin.getUserWalletRecord",
				"type" , String.valueOf(page) ,
				"page" , String.valueOf(start),
				"limit" , String.valueOf(qty));
	}
	// 获取用户金币
	public void getUserCoin() {
		addRequest(null, "tool.getUserCoin", "cmd",
				"tool.getUserCoin");
	}

	//分享免费金币
	public void shareAddCoin(){
		addRequest(null, "coin.shareAddCoin", "cmd",
				"coin.shareAddCoin" );
	}

	//获得是否有点评权
	public void checkJudgeUser(int uid) {
		addRequest(null, "judge.checkJudgeUser", "cmd",
				"judge.checkJudgeUser" ,
				"user_id", String.valueOf(uid));
	}

	//获得今天点评总数
	public void getJudgeSongVoteCount() {
		addRequest(null, "judge.getJudgeSongVoteCount", "cmd",
				"judge.getJudgeSongVoteCount");
	}

	//获得点评建议列表
	public void getJudgeSuggestionList() {
		addRequest(null, "judge.getJudgeSuggestionList", "cmd",
				"judge.getJudgeSuggestionList");
	}

	/**
	 * 房间身份列表
	 * @param roomId
	 * @param weight   2 1
	 */
	public void getAdminRoleList(String roomId , String weight) {
		addRequest(null, "room.getAdminRoleList",  "cmd", "room.getAdminRoleList",
				"room_id", roomId ,"weight", weight);
	}

    /**
     * 家族身份列表
     * @param familyId
     */
    public void getUserRoleList(String familyId) {
        addRequest(null, "family.getRoleList",  "cmd", "family.getRoleList",
                "family_id", familyId);
    }

	//用户的房间权限列表
	public void getUserRoomRoleList() {
		addRequest(null, "room.getUserRoomRoleList",  "cmd", "room.getUserRoomRoleList");
	}

	/**
	 * 管理员 或者 3S 申请的列表
	 * @param roomId
	 */
	public void getRoleApplyList(String roomId) {
		addRequest(null, "room.getRoleApplyList",  "cmd", "room.getRoleApplyList",
				"room_id", roomId);
	}

    /**
     * 家族管理员 或者 3S 申请的列表
     * @param roomId
     */
    public void getFamilyRoleApplyList(String roomId) {
        addRequest(null, "family.getRoleApplyList",  "cmd", "family.getRoleApplyList",
                "family_id", roomId);
    }

	/**
	 * 申请身份
	 * @param weight
	 */
	public void applyRoomRole(String weight) {
		// The value passed in is sent under the room_id key.
		addRequest(null, "room.applyRoomRole",  "cmd", "room.applyRoomRole",
				"room_id", weight);
	}

	/**
	 * 3S 通过
	 * @param set_user
	 */
	public void passUserRole(String set_user) {
		addRequest(null, "room.passUserRole", "cmd", "room.passUserRole",
				"apply_id", set_user);
	}

    /**
     * 3S 通过
     * @param set_user
     */
    public void familyPassUserRole(String set_user) {
        addRequest(null, "family.passRole", "cmd", "family.passRole",
                "apply_id", set_user);
    }

	/**
	 * 拒绝用户的权限申请
	 * @param set_user
	 */
	public void refuseUserRole(String set_user) {
		addRequest(null, "room.refuseUserRole", "cmd", "room.refuseUserRole",
				"apply_id", set_user);
	}

    /**
     * 拒绝用户的权限申请
     * @param set_user
     */
    public void familyRefuseUserRole(String set_user) {
        addRequest(null, "family.refuseRole", "cmd", "family.refuseRole",
                "apply_id", set_user);
    }

	/**
	 * 设置角色
	 * @param set_user_id 设置用户的ID
	 * @param roomid  房间id
	 * @param weight 设置的权限
	 */
	public void setRoomRole(String set_user_id , String roomid , String weight) {
		addRequest(null, "room.setRoomRole", "cmd", "room.setRoomRole",
				"set_user_id", set_user_id,
				"room_id", roomid,
				"weight", weight);
	}

    /**
     * 设置角色
     * @param set_user_id 设置用户的ID
     * @param familyId  家族id
     * @param weight 设置的权限
     */
    public void setFamilyRoomRole(String set_user_id , String familyId , String weight) {
        addRequest(null, "family.setRole", "cmd", "family.setRole",
                "set_user_id", set_user_id,
                "family_id", familyId,
                "weight", weight);
    }

	/**
	 * 直接添加角色
	 * @param set_user_id
	 * @param roomid
	 * @param weight
	 */
	public void addRoomRole(String set_user_id , String roomid, String weight) {
		addRequest(null, "room.addRoomRole", "cmd", "room.addRoomRole",
				"set_user_id", set_user_id,
				"room_id", roomid,
				"weight", weight);
	}

	/**
	 添加到黑名单
	 * @param roomId
	 * @param addUserId
	 */
	public void addRoomBlacklist(String addUserId , String roomId) {
		addRequest(null, "room.addRoomBlacklist", "cmd", "room.addRoomBlacklist",
				"add_user_id", addUserId, "room_id", roomId);
	}

	/**
	 * Takes a user off the room's blacklist (cmd room.delRoomBlacklist).
	 */
	public void delRoomBlacklist(String delUserId , String roomId) {
		addRequest(null, "room.delRoomBlacklist", "cmd", "room.delRoomBlacklist",
				"del_user_id", delUserId, "room_id", roomId);
	}

	/**
	 * Loads the room's blacklist (cmd room.getRoomBlacklistList).
	 */
	public void getRoomBlacklistList(String roomId) {
		addRequest(null, "room.getRoomBlacklistList", "cmd", "room.getRoomBlacklistList",
				"room_id", roomId);
	}

	/**
	 * 直接退出角色
	 * @param roomid
	 */
	public void quitRoomRole( String roomid) {
		addRequest(null, "room.quitRoomRole", "cmd", "room.quitRoomRole",
				"room_id", roomid);
	}

	/**
	 * 直接删除角色
	 * @param roomid
	 */
	public void removeRoomRole(String roomid , String del_user_id) {
		addRequest(null, "room.removeRoomRole", "cmd", "room.removeRoomRole",
				"room_id", roomid , "del_user_id" , del_user_id);
	}

    /**
     * 直接删除角色
     * @param familyId
     */
    public void removeFamilyRole(String familyId , String del_user_id) {
        addRequest(null, "family.removeRole", "cmd", "family.removeRole",
                "family_id", familyId , "del_user_id" , del_user_id);
    }


	/**
	 *  点评
	 */
	public void judgeSong(long songId , String commet) {
		// The comment text is URL-encoded in UTF-8 before it reaches URLParam, so the server
		// receives the encoded form inside the param value.
		addRequest(null, "judge.judgeSongVote",  "cmd", "judge.judgeSongVote",
			      "song_id", String.valueOf(songId),"comment", encodeString(commet));
	}

	/**
	 * 获得某一首歌的点评信息
	 */
	public void getJudgeInfoBySongId(long songId) {
		addRequest(null, "judge.getInfoBySongId",  "cmd", "judge.getInfoBySongId",
				"id", String.valueOf(songId));
	}

	/**
	 * 获得某一首歌的点评详细信息
	 */
	public void getVoteListBySong(long songId) {
		addRequest(null, "judge.getVoteListBySong",  "cmd", "judge.getVoteListBySong",
				"song_id", String.valueOf(songId));
	}

	/**
	 * 随机获得点评歌曲
	 */
	public void judgeRandomListen() {
		addRequest(null, "judge._getJudgeSongList",  "cmd","judge._getJudgeSongList");
	}

	/**
	 * 上传配置
	 */
	public void updateDevice(String device , String device_token) {
		addRequest(null, "user.updateDevice",  "cmd", "user.updateDevice",
				"device", device,"device_token", device_token);
	}

	/**
	 * 闪屏活动
	 */
	public void getAdvertising(){
		addRequest(null, "activity._getAdvertising",  "cmd", "activity._getAdvertising");
	}

	/**
	 * 加载点赞人列表
	 *
	 * @param songId
	 * @param page
	 * @param qty
	 */
	public void loadPraisePeople(long songId, int page, int qty) {
		// Replies are parsed by PraisePeopleHandler before listeners see them.
		addRequest(
				new PraisePeopleHandler(),
				"praise._getPraisePeople", "cmd",
				"praise._getPraisePeople", "song" ,
				String.valueOf(songId), "page" , String.valueOf(page),
				"qty" , String.valueOf(qty));
	}


	// 加载评论列表
	public void loadCommentList(long songId, int qty, int page) {
		addRequest(null, "comment.listComment", "cmd",
				"comment.listComment", "song" ,
				String.valueOf(songId), "page" , String.valueOf(page),
				"qty" , String.valueOf(qty));
	}


	// 获取用户信息
	public void loadUsersInfo(final int... uids) {
		// An empty argument list leaves the buffer empty and returns without a request; otherwise
		// e.g. (4, 9) becomes "4,9".
		StringBuffer sb = new StringBuffer();
		for(int uid : uids){
			sb.append(uid).append(',');
		}
		if(sb.length() == 0){
			return;
		}
		sb.deleteCharAt(sb.length() - 1);
		loadUsersInfo(sb.toString());
	}

    /**
     * Same joining as the varargs overload; each Integer is unboxed as it is appended.
     */
    public void loadUsersInfo(final ArrayList<Integer> uids) {
        StringBuffer sb = new StringBuffer();
        for(int uid : uids){
            sb.append(uid).append(',');
        }
        if(sb.length() == 0){
            return;
        }
        sb.deleteCharAt(sb.length() - 1);
        loadUsersInfo(sb.toString());
    }
	/**
	 * Every overload ends here; the reply is parsed by SimpleListParseHandler2 into SimpleUserInfo
	 * items using the list and data keys.
	 */
	public void loadUsersInfo(final String uids){{
		addRequest(
				new SimpleListParseHandler2(SimpleUserInfo.class, "list", "data"),
				"user._getUsersInfo",  "cmd", "user._getUsersInfo",
				"uids", uids);
	}}

	// 删除收藏
	public void delCollect(long id) {
		addRequest(null, "collect.del", "cmd",
				"collect.del", "id" ,String.valueOf(id));
	}

	// 删除歌曲收藏
	public void delSongCollect(long songId) {
		addRequest(null, "collect_song.del", "cmd",
				"collect_song.del", "song_id" ,String.valueOf(songId));
	}

	// 删除评论
	public void delComment(long id) {
		addRequest(null, "comment.delComment", "cmd",
				"comment.delComment", "id" ,String.valueOf(id));
	}

	// 点赞
	public void addPraise(long songId) {
		addRequest(null, "praise.addPraise", "cmd",
				"praise.addPraise" , "song" ,
				String.valueOf(songId));
	}

	/**
	 * 收藏房间
	 * @param room_id
	 */
	public void collectRoomAdd(String room_id) {
		addRequest(null, "collect_room.add", "cmd",
				"collect_room.add" , "id" ,String.valueOf(room_id));

	}

	/**
	 * 取消房间收藏
	 * @param room_id
	 */
	public void collectRoomDel(String room_id) {
		addRequest(null, "collect_room.del", "cmd",
				"collect_room.del" , "id" ,String.valueOf(room_id));

	}

	/**
	 * 收藏房间列表
	 * @param limit
	 * @param page
     */
	public void collectRoomList(String limit ,String page) {
		addRequest(null, "collect_room.list", "cmd",
				"collect_room.list" ,"limit",limit, "page" ,page);

	}

	// 加载合唱信息
	public void loadChorusMelodyInfo(long song) {
		// Shares cmd song._getChorusMelody with loadChorusMelodyRank, so listeners on that cmd get
		// both kinds of reply and must tell them apart by the action string; this one has no page
		// or qty pairs.
		addRequest(
				new MelodyInfoHandler(),
				"song._getChorusMelody", "cmd",
				"song._getChorusMelody" , "id" ,
				String.valueOf(song));
	}

	// 加载歌曲信息
	public void loadMelodyInfo(long song) {
		// haveNew is always sent as "1".
		addRequest(
				new MelodyInfoHandler(),
				"melody._searchById",
				"cmd", "melody._searchById",
				"haveNew", "1",
				"id", String.valueOf(song));
	}

	// 点赞，送花
	public void voteForSong(long song) {
		addRequest(null,
				"event.voteForSong", "cmd",
				"event.voteForSong","songId",String.valueOf(song));
	}

	// 添加收藏
	public void addCollect(long id) {
		addRequest(null, "collect.add", "cmd",
				"collect.add", "id" ,String.valueOf(id));
	}

	// 添加收藏
	public void addSongCollect(long songId) {
		addRequest(null, "collect_song.add", "cmd",
				"collect_song.add", "song_id" ,String.valueOf(songId));
	}

	// 检查点赞状态
	public void checkPraiseStatus(long songId) {
		addRequest(null, "praise.myPraiseStatus", "cmd",
				"praise.myPraiseStatus" , "song" , String.valueOf(songId));
	}

	// 检查收藏状态
	public void checkCollectStatus(long id) {
		addRequest(null, "collect.status", "cmd",
				"collect.status", "id" ,String.valueOf(id));
	}

	// 检查收藏状态
	public void checkSongCollectStatus(long songId) {
		addRequest(null, "collect_song.status",
				"cmd", "collect_song.status", "song_id" ,String.valueOf(songId));
	}

	// 加载合唱信息
	public void loadChorusMelodyRank(long id , int page , int qty) {
		// Same cmd as loadChorusMelodyInfo but parsed into BankList, and the page and qty pairs
		// make its tag differ.
		addRequest(
				new SimpleObjParseHandler(BankList.class),
				"song._getChorusMelody", "cmd",
				"song._getChorusMelody",
				"id" , String.valueOf(id),
				"page" , String.valueOf(page),
				"qty" , String.valueOf(qty));
	}

	// ktv排行榜
	public void loadEventRankBySong(int issue , int songId , int page  , int qty) {
		addRequest(
				new SimpleObjParseHandler(BankList.class),
				"melody._getEventRank", "cmd",
				"melody._getEventRank" ,"issue" ,
				String.valueOf(issue), "song" ,
				String.valueOf(songId), "page" ,
				String.valueOf(page), "qty" , String.valueOf(
						qty));
	}

	// 歌曲排行榜
	public void loadRankBySong(int songId, int page, int qty) {
		addRequest(
				new SimpleObjParseHandler(BankList.class),
				"melody._getRank", "cmd",
				"melody._getRank", "song",
				String.valueOf(songId), "page",
				String.valueOf(page), "qty", String.valueOf(qty));
	}

	// 合唱排行榜
	public void loadChorusRankBySong(int songId, int page, int qty) {
		addRequest(
				new SimpleObjParseHandler(BankList.class),
				"melody._getChorusRank", "cmd",
				"melody._getChorusRank", "song",
				String.valueOf(songId), "page",
				String.valueOf(page), "qty", String.valueOf(qty));
	}

	// 检查用户状态
	public void checkUserStatus() {
		addRequest(null, "user.checkUserStatus", "cmd", "user.checkUserStatus");
	}

	// 上报用户当前使用的版本
	public void UpdateLatestVersion() {
		addRequest(null, "coin.updateLatestVersion", "cmd", "coin.updateLatestVersion");
	}

	// 加载活动歌曲列表
	public void loadEventSongList(int issue) {
		addRequest(null, "event.getSongList", "cmd",
				"event.getSongList", "issue" ,String.valueOf(issue)
				);
	}

	/**
	 * Cancels every queued or running request whose first tag element equals the given cmd; a null
	 * cmd does nothing.
	 */
	public void cancelAll(final String tag) {
		if (tag == null) {
			return;
		}
		mQueue.cancelAll(new RequestQueue.RequestFilter() {
			@Override
			public boolean apply(Request<?> request) {
				Object object = request.getTag();
				if (object == null) {
					return false;
				}

				// Tags set by addRequestReal are {cmd, uniqueStr}; index 0 is compared with the
				// cmd and index 1 is the dedup key.
				String[] tags = (String[]) request.getTag();
				boolean result = tag.equals(tags[0]);
				if (result) {
					// The tag is released here because Volley does not call back for a cancelled
					// request, so without this line an identical request could never be sent
					// again.
					mTags.remove(tags[1]);
					LogUtils.e(TAG, "cancelAll remove:" + tags[1]);
				}
				return result;
			}
		});
	}

	public void loadUserWorks(int uid, int qty, int page, int start,
							  int simpleType) {
		// simpleType 1 selects WorkInfo list parsing from songList; any other value gives
		// listeners the raw JSON. simpleType is also sent as withShort, and secret is always 1.
		addRequest(
				simpleType == 1 ? new SimpleListParseHandler(
						WorkInfo.class, "songList") : null,
				"song._getUserSongList", "cmd",
				"song._getUserSongList", "start" ,
				String.valueOf(start), "page" , String.valueOf(page),
				"uid" , String.valueOf(uid), "secret" ,
				String.valueOf(1), "qty" ,
				String.valueOf(qty), "withShort" ,String.valueOf(simpleType));

	}

	public void loadMyWorks(int qty, int page, int start) {
		// Always parsed into WorkInfo items from songList, with secret fixed at 1.
		addRequest(new SimpleListParseHandler(
						WorkInfo.class, "songList"),
				"song.mySongList", "cmd",
				"song.mySongList", "start" ,
				String.valueOf(start), "page" , String.valueOf(page),
				"secret" , String.valueOf(1), "qty" ,
				String.valueOf(qty)
				);

	}

	public void loadFaborite(int start, int qty, int page) {
		// Parsed as one FavoriteList object through SimpleObjParseHandler.
		addRequest(new SimpleObjParseHandler(FavoriteList.class),
				"collect.list", "cmd",
				"collect.list", "start" , String.valueOf(start), "page" ,
				String.valueOf(page), "qty" ,
				String.valueOf(qty));
	}

	public void deleteMySong(JSONArray array) {
		// The whole JSON array goes as one string value under the song key.
		addRequest(null, "song.delSongList", "cmd",
				"song.delSongList", "song" ,array.toString());

	}

	//增加评论
	public void addComment(String summary, long song, int fullTime, int uid, long parentId) {
		try {
			// If encoding fails the raw text is sent; with UTF-8, a standard charset, the catch is
			// not reached in practice.
			summary = URLEncoder.encode(summary, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// A positive uid makes this a reply and adds toId and toUid; zero or negative sends a
		// top-level comment with only song, comment and showTime.
		if (uid > 0) {
			addRequest(null, "comment.addComment", "cmd",
					"comment.addComment", "song" ,
					String.valueOf(song), "toId" , String.valueOf(parentId),
					"toUid" , String.valueOf(uid), "comment" ,
					summary, "showTime" ,
					String.valueOf(fullTime)
			);
		}else {
			addRequest(null, "comment.addComment", "cmd",
					"comment.addComment", "song" ,
					String.valueOf(song), "comment" , summary, "showTime" ,
					String.valueOf(fullTime)
			);
		}
	}

	// 加载用户信息
	public void loadUserInfo(int uid) {
		addRequest(null, "user._getInfo", "cmd",
				"user._getInfo", "singer" ,String.valueOf(uid));
	}

	// 加载挂件
	public void loadPendant(final int uid) {
		// The request is not sent directly but queued as a Task in TaskManager; it is issued when
		// that Task's doTask runs.
		TaskManager.getInstance().addTask(new Task() {

			@Override
			protected void doTask() {
				super.doTask();
				SongDataMgr2.this.addRequest(null, "user.getExtInfo", "cmd",
						"user.getExtInfo", "get_user_id" , String.valueOf(uid));
			}
		});
	}

	// 加载用户信息
	public void loadSimpleUserInfo(int user_id, String room_id) {
		addRequest(null, "user.getSimpleInfo", "cmd",
				"user.getSimpleInfo", "get_user_id" , String.valueOf(user_id),"room_id",room_id);
	}


	// 照片墙
	public void onLoadPhotoWall() {
		addRequest(new SimpleListParseHandler(PhotoInfo.class, "list"),
				"user.getPhotoWall", "cmd",
				"user.getPhotoWall");
	}

	// 删除照片墙
	public void deletePhotoWall(String id) {
		addRequest(null, "user.delPhotoWall", "cmd",
				"user.delPhotoWall", "id" ,String.valueOf(id));
	}

	// 加载所有KTV房间
	public void loadAllKtvRoom() {
		addRequest(null, "room._getAllRoom", "cmd",
				"room._getAllRoom");}

	// 加载所有KTV房间
	public void loadAllKtvRoom(int limit, int page , int room_type) {
		// startTime is the current time in milliseconds, so calls made in different milliseconds
		// never share a tag and are never collapsed as duplicates.
		addRequest(null, "room._getAllRoom", "cmd",
				"room._getAllRoom", "qty" , String.valueOf(limit), "page" ,
				String.valueOf(page), "type" ,String.valueOf(room_type),"startTime", String.valueOf(System.currentTimeMillis()));
	}

	// 按模式加载房间
	public void getRoomByMode(int limit, int page , String mode) {
		addRequest(null, "room._getRoomByMode", "cmd",
				"room._getRoomByMode", "limit" , String.valueOf(limit), "page" ,
				String.valueOf(page), "mode" ,String.valueOf(mode));
	}

	public void getRoomTreasure(String roomId){
		addRequest(null, "activity.getRoomTreasure", "cmd",
				"activity.getRoomTreasure", "room_id" ,roomId);
	}

	public void receiveRoomTreasure(String treasureId , int s , int u , int b){
		addRequest(null, "activity.receiveRoomTreasure", "cmd",
				"activity.receiveRoomTreasure", "treasure_id" ,treasureId,
				"s",String.valueOf(s),"u",String.valueOf(u),"b",String.valueOf(b));
	}

	/**
	 * Loads the short profile of one user as seen in the given room (cmd user.getMiniInfo).
	 */
	public void loadMiniUserInfo(int uid, String roomId) {
		addRequest(null, "user.getMiniInfo", "cmd",
				"user.getMiniInfo", "room_id", roomId, "get_user_id", String.valueOf(uid));
	}

	/**
	 * Rates a song of an event issue with the given number of stars (cmd event.judge).
	 */
	public void evaluateEventSong(int issue, long songId, int star) {
		addRequest(null, "event.judge", "cmd",
				"event.judge", "issue", String.valueOf(issue),
				"songId", String.valueOf(songId), "star", String.valueOf(star));
	}

	/**
	 * Sets who may see a song; showType 0 public, 1 private, 2 friends (cmd song.changSongShow).
	 */
	public void changSongShow(long id, int showType) {
		addRequest(null, "song.changSongShow", "cmd",
				"song.changSongShow", "id", String.valueOf(id), "showType", String.valueOf(showType));
	}

	public  void  getMode() {
		addRequest(null, "activity._getMode", "cmd",
				"activity._getMode");
	}

	public void createApplePay( String productId , String activityId){
		// Sends cmd commodity.createGooglePay with the product id under app_id.
		addRequest(null, "commodity.createGooglePay", true, "cmd",
				"commodity.createGooglePay", "app_id" ,productId
				,"activityId" ,activityId);
	}

	public void confirmGooglePay(String productId , String orderNo ,String receipt, String activityId ){
		// All four values are sent as given, the purchase receipt included, under app_id,
		// order_sn, receipt and activityId.
		addRequest(null, "commodity.confirmGooglePay", true, "cmd",
				"commodity.confirmGooglePay", "app_id" ,productId
		,"order_sn" , orderNo
		,"receipt" , receipt
				,"activityId" ,activityId);
	}


	public void getChorusMelodyList(int type , int limit , int page , int start){
		// type is sent as singer and secret is fixed at 1.
		addRequest(null, "song._getChorusMelodyList", "cmd",
				"song._getChorusMelodyList","start" , String.valueOf(start), "page" ,String.valueOf(page),"singer" ,String.valueOf(type),
						"secret" , String.valueOf(1), "qty" , String.valueOf(limit)
				);
	}

	public void getSendGiftRecordList(int type , int page , int start){
		// The page argument is sent under limit and start under page.
		addRequest(null, "tool.getSendGiftRecordList", "cmd",
				"tool.getSendGiftRecordList","gift_type" , String.valueOf(type), "limit" ,String.valueOf(page),"page" ,String.valueOf(start)
				);
	}

	public void getReceiveGiftRecordList(int type , int page , int start){
		addRequest(null, "tool.getReceiveGiftRecordList", "cmd",
				"tool.getReceiveGiftRecordList","gift_type" , String.valueOf(type), "limit" ,String.valueOf(page),"page" ,String.valueOf(start)
		);
	}

	public void getMomentsFocusSongList(int momentId){
		addRequest(null, "moments._getFocusSongList", "cmd",
				"moments._getFocusSongList","moment_id" , String.valueOf(momentId)
				);
	}

	// 获取爱心排行
	public void getGetLoveRankList(int giftype , int id ,int limit , int page){
		addRequest(null, "rank.getLoveRankList", "cmd",
				"rank.getLoveRankList" , "gift_type" , String.valueOf(giftype), "get_user_id", String.valueOf(id),
				"limit" , String.valueOf(limit),"page" , String.valueOf(page)

		);
	}

	public void getZeGoInfo(){
		addRequest(null, "config._getZeGoInfo", true, "cmd",
				"config._getZeGoInfo");
	}

	public void getBubbleConfig(String bubbleId ,String vip){
		addRequest(null, "props.getRoomBubbleConfig", true, "cmd",
				"props.getRoomBubbleConfig","bubble_id" ,bubbleId,"vip" , vip);
	}

	// 获取家族详细信息
	public void  getFamilyDetailInfo(long familyId) {
		addRequest(null, "family.getDetailInfo", true, "cmd",
				"family.getDetailInfo","family_id" ,String.valueOf(familyId));
	}

	// 编辑群公告
	public void  updateFamilyGroupNotice(String familyId, String group_notice) {
		addRequest(null, "family.editInfo", true, "cmd",
				"family.editInfo","family_id" ,familyId,"group_notice" ,group_notice);
	}

	// 家族个人的粉钻日榜周榜月榜
	public void getFamilyMembersDiamondGiftRankList(String timeType,String type,int limit){
		addRequest(null, "family._getFamilyMembersDiamondGiftRankList", true, "cmd",
				"family._getFamilyMembersDiamondGiftRankList","time_type" ,timeType,
				"type" ,type,
				"limit" ,String.valueOf(limit));
	}

	// 歌房贡献值 日榜 周榜 月榜
	public void getRoomContributionRankList( int roomId,int timeType){
		// Maps 1 to "week", 2 to "month" and any other value, such as 0 or 3, to "day".
		String time =timeType == 1 ? "week" : timeType == 2 ? "month" : "day";
		addRequest(null, "room.getRoomContributionRankList", true, "cmd",
				"room.getRoomContributionRankList","time_type" ,time,
				"room_id" ,String.valueOf(roomId));
	}

	// 自己的观察者
	public void addOnLoadDataListener(OnLoadDataListener listener,
									  DataFilter filter) {
		// A null filter registers nothing, not even the listener's entry in mFilters.
		if (filter == null) {
			return;
		}
		ArrayList<String> list = filter.getActions();
		// A listener registered before keeps its first DataFilter and has the new one passed to
		// addFilter; only the new filter's actions are walked below.
		if (mFilters.containsKey(listener)) {
			mFilters.get(listener).addFilter(filter);
		} else {
			mFilters.put(listener, filter);
		}

		for (String i : list) {
			List<OnLoadDataListener> listeners = mListeners.get(i);
			if (listeners == null) {
				listeners = new ArrayList<OnLoadDataListener>();
				mListeners.put(i, listeners);
			}

			// Locked per list because the response callbacks iterate the same list under the same
			// lock; contains keeps a listener from being added twice to one cmd.
			synchronized (listeners) {
				if (!listeners.contains(listener)) {
					listeners.add(listener);
				}
			}
		}

	}

	// 移除某一个action的监听
	public void removeOnLoadDataListener(OnLoadDataListener listener) {
		// Uses the filter stored at registration to find every cmd list holding this listener; a
		// listener never registered returns at once.
		DataFilter filter = mFilters.remove(listener);
		if (filter == null) {
			return;
		}

		ArrayList<String> list = filter.getActions();

		for (String i : list) {
			synchronized (mListeners) {
				List<OnLoadDataListener> listeners = mListeners.get(i);
				if (listeners == null) {
					continue;
				}

				synchronized (listeners) {
					Iterator<OnLoadDataListener> iterator = listeners
							.iterator();
					if (iterator != null) {
						while (iterator.hasNext()) {
							// Uses equals, so any entry equal to the listener is removed, not only
							// the same instance.
							if (listener.equals(iterator.next())) {
								iterator.remove();
							}
						}

						// 还要把请求取消掉
						if (listeners.isEmpty()) {
							cancelAll(i);
						}
					}
				}
			}
		}
	}

	// 移除监听和请求
	public void removeOnLoadDataListener(String action) {
		// Drops every listener for the cmd at once, but leaves their entries in mFilters.
		mListeners.remove(action);
		cancelAll(action);
	}

	/**
	 * Joins pairs as key#value separated by '@', e.g. ("cmd","song._getSong","id","5") gives
	 * "cmd#song._getSong@id#5". size is length / 2, so an unpaired last element is left out; no
	 * params gives null.
	 */
	private String getTagByParams(String... params) {
		if (params == null || params.length == 0) {
			return null;
		}

		StringBuffer sb = new StringBuffer();
		final int size = params.length / 2;
		for (int i = 0; i < size; ++i) {
			sb.append(params[2 * i]).append("#").append(params[2 * i + 1]);
			if (i < size - 1) {
				sb.append('@');
			}
		}
		return sb.toString();
	}

	// 将请求的参数转成一个map
	public Map<String, String> getKeyAndValues(String input) {
		if (input == null || input.length() == 0) {
			return null;
		}
		String[] items = input.split("@");
		if (items != null && items.length > 0) {
			Map<String, String> map = new HashMap<String, String>();
			for (String item : items) {
				String[] result = item.split("#");
				if (result != null && result.length >= 2) {
					map.put(result[0], result[1]);
				}
			}
			return map;
		}
		return null;
	}

	private List<OnLoadDataListener> getListener(String action) {
		return mListeners.get(action);
	}

	/**
	 * Keys and values must alternate; an odd count throws RuntimeException with a message saying
	 * they must come in pairs. No params gives an empty URLParam, whose output is still returned.
	 */
	private String buildBase64EncodeParams(boolean isSafe, String... params) {
		URLParam param = new URLParam();
		if (params != null && params.length > 0) {
			if (params.length % 2 == 0) {
				int length = params.length / 2;
				for (int i = 0; i < length; ++i) {
					param.addParam(params[2 * i], params[2 * i + 1]);
				}
			} else {
				throw new RuntimeException("Key和Value必须成对出现");
			}
		}

		return param.outputBase64Encode(isSafe, true);
	}

	/**
	 * The three query values sent for every request: the cmd, the encoded params, and a mask made
	 * of the encoded params with a fixed suffix appended.
	 */
	private Map<String, String> getParamMap(String cmd, String encode) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("cmd", cmd);
		map.put("param", encode);
		String mask = encode + "YOUR_MASK_SALT";
		map.put("mask", mask);
		return map;
	}

	/**
	 * Returns only the encoded query part, not the whole URL; since the map is a HashMap, the
	 * order of cmd, param and mask in it is not fixed.
	 */
	private String appendParameter(String url, Map<String, String> paramMap) {
		Uri uri = Uri.parse(url);
		Uri.Builder builder = uri.buildUpon();

		Iterator<Map.Entry<String, String>> iterator = paramMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, String> item = iterator.next();
			builder.appendQueryParameter(item.getKey(), item.getValue());
		}
		return builder.build().getEncodedQuery();
	}

	private Context mContext;

	/**
	 * Every call in this class passes isSafe as true, whether through this overload or the one
	 * below.
	 */
	private void addRequest(final OnParseDataListener mParseListener, final String cmd, boolean isSafe,
							String... params) {
		addRequestReal(mParseListener, cmd, isSafe, params);
	}

	private void addRequest(final OnParseDataListener mParseListener, final String cmd,
							String... params) {
		addRequest(mParseListener, cmd, true, params);
	}

	private void addRequestReal(final OnParseDataListener mParseListener, final String cmd, boolean isSafe,
								String... params) {
		// The tag is built from the key/value params alone, so two calls with the same params are
		// duplicates even with different parse listeners.
		final String uniqueStr = getTagByParams(params);
		// While an identical request is in flight, this call is dropped silently; its caller is
		// served by the first request's reply, which goes to all listeners of the cmd.
		if (mTags.contains(uniqueStr)) {
			LogUtils.e(TAG, "contains:" + uniqueStr);
			return;
		}
		LogUtils.e(TAG, "addRequest:" + uniqueStr);
		mTags.add(uniqueStr);

		String base64Encode = buildBase64EncodeParams(isSafe, params);
		Map<String, String> paramsMap = getParamMap(cmd, base64Encode);

		// The base URL plus the cmd, param and mask query; HtJsonObjectRequest receives both the
		// base and this string.
		String url = appendParameter(HURL.$.BASE, paramsMap);
		LogUtils.e("Chat","cmd:"+cmd+"   Params-->"+base64Encode);
		HtJsonObjectRequest jsonRequest = new HtJsonObjectRequest(HURL.$.BASE, url, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				//TODO 打印调试信息要删除
				long time = System.currentTimeMillis();
				LogUtils.e("Chat"+cmd,"Response : "+(response ==null?"A":response.toString()));
				// Listeners are looked up when the reply arrives, by cmd, not when the request was
				// sent.
				List<OnLoadDataListener> listeners = getListener(cmd);
				// The tag is released before the null check, so a reply with no listeners still
				// frees it for the next identical request.
				mTags.remove(uniqueStr);
				if (listeners == null) {
					return;
				}

				HttpJsonResponse httpJsonResponse = new HttpJsonResponse(
						response);
				synchronized (listeners) {
					if (httpJsonResponse.isSuccess()) {
						try {
							// Without a parse listener, listeners get the raw JSONObject.
							Object result = response;
							if (mParseListener != null) {
								result = mParseListener.parseData(response);
							}
							for (OnLoadDataListener item : listeners) {
								if (item != null) {
									// A parser returning null yields error code -1; a parser
									// returning ResponseError is passed through as the error.
									if (result == null) {
										item.onError(uniqueStr,
												new ResponseError(-1, "data is null"));
									} else if (result instanceof ResponseError) {
										ResponseError error = (ResponseError) result;
										item.onError(uniqueStr, error);
									} else {
										item.onLoadDataFinish(uniqueStr, result);
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							// An exception thrown while parsing or inside a listener callback
							// sends error code -2 with its text to every listener, including any
							// that already got a result in this loop.
							for (OnLoadDataListener item : listeners) {
								item.onError(uniqueStr,
										new ResponseError(-2, e.toString()));
							}
						}
					} else {
						// If the response is null, the code stays -2 and the message falls back to
						// the unknown_exception string; otherwise the server's message and code
						// are used and the full JSON goes along as the body.
						String error = null;
						int errorCode = -2;
						String body = null;
						if (response != null) {
							error = response.optString("message");
							errorCode = response.optInt("code");
							body = response.toString();
						}
						if (error == null) {
							error = mContext
									.getString(R.string.unknown_exception);
						}

						try {
							for (OnLoadDataListener item : listeners) {
								item.onError(uniqueStr, new ResponseError(
										errorCode, error, body));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
				LogUtils.e(TAG, "waste:" + (System.currentTimeMillis() - time));
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// Every network-level failure is reported to Google Analytics before listeners are
				// told.
				GoogleAnalyticsManager.getInstance().gaSendEvent("VolleyError","network",volleyError!=null? volleyError.getMessage() : "volleyError is null");
				List<OnLoadDataListener> listeners = getListener(cmd);
				if (listeners != null) {
					try {
						synchronized (listeners) {
							for (OnLoadDataListener item : listeners) {
								if (item != null) {
									// Listeners get code -2 and the exception_tip string; the
									// VolleyError itself is not passed on.
									item.onError(uniqueStr, new ResponseError(
											-2,
											mContext.getString(R.string.exception_tip)));
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// Released only after listeners ran, so an identical request re-issued from inside
				// onError is still seen as in flight and dropped.
				mTags.remove(uniqueStr);
			}
		});

		// Read back by cancelAll, which matches index 0 against a cmd and frees index 1 from
		// mTags.
		String[] tags = new String[]{cmd, uniqueStr};
		// 10 s timeout with zero retries for gift giving; all other cmds use TIME_OUTMS with
		// MAXNUM_RETRIES.
		if(cmd.equals("tool.giveGift")){
			jsonRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
		}else{
			jsonRequest
					.setRetryPolicy(new DefaultRetryPolicy(TIME_OUTMS, MAXNUM_RETRIES, 1f));
		}
		jsonRequest.setTag(tags);
		mQueue.add(jsonRequest);
	}

	/**
	 * Returns the input unchanged if encoding fails.
	 */
	private String encodeString(String song) {
		try {
			song = URLEncoder.encode(song, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return song;
	}

	/**
	 * Bypasses addRequest, so there is no dedup and no OnLoadDataListener delivery; the result is
	 * sent on EventBus as ClientEvent 1039 carrying the raw reply.
	 */
	public void addFocus(int uid) {
		URLParam httpRequest = new URLParam();
		httpRequest.addParam("cmd", "user.addFocus");
		httpRequest.addParam("focusUid", uid);
		String param = httpRequest.outputBase64Encode(true, true);

		HttpJsonTask task = new HttpJsonTask(TaskConst.ADD_FOCUS, param);
		task.setHandler(new HttpJsonTask.HttpThreadResponseHandler() {
			@Override
			public void onThreadHttpTaskResponse(int id, int errorCode, JSONObject msg) {
				UserInfo info = UserInfoManager.getInstance().getMyInfo();
				// Reads as (has code and code == 0) or code == 200; optInt returns 0 for a missing
				// key, so a reply without code fails both tests and the fan flag is left as it
				// was.
				if (msg.has("code") && msg.optInt("code") == 0
						||msg.optInt("code") == 200) {
					info.setIsFan(true);
				}
				// Runs on every reply, success or not, resetting my uid from Configure's last uid.
				UserInfoManager.getInstance().setMyUid(
						Configure.ins().getLastUid());
				EventBus.getDefault().post(new ClientEvent(1039,msg));
			}
		});

		TaskManager.getInstance().addTask(task);
	}

	/**
	 * Mirrors addFocus, clearing the fan flag on code 0 or 200 and posting ClientEvent 1040,
	 * without resetting my uid.
	 */
	public void cancelFocuse(int uid) {
		URLParam httpRequest = new URLParam();
		httpRequest.addParam("cmd", "user.cancelFocus");
		httpRequest.addParam("focusUid", uid);
		LogUtils.d(TAG, "cancel focus:" + uid);
		String param = httpRequest.outputBase64Encode(true, true);

		HttpJsonTask task = new HttpJsonTask(TaskConst.CANCEL_FOCUS,
				param);
		task.setHandler((HttpJsonTask.HttpResponseHandler) (id, errorCode, msg) -> {
			UserInfo info = UserInfoManager.getInstance().getMyInfo();
			if (msg.has("code") && msg.optInt("code") == 0
					||msg.optInt("code") == 200) {
				info.setIsFan(false);
			}
			EventBus.getDefault().post(new ClientEvent(1040,msg));
		});
		TaskManager.getInstance().addTask(task);
	}
}
