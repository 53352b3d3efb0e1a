/*
 * Plays the selected track of a playlist through one ExoPlayer-based player, which play() rebuilds
 * whenever the selection no longer matches the entry the player was built for. build() takes a
 * downloaded file path or the remote URL, optionally routes it through a caching proxy, attaches a
 * state listener and starts preparing with play-when-ready set. The listener turns ExoPlayer state
 * changes into engine-listener callbacks and event bus posts, advances on track end, and tears the
 * player down on idle or on repeated errors. mCurrentMediaPlayer is the shared state, and
 * cleanUp() releases it along with the media store's equalizer and current-media reference. The
 * preparing flag lets pause, play and isPlaying act sensibly before the player is ready.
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

public class PlayerEngineImpl2 implements PlayerEngine {
    private static final String TAG = PlayerEngineImpl2.class.getSimpleName();

    private Playlist mPlaylist = null;
    private Playlist prevPlaylist = null;
    /**
     * Window in milliseconds, measured from the first error of a burst, since mLastFailTime is
     * only set when the count restarts at 1.
     */
    private static final long FAIL_TIME_FRAME = 1000L;
    /**
     * Playback is aborted on the error that pushes the count above this, i.e. the third error
     * within FAIL_TIME_FRAME of the first.
     */
    private static final int ACCEPTABLE_FAIL_NUMBER = 2;
    private PlayerEngineListener mPlayerEngineListener;

    private InternalMediaPlayer mCurrentMediaPlayer;

    private Runnable mUpdateTimeTask = new Runnable() {
        @Override
        public void run() {
            PlayerEngineListener listener = mPlayerEngineListener;
        }
    };
    /**
     * -1 means no state seen yet, so the first onStateChanged always posts a start or stop event;
     * afterwards it holds 1 or 0 for the last play-when-ready value.
     */
    private int mLastPlayWhenReady = -1;
    /**
     * Set in build() to the resolved path before any proxy rewriting.
     */
    private String mLastPlayUrl = "";
    private long mLastFailTime = 0L;
    private long mTimesFailed = 0L;

    @Override
    public void next() {
        next(false);
    }

    /**
     * next(true) is what the end-of-track handler uses; next() passes false. Without a playlist
     * nothing happens.
     */
    private void next(boolean force) {
        if (mPlaylist != null) {
            mPlaylist.selectNext(force);
            play();
        }
    }

    @Override
    public void openPlaylist(Playlist playlist) {
        // The argument must be non-null. An empty playlist clears the current one without saving
        // it to prevPlaylist. The running player is untouched; the next play() rebuilds it if the
        // selected entry differs.
        if (!playlist.isEmpty()) {
            prevPlaylist = mPlaylist;
            this.mPlaylist = playlist;
        } else {
            this.mPlaylist = null;
        }
    }

    @Override
    public void pause() {
        if (mCurrentMediaPlayer != null) {
            // The player stays in preparing; play-when-ready and the auto-play flag are cleared
            // and the listener told.
            if (mCurrentMediaPlayer.preparing) {
                // pause before prepared, it will play when ready, so set false here
                mCurrentMediaPlayer.playAfterPrepare = false;
                mCurrentMediaPlayer.setPlayWhenReady(false);

                if (mPlayerEngineListener != null) {
                    mPlayerEngineListener.onTrackPause(true);
                }

                return;
            }

            // A player that is ready but not playing is left alone and no pause callback is sent.
            if (mCurrentMediaPlayer.isPlaying()) {
                mCurrentMediaPlayer.getPlayerControl().pause();

                if (mPlayerEngineListener != null) {
                    mPlayerEngineListener.onTrackPause(true);
                }
            }
        }
    }

    @Override
    public void play() {
        MediaControllerHelper.pauseOtherMusic(false);

        // The listener must be set before play(), since it is dereferenced unchecked; a false
        // return vetoes playback before any event is posted or player built.
        if (!mPlayerEngineListener.onTrackStart()) {
            return;
        }

        // play state event
        EventBus.getDefault().post(new EventData(ShowEvent.ON_JUDGE_SONG_MUSIC_START));

        if (mPlaylist != null) {
            LogUtils.d(TAG, "play mPlaylist");
            if (mCurrentMediaPlayer == null) {
                mCurrentMediaPlayer = build(mPlaylist.getSelectedTrack());
            }

            if (mCurrentMediaPlayer != null) {
                // force change, move to another song
                if (mCurrentMediaPlayer.playlistEntry != mPlaylist.getSelectedTrack()) {
                    cleanUp();
                    mCurrentMediaPlayer = build(mPlaylist.getSelectedTrack());
                }
            }
            // build() returns null for an empty path or when setup throws, so there is nothing to
            // start.
            if (mCurrentMediaPlayer == null) {
                return;
            }

            // A freshly built player is still preparing and lands in the else branch. A paused
            // player that is ready or buffering resumes in place; any other idle, prepared player
            // is re-prepared and restarted from position 0.
            if (!mCurrentMediaPlayer.preparing) {
                LogUtils.d(TAG, "status:" + mCurrentMediaPlayer.getPlaybackState());
                if (!mCurrentMediaPlayer.isPlaying()) {
                    int state = mCurrentMediaPlayer.getPlaybackState();
                    if (state == ExoPlayer.STATE_READY || state == ExoPlayer.STATE_BUFFERING) {
                        mCurrentMediaPlayer.setPlayWhenReady(true);
                    } else {
                        LogUtils.i(TAG, "Player [playing] "
                                + mCurrentMediaPlayer.playlistEntry.getSongSummary().songName);
                        addSongCount(mCurrentMediaPlayer.playlistEntry);
                        mCurrentMediaPlayer.prepare();
                        mCurrentMediaPlayer.seekTo(0);
                        mCurrentMediaPlayer.setPlayWhenReady(true);
                    }
                }
            } else {
                // when preparing, play later
                mCurrentMediaPlayer.playAfterPrepare = true;
                mCurrentMediaPlayer.setPlayWhenReady(true);
            }

        }
        // Runs even when there is no playlist, publishing whatever player (possibly null) is
        // current.
        AppApplication.get().getMediaStoreMusic().setMyCurrentMedia(mCurrentMediaPlayer);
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
        return mCurrentMediaPlayer != null
                && mCurrentMediaPlayer.getPlaybackState() == ExoPlayer.STATE_BUFFERING;
    }

    @Override
    public void skipTo(int index) {
        // Assumes an open playlist; there is no null check here, unlike next() and prev().
        mPlaylist.select(index);
        play();
    }

    @Override
    public void stop() {
        // When a player existed, cleanUp() has already sent onTrackStop, so the listener receives
        // it again here; with no player it receives it only here.
        cleanUp();
        if (mPlayerEngineListener != null) {
            mPlayerEngineListener.onTrackStop();
        }
    }

    @Override
    public PlaylistEntry getCurPlaylistEntry() {
        if(mCurrentMediaPlayer == null){
            return null;
        }
        return mCurrentMediaPlayer.playlistEntry;
    }

    /**
     * Does nothing without a player, so the equalizer is only released alongside a player.
     */
    private void cleanUp() {
        if (mCurrentMediaPlayer != null) {
            try {
                mCurrentMediaPlayer.setPlayWhenReady(false);
                LogUtils.d(TAG, "MediaPlayer.stopsss:"
                        + mCurrentMediaPlayer.playAfterPrepare + ","
                        + mCurrentMediaPlayer.preparing + ":" + mCurrentMediaPlayer.isPlaying());
                if (mPlayerEngineListener != null) {
                    mPlayerEngineListener.onTrackStop();
                }
                LogUtils.d(TAG, "MediaPlayer.stop");
            } catch (Exception e) {

            } finally {
                // The finally block releases and nulls the player even if the listener callback
                // throws; such exceptions are swallowed by the empty catch.
                if (mCurrentMediaPlayer != null) {
                    mCurrentMediaPlayer.release();
                    mCurrentMediaPlayer = null;
                }
                LogUtils.d(TAG, "MediaPlayer.release");
            }
            MediaStore store = AppApplication.get().getMediaStoreMusic();
            store.setMyCurrentMedia(null);

            Equalizer eq = store.getMyEqualizer();
            if (eq != null) {
                LogUtils.d(TAG, "eq.release().release");
                eq.release();
                store.setMyEqualizer(null);
            }
        }
    }

    /**
     * Returns a player that is already preparing and set to start when ready, or null.
     */
    private InternalMediaPlayer build(PlaylistEntry playlistEntry) {
        String path = DownloadMgr.getInstance().getPlayMusicPath(
                playlistEntry.getSongSummary().url);
        if (path == null)
            path = playlistEntry.getSongSummary().url;

        // An empty path reports a stream error and the selected track, then stop() tears down any
        // previous player. mPlaylist must be non-null here.
        if (path.length() == 0) {
            if (mPlayerEngineListener != null) {
                mPlayerEngineListener.onTrackStreamError();
                mPlayerEngineListener.onTrackChanged(mPlaylist.getSelectedTrack());

            }
            stop();

            return null;
        }

        mLastPlayUrl = path;

        String userAgent = Util.getUserAgent(AppApplication.getContext(), "ixvavex");

        // With caching enabled, the player reads the proxy URL rather than the resolved path.
        if (Configure.ins().isEnableCacheVideo()) {
            path = HttpProxyCacheManager.getProxyUrl(path);
        }

        InternalMediaPlayer mediaPlayer = new InternalMediaPlayer(new ExtractorRendererBuilder(
                AppApplication.getContext(), userAgent, Uri.parse(path)));

        try {
            LogUtils.e(TAG, "path:" + path);
            mediaPlayer.playlistEntry = playlistEntry;
            mediaPlayer.addListener(new AdvancedPlayer.Listener() {

                @Override
                public void onStateChanged(boolean playWhenReady, int playbackState) {
                    LogUtils.e(TAG, "PlayWhenReady : " + playWhenReady + "   PlayBackState : " + playbackState);
                    // Events are posted only on transitions of play-when-ready, not on every state
                    // callback.
                    if (mLastPlayWhenReady != (playWhenReady ? 1 : 0)) {
                        // play / pause state events
                        if (playWhenReady) {
                            EventBus.getDefault().post(new EventData(ShowEvent.ON_JUDGE_SONG_MUSIC_START));
                        } else {
                            EventBus.getDefault().post(new EventData(ShowEvent.ON_JUDGE_SONG_MUSIC_STOP));

                        }
                        mLastPlayWhenReady = playWhenReady ? 1 : 0;
                    }

                    switch (playbackState) {
                        // Idle either means a pause was requested through the media store, handled
                        // by an inline teardown that also clears that request, or otherwise a full
                        // stop().
                        case ExoPlayer.STATE_IDLE:
                            MediaStore store = AppApplication.get().getMediaStoreMusic();
                            if (store != null && store.isNeedPause()) {
                                if (mPlayerEngineListener != null) {
                                    mPlayerEngineListener.onTrackStop();
                                }

                                store.setMyCurrentMedia(null);

                                if (mCurrentMediaPlayer != null) {
                                    mCurrentMediaPlayer.release();
                                    mCurrentMediaPlayer = null;
                                }
                                Equalizer eq = store.getMyEqualizer();
                                if (eq != null) {
                                    LogUtils.d(TAG, "eq.release().release");
                                    eq.release();
                                    store.setMyEqualizer(null);
                                }
                                store.setNeedPause(false);
                                LogUtils.d(TAG, "RUN--->A");
                            } else {
                                stop();
                                LogUtils.d(TAG, "RUN--->b");
                            }
                            break;
                        case ExoPlayer.STATE_BUFFERING:
                            if (mPlayerEngineListener != null) {
                                mPlayerEngineListener.onTrackBuffering();
                            }
                            GoogleAnalyticsManager.getInstance().gaSendEvent("作品播放", "作品播放緩衝");
                            break;
                        // Clearing preparing lets isPlaying(), pause() and play() treat the player
                        // as a normal prepared player from here on.
                        case ExoPlayer.STATE_READY:
                            mediaPlayer.preparing = false;
                            if (mPlayerEngineListener != null) {
                                if (playWhenReady) {
                                    mPlayerEngineListener.onTrackStart();
                                } else {
                                    mPlayerEngineListener.onTrackPause(true);
                                }
                            }
                            break;
                        case ExoPlayer.STATE_ENDED:

                            // Playback stops when there is no playlist, or the last track ended
                            // and the mode is neither REPEAT nor SHUFFLE_AND_REPEAT; for example
                            // the last track in REPEAT mode goes on to next(true).
                            if (mPlaylist == null || (mPlaylist.isLastTrackOnList()
                                    && !(mPlaylist.getPlaylistPlaybackMode()
                                    == (Playlist.PlaylistPlaybackMode.REPEAT) || mPlaylist
                                    .getPlaylistPlaybackMode()
                                    == (Playlist.PlaylistPlaybackMode.SHUFFLE_AND_REPEAT)))) {

                                stop();
                                LogUtils.d(TAG, "ExoPlayer.STATE_ENDED stop");
                            } else {
                                // If the selection has already moved off this player's entry, the
                                // end is ignored rather than skipping an extra track.
                                if(mediaPlayer.playlistEntry != mPlaylist.getSelectedTrack()){
                                    break;
                                }
                                next(true);
                            }
                            break;

                        case ExoPlayer.STATE_PREPARING:
                            // Mirrors the flag set in build(), so a player that re-enters
                            // preparing is again handled as not yet ready.
                            mediaPlayer.preparing = true;
                            if (mPlayerEngineListener != null)
                                mPlayerEngineListener.onTrackPrepare();

                            break;
                    }
                }

                @Override
                public void onError(Exception e) {
                    long now = System.currentTimeMillis();
                    LogUtils.w(TAG, "onError");
                    GoogleAnalyticsManager.getInstance().gaSendEvent("作品播放", "作品播放失败");

                    // Errors at 0, 400 and 900 ms give counts 1, 2 and 3, and the third aborts; an
                    // error at 1200 ms after one at 0 restarts the count at 1.
                    if (now - mLastFailTime > FAIL_TIME_FRAME) { //reset if now too far from last fail
                        mTimesFailed = 1;
                        mLastFailTime = now;
                        LogUtils.w(TAG, "PlayerEngineImpl " + mTimesFailed + " fail within FAIL_TIME_FRAME");
                    } else {
                        ++mTimesFailed;
                        if (mTimesFailed > ACCEPTABLE_FAIL_NUMBER) {
                            LogUtils.w(TAG, "PlayerEngineImpl too many fails, aborting playback");
                            if (mPlayerEngineListener != null) {
                                mPlayerEngineListener.onTrackStreamError();
                            }
                            stop();
                        }
                    }
                }

                @Override
                public void onVideoSizeChanged(int width, int height,
                                               int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                    LogUtils.w(TAG, "onVideoSizeChanged");
                    // Falls back to 1 when height is 0; otherwise, for example, 1280x720 with
                    // pixel ratio 1.0 gives about 1.78.
                    float ratio = 1;
                    if (height != 0)
                        ratio = (width * pixelWidthHeightRatio) / height;
                    // video size changed event
                    EventBus.getDefault().post(new ClientEvent(
                            ClientEvent.B_VEDIO_SIZE_CHANGED, Float.valueOf(ratio)));
                }
            });

            LogUtils.i(TAG, "Player [buffering] "
                    + mediaPlayer.playlistEntry.getSongSummary().songName);
            // Set before prepare() so that pause() and play() calls arriving during preparation
            // take their preparing branches.
            mediaPlayer.preparing = true;
            mediaPlayer.prepare();
            // A freshly built player is counted here; play() counts again only on its re-prepare
            // path.
            addSongCount(playlistEntry);
            if (mPlayerEngineListener != null) {
                mPlayerEngineListener.onTrackChanged(mPlaylist.getSelectedTrack());
            }
            mediaPlayer.setSelectedTrack(0, -1);
            // The player starts by itself once ready, even if play() is not called again.
            mediaPlayer.setPlayWhenReady(true);

            return mediaPlayer;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        // Reached only when setup throws one of the two caught exceptions.
        return null;
    }

    /**
     * Counts a play only when the resolved path starts with "http", meaning no downloaded copy was
     * found, and the song id is positive.
     */
    private void addSongCount(PlaylistEntry entry) {
        String path = DownloadMgr.getInstance().getPlayMusicPath(
                entry.getSongSummary().url);
        if (path == null)
            path = entry.getSongSummary().url;

        long songId = entry.getSongSummary().songID;
        if (path.startsWith("http") && songId > 0) {
            SongDataMgr.getInstance().addSingCount(songId);
        }
    }

    @Override
    public Playlist getPlaylist() {
        return mPlaylist;
    }

    @Override
    public boolean isPlaying() {
        // False while preparing, even if play-when-ready is already set.
        if (mCurrentMediaPlayer == null)
            return false;
        if (mCurrentMediaPlayer.preparing)
            return false;

        return mCurrentMediaPlayer.isPlaying();
    }

    /**
     * Carries the entry it was built for, compared by reference in play() and on track end, plus
     * flags the engine reads and writes directly.
     */
    private class InternalMediaPlayer extends AdvancedPlayer {
        public PlaylistEntry playlistEntry;
        /**
         * preparing is true from build() or STATE_PREPARING until STATE_READY; playAfterPrepare is
         * written by play() and pause() and only logged in this class.
         */
        public boolean preparing = false, playAfterPrepare = false;// need play
        // after
        // prepare

        public InternalMediaPlayer(RendererBuilder renderersBuilder) {
            super(renderersBuilder);
        }

    }

    @Override
    public void setListener(PlayerEngineListener listener) {
        LogUtils.e(TAG, "Set Listener ");
        this.mPlayerEngineListener = listener;
    }

    @Override
    public void setPlaybackMode(Playlist.PlaylistPlaybackMode playback) {
        // Requires an open playlist; mPlaylist is dereferenced unchecked.
        mPlaylist.setPlaylistPlaybackMode(playback);
    }

    @Override
    public Playlist.PlaylistPlaybackMode getPlaybackMode() {
        // Requires an open playlist, as setPlaybackMode() does.
        return mPlaylist.getPlaylistPlaybackMode();
    }

    @Override
    public void forward(int ms) {
        // Requires a current player; the new position is passed unclamped to seekTo().
        mCurrentMediaPlayer.seekTo(mCurrentMediaPlayer.getCurrentPosition() + ms);
    }

    @Override
    public void rewind(int ms) {
        mCurrentMediaPlayer.seekTo(mCurrentMediaPlayer.getCurrentPosition() - ms);
    }

    @Override
    public void prevList() {
        if (prevPlaylist != null) {
            // openPlaylist() stores the current playlist as prevPlaylist, so repeated calls swap
            // between the two lists.
            openPlaylist(prevPlaylist);
            play();
        }
    }

    @Override
    public void seekTo(float percent) {
        if (mCurrentMediaPlayer != null) {
            // Percent is a fraction of duration, e.g. 0.25 of 200000 ms seeks to 50000 ms.
            mCurrentMediaPlayer.seekTo((int) (percent * mCurrentMediaPlayer.getDuration()));
        }

    }

    @Override
    public boolean isPause() {
        // True whenever a player exists without play-when-ready, including one paused while still
        // preparing; false when there is no player.
        if (mCurrentMediaPlayer != null) {
            if (mCurrentMediaPlayer.getPlayWhenReady())
                return false;
            return true;
        } else
            return false;
    }
}
