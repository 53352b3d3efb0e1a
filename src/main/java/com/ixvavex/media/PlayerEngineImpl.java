/*
 * Drives audio and video playback of playlist tracks through an ExoPlayer-based player, holding at
 * most one player at a time in mCurrentMediaPlayer. Navigation calls (next, prev, skipTo,
 * prevList) change the playlist selection and then call play(), which builds a new player whenever
 * the selected entry differs from the one being played. build() resolves the track's source,
 * registers a listener whose state callbacks feed the engine listener and the EventBus, and
 * advances or stops at track end. cleanUp() is the single teardown path: it releases the player
 * and clears the shared MediaStore media and equalizer.
 */
package com.ixvavex.media;

import android.media.audiofx.Equalizer;
import android.net.Uri;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.util.Util;
import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.googleGCM.GoogleAnalyticsManager;
import com.ixvavex.manager.DownloadMgr;
import com.ixvavex.manager.HttpProxyCacheManager;
import com.ixvavex.manager.SongDataMgr;
import com.ixvavex.model.MediaStore;
import com.ixvavex.model.Playlist;
import com.ixvavex.model.PlaylistEntry;
import com.ixvavex.player.AdvancedPlayer;
import com.ixvavex.player.ExtractorRendererBuilder;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.MediaControllerHelper;

import de.greenrobot.event.EventBus;

public class PlayerEngineImpl implements PlayerEngine {
	private static final String TAG = PlayerEngineImpl.class.getSimpleName();
	private Playlist mPlaylist = null;
	private Playlist prevPlaylist  = null;
	private InternalMediaPlayer mCurrentMediaPlayer;
	private PlayerEngineListener mPlayerEngineListener;
	private Runnable mUpdateTimeTask = new Runnable() {
		@Override
		public void run() {
		}
	};

	/**
	 * Last playWhenReady posted to the EventBus as 1 or 0. Starting at -1 makes the first state
	 * change always post an event, and because the field belongs to the engine it carries over
	 * between players.
	 */
	private int mLastPlayWhenReady = -1;

	private static final int ACCEPTABLE_FAIL_NUMBER = 2;
	private static final long FAIL_TIME_FRAME = 1000;

	/**
	 * Start of the current failure window in milliseconds. It is reset only when a failure falls
	 * outside the window, so the window is measured from its first failure.
	 */
	private long mLastFailTime = 0;
	private long mTimesFailed = 0;

	@Override
	public void next() {
		next(false);
	}
	
	/**
	 * fromUser is passed through to the playlist's selection and is true when a finished track
	 * advances automatically.
	 */
	private void next(boolean fromUser) {
		if (mPlaylist != null) {
			mPlaylist.selectNext(fromUser);
			play();
		}
	}

	@Override
	public void openPlaylist(Playlist playlist) {
		// An empty playlist clears the current one without touching prevPlaylist. A non-empty one
		// saves the old playlist, so calling prevList() twice swaps between the two playlists.
		if (!playlist.isEmpty()) {
			prevPlaylist = mPlaylist;
			mPlaylist = playlist;
		} else {
			mPlaylist = null;
		}
	}

	@Override
	public void pause() {
		if (mCurrentMediaPlayer != null) {
			// During preparation the flag is cleared and the player is told not to start once it
			// is ready.
			if (mCurrentMediaPlayer.preparing) {
				mCurrentMediaPlayer.playAfterPrepare = false;
				mCurrentMediaPlayer.setPlayWhenReady(false);
				if(mPlayerEngineListener != null)
					mPlayerEngineListener.onTrackPause(true);
			} else if (mCurrentMediaPlayer.isPlaying()) {
				mCurrentMediaPlayer.getPlayerControl().pause();
				if(mPlayerEngineListener != null)
					mPlayerEngineListener.onTrackPause(true);
			}
		}
	}

