/*
 * Drives the now-playing screen: it reflects player events in a play/pause button, a loading
 * spinner and a one-line lyric view, and hands the video surface to the current AdvancedPlayer.
 * View fields are bound by init(Activity) from setAnchorView and must be set before the
 * constructor's first-play branch or any track callback touches them. For each song, initLyric
 * either loads a cached lyric file or starts a download. The lyric is pushed into the view at once
 * if playing, otherwise later by onStart or updateUI, and updateUI's playback position then
 * scrolls it.
 */
package com.ixvavex.controller;

import android.app.Activity;
import android.graphics.Color;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.exoplayer.ExoPlayer;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.manager.DownloadMgr;
import com.ixvavex.model.PlaylistEntry;
import com.ixvavex.model.SongSummary;
import com.ixvavex.player.AdvancedPlayer;
import com.ixvavex.player.MediaController;
import com.ixvavex.songlyric.LyricOnelineView;
import com.ixvavex.task.HttpFileDownloadTask;
import com.ixvavex.util.IxvaVexAnalyticsHelper;
import com.ixvavex.util.LogUtils;
import com.task.TaskManager;

import de.greenrobot.event.EventBus;

import java.io.File;

public class PlayMusicController extends MediaController implements SurfaceHolder.Callback {

	private static final String TAG = PlayMusicController.class.getSimpleName();
	private ProgressBar mPb;
	private ImageButton mStateView;
	private TextView mLeftTimeTv;
	private TextView mTitleTv;
	private String mLyricPath;

	private LyricOnelineView mLrcView;

	private SongSummary mSongSummary;
	private HttpFileDownloadTask mTask;
	/**
	 * True once the current song's lyric file is known to be on disk, either cached or downloaded
	 * with HTTP 200; updateUI does nothing until it is set.
	 */
	private boolean mIsLyricLoaded;
	/**
	 * True once the lyric file has been fed to mLrcView by onStart, updateUI or the download
	 * callback; cleared by initLyric so each song loads its lyric again.
	 */
	private boolean mLoadedLyric;

	public PlayMusicController(Activity context, SongSummary songItem, boolean isFirst) {
		super(context, context.findViewById(R.id.player_layout));
		mSongSummary = songItem;
		LogUtils.d(TAG, "PlayMusicController::" + context);
		mContext = context;
		SurfaceView surfaceView = (SurfaceView) context.findViewById(R.id.surface_view);
		SurfaceHolder holder = surfaceView.getHolder();
		holder.addCallback(this);
		if (isFirst) {// 第一次
			// Mirrors a player that is already running: if it is set to play when ready, the UI
			// starts in playing state, and a buffering state also shows the spinner.
			boolean isPlayingPrev = AppApplication.getContext().getMediaStore().getCurrentPlayer().getPlayWhenReady();
			if (isPlayingPrev) {
				mIsPlaying = true;
				onStart();
				int state = AppApplication.getContext().getMediaStore().getCurrentPlayer().getPlaybackState();
				if (state == ExoPlayer.STATE_BUFFERING) {
					mPb.setVisibility(View.VISIBLE);
				}
			} else {
				mPb.setVisibility(View.GONE);
				mStateView.setImageResource(R.drawable.play_btn_bg);
				setProgress(true);
			}
		}
		initLyric();
	}

	public void init(SongSummary songItem) {
		mSongSummary = songItem;
		initLyric();
	}

