/*
 * Wraps one audio engine instance for voice and karaoke rooms: it reads app credentials (from
 * local config, or from the server if that fails), creates the engine, logs into rooms with a
 * token it refreshes on certain error codes, publishes and plays streams, and drives a media
 * player for accompaniment music. Each audio setting (volume, reverb, voice changer, pitch, speed,
 * ear monitor, equalizer) is applied to the engine and also written to Configure and to a lazily
 * built SingRecordData snapshot. Media player state changes become Agora.inst.onMusicState codes
 * (0 stopped, 1 playing, 3 paused, 4 error) and are forwarded to an optional IPlayerListener.
 * setup(Action1) must succeed before room, publish and playback calls, because many methods use
 * the engine field without a null check.
 */
package com.ixvavex.agora;

import android.content.Context;
import android.graphics.Rect;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.adapter.TabSongListAdapter;
import com.ixvavex.audio.AudioToolbox;
import com.ixvavex.audio.Limiter;
import com.ixvavex.audio.PitchShifter;
import com.ixvavex.googleGCM.GoogleAnalyticsManager;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.manager.ArrayPool;
import com.ixvavex.manager.DownloadMgr;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.SingRecordData;
import com.ixvavex.model.SongInfo;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.gson.ConfigInfo;
import com.ixvavex.model.gson.RoomExtendInfo;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.service.IPlayerListener;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.EasyAES;
import com.ixvavex.utils.FileUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.UploadLogUtil;
import com.ixvavex.utils.json.JSON;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;

import im.zego.zegoexpress.ZegoAudioEffectPlayer;
import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.ZegoMediaPlayer;
import im.zego.zegoexpress.callback.IZegoIMSendBarrageMessageCallback;
import im.zego.zegoexpress.callback.IZegoMediaPlayerAudioHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerEventHandler;
import im.zego.zegoexpress.callback.IZegoRoomLoginCallback;
import im.zego.zegoexpress.constants.ZegoAECMode;
import im.zego.zegoexpress.constants.ZegoANSMode;
import im.zego.zegoexpress.constants.ZegoAudioChannel;
import im.zego.zegoexpress.constants.ZegoAudioCodecID;
import im.zego.zegoexpress.constants.ZegoAudioSourceType;
import im.zego.zegoexpress.constants.ZegoDataRecordType;
import im.zego.zegoexpress.constants.ZegoMediaPlayerAudioChannel;
import im.zego.zegoexpress.constants.ZegoMediaPlayerState;
import im.zego.zegoexpress.constants.ZegoMixerInputContentType;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoReverbPreset;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.constants.ZegoStreamAlignmentMode;
import im.zego.zegoexpress.constants.ZegoStreamResourceMode;
import im.zego.zegoexpress.constants.ZegoVoiceChangerPreset;
import im.zego.zegoexpress.entity.ZegoAudioConfig;
import im.zego.zegoexpress.entity.ZegoAudioEffectPlayConfig;
import im.zego.zegoexpress.entity.ZegoAudioFrameParam;
import im.zego.zegoexpress.entity.ZegoBarrageMessageInfo;
import im.zego.zegoexpress.entity.ZegoBroadcastMessageInfo;
import im.zego.zegoexpress.entity.ZegoCustomAudioConfig;
import im.zego.zegoexpress.entity.ZegoDataRecordConfig;
import im.zego.zegoexpress.entity.ZegoEngineConfig;
import im.zego.zegoexpress.entity.ZegoEngineProfile;
import im.zego.zegoexpress.entity.ZegoMixerAudioConfig;
import im.zego.zegoexpress.entity.ZegoMixerInput;
import im.zego.zegoexpress.entity.ZegoMixerOutput;
import im.zego.zegoexpress.entity.ZegoMixerTask;
import im.zego.zegoexpress.entity.ZegoNetworkTimeInfo;
import im.zego.zegoexpress.entity.ZegoPlayStreamQuality;
import im.zego.zegoexpress.entity.ZegoPlayerConfig;
import im.zego.zegoexpress.entity.ZegoPublishStreamQuality;
import im.zego.zegoexpress.entity.ZegoPublisherConfig;
import im.zego.zegoexpress.entity.ZegoReverbAdvancedParam;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoSoundLevelInfo;
import im.zego.zegoexpress.entity.ZegoUser;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.wysaid.myUtils.Log;

/**
 * Single-constant enum used as a process-wide singleton reached through Zego.inst; all engine,
 * player and effect state lives in the fields of that one instance.
 */
public enum Zego implements IZegoMediaPlayerAudioHandler { inst;
	/**
	 * Upper bound of the 0–100 volume scale that setMusicVolume and setVoiceVolume clamp to.
	 */
	public static final int VOL_MAX = 100;
	public static final String RECORD_FILE_SUFFIX = ".aac";

	/**
	 * Reverb ids that take the SDK's own preset values; setVoiceReverb passes any non-negative id
	 * that is not in the custom 1942–1952 table to ZegoReverbPreset.getZegoReverbPreset.
	 */
	public static final int REVERB_NONE = ZegoReverbPreset.NONE.value();
	public static final int RECORDING_STUDIO = ZegoReverbPreset.RECORDING_STUDIO.value();
	public static final int REVERB_WARM_CLUB = ZegoReverbPreset.LARGE_ROOM.value();
	public static final int REVERB_SOFT_ROOM = ZegoReverbPreset.SOFT_ROOM.value();
	public static final int REVERB_BASEMENT = ZegoReverbPreset.BASEMENT.value();

	public static final int REVERB_POPULAR = ZegoReverbPreset.POPULAR.value();
	public static final int REVERB_ROCK = ZegoReverbPreset.ROCK.value();
	public static final int REVERB_VOCAL_CONCERT = ZegoReverbPreset.VOCAL_CONCERT.value();

	/**
	 * Negative, so setVoiceReverb applies the NONE preset for it while still storing -1 in
	 * Configure and in the record data.
	 */
	public static final int REVERB_CUSTOM_1 = -0x1;

	/**
	 * App-chosen ids checked by setVoiceReverb before any SDK preset lookup; each one maps to a
	 * fixed parameter set passed to setCustomReverb2. 1949 has no entry, so it goes on to the SDK
	 * lookup.
	 */
	public static final int REVERB_CHANGJIANG = 1942;
	public static final int REVERB_JUCHANG = 1943;
	public static final int REVERB_KTV = 1944;
	public static final int REVERB_CD = 1945;
	public static final int REVERB_GESHEN = 1946;
	public static final int REVERB_YOUYUAN = 1947;
	public static final int REVERB_LARGE_AUDITORIUM = 1948;
	public static final int REVERB_QINFANG = 1950;
	public static final int REVERB_CIXING = 1951;
	public static final int REVERB_CONCERT_HALL = 1952;

	/**
	 * Float values of the SDK voice changer presets; setVoiceChanger takes an int index instead
	 * and resolves it through ZegoVoiceChangerPreset.getZegoVoiceChangerPreset.
	 */
	public static final float CHANGER_NONE = ZegoVoiceChangerPreset.NONE.value(); // 原声
	public static final float CHANGER_W2M = ZegoVoiceChangerPreset.WOMEN_TO_MEN.value(); // 女生变男生
	public static final float CHANGER_M2W = ZegoVoiceChangerPreset.MEN_TO_WOMEN.value(); // 男生变女声
	public static final float CHANGER_W2C = ZegoVoiceChangerPreset.WOMEN_TO_CHILD.value();  // 女生变小孩儿
	public static final float CHANGER_M2C = ZegoVoiceChangerPreset.MEN_TO_CHILD.value(); // 男声变小孩儿
	public static final float FOREIGNER = ZegoVoiceChangerPreset.FOREIGNER.value(); // 外国人
	public static final float OPTIMUSPRIME = ZegoVoiceChangerPreset.OPTIMUS_PRIME.value();// 擎天柱
	public static final float ROBOT = ZegoVoiceChangerPreset.ANDROID.value(); // 机器人

	/**
	 * Engine handle: null until the private setup() creates it, and null again after init().
	 */
	private ZegoExpressEngine g_ZegoApi;
	/**
	 * Accompaniment player: created by initPlayer, destroyed by leaveRoom and init, and recreated
	 * on demand by startAudioMixing.
	 */
	private ZegoMediaPlayer _mediaPlayer;
	/**
	 * Optional receiver of playback events; each onPlay* method checks it for null before calling
	 * it.
	 */
	IPlayerListener playerListener;
	/**
	 * Receives quality level and round-trip time from both publish-quality and play-quality
	 * updates.
	 */
	private DelayStatusUpdate delayStatusUpdate;

	/**
	 * Effect player for one-shot sounds, played through slot 0 in startSound; initPlayer destroys
	 * any previous one before creating a new one.
	 */
	private ZegoAudioEffectPlayer _soundPlayer;
	private final String TAG = "Zego";
	/**
	 * Decimal app id text; the private setup() parses it with Long.parseLong.
	 */
	private String mZegoAppId;
	/**
	 * Signature text; null or an empty app id sends setup(Action1) to the server fetch path.
	 */
	private StringBuilder mAppSignatureInt;
	/**
	 * SDK channel values as ints, separate from the plain 0/1/2 CHANNEL_*_ONLY and CHANNEL_BOTH
	 * constants further down.
	 */
	public static final int CHANNEL_LEFT = ZegoMediaPlayerAudioChannel.LEFT.value();//左
	public static final int CHANNEL_RIGHT = ZegoMediaPlayerAudioChannel.RIGHT.value();//右
	public static final int CHANNEL_ALL = ZegoMediaPlayerAudioChannel.ALL.value();//左+右
	/**
	 * The pitch shifter and limiter are built on the first processed audio frame, using that
	 * frame's sample rate and channel count. leaveRoom closes and nulls them, so the next room
	 * builds fresh ones.
	 */
	private PitchShifter pitchShifter = null;
	private Limiter limiter = null;

	public void setDelayStatusUpdate(DelayStatusUpdate delayStatusUpdate) {
		this.delayStatusUpdate = delayStatusUpdate;
	}