	@Override
	public void play() {
		
		MediaControllerHelper.pauseOtherMusic(true);

		// A false return from the listener stops play() before any event is posted or any player
		// is built.
		if (!mPlayerEngineListener.onTrackStart( ))
				return;
		
		EventBus.getDefault().post(new EventData(ShowEvent.B_MUSIC_START));
		if (mPlaylist != null) {
			LogUtils.d(TAG, "play mPlaylist");
			if (mCurrentMediaPlayer == null) {
				// build() returns null when the track has no usable path, and the null check below
				// then ends play().
				mCurrentMediaPlayer = build(mPlaylist.getSelectedTrack());
			}

			if (null != mCurrentMediaPlayer
					&& mCurrentMediaPlayer.playlistEntry 
					!= mPlaylist.getSelectedTrack()) {
				// We are not playing the same PlaylistEntry in the
				// ExtractorPlayer
				// Must clean up and reinitialize
				cleanUp();
				
				mCurrentMediaPlayer = build(mPlaylist.getSelectedTrack());
			}
			
			if(mCurrentMediaPlayer == null) {				
				return;
			}
		
			// While preparing, play() sets the flag and lets the player start once it is ready.
			if (mCurrentMediaPlayer.preparing) {
				mCurrentMediaPlayer.playAfterPrepare = true;
				mCurrentMediaPlayer.setPlayWhenReady(true);
			} else {
				LogUtils.d(TAG, "status:"+mCurrentMediaPlayer.getPlaybackState());
				// A paused player resumes where it stopped. Any other player that is not playing
				// is prepared again and restarted from position 0.
				if (!mCurrentMediaPlayer.isPlaying() && !mCurrentMediaPlayer.getPlayWhenReady()) {
					mCurrentMediaPlayer.setPlayWhenReady(true);
				} else if (!mCurrentMediaPlayer.isPlaying()) {
					LogUtils.i(TAG, "Player [playing] " + mCurrentMediaPlayer.playlistEntry.getSongSummary().songName);
					
					addSongCount(mCurrentMediaPlayer.playlistEntry);
					
					mCurrentMediaPlayer.prepare();
					
			        mCurrentMediaPlayer.seekTo(0);
				}
			}
		}
		
		MediaStore ms = AppApplication.get().getMediaStore();
		// Runs even without a playlist, so MediaStore can be given null here.
		ms.setMyCurrentMedia(mCurrentMediaPlayer);
	}

	@Override
	public void prev() {
		if (mPlaylist != null) {
			mPlaylist.selectPrev();
			play();
		}
	}

	@Override
	public boolean isBuffering() {
		if (mCurrentMediaPlayer != null) {
			return mCurrentMediaPlayer.getPlaybackState() == ExoPlayer.STATE_BUFFERING;
		} else {
			return false;
		}
	}

	@Override
	public void skipTo(int position) {
		// position is used directly as the playlist index.
		mPlaylist.select(position);
		play();
	}

	@Override
	public void stop() {
		cleanUp();
		
		if (mPlayerEngineListener != null) {
			mPlayerEngineListener.onTrackStop();
		}
		
		EventBus.getDefault().post(new EventData(ShowEvent.B_MUSIC_STOP));
	}

	@Override
	public PlaylistEntry getCurPlaylistEntry() {
		if (mCurrentMediaPlayer == null) {
			return null;
		}
		return mCurrentMediaPlayer.playlistEntry;
	}


	/**
	 * Teardown shared by stop(), play() and, through stop(), the player listener. The release in
	 * finally runs even when stopping throws, so the next play() always builds a fresh player.
	 */
	private void cleanUp() {

		if (null != mCurrentMediaPlayer) {
			try {
				mCurrentMediaPlayer.setPlayWhenReady(false);
				LogUtils.d(TAG, "MediaPlayer.stopsss:" + mCurrentMediaPlayer.playAfterPrepare + "," + mCurrentMediaPlayer.preparing
						+ ":" + mCurrentMediaPlayer.isPlaying());
				
				if(mPlayerEngineListener != null)
					mPlayerEngineListener.onTrackStop();

				LogUtils.d(TAG, "MediaPlayer.stop");
				
			} catch (Exception e) {
				// the player is released below in any case
			} finally {
				if(mCurrentMediaPlayer != null) {
					mCurrentMediaPlayer.release();
					mCurrentMediaPlayer = null;
				}
				LogUtils.d(TAG, "MediaPlayer.release");
			}
			
			MediaStore ms = AppApplication.get().getMediaStore();
			LogUtils.e("Chat", "Clear Up");
			ms.setMyCurrentMedia(null);
			
			// The equalizer stored in MediaStore is released together with the player.
			Equalizer eq = ms.getMyEqualizer();
			if(eq!=null) {
				LogUtils.d(TAG, "eq.release().release");
				eq.release();
				ms.setMyEqualizer(null);
			}
		}

	}

	private class InternalMediaPlayer extends AdvancedPlayer {
		public PlaylistEntry playlistEntry;
		/**
		 * Set true by build() before prepare() and again on STATE_PREPARING, and set false on
		 * STATE_READY. While it is true, pause() and play() only switch playWhenReady.
		 */
		public boolean preparing = false;
		public boolean playAfterPrepare = false;

		public InternalMediaPlayer(RendererBuilder rendererBuilder) {
			super(rendererBuilder);
		}
	};

