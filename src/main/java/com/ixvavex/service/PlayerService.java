/*
 * Runs background playback for two parallel players: one engine serves the general media store and
 * a second engine serves the music store, and the flag mPlayMusic picks which one a command
 * reaches. Commands arrive three ways: start intents handled in onStart, greenrobot EventBus
 * events delivered to the two onEventMainThread methods, and notification button broadcasts caught
 * by mReceiver. Each engine reports to a local listener that adds service side effects (Wi-Fi
 * lock, notification, and auto-advance on the music side) and then relays the callback to a
 * listener fetched from the matching media store. mPlayingIndex and isClickChangeSong are shared
 * by next, previous, the jump event and the music stop callback, which tells user skips apart from
 * a track that ended on its own.
 */
package com.ixvavex.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.exoplayer.util.PlayerControl;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.SongRecommendActivity;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.media.PlayerEngine;
import com.ixvavex.media.PlayerEngineImpl;
import com.ixvavex.media.PlayerEngineImpl2;
import com.ixvavex.media.PlayerEngineListener;
import com.ixvavex.model.MediaStore;
import com.ixvavex.model.Playlist;
import com.ixvavex.model.PlaylistEntry;
import com.ixvavex.model.SongSummary;
import com.ixvavex.player.AdvancedPlayer;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.BroadcastManager;
import com.ixvavex.utils.PendingIntentUtil;
import com.ixvavex.utils.TextUtil;

import de.greenrobot.event.EventBus;

public class PlayerService extends Service {

	/**
	 * Also used as the Wi-Fi lock tag in onCreate.
	 */
	private static final String TAG = "PlayerService";

	/**
	 * Levels accepted by logMsg(int, String); any other value logs nothing.
	 */
	private static final int LOG_LEVEL_VERBOSE = 0;

	private static final int LOG_LEVEL_ERROR = 1;

	/**
	 * Posted with a 200 ms delay after the music engine stops on its own; the handler then skips
	 * to mPlayingIndex.
	 */
	private static final int CODE_AUTO_SONG_CHANGE = 2;

	/**
	 * When the handler receives this code, it seeks the current player of the active store back to
	 * 0.
	 */
	private static final int CODE_DELAYED_RESET_SEEK_BAR = 3;

	/**
	 * Actions compared in onStart; pause, stop and bind_listener return before mPlayMusic is read
	 * from the intent.
	 */
	public static final String ACTION_PLAY = "play";

	public static final String ACTION_PAUSE = "pause";

	public static final String ACTION_NEXT = "next";

	public static final String ACTION_PREV = "prev";

	public static final String ACTION_STOP = "stop";

	public static final String ACTION_BIND_LISTENER = "bind_listener";

	/**
	 * Boolean extra; true sends the command to the music engine, and a missing extra counts as
	 * false.
	 */
	public static final String KEY_PLAY_MUSIC = "PlayMusic";

	public static final String KEY_STOP_SERVICE_TYPE = "StopServiceType";

	/**
	 * Engine for the store returned by getMediaStore(); set to null in onDestroy, which is why
	 * callers null-check it.
	 */
	private PlayerEngine mPlayerEngine;

	/**
	 * Engine for the music store; mPlayingIndex always indexes into this engine's playlist.
	 */
	private PlayerEngine mMusicPlayerEngine;

	private TelephonyManager mTelephonyManager;

	private PhoneStateListener mPhoneStateListener;

	/**
	 * True only when the call-state registration in onCreate did not throw, so onDestroy
	 * unregisters only then.
	 */
	private boolean mTelephonyManagerListenTag;

	/**
	 * Listeners fetched from the two stores that receive the relayed callbacks;
	 * ACTION_BIND_LISTENER can fetch them again.
	 */
	private PlayerEngineListener mRemoteEngineListener;

	private PlayerEngineListener mMusicEngineListener;

	private WifiManager mWifiManager;

	private NotificationManager mNotificationManager = null;

	/**
	 * Keeps acquire and release paired, so each runs at most once per start/stop cycle.
	 */
	private boolean isLockAcquired;

	/**
	 * Blocks a second auto-change message until the handler has run and cleared this flag.
	 */
	private boolean mStoping;

	private static final String SIMPLEFM_INTENT = "com.adam.aslfms.notify.playstatechanged";

	private static final String LASTFM_INTENT = "fm.last.android.metachanged";

	/**
	 * Cached focus state: set true on a granted request, and false on a loss or a granted abandon.
	 */
	private boolean mAudioFocusGranted;

	/**
	 * Remembers that the player was playing when event 2056 paused it with its second value true,
	 * so a later resume restarts only such a player.
	 */
	private boolean mCanResume = false;

	/**
	 * Wraps at both ends in next, previous and the auto-advance path.
	 */
	private int mPlayingIndex;// 播放歌曲下标。

