package com.ixvavex.player;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.media.PlayerEngine;
import com.ixvavex.media.PlayerEngineListener;
import com.ixvavex.model.MediaStore;
import com.ixvavex.model.PlaylistEntry;

import java.util.Locale;

/**
 * Play controls over the app-wide works player, bound to an anchor view: the seek bar
 * (R.id.mediacontroller_progress), the time texts (R.id.time, R.id.time_current) and the play
 * state icon (R.id.pause) found in it, each optional. Playback runs through the works store's
 * PlayerEngine; once attached, the controller is that engine's listener and refreshes its views
 * every second while playing. Subclasses add views through the protected hooks.
 */
public class MediaController implements PlayerEngineListener {
    private static final int SHOW_PROGRESS = 1;

    /**
     * The seek bar runs from 0 to this value.
     */
    private static final int PROGRESS_MAX = 1000;

    protected Context mContext;
    protected PlayerEngine mPlayerEngine;

    /**
     * The player the views were last refreshed from, or null when there is none.
     */
    protected AdvancedPlayer mPlayer;

    /**
     * True from the start of playback until it pauses or stops.
     */
    protected boolean mIsPlaying;

    private boolean mPaused;
    private boolean mDragging;

    private SeekBar mProgress;
    private TextView mEndTime;
    private TextView mCurrentTime;
    private ImageView mStateView;

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SHOW_PROGRESS) {
                mPlayer = currentPlayer();
                int pos = setProgress(false);
                if (!mDragging && mIsPlaying) {
                    sendMessageDelayed(obtainMessage(SHOW_PROGRESS), 1000 - (pos % 1000));
                }
            }
        }
    };

    public MediaController(Activity context, View anchorView) {
        mContext = context;
        mPlayerEngine = AppApplication.get().getMediaStore().getPlayerEngineInterface();
        setAnchorView(anchorView);
    }

    /**
     * Binds the controls found in view; rows of a list call this again for the row being played.
     */
    public void setAnchorView(View view) {
        if (mProgress != null) {
            mProgress.setOnSeekBarChangeListener(null);
        }
        mProgress = null;
        mEndTime = null;
        mCurrentTime = null;
        mStateView = null;
        if (view == null) {
            return;
        }
        View progress = view.findViewById(R.id.mediacontroller_progress);
        if (progress instanceof SeekBar) {
            mProgress = (SeekBar) progress;
            mProgress.setMax(PROGRESS_MAX);
            mProgress.setOnSeekBarChangeListener(mSeekListener);
        }
        View endTime = view.findViewById(R.id.time);
        if (endTime instanceof TextView) {
            mEndTime = (TextView) endTime;
        }
        View currentTime = view.findViewById(R.id.time_current);
        if (currentTime instanceof TextView) {
            mCurrentTime = (TextView) currentTime;
        }
        View stateView = view.findViewById(R.id.pause);
        if (stateView instanceof ImageView) {
            mStateView = (ImageView) stateView;
        }
        updateStateView();
        if (mIsPlaying || mPaused) {
            mPlayer = currentPlayer();
            setProgress(!mIsPlaying);
        }
    }

    /**
     * Whether pause() goes through the engine, which then tells its listener (onTrackPause). When
     * false the player is paused directly and no callback follows.
     */
    public boolean isPauseNeedListener() {
        return true;
    }

    /**
     * Plays the selected track of the playlist the engine holds.
     */
    public void play() {
        mPaused = false;
        mPlayerEngine.play();
    }

    /**
     * Makes this controller the listener of the works engine, so its track events reach it.
     */
    public void setHolder() {
        MediaStore store = AppApplication.get().getMediaStore();
        if (store.fetchPlayerEngineListener() != this) {
            store.setPlayerEngineListener(this);
        }
    }

    /**
     * Listens to the engine (setHolder) and starts refreshing the views.
     */
    public void attach() {
        setHolder();
        mHandler.removeMessages(SHOW_PROGRESS);
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
    }

    public void pause() {
        if (isPauseNeedListener()) {
            mPlayerEngine.pause();
        } else {
            AdvancedPlayer player = currentPlayer();
            if (player != null) {
                player.setPlayWhenReady(false);
            }
        }
        mIsPlaying = false;
        mPaused = true;
        updateStateView();
        mPlayer = currentPlayer();
        setProgress(true);
    }

    /**
     * Continues a paused track where it stopped; with no player left it plays the track anew.
     */
    public void resume() {
        AdvancedPlayer player = currentPlayer();
        if (player == null) {
            play();
            return;
        }
        player.setPlayWhenReady(true);
        mPaused = false;
        mIsPlaying = true;
        updateStateView();
        mHandler.removeMessages(SHOW_PROGRESS);
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
    }

    public boolean isPaused() {
        return mPaused;
    }

    /**
     * Stops the engine and resets the views; this controller no longer listens to the engine.
     */
    public void stop() {
        mPlayerEngine.stop();
        reset();
        detach();
    }

    /**
     * Seconds played of the current track.
     */
    public int getPlayDuration() {
        AdvancedPlayer player = currentPlayer();
        if (player == null) {
            return 0;
        }
        return (int) (player.getCurrentPosition() / 1000);
    }

    /**
     * Releases what this controller holds: the refresh, the engine listener and the views.
     */
    public void gc() {
        mHandler.removeCallbacksAndMessages(null);
        detach();
        setAnchorView(null);
        mPlayer = null;
    }

    /**
     * Back to the stopped look: no refresh, empty progress, zero times, play icon.
     */
    public void reset() {
        mHandler.removeMessages(SHOW_PROGRESS);
        mIsPlaying = false;
        mPaused = false;
        mDragging = false;
        if (mProgress != null) {
            mProgress.setProgress(0);
            mProgress.setSecondaryProgress(0);
        }
        if (mEndTime != null) {
            mEndTime.setText(stringForTime(0));
        }
        if (mCurrentTime != null) {
            mCurrentTime.setText(stringForTime(0));
        }
        updateStateView();
    }

    protected int getPauseResId() {
        return R.drawable.pause_btn_bg;
    }

    protected int getPlayResId() {
        return R.drawable.play_btn_bg;
    }

    /**
     * Shows the player's position in the views and returns it (ms). With stop set, playback is
     * not running: the views show the position once and the periodic refresh ends; otherwise
     * updateUI gets the position too.
     */
    protected int setProgress(boolean stop) {
        if (stop) {
            mHandler.removeMessages(SHOW_PROGRESS);
        }
        AdvancedPlayer player = mPlayer;
        if (player == null || mDragging) {
            return 0;
        }
        int position = (int) player.getCurrentPosition();
        int duration = (int) player.getDuration();
        if (mProgress != null) {
            if (duration > 0) {
                mProgress.setProgress((int) (PROGRESS_MAX * (long) position / duration));
            }
            mProgress.setSecondaryProgress(player.getBufferedPercentage() * PROGRESS_MAX / 100);
        }
        if (mCurrentTime != null) {
            mCurrentTime.setText(stringForTime(position));
            if (mEndTime != null) {
                mEndTime.setText(stringForTime(duration));
            }
        } else if (mEndTime != null) {
            mEndTime.setText(stringForTime(Math.max(0, duration - position)));
        }
        if (!stop) {
            updateUI(position);
        }
        return position;
    }

    /**
     * Called with the position on each refresh while playing.
     */
    protected void updateUI(int pos) {
    }

    /**
     * Called when playback has started, so a loading indicator can be hidden.
     */
    protected void progressDismiss() {
    }

    @Override
    public boolean onTrackStart() {
        mIsPlaying = true;
        mPaused = false;
        mPlayer = currentPlayer();
        updateStateView();
        progressDismiss();
        mHandler.removeMessages(SHOW_PROGRESS);
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
        return true;
    }

    @Override
    public void onTrackPrepare() {
        mPaused = false;
        mPlayer = currentPlayer();
    }

    @Override
    public void onTrackPause(boolean pause) {
        mIsPlaying = false;
        mPaused = true;
        updateStateView();
        mPlayer = currentPlayer();
        setProgress(true);
    }

    @Override
    public void onTrackStop() {
        reset();
    }

    /**
     * The refresh keeps running while the player buffers.
     */
    @Override
    public void onTrackBuffering() {
    }

    @Override
    public void onTrackStreamError() {
        reset();
    }

    /**
     * A new track starts from an empty progress bar.
     */
    @Override
    public void onTrackChanged(PlaylistEntry entry) {
        mPlayer = null;
        if (mProgress != null) {
            mProgress.setProgress(0);
            mProgress.setSecondaryProgress(0);
        }
        if (mCurrentTime != null) {
            mCurrentTime.setText(stringForTime(0));
        }
    }

    private AdvancedPlayer currentPlayer() {
        return AppApplication.get().getMediaStore().getCurrentPlayer();
    }

    private void detach() {
        MediaStore store = AppApplication.get().getMediaStore();
        if (store.fetchPlayerEngineListener() == this) {
            store.setPlayerEngineListener(null);
        }
    }

    private void updateStateView() {
        if (mStateView != null) {
            mStateView.setImageResource(mIsPlaying ? getPauseResId() : getPlayResId());
        }
    }

    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            mDragging = true;
            mHandler.removeMessages(SHOW_PROGRESS);
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (!fromUser) {
                return;
            }
            AdvancedPlayer player = currentPlayer();
            if (player != null && mCurrentTime != null) {
                mCurrentTime.setText(stringForTime((int) (player.getDuration() * progress / PROGRESS_MAX)));
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            mDragging = false;
            AdvancedPlayer player = currentPlayer();
            if (player != null) {
                long duration = player.getDuration();
                if (duration > 0) {
                    player.seekTo(duration * bar.getProgress() / PROGRESS_MAX);
                }
            }
            if (mIsPlaying) {
                mHandler.removeMessages(SHOW_PROGRESS);
                mHandler.sendEmptyMessage(SHOW_PROGRESS);
            }
        }
    };

    /**
     * "mm:ss", or "h:mm:ss" from one hour on.
     */
    private static String stringForTime(int timeMs) {
        int totalSeconds = Math.max(0, timeMs) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
