/*
 * Keeps one process-wide music player that owns a song queue, the index of the current song and a
 * single MediaPlayerWrapper for that song's URL. Queue changes (setPlaySongs, updatePlaySongs,
 * removePlaySongs, setPlaySong) adjust mCurrentPlayItem and then call prepareMusic, which reuses
 * the wrapper when the URL matches or else destroys it and builds a new one with prepared,
 * progress, completion and error callbacks. The completion callback moves the index according to
 * the play mode, and random mode records visited indices so prev can step back through them.
 * Listener lists pass on song, progress, state, mode and play-count changes. When a song becomes
 * ready while the app is in the background, a notification with a play/pause broadcast button is
 * posted, and mDestroyed makes a later start rebuild the player after stop or release.
 */
package com.ixvavex.util;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.WebCallbackActivity;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.model.SongPlayer;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.url.HURL;
import com.ixvavex.utils.BroadcastReceiverManager;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.MediaPlayerWrapper;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.PendingIntentUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.UploadLogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

final class AppMusicMediaPlayerImpl implements AppMusicMediaPlayer {

    /**
     * Eager singleton created when the class loads, from AppApplication.get(), so the application
     * object must already exist when get() is first reached.
     */
    private static final AppMusicMediaPlayerImpl sInstance = new AppMusicMediaPlayerImpl(AppApplication.get());

    /**
     * Songs in play order; mCurrentPlayItem indexes into this list and is -1 when it is empty.
     */
    private final List<SongPlayer> mPlaySongs = new ArrayList<>();
    /**
     * At most one wrapper is held; it is replaced whenever the current song's URL differs, and
     * after stop or release it can still be referenced while destroyed, which mDestroyed records.
     */
    private MediaPlayerWrapper mMediaPlayer;
    // -100: no song list, -3: single song list
    private int mPlaySongListId = -100;
    /**
     * Index of the current song, -1 for none; getCurrentSongPlayer, prepareMusic and
     * showNotification catch an out-of-range index instead of checking it.
     */
    private int mCurrentPlayItem = -1;
    /**
     * Copy-on-write lists let a listener add or remove itself during a callback without a
     * ConcurrentModificationException; duplicates are allowed, so adding the same listener twice
     * gives two calls.
     */
    private final CopyOnWriteArrayList<OnPlayingNewSongListener> mOnPlayingNewSongListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<MediaPlayerWrapper.OnProgressListener> mOnProgressListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<OnPlayStateChange> mOnPlayStateChanges = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<OnPlayerCountChange> mOnPlayerCountChanges = new CopyOnWriteArrayList<>();
    private final Application mApplication;
    // 1: list loop, 2: single loop, 3: random
    private int mPlayMode = 1;
    /**
     * Indices left by next or by completion in random mode; prev pops the most recent one. Cleared
     * whenever the queue or the mode changes, since stored indices would otherwise name different
     * songs.
     */
    private final LinkedList<Integer> mRandomModePlayItems = new LinkedList<>();
    private final CopyOnWriteArrayList<OnPlayModeChange> mOnPlayModeChanges = new CopyOnWriteArrayList<>();
    /**
     * Set after stop or release destroyed the player; start checks it to rebuild through
     * prepareMusic, and the completion callback does nothing while it is set.
     */
    private boolean mDestroyed;

    private AppMusicMediaPlayerImpl(Application application) {
        mApplication = application;
    }

    static AppMusicMediaPlayerImpl get() {
        return AppMusicMediaPlayerImpl.sInstance;
    }

    /**
     * Replaces the queue and starts playing. The position is clamped: negative gives 0, past the
     * end gives the last index (size 5, position 9 gives 4). In random mode a position of exactly
     * 0 is replaced by a random index, while any other valid position is kept. A null or empty
     * list sets -1, and prepareMusic then pauses and destroys the player.
     */
    @Override
    public void setPlaySongs(int playSongListId, List<? extends SongPlayer> songs, int currentPosition) {
        // Cleared first so completion events of the player built below are not ignored.
        mDestroyed = false;
        mRandomModePlayItems.clear();
        mPlaySongListId = playSongListId;
        mPlaySongs.clear();
        if (songs != null) {
            mPlaySongs.addAll(songs);
        }
        if (CollectionUtil.isNotEmpty(mPlaySongs)) {
            if (currentPosition < 0) {
                mCurrentPlayItem = 0;
            } else if (currentPosition >= mPlaySongs.size()) {
                mCurrentPlayItem = mPlaySongs.size() - 1;
            } else {
                if (mPlayMode == 3 && currentPosition == 0) {
                    mCurrentPlayItem = new Random().nextInt(mPlaySongs.size());
                } else {
                    mCurrentPlayItem = currentPosition;
                }
            }
        } else {
            mCurrentPlayItem = -1;
        }
        prepareMusic(true);
    }