	/**
	 * Only the two loss cases pause the active engine; none of the gain cases resumes playback.
	 */
	private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {

		public void onAudioFocusChange(int focusChange) {
			switch (focusChange) {
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
				LogUtils.e(TAG, "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				LogUtils.e(TAG, "AUDIOFOCUS_LOSS_TRANSIENT:pause()");
				mAudioFocusGranted = false;
				pause();
				break;
			case AudioManager.AUDIOFOCUS_LOSS:
				LogUtils.e(TAG, "AUDIOFOCUS_LOSS pause()");
				mAudioFocusGranted = false;
				pause();
				break;
			case AudioManager.AUDIOFOCUS_GAIN:
				LogUtils.e(TAG, "AUDIOFOCUS_GAIN play");
				break;
			case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
				LogUtils.e(TAG, "AUDIOFOCUS_GAIN_TRANSIENT");
				break;
			case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
				LogUtils.e(TAG, "AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK");
				break;
			case AudioManager.AUDIOFOCUS_REQUEST_FAILED:
				LogUtils.e(TAG, "AUDIOFOCUS_REQUEST_FAILED");
				break;
			}
		}
	};

	/**
	 * Relays every callback of mPlayerEngine to mRemoteEngineListener when one is set, and adds
	 * the service-side work first.
	 */
	private PlayerEngineListener mLocalEngineListener = new PlayerEngineListener() {

		@Override
		public void onTrackBuffering() {
			logMsg("Service onTrackBuffering  " + mPlayMusic);
			if (mRemoteEngineListener != null)
				mRemoteEngineListener.onTrackBuffering();
		}

		@Override
		public void onTrackChanged(PlaylistEntry playlistEntry) {
			logMsg("Service onTrackChanged  " + mPlayMusic);
			// The notification is redrawn as playing before the store's listener hears of the
			// change.
			displayNotification(playlistEntry, true);
			if (mRemoteEngineListener != null)
				mRemoteEngineListener.onTrackChanged(playlistEntry);
			if (PreferenceManager.getDefaultSharedPreferences(PlayerService.this).getBoolean("scrobbling_enabled", false))
				scrobblerMetaChanged();
		}

		@Override
		public void onTrackPrepare() {
			logMsg("Service onTrackPrepare  " + mPlayMusic);
			if (mRemoteEngineListener != null)
				mRemoteEngineListener.onTrackPrepare();
		}

		@Override
		public void onTrackPause(boolean userInitiated) {
			logMsg("Service onTrackPause " + mPlayMusic);
			if (mRemoteEngineListener != null)
				mRemoteEngineListener.onTrackPause(userInitiated);
		}

		@Override
		public void onTrackStop() {
			logMsg("Service onTrackStop " + mPlayMusic);
			// Frees the Wi-Fi lock that onTrackStart took.
			releaseWifiLock();
			LogUtils.d(TAG, "onTrackStop");
			if (mRemoteEngineListener != null)
				mRemoteEngineListener.onTrackStop();
		}

		@Override
		public boolean onTrackStart() {
			logMsg("Service onTrackStart  " + mPlayMusic);
			// The lock is taken before the checks below decide whether the track may start.
			acquireWifiLock();

			// Returning false vetoes the start. The store's listener decides first; then wifi_only
			// (default false) requires Wi-Fi; then roaming_protection (default true) blocks when
			// Wi-Fi is off and the network is roaming. Example: wifi_only set and Wi-Fi disabled
			// gives false.
			if (mRemoteEngineListener != null) {
				if (!mRemoteEngineListener.onTrackStart()) {
					return false;
				}
			}

			if (PreferenceManager.getDefaultSharedPreferences(PlayerService.this).getBoolean("wifi_only", false)) {
				if (!mWifiManager.isWifiEnabled()) {
					return false;
				}
			}

			if (PreferenceManager.getDefaultSharedPreferences(PlayerService.this).getBoolean("roaming_protection", true)) {
				if (!mWifiManager.isWifiEnabled() && mTelephonyManager.isNetworkRoaming()) {
					return false;
				}
			}

			return true;
		}

		@Override
		public void onTrackStreamError() {
			logMsg("Service  onTrackStreamError  " + mPlayMusic);
			LogUtils.d(TAG, "onTrackStreamError");
			// A stream error stops the whole service, so onDestroy follows and tears down both
			// engines.
			stopSelf();
			if (mRemoteEngineListener != null)
				mRemoteEngineListener.onTrackStreamError();
		}

	};

	/**
	 * Mirrors the general relay for mMusicEngineListener; its stop callback also drives
	 * auto-advance through the playlist.
	 */
	private PlayerEngineListener mLocalMusicEngineListener = new PlayerEngineListener() {

		@Override
		public void onTrackBuffering() {
			logMsg(LOG_LEVEL_VERBOSE, " MusicListener onTrackBuffering " + mPlayMusic);
			if (mMusicEngineListener != null)
				mMusicEngineListener.onTrackBuffering();
		}

		@Override
		public void onTrackChanged(PlaylistEntry playlistEntry) {
			logMsg(LOG_LEVEL_VERBOSE, " MusicListener onTrackChanged  " + mPlayMusic);
			displayNotification(playlistEntry, true);
			if (mMusicEngineListener != null)
				mMusicEngineListener.onTrackChanged(playlistEntry);
			if (PreferenceManager.getDefaultSharedPreferences(PlayerService.this).getBoolean("scrobbling_enabled", false))
				scrobblerMetaChanged();
		}

		@Override
		public void onTrackPrepare() {
			logMsg(LOG_LEVEL_VERBOSE, "MusicListener onTrackPrepare  " + mPlayMusic);
			if (mMusicEngineListener != null)
				mMusicEngineListener.onTrackPrepare();
		}

		@Override
		public void onTrackPause(boolean userInitiated) {
			logMsg(LOG_LEVEL_VERBOSE, "MusicListener onTrackPause " + mPlayMusic);
			if (mMusicEngineListener != null)
				mMusicEngineListener.onTrackPause(userInitiated);
		}

		@Override
		public void onTrackStop() {
			logMsg(LOG_LEVEL_VERBOSE, "MusicListener onTrackStop " + mPlayMusic);
			// When the music store reports isNeedPause, the stop is only relayed; the lock, the
			// notification and mPlayingIndex stay as they are.
			MediaStore mediaStore = AppApplication.get().getMediaStoreMusic();
			if (mediaStore != null && mediaStore.isNeedPause()) {
				if (mMusicEngineListener != null)
					mMusicEngineListener.onTrackStop();
				return;
			}
			releaseWifiLock();
			LogUtils.d(TAG, "onTrackStop");
			// Removes the shared notification, whichever mode drew it.
			mNotificationManager.cancel(PLAYING_NOTIFY_ID);

			// next, previous and event 2052 set this flag before skipping, so the stop their skip
			// causes does not advance a second time; it is consumed here.
			if (isClickChangeSong) {
				LogUtils.e("SAM_TEST", "Is Click Change Song");
				isClickChangeSong = false;

			} else {
				LogUtils.e("SAM_TEST", "Auto Change Song");

				if (mMusicPlayerEngine == null) {
					return;
				}

				if (!mStoping) {
					mStoping = true;
					Playlist playlist = mMusicPlayerEngine.getPlaylist();
					if (playlist == null) {
						return;
					}

					Playlist.PlaylistPlaybackMode playlistPlaybackMode = playlist.getPlaylistPlaybackMode();
					if (playlistPlaybackMode == null) {
						return;
					}
					// REPEAT keeps mPlayingIndex, so the same entry is skipped to again. Other
					// modes advance with wrap: with 5 entries, index 4 becomes 0 and index 2
					// becomes 3.
					switch (playlistPlaybackMode) {
					case REPEAT:
						LogUtils.e("SAM_TEST", "单曲循环 ");
						break;
					default:
						LogUtils.e("SAM_TEST", "当前 Index : " + mPlayingIndex);
						if (mPlayingIndex == mMusicPlayerEngine.getPlaylist().size() - 1) {
							mPlayingIndex = 0;
						} else {
							mPlayingIndex++;
						}
						break;
					}
					LogUtils.e("SAM_TEST", "Index : " + mPlayingIndex);

					// Each return above leaves mStoping set, so later automatic stops do not reach
					// this post until the handler clears the flag.
					mHandler.sendEmptyMessageDelayed(CODE_AUTO_SONG_CHANGE, 200);
				}

			}
			if (mMusicEngineListener != null)
				mMusicEngineListener.onTrackStop();
		}

		@Override
		public boolean onTrackStart() {
			logMsg(LOG_LEVEL_VERBOSE, "MusicListener onTrackStart  " + mPlayMusic);
			acquireWifiLock();

			if (mMusicEngineListener != null) {
				if (!mMusicEngineListener.onTrackStart()) {
					return false;
				}
			}

			// Same veto rules as the general listener, but the music store's listener decides
			// first.
			if (PreferenceManager.getDefaultSharedPreferences(PlayerService.this).getBoolean("wifi_only", false)) {
				if (!mWifiManager.isWifiEnabled()) {
					return false;
				}
			}

			if (PreferenceManager.getDefaultSharedPreferences(PlayerService.this).getBoolean("roaming_protection", true)) {
				if (!mWifiManager.isWifiEnabled() && mTelephonyManager.isNetworkRoaming()) {
					return false;
				}
			}

			return true;
		}

		@Override
		public void onTrackStreamError() {
			logMsg(LOG_LEVEL_VERBOSE, "MusicListener  onTrackStreamError  " + mPlayMusic);
			// The service stops before the music listener hears of the error.
			stopSelf();
			if (mMusicEngineListener != null)
				mMusicEngineListener.onTrackStreamError();
		}

	};

	@Override
	public IBinder onBind(Intent intent) {
		// Used only as a started service; binding yields no interface.
		return null;
	}

	@Override
	public void onCreate() {
		LogUtils.e(TAG, "Player Service onCreate");

		// Each store is given its engine through setConcretePlayerEngine, so other components
		// reach the engines through the stores; onDestroy clears these references.
		mPlayerEngine = new PlayerEngineImpl();
		mPlayerEngine.setListener(mLocalEngineListener);

		mMusicPlayerEngine = new PlayerEngineImpl2();
		mMusicPlayerEngine.setListener(mLocalMusicEngineListener);

		mTelephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// Any non-idle call state pauses both engines, whatever the mode; a return to idle does
		// not resume either one.
		mPhoneStateListener = new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				LogUtils.e(TAG, "onCallStateChanged");
				if (state != TelephonyManager.CALL_STATE_IDLE) {
					if (mPlayerEngine != null) {
						mPlayerEngine.pause();
					}
					if (mMusicPlayerEngine != null) {
						mMusicPlayerEngine.pause();
					}
				}
			}
		};