	private String mLastPlayUrl = "";

	private InternalMediaPlayer build(final PlaylistEntry playlistEntry) {

		// A downloaded copy takes priority and the song URL is the fallback. An empty result
		// reports a stream error and stops the engine.
		String path = DownloadMgr.getInstance().getPlayMusicPath(
				playlistEntry.getSongSummary().url);
		path = (path == null ? playlistEntry.getSongSummary().url : path);

		if (path.length() == 0) {
		    if(mPlayerEngineListener != null) {
		        mPlayerEngineListener.onTrackStreamError();
		        mPlayerEngineListener.onTrackChanged(mPlaylist.getSelectedTrack());
		    }
			stop();
			return null;
		}
		mLastPlayUrl = path;

		final String userAgent = Util.getUserAgent(AppApplication.getContext(), "ixvavex");
		
		// With caching enabled, the resolved path is replaced by a proxy URL from
		// HttpProxyCacheManager.
		if (Configure.ins().isEnableCacheVideo()) {
			path = HttpProxyCacheManager.getProxyUrl(path);
		}

		final InternalMediaPlayer mediaPlayer = new InternalMediaPlayer(new ExtractorRendererBuilder(AppApplication.getContext(), userAgent, Uri.parse(path)));
		try {
			LogUtils.e(TAG, "path:"+path);
			mediaPlayer.playlistEntry = playlistEntry;

			mediaPlayer.addListener(new AdvancedPlayer.Listener() {

				@Override
				public void onStateChanged(boolean playWhenReady, int playbackState) {

					// Posts a start or stop event only when playWhenReady has changed since the
					// last callback, so repeated buffering or ready callbacks post no further
					// events.
					if (mLastPlayWhenReady != (playWhenReady ? 1 : 0)) {
						if (playWhenReady) {
							EventBus.getDefault().post(
									new EventData(ShowEvent.B_MUSIC_START));
						} else {
							EventBus.getDefault().post(
									new EventData(ShowEvent.B_MUSIC_STOP));
						}

						mLastPlayWhenReady = (playWhenReady ? 1 : 0);
					}

					LogUtils.d(TAG, "onStateChanged:" + playbackState);
					switch (playbackState) {
					case ExoPlayer.STATE_PREPARING:
						mediaPlayer.preparing = true;
						
					    if(mPlayerEngineListener != null) {
					        mPlayerEngineListener.onTrackPrepare();
					    }
						break;
					case ExoPlayer.STATE_READY:
						mediaPlayer.preparing = false;

						if (null != mPlayerEngineListener && playWhenReady) {
							mPlayerEngineListener.onTrackStart();

						} else if (null != mPlayerEngineListener) {
							mPlayerEngineListener.onTrackPause(true);
						}

						break;
					case ExoPlayer.STATE_BUFFERING:
						if (mPlayerEngineListener != null) {
							mPlayerEngineListener.onTrackBuffering();
						}
						
						GoogleAnalyticsManager.getInstance().gaSendEvent(
								"作品播放", "作品播放緩衝");
						break;
					case ExoPlayer.STATE_ENDED:
						// Playback stops when there is no playlist, or when the last track has
						// ended in a mode that is neither REPEAT nor SHUFFLE_AND_REPEAT. In every
						// other case the engine advances.
						if (mPlaylist == null || (mPlaylist.isLastTrackOnList()
								&& mPlaylist.getPlaylistPlaybackMode() != Playlist.PlaylistPlaybackMode.REPEAT
								&& mPlaylist.getPlaylistPlaybackMode() != Playlist.PlaylistPlaybackMode.SHUFFLE_AND_REPEAT)) {

							stop();
							LogUtils.d(TAG, "ExoPlayer.STATE_ENDED stop");
						} else {
							// Ignore the end of a player whose track is no
							// longer the selected one
							if (mediaPlayer.playlistEntry != mPlaylist.getSelectedTrack())
								return;
							next(true);
						}
						break;
					case ExoPlayer.STATE_IDLE:

						// Idle also stops the engine. The fall-through into default does nothing
						// more.
						stop();

					default:
						break;

					}
				}

				@Override
				public void onError(Exception e) {

					long currentTime = System.currentTimeMillis();

					LogUtils.w(TAG, "onError");
					GoogleAnalyticsManager.getInstance().gaSendEvent("作品播放", "作品播放失败");

					// Failures count within one-second windows. At 0, 400 and 800 ms the count
					// goes 1, 2, 3, and the third passes ACCEPTABLE_FAIL_NUMBER, which reports a
					// stream error and stops. A failure at 1500 ms would instead start a new
					// window with the count at 1.
					if (currentTime - mLastFailTime > FAIL_TIME_FRAME) {
						mTimesFailed = 1;
						mLastFailTime = currentTime;
						LogUtils.w(TAG, "PlayerEngineImpl " + mTimesFailed
								+ " fail within FAIL_TIME_FRAME");
					} else {
						mTimesFailed += 1;

						if (mTimesFailed > ACCEPTABLE_FAIL_NUMBER) {
							LogUtils.w(TAG,
									"PlayerEngineImpl too many fails, aborting playback");

							if (mPlayerEngineListener != null) {
								mPlayerEngineListener.onTrackStreamError();
							}

							stop();
						}
					}
				}

				@Override
				public void onVideoSizeChanged(int width, int height,
						int unappliedRotation, float pixelWidthHeightRatio) {

					LogUtils.w(TAG, "onVideoSizeChanged");

					// A zero height keeps the ratio at 1.0. Otherwise, for example, 1280 by 720
					// with square pixels gives 1280 * 1.0 / 720 ≈ 1.78.
					float ratio = 1.0f;
					if (height != 0) {
						ratio = (width * pixelWidthHeightRatio) / height;
					}

					EventBus.getDefault().post(
							new ClientEvent(
									ClientEvent.B_VEDIO_SIZE_CHANGED,
									ratio));

				}

			});
			LogUtils.i(TAG, "Player [buffering] " + mediaPlayer.playlistEntry.getSongSummary().songName);
			// preparing is set before prepare() so that pause() and play() called during
			// preparation only switch playWhenReady.
			mediaPlayer.preparing = true;
			mediaPlayer.prepare();
			
			addSongCount(playlistEntry);
			
			if (mPlayerEngineListener != null) {
				mPlayerEngineListener.onTrackChanged(mPlaylist.getSelectedTrack());
			}
			
			// The player starts as soon as it is ready unless pause() clears this first.
			mediaPlayer.setPlayWhenReady(true);

			return mediaPlayer;

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * The count goes up only for tracks played from a path starting with "http" (so https too) and
	 * with a positive songID. A downloaded local copy is not counted.
	 */
	private void addSongCount(final PlaylistEntry entry) {
		String path = DownloadMgr.getInstance().getPlayMusicPath(
				entry.getSongSummary().url);
		path = (path == null ? entry.getSongSummary().url : path);
		
		final long songID = entry.getSongSummary().songID;
		if (path.startsWith("http") && songID > 0) {
			SongDataMgr.getInstance().addSingCount(songID);
		}
	}

	@Override
	public Playlist getPlaylist() {
		return mPlaylist;
	}

	@Override
	public boolean isPlaying() {
		if(mCurrentMediaPlayer == null) {
			return false;
		}

		// A player that is still preparing counts as not playing.
		if ( mCurrentMediaPlayer.preparing) {
			return false;
		} 
		
		return mCurrentMediaPlayer.isPlaying();
	}

	@Override
	public void setListener(PlayerEngineListener listener) {
		mPlayerEngineListener = listener;
	}

	@Override
	public void setPlaybackMode(Playlist.PlaylistPlaybackMode mode) {
		mPlaylist.setPlaylistPlaybackMode(mode);
	}

	@Override
	public Playlist.PlaylistPlaybackMode getPlaybackMode() {
		return mPlaylist.getPlaylistPlaybackMode();
	}

	@Override
	public void forward(int seconds) {
		// seconds is added to the player's position unchanged, and rewind() subtracts it the same
		// way.
		mCurrentMediaPlayer.seekTo(mCurrentMediaPlayer.getCurrentPosition()
				+ seconds);
	}

	@Override
	public void rewind(int seconds) {
		mCurrentMediaPlayer.seekTo(mCurrentMediaPlayer.getCurrentPosition()
				- seconds);
	}

	@Override
	public void prevList() {
		if(prevPlaylist != null) {
			openPlaylist(prevPlaylist);
			play();
		}
	}

	@Override
	public void seekTo(float position) {
		if(mCurrentMediaPlayer != null) {
			// position is a fraction of the duration, so 0.25 of a 200000 duration seeks to 50000.
			mCurrentMediaPlayer.seekTo((int)(mCurrentMediaPlayer.getDuration() * position));
		}
	}

	@Override
	public boolean isPause() {
		if(mCurrentMediaPlayer != null) {
			// Paused means playWhenReady is off. This includes a player that was paused while
			// still preparing, and it is false when there is no player.
			return !mCurrentMediaPlayer.getPlayWhenReady();
		}
		return false;
	}

}