    /**
     * Swaps in a new list while keeping the current song, matched by song id, playing untouched if
     * it is still present. An empty list stops and fully releases, which also drops every listener
     * list release clears. With no current song the list is taken with index 0 but nothing is
     * loaded; if the current song is gone, index 0 is loaded paused.
     */
    @Override
    public void updatePlaySongs(List<? extends SongPlayer> songs) {
        if (CollectionUtil.isEmpty(songs)) {
            stop();
            release();
            return;
        }

        SongPlayer currentSong = getCurrentSongPlayer();
        if (currentSong == null) {
            mPlaySongs.clear();
            mPlaySongs.addAll(songs);
            mCurrentPlayItem = 0;
            return;
        }

        mCurrentPlayItem = -1;
        for (int i = 0; i < songs.size(); i++) {
            if (songs.get(i).getSongId() == currentSong.getSongId()) {
                mCurrentPlayItem = i;
                break;
            }
        }

        if (mCurrentPlayItem != -1) {
            mPlaySongs.clear();
            mPlaySongs.addAll(songs);
        } else {
            mPlaySongs.clear();
            mPlaySongs.addAll(songs);
            mCurrentPlayItem = 0;
            prepareMusic(false);
        }
        mRandomModePlayItems.clear();
    }

    @Override
    public void removePlaySongs(long[] songIds) {
        if (songIds == null) {
            return;
        }
        boolean play = false;
        for (Long id : songIds) {
            for (int index = 0; index < mPlaySongs.size(); index++) {
                if (id == mPlaySongs.get(index).getSongId()) {
                    if (mCurrentPlayItem > index) {
                        mCurrentPlayItem--;
                    } else if (mCurrentPlayItem == index) {
                        // Checked before the removal, so size - 1 is the last index of the list
                        // that still contains the song.
                        if (mCurrentPlayItem >= mPlaySongs.size() - 1) {
                            mCurrentPlayItem = 0;
                        }
                        play = true;
                    }
                    mPlaySongs.remove(index);
                    break;
                }
            }
        }
        mRandomModePlayItems.clear();
        if (play) {
            // Loads the new current song without starting it.
            prepareMusic(false);
        }
    }

    /**
     * Plays one song as a single-song list (id -3). If that same song, by id and URL, is already
     * the only one in such a list, listeners are re-notified and playback resumes. If a prepared
     * player holds the current song with the same id, the queue shrinks to it without reloading.
     * Otherwise setPlaySongs builds a fresh one-song queue.
     */
    @Override
    public void setPlaySong(SongPlayer songPlayer) {
        if (mPlaySongListId == -3 && mPlaySongs.size() == 1) {
            SongPlayer current = mPlaySongs.get(0);
            if (current.getSongId() == songPlayer.getSongId()
                    && ObjUtil.equals(current.getPlayUrl(), songPlayer.getPlayUrl())) {
                // Listeners get state 1 and the current song even though nothing reloads, so a UI
                // attached later can show it.
                for (OnPlayStateChange onPlayStateChange : mOnPlayStateChanges) {
                    onPlayStateChange.OnPlayState(1);
                }
                for (OnPlayingNewSongListener onPlayingNewSongListener : mOnPlayingNewSongListeners) {
                    onPlayingNewSongListener.onPlayingNewSong(current, getCurrentPlayingDuration(), getCurrentPlayingPosition());
                }
                if (!isPlaying()) {
                    start();
                }
                return;
            }
        }

        SongPlayer current = getCurrentSongPlayer();
        if (mMediaPlayer != null && mMediaPlayer.isPrepared()
                && current != null && current.getSongId() == songPlayer.getSongId()) {
            // Keeps the loaded media and its position; the stored current entry is kept rather
            // than the passed object, so a different URL on songPlayer is not used on this path.
            start();
            mPlaySongs.clear();
            mPlaySongs.add(current);
            mPlaySongListId = -3;
            mCurrentPlayItem = 0;
            for (OnPlayStateChange onPlayStateChange : mOnPlayStateChanges) {
                onPlayStateChange.OnPlayState(1);
            }
            for (OnPlayingNewSongListener onPlayingNewSongListener : mOnPlayingNewSongListeners) {
                onPlayingNewSongListener.onPlayingNewSong(current, getCurrentPlayingDuration(), getCurrentPlayingPosition());
            }
            return;
        }

        setPlaySongs(-3, Collections.singletonList(songPlayer), 0);

    }