		// listen can throw, and the flag records whether it succeeded.
		try {
			mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
			mTelephonyManagerListenTag = true;
		} catch (Exception e) {
			mTelephonyManagerListenTag = false;
		}

		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		mWifiManager = (WifiManager) this.getApplicationContext().getSystemService(WIFI_SERVICE);
		mWifiLock = mWifiManager.createWifiLock(TAG);
		// Not reference-counted, so one release frees the lock however many acquires came before.
		mWifiLock.setReferenceCounted(false);

		MediaStore mediaStore = AppApplication.get().getMediaStore();
		mediaStore.setConcretePlayerEngine(mPlayerEngine);

		MediaStore mediaStoreMusic = AppApplication.get().getMediaStoreMusic();
		mediaStoreMusic.setConcretePlayerEngine(mMusicPlayerEngine);

		// Listeners are captured once here; ACTION_BIND_LISTENER refreshes them when a store hands
		// out a new one.
		mRemoteEngineListener = mediaStore.fetchPlayerEngineListener();
		mMusicEngineListener = mediaStoreMusic.fetchPlayerEngineListener();
		EventBus.getDefault().register(this);
		IntentFilter intentFilter = new IntentFilter();
		// Receives the play-button broadcast built in displayNotification.
		intentFilter.addAction(ACTION_BUTTON);
		BroadcastManager.get(this).registerReceiver(mReceiver, intentFilter);

	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		if (intent == null)
			return;
		String action = intent.getAction();