	/**
	 * Callback for stream quality: uid is the stream ID, quality is the SDK level value, delayMs
	 * is the reported round-trip time.
	 */
	public interface DelayStatusUpdate{
		void delayStatus(String uid, int quality, int delayMs);
	}

	/**
	 * Returns the singleton to its pre-setup state by destroying the media and effect players
	 * through the engine while it is still referenced, then clearing all three handles and the
	 * user fields. The engine exists again only after setup runs once more.
	 */
	public void init(){
		LogUtils.d(TAG, "init() ");
		if(g_ZegoApi != null){
			if(_mediaPlayer != null){
				g_ZegoApi.destroyMediaPlayer(_mediaPlayer);
			}
			if(_soundPlayer != null){
				g_ZegoApi.destroyAudioEffectPlayer(_soundPlayer);
			}
		}
		g_ZegoApi = null;
		_mediaPlayer = null;
		_soundPlayer = null;
		_zegoUserID = "0";
		_zegoUserName = "???";
	}

	/**
	 * Resolves credentials, then reports the result of the private setup() to action. It first
	 * decrypts both values from the app config; on an exception, or an empty id, or a missing
	 * signature, it requests them from the server. The listener is keyed by "config._getZeGoInfo"
	 * and removes itself on both success and error, so it fires at most once. Every failure path
	 * reports false.
	 */
	public void setup(final Action1<Boolean> action){
		final EasyAES aesUtil = new EasyAES("AES_KEY_PLACEHOLDER", 128, "AES_IV_PLACEHOLDER");
		try {
			mZegoAppId = aesUtil.decrypt(AppApplication.get().getConfig().getZego().getAppId());
			mAppSignatureInt = new StringBuilder(aesUtil.decrypt(AppApplication.get().getConfig().getZego().getAppSign()));
		}catch (Exception ex){
			// Both values are cleared so the check below sends control to the server fetch instead
			// of using a half-read pair.
			mZegoAppId = null;
			mAppSignatureInt = null;
		}

		if(TextUtil.isEmpty(mZegoAppId) || null == mAppSignatureInt){

			final SongDataMgr2 dataMgr2 = SongDataMgr2.getInstance();
			dataMgr2.addOnLoadDataListener(new SongDataMgr2.OnLoadDataListener() {
				@Override
				public void onLoadDataFinish(String url, Object data) {
					// Removed first, so any later load under the same filter does not call this
					// one-shot listener again.
					dataMgr2.removeOnLoadDataListener("config._getZeGoInfo");
					ConfigInfo.ZegoInfo zegoInfo = JSON.parse(data.toString()).getJSONObject("data").get("zego_info", ConfigInfo.ZegoInfo.class);
					if (null!=zegoInfo) {
						// In the server reply, the app id is used as delivered; only the signature
						// goes through decryption.
						mZegoAppId=zegoInfo.getAppId();
						mAppSignatureInt= new StringBuilder(aesUtil.decrypt(zegoInfo.getAppSign()));
						action.onAction(setup());
					}else{
						action.onAction(false);
					}
				}

				@Override
				public void onError(String url, ResponseError error) {
					dataMgr2.removeOnLoadDataListener("config._getZeGoInfo");
					action.onAction(false);
				}
			},new DataFilter("config._getZeGoInfo"));
			dataMgr2.getZeGoInfo();
		}else {
			action.onAction(setup());
		}
	}


	public String _zegoUserID;
	private String _zegoUserName;
	private static String _zegoLoginToken = "";
	private boolean _recordingNow;

	private ZegoMixerTask mCurrentZegoMixerTask;
	private SingRecordData mSingRecordAudio;

	/**
	 * Creates and configures the engine for the last logged-in user. It returns false without
	 * creating anything when the uid is "0" or the user has no nickname. A user missing from
	 * MiniUserMgr falls back to UserInfoManager's own info, and with no user object at all the uid
	 * text serves as the name.
	 */
	private boolean setup(){
		LogUtils.d(TAG, "setup() ");
		GoogleAnalyticsManager.getInstance().gaSendEvent("房间", "====zego setup() start====");

		UserInfo user = MiniUserMgr.get().getUser(Configure.ins().getLastUid());
		if (null == user) {
			user = UserInfoManager.getInstance().getMyInfo();
		}

		String userID = String.valueOf(Configure.ins().getLastUid());

		String userName = (null != user)?user.getNick():userID;
		if(TextUtil.isEmpty(userID)||userID.equalsIgnoreCase("0")|| TextUtil.isEmpty(userName))
			return false;

		int i = 0;
		List<Integer> numbers = new ArrayList<>();
		while((i = mAppSignatureInt.indexOf(",")) > 0){
			numbers.add(CastUtil.parseInt(mAppSignatureInt.substring(0, i).trim()));
			mAppSignatureInt.delete(0, i+1);
		}
		numbers.add(CastUtil.parseInt(mAppSignatureInt.toString().trim()));
		byte[] signKey = new byte[numbers.size()];
		for (int idx = 0; idx < numbers.size(); idx++){
			signKey[idx] = numbers.get(idx).byteValue();
		}

		// Static engine options are set before createEngine; setZegoEngineConfig later calls the
		// same static setter with the chorus keys.
		ZegoEngineConfig engineConfig = new ZegoEngineConfig();
		engineConfig.advancedConfig.put("adapt_to_system_karaoke", "false");
		engineConfig.advancedConfig.put("auxil_max_delay_value", String.valueOf(Configure.ins().getAuxilMaxDelayValue()));
		engineConfig.advancedConfig.put("audio_loopback_after_prep","true");
		ZegoExpressEngine.setEngineConfig(engineConfig);

		ZegoEngineProfile profile = new ZegoEngineProfile();
		// A non-numeric id makes Long.parseLong throw, and the exception leaves setup uncaught; in
		// the server path that happens inside the load listener.
		profile.appID = Long.parseLong(mZegoAppId);
		profile.scenario = ZegoScenario.GENERAL;
		profile.application = AppApplication.get();

		// Room-level events from the engine go to ZegoHandlers.inst.roomEventHandler.
		g_ZegoApi = ZegoExpressEngine.createEngine(profile, ZegoHandlers.inst.roomEventHandler);

		g_ZegoApi.enableCamera(false);

		// Needs the engine just created, because initPlayer returns early without one.
		initPlayer();

		// Stored reverb and voice changer choices are reapplied so they carry over to each newly
		// created engine.
		setVoiceReverb(Configure.ins().getReverbPreset());
		setVoiceChanger((int) Configure.ins().getVoiceChanger());

		// Success is reported to Agora as soon as the engine exists; login() reports the same
		// thing without touching the engine.
		Agora.inst.onLoginSuccess(0);
		GoogleAnalyticsManager.getInstance().gaSendEvent("房间", "====zego setup() end====");

		return true;

	}

	/**
	 * Stores the decrypted "token" field as the room login token; a null object or a missing or
	 * empty token leaves the previous token in place.
	 */
	public static void readRoomToken(JSONObject object){
		if(null != object){
			String token = object.optString("token");
			if(TextUtil.isNotEmpty(token)){
				_zegoLoginToken = new EasyAES("AES_KEY_PLACEHOLDER", 128, "AES_IV_PLACEHOLDER").decrypt(token);
			}
		}
	}

	/**
	 * Same as the JSONObject overload, but for a raw encrypted token string.
	 */
	public static void readRoomToken(String token){
		if(TextUtil.isNotEmpty(token)){
			_zegoLoginToken = new EasyAES("AES_KEY_PLACEHOLDER", 128, "AES_IV_PLACEHOLDER").decrypt(token);
		}
	}


	public void setUser(String userId, String userName){
		_zegoUserID = userId;
		_zegoUserName = userName;
	}