    /**
     * Loads the song at mCurrentPlayItem. A negative index only tears down the existing player.
     * When the wrapper already holds the same URL it is reused: if prepared, it is rewound to 0
     * and optionally started; if not, it is started or prepared. Otherwise the old wrapper is
     * destroyed, a new one is built and wired, and a play is reported to the server.
     */
    private void prepareMusic(boolean playWhenReady) {
        if (mCurrentPlayItem < 0) {
            if (mMediaPlayer != null) {
                mMediaPlayer.pause();
                mMediaPlayer.destroy();
            }
            return;
        }

        final SongPlayer songPlayer;
        try {
            songPlayer = mPlaySongs.get(mCurrentPlayItem);
        } catch (Exception e) {
            return;
        }

        // Matching by URL means repeating one song, or a list where two entries share a URL,
        // rewinds instead of recreating the player.
        if (mMediaPlayer != null && ObjUtil.equals(songPlayer.getPlayUrl(), mMediaPlayer.getCurrentPlayerUrl())) {
            if (mMediaPlayer.isPrepared()) {
                mMediaPlayer.pause();
                mMediaPlayer.seekTo(0);
                if (playWhenReady) {
                    mMediaPlayer.start();
                    for (OnPlayStateChange onPlayStateChange : mOnPlayStateChanges) {
                        onPlayStateChange.OnPlayState(1);
                    }
                }
            } else {
                // Not yet prepared, so the prepared listener will report the state once loading
                // ends.
                if (playWhenReady) {
                    mMediaPlayer.start();
                } else {
                    mMediaPlayer.prepare();
                }
            }
            return;
        }

        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
            mMediaPlayer.destroy();
        }

        // Built with the Application object held in mApplication, not an Activity context.
        mMediaPlayer = new MediaPlayerWrapper(mApplication, songPlayer.getPlayUrl());
        // Runs once the media is ready: announces the song with its duration and position, then
        // state 1 if it was asked to play or 2 if only prepared. The lambda captures songPlayer,
        // so listeners get the song this wrapper was built for.
        mMediaPlayer.setPreparedListener((mp) -> {
            for (OnPlayingNewSongListener onPlayingNewSongListener : mOnPlayingNewSongListeners) {
                onPlayingNewSongListener.onPlayingNewSong(songPlayer, mMediaPlayer.getDuration(), mMediaPlayer.getCurrentPosition());
            }
            for (OnPlayStateChange onPlayStateChange : mOnPlayStateChanges) {
                onPlayStateChange.OnPlayState(playWhenReady ? 1 : 2);
            }
            if (!AppApplication.get().isForeground()) {
                showNotification(false);
            }
        });
        mMediaPlayer.setOnProgressListener((currentPosition, duration) -> {
            for (MediaPlayerWrapper.OnProgressListener onProgressListener : mOnProgressListeners) {
                onProgressListener.onProgress(currentPosition, duration);
            }
        });
        // Playback ended. A one-song queue always loops by seeking to 0 and continuing, whatever
        // the mode. With more songs, listeners get state 2, then mode 2 replays the same song,
        // mode 3 picks an index from ObjUtil.randomInt given the size and current index, and any
        // other mode steps forward with wrap (size 4, index 3 gives 0).
        mMediaPlayer.setOnCompletionListener((mp) -> {
            // A player torn down by stop or release must not move on to another song.
            if (mDestroyed) {
                return;
            }
            if (mPlaySongs.size() == 1) {
                if (mMediaPlayer.isPrepared()) {
                    mMediaPlayer.seekTo(0, true);
                } else {
                    prepareMusic(true);
                }
            } else if (mPlaySongs.size() > 1) {
                for (OnPlayStateChange callback : mOnPlayStateChanges) {
                    callback.OnPlayState(2);
                }
                if (mPlayMode == 3) {
                    // Recorded before the index changes so prev can return to the song that just
                    // finished.
                    mRandomModePlayItems.addLast(mCurrentPlayItem);
                }
                if (mPlayMode == 2) {
                    // seekTo returns false only when no wrapper exists; then the song is loaded
                    // again.
                    if (!seekTo(0, true)) {
                        prepareMusic(true);
                    }
                } else if (mPlayMode == 3) {
                    mCurrentPlayItem = ObjUtil.randomInt(mPlaySongs.size(), mCurrentPlayItem);
                    prepareMusic(true);
                } else {
                    if (mCurrentPlayItem >= mPlaySongs.size() - 1) {
                        mCurrentPlayItem = 0;
                    } else {
                        mCurrentPlayItem++;
                    }
                    prepareMusic(true);
                }
            }
        });
        // On error listeners get state 2, a toast is shown and a log entry is written with the
        // song id and URL, or with the error codes when no song is current. The queue does not
        // advance.
        mMediaPlayer.setOnErrorListener((what, extra) -> {
            for (OnPlayStateChange playState : mOnPlayStateChanges) {
                playState.OnPlayState(2);
            }
            TipHelper.showShort(R.string.player_error);
            final SongPlayer currentSong = getCurrentSongPlayer();
            if (currentSong != null) {
                UploadLogUtil.get().writeNormalLog("歌曲播放错误 " + extra + ",歌曲id:" + currentSong.getSongId()
                        + ", 地址:" + currentSong.getPlayUrl());
            } else {
                UploadLogUtil.get().writeNormalLog("歌曲播放错误,无歌曲信息. 错误码:" + what + ", " + extra);
            }
        });
        // Looping stays off so that repeats are driven by the completion listener and its
        // play-mode rules.
        mMediaPlayer.setLooping(false);
        if (playWhenReady) {
            mMediaPlayer.start();
        } else {
            mMediaPlayer.prepare();
        }