	private void initLyric() {
		String lyricUrl = mSongSummary.lyric;
		LogUtils.d(TAG, "lyricUrl:" + lyricUrl);
		// Both flags are reset per song so lyric state from the previous track is not reused, and
		// any in-flight download for it is cancelled next.
		mIsLyricLoaded = false;
		mLoadedLyric = false;
		if (mTask != null) {
			mTask.cancelTask();
			mTask = null;
		}
		// Lyrics are shown only for a positive melodyId and a URL that is non-empty and not the
		// literal text "null"; otherwise the view is hidden.
		if (mSongSummary.melodyId > 0 && lyricUrl != null && lyricUrl.length() > 0 && !lyricUrl.equals("null")) {
			mLrcView.setVisibility(View.VISIBLE);
			String savePath = DownloadMgr.getInstance().getPlayMusicUrl2Path(lyricUrl);
			mLyricPath = savePath;
			// An empty or blank mapped path leaves the view visible with nothing loaded and no
			// download started.
			if (savePath == null || savePath.length() == 0 || mLyricPath.trim().length() == 0) {
				return;
			}
			File file = new File(savePath);
			if (file.exists()) {
				mLrcView.dataInit(file);
				mLrcView.setShadowLayer(4, 0, 0, Color.BLACK);
				LogUtils.d(TAG, "savePath loaded");
				mIsLyricLoaded = true;
			} else {
				// Kept as a final local so the callback can compare it against mTask.
				final HttpFileDownloadTask task = new HttpFileDownloadTask(lyricUrl, savePath, true, (int) mSongSummary.songID);
				mTask = task;
				mTask.addHandler(new HttpFileDownloadTask.HttpDownloadHandler() {

					@Override
					public void onFileStateChanged(int id, int state, String savePath) {
					}

					@Override
					public void onFileDownLoading(int id, long soFarBytes, long totalBytes, String savePath) {

					}

					@Override
					public void onFileDownloadFinish(int id, int responeCode, String lrcUrl, String lrcFile) {
						// Ignores failed and stale downloads: after a song change mTask refers to
						// a newer task or was cleared, so a late finish from the old one is
						// dropped.
						if (200 == responeCode && task == mTask) {
							mIsLyricLoaded = true;
							LogUtils.d(TAG, "onFileDownloadFinish:mLrcView:" + mIsPlaying);
							LogUtils.e(TAG, "lrcFile path--->" + lrcFile);
							// When not playing, only the file-ready flag is set, and onStart or
							// updateUI loads the file later.
							if (mIsPlaying) {
								mLrcView.dataInit(new File(lrcFile));
								mLoadedLyric = true;
								LogUtils.d(TAG, "onFileDownloadFinish:getState::" + lrcFile);
							} else {
								mLoadedLyric = false;
							}
						}
					}
				});
				TaskManager.getInstance().addTask(mTask);
			}
		} else {
			mLrcView.setVisibility(View.INVISIBLE);
			LogUtils.d(TAG, "lyricUrl INVISIBLE,id:" + mSongSummary.melodyId + ",lyricUrl:" + lyricUrl);
		}
	}
	@Override
	public void setAnchorView(View view) {
		super.setAnchorView(view);
		// Rebinds the view fields whenever the anchor changes, so mContext must still be an
		// Activity here.
		this.init((Activity) mContext);
	}

	protected void init(Activity context) {

		mLeftTimeTv = (TextView) context.findViewById(R.id.time);
		mStateView = (ImageButton) context.findViewById(R.id.pause);
		mPb = (ProgressBar) context.findViewById(R.id.work_loading_pb);
		mTitleTv = (TextView) context.findViewById(R.id.work_title_tv);
		mLrcView = (LyricOnelineView) context.findViewById(R.id.mLrcView);
	}

	@Override
	public void reset() {
		super.reset();
		mStateView.setImageResource(R.drawable.play_btn_bg);
		mLeftTimeTv.setText("00:00");
	}

	protected void onStart() {
		mStateView.setImageResource(R.drawable.pause_btn_bg);
		mPb.setVisibility(View.GONE);
		if (!mLoadedLyric) {
			if (mLyricPath != null) {
				long time = System.currentTimeMillis();
				// Loads the lyric file into the view on the first start after a song change;
				// skipped if it is already loaded.
				mLrcView.dataInit(new File(mLyricPath));
				mLoadedLyric = true;
				long delay = System.currentTimeMillis() - time;
				LogUtils.d(TAG, "name:" + mLoadedLyric + "," + mLyricPath + "|,time:" + delay);
			}
		}
	}

