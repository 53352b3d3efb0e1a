/*
 * Turns app happenings into events posted on the default EventBus, so subscribers elsewhere can
 * react without a reference to the caller. Each static method wraps its arguments in a ShowEvent,
 * EventData or ClientEvent under an integer code. Several methods pack more than one value into a
 * comma-joined string or an Object array, so subscribers must split or index them in the same
 * order. Only stopMusicService acts on anything besides the bus, by also stopping the shared
 * player.
 */
package com.ixvavex.util;

import com.ixvavex.event.ClientEvent;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.ktv.data.ChatInfo;
import com.ixvavex.model.EventListItem;
import com.ixvavex.model.Playlist;
import com.ixvavex.model.gson.GiftInfo;
import com.ixvavex.model.mode_v.ReceiverBean;

import de.greenrobot.event.EventBus;

import java.util.List;

public class EventNotify {
	/**
	 * Log tag; within this class only enabledCurrentPlayer uses it.
	 */
	private final static String TAG = EventNotify.class.getName();

	public static void notifyRefreshWalletInfo(long gold, long diamond, int money) {
		// Wallet figures travel as one "gold,diamond,money" string: gold 10, diamond 5 and money 3
		// post "10,5,3", which subscribers split on commas.
		EventBus.getDefault().post(
				new ShowEvent(2110, String
						.valueOf(gold + "," + diamond + "," + money)));
	}