        // Reports a play of this song with up to 3 retries on timeout. The "listen" value of the
        // reply goes to the count listeners with the captured song's id; 0, which is also the
        // default when the field is absent, is not passed on.
        SongDataMgr3.with(mApplication).addSongPlayCount(songPlayer.getSongId()).setTimeoutRetryCount(3).onlyOk(httpRes -> {
            int playerCount = httpRes.getJSONParser().getInt("listen", 0);
            if (playerCount == 0) {
                return;
            }
            for (OnPlayerCountChange callback : mOnPlayerCountChanges) {
                callback.onPlayerCountChange(songPlayer.getSongId(), playerCount);
            }
        });
    }

    /**
     * Null listeners are ignored by every add and remove method below.
     */
    @Override
    public void addOnPlayingNewSongListener(OnPlayingNewSongListener onPlayingNewSongListener) {
        if (onPlayingNewSongListener != null) {
            mOnPlayingNewSongListeners.add(onPlayingNewSongListener);
        }
    }

    @Override
    public void removeOnPlayingNewSongListener(OnPlayingNewSongListener onPlayingNewSongListener) {
        if (onPlayingNewSongListener != null) {
            mOnPlayingNewSongListeners.remove(onPlayingNewSongListener);
        }
    }

    @Override
    public void addOnPlayingProgressListener(MediaPlayerWrapper.OnProgressListener onProgressListener) {
        if (onProgressListener != null) {
            mOnProgressListeners.add(onProgressListener);
        }
    }

    @Override
    public void removeOnPlayingProgressListener(MediaPlayerWrapper.OnProgressListener onProgressListener) {
        if (onProgressListener != null) {
            mOnProgressListeners.remove(onProgressListener);
        }
    }

    @Override
    public void addOnPlayStateChange(OnPlayStateChange onPlayStateChange) {
        if (onPlayStateChange != null) {
            mOnPlayStateChanges.add(onPlayStateChange);
        }
    }

    @Override
    public void removeOnPlayStateChange(OnPlayStateChange onPlayStateChange) {
        if (onPlayStateChange != null) {
            mOnPlayStateChanges.remove(onPlayStateChange);
        }
    }

    @Override
    public void addOnPlayerCountChanges(OnPlayerCountChange onPlayerCountChange) {
        if (onPlayerCountChange != null) {
            mOnPlayerCountChanges.add(onPlayerCountChange);
        }
    }

    @Override
    public void removeOnPlayerCountChanges(OnPlayerCountChange onPlayerCountChange) {
        if (onPlayerCountChange != null) {
            mOnPlayerCountChanges.remove(onPlayerCountChange);
        }
    }

    /**
     * Returns 0 when no player exists; the same holds for the position below.
     */
    @Override
    public int getCurrentPlayingDuration() {
        return mMediaPlayer != null ? mMediaPlayer.getDuration() : 0;
    }

    @Override
    public int getCurrentPlayingPosition() {
        return mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    /**
     * An index of -1 or one left past the end throws and is caught, so null means no current song.
     */
    @Override
    public SongPlayer getCurrentSongPlayer() {
        try {
            return mPlaySongs.get(mCurrentPlayItem);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Listeners get state 1 only when this call will resume a prepared, paused player. Returns
     * whether a wrapper existed, not whether the seek succeeded.
     */
    @Override
    public boolean seekTo(int msec, boolean play) {
        if (mMediaPlayer != null)  {
            if (play && mMediaPlayer.isPrepared() && !mMediaPlayer.isPlaying()) {
                for (OnPlayStateChange state : mOnPlayStateChanges) {
                    state.OnPlayState(1);
                }
            }
            mMediaPlayer.seekTo(msec, play);
            return true;
        }
        return false;
    }

    /**
     * Seeks without changing the play state or notifying listeners.
     */
    @Override
    public boolean seekTo(int msec) {
        if (mMediaPlayer != null)  {
            mMediaPlayer.seekTo(msec);
            return true;
        }
        return false;
    }

    /**
     * Returns null without doing anything when the queue has fewer than two songs. Pauses the
     * current song, records history in random mode and picks the next index with a new Random,
     * which can pick the current index again. Modes 1 and 2 both step forward with wrap here; mode
     * 2 only affects completion.
     */
    @Override
    public SongPlayer next() {
        if (mPlaySongs.size() <= 1) {
            return null;
        }
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
        if (mPlayMode == 3) {
            mRandomModePlayItems.addLast(mCurrentPlayItem);
        }
        if (mPlayMode == 3) {
            mCurrentPlayItem = new Random().nextInt(mPlaySongs.size());
        } else {
            mCurrentPlayItem++;
            if (mCurrentPlayItem >= mPlaySongs.size()) {
                mCurrentPlayItem = 0;
            }
        }
        try {
            prepareMusic(true);
            return mPlaySongs.get(mCurrentPlayItem);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Random mode goes back to the last recorded index and steps back only when the history is
     * empty. Other modes step back with wrap (index 0 of 5 gives 4). Like next, returns null for
     * fewer than two songs.
     */
    @Override
    public SongPlayer prev() {
        if (mPlaySongs.size() <= 1) {
            return null;
        }
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
        if (mPlayMode == 3) {
            Integer poll = mRandomModePlayItems.pollLast();
            if (poll != null) {
                mCurrentPlayItem = poll;
            } else {
                mCurrentPlayItem--;
                if (mCurrentPlayItem < 0) {
                    mCurrentPlayItem = mPlaySongs.size() - 1;
                }
            }
        } else {
            mCurrentPlayItem--;
            if (mCurrentPlayItem < 0) {
                mCurrentPlayItem = mPlaySongs.size() - 1;
            }
        }
        try {
            prepareMusic(true);
            return mPlaySongs.get(mCurrentPlayItem);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * After stop or release, rebuilds the player for the current index and plays it from the
     * start. Otherwise state 1 is sent only when the player is prepared, because an unprepared one
     * reports through its prepared listener; with no player at all listeners get state 3.
     */
    @Override
    public void start() {
        if (mDestroyed) {
            mDestroyed = false;
            prepareMusic(true);
        } else {
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPrepared()) {
                    for (OnPlayStateChange playState : mOnPlayStateChanges) {
                        playState.OnPlayState(1);
                    }
                }
                mMediaPlayer.start();
            } else {
                for (OnPlayStateChange playState : mOnPlayStateChanges) {
                    playState.OnPlayState(3);
                }
            }
        }
    }

    /**
     * Listeners get state 2 even when no player exists.
     */
    @Override
    public void pause() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
        for (OnPlayStateChange playState : mOnPlayStateChanges) {
            playState.OnPlayState(2);
        }
    }

    /**
     * Destroys the player but keeps the queue and index, so a later start replays the current song
     * from the beginning. mDestroyed is set only when a player existed.
     */
    @Override
    public void stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
            mMediaPlayer.destroy();
            mDestroyed = true;
        }
        for (OnPlayStateChange playState : mOnPlayStateChanges) {
            playState.OnPlayState(3);
        }
    }

    /**
     * Full reset: player, queue, index, list id, history, receiver and notification, plus the
     * song, progress, state and mode listener lists; the play-count listeners stay registered.
     */
    @Override
    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
            mMediaPlayer.destroy();
        }
        mDestroyed = true;
        mPlaySongs.clear();
        mCurrentPlayItem = -1;
        mPlaySongListId = -100;
        mOnPlayingNewSongListeners.clear();
        mOnProgressListeners.clear();
        mOnPlayStateChanges.clear();
        mOnPlayModeChanges.clear();
        mRandomModePlayItems.clear();
        // Nulled so the next notification registers a fresh receiver.
        if (mPlayerCtrlReceiverMgr != null) {
            mPlayerCtrlReceiverMgr.unregister();
            mPlayerCtrlReceiverMgr = null;
        }
        clearNotification();
    }

    @Override
    public int getPlaySongListId() {
        return mPlaySongListId;
    }

    /**
     * Only a real change clears the random history and notifies listeners; values follow the
     * mPlayMode field.
     */
    @Override
    public void setPlayMode(int mode) {
        if (mPlayMode != mode) {
            mPlayMode = mode;
            mRandomModePlayItems.clear();
            for (OnPlayModeChange onPlayModeChange : mOnPlayModeChanges) {
                onPlayModeChange.onPlayModeChange(mode);
            }
        }
    }

    @Override
    public int getPlayMode() {
        return mPlayMode;
    }

    @Override
    public void addPlayModeChange(OnPlayModeChange callback) {
        if (callback != null) {
            mOnPlayModeChanges.add(callback);
        }
    }

    @Override
    public void removePlayModeChange(OnPlayModeChange callback) {
        if (callback != null) {
            mOnPlayModeChanges.remove(callback);
        }
    }

    @Override
    public boolean isDestroyed() {
        return mDestroyed;
    }

    /**
     * Cancels the notification id showNotification posts under; does nothing before the first
     * notification created the manager.
     */
    @Override
    public void clearNotification() {
        if (mNotificationManager != null) {
            mNotificationManager.cancel(CTRL_REQUEST_CODE);
        }
    }

    /**
     * Created and registered on the first notification, unregistered in release.
     */
    private BroadcastReceiverManager mPlayerCtrlReceiverMgr;

    private NotificationManager mNotificationManager;

    /**
     * Used as the notification id and as the request code of both PendingIntents, so an update
     * replaces the earlier notification and its intents.
     */
    private static final int CTRL_REQUEST_CODE = 12731;

    /**
     * Builds and posts the player notification. On first use it registers a receiver that maps the
     * button action to pause or start and then redraws with isUpdate true. The singer image loads
     * through Glide and everything is built in onResourceReady, so the notification appears only
     * once the image is delivered.
     */
    private void showNotification(final boolean isUpdate) {
        if (mPlayerCtrlReceiverMgr == null) {
            // An action other than pause or play, including 0 when the extra is missing, skips
            // straight to the redraw.
            mPlayerCtrlReceiverMgr = new BroadcastReceiverManager(AppApplication.getContext(), new PlayerCtrlReceiver(action -> {
                switch (action) {
                    case PlayerCtrlReceiver.ACTION_PAUSE:
                        AppMusicMediaPlayer.get().pause();
                        break;
                    case PlayerCtrlReceiver.ACTION_PLAY:
                        AppMusicMediaPlayer.get().start();
                        break;
                }
                showNotification(true);
            }));
            mPlayerCtrlReceiverMgr.register(new IntentFilter(PlayerCtrlReceiver.ACTION));
        }
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) AppApplication.get().getSystemService(
                    Context.NOTIFICATION_SERVICE);
        }
        // Taken now, so the notification shows the song current at this call even if the image
        // arrives later.
        final SongPlayer songPlayer;
        try {
            songPlayer = mPlaySongs.get(mCurrentPlayItem);
        } catch (Exception e) {
            return;
        }
        final String imageUrl = TextUtil.format(HURL.$.IMAGE_PATH, songPlayer.getSingerUserId());
        Glide.with(AppApplication.getContext()).load(imageUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The player may have been stopped or released while the image loaded;
                        // then nothing is posted.
                        if (isDestroyed()) {
                            return;
                        }
                        Context context = AppApplication.getContext();
                        final String processName = context.getApplicationInfo().processName;
                        final String packageName = context.getPackageName();
                        final RemoteViews views = new RemoteViews(packageName,
                                R.layout.notification_play_layout);
                        if (resource != null) {
                            views.setImageViewBitmap(R.id.head_image, resource);
                        } else {
                            views.setImageViewResource(R.id.head_image, R.drawable.default_song_cover_ovel);
                        }
                        views.setTextViewText(R.id.title, songPlayer.getSongName());
                        views.setTextViewText(R.id.content, songPlayer.getSingerNick());
                        // The icon and the intent extra below both come from isPlaying at build
                        // time: while playing, the button shows pause and sends ACTION_PAUSE,
                        // otherwise play and ACTION_PLAY. The redraw after each tap keeps them in
                        // step.
                        views.setImageViewResource(R.id.play_cb, isPlaying() ? R.drawable.pause_btn_drawable : R.drawable.play_btn_drawable);
                        Intent intent = new Intent(PlayerCtrlReceiver.ACTION);
                        intent.putExtra("action", isPlaying() ? PlayerCtrlReceiver.ACTION_PAUSE : PlayerCtrlReceiver.ACTION_PLAY);
                        // FLAG_UPDATE_CURRENT with the fixed request code replaces the extras of
                        // the existing PendingIntent, so the button carries the latest action.
                        views.setOnClickPendingIntent(R.id.play_cb, PendingIntentUtil.getBroadcast(context, CTRL_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT));

                        // Tapping the body opens WebCallbackActivity with a data Uri that carries
                        // the song id.
                        Intent notifyIntent = new Intent(context, WebCallbackActivity.class);
                        notifyIntent.setData(Uri.parse("ixvavex://ixvavex.app/song?id=" + songPlayer.getSongId()));
                        PendingIntent pendingIntent = PendingIntentUtil.getActivity(context, CTRL_REQUEST_CODE,
                                notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        // The channel id is the process name, the same string used to create the
                        // channel below on Android O and later.
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                                processName)
                                .setAutoCancel(true)
                                .setContentIntent(pendingIntent)
                                .setContent(views).setSmallIcon(R.mipmap.ixvavex_logo)
                                .setTicker(TextUtil.getString(R.string.ixvavex_is_playing))
                                .setWhen(System.currentTimeMillis())
                                .setOngoing(false);

                        // Redraws after a button tap set no default sound or lights and no
                        // vibration.
                        if (isUpdate) {
                            builder.setDefaults(0);
                            builder.setVibrate(new long[]{0});
                        }

                        // On Android O and later the channel is created on each call, with high
                        // importance for a first notification and minimal importance, lights and
                        // vibration off for redraws.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            int importance = isUpdate ? NotificationManager.IMPORTANCE_MIN
                                    : NotificationManager.IMPORTANCE_HIGH;
                            NotificationChannel channel = new NotificationChannel(processName,
                                    packageName, importance);

                            if (isUpdate) {
                                channel.enableLights(false);
                                channel.enableVibration(false);
                                channel.setVibrationPattern(new long[]{0});
                            }

                            mNotificationManager.createNotificationChannel(channel);
                        }

                        Notification notification = builder.build();
                        mNotificationManager.notify(CTRL_REQUEST_CODE,
                                notification);
                    }
                });
    }

    /**
     * Forwards the "action" int extra, 0 when absent, to the callback; a null callback or intent
     * is ignored.
     */
    public static class PlayerCtrlReceiver extends BroadcastReceiver {

        /**
         * Must match both the receiver's IntentFilter and the intent behind the notification's
         * play/pause button.
         */
        public static final String ACTION = "app.happyvoice.store.player.ctrl";

        public static final int ACTION_PAUSE = 1;

        public static final int ACTION_PLAY = 2;

        private final Action1<Integer> mAction;

        public PlayerCtrlReceiver(Action1<Integer> action) {
            mAction = action;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (mAction == null) {
                return;
            }
            if (intent != null) {
                int action = intent.getIntExtra("action", 0);
                mAction.onAction(action);
            }
        }
    }
}