		LogUtils.i(TAG, "Player Service onStart - " + action);
		if (ACTION_PAUSE.equals(action)) {
			intent.getBooleanExtra(KEY_PLAY_MUSIC, false);
			// Uses the mode set by an earlier command; when it is false, only the general store's
			// player, engine and notification are cleared.
			if (!mPlayMusic) {
				clearPlayerInfo();
			}
			LogUtils.i(TAG, "stopSelfResult " + mPlayMusic);
			return;
		} else if (action.equals(ACTION_STOP)) {
			// stopSelfResult stops the service only when startId is the most recent start request.
			stopSelfResult(startId);
			return;
		} else if (action.equals(ACTION_BIND_LISTENER)) {
			boolean onlyPlayMusic = intent.getBooleanExtra(KEY_PLAY_MUSIC, false);
			if (onlyPlayMusic)
				mMusicEngineListener = AppApplication.get().getMediaStoreMusic().fetchPlayerEngineListener();
			else
				mRemoteEngineListener = AppApplication.get().getMediaStore().fetchPlayerEngineListener();
			LogUtils.d(TAG, "ACTION_BIND_LISTENER+  ");
			return;
		}

		// The mode comes from the intent, and the active engine is synced to its store's playlist
		// before play, next or prev runs.
		mPlayMusic = intent.getBooleanExtra(KEY_PLAY_MUSIC, false);
		updatePlaylist();
		if (action.equals(ACTION_PLAY)) {
			play();
		} else if (action.equals(ACTION_NEXT)) {
			// In music mode, next wraps through mPlayingIndex with no end check; the general
			// engine shows a toast instead when its playlist has at most one entry.
			if (mPlayMusic) {
				next();
			} else {

				if (isNomoreSongs()) {
					TipHelper.showShort(R.string.no_next_song);
				} else {
					if (mPlayerEngine != null) {
						mPlayerEngine.next();
					}
				}
			}

		} else if (action.equals(ACTION_PREV)) {
			// Unlike next, the short-playlist check here applies in both modes.
			if (isNomoreSongs()) {
				TipHelper.showShort(R.string.no_previous_song);
			} else {
				if (mPlayMusic) {
					previous();
				} else {
					mPlayerEngine.prev();
				}
			}
		}
	}

	/**
	 * Asks the system only when focus is not held yet. status starts at -1, so a thrown exception
	 * counts as a refusal. Returns the cached flag.
	 */
	private boolean requestAudioFocus() {
		if (!mAudioFocusGranted) {
			AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			int status = -1;
			try {
				status = am.requestAudioFocus(mOnAudioFocusChangeListener, AudioManager.STREAM_MUSIC,
						AudioManager.AUDIOFOCUS_GAIN);
			} catch (Exception e) {
			}

			if (status == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
				mAudioFocusGranted = true;
			} else {
				LogUtils.e(TAG, ">>>>>>>>>>>>> FAILED TO GET AUDIO FOCUS <<<<<<<<<<<<<<<<<<<<<<<<");
			}
		}
		return mAudioFocusGranted;
	}

	/**
	 * True for a null playlist or one with 0 or 1 entries; with a single song there is nothing to
	 * move to.
	 */
	public boolean isNomoreSongs() {
		Playlist playlist;
		if (mPlayMusic) {
			playlist = mMusicPlayerEngine.getPlaylist();
		} else {
			playlist = mPlayerEngine.getPlaylist();
		}

		if (playlist == null || playlist.size() <= 1) {
			return true;
		}
		return false;
	}

	/**
	 * Compares references, so the engine reopens only when the store returns a different Playlist
	 * object than the one it already holds.
	 */
	private void updatePlaylist() {
		if (mPlayMusic) {
			if (mMusicPlayerEngine.getPlaylist() != AppApplication.get().getMediaStoreMusic().fetchPlaylist()) {
				mMusicPlayerEngine.openPlaylist(AppApplication.get().getMediaStoreMusic().fetchPlaylist());
			}
		} else {
			if (mPlayerEngine.getPlaylist() != AppApplication.get().getMediaStore().fetchPlaylist()) {
				mPlayerEngine.openPlaylist(AppApplication.get().getMediaStore().fetchPlaylist());
			}
		}

	}

	/**
	 * greenrobot EventBus calls this on the main thread. 2053 and 2033 show the notification as
	 * playing; 2054 and 2034 show it as paused; 2009 stops the service. Each case returns early
	 * when no entry is selected.
	 */
	public void onEventMainThread(EventData event) {
		switch (event.type) {

		case 2053: {
			logMsg(LOG_LEVEL_VERBOSE, " ON_JUDGE_SONG_MUSIC_START " + mPlayMusic);
			PlaylistEntry selectedPlaylistEntry = getSelectedEntry();

			if (selectedPlaylistEntry == null)
				return;
			displayNotification(selectedPlaylistEntry, true);

		}

			break;

		case 2054: {
			logMsg(LOG_LEVEL_VERBOSE, " ON_JUDGE_SONG_MUSIC_STOP " + mPlayMusic);
			PlaylistEntry selectedPlaylistEntry = getSelectedEntry();

			if (selectedPlaylistEntry == null)
				return;

			AdvancedPlayer player = getPlayer(false);
			// The paused notification is skipped when there is no player or when its state is 5.
			if (player != null && player.getPlaybackState() != 5)
				displayNotification(selectedPlaylistEntry, false);

		}

			break;

		case 2033: {

			logMsg(LOG_LEVEL_ERROR, "B_MUSIC_START " + mPlayMusic);

			PlaylistEntry selectedPlaylistEntry = getSelectedEntry();

			if (selectedPlaylistEntry == null)
				return;
			displayNotification(selectedPlaylistEntry, true);
			break;

		}

		case 2034: {
			logMsg(LOG_LEVEL_ERROR, "B_MUSIC_STOP " + mPlayMusic);

			PlaylistEntry selectedPlaylistEntry = getSelectedEntry();

			if (selectedPlaylistEntry == null)
				return;

			AdvancedPlayer player = getPlayer(false);
			if (player != null && player.getPlaybackState() != 5)
				displayNotification(selectedPlaylistEntry, false);

			break;

		}

		case 2009:
			logMsg(LOG_LEVEL_ERROR, "STOP ALL");
			this.stopSelf();
			break;
		}

	}

	/**
	 * 2052 jumps to an index, 2055 switches mode, 2051 and 2050 step back and forward, 2060 stops
	 * the service, and 2056 pauses or resumes the current player.
	 */
	public void onEventMainThread(ShowEvent event) {
		switch (event.type) {
		case 2052:
			isClickChangeSong = true;
			// The flag is set before skipping, so the stop the skip causes does not trigger
			// auto-advance.
			mPlayingIndex = (int) event.data;
			logMsg("TARGET : " + mPlayingIndex);
			skipToTargetSong();
			break;

		case 2055: {
			// 播放类型切换
			mPlayMusic = (boolean) event.data;

			// After the switch, the notification is redrawn for the new mode's selected entry;
			// getPlayWhenReady decides whether it shows the play or the pause icon.
			PlaylistEntry selectedPlaylistEntry = getSelectedEntry();

			if (selectedPlaylistEntry == null)
				return;

			AdvancedPlayer player = getPlayer(false);

			if (player == null)
				return;

			if (mPlayMusic)
				displayNotification(selectedPlaylistEntry, player.getPlayWhenReady());
			else
				displayNotification(selectedPlaylistEntry, player.getPlayWhenReady());
			logMsg("On Play Type Change " + mPlayMusic);

		}
			break;

		case 2051:
			logMsg("PRE");
			previous();
			break;

		case 2050:
			logMsg("NEXT");
			next();
			break;
		case 2060: {

			stopSelf();
		}
			break;

		case 2056: {
			// Data is the string "isPause,item", for example "true,true". parseBoolean makes any
			// part other than a case-insensitive "true" false.
			String isEnabledValue = event.data.toString();

			String[] isEnableValue = isEnabledValue.split(",");

			boolean isPause = Boolean.parseBoolean(isEnableValue[0]);

			boolean item = Boolean.parseBoolean(isEnableValue[1]);

			logMsg(LOG_LEVEL_ERROR, " ON_CURRENT_PLAYER_ENABLED  isPause : " + isPause + "   " + item);

			AdvancedPlayer player = getPlayer(false);

			if (player == null)
				return;

			if (isPause) {

				// With item true, only the first pause records whether the player was playing;
				// later pauses keep that value until a resume clears it.
				if (item && !mCanResume)
				{
					mCanResume = player.isPlaying();
				}

				player.getPlayerControl().pause();

			} else {
				// A resume happens only when the player is not playing and its state is 4. With
				// item true it starts only if mCanResume is set, then clears it. Example:
				// "true,true" while playing, then "false,true", restarts playback.
				if (!player.isPlaying()) {

					if (player.getPlaybackState() != 4) {
						return;
					}

					if (item) {
						if (mCanResume) {
							player.getPlayerControl().start();
							mCanResume = false;
						}
					} else
						player.getPlayerControl().start();

				}

			}
		}
			break;
		}
	}

	@Override
	public void onDestroy() {
		LogUtils.e(TAG, "Player Service onDestroy");
		EventBus.getDefault().unregister(this);
		MediaStore mediaStore = AppApplication.get().getMediaStore();

		abandonAudioFocus();

		if (mediaStore != null) {
			AdvancedPlayer player = mediaStore.getCurrentPlayer();
			if (player != null)
				player.release();
		}
		mediaStore.setConcretePlayerEngine(null);
		mediaStore.setMyCurrentMedia(null);

		mediaStore = AppApplication.get().getMediaStoreMusic();
		if (mediaStore != null) {
			AdvancedPlayer player = mediaStore.getCurrentPlayer();
			if (player != null)
				player.release();
		}
		mediaStore.setConcretePlayerEngine(null);
		mediaStore.setMyCurrentMedia(null);

		if (mNotificationManager != null)
			mNotificationManager.cancel(PLAYING_NOTIFY_ID);
		if (mPlayerEngine != null)
			mPlayerEngine.stop();
		if (mMusicPlayerEngine != null)
			mMusicPlayerEngine.stop();

		if (mRemoteEngineListener != null)
			mRemoteEngineListener.onTrackStop();
		if (mMusicEngineListener != null)
			mMusicEngineListener.onTrackStop();
		mMusicPlayerEngine = null;
		mPlayerEngine = null;

		// Unregisters only a call listener that was actually registered.
		if (mTelephonyManagerListenTag && mPhoneStateListener != null) {
			mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
			mTelephonyManagerListenTag = false;
		}
		BroadcastManager.get(this).unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	/**
	 * The flag is cleared only when the system grants the abandon; the listener field is dropped
	 * either way.
	 */
	private void abandonAudioFocus() {
		AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		if (am.abandonAudioFocus(mOnAudioFocusChangeListener) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
			mAudioFocusGranted = false;
		}
		mOnAudioFocusChangeListener = null;
	}

	/**
	 * Releases only when this service holds the lock.
	 */
	private void releaseWifiLock() {
		if (isLockAcquired) {
			isLockAcquired = false;
			mWifiLock.release();
		}
	}

	/**
	 * Acquires only when the lock is not already held.
	 */
	private void acquireWifiLock() {
		if (!isLockAcquired) {
			mWifiLock.acquire();
			isLockAcquired = true;
		}
	}

	private void scrobblerMetaChanged() {
		PlaylistEntry selectedEntry = null;
		if (mPlayMusic) {
			selectedEntry = mMusicPlayerEngine.getPlaylist().getSelectedTrack();
		} else {
			selectedEntry = mPlayerEngine.getPlaylist().getSelectedTrack();
		}
	}

	/**
	 * Returns without posting when the entry has no summary or its URL does not start with "http".
	 * selectedPlaylistEntry is the last track of the active playlist: with 3 entries it is
	 * getTrack(2), and in general mode the next button is hidden when the shown entry is that
	 * track.
	 */
	private void displayNotification(PlaylistEntry playlistEntry, boolean isPlay) {
		PlaylistEntry selectedPlaylistEntry = null;
		if (mPlayMusic) {
			int size = mMusicPlayerEngine.getPlaylist().size();
			selectedPlaylistEntry = mMusicPlayerEngine.getPlaylist().getTrack(size - 1);
		} else {
			int size = mPlayerEngine.getPlaylist().size();
			selectedPlaylistEntry = mPlayerEngine.getPlaylist().getTrack(size - 1);
		}

		SongSummary songSummary = playlistEntry.getSongSummary();

		if (songSummary == null)
			return;

		if (!playlistEntry.getSongSummary().url.startsWith("http"))
			return;

		final RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_play_layout);
		remoteViews.setTextViewText(R.id.title, songSummary.songName);
		remoteViews.setTextViewText(R.id.content, songSummary.singerNick);

		if (mPlayMusic) {

			Intent nextIntent = new Intent(this, PlayerService.class);
			nextIntent.setAction(ACTION_NEXT);
			// The music next intent carries its mode. The general one has no extra, so onStart
			// reads false. Both use request code 3 with FLAG_UPDATE_CURRENT, so whichever was
			// built last is the one posted.
			nextIntent.putExtra(KEY_PLAY_MUSIC, mPlayMusic);
			remoteViews.setOnClickPendingIntent(R.id.next_cb,
					PendingIntentUtil.getService(this, 3, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT));
		} else {
			if (selectedPlaylistEntry == playlistEntry) {
				remoteViews.setViewVisibility(R.id.next_cb, View.GONE);
			} else {
				remoteViews.setViewVisibility(R.id.next_cb, View.VISIBLE);
				Intent nextIntent = new Intent(this, PlayerService.class);
				nextIntent.setAction(ACTION_NEXT);
				remoteViews.setOnClickPendingIntent(R.id.next_cb,
						PendingIntentUtil.getService(this, 3, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT));
			}
		}

		// The play button goes to mReceiver as a broadcast carrying button id 2 and the current
		// mode.
		Intent buttonIntent = new Intent(ACTION_BUTTON);

		buttonIntent.putExtra(INTENT_BUTTONID_TAG, BUTTON_PLAY_ID);
		buttonIntent.putExtra(KEY_PLAY_MUSIC, mPlayMusic);
		PendingIntent intent_play = PendingIntentUtil.getBroadcast(this, 2, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.play_cb, intent_play);
		// The default cover is set first; Glide loads the head image asynchronously and writes the
		// bitmap into the same RemoteViews when it arrives.
		remoteViews.setImageViewResource(R.id.head_image, R.drawable.default_song_cover_noti);
		if (TextUtil.isNotEmpty(songSummary.head)) {
			Glide.with(getBaseContext())
					.load(songSummary.head)
					.asBitmap()
					.diskCacheStrategy(DiskCacheStrategy.RESULT)
					.dontAnimate()
					.into(new SimpleTarget<Bitmap>() {
						@Override
						public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
							if (resource != null)
								remoteViews.setImageViewBitmap(R.id.head_image, resource);
						}
					});
		}

		// isPlay true shows the pause icon, and false shows the play icon.
		if (!isPlay) {
			remoteViews.setImageViewResource(R.id.play_cb, R.drawable.play_btn_drawable);
		} else {
			remoteViews.setImageViewResource(R.id.play_cb, R.drawable.pause_btn_drawable);
		}
		Intent resultIntent = null;
		// Tapping the notification body opens the activity for the current mode.
		if (mPlayMusic) {
			resultIntent = new Intent(this, SongRecommendActivity.class);
		} else {
			resultIntent = new Intent(this, WorkActivity.class);
		}

		PendingIntent pendingIntent = PendingIntentUtil.getActivity(this, 0, resultIntent, 0);
        // From API 26 a channel is required; creating one whose id already exists does not add a
        // duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.createNotificationChannel(new NotificationChannel(getApplicationInfo().processName, getPackageName(),
                    NotificationManager.IMPORTANCE_HIGH));
        }
        // One fixed id, so each call replaces the previous notification, and the user can swipe it
        // away because it is not ongoing.
        Notification notification = new NotificationCompat.Builder(this,getApplicationInfo().processName).setAutoCancel(false)
				.setContentIntent(pendingIntent).setContent(remoteViews).setSmallIcon(R.mipmap.ixvavex_logo)
				.setTicker(this.getResources().getString(R.string.ixvavex_is_playing)).setWhen(System.currentTimeMillis())
				.setOngoing(false).build();

		mNotificationManager.notify(PLAYING_NOTIFY_ID, notification);
	}

	/**
	 * Pauses only the engine for the current mode.
	 */
	private void pause() {
		if (mPlayMusic) {
			if (mMusicPlayerEngine != null)
				mMusicPlayerEngine.pause();
		} else {
			if (mPlayerEngine != null)
				mPlayerEngine.pause();
		}
	}

	/**
	 * Focus is requested first, but playback starts whether or not it is granted.
	 */
	private void play() {
		if (!mAudioFocusGranted)
			requestAudioFocus();

		if (mPlayMusic) {
			if (mMusicPlayerEngine != null)
				mMusicPlayerEngine.play();

		} else {
			if (mPlayerEngine != null)
				mPlayerEngine.play();
		}
	}

	/**
	 * Returns null when the active engine has no playlist.
	 */
	private PlaylistEntry getSelectedEntry() {
		Playlist playlist;
		if (mPlayMusic) {
			playlist = mMusicPlayerEngine.getPlaylist();
		} else {
			playlist = mPlayerEngine.getPlaylist();
		}

		if (playlist == null)
			return null;
		return playlist.getSelectedTrack();
	}

	/**
	 * With isReverse false, returns the store for the current mode; with true, the other store.
	 * Example: mPlayMusic true and isReverse true gives getMediaStore().
	 */
	private MediaStore getMediaStore(boolean isReverse) {
		if (isReverse) {
			if (mPlayMusic) {
				return AppApplication.get().getMediaStore();
			}
			return AppApplication.get().getMediaStoreMusic();
		}
		if (mPlayMusic) {
			return AppApplication.get().getMediaStoreMusic();
		} else {
			return AppApplication.get().getMediaStore();
		}
	}

	private MediaStore getMediaStore() {
		return getMediaStore(false);
	}

	private AdvancedPlayer getPlayer(boolean isReverse) {
		MediaStore mediaStore = getMediaStore(isReverse);
		if (mediaStore == null)
			return null;
		return mediaStore.getCurrentPlayer();
	}

	/**
	 * Returns null when the active store or its current player is missing.
	 */
	private PlayerControl getPlayerControl() {
		if (getMediaStore() == null) {
			return null;
		}
		if (getMediaStore().getCurrentPlayer() == null)
			return null;

		return getMediaStore().getCurrentPlayer().getPlayerControl();
	}

	private void logMsg(String string) {
		LogUtils.e(TAG, string);
	}

	private void logMsg(int level, String string) {
		switch (level) {
		case LOG_LEVEL_VERBOSE:
			LogUtils.v(TAG, string);
			break;
		case LOG_LEVEL_ERROR:
			LogUtils.e(TAG, string);
			break;
		default:
			break;
		}
	}

	/**
	 * 跳转到 mPlayingIndex 对应的歌曲
	 */
	private void skipToTargetSong() {
		// Posts the new index as event 2049 before skipping; neither happens when the music engine
		// is null.
		if (mMusicPlayerEngine != null) {
			notifyPlayingIndexChanged();
			mMusicPlayerEngine.skipTo(mPlayingIndex);
		}
	}

	private void notifyPlayingIndexChanged() {
		EventBus.getDefault().post(new ShowEvent(2049, Integer.valueOf(mPlayingIndex)));
	}

	/**
	 * 下一首
	 */
	private void next() {
		// Does nothing without an engine or playlist. Wraps forward: with 4 entries, index 3
		// becomes 0.
		if (mMusicPlayerEngine == null || mMusicPlayerEngine.getPlaylist() == null) {
			return;
		}
		isClickChangeSong = true;
		if (mPlayingIndex == mMusicPlayerEngine.getPlaylist().size() - 1) {
			mPlayingIndex = 0;
		} else {
			mPlayingIndex++;
		}
		logMsg("next PlayingIndex : " + mPlayingIndex);
		skipToTargetSong();
	}

	/**
	 * 上一首
	 */
	private void previous() {
		// Wraps backward: with 4 entries, index 0 becomes 3.
		if (mMusicPlayerEngine == null) {
			return;
		}
		isClickChangeSong = true;
		if (mPlayingIndex == 0) {
			mPlayingIndex = (mMusicPlayerEngine.getPlaylist().size() - 1);
		} else {
			mPlayingIndex--;
		}
		logMsg("previous PlayingIndex : " + mPlayingIndex);
		skipToTargetSong();
	}

	/**
	 * Set by user-driven song changes and cleared by the music stop callback that follows.
	 */
	private boolean isClickChangeSong;

	/**
	 * Built while the service is constructed on the main thread, so its messages run there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CODE_AUTO_SONG_CHANGE:
				skipToTargetSong();
				mStoping = false;
				break;
			case CODE_DELAYED_RESET_SEEK_BAR:
				PlayerControl playerControl = getPlayerControl();
				if (playerControl != null) {
					playerControl.seekTo(0);
				}
				break;
			}
		}
	};

	private WifiManager.WifiLock mWifiLock;

	/**
	 * Shared by both modes, so at most one playback notification is shown.
	 */
	public static final int PLAYING_NOTIFY_ID = 667667;

	public static final String INTENT_BUTTONID_TAG = "ButtonId";

	public static final int BUTTON_PLAY_ID = 2;

	/**
	 * Must match both the filter registered in onCreate and the intent built in
	 * displayNotification.
	 */
	public static final String ACTION_BUTTON = "com.notifications.intent.action.ButtonClick";

	/**
	 * True routes commands to the music engine and store. Start intents, event 2055 and the
	 * notification broadcast overwrite it.
	 */
	private boolean mPlayMusic;

	/**
	 * Takes the mode from the broadcast, then toggles that engine's current player between pause
	 * and start; with no player it falls back to play().
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ACTION_BUTTON)) {
				int buttonId = intent.getIntExtra(INTENT_BUTTONID_TAG, 0);
				mPlayMusic = intent.getBooleanExtra(KEY_PLAY_MUSIC, false);
				switch (buttonId) {
				case BUTTON_PLAY_ID:
					PlaylistEntry selectedEntry = getSelectedEntry();
					if (selectedEntry == null) {
						return;
					}
					AdvancedPlayer player = getPlayer(false);
					if (player != null) {
						if (mPlayMusic) {
							if (mMusicPlayerEngine != null) {
								if (mMusicPlayerEngine.isPlaying()) {
									player.getPlayerControl().pause();
								} else {
									player.getPlayerControl().start();
								}
							}
						} else {
							if (mPlayerEngine != null) {
								if (mPlayerEngine.isPlaying()) {
									player.getPlayerControl().pause();
								} else {
									player.getPlayerControl().start();
								}
							}
						}
					} else {
						play();
					}
					break;

				default:
					break;
				}
			}
		}
	};

	/**
	 * Clears only the general store and engine; the music engine keeps playing.
	 */
	private void clearPlayerInfo() {
		MediaStore mediaStore = AppApplication.get().getMediaStore();
		if (mediaStore != null) {
			AdvancedPlayer player = mediaStore.getCurrentPlayer();
			if (player != null)
				player.release();
		}
		mediaStore.setMyCurrentMedia(null);

		if (mNotificationManager != null)
			mNotificationManager.cancel(PLAYING_NOTIFY_ID);
		if (mPlayerEngine != null)
			mPlayerEngine.stop();

		if (mRemoteEngineListener != null)
			mRemoteEngineListener.onTrackStop();
	}

}