	/**
	 * Creates the media player and installs its event and audio handlers, then replaces the effect
	 * player. Without an engine the player stays null and the method returns before any handler or
	 * effect player is set up.
	 */
	public void initPlayer(){
		_mediaPlayer = (null != g_ZegoApi)?g_ZegoApi.createMediaPlayer():null;

		if (null == _mediaPlayer) {
			return;
		}

		_mediaPlayer.setEventHandler(new IZegoMediaPlayerEventHandler() {

			@Override
			public void onMediaPlayerStateUpdate(ZegoMediaPlayer mediaPlayer, ZegoMediaPlayerState state, int errorCode) {
				super.onMediaPlayerStateUpdate(mediaPlayer, state, errorCode);
				if(state == ZegoMediaPlayerState.PLAYING){
					// Only NO_PLAY to PLAYING counts as a start and PAUSING to PLAYING as a
					// resume; reaching PLAYING from any other state, such as PLAY_ENDED, fires
					// neither callback.
					if(_lastZegoMediaPlayerState == ZegoMediaPlayerState.NO_PLAY){ // 播放
						onPlayStart(errorCode);
					}else if(_lastZegoMediaPlayerState == ZegoMediaPlayerState.PAUSING){ // 恢复播放
						onPlayResume(errorCode);
					}
				}else if(state == ZegoMediaPlayerState.PAUSING){ // 暂停
					onPlayPause(errorCode);
				}else if(state == ZegoMediaPlayerState.PLAY_ENDED){
					onPlayEnd(errorCode);
				}else if(state == ZegoMediaPlayerState.NO_PLAY){ // 停止
					// A drop to NO_PLAY with an error code is reported through onPlayError, which
					// sets music state 4. A plain stop sets the stopped state 0.
					if(errorCode != 0) onPlayError(errorCode, 0);
					else Agora.inst.onMusicState(0);
				}
				// Updated after the dispatch above, so each comparison sees the state from the
				// previous event.
				_lastZegoMediaPlayerState = state;
			}

			@Override
			public void onMediaPlayerPlayingProgress(ZegoMediaPlayer mediaPlayer, long millisecond) {
				super.onMediaPlayerPlayingProgress(mediaPlayer, millisecond);
				// Progress arrives every 50 ms, because every start path calls
				// setProgressInterval(50); funcType 0 marks it as coming from the music player.
				onProcessInterval(millisecond, 0);
			}

			@Override
			public void onMediaPlayerSoundLevelUpdate(ZegoMediaPlayer mediaPlayer, float soundLevel) {

			}

		});


		// Transposes music frames in place while mPlayPitch is non-zero. Each frame goes bytes to
		// floats, through the PitchShifter, back to bytes via the limiter, and is then written
		// over the same ByteBuffer.
		_mediaPlayer.setAudioHandler(new IZegoMediaPlayerAudioHandler() {
			@Override
			public void onAudioFrame(ZegoMediaPlayer zegoMediaPlayer, ByteBuffer byteBuffer, int frameLength, ZegoAudioFrameParam zegoAudioFrameParam) {
				// Pitch 0 returns before any buffers are touched. The shifter is built once from
				// the first frame's rate and channels; later frames only update its semitone
				// setting.
				if(mPlayPitch == 0)return;
				int sample_rate = zegoAudioFrameParam.sampleRate.value();
				int channels = zegoAudioFrameParam.channel.value();
				if(null == pitchShifter) {
					pitchShifter = new PitchShifter(sample_rate, channels, mPlayPitch);
				} else {
					pitchShifter.setPitchSemiTones(mPlayPitch);
				}

				if(mPlayPitch != 0) {
					// Pooled buffer sized to the frame's limit; it is released at the end of this
					// block whether or not output was produced.
					byte[] buf = ArrayPool.inst().create(byteBuffer.limit());
					byteBuffer.get(buf);

					// byte[]转float[]
					float[] fBuf = AudioToolbox.bytes2floats(buf);
					// 音频处理
					// 输入buf进行变调
					int size_in = fBuf.length;
					// Feeds the whole frame's samples to the shifter, which may hold some back, so
					// its output can lag the input.
					pitchShifter.offer(fBuf, size_in);
					// 获取变调后的buf
					int size_out = pitchShifter.available()*channels;
					// When the shifter has no output ready yet, nothing is written back into the
					// buffer for this frame.
					if (size_out > 0) {
						// 确保size_out <= 音频帧buffer size
						size_out = Math.min(size_out, size_in);
						float[] out_buf = ArrayPool.inst().create3(size_out);
						pitchShifter.receive(out_buf, size_out);
						if(null == limiter){
							limiter = new Limiter(sample_rate,channels);
						}
						// float[]转byte[]
						byte[] outBytes = AudioToolbox.floats2bytes(out_buf,limiter);
						// 回写buffer
						byteBuffer.clear();
						// clear() resets position to 0 and limit to capacity, so the processed
						// bytes overwrite the frame from its start.
						byteBuffer.put(outBytes);
						ArrayPool.inst().release(out_buf);
					}

					ArrayPool.inst().release(buf);
				}
			}
		});

		// Destroys the old effect player first, so only one exists per engine.
		if (null != g_ZegoApi) {
			if(null != _soundPlayer){
				g_ZegoApi.destroyAudioEffectPlayer(_soundPlayer);
			}
			_soundPlayer = g_ZegoApi.createAudioEffectPlayer();
		}
	}

	/**
	 * 1 while the original-vocal file is loaded in the player, 0 for the accompaniment; valueReset
	 * and resetSwitchMusicOriginal set it back to 0.
	 */
	private int mSwitchMusicOriginalTag ;

	//播放声道
	private ZegoMediaPlayerAudioChannel mMediaPlayerAudioChannel = ZegoMediaPlayerAudioChannel.LEFT;

	public ZegoMediaPlayerAudioChannel getMusicChannel() {
		return mMediaPlayerAudioChannel;
	}

	/**
	 * Records the channel even without a player, so onStartAudioMixingReady can reapply it later.
	 * The record data marks the original song as on only for the RIGHT channel.
	 */
	public void switchMusicChannel(ZegoMediaPlayerAudioChannel channel){
		mMediaPlayerAudioChannel = channel;
		if(null != _mediaPlayer){
			_mediaPlayer.setActiveAudioChannel(channel);
		}

		getSingRecordAudio().startOriginalSong = ObjUtil.equals(ZegoMediaPlayerAudioChannel.RIGHT,channel) ? 1:0;

	}

	public boolean isSwitchMusicOriginal(){
		return mSwitchMusicOriginalTag == 1;
	}

	//重置伴唱标志
	public void resetSwitchMusicOriginal(){
		mSwitchMusicOriginalTag = 0;
	}

	//播放伴唱\原唱
	public void switchMusicOriginal(boolean original, File filePath){
		// Returns when the requested track is already active, so repeated taps do not reload.
		// filePath must be non-null and must exist, even when switching back to the accompaniment.
		if((original && mSwitchMusicOriginalTag == 1) || (!original && mSwitchMusicOriginalTag == 0)) return;

		if (!filePath.exists()) {
			return;
		}

		if(null != _mediaPlayer){
			mSwitchMusicOriginalTag = original?1:0;
			// The original plays from filePath; the accompaniment plays from g_lastPlayFilePath,
			// which startAudioMixing stores.
			String musicFilePath = original ? filePath.getAbsolutePath() : g_lastPlayFilePath;
			if(TextUtil.isEmpty(musicFilePath)) return;
			// Keeps playback in step across the reload: the position before stop plus the loading
			// time. Example: progress 60000 ms and a 300 ms load seek to 60300 ms.
			long lastPlayingProgress = _mediaPlayer.getCurrentProgress();
			 long loadingStartTime = System.currentTimeMillis();
			_mediaPlayer.stop();
			_mediaPlayer.loadResource(musicFilePath, errorCode -> {
				if(0 == errorCode){
					_mediaPlayer.start();
					_mediaPlayer.setProgressInterval(50);
					_mediaPlayer.seekTo(lastPlayingProgress + (System.currentTimeMillis() - loadingStartTime), seekErrorCode -> {});
				}
			});

		}

		// The record data follows the request even when there is no player to switch.
		getSingRecordAudio().startOriginalSong = original ? 1:0;

	}

	//按网络时间戳补偿播放进度
	public void syncPlayerSeek(long timestamp){
		if(null != _mediaPlayer && timestamp > 0){
			long duration = getNetworkTime()-timestamp;
			long progress = _mediaPlayer.getCurrentProgress();
			_mediaPlayer.seekTo(progress + duration, errorCode -> {});
		}

	}

	/**
	 * Plain channel codes, separate from the SDK-backed CHANNEL_LEFT/RIGHT/ALL above.
	 */
	public static  final int CHANNEL_BOTH = 2;
	public static  final int CHANNEL_RIGHT_ONLY = 1;
	public static  final int CHANNEL_LEFT_ONLY = 0;
	/**
	 * Music transpose in semitones, from -12 to 12; at 0 the player's audio handler leaves frames
	 * untouched.
	 */
	private int mPlayPitch;

	//获取移调数值
	public int getPlayPitch(){
		return mPlayPitch;
	}

	//播放变调
	public int setPlayAudioChannelPitch(int pitch){
		if(pitch > 12) pitch = 12;
		if(pitch < -12) pitch = -12;
		mPlayPitch = pitch;
		getSingRecordAudio().musicPitch = mPlayPitch;
		return mPlayPitch;
	}

	private float mPlaySpeed = 1f;
	public float getPlaySpeed(){
		return mPlaySpeed;
	}

	//播放变速，传入100时只重新应用当前速度
	public float setPlaySpeed(float speed){
		// 100 is a sentinel that reapplies the stored speed, used after a new file loads; it does
		// not change mPlaySpeed or the record data.
		if(speed == 100) {
			if(null != _mediaPlayer){
				_mediaPlayer.setPlaySpeed(mPlaySpeed);
			}
			return mPlaySpeed;
		}
		//控制speed范围在0.7–1.5之间
		if(speed < 0.7f) speed = 0.7f;
		if(speed > 1.5f) speed = 1.5f;

		if(mPlaySpeed != speed){
			mPlaySpeed = speed;

			if(null != _mediaPlayer){
				_mediaPlayer.setPlaySpeed(speed);
			}
		}

		getSingRecordAudio().musicSpeed = mPlaySpeed;
		return mPlaySpeed;
	}

	/**
	 * Makes no engine call; it only reports a successful login to Agora.
	 */
	public boolean login(){
		LogUtils.d(TAG, "login() ");
		Agora.inst.onLoginSuccess(0);
		return  true;
	}

	//注销
	public boolean logout(){
		LogUtils.d(TAG, "logout() ");
		g_ZegoApi.stopSoundLevelMonitor();
		g_ZegoApi.logoutRoom();

		Agora.inst.logout();
		quality=0;
		rtt=0;
		return  true;
	}