	/**
	 * Tells the judge player (SongRecommendPresenter, code ON_SONG_PLAY_MODE_CHANGE) which playback mode to use.
	 */
	public static void notifyPlayModeChange(Playlist.PlaylistPlaybackMode mode) {
		EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_SONG_PLAY_MODE_CHANGE, mode));
	}

	public static void notifyChangeJudgeState(int status) {
		EventBus.getDefault().post(
				new ShowEvent(ShowEvent.ON_UPDATE_JUDEGE_STATE, status));
	}

	public static void notifyFocusChange(int anchorID, boolean focus) {
		// Payload looks like "42,true", with the anchor id first and the focus flag second.
		String msg = anchorID + "," + focus;
		EventBus.getDefault().post(
				new ShowEvent(ShowEvent.ON_USER_FOCUS_STATE_CHANGE, msg));
	}

	/**
	 * 根据刷新命令，执行当前的播放器
	 */
	public static void enabledCurrentPlayer(boolean currIsKTVPlayer,
			boolean paused) {
		LogUtils.v(TAG, "enabledCurrentPlayer");
		// Payload is "currIsKTVPlayer,paused", e.g. "true,false" for the KTV player when it is not
		// paused.
		EventBus.getDefault().post(
				new ShowEvent(ShowEvent.ON_CURRENT_PLAYER_ENABLED,
						currIsKTVPlayer + "," + paused));
	}

	/**
	 * 更新能否继续播放歌曲状态
	 * 
	 * @param isResume
	 *            true 表示 可以继续播放 false表示播放完了
	 */
	public static void updateCanResumeState(boolean isResume) {
		EventBus.getDefault().post(
				new ShowEvent(ShowEvent.ON_UPDATE_CAN_RESUME_STATE,
						isResume));
	}

	public static void stopMusicService() {
		// Posts the stop event, then stops AppMusicMediaPlayer directly, so playback halts even
		// when no subscriber handles the event.
		EventBus.getDefault().post(
				new ShowEvent(ShowEvent.ON_STOP_MUSIC_SERVICE, null));
		AppMusicMediaPlayer.get().stop();
	}

	public static void notifyLoadListCompeleteRefreshUI(int eventType,
			boolean hasMore) {
		// Always posted under the fixed code ON_LOAD_COMPELETE_NOTIFY_UI_UPDATE. The caller's
		// eventType travels inside the string, e.g. "7,false".
		String msg = eventType + "," + hasMore;
		EventBus.getDefault().post(
				new EventData(ShowEvent.ON_LOAD_COMPELETE_NOTIFY_UI_UPDATE, msg));
	}

	public static <T> void notifyLoadListCompelete(int eventType,
			List<T> resultList, boolean hasMore) {
		// Unlike the method above, the caller's eventType is the event code itself; the list and
		// hasMore flag ride together in an EventListItem, and the list is passed on as given, even
		// if empty.
		EventBus.getDefault().post(
				new EventData(eventType, new EventListItem(resultList, hasMore)));
	}

	public static void onExecuteLoadListCommand(int fromType) {
		// Maps the song source type to the event code that asks for a list load; the mapping
		// returns -1 when no such code exists.
		int eventType = SongFromTypeUtils.getBeforeEventTypeWithFromType(fromType);
		LogUtils.e("Chat", "FromType : " + fromType + "   EventType : " + eventType);
		// -1 表示没有对应的事件类型
		if (eventType != -1) {
			// The payload is null, so the event code alone serves as the load command.
			EventBus.getDefault().post(new EventData(eventType, null));
		}
	}

	public static void onUploadingProgressCallBack(String pathArray) {
		EventBus.getDefault().post(
				new EventData(ShowEvent.ON_UPLOAD_FILE_PROGRESS_CALL_BACK,
						pathArray));
	}

	public static void onCheckUploading(String key) {
		EventBus.getDefault().post(
				new ClientEvent(ClientEvent.B_CHECK_HAS_UPLOADING, key));
	}

	public static void onUploadFaiture(String path) {
		EventBus.getDefault().post(
				new ClientEvent(ClientEvent.B_UPLOAD_FAIL, path));
	}

	public static void notifyUpdateGiftGivingPeopleList(long userId,
			int position) {
		// Payload is "userId,position", e.g. user 1001 at position 3 gives "1001,3".
		String params = userId + "," + position;
		EventBus.getDefault().post(
				new ShowEvent(ShowEvent.ON_REFRESH_GIFT_GIVING_PEOPLE_LIST,
						params));
	}

	public static void notifyKtvSendGiftSuccess(GiftInfo giftInfo, int num,
			ReceiverBean receiverBean) {

		// Array order is giftInfo, num (boxed to Integer), receiverBean; subscribers read the
		// values by these positions.
		Object[] lists = new Object[] { giftInfo, num, receiverBean };

		EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_KTV_SEND_GIFT_SUCCESS, lists));
	}

	public static void notifyStartSendGiftAnim(GiftInfo giftInfo, int giftNum,
			String receiverName, String receiverAvar) {

		// Array order is giftInfo, giftNum, receiverName, receiverAvar; subscribers read the
		// values by these positions.
		Object[] lists = new Object[] { giftInfo, giftNum, receiverName,
				receiverAvar };

		EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_START_SEND_GIFT_ANIM, lists));
	}

	// 更新评论数量
	public static void notifyRefreshJudgeCommentCount() {
		EventBus.getDefault().post(
				new ShowEvent(ShowEvent.ON_REFRESH_JUDGE_COMMENT_COUNT, null));
	}

	public static void notifyRefreshGold(int money) {
		// The amount is posted under the ON_RECEIVER_NUMBER_INPUT code, not a wallet-specific one.
		EventBus.getDefault().post(
				new ShowEvent(ShowEvent.ON_RECEIVER_NUMBER_INPUT, money));
	}

	/**
	 * 加入房间状态：0表示成功 1表示网络失败 , 2表示房间密码错误
	 */
	public static final int KTV_JOIN_ROOM_STATUS_SUCCESS = 0;
	public static final int KTV_JOIN_ROOM_STATUS_FAITURE = 1;
	public static final int KTV_JOIN_ROOM_STATUS_PWD_WRONG = 2;

	/**
	 * Status should be one of the KTV_JOIN_ROOM_STATUS constants; status 2 with errorCode 0 posts
	 * "2,0".
	 */
	public static void notifyJoinKtvRoomStatus(int status, int errorCode) {
		EventBus.getDefault().post(
				new EventData(ShowEvent.ON_KTV_JOIN_ROOM_STATUS,
						String.valueOf(status + "," + errorCode)));
	}

	public static void notifyLeaveKtvRoom() {
		// Carries only the event code, with no payload.
		EventBus.getDefault().post(
				new EventData(ShowEvent.ON_KTV_LEAVE_ROOM));
	}

	/** 通知@ */
	public static void notifyAT(ChatInfo.AtUser user) {
		EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_KTV_USER_INFO_CARD_AT, user));
	}

	/** 上台/下台操作之后（或者其他失败操作之后）,受到其他页面提交的弹窗请求 */
	public static void notifyActionUpWithOtherPage() {
		EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_KTV_WANT_ACTION_UP, null));
	}

	/**
	 * 退出PT页面 收到指令
	 * 
	 */
	public static void notifyQuitRoomCmd(String roomID) {
		EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_KTV_QUIT_ROOM_CMD, roomID));
	}

	/**
	 * 离线
	 */
	public static void notifyKtvOffLineCmd(String roomID) {
		EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_KTV_OFFLINE_CMD, roomID));
	}

	/**
	 * 被台主踢出或被加入黑名单
	 */
	public static void notifyKtvBanned(String roomID) {
		EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_KTV_BANNED, roomID));
	}

	/**
	 * ktv 操作事件
	 */
	public static void notifyKtvAction(int eventType, String action) {
		// The caller supplies the event code, so the same method can post any KTV action string.
		EventBus.getDefault().post(new ShowEvent(eventType, action));
	}

	/**
	 * 发送红包
	 */
	public static void notifySendRedEnvelopesSuccess(String displayType) {
		EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_KTV_SEND_RED_ENVELOPES, displayType));
	}

	/**
	 * 编辑歌房信息
	 */
	public static void notifyKtvRoomInfoEditSuccess(KtvRoomInfo data) {
		EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_KTV_ROOM_INFO_EDIT_SUCCESS, data));
	}

	public static void notifyMicUserForGiftList() {
		// Posts the ROOM_UPDATA_GIFTLIST constant itself rather than a wrapping event, so
		// subscribers must accept that constant's type.
		EventBus.getDefault().post(ShowEvent.ROOM_UPDATA_GIFTLIST);
	}
}