	@Override
	public void onTrackPrepare() {
		super.onTrackPrepare();
		mPb.setVisibility(View.VISIBLE);
		// A new track counts as not playing until onTrackStart sees play-when-ready, which also
		// decides whether the download callback loads lyrics at once.
		mIsPlaying = false;
		prepare();
	}

	@Override
	protected void progressDismiss() {
		mPb.setVisibility(View.GONE);
	}

	protected void prepare() {
		mPb.setVisibility(View.VISIBLE);
	}

	@Override
	public void onTrackChanged(PlaylistEntry playlistEntry) {
		SongSummary summarySong = playlistEntry.getSongSummary();
		mTitleTv.setText(summarySong.songName);
		mSongSummary = summarySong;
		init(summarySong);
		// The B_SONG_CHANGED event is posted after the lyric reload starts and before the superclass
		// handles the change.
		EventBus.getDefault().post(new ClientEvent(ClientEvent.B_SONG_CHANGED, summarySong));
		super.onTrackChanged(playlistEntry);
	}

	@Override
	public void gc() {
		super.gc();
		// Drops the Activity reference and cancels any pending lyric download.
		mContext = null;
		if (mTask != null) {
			mTask.cancelTask();
		}
	}

	@Override
	public void onTrackBuffering() {
		super.onTrackBuffering();
		onBuffering();
		logMsg("Buffering");
	}

	public void onBuffering() {
		mPb.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onTrackStart() {
		AdvancedPlayer player = AppApplication.getContext().getMediaStore().getCurrentPlayer();
		// Only a player set to play when ready counts as started; otherwise this returns true
		// without calling the superclass or changing mIsPlaying.
		if (player != null && player.getPlayWhenReady()) {
			// The spinner stays while the player is still buffering or preparing; later buffering
			// and pause callbacks hide it.
			if (player.getPlaybackState() != ExoPlayer.STATE_BUFFERING && player.getPlaybackState() != ExoPlayer.STATE_PREPARING) {
				onBuffered();
			}
			mIsPlaying = true;
			return super.onTrackStart();
		}
		return true;
	}

	public void onBuffered() {
		if (mPb.getVisibility() == View.VISIBLE) {
			mPb.setVisibility(View.GONE);
		}
	}

	@Override
	protected void updateUI(int pos) {
		if (mIsLyricLoaded) {
			if (!mLoadedLyric) {
				mLrcView.dataInit(new File(mLyricPath));
				LogUtils.d(TAG, "updateUI dataInit:");
				mLoadedLyric = true;
			}
			// Shifts the playback position by the song's lyric offset before scrolling, e.g.
			// position 10000 with lyricTimeOffset -500 shows the line for 9500.
			pos += mSongSummary.lyricTimeOffset;
	    	mLrcView.updateLrc(pos, true);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		AdvancedPlayer player = AppApplication.getContext().getMediaStore().getCurrentPlayer();
		if (player != null) {
			if (holder != null) {
				// Routes video output to the newly created surface.
				player.setSurface(holder.getSurface());
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		AdvancedPlayer player = AppApplication.getContext().getMediaStore().getCurrentPlayer();
		if (player != null) {
			// Detaches the surface synchronously so the player stops rendering to it before it is
			// destroyed.
			player.blockingClearSurface();
		}
	}

	@Override
	public void onTrackStreamError() {
		super.onTrackStreamError();
		IxvaVexAnalyticsHelper.getInstance().playWorksFaiture();
		logMsg("onTrackStreamError");
	}

	private void logMsg(String msg) {
		LogUtils.d(TAG, msg);
	}

	@Override
	public void onTrackStop() {
		super.onTrackStop();
		logMsg("onStop");
	}

	@Override
	public void onTrackPause(boolean userAction) {
		super.onTrackPause(userAction);
		// Pausing hides the spinner in case the pause arrives while buffering.
		onBuffered();
		logMsg("OnPause");
	}

}