	/**
	 * Starts an asynchronous room login and returns true once the request is issued, or false with
	 * no engine. For codes 1002033, 1003072 and 1002067 it fetches a fresh token and retries. For
	 * 1002001 it logs out and logs in once more. Any other non-zero code reports failure.
	 */
	public boolean loginRoom(final Context context, final Integer roomID){
		if(null == g_ZegoApi)return false;

		final String userID = String.valueOf(Configure.ins().getLastUid());
		UserInfo user = MiniUserMgr.get().getUser(Configure.ins().getLastUid());
		if (user==null) {
			user = UserInfoManager.getInstance().getMyInfo();
		}

		String userName = (null != user)?user.getNick():userID;
		final ZegoUser zegoUser = new ZegoUser(userID, userName);

		ZegoRoomConfig zegoConfig = new ZegoRoomConfig();
		// Uses the static token from readRoomToken or a refresh; it stays empty if neither has
		// run.
		zegoConfig.token = _zegoLoginToken;

		g_ZegoApi.loginRoom(String.valueOf(roomID), zegoUser, zegoConfig, new IZegoRoomLoginCallback() {
			@Override
			public void onRoomLoginResult(int errorCode, JSONObject extendedData) {
				if(errorCode == 0)
				{
					onJoinRoomSuccess();
					UploadLogUtil.get().writeRoomLog(roomID, "进入房间成功");
				}
				else if(1002033 ==errorCode||1003072 ==errorCode||1002067 ==errorCode)
				{
					SongDataMgr3.with(context).getZegoToken(1).call(res -> {
						if (res.isSuccessful()) {
							String token = res.getJSONParser().getString("token");
							EasyAES aesUtil = new EasyAES("AES_KEY_PLACEHOLDER", 128, "AES_IV_PLACEHOLDER");
							String oldZegoLoginToken = _zegoLoginToken;
							try{
								_zegoLoginToken= aesUtil.decrypt(token);
							}catch (Exception ex){
								_zegoLoginToken="";
							}


							// Retries only when the new token is non-empty, differs from the old
							// one ignoring case, the engine exists and Agora still has a positive
							// room id. Otherwise the original error code is reported as a join
							// failure.
							if (TextUtil.isNotEmpty(_zegoLoginToken)&&!oldZegoLoginToken.equalsIgnoreCase(_zegoLoginToken)&&inst.g_ZegoApi != null&&Agora.inst.roomID()>0) {
								g_ZegoApi.renewToken(Agora.inst.roomStrID(), _zegoLoginToken);
								zegoConfig.token = _zegoLoginToken;
								// Passing this reuses the outer callback, so a retry that fails
								// with a token code fetches again; that loop continues only while
								// each fetch returns a different token.
								g_ZegoApi.loginRoom(String.valueOf(roomID), zegoUser, zegoConfig, this);
								UploadLogUtil.get().writeRoomLog(roomID,"进入房间失败重试: 重新获取token("+errorCode+")");
							}else {
								onJoinRoomFailed(errorCode);
								UploadLogUtil.get().writeRoomLog(roomID,"进入房间失败: 重新获取token失败,Token为null");
							}
						}else {
							onJoinRoomFailed(errorCode);
							UploadLogUtil.get().writeRoomLog(roomID,"进入房间失败: 重新获取token失败("+res.getToast()+")");
						}
					});
				}
				else if(errorCode == 1002001)
				{
					// This retry uses its own callback, so a second failure is reported directly
					// without further retries.
					g_ZegoApi.logoutRoom();
					g_ZegoApi.loginRoom(String.valueOf(roomID), zegoUser, zegoConfig, new IZegoRoomLoginCallback() {
						@Override
						public void onRoomLoginResult(int errorCode, JSONObject extendedData) {
							if (errorCode == 0) {
								onJoinRoomSuccess();
								UploadLogUtil.get().writeRoomLog(roomID,"进入房间失败(重复进入),重试进入成功");
							}else {
								UploadLogUtil.get().writeRoomLog(roomID,"进入房间失败(重复进入),重试失败");
								onJoinRoomFailed(errorCode);
							}
						}
					});
				}
				else {
					onJoinRoomFailed(errorCode);
					UploadLogUtil.get().writeRoomLog(roomID,"进入房间失败,Zego错误(code:"+errorCode+")");
				}
			}
		});

		return true;
	}

	/**
	 * Fetches and decrypts a new token and renews it in the current room under the same conditions
	 * loginRoom uses, but does not log in again.
	 */
	public void onRoomTokenWillExpire() {
		SongDataMgr3.with(AppApplication.getContext()).getZegoToken(1).onlyOk(response->{
			String token = response.getJSONParser().getString("token");
			EasyAES aesUtil = new EasyAES("AES_KEY_PLACEHOLDER", 128, "AES_IV_PLACEHOLDER");
			String oldZegoLoginToken = _zegoLoginToken;
			try{
				_zegoLoginToken= aesUtil.decrypt(token);
			}catch (Exception ex){
				_zegoLoginToken="";
			}
			if (TextUtil.isNotEmpty(_zegoLoginToken)&&!oldZegoLoginToken.equalsIgnoreCase(_zegoLoginToken)&&inst.g_ZegoApi != null&&Agora.inst.roomID()>0) {
				g_ZegoApi.renewToken(Agora.inst.roomStrID(), _zegoLoginToken);
			}

		});
	}

	/**
	 * Applies stored settings after entering a room: all remote streams at volume 100, music and
	 * voice volumes, the ear monitor on or off with its volume, and sound level reports every 200
	 * ms. Agora is notified last.
	 */
	public void onJoinRoomSuccess(){
		LogUtils.d(TAG, "onJoinRoomSuccess() ");
		g_ZegoApi.setAllPlayStreamVolume(100);
		setMusicVolume(Configure.ins().getKtvMusicVolume());
		setVoiceVolume(Configure.ins().getKtvVoiceVolume());
		if(getEnableEarBack()) {
			setEnableEarBack(true);
			setEarBackVolume(Configure.ins().getEarBackVolume());
		}
		else
			setEnableEarBack(false);
		g_ZegoApi.startSoundLevelMonitor(200);

		Agora.inst.onJoinRoomSuccess(0);
	}

	public void onJoinRoomFailed(int errorCode){
		LogUtils.d(TAG, "onJoinRoomFailed() ");
		Agora.inst.onJoinRoomFailed(Agora.inst.roomID(), errorCode);
	}

	/**
	 * Tears down room playback in order: stops the music, reports the stop, stops publishing,
	 * leaves the room, frees the pitch DSP and destroys the player. The next startAudioMixing
	 * recreates the player through initPlayer. Pitch and speed return to 0 and 1.
	 */
	public void leaveRoom(){
		LogUtils.d(TAG, "leaveRoom() ");
		stopMixingMusic();
		onPlayStop(0);
		g_ZegoApi.stopPublishingStream();
		g_ZegoApi.logoutRoom();
		if(null != pitchShifter){
			pitchShifter.close();
			pitchShifter = null;
		}
		if(null != limiter){
			limiter.close();
			limiter = null;
		}
		if(null != _mediaPlayer){
			g_ZegoApi.destroyMediaPlayer(_mediaPlayer);
			_mediaPlayer = null;
		}
		mPlayPitch = 0;
		mPlaySpeed = 1.f;
		Agora.inst.onLeaveRoom(0, 0);
	}

	/**
	 * Modes 100 and 101 go out as barrage messages through the engine, and a non-zero send result
	 * retries through _mode.sendRoomMessage2 with true. Every other mode goes through
	 * _mode.sendRoomMessage.
	 */
	public void sendRoomMessage(final String msgStr,int mode){
		if(mode==100||mode==101) {
			g_ZegoApi.sendBarrageMessage(Agora.inst.roomStrID(), msgStr, new IZegoIMSendBarrageMessageCallback() {
				@Override
				public void onIMSendBarrageMessageResult(int errorCode, String messageID) {
					if(errorCode!=0){
						Agora.inst._mode.sendRoomMessage2(msgStr,true);
					}
				}
			});
		}else {
			Agora.inst._mode.sendRoomMessage(msgStr);
		}
	}

