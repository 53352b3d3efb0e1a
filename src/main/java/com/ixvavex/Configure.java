/*
 * Keeps the app's settings in three Android SharedPreferences files behind one eagerly created
 * instance that every caller reaches through ins(). Most methods read or write a single key in the
 * main file, which is named after the package, and supply a default when the key is absent. Every
 * write goes through apply(), so the in-memory value changes at once and the disk write happens
 * later. Per-user values are keyed by the last logged-in uid, either through USERKEY (uid + "_" +
 * key) or by putting getLastUid() directly in front of the key. A few setters also post an
 * EventData on the default EventBus so listeners can react to volume, tone, reverb and equalizer
 * changes. The IM access token lives in a second file, and the KTV rooms entered most recently
 * live as JSON in a third.
 */
package com.ixvavex;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.util.Log;

import com.ixvavex.audio.Equalizer;
import com.ixvavex.audio.PlayMode;
import com.ixvavex.audio.RecordMode;
import com.ixvavex.base64.Base64;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.ktv.beans.gson.KtvRoomInfo2;
import com.ixvavex.model.SingRecordData;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.MD5Tools;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class Configure {
	/**
	 * Built during class initialization, so the first use of Configure runs the constructor, which
	 * needs AppApplication.getContext() to be ready by then.
	 */
	private static final Configure g_config = new Configure();

	/**
	 * Main store, opened with the package name as the file name; nearly every key in this class
	 * lives here.
	 */
	private final SharedPreferences _spf;
	/**
	 * Separate file that only ever holds the "ImAcceseToken" entry; clear() blanks it.
	 */
	private final SharedPreferences tokenSpf;
	/**
	 * One entry per KTV room, keyed by buildKRoomKey(roomId), with the room serialized as a JSON
	 * string.
	 */
	private final SharedPreferences _KRoomInSP;

	/** 是否第一次安装 */
	private boolean _isFirstInstall = true;
	/**
	 * Cached uid, used only by USERKEY and clear(). The other per-user methods ignore it and call
	 * getLastUid() on every call.
	 */
	private int uid = 0;

	/**
	 * Upper bound on how many rooms getLastInHistory returns; entries past it are deleted from the
	 * room file.
	 */
	private final static int MAX_CACHE_SIZE = 20;

	private final static String SP_NAME_TOKENS = "tokens";

	private final static String SP_NAME_KROOM_LAST_IN = "LastInKRoom";

	/**
	 * Prefix for room keys, e.g. room 305 is stored under "KRoom_ID_305".
	 */
	private final static String KEY_KROOM_LIST_ID = "KRoom_ID_";
	private final static String KEY_DATASET_ALREADY_CHANGED = "song_list_dataset_already_changed";

	// 均衡器各预设的频段增益
	private static final float[] gains0 = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	/**
	 * Each preset has ten entries, one per equalizer band. getCurEqualizerBandGainData picks them
	 * by stored index, and the index does not match the array number: index 2 returns gains1,
	 * index 12 returns gains11, 0 returns gains0 and 1 returns gains12.
	 */
	private static final float[] gains1 = { 4, 2, 0, -3, -6, -6, -3, 0, 1, 3 };
	private static final float[] gains2 = { 7, 6, 3, 0, 0, -4, -3, -6, -6, 0 };
	private static final float[] gains3 = { 3, 6, 8, 3, -2, 0, 4, 7, 9, 10 };
	private static final float[] gains4 = { 0, 0, 0, 0, 0, 0, -6, -6, -6, -8 };
	private static final float[] gains5 = { 0, 0, 1, 4, 4, 4, 0, 1, 3, 3 };
	private static final float[] gains6 = { 5, 4, 2, 0, -2, 0, 3, 6, 7, 8 };
	private static final float[] gains7 = { 6, 5, 0, -5, -4, 0, 6, 8, 8, 7 };
	private static final float[] gains8 = { 7, 4, -4, 7, -2, 1, 5, 7, 9, 9 };
	private static final float[] gains9 = { 5, 6, 2, -5, 1, 1, -5, 3, 8, 5 };
	private static final float[] gains10 = { -2, -1, -1, 0, 3, 4, 3, 0, 0, 1 };
	private static final float[] gains11 = { 5, 6, 7, 3, 2, 0, -1, 0, 0, 0 };
	/**
	 * Returned for index 1, which is the index setCustomEqu forces.
	 */
	public static final float[] gains12 = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	/**
	 * These login keys sit unscoped in the main file. clear() resets the uid, password and token,
	 * but the account name and FB token survive it.
	 */
	public static final String CONFIG_LAST_ACCOUNT = "CONFIG_LAST_ACCOUNT";
	public static final String CONFIG_LAST_PASSWORD = "CONFIG_LAST_PASSWORD";
	public static final String CONFIG_LAST_TOKEN = "CONFIG_LAST_TOKEN";
	public static final String CONFIG_LAST_UID = "CONFIG_LAST_UID";
	public static final String CONFIG_LAST_FBTOKEN = "CONFIG_LAST_FBTOKEN";


	/**
	 * Stored through USERKEY, so each user has a separate timestamp.
	 */
	public static final String CONFIG_LAST_ACCESS_SHOW_CARD_CENTER = "CONFIG_LAST_ACCESS_SHOW_CARD_CENTER"; // 上次进入显示卡宗心的时间

	public static final String RECORD_MUSIC_VOLUME = "MUSIC_VOLUME"; // 音乐音量
	public static final String RECORD_VOICE_VOLUME = "VOICE_VOLUME"; // 人声音量
	public static final String RECORD_MUSIC_TONE = "MUSIC_TONE"; // 调音
	public static final String RECORD_REVER_TYPE = "REVER_TYPE"; // 混响效果
	/**
	 * Its value is kept Base64-encoded by setReverCustom1 and decoded by getReverCustom1.
	 */
	public static final String RECORD_REVER_CUSTOM1 = "REVER_CUSTOM1";

	/**
	 * Read and flipped to false by the constructor on the first start; savefirstInstallCompelete
	 * also writes false to it.
	 */
	public static final String CONFIG_INSTALL_FLAG = "CONFIG_INSTALL_FLAG";

	/**
	 * isFirstStart reads this with a default of true, and it stays true until
	 * setFirstStart(false).
	 */
	public static final String CONFIG_SHOW_SPLASH = "CONFIG_SHOW_SPLASH";

	// 是否展示过开始引导页面flag
	private static final String CONFIG_GUIDE_ENABLE = "GUIDE_ENABLED";

	public static final String CONFIG_LBS_ADDRESS = "CONFIG_LBS_ADDRESS";

	public static final String CONFIG_AREA_INFO_INIT = "CONFIG_AREA_INFO_INIT";

	public static final String COFING_CREATE_SHORTCUT = "COFING_CREATE_SHORTCUT"; // 是否打开后，创建过

	// K歌相关
	public static final String KTV_VOICE_MOVE_PROGRESS = "voice_move";

	/**
	 * Put after the uid with no separator, so uid 42 gives the key "42feed_unread_uid".
	 */
	public static final String FEED_UNREAD_UID = "feed_unread_uid";
	private static final String SETTING_RED_ENVELOPE_SOUND = "setting_red_envelope_sound"; // 是否启用红包声音
	private static final String SETTING_RED_ENVELOPE_SHOW = "red_show_set"; // 是否启用红包显示
	public static final String CONFIG_LOCATION_SEX = "location_sex";
	public static final String CONFIG_RECEIVE_TYPE = "receive_type";
	private static final String CONFIG_EDIT_INPUT = "EditInPut";

	// feed流
	private static final String CONFIG_FEED_MODE = "feed_mode";
	public static final String CONFIG_ENABLE_CACHE_VIDEO = "enable_cache_video";

	// 美颜
	public static final String CONFIG_ENABLE_DERMABRASION = "enable_dermabrasion";
	public static final String CONFIG_DERMABRASION = "dermabrasion_value";

	// 反馈
	public static final String FEEDBACK_TEMP = "FEEDBACK_TEMP";

	// 插件
	public static final String DISCOVER_PLUGIN_DETAIL = "DISCOVER_PLUGIN_DETAIL";

	// google analytics
	public static final String GA_REPORT_TIME = "ga_report_time";
	/**
	 * Both auto-exchange keys get "_" + uid appended, e.g. "setting_auto_exchange_42".
	 */
	private static final String SETTING_AUTO_EXCHANGE = "setting_auto_exchange";
	private static final String AUTO_EXCHANGE_DONT_REMIND = "auto_exchange_dont_remind";

	// 模式切换
	public static final String CONFIG_SING_MODE = "sing_mode";
	// 好友推荐
	public static final String CONFIG_FRI_RECOM = "friends_recom";
	// 是否接收新歌推送
	public static final String CONFIG_NEW_SONG_PUSH = "new_song_push";

	// 弹幕开关
	public static final String BARRAGE_SWITCH = "barrage_switch";

	public static final String CONFIG_ENABLE_AAC_FORMAT = "enable_aac";
	public static final String UPDATE_DOWNLOAD_APK_ID = "UPDATE_DOWNLOAD_APK_ID";

	public static final String CONFIG_ENABLE_DENOISE = "enable_denoise";

	/**
	 * Full key is "event_task_" + event + "_" + uid. Its value is "count,createTimeMillis",
	 * written by addEventCount and read by isAlearyGiveCoin.
	 */
	private static final String CONFIG_EVENT_TASK = "event_task";

	public static final String EVENT_PUBLISH = "publish";
	public static final String EVENT_COMMENT = "comment";
	public static final String EVENT_PARISE = "parise";
	public static final String EVENT_SONG_SHARE = "song_share";

	/**
	 * Full key is uid + "_upload_song_list", and the value is a JSON array of SingRecordData.
	 */
	private static final String CONFIG_UPLOAD_SONG_LIST = "upload_song_list";
	public static final String CONFIG_FANS_REMIND = "fans_remind";
	public static final String CONFIG_FRIEND_REMIND = "friend_remind";
	public static final String CONFIG_LIKE_REMIND = "like_remind";
	private static final String CONFIG_PLAY_MODE = "play_mode";
	public static final String CONFIG_PLAY_ONLY_WIFI = "play_only_wifi";
	public static final String CONFIG_JOIN_CHORUS_REMIND = "join_chorus_remind";
	public static final String CONFIG_GIFT_GIVING_REMIND = "gift_giving_remind";
	public static final String CONFIG_COMMENT_REMIND = "comment_remind";
	public static final String CONFIG_REPLY_REMIND = "reply_remind";
	public static final String CONFIG_DOWNLOAD_ONLY_WIFI = "download_only_wifi";
	public static final String CONFIG_DELETE_AUTO_RECORD = "delete_auto_record";
	/** ktv 是否播放原唱 */
	public static final String KTV_PLAY_ORIGINAL = "ktv_play_original";
	/** ktv 是否显示统计 */
	public static final String KTV_SEND_STATISTICS = "ktv_send_statistics";

	private static final String ROOMARCHIVES_ROOM_BG_BLUR = "room_bg_blur";
	private static final String ROOMARCHIVES_HOME_VISIBLE = "home_visible";

	// 首次设置红包是否未完成操作
	private static final String CONFIG_FIRST_SEND_RED_WALLET = "first_send_red_wallet";

	private static final String HAS_RECOVERY = "has_recovery";

	private static final String SHOW_KTV_STATUS = "show_ktv_status";

	private static final String KTV_LAST_ROOM = "ktv_last_room";

	private static final String SHOW_SCROLL_LYRIC = "show_scroll_lyric";

	// 录音模式
	public static final String RECORD_MODE = "record_mode";
	/**
	 * The record and play mode keys hold an enum constant's name() and are turned back with
	 * valueOf.
	 */
	public static final String KTV_RECORD_MODE = "ktv_record_mode";
	public static final String KTV_PLAY_MODE = "ktv_play_mode";

	/** 邮箱输入密码错误次数 */
	private static final String CONFIG_PASSWORD_INPUT_TIME = "CONFIG_PASSWORD_INPUT_TIME_";

	/** 密码输入错误时间 */
	private static final String CONFIG_PASSWORD_INPUT_MILLIS = "CONFIG_PASSWORD_INPUT_MILLIS_";

	/**
	 * Opens all three files in private mode before the install check, because isFirstStart reads
	 * from _spf.
	 */
	private Configure() {
		Context context = AppApplication.getContext();
		_spf = context.getSharedPreferences(context.getPackageName(),
				Context.MODE_PRIVATE);
		tokenSpf = context.getSharedPreferences(SP_NAME_TOKENS,
				Context.MODE_PRIVATE);

		_KRoomInSP = context.getSharedPreferences(SP_NAME_KROOM_LAST_IN,
				Context.MODE_PRIVATE);

		// The install flag is consulted only while the splash flag is still true. A fresh install
		// reads the default true, keeps true for this process and writes false, so a later launch
		// that still shows the splash sees false. After setFirstStart(false), isFirstInstall is
		// false from construction on.
		if (isFirstStart()) {
			_isFirstInstall = _spf.getBoolean(CONFIG_INSTALL_FLAG, true);
			if (_isFirstInstall) {
				_spf.edit().putBoolean(CONFIG_INSTALL_FLAG, false).apply();
			}
		} else {
			_isFirstInstall = false;
		}
	}

	/**
	 * 获取全局设置实例
	 */
	public static Configure ins() {
		// Always the same instance, so every Configure.ins() call elsewhere in this class refers
		// to this object.
		return g_config;
	}

	public void init(int uid) {
		// A value of zero or less makes the next USERKEY call load the uid from getLastUid()
		// instead.
		this.uid = uid;
	}

	/**
	 * 获得key对应的用户key
	 */
	public String USERKEY(String key) {
		// The uid is loaded lazily, and once it is positive it is not refreshed until init or
		// clear changes it. Example: with the cache at 0 and a stored last uid of 1001,
		// "FEEDBACK_TEMP" becomes "1001_FEEDBACK_TEMP". With no stored uid, the bare key is
		// returned and the value is shared by all users.
		if (uid <= 0) {
			uid = getLastUid();
		}
		if (uid > 0) {
			return uid + "_" + key;
		}
		return key;
	}

	public void set(String key, String value) {
		_spf.edit().putString(key, value).apply();
	}

	public String get(String key) {
		// Returns an empty string rather than null for a missing key.
		return _spf.getString(key, "");
	}

	public String getImAcceseToken() {
		// Read from the token file, not the main one. The log shows only whether the token is
		// empty, never its value.
		String token = tokenSpf.getString("ImAcceseToken", "");
		LogUtils.d("GoBelieveIM","token --->"+(TextUtil.isEmpty(token) ? "empty" : "***"));
		return token;
	}

	public void setImAcceseToken(String value) {
		// Logged at error level, again showing only whether the value is empty.
		Log.e("GoBelieveIM","setImAcceseToken---->"+(TextUtil.isEmpty(value) ? "empty" : "***"));
		tokenSpf.edit().putString("ImAcceseToken", value).apply();
	}

	public void setImHost(String value) {
		_spf.edit().putString("ImHost", value).apply();
	}

	public String getImHost() {
		return _spf.getString("ImHost", "");
	}

	/**
	 * The KTV volumes use "MusicVolume" and "VoiceVolume", which are separate from the
	 * "MusicVolume2" and "VoiceVolume2" keys behind setMusicVolume and setVoiceVolume. Both
	 * default to 100.
	 */
	public void setKtvMusicVolume(int value) {
		_spf.edit().putInt("MusicVolume", value).apply();
	}

	public int getKtvMusicVolume() {
		return _spf.getInt("MusicVolume", 100);
	}

	public void setKtvVoiceVolume(int value) {
		_spf.edit().putInt("VoiceVolume", value).apply();
	}

	public int getKtvVoiceVolume() {
		return _spf.getInt("VoiceVolume", 100);
	}

	public void setEnableEarBack(boolean enable) {
		_spf.edit().putBoolean("enable_ear_back", enable).apply();
	}

	public boolean getEnableEarBack() {
		return _spf.getBoolean("enable_ear_back", false);
	}

	public void setEarBackVolume(int value) {
		_spf.edit().putInt("ear_back_volume", value).apply();
	}

	public int getEarBackVolume() {
		// When no ear-back volume has been saved, the current KTV voice volume is used, so the two
		// match until the user sets one.
		return _spf.getInt("ear_back_volume", getKtvVoiceVolume());
	}

	public void setMusicVolume(int value) {
		// The value is written before the event is posted. Because apply updates memory
		// immediately, a listener that calls getMusicVolume already sees the new value.
		_spf.edit().putInt("MusicVolume2", value).apply();
		EventBus.getDefault().post(
				new EventData(ShowEvent.ON_MUSIC_VOLUME, value));
	}

	public int getMusicVolume() {
		return _spf.getInt("MusicVolume2", 100);
	}

	public void setVoiceVolume(int value) {
		// Same write-then-post order as setMusicVolume, using ON_VOICE_VOLUME.
		_spf.edit().putInt("VoiceVolume2", value).apply();
		EventBus.getDefault().post(
				new EventData(ShowEvent.ON_VOICE_VOLUME, value));
	}

	public int getVoiceVolume() {
		return _spf.getInt("VoiceVolume2", 100);
	}

	public void setReverbPreset(int value) {
		_spf.edit().putInt("ReverbPreset_R1", value).apply();
	}

	public int getReverbPreset() {
		return _spf.getInt("ReverbPreset_R1", 0);
	}

	public void setVoiceChanger(float value) {
		_spf.edit().putFloat("Voice_ChangerF", value).apply();
	}

	public float getVoiceChanger() {
		return _spf.getFloat("Voice_ChangerF", 0);
	}

	public String getDownloadMelodyInfo() {
		// Returns null when absent, unlike most string getters here, which return "".
		return _spf.getString(KEY_DATASET_ALREADY_CHANGED, null);
	}

	public void saveDownloadMelodyInfo(String melodyInfo) {
		_spf.edit().putString(KEY_DATASET_ALREADY_CHANGED, melodyInfo).apply();
	}

	public String getLastAccount() {
		return _spf.getString(CONFIG_LAST_ACCOUNT, "");
	}

	public String getLastPassword() {
		return _spf.getString(CONFIG_LAST_PASSWORD, "");
	}

	public String getLastToken() {
		return _spf.getString(CONFIG_LAST_TOKEN, "");
	}

	public int getLastUid() {
		return _spf.getInt(CONFIG_LAST_UID, 0);
	}

	public String getLastFbToekn() {
		return _spf.getString(CONFIG_LAST_FBTOKEN, "");
	}

	public void saveLastAccount(String account, String password, String token,
			int uid) {
		// All four login values go through one editor, so one apply writes them together.
		Editor edit = _spf.edit();
		edit.putString(CONFIG_LAST_ACCOUNT, account);
		edit.putString(CONFIG_LAST_PASSWORD, password);
		edit.putString(CONFIG_LAST_TOKEN, token);
		edit.putInt(CONFIG_LAST_UID, uid);
		edit.apply();
	}

	public void saveFbToken(String token) {
		Editor edit = _spf.edit();
		edit.putString(CONFIG_LAST_FBTOKEN, token);
		edit.apply();
	}

	public boolean isFirstStart() {
		return _spf.getBoolean(CONFIG_SHOW_SPLASH, true);
	}

	public void setFirstStart(boolean value) {
		Editor edit = _spf.edit();
		edit.putBoolean(CONFIG_SHOW_SPLASH, value);
		edit.apply();
	}

	public boolean isAreaInfoInit() {
		return _spf.getBoolean(CONFIG_AREA_INFO_INIT, false);
	}

	public void setAreaInfoInit(boolean value) {
		Editor edit = _spf.edit();
		edit.putBoolean(CONFIG_AREA_INFO_INIT, value);
		edit.apply();
	}

	public boolean isEnableCreateShortCut() {
		return _spf.getBoolean(COFING_CREATE_SHORTCUT, true);
	}

	public void setEnableCreateShortCut(boolean enable) {
		Editor edit = _spf.edit();
		edit.putBoolean(COFING_CREATE_SHORTCUT, enable);
		edit.apply();
	}

	public int getVoiceMoveProgress() {
		return _spf.getInt(KTV_VOICE_MOVE_PROGRESS, 0);
	}

	/**
	 * Writes the tone first and then posts ON_MUSIC_TONE with the same value.
	 */
	public void setRecordMusicTone(int value) {
		Editor edit = _spf.edit();
		edit.putInt(RECORD_MUSIC_TONE, value);
		edit.apply();
		EventBus.getDefault().post(
				new EventData(ShowEvent.ON_MUSIC_TONE, value));
	}

	public int getRecordMusicTone() {
		return _spf.getInt(RECORD_MUSIC_TONE, 0);
	}

	/**
	 * Writes the reverb type first and then posts ON_REVER_CHANGED.
	 */
	public void setRecordReverType(int value) {
		Editor edit = _spf.edit();
		edit.putInt(RECORD_REVER_TYPE, value);
		edit.apply();
		EventBus.getDefault().post(
				new EventData(ShowEvent.ON_REVER_CHANGED, value));
	}

	public int getRecordReverType() {
		return _spf.getInt(RECORD_REVER_TYPE, 0);
	}

	public void setFeedUnread(int feeduread) {
		Editor edit = _spf.edit();
		// Configure.ins() is this same object. The key is the stored uid followed directly by
		// FEED_UNREAD_UID.
		edit.putInt(Configure.ins().getLastUid() + FEED_UNREAD_UID, feeduread);
		edit.apply();
	}

	public void setUpdateTime(String zone, long timeMillis) {
		Editor edit = _spf.edit();
		// The key is the zone plus "_time". getUpdateTime returns 0 for a zone that was never set.
		edit.putLong(zone + "_time", timeMillis);
		edit.apply();
	}

	public long getUpdateTime(String zone) {
		return _spf.getLong(zone + "_time", 0);
	}

	public int getFeedUnreadUid() {
		return _spf.getInt(Configure.ins().getLastUid() + FEED_UNREAD_UID, 0);
	}

	public void setNewSongPush(boolean push) {
		Editor edit = _spf.edit();
		// This and the other remind or Wi-Fi settings below follow one pattern: the key is the uid
		// with the constant appended and no separator, so each user gets a separate value, and a
		// logged-out state (uid 0) uses a "0" prefix.
		edit.putBoolean(Configure.ins().getLastUid() + CONFIG_NEW_SONG_PUSH,
				push);
		edit.apply();
	}

	public boolean isNewSongPush() {
		return _spf.getBoolean(Configure.ins().getLastUid() + CONFIG_NEW_SONG_PUSH,
				false);
	}

	public void setHasRecovery(boolean value) {
		Editor edit = _spf.edit();
		edit.putBoolean(HAS_RECOVERY, value);
		edit.apply();
	}

	public boolean hasRecovery() {
		return _spf.getBoolean(HAS_RECOVERY, false);
	}

	public void setShowKtvStatus(boolean value) {
		Editor edit = _spf.edit();
		edit.putBoolean(SHOW_KTV_STATUS, value);
		edit.apply();
	}

	public boolean isShowKtvStatus() {
		return _spf.getBoolean(SHOW_KTV_STATUS, true);
	}

	public void setLastKtvRoom(int roomID) {
		Editor edit = _spf.edit();
		edit.putInt(KTV_LAST_ROOM, roomID);
		edit.apply();
	}

	public int getLastKtvRoom() {
		return _spf.getInt(KTV_LAST_ROOM, 0);
	}

	public boolean isShowScrollLyric() {
		// Defaults to true, so scrolling lyrics stay on until a user turns them off.
		return _spf.getBoolean(Configure.ins().getLastUid() + SHOW_SCROLL_LYRIC, true);
	}

	public void setShowScrollLyric(boolean value) {
		Editor edit = _spf.edit();
		edit.putBoolean(Configure.ins().getLastUid() + SHOW_SCROLL_LYRIC, value);
		edit.apply();
	}

	public void setFansRemind(boolean value) {
		Editor edit = _spf.edit();
		edit.putBoolean(Configure.ins().getLastUid() + CONFIG_FANS_REMIND,
				value);
		edit.apply();
	}

	public boolean isFansRemind() {
		return _spf.getBoolean(Configure.ins().getLastUid() + CONFIG_FANS_REMIND,
				true);
	}

	public void setFriendRemind(boolean value) {
		Editor edit = _spf.edit();
		edit.putBoolean(Configure.ins().getLastUid() + CONFIG_FRIEND_REMIND,
				value);
		edit.apply();
	}

	public boolean isFriendRemind() {
		return _spf.getBoolean(Configure.ins().getLastUid() + CONFIG_FRIEND_REMIND,
				true);
	}

	public void setLikeRemind(boolean value) {
		Editor edit = _spf.edit();
		edit.putBoolean(Configure.ins().getLastUid() + CONFIG_LIKE_REMIND, value);
		edit.apply();
	}

	public boolean isLikeRemind() {
		return _spf.getBoolean(Configure.ins().getLastUid() + CONFIG_LIKE_REMIND,
				true);
	}

	public void setPlayWifiOnly(boolean value) {
		Editor edit = _spf.edit();
		edit.putBoolean(Configure.ins().getLastUid() + CONFIG_PLAY_ONLY_WIFI, value);
		edit.apply();
	}

	public boolean isPlayWifiOnly() {
		return _spf.getBoolean(Configure.ins().getLastUid() + CONFIG_PLAY_ONLY_WIFI,
				false);
	}

	public void setKtvPlayOriginal(boolean value) {
		Editor edit = _spf.edit();
		edit.putBoolean(KTV_PLAY_ORIGINAL, value);
		edit.apply();
	}

	public boolean isKtvPlayOriginal() {
		return _spf.getBoolean(KTV_PLAY_ORIGINAL, false);
	}

	public void setDownloadWifiOnly(boolean value) {
		Editor edit = _spf.edit();
		edit.putBoolean(Configure.ins().getLastUid()
				+ CONFIG_DOWNLOAD_ONLY_WIFI, value);
		edit.apply();
	}

	public boolean isDownloadWifiOnly() {
		return _spf.getBoolean(Configure.ins().getLastUid()
				+ CONFIG_DOWNLOAD_ONLY_WIFI, false);
	}

	public void setCommentRemind(boolean value) {
		Editor edit = _spf.edit();
		edit.putBoolean(Configure.ins().getLastUid() + CONFIG_COMMENT_REMIND,
				value);
		edit.apply();
	}

	public boolean isCommentRemind() {
		return _spf.getBoolean(Configure.ins().getLastUid()
				+ CONFIG_COMMENT_REMIND, true);
	}

	public void setReplyRemind(boolean value) {
		Editor edit = _spf.edit();
		edit.putBoolean(Configure.ins().getLastUid() + CONFIG_REPLY_REMIND, value);
		edit.apply();
	}

	public boolean isReplyRemind() {
		return _spf.getBoolean(Configure.ins().getLastUid() + CONFIG_REPLY_REMIND,
				true);
	}

	public void setJoinChorusRemind(boolean value) {
		Editor edit = _spf.edit();
		edit.putBoolean(
				Configure.ins().getLastUid() + CONFIG_JOIN_CHORUS_REMIND, value);
		edit.apply();
	}

	public boolean isJoinChorusRemind() {
		return _spf.getBoolean(Configure.ins().getLastUid()
				+ CONFIG_JOIN_CHORUS_REMIND, true);
	}

	public void setGiftGivingRemind(boolean value) {
		Editor edit = _spf.edit();
		edit.putBoolean(Configure.ins().getLastUid() + CONFIG_GIFT_GIVING_REMIND,
				value);
		edit.apply();
	}

	public boolean isGiftGivingRemind() {
		return _spf.getBoolean(Configure.ins().getLastUid()
				+ CONFIG_GIFT_GIVING_REMIND, true);
	}

	public void setRecordReverOption(int type, int value) {
		Editor edit = _spf.edit();
		// One int per reverb type, e.g. type 3 uses "RECORD_REVER_OPTION_3", with 0 as the
		// default.
		edit.putInt("RECORD_REVER_OPTION_" + type, value);
		edit.apply();
	}

	public int getRecordReverOption(int type) {
		return _spf.getInt("RECORD_REVER_OPTION_" + type, 0);
	}

	public String getUUID() {
		return _spf.getString("UUID", "");
	}

	public void setUUID(String UUID) {
		Editor edit = _spf.edit();
		edit.putString("UUID", UUID);
		edit.apply();
	}

	public String getAppVersionName() {
		return _spf.getString("APP_VERSION_NAME", "");
	}

	public void setAppVersionName(String appVersionName) {
		Editor edit = _spf.edit();
		edit.putString("APP_VERSION_NAME", appVersionName);
		edit.apply();
	}

	public void setEnableDenoise(boolean anable) {
		Editor edit = _spf.edit();
		edit.putBoolean(CONFIG_ENABLE_DENOISE, anable);
		edit.apply();
	}

	public boolean isEnableDenoise() {
		return _spf.getBoolean(CONFIG_ENABLE_DENOISE, true);
	}

	public void setEnableCacheVideo(boolean anable) {
		Editor edit = _spf.edit();
		edit.putBoolean(CONFIG_ENABLE_CACHE_VIDEO, anable);
		edit.apply();
	}

	public boolean isEnableCacheVideo() {
		return _spf.getBoolean(CONFIG_ENABLE_CACHE_VIDEO, true);
	}

	public void setShowKtvStatistics(boolean anable) {
		Editor edit = _spf.edit();
		edit.putBoolean(KTV_SEND_STATISTICS, anable);
		edit.apply();
	}

	public boolean isShowKtvStatistics() {
		return _spf.getBoolean(KTV_SEND_STATISTICS, false);
	}

	public void setEnableDermabrasion(boolean anable) {
		Editor edit = _spf.edit();
		edit.putBoolean(CONFIG_ENABLE_DERMABRASION, anable);
		edit.apply();
	}

	public boolean isEnableDermabrasion() {
		return _spf.getBoolean(CONFIG_ENABLE_DERMABRASION, false);
	}

	public void setDermabrasionValue(int dermabrasionValue) {
		Editor edit = _spf.edit();
		edit.putInt(CONFIG_DERMABRASION, dermabrasionValue);
		edit.apply();
	}

	public int getDermabrasionValue() {
		return _spf.getInt(CONFIG_DERMABRASION, 60);
	}

	public void setUseAacFormat(boolean anable) {
		Editor edit = _spf.edit();
		edit.putBoolean(CONFIG_ENABLE_AAC_FORMAT, anable);
		edit.apply();
	}

	public boolean isUseAacFormat() {
		return _spf.getBoolean(CONFIG_ENABLE_AAC_FORMAT, true);
	}

	/**
	 * Reads the current list, puts the new record at index 0 so the newest comes first, then
	 * writes the whole list back as JSON. With nothing stored, getUploadingList returns null and a
	 * fresh one-element list is saved.
	 */
	public void saveUploadingSongList(SingRecordData data) {
		Editor edit = _spf.edit();
		List<SingRecordData> uploadingList = getUploadingList();
		if (uploadingList == null) {
			uploadingList = new ArrayList<SingRecordData>();
		}
		uploadingList.add(0, data);
		edit.putString(Configure.ins().getLastUid() + "_"
				+ CONFIG_UPLOAD_SONG_LIST,
				uploadingList == null ? null : JSON.toJson(uploadingList));
		edit.apply();
	}

	public void saveUploadingSongList(List<SingRecordData> list) {
		Editor edit = _spf.edit();
		// Passing null to putString removes the key on Android, so a null list clears the saved
		// uploads and getUploadingList then returns null.
		edit.putString(Configure.ins().getLastUid() + "_"
				+ CONFIG_UPLOAD_SONG_LIST, list == null ? null : JSON
				.toJson(list));
		edit.apply();
	}

	/**
	 * Finds the first record with the same musicID and an equal finalMp3Path and replaces it with
	 * info. If nothing matches, the list is written back unchanged. A null info, or a missing or
	 * empty list, writes nothing.
	 */
	public void updateUploadingInfo(SingRecordData info) {
		if (info == null) {
			return;
		}
		List<SingRecordData> uploadingList = getUploadingList();
		if (uploadingList == null
				|| (uploadingList != null && uploadingList.size() == 0)) {
			return;
		}
		int position = -1;
		for (int i = 0, size = uploadingList.size(); i < size; i++) {
			SingRecordData data = uploadingList.get(i);
			if (data.musicID == info.musicID
					&& data.finalMp3Path.equals(info.finalMp3Path)) {
				position = i;
				break;
			}
		}
		if (position >= 0) {
			uploadingList.set(position, info);
		}
		saveUploadingSongList(uploadingList);
	}

	/**
	 * Returns null, not an empty list, when nothing is stored or the stored string is empty, so
	 * callers must check for null.
	 */
	public List<SingRecordData> getUploadingList() {
		String json = _spf.getString(Configure.ins().getLastUid() + "_"
				+ CONFIG_UPLOAD_SONG_LIST, null);
		if (TextUtil.isNotEmpty(json)) {
			return JSON.arrayParse(json, SingRecordData.class);
		}
		return null;
	}

	/**
	 * The first call stores "1,<now>". Later calls keep the first timestamp and add one to the
	 * count, e.g. "2,T" becomes "3,T". The timestamp marks when the day's counting began.
	 */
	public void addEventCount(String event) {
		Editor edit = _spf.edit();
		String allData = getEventData(event);
		int count = 1;
		long createTime = System.currentTimeMillis();
		if (TextUtil.isNotEmpty(allData)) {
			String[] datas = allData.split(",");
			// Assumes the stored value has the "count,millis" form written by this method. Any
			// other form makes parseInt or parseLong throw.
			count = Integer.parseInt(datas[0]) + 1;
			createTime = Long.parseLong(datas[1]);
		}
		edit.putString(CONFIG_EVENT_TASK + "_" + event + "_" + getLastUid(),
				count + "," + createTime).apply();
	}

	public String getEventData(String event) {
		return _spf.getString(CONFIG_EVENT_TASK + "_" + event + "_"
				+ getLastUid(), null);
	}

	/**
	 * A null data value removes the key, which is how isAlearyGiveCoin resets an old record.
	 */
	public void setEventData(String event, String data) {
		_spf.edit()
				.putString(CONFIG_EVENT_TASK + "_" + event + "_" + getLastUid(),
						data)
				.apply();
	}

	/**
	 * Returns true when the event already reached its limit today. No record gives false. A record
	 * from an earlier calendar day, compared by year, then month, then day in the default time
	 * zone, is removed and gives false. A record from today gives false while count < maxCount and
	 * true otherwise. Example with maxCount 3: "2,T" today gives false, "3,T" today gives true,
	 * and "5,T" from yesterday is cleared and gives false.
	 */
	public boolean isAlearyGiveCoin(String event, int maxCount) {
		String allData = getEventData(event);
		boolean isAleary = false;
		if (TextUtil.isNotEmpty(allData)) {
			String[] datas = allData.split(",");
			long createTime = Long.parseLong(datas[1]);
			long currentTime = System.currentTimeMillis();
			Date d1 = new Date(currentTime);
			Date d2 = new Date(createTime);
			// 毫秒ms
			long diff = d1.getTime() - d2.getTime();
			// A timestamp that is not earlier than now, such as one recorded in the same
			// millisecond or after a clock change, falls to the else branch and counts as already
			// given.
			if (diff > 0) {
				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Calendar ca=Calendar.getInstance();
				ca.setTime(d1);
				int currentYear = ca.get(Calendar.YEAR);
				int currentMonth = ca.get(Calendar.MONTH);
				int currentDay = ca.get(Calendar.DAY_OF_MONTH);
				ca.setTime(d2);
				int eventYear =  ca.get(Calendar.YEAR);
				int eventMonth =  ca.get(Calendar.MONTH);
				int eventDay =  ca.get(Calendar.DAY_OF_MONTH);
				if(eventYear < currentYear)
				{
					setEventData(event, null);
					return isAleary;
				}
				else if(eventYear == currentYear)
				{
					if(eventMonth < currentMonth)
					{
						setEventData(event, null);
						return isAleary;
					}
					else if(eventMonth == currentMonth)
					{
						if(eventDay < currentDay)
						{
							setEventData(event, null);
							return isAleary;
						}
						else if(eventDay == currentDay)
						{
							if(Integer.parseInt(datas[0]) < maxCount)
							{
								return isAleary;
							}
						}
					}
				}
				// Reached only when the record is dated today with count >= maxCount, or when its
				// calendar date is later than today's.
				return true;
			} else {
				return true;
			}
		}
		return isAleary;
	}

	public boolean isFirstSettingRedWallet() {
		// Defaults to true until setFirstSettingRedWalletStatus stores a value for this uid.
		return _spf.getBoolean(CONFIG_FIRST_SEND_RED_WALLET + "_" + getLastUid(),
				true);
	}

	public void setFirstSettingRedWalletStatus(boolean first) {
		_spf.edit().putBoolean(CONFIG_FIRST_SEND_RED_WALLET + "_" + getLastUid(),
				first).apply();
	}

	public void setDisabledMusicOriginal(boolean disabled) {
		Editor edit = _spf.edit();
		// Goes through USERKEY, so the key becomes "<uid>_DISABLED_MUSIC_ORIGINAL" once a user is
		// known.
		edit.putBoolean(USERKEY("DISABLED_MUSIC_ORIGINAL"), disabled);
		edit.apply();
	}

	public boolean isMusicOriginalDisabled() {
		return _spf.getBoolean(USERKEY("DISABLED_MUSIC_ORIGINAL"), false);
	}

	public void setHighStereo(boolean disabled) {
		Editor edit = _spf.edit();
		edit.putBoolean(USERKEY("DISABLED_HIGH_STEREO"), disabled);
		edit.apply();
	}

	public boolean isHighStereo() {
		return _spf.getBoolean(USERKEY("DISABLED_HIGH_STEREO"), false);
	}

	public void setLastAccessShowCardCenter(long value) {
		Editor edit = _spf.edit();
		edit.putLong(USERKEY(CONFIG_LAST_ACCESS_SHOW_CARD_CENTER), value);
		edit.apply();
	}

	public long getLastAccessShowCardCenter() {
		long time = 0;
		// getLong throws ClassCastException when the key holds another type. The catch turns that
		// into 0.
		try {
			time = _spf.getLong(USERKEY(CONFIG_LAST_ACCESS_SHOW_CARD_CENTER), 0);
		} catch (Exception e) {
		}
		return time;
	}

	public void setRecordMode(RecordMode mode) {
		Editor edit = _spf.edit();
		edit.putString(RECORD_MODE, mode.name());
		edit.apply();
	}

	/**
	 * A missing value gives THREAD_LESS. A stored name with no matching constant makes valueOf
	 * throw IllegalArgumentException.
	 */
	public RecordMode getRecordMode() {
		String mode = _spf.getString(RECORD_MODE, null);
		if (mode == null) {
			return RecordMode.THREAD_LESS;
		} else {
			return RecordMode.valueOf(mode);
		}
	}

	public void setKtvRecordMode(RecordMode mode) {
		Editor edit = _spf.edit();
		edit.putString(KTV_RECORD_MODE, mode.name());
		edit.apply();
	}

	/**
	 * Same scheme as getRecordMode, but the KTV default is OTHER1.
	 */
	public RecordMode getKtvRecordMode() {
		String mode = _spf.getString(KTV_RECORD_MODE, null);
		if (mode == null) {
			return RecordMode.OTHER1;
		} else {
			return RecordMode.valueOf(mode);
		}
	}

	public void setKtvPlayMode(PlayMode mode) {
		Editor edit = _spf.edit();
		edit.putString(KTV_PLAY_MODE, mode.name());
		edit.apply();
	}

	/**
	 * The default play mode is NDK_MODE.
	 */
	public PlayMode getKtvPlayMode() {
		String mode = _spf.getString(KTV_PLAY_MODE, null);
		if (mode == null) {
			return PlayMode.NDK_MODE;
		} else {
			return PlayMode.valueOf(mode);
		}
	}

	public String getTempFeedbackSaved() {
		return _spf.getString(USERKEY(FEEDBACK_TEMP), "");
	}

	public void saveTempFeedback(String content) {
		Editor edit = _spf.edit();
		edit.putString(USERKEY(FEEDBACK_TEMP), content);
		edit.apply();
	}

	public String getLastDetailMD5(int pluginId) {
		// The plugin id goes before the constant, and the result then goes through USERKEY, e.g.
		// plugin 5 and uid 7 give "7_5_DISCOVER_PLUGIN_DETAIL".
		return _spf.getString(USERKEY(pluginId + "_" + DISCOVER_PLUGIN_DETAIL),
				"");
	}

	public void setLastDetailMD5(int pluginId, String md5) {
		Editor edit = _spf.edit();
		edit.putString(USERKEY(pluginId + "_" + DISCOVER_PLUGIN_DETAIL), md5);
		edit.apply();
	}

	public void setReverCustom1(String val) {
		Editor edit = _spf.edit();
		// Encoded with the project's Base64 class before saving. getReverCustom1 decodes on read,
		// so callers only ever see plain text.
		val = Base64.encode(val);
		edit.putString(RECORD_REVER_CUSTOM1, val);
		edit.apply();
	}

	public String getReverCustom1() {
		String decodeCustom = _spf.getString(RECORD_REVER_CUSTOM1, "");
		decodeCustom = Base64.decode(decodeCustom);
		return decodeCustom;
	}

	/**
	 * The count is the number of distinct dates that addGaReportCount has recorded for the current
	 * user.
	 */
	public int getGaReportCount() {
		Set<String> set = new HashSet<String>();
		Set<String> dateset = _spf.getStringSet(USERKEY(GA_REPORT_TIME), set);
		return dateset.size();
	}

	/**
	 * Adds today's date as "yy-MM-dd" to the user's set. It writes only when the date is new, and
	 * returns the set size either way. Example: a set with two earlier dates grows to 3 and is
	 * saved. A second call on the same day returns 3 without writing.
	 */
	public int addGaReportCount() {
		Set<String> set = new HashSet<String>();
		// 复制一份，直接修改 getStringSet 返回的集合不会被写回
		Set<String> dateset = new HashSet<String>(_spf.getStringSet(USERKEY(GA_REPORT_TIME), set));
		SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd");
		String dateStr = format.format(new Date());

		int oldSize = dateset.size();
		dateset.add(dateStr);
		int newSize = dateset.size();

		if (oldSize == newSize) {
			return oldSize;
		} else {
			Editor edit = _spf.edit();
			edit.putStringSet(USERKEY(GA_REPORT_TIME), dateset);
			edit.apply();
			return newSize;
		}

	}

	public String getLastLbsAddress() {
		// Returns null when no address has been saved for the user.
		return _spf.getString(USERKEY(Configure.CONFIG_LBS_ADDRESS), null);
	}

	public void setLastLbsAddress(String address) {
		Editor edit = _spf.edit();
		edit.putString(USERKEY(Configure.CONFIG_LBS_ADDRESS), address);
		edit.apply();
	}

	public void setLocationSex(int sex) {
		Editor edit = _spf.edit();
		edit.putInt(CONFIG_LOCATION_SEX, sex);
		edit.apply();
	}

	public int getLocationSex() {
		// Defaults to 2 when nothing is stored.
		return _spf.getInt(CONFIG_LOCATION_SEX, 2);
	}

	public void setReceiveType(int value) {
		Editor edit = _spf.edit();
		edit.putInt(CONFIG_RECEIVE_TYPE, value);
		edit.apply();
	}

	public int getReceiveType() {
		return _spf.getInt(CONFIG_RECEIVE_TYPE, 0);
	}

	public void setSingUseOriginal(boolean disabled) {
		Editor edit = _spf.edit();
		edit.putBoolean(CONFIG_SING_MODE, disabled);
		edit.apply();
	}

	public boolean isSingUseOriginal() {
		return _spf.getBoolean(CONFIG_SING_MODE, false);
	}

	public void setFriendRecomm(boolean enable) {
		Editor edit = _spf.edit();
		edit.putBoolean(CONFIG_FRI_RECOM, enable);
		edit.apply();
	}

	public boolean isFriendRecomm() {
		return _spf.getBoolean(CONFIG_FRI_RECOM, true);
	}

	public void setBarrageSwitchOn(boolean enable) {
		Editor edit = _spf.edit();
		edit.putBoolean(USERKEY(BARRAGE_SWITCH), enable);
		edit.apply();
	}

	public boolean isBarrageSwitchOn() {
		return _spf.getBoolean(USERKEY(BARRAGE_SWITCH), true);
	}

	public boolean isFirstInstall() {
		// Reflects the constructor's decision for this process, or false once
		// savefirstInstallCompelete has run.
		return _isFirstInstall;
	}

	/** 获得邮箱密码错误输入的时间的毫秒数 */
	public long getLastPasswordFalureTimeMillis(String account) {
		// The failure keys are uid + prefix + account with no separator, so each account under
		// each logged-in uid is counted separately. A null or empty account returns 0 without
		// reading storage.
		if (TextUtil.isEmpty(account)) {
			return 0;
		}
		return _spf.getLong(Configure.ins().getLastUid()
				+ CONFIG_PASSWORD_INPUT_MILLIS + account, 0);
	}

	/** 保存邮箱密码错误输入时间毫秒数 */
	public long saveLastPasswordFalureTimeMillis(String account) {
		if (TextUtil.isEmpty(account)) {
			return 0;
		}
		// Returns the stored timestamp, so the caller can use it without reading it back.
		long millis = System.currentTimeMillis();
		Editor mEditor = _spf.edit();
		mEditor.putLong(Configure.ins().getLastUid() + CONFIG_PASSWORD_INPUT_MILLIS
				+ account, millis);
		mEditor.apply();
		return millis;
	}

	/** 获得邮箱密码错误输入的次数 */
	public int getPasswordFalureTime(String account) {
		// A null or empty account returns 0, matching the setter, which ignores such accounts.
		if (TextUtil.isEmpty(account)) {
			return 0;
		}
		return _spf.getInt(Configure.ins().getLastUid() + CONFIG_PASSWORD_INPUT_TIME
				+ account, 0);
	}

	/** 设置邮箱密码错误输入的次数 */
	public void setPasswordFalureTime(String account, int time) {
		if (TextUtil.isEmpty(account)) {
			return;
		}
		Editor mEditor = _spf.edit();
		mEditor.putInt(Configure.ins().getLastUid() + CONFIG_PASSWORD_INPUT_TIME
				+ account, time);
		mEditor.apply();
	}

	public void setDeleteChatRecord(int uid, boolean delete) {
		Editor edit = _spf.edit();
		// The uid comes from the caller rather than the stored login. The getter defaults to true.
		edit.putBoolean(CONFIG_DELETE_AUTO_RECORD + "_" + uid, delete);
		edit.apply();
	}

	public boolean getDeleteChatRecord(int uid) {
		return _spf.getBoolean(CONFIG_DELETE_AUTO_RECORD + "_" + uid, true);
	}

	/** 聊天界面，设置输入框的缓存的草稿 */
	public void setTxtInputCache(int confId, int childId, String content) {
		Editor edit = _spf.edit();
		// The key is just confId + "_" + childId, e.g. (3, 9) gives "3_9". It is not scoped by
		// user, and the getter returns null when no draft exists.
		edit.putString(confId + "_" + childId, content);
		edit.apply();

	}

	/** 聊天界面，获的输入框的缓存的草稿 */
	public String getTxtInputCache(int confId, int childId) {
		return _spf.getString(confId + "_" + childId, null);
	}

	public void savefirstInstallCompelete() {
		// Updates both the in-memory flag and the stored flag, so later constructions also read
		// false.
		_isFirstInstall = false;
		_spf.edit().putBoolean(CONFIG_INSTALL_FLAG, _isFirstInstall).apply();
	}

	public void setFeedMode(int value) {
		Editor edit = _spf.edit();
		edit.putInt(CONFIG_FEED_MODE, value);
		edit.apply();
	}

	/**
	 * 自动抵用券兑换,是不是开启了
	 */
	public boolean isEnabledAutoExchange() {
		return _spf.getBoolean(SETTING_AUTO_EXCHANGE + "_" + Configure.ins().getLastUid(),
				false);
	}

	/**
	 * 开启或关闭自动兑换设置
	 * 
	 * @param enabled
	 *            true 开启 false 关闭
	 */
	public void setAutoExchangeEnabled(boolean enabled) {
		Editor edit = _spf.edit();
		edit.putBoolean(SETTING_AUTO_EXCHANGE + "_" + Configure.ins().getLastUid(),
				enabled);
		edit.apply();
	}

	public boolean isDontRemindAutoExchange() {
		return _spf.getBoolean(AUTO_EXCHANGE_DONT_REMIND + "_"
				+ Configure.ins().getLastUid(), false);
	}

	public void setDontRemindAutoExchange(boolean dontRemind) {
		Editor edit = _spf.edit();
		edit.putBoolean(AUTO_EXCHANGE_DONT_REMIND + "_" + Configure.ins().getLastUid(),
				dontRemind);
		edit.apply();
	}

	/**
	 * 开启或者关闭红包声音
	 * 
	 * @param enabled
	 *            true 开启 false 关闭
	 */
	public void enabledRedEnvelopeSound(boolean enabled) {
		_spf.edit().putBoolean(SETTING_RED_ENVELOPE_SOUND, enabled).apply();
	}

	/**
	 * 设置或者关闭红包的显示
	 */
	public void enabledRedEnvelopeShow(boolean enabled) {
		_spf.edit().putBoolean(SETTING_RED_ENVELOPE_SHOW, enabled).apply();
	}

	/**
	 * 是否开启了红包的显示
	 */
	public boolean isRedEnvelopeShowEnabled() {
		return _spf.getBoolean(SETTING_RED_ENVELOPE_SHOW, true);
	}

	/**
	 * A null room is ignored. Because the key comes from roomId, entering the same room again
	 * replaces its earlier entry instead of adding another.
	 */
	public void saveLastInKRoomData(KtvRoomInfo2 krIinfo2) {
		if (krIinfo2 != null) {
			String key = buildKRoomKey(krIinfo2.roomId);
			if (_KRoomInSP.contains(key)) {
				_KRoomInSP.edit().remove(key).apply();
			}
			_KRoomInSP.edit().putString(key, JSON.toJson(krIinfo2)).apply();
		}
	}

	private String buildKRoomKey(int id) {
		return KEY_KROOM_LIST_ID + id;
	}

	/**
	 * Parses every value in the room file as KtvRoomInfo2, sorts them by that class's own
	 * ordering, and returns at most MAX_CACHE_SIZE rooms. The rest are removed from the file.
	 * Example: 23 stored rooms give the first 20, and the 3 after them are deleted. An empty file
	 * gives null.
	 */
	public List<KtvRoomInfo2> getLastInHistory() {
		Map<String, ?> all = _KRoomInSP.getAll();
		if (all != null && !all.isEmpty()) {
			List<KtvRoomInfo2> list = new ArrayList<KtvRoomInfo2>();
			for (Entry<String, ?> entry : all.entrySet()) {
				// The String cast holds because saveLastInKRoomData only ever writes JSON strings
				// to this file.
				KtvRoomInfo2 krIinfo2 = JSON.parse((String) entry.getValue(),
						KtvRoomInfo2.class);
				list.add(krIinfo2);
			}
			Collections.sort(list);
			if (list.size() > MAX_CACHE_SIZE) {
				List<KtvRoomInfo2> data = new ArrayList<KtvRoomInfo2>();
				for (int i = 0, len = list.size(); i < len; i++) {
					KtvRoomInfo2 info = list.get(i);
					if (i < MAX_CACHE_SIZE) {
						data.add(info);
					} else {
						_KRoomInSP.edit().remove(buildKRoomKey(info.roomId))
								.apply();
					}
				}
				return data;
			}
			return list;
		} else
			return null;
	}

	/**
	 * 是否启用了红包声音
	 */
	public boolean isRedEnvelopeSoundEnabled() {
		// Sound defaults to on, like red-envelope display.
		return _spf.getBoolean(SETTING_RED_ENVELOPE_SOUND, true);
	}

	public int getFeedMode() {
		return _spf.getInt(CONFIG_FEED_MODE, 0);
	}

	/**
	 * Logs out locally. It blanks the IM token in the token file and under the user key in the
	 * main file, then resets the uid, password and token and the cached uid. The account name is
	 * kept, so getLastAccount still returns it afterwards.
	 */
	public void clear()
	{
		Editor edit = _spf.edit();
		Editor tokenEdit = tokenSpf.edit();
		tokenEdit.putString("ImAcceseToken", "");
		tokenEdit.apply();
		// USERKEY runs before uid is reset to 0, so it still targets the key of the user being
		// logged out.
		edit.putString(USERKEY("ImAcceseToken"), "");
		edit.putInt(Configure.CONFIG_LAST_UID, 0);
		edit.putString(Configure.CONFIG_LAST_PASSWORD, "");
		edit.putString(Configure.CONFIG_LAST_TOKEN, "");
		edit.apply();
		uid = 0;
	}

	public boolean isLogin() {
		// Needs both a positive stored uid and a non-empty token. After clear() this is false.
		return getLastUid() > 0 && TextUtil.isNotEmpty(getLastToken());
	}

	public void saveReadRewardedCount(String key,int count)
	{
		// The caller supplies the full key, which is not scoped by user.
		_spf.edit().putInt(key, count).apply();
	}

	public int getReadRewardedCount(String key)
	{
		return _spf.getInt(key, 0);
	}

	public void saveReadRewardedTime(long time)
	{
		_spf.edit().putLong(USERKEY("ReadRewardedTime"), time).apply();
	}

	public long getReadRewardedTime()
	{
		return _spf.getLong(USERKEY("ReadRewardedTime"), 0);
	}

	public void saveUploadDeviceConfig(String deviceName,boolean config)
	{
		_spf.edit().putBoolean(deviceName, config).apply();
	}

	public boolean getUploadDeviceConfig(String deviceName)
	{
		return _spf.getBoolean(deviceName,false);
	}
	public void setEnableAacLC(boolean enable)
	{
		_spf.edit().putBoolean("EnableAacLC", enable).apply();
	}
	public boolean isEnableAacLC()
	{
		return _spf.getBoolean("EnableAacLC",false);
	}
	public void setBit128(boolean enable)
	{
		_spf.edit().putBoolean("Bit128", enable).apply();
	}
	public boolean isBit128()
	{
		return _spf.getBoolean("Bit128",true);
	}
	public void setEnableAEC(boolean enable)
	{
		_spf.edit().putBoolean("Enable-AEC", enable).apply();
	}
	public boolean isEnableAEC()
	{
		return _spf.getBoolean("Enable-AEC",false);
	}
	public void setEnableAGC(boolean enable)
	{
		_spf.edit().putBoolean("EnableAGC", enable).apply();
	}
	public boolean isEnableAGC()
	{
		return _spf.getBoolean("EnableAGC",false);
	}
	public void setEnableNoise(boolean enable)
	{
		_spf.edit().putBoolean("EnableNoise", enable).apply();
	}
	public boolean isEnableNoise()
	{
		return _spf.getBoolean("EnableNoise",false);
	}
	public int getAuxilMaxDelayValue()
	{
		// The switch defaults to on and the delay defaults to 50. When the switch is off the
		// method returns 0, whatever value is stored.
		boolean isOpen = _spf.getBoolean("auxil_max_delay_open", true);
		if(isOpen)
		{
			return _spf.getInt("auxil_max_delay_value", 50);
		}
		else
		{
			return 0;
		}
	}
	/**
	 * The value is written only when turning the switch on. Turning it off keeps the old value, so
	 * reopening brings it back.
	 */
	public void setAuxilMaxDelayValue(boolean isOpen,int value) {
		_spf.edit().putBoolean("auxil_max_delay_open", isOpen).apply();
		if(isOpen)
			_spf.edit().putInt("auxil_max_delay_value", value).apply();
	}
	public void setAuxilMaxDelayValue(boolean isOpen) {
		_spf.edit().putBoolean("auxil_max_delay_open", isOpen).apply();
	}
	public String getLanguage()
	{
		// Defaults to "zh-tw" until setLanguage stores another code.
		return _spf.getString("Language", "zh-tw");
	}
	public void setLanguage(String lan)
	{
		_spf.edit().putString("Language", lan).apply();
	}
	public void setRestartForLanguage(boolean isRestart)
	{
		Editor edit = _spf.edit();
		edit.putBoolean("RestartForLanguage", isRestart);
		edit.apply();
	}
	public boolean isRestartForLanguage()
	{
		return _spf.getBoolean("RestartForLanguage", false);
	}
	public void setIMTokenGetTime(String timeText)
	{
		_spf.edit().putString("getIMTokenTime", timeText).apply();
	}
	public String getIMTokenGetTime()
	{
		return _spf.getString("getIMTokenTime", "");
	}
	public float[] getCurEqualizerBandGainData()
	{
		float[] gains = null;
		int index = getEqualizerBandGainIndex();
		switch(index)
		{
		case 0:
			gains=gains0;
			break;
		case 1:
			gains=gains12;
			break;
		case 2:
			gains=gains1;
			break;
		case 3:
			gains=gains2;
			break;
		case 4:
			gains=gains3;
			break;
		case 5:
			gains=gains4;
			break;
		case 6:
			gains=gains5;
			break;
		case 7:
			gains=gains6;
			break;
		case 8:
			gains=gains7;
			break;
		case 9:
			gains=gains8;
			break;
		case 10:
			gains=gains9;
			break;
		case 11:
			gains=gains10;
			break;
		case 12:
			gains=gains11;
			break;
		default:
			gains=gains0;
			break;
		}
		return gains;
	}
	public void setEqualizerBandGainIndex(int value)
	{
		// Stores the index first, so getCurEqualizerBandGainData already returns the new preset
		// when it is handed to the new Equalizer and the event is posted.
		_spf.edit().putInt("EqualizerBandGainIndex", value).apply();
		Equalizer equalizer = new Equalizer(44100, 2);
		equalizer.setBandGainFloat(Configure.ins().getCurEqualizerBandGainData());
		EventBus.getDefault().post(
				new EventData(ShowEvent.ON_EQ_BAND_GAIN_CHANGED, value));
	}
	public int getEqualizerBandGainIndex()
	{
		return _spf.getInt("EqualizerBandGainIndex", -1);
	}
	public void setCustomEqu(int index,int progress)
	{
		// Saves one band's progress under "CustomEqu_" + index, switches the preset index to 1
		// (which maps to gains12), and posts the change with value 1.
		_spf.edit().putInt("CustomEqu_"+index, progress).apply();
		
		_spf.edit().putInt("EqualizerBandGainIndex", 1).apply();
		Equalizer equalizer = new Equalizer(44100, 2);
		equalizer.setBandGainFloat(Configure.ins().getCurEqualizerBandGainData());
		EventBus.getDefault().post(
				new EventData(ShowEvent.ON_EQ_BAND_GAIN_CHANGED, 1));
	}
	public int getCustomEqu(int index)
	{
		// A band with no saved progress reads as 12.
		return _spf.getInt("CustomEqu_"+index, 12);
	}
	public void setCustomReverbe(int index,int progress)
	{
		_spf.edit().putInt("CustomReverbe_"+index, progress).apply();
	}
	public int getCustomReverbe(int index)
	{
		return _spf.getInt("CustomReverbe_"+index, 0);
	}
	public void setScoreState(boolean isClose)
	{
		_spf.edit().putBoolean("score_state", isClose).apply();
	}
	public boolean isCloseScore()
	{
		return _spf.getBoolean("score_state", false);
	}
	public void saveFirstClearCache(long time)
	{
		_spf.edit().putLong("ClearCache", time).apply();
	}
	public long getFirstClearCache()
	{
		return _spf.getLong("ClearCache", 0);
	}

	public void saveChatBgUri(String sender,String uri)
	{
		_spf.edit().putString("ChatBgUri_"+sender, uri).apply();
	}
	public Uri getChatBgUri(String sender)
	{
		// An empty or missing string gives null. Otherwise the stored text is parsed as a Uri.
		if(TextUtil.isEmpty(_spf.getString("ChatBgUri_"+sender, "")))
		{
			return null;
		}
		else
			return Uri.parse(_spf.getString("ChatBgUri_"+sender, ""));
	}
	public void saveTabIndex(String index)
	{
		_spf.edit().putString("TabIndex", index).apply();
	}
	public String getTabIndex()
	{
		// Returns the tab index as a string, "0" by default.
		return _spf.getString("TabIndex", "0");

	}
	public void saveImConfigMd5(String md5)
	{
		_spf.edit().putString(USERKEY("Im_ConfigMd5"), md5).apply();
	}
	public String getImConfigMd5()
	{
		return _spf.getString(USERKEY("Im_ConfigMd5"),"");
	}
	public void saveRoomConfigMd5(String md5)
	{
		_spf.edit().putString(USERKEY("Room_ConfigMd5"), md5).apply();
	}
	public String getRoomConfigMd5()
	{
		return _spf.getString(USERKEY("Room_ConfigMd5"),"");
	}
	public void saveSvgaConfigMd5(String fileName,String md5)
	{
		_spf.edit().putString(USERKEY(fileName+"Svga_ConfigMd5"), md5).apply();
	}
	public String getSvgaConfigMd5(String fileName)
	{
		return _spf.getString(USERKEY(fileName+"Svga_ConfigMd5"),"");
	}
	public void saveSvgaConfig(String url,String path)
	{
		// The key is the MD5 of the url from MD5Tools, passed through USERKEY. The same url
		// therefore always maps to the same per-user entry holding the local path.
		String urlMd5 = MD5Tools.md5Decode32(url);
		_spf.edit().putString(USERKEY(urlMd5), path).apply();
	}
	public String getSvgaConfig(String url)
	{
		String urlMd5 = MD5Tools.md5Decode32(url);
		return _spf.getString(USERKEY(urlMd5),"");
	}
	public void configIMReport(String key, boolean value) {
		// The caller's key is used as given, with no user scoping.
		_spf.edit().putBoolean(key,value).apply();
	}
	public boolean getConfigIMReport(String key) {
		return _spf.getBoolean(key,false);
	}
	public void setAccountCreateTime(long time) {
		_spf.edit().putLong("account_create_time",time).apply();
	}
	public long getAccountCreateTime() {
		// Returns 0 when no creation time has been stored.
		return _spf.getLong("account_create_time", 0);
	}
}