	/**
	 * Below API 23 it checks the wired, SCO and A2DP flags; from API 23 on it scans output devices
	 * for wired headset or headphones, Bluetooth A2DP or SCO. A missing AudioManager counts as no
	 * headset.
	 */
	private boolean isHeadsetOn() {
		AudioManager am = (AudioManager)AppApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
		if (null==am)
			return false;
		if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.M) {
			return am.isWiredHeadsetOn() || am.isBluetoothScoOn() || am.isBluetoothA2dpOn();
		} else {
			final AudioDeviceInfo[] audioDevices = am.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
			for (int i = 0; i < audioDevices.length; i++) {
				AudioDeviceInfo deviceInfo = audioDevices[i];
				if(deviceInfo.getType()==AudioDeviceInfo.TYPE_WIRED_HEADSET
						|| deviceInfo.getType()==AudioDeviceInfo.TYPE_WIRED_HEADPHONES
						|| deviceInfo.getType()==AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
						|| deviceInfo.getType()==AudioDeviceInfo.TYPE_BLUETOOTH_SCO)
					return true;
			}
			return false;
		}
	}

	/**
	 * Picks the publish bitrate in kbps. It defaults to 48; ktv and fm rooms get 64 when isBit128
	 * is set. A room extend quality of 128, 64 or 48 replaces that, and ktv rooms with
	 * isGreaterMinutes drop back to 48. Example: ktv, extend quality 128, isGreaterMinutes false
	 * gives 128; with it true, 48. Without room info or mode, 48 is returned.
	 */
	public int getPushAudioBitrate(){
		Agora inst = Agora.inst;
		RoomExtendInfo extendInfo = Agora.roomExtendInfo;
		KtvRoomInfo roomInfo = inst._roomInfo;
		int audio_bitrate = 48;
		int quality = 48;
		if(null != roomInfo && TextUtil.isNotEmpty(roomInfo.mode)){
			if(roomInfo.mode.equals("ktv")){
				if(Configure.ins().isBit128()) quality = 64;
			}else if(roomInfo.mode.equals("chat")){
			}else if(roomInfo.mode.equals("fm")){
				if(Configure.ins().isBit128()) quality = 64;
			}

			audio_bitrate = quality;
			if(null != extendInfo){
				if(extendInfo.quality == 128 || extendInfo.quality == 64 || extendInfo.quality == 48){
					quality = extendInfo.quality;
					audio_bitrate = quality;
				}
				if(roomInfo.mode.equals("ktv") && inst.isGreaterMinutes()){
					audio_bitrate = 48;
				}
			}
		}

		return  audio_bitrate;
	}

	/**
	 * Builds a mixer task whose id and output are "<chorusUid>_ktv_mix". Its inputs are
	 * "<masterUid>_mv", "<masterUid>" and, when audienceUid is positive, "<audienceUid>". Example:
	 * 7, 5, 9 gives inputs 5_mv, 5, 9 and output 7_ktv_mix. The task is kept so that add, remove
	 * and stop can modify it later.
	 */
	public void updateMixStream(int chorusUid, int masterUid, int audienceUid){
		String mixStreamID = chorusUid + "_ktv_mix";
		String mvStreamID = masterUid + "_mv";
		mCurrentZegoMixerTask = new ZegoMixerTask(mixStreamID);
		mCurrentZegoMixerTask.enableSoundLevel(true);
		mCurrentZegoMixerTask.setStreamAlignmentMode(ZegoStreamAlignmentMode.TRY);
		ZegoMixerAudioConfig zegoMixerAudioConfig = new ZegoMixerAudioConfig();
		// The mixed output is 128 kbps stereo.
		zegoMixerAudioConfig.bitrate = 128;
		zegoMixerAudioConfig.codecID = ZegoAudioCodecID.LOW3;
		zegoMixerAudioConfig.channel = ZegoAudioChannel.STEREO;
		mCurrentZegoMixerTask.setAudioConfig(zegoMixerAudioConfig);
		ArrayList<ZegoMixerInput> inputs = new ArrayList<>();
		ZegoMixerInput masterStream = new ZegoMixerInput(mvStreamID, ZegoMixerInputContentType.AUDIO, new Rect());
		inputs.add(masterStream);
		masterStream = new ZegoMixerInput(String.valueOf(masterUid), ZegoMixerInputContentType.AUDIO, new Rect());
		inputs.add(masterStream);
		ZegoMixerInput chorusStream;
		if(audienceUid > 0) {
			chorusStream = new ZegoMixerInput(String.valueOf(audienceUid), ZegoMixerInputContentType.AUDIO, new Rect());
			inputs.add(chorusStream);
		}

		mCurrentZegoMixerTask.setInputList(inputs);
		ZegoMixerOutput zegoMixerOutput = new ZegoMixerOutput(mixStreamID);
		ArrayList<ZegoMixerOutput> outputs = new ArrayList<>();
		outputs.add(zegoMixerOutput);
		mCurrentZegoMixerTask.setOutputList(outputs);
		g_ZegoApi.startMixerTask(mCurrentZegoMixerTask,
				(errorCode, extendedData) -> {
					if(errorCode == 0) {
						for (ZegoMixerInput input : mCurrentZegoMixerTask.inputList) {
							String streamID = input.streamID;
						}
					}
				});
	}

	/**
	 * Publishes with an explicit room id taken from Agora.inst._roomID, unlike the startPushAudio
	 * overloads.
	 */
	public void startPublishingStream(String streamID, ZegoPublishChannel channel){
		ZegoPublisherConfig config = new ZegoPublisherConfig();
		config.forceSynchronousNetworkTime = 1; //启动本地时间同步
		config.roomID = String.valueOf(Agora.inst._roomID);
		g_ZegoApi.startPublishingStream(streamID, config, channel);
	}

	/**
	 * Adds uid's stream to the current mix and restarts the task with the updated list; it does
	 * nothing without a task or when that stream ID is already an input.
	 */
	public void addMixerTaskInput(int uid){
		if(null == mCurrentZegoMixerTask){
			return;
		}

		for(ZegoMixerInput zegoMixerInput : mCurrentZegoMixerTask.inputList){
			if(zegoMixerInput.streamID.equals(String.valueOf(uid))){
				return;
			}
		}

		mCurrentZegoMixerTask.inputList.add(new ZegoMixerInput(String.valueOf(uid), ZegoMixerInputContentType.AUDIO, new Rect()));
		g_ZegoApi.startMixerTask(mCurrentZegoMixerTask,
				(errorCode, extendedData) -> {
					if(errorCode == 0) {
						for (ZegoMixerInput input : mCurrentZegoMixerTask.inputList) {
							String streamID = input.streamID;
						}
					}
				});

	}

	/**
	 * Removes the first input matching uid, then restarts the task even if no input matched.
	 */
	public void removeMixerTaskInput(int uid){
		if(null == mCurrentZegoMixerTask) return;

		for(int index = 0; index < mCurrentZegoMixerTask.inputList.size(); ++index){
			if(mCurrentZegoMixerTask.inputList.get(index).streamID.equals(String.valueOf(uid))){
				mCurrentZegoMixerTask.inputList.remove(index);
				break;
			}
		}


		g_ZegoApi.startMixerTask(mCurrentZegoMixerTask,
				(errorCode, extendedData) -> {
					if (errorCode == 0) {
						for (ZegoMixerInput input : mCurrentZegoMixerTask.inputList) {
							String streamID = input.streamID;
						}
					}
				});

	}


	/**
	 * Stops and forgets the current mix; a later add or remove does nothing until updateMixStream
	 * runs again.
	 */
	public void stopMixerTask(){
		if(null != mCurrentZegoMixerTask){
			g_ZegoApi.stopMixerTask(mCurrentZegoMixerTask, errorCode->{});
			mCurrentZegoMixerTask = null;
		}
	}

	//推流
	public void startPushAudio(boolean enable){
		if(enable) {

			g_ZegoApi.enableAGC(Configure.ins().isEnableAGC());
			g_ZegoApi.setAECMode(ZegoAECMode.MEDIUM);
			g_ZegoApi.enableAEC(!isHeadsetOn() || Configure.ins().isEnableAEC());
			g_ZegoApi.setANSMode(ZegoANSMode.MEDIUM);
			g_ZegoApi.enableANS(Configure.ins().isEnableNoise());
			if(Agora.inst._roomInfo.mode.equalsIgnoreCase("ktv")) {
				g_ZegoApi.enableAEC(false);
				g_ZegoApi.enableANS(false);
			}
			initEqualizerGains();

			int audio_bitrate = getPushAudioBitrate();
			ZegoAudioConfig config = new ZegoAudioConfig();
			config.bitrate = audio_bitrate;
			config.channel = ZegoAudioChannel.STEREO;
			g_ZegoApi.setAudioConfig(config);

			setVoiceVolume(Configure.ins().getKtvVoiceVolume());
			if(getEnableEarBack()){
				setEnableEarBack(true);
				setEarBackVolume(Configure.ins().getEarBackVolume());
			}else{
				setEnableEarBack(false);
			}
			g_ZegoApi.startPublishingStream(String.valueOf(Configure.ins().getLastUid()));
		}else{
			g_ZegoApi.stopPublishingStream();
		}
	}

	//推流到"<uid>_ktv_mix"，isKaraoke时对AUX通道开启本地流对齐
	public void startPushAudio(boolean enable, boolean isKaraoke){
		if (enable) {
			g_ZegoApi.enableAGC(Configure.ins().isEnableAGC());
			g_ZegoApi.setAECMode(ZegoAECMode.MEDIUM);
			g_ZegoApi.enableAEC(!isHeadsetOn() || Configure.ins().isEnableAEC());
			g_ZegoApi.enableANS(Configure.ins().isEnableNoise());

			if (isKaraoke) {
				g_ZegoApi.setStreamAlignmentProperty(1, ZegoPublishChannel.AUX); /* 开启本地流自动对齐 */
			} else {
				g_ZegoApi.setStreamAlignmentProperty(0, ZegoPublishChannel.MAIN); /* 关闭本地流自动对齐 */
			}
			if(Agora.inst._roomInfo.mode.equalsIgnoreCase("ktv")) {
				g_ZegoApi.enableAEC(false);
				g_ZegoApi.enableANS(false);
			}
			initEqualizerGains();

			int audio_bitrate = getPushAudioBitrate();
			ZegoAudioConfig config = new ZegoAudioConfig();
			config.bitrate = audio_bitrate;
			config.channel = ZegoAudioChannel.STEREO;
			g_ZegoApi.setAudioConfig(config);

			setVoiceVolume(Configure.ins().getKtvVoiceVolume());
			if(getEnableEarBack()){
				setEnableEarBack(true);
				setEarBackVolume(Configure.ins().getEarBackVolume());
			}else{
				setEnableEarBack(false);
			}
			g_ZegoApi.startPublishingStream(Configure.ins().getLastUid() + "_ktv_mix");
		}else{
			g_ZegoApi.stopPublishingStream();
		}
	}

	/**
	 * Applies only in chorus mode. It rewrites the engine options by isKaraoke, with
	 * ktv_adapt_device_delay needing res as well. For karaoke, AUX custom audio takes the media
	 * player as source (mono, 64 kbps) when res is true, or a custom source (stereo, 128 kbps)
	 * otherwise. Outside karaoke it resets the audio config and disables custom audio IO.
	 */
	public void setZegoEngineConfig(boolean isKaraoke, boolean res){
		 if (!AgoraKTV.initInst().isChorusMode()) //混流只有KTV的演唱模式才有
		 	return;
		ZegoEngineConfig engineConfig = new ZegoEngineConfig();
		engineConfig.advancedConfig.put("adapt_to_system_karaoke", "false"); //默认值，关闭
		engineConfig.advancedConfig.put("auxil_max_delay_value", "50"); //默认50设置主流延时
		engineConfig.advancedConfig.put("ultra_low_latency", isKaraoke ? "true" : "false");/* 是否开启超低延时 */
		engineConfig.advancedConfig.put("audio_loopback_after_prep", isKaraoke ? "true" : "false");/*是否开启音频环回同步本地流，本地流默认和伴流（AUX流）同步通道延迟，一般需配合自动对齐配合使用 */
		engineConfig.advancedConfig.put("enforce_audio_loopback_in_sync", isKaraoke ? "true" : "false");/* 耳返是否一直下发本地音频流数据 */
		engineConfig.advancedConfig.put("auxiliary_delay_mode", isKaraoke ? "1" : "0");/* 配置辅助延时模式，1：自动计算延迟；0：手动设置延迟 */
		engineConfig.advancedConfig.put("ktv_adapt_device_delay", isKaraoke && res ? "true" : "false");
		engineConfig.advancedConfig.put("bluetooth_capture_only_voip", isKaraoke ? "true" : "false");
		ZegoExpressEngine.setEngineConfig(engineConfig);

		if(isKaraoke) {
			if(res) {
				//使用伴奏流必选
				ZegoCustomAudioConfig customAudioConfig = new ZegoCustomAudioConfig();
				customAudioConfig.sourceType = ZegoAudioSourceType.MEDIA_PLAYER;
				g_ZegoApi.enableCustomAudioIO(true, customAudioConfig, ZegoPublishChannel.AUX);

				ZegoAudioConfig audioConfig = new ZegoAudioConfig();
				audioConfig.channel = ZegoAudioChannel.MONO ;
				audioConfig.codecID = ZegoAudioCodecID.LOW;
				audioConfig.bitrate = 64;
				g_ZegoApi.setAudioConfig(audioConfig);
			}else {
				//使用伴奏流必选
				ZegoCustomAudioConfig customAudioConfig = new ZegoCustomAudioConfig();
				customAudioConfig.sourceType = ZegoAudioSourceType.CUSTOM;
				g_ZegoApi.enableCustomAudioIO(true, customAudioConfig, ZegoPublishChannel.AUX);

				ZegoAudioConfig audioConfig = new ZegoAudioConfig();
				audioConfig.channel = ZegoAudioChannel.STEREO; //使用演奏伴奏，如果使用音频文件伴奏可以使用单声道
				audioConfig.codecID = ZegoAudioCodecID.LOW;
				audioConfig.bitrate = 128;
				g_ZegoApi.setAudioConfig(audioConfig);
			}

		}else
		{
			ZegoAudioConfig audioConfig = new ZegoAudioConfig();
			g_ZegoApi.setAudioConfig(audioConfig);

			ZegoCustomAudioConfig customAudioConfig = new ZegoCustomAudioConfig();
			customAudioConfig.sourceType = ZegoAudioSourceType.MEDIA_PLAYER;
			g_ZegoApi.enableCustomAudioIO(false, customAudioConfig);
		}
	}
	//播放音乐
	public static String g_lastPlayFilePath = "";
	/**
	 * Starts the music from its beginning, without any seek.
	 */
	public void startAudioMixing(String filePath,int loops, boolean single, Integer unknownOriginalVolumeRatio) {
		startAudioMixing(filePath,loops,single,unknownOriginalVolumeRatio, false,0);
	}

	/**
	 * Loads and starts accompaniment music. The path is stored for switchMusicOriginal, and the
	 * player is created if missing. In original-vocal mode, when the chosen song is not type 1 and
	 * its music file name matches this path, the downloaded original track is played instead;
	 * without that download the mode falls back to the accompaniment.
	 */
	public void startAudioMixing(String filePath,int loops, boolean single, Integer unknownOriginalVolumeRatio, boolean seekTo,long seekPos) {
		g_lastPlayFilePath = filePath;

		setMusicVolume(Configure.ins().getKtvMusicVolume());

		if(null == _mediaPlayer) initPlayer();

		if(null != _mediaPlayer){
			if(mSwitchMusicOriginalTag == 1){
				SongInfo chosenSongInfo = TabSongListAdapter.getKroomLastChooseSongInfo();
				if(null != chosenSongInfo && chosenSongInfo.type != 1){
					String lastPlaySuffix = null;
					String suffix = null;
					if(null != filePath){
						// Compares only the part from the last slash, for example "/a/b/song.mp3"
						// gives "/song.mp3", so the same file name in different folders still
						// matches.
						lastPlaySuffix = filePath.substring(filePath.lastIndexOf("/"));

					}

					if(null != chosenSongInfo.music){
						suffix = chosenSongInfo.music.substring(chosenSongInfo.music.lastIndexOf("/"));
					}

					if(null != lastPlaySuffix && lastPlaySuffix.equals(suffix)){
						File file = FileUtil.obtainExistsFile(DownloadMgr.getInstance().getChosenSongPathExist(chosenSongInfo.original));
						if(null != file) {
							filePath = file.getAbsolutePath();
						}else{
							mSwitchMusicOriginalTag = 0;
						}
					}
				}
			}

			// Load time is added to the seek so playback stays in step. With seekTo set, seekPos
			// 30000 and a 200 ms load seek to 30200 if that lies inside the duration, and start
			// with resume true. Without seekTo, seekPos itself must lie inside the duration; a
			// seekPos of 0 starts from the beginning with resume false.
			long loadingStartTime = System.currentTimeMillis();
			_mediaPlayer.loadResource(filePath, i -> {
				if(i==0){
					long loadingElapsedTime = (System.currentTimeMillis() - loadingStartTime);
					if (seekTo) {
						long newSeek = seekPos + loadingElapsedTime;
						if (newSeek > 0 && newSeek < _mediaPlayer.getTotalDuration()) {
							_mediaPlayer.seekTo(newSeek, seekErrorCode -> onStartAudioMixingReady(true));
						} else {
							onStartAudioMixingReady(true);
						}
					} else {
						if (seekPos > 0 && seekPos < _mediaPlayer.getTotalDuration()) {
							_mediaPlayer.seekTo(seekPos + loadingElapsedTime, seekErrorCode -> onStartAudioMixingReady(false));
						} else {
							onStartAudioMixingReady(false);
						}
					}
				}
			});
		}
	}

	/**
	 * Starts the loaded track and reapplies pitch, speed (via the 100 sentinel) and volume, then
	 * reports state 1. Aux output is enabled only when resume is false. The channel becomes ALL
	 * when the chosen song is not type 1; otherwise the current channel is kept.
	 */
	public void onStartAudioMixingReady(boolean resume){
		if(null != _mediaPlayer){
			_mediaPlayer.setProgressInterval(50);
			_mediaPlayer.start();
			_mediaPlayer.enableAux(!resume);
		}
		setPlayAudioChannelPitch(mPlayPitch);
		setPlaySpeed(100);

		setMusicVolume(Configure.ins().getKtvMusicVolume());

		Agora.inst.onMusicState(1);

		SongInfo chosenSongInfo = TabSongListAdapter.getKroomLastChooseSongInfo();
		mMediaPlayerAudioChannel = null != chosenSongInfo && chosenSongInfo.type != 1 ? ZegoMediaPlayerAudioChannel.ALL:mMediaPlayerAudioChannel;
		switchMusicChannel(mMediaPlayerAudioChannel);
	}

	/**
	 * Plays filePath once through effect slot 0, stopping whatever that slot was playing,
	 * published into the stream at the stored music volume. It returns 0 in every case and needs
	 * the engine when no effect player exists yet.
	 */
	public int startSound(String filePath, boolean single) {
		Log.e("ZegoMediaPlayer","startSound");
		if(null == _soundPlayer){
			_soundPlayer = g_ZegoApi.createAudioEffectPlayer();
		}

		if(null != _soundPlayer){
			_soundPlayer.stop(0);
			ZegoAudioEffectPlayConfig config = new ZegoAudioEffectPlayConfig();
			config.playCount = 1;
			config.isPublishOut = true;
			_soundPlayer.start(0,  filePath, config);
			_soundPlayer.setVolumeAll(getMusicVolume());
		}
		return 0;
	}

	//停止播放
	public void stopMixingMusic() {
		if(null != _mediaPlayer) _mediaPlayer.stop();
		Agora.inst.onMusicState(0);
	}

	//暂停播放
	public void pauseMixingMusic() {
		if(null != _mediaPlayer) _mediaPlayer.pause();
		Agora.inst.onMusicState(3);
	}

	/**
	 * Resumes a paused track (state 3). Otherwise, if a file was loaded earlier, it calls start on
	 * the player. State 1 is reported in both cases; with neither, nothing happens.
	 */
	public void resumeMixingMusic() {
		if (Agora.inst.musicState == 3) {
			if (null != _mediaPlayer) _mediaPlayer.resume();
			Agora.inst.onMusicState(1);
		} else if (TextUtil.isNotEmpty(g_lastPlayFilePath)) {
			if (null != _mediaPlayer) _mediaPlayer.start();
			Agora.inst.onMusicState(1);
		}
	}

	public long getAudioMixingCurrentPosition() {
		if(null != _mediaPlayer){
			return _mediaPlayer.getCurrentProgress();
		}
		return 0;
	}

	//静音所有人
	public void muteAllRemoteAudioStreams(boolean muted) {
		g_ZegoApi.muteAllPlayStreamAudio(muted);
	}

	/**
	 * Volume 0 also silences the music locally; any other value restores the stored music volume
	 * rather than the given one.
	 */
	public void setPlayoutVolume(int volume) {
		if (null != g_ZegoApi) g_ZegoApi.setAllPlayStreamVolume(volume);
		if (null != _mediaPlayer) _mediaPlayer.setPlayVolume(0 == volume?0:Configure.ins().getKtvMusicVolume());
	}

	/**
	 * Muting the microphone also silences the local music playback; unmuting restores the stored
	 * music volume.
	 */
	public void muteLocalAudioStream(boolean muted) {
		if (null != g_ZegoApi) g_ZegoApi.muteMicrophone(muted);
		if(null != _mediaPlayer) _mediaPlayer.setPlayVolume(muted?0:Configure.ins().getKtvMusicVolume());
	}

	//录音
	public void startAudioRecording(String filePath){
		if(_recordingNow){
			stopAudioRecording();
		}

		_recordingNow = true;

		LogUtils.e("ZEGO-ERROR", "startAudioRecording：：path => " + filePath);

		final ZegoDataRecordConfig config = new ZegoDataRecordConfig();
		config.filePath = filePath;
		config.recordType = ZegoDataRecordType.ONLY_AUDIO;
		g_ZegoApi.startRecordingCapturedData(config, ZegoPublishChannel.MAIN);
	}
	//停止录音
	public void stopAudioRecording(){
		if(_recordingNow){
			if(null != g_ZegoApi){
				_recordingNow = false;
				g_ZegoApi.stopRecordingCapturedData(ZegoPublishChannel.MAIN);
			}
		}
	}

	//变声
	public void setVoiceChanger(int changeToneIndex){
		//changeToneIndex 0，原声 1，女生变成男生 2，男生变成女生
		if(changeToneIndex <= 0){
			changeToneIndex = 0;
		}

		g_ZegoApi.setVoiceChangerPreset(ZegoVoiceChangerPreset.getZegoVoiceChangerPreset(changeToneIndex));
		Configure.ins().setVoiceChanger(changeToneIndex);
		getSingRecordAudio().changeToneIndex = changeToneIndex;
	}

	//混响：1942-1952为自定义参数，其余非负值为SDK预设
	public void setVoiceReverb(int reverbType){
		if(reverbType == REVERB_CHANGJIANG){
			// Arguments follow setCustomReverb2's order: stereo width, dry gain, wet gain,
			// reverberance, damping, room size, low tone, high tone.
			setCustomReverb2(90f, -5f, -3f,63f, 6.5f, 54f, 22f, 57f);
		}else if(reverbType == REVERB_JUCHANG){
			setCustomReverb2(78f, -5f, -7f,54f, 15.5f, 54f, 35f, 59.5f);
		}else if(reverbType == REVERB_KTV){
			setCustomReverb2(88f, -1.5f, 0.5f,38f, 46f, 45f, 34.9f, 80f);
		}else if(reverbType == REVERB_CD){
			setCustomReverb2(76f, -2f, -4.5f,61f, 13f, 55f, 55.5f, 65f);
		}else if(reverbType == REVERB_GESHEN){
			setCustomReverb2(97f, -1f, -4f,56f, 6.5f, 55f, 50f, 70f);
		}else if(reverbType == REVERB_YOUYUAN){
			setCustomReverb2(82f, -1f, -4f,34f, 85f, 72f, 75f, 58f);
		}else if(reverbType == REVERB_LARGE_AUDITORIUM){
			setCustomReverb2(49f, -7f, 0.5f,43f, 47f, 80f, 26.5f, 60f);
		}else if(reverbType == REVERB_QINFANG){
			setCustomReverb2(31f, 0f, 0f,30f, 80.5f, 10f, 39f, 87f);
		}else if(reverbType == REVERB_CIXING){
			setCustomReverb2(50.5f, 0f, -3f,68f, 30f, 30f, 0f, 100f);
		}else if(reverbType == REVERB_CONCERT_HALL){
			setCustomReverb2(80f, -3f, 0f,64.6f, 29.8f, 63.2f, 12f, 57f);
		}else{
			if(reverbType >= 0){
				try {
					ZegoReverbPreset zegoReverbPreset = ZegoReverbPreset.getZegoReverbPreset(reverbType);
					g_ZegoApi.setReverbPreset(zegoReverbPreset);
				}catch (Exception ignored){
					reverbType = 0;
					g_ZegoApi.setReverbPreset(ZegoReverbPreset.NONE);
				}
			}else{
				g_ZegoApi.setReverbPreset(ZegoReverbPreset.NONE);
			}
		}

		Configure.ins().setReverbPreset(reverbType);
		getSingRecordAudio().reverbType = reverbType;
	}

	/**
	 * Same fields as setCustomReverb2 but in a different argument order; setVoiceReverb does not
	 * call this method.
	 */
	public void setCustomReverb(float roomSize, float reverberance, float damping, float wetGain, float dryGain, float toneLow, float toneHigh, float stereoWidth){
		ZegoReverbAdvancedParam zegoReverbAdvancedParam = new ZegoReverbAdvancedParam();
		// 房间大小，决定混响程度，为[0,100]区间内的浮点数值。数值越大，混响持续时间越长。 "房间大小"
		zegoReverbAdvancedParam.roomSize = roomSize; //float : [0, 100] float
		// 混响时长，决定混响程度，为[0,100]区间内的浮点数值。"混响强度"
		zegoReverbAdvancedParam.reverberance = reverberance; //float : [0, 100] float
		// 高频衰减，为[0,100]区间内的浮点数值，数值越大，高频衰减越大，混响声越发沉闷。"混响延时"
		zegoReverbAdvancedParam.damping = damping; //float : [0, 100] float
		// 是否只使用混响声，开启时将屏蔽直达声
		zegoReverbAdvancedParam.wetOnly = false;
		// 混响声的增益大小，为[-20，10]区间内的浮点数值，单位：dB。 干混比：只对直达声起作用
		zegoReverbAdvancedParam.wetGain = wetGain; //float : [-20, 10] float
		// 直达声的增益大小，为[-20，10]区间内的浮点数值，单位：dB。  湿混比：只对混响声起作用
		zegoReverbAdvancedParam.dryGain = dryGain; //float : [-20, 10] float
		// 低频衰减，为[0,100]区间内的浮点数值，数值越大，低频衰减越大，混响声越尖锐。"低频衰减"
		zegoReverbAdvancedParam.toneLow = toneLow; //float : [0, 100] float
		// 高频衰减，为[0,100]区间内的浮点数值，数值越大，高频衰减越大，混响声越沉闷。"高频衰减"
		zegoReverbAdvancedParam.toneHigh = toneHigh; //float : [0, 100] float
		// 起混时间，决定起始混响时间，为[0,200]区间内的浮点数值，单位：毫秒。"起混时间"
		zegoReverbAdvancedParam.preDelay = 0; //float : [0, 200] float
		// 立体声宽度，决定立体声宽度，为[0,100]区间内的浮点数值。"立体声宽度"
		zegoReverbAdvancedParam.stereoWidth = stereoWidth; //float : [0, 100]
		g_ZegoApi.setReverbAdvancedParam(zegoReverbAdvancedParam);
	}

	/**
	 * Fills every advanced reverb field from its arguments, with pre-delay fixed at 0 and wet-only
	 * off, and applies them at once.
	 */
	public void setCustomReverb2(float stereoWidth, float dryGain, float wetGain, float reverberance, float damping, float roomSize, float toneLow, float toneHigh){
		ZegoReverbAdvancedParam zegoReverbAdvancedParam = new ZegoReverbAdvancedParam();
		zegoReverbAdvancedParam.stereoWidth =  stereoWidth;
		zegoReverbAdvancedParam.dryGain = dryGain;
		zegoReverbAdvancedParam.wetGain = wetGain;
		zegoReverbAdvancedParam.reverberance = reverberance;
		zegoReverbAdvancedParam.damping = damping;
		zegoReverbAdvancedParam.roomSize = roomSize;
		zegoReverbAdvancedParam.toneLow = toneLow;
		zegoReverbAdvancedParam.toneHigh = toneHigh;
		zegoReverbAdvancedParam.wetOnly = false;
		zegoReverbAdvancedParam.preDelay = 0;
		g_ZegoApi.setReverbAdvancedParam(zegoReverbAdvancedParam);
	}

	//设置音乐音量。
	public void setMusicVolume(int volume) {
		if(volume < 0) volume = 0;
		if(volume > 100) volume = 100;

		//SDK层做了音量保护，所以参数需要处理到SDK要求的区间 0-150，保证效果接口与Agora对齐
		int value_ = (int)(volume*1.5f);
		if(null != _mediaPlayer){
			_mediaPlayer.setVolume(value_);
			_mediaPlayer.setPlayVolume(volume);
			_mediaPlayer.setPublishVolume(volume);
		}

		getSingRecordAudio().musicVolume = volume;
		Configure.ins().setKtvMusicVolume(volume);
		Log.e("ZegoMediaPlayer","setMusicVolume setVolume:"+value_);
	}

	public int getMusicVolume(){
		return Configure.ins().getKtvMusicVolume();
	}

	//设置用于上行推流视频采集的音量
	public void setVoiceVolume(int volume) {
		if(volume < 0) volume = 0;
		if(volume > 100) volume = 100;

		//SDK层做了音量保护，所以参数需要处理到SDK要求的区间 0-150，保证效果接口与Agora对齐
		int value_ = (int)(volume*1.5f);
		if(null != g_ZegoApi){
			g_ZegoApi.setCaptureVolume(value_);
		}

		Configure.ins().setKtvVoiceVolume(volume);
		getSingRecordAudio().recordVolume = volume;
	}

	public int getVoiceVolume(){
		return Configure.ins().getKtvVoiceVolume();
	}
	
	//是否开启实时返听
	public void setEnableEarBack(boolean isEnabled) {
		if(null != g_ZegoApi) g_ZegoApi.enableHeadphoneMonitor(isEnabled);
		getSingRecordAudio().startEar = isEnabled?1:0;
		Configure.ins().setEnableEarBack(isEnabled);
	}

	public boolean getEnableEarBack(){
		return Configure.ins().getEnableEarBack();
	}

	//设置实时返听音量。
	public void setEarBackVolume(int volume){
		if(null != g_ZegoApi){
			g_ZegoApi.setHeadphoneMonitorVolume(volume);
		}

		Configure.ins().setEarBackVolume(volume);
		getSingRecordAudio().earVolume = volume;
	}

	public int getEarBackVolume(){
		return Configure.ins().getEarBackVolume();
	}
	
	public void onSoundLevelUpdate(HashMap<String, ZegoSoundLevelInfo> soundLevels) {
		Agora.inst._mode.onAudioVolumeIndication(soundLevels);
	}

	/**
	 * Wraps the local capture level in a map keyed by this user's id, so the mode handler gets the
	 * same shape as remote levels.
	 */
	public void onCaptureSoundLevelUpdate(ZegoSoundLevelInfo soundLevelInfo) {
		HashMap<String, ZegoSoundLevelInfo> soundLevels = new HashMap<>();
		soundLevels.put(Zego.inst._zegoUserID, soundLevelInfo);
		Agora.inst._mode.onAudioVolumeIndication(soundLevels);
	}

	public void onUpdateOnlineCount(String roomId, int count){}

	/**
	 * Room and sender ids go through Integer.valueOf, so a non-numeric id throws
	 * NumberFormatException.
	 */
	public void onRecvRoomMessage(String roomId, ArrayList<ZegoBroadcastMessageInfo> messages) {
		for(ZegoBroadcastMessageInfo message : messages){
			Agora.inst.onReceiveRoomMessage(Integer.valueOf(roomId), Integer.valueOf(message.fromUser.userID), message.message);
		}
	}

	public void onRecvBigRoomMessage(String roomId, ArrayList<ZegoBarrageMessageInfo> messages) {
		for(ZegoBarrageMessageInfo message : messages){
			Agora.inst.onReceiveRoomMessage(Integer.valueOf(roomId), Integer.valueOf(message.fromUser.userID), message.message);
		}
	}

	/**
	 * Progress and length of the current track in player time; totalDuration is read in
	 * onPlayStart.
	 */
	public long currentDuration, totalDuration;

	/**
	 * Starts at NO_PLAY so the first PLAYING event counts as a start.
	 */
	private ZegoMediaPlayerState _lastZegoMediaPlayerState = ZegoMediaPlayerState.NO_PLAY;

	public void onPlayStart(int errorCode){
		Log.e("ZegoMediaPlayer","onPlayStart");
		Agora.inst.onMusicState(1);

		if (null != _mediaPlayer) {
			totalDuration = _mediaPlayer.getTotalDuration();
		}

		if (null != playerListener) {
			playerListener.onPlayStart(errorCode);
		}
		GoogleAnalyticsManager.getInstance().gaSendEvent("房间", String.format("=====onPlayStart===="));
	}

	public void onPlayPause(int errorCode){
		Log.e("ZegoMediaPlayer","onPlayPause");
		Agora.inst.onMusicState(3);

		if (null != playerListener) {
			playerListener.onPlayPause(errorCode);
		}

		GoogleAnalyticsManager.getInstance().gaSendEvent("房间", String.format("=====onPlayPause===="));
	}

	public void onPlayStop(int errorCode){
		Log.e("ZegoMediaPlayer","onPlayStop");
		Agora.inst.onMusicState(0);

		if (null != playerListener) {
			playerListener.onPlayStop(errorCode);
		}
		GoogleAnalyticsManager.getInstance().gaSendEvent("房间", String.format("=====onPlayStop===="));
	}

	public void onPlayResume(int errorCode){
		Log.e("ZegoMediaPlayer","onPlayResume");
		Agora.inst.onMusicState(1);

		if (null != playerListener) {
			playerListener.onPlayResume(errorCode);
		}

		GoogleAnalyticsManager.getInstance().gaSendEvent("房间", String.format("=====onPlayResume===="));
	}

	/**
	 * Reports state 4 only; the player listener is not told about the error.
	 */
	public void onPlayError(int errorCode, int funcType){
		Log.e("ZegoMediaPlayer","onPlayError");
		Agora.inst.onMusicState(4);

		GoogleAnalyticsManager.getInstance().gaSendEvent("房间", String.format("=====onPlayError===="));
	}

	/**
	 * Resets pitch to 0 and speed to 1 through their setters, which also updates the record data,
	 * then reports stop and notifies the listener. valueReset clears the channel, original mode
	 * and chosen song last.
	 */
	public void onPlayEnd(int errorCode){
		Log.e("ZegoMediaPlayer","onPlayEnd");
		setPlayAudioChannelPitch(0);
		setPlaySpeed(1);
		Agora.inst.onMusicState(0);

		if (null != playerListener) {
			playerListener.onPlayEnd(errorCode);
		}

		GoogleAnalyticsManager.getInstance().gaSendEvent("房间", String.format("=====onPlayEnd===="));

		valueReset();
	}

	public void valueReset(){
		mMediaPlayerAudioChannel = ZegoMediaPlayerAudioChannel.LEFT;
		mSwitchMusicOriginalTag = 0;
		TabSongListAdapter.setKroomLastChooseSongInfo(null);
		mPlayPitch = 0;
		mPlaySpeed = 1.0f;
	}

	/**
	 * funcType and the last known total duration are passed through to the listener.
	 */
	public void onProcessInterval(long cur, int funcType){
		currentDuration = cur;
		if (null != playerListener) {
			playerListener.onProcessInterval(currentDuration,funcType,totalDuration);
		}
	}

	public void setPlayerListener(IPlayerListener playerListener) {
		this.playerListener = playerListener;
	}

	//房间

	public void stopPlayStream(String uid){ g_ZegoApi.stopPlayingStream(uid); }

	/**
	 * Plays or stops the "<id>_ktv_mix" stream that the karaoke startPushAudio overload and
	 * updateMixStream publish.
	 */
	public void startPlayingAuxStream(int streamID){ g_ZegoApi.startPlayingStream(streamID + "_ktv_mix"); }
	public void stopPlayingAux(int streamID){ g_ZegoApi.stopPlayingStream(streamID + "_ktv_mix");}

	public void startPlayStream(String streamID){ g_ZegoApi.startPlayingStream(streamID); }

	/**
	 * Uses the resource mode from setStreamResourceMode, which is 0 until set.
	 */
	public void startPresenterPlayStream(String streamID){
		ZegoPlayerConfig playerConfig = new ZegoPlayerConfig();
		playerConfig.resourceMode = ZegoStreamResourceMode.getZegoStreamResourceMode(_zego_stream_resource_mode);
		g_ZegoApi.startPlayingStream(streamID, playerConfig);
	}

	/**
	 * Only 1003072 triggers a token refresh; the new token is renewed in place under the same
	 * conditions as onRoomTokenWillExpire.
	 */
	public void onPublishStreamError(int errCode){
		if (1003072 == errCode) {
			SongDataMgr3.with(AppApplication.getContext()).getZegoToken(1).onlyOk(response->{
				String token = response.getJSONParser().getString("token");
				EasyAES aesUtil = new EasyAES("AES_KEY_PLACEHOLDER", 128, "AES_IV_PLACEHOLDER");
				String oldZegoLoginToken = _zegoLoginToken;
				try{
					_zegoLoginToken = aesUtil.decrypt(token);
				}catch (Exception ex){
					_zegoLoginToken = "";
				}
				if (TextUtil.isNotEmpty(_zegoLoginToken)
						&& !oldZegoLoginToken.equalsIgnoreCase(_zegoLoginToken)
						&& inst.g_ZegoApi != null
						&& Agora.inst.roomID() > 0) {
					g_ZegoApi.renewToken(Agora.inst.roomStrID(), _zegoLoginToken);
				}

			});
		}
	}

	/**
	 * Last quality level and round-trip time from either a publish or a play update; logout sets
	 * both to 0.
	 */
	public int quality, rtt;

	/**
	 * Keeps only reports about this user's own stream, whose numeric id must equal Agora's uid.
	 */
	public void onPublishQualityUpdate(String streamID, ZegoPublishStreamQuality zegoPublishStreamQuality) {
		if (TextUtil.isEmpty(streamID) || zegoPublishStreamQuality==null) {
			return;
		}

		if(!ObjUtil.equals(Agora.inst.my_uid(), CastUtil.parseInt(streamID))){return;}

		quality = zegoPublishStreamQuality.level.value();
		rtt = zegoPublishStreamQuality.rtt;
		if (delayStatusUpdate != null) {
			delayStatusUpdate.delayStatus(streamID, quality,  zegoPublishStreamQuality.rtt);
		}
	}
	/**
	 * Unlike the publish path, reports for every played stream overwrite quality and rtt.
	 */
	public void onPlayQualityUpdate(String streamID, ZegoPlayStreamQuality zegoPlayStreamQuality) {
		if (TextUtil.isEmpty(streamID) || zegoPlayStreamQuality==null) {
			return;
		}
		quality = zegoPlayStreamQuality.level.value();
		rtt = zegoPlayStreamQuality.rtt;

		if (delayStatusUpdate != null) {
			delayStatusUpdate.delayStatus(streamID, quality,  zegoPlayStreamQuality.rtt);
		}
	}

	/**
	 * Applies the saved equalizer preset and records its index.
	 */
	private void initEqualizerGains(){
		float[] gains = Configure.ins().getCurEqualizerBandGainData();
		setAudioEqualizerGains(gains);
		getSingRecordAudio().equalizerBandGainIndex = Configure.ins().getEqualizerBandGainIndex();
	}

	public void setEqualizerEqualizerGainsByIndex(int index) {
		getSingRecordAudio().equalizerBandGainIndex = index;
		Configure.ins().setEqualizerBandGainIndex(index);
		float[] gains = Configure.ins().getCurEqualizerBandGainData();
		setAudioEqualizerGains(gains);
	}

	/**
	 * Records index 1 for custom gains without changing the index stored in Configure.
	 */
	public void setEqualizerEqualizerGainsCustom(float[] gains) {
		setAudioEqualizerGains(gains);
		getSingRecordAudio().equalizerBandGainIndex = 1;
	}

	/**
	 * Sets exactly bands 0 to 9, so gains must hold at least 10 values.
	 */
	public void setAudioEqualizerGains(float[] gains){
		for(int index = 0; index < 10; ++index){
			g_ZegoApi.setAudioEqualizerGain(index, gains[index]);
		}
	}

	private  int _zego_stream_resource_mode;
	/**
	 * -1 leaves the current mode unchanged.
	 */
	public void setStreamResourceMode(int zego_stream_resource_mode){
		if(zego_stream_resource_mode!=-1)
			_zego_stream_resource_mode = zego_stream_resource_mode;
	}

	public void setRecvBufferLevelLimit(String uid){
	}

	/**
	 * Engine-synchronised timestamp, or 0 when the engine has none; syncPlayerSeek measures
	 * elapsed time against it.
	 */
	public long getNetworkTime() {
		ZegoNetworkTimeInfo networkTimeInfo = g_ZegoApi.getNetworkTimeInfo();
		return  (null != networkTimeInfo)?networkTimeInfo.timestamp:0;
	}

	@Override
	public void onAudioFrame(ZegoMediaPlayer zegoMediaPlayer, ByteBuffer byteBuffer, int i, ZegoAudioFrameParam zegoAudioFrameParam) {

	}

	/**
	 * The next getSingRecordAudio call rebuilds the snapshot from current settings.
	 */
	public void clearSingRecordAudio(){
		mSingRecordAudio = null;
	}

	/**
	 * Builds the snapshot on first use from the current pitch, original mode and speed, plus the
	 * volumes, ear monitor, reverb, equalizer and voice changer stored in Configure. The setters
	 * above then keep its fields current.
	 */
	public SingRecordData getSingRecordAudio(){
		if(null == mSingRecordAudio){
			mSingRecordAudio = new SingRecordData();
			Zego zego = Zego.inst;
			mSingRecordAudio.musicPitch = zego.getPlayPitch();
			mSingRecordAudio.startOriginalSong = zego.isSwitchMusicOriginal()?1:0;
			mSingRecordAudio.musicSpeed = zego.getPlaySpeed();
			mSingRecordAudio.recordVolume = Configure.ins().getKtvVoiceVolume();
			mSingRecordAudio.startEar = zego.getEnableEarBack()?1:0;
			mSingRecordAudio.earVolume = Configure.ins().getEarBackVolume();
			mSingRecordAudio.musicVolume = Configure.ins().getKtvMusicVolume();
			mSingRecordAudio.reverbType = Configure.ins().getReverbPreset();
			mSingRecordAudio.equalizerBandGainIndex = Configure.ins().getEqualizerBandGainIndex();
			mSingRecordAudio.changeToneIndex = CastUtil.parseInt(Configure.ins().getVoiceChanger());
		}
		return mSingRecordAudio;
	}
}
