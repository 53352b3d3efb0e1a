package com.ixvavex.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.net.Uri;
import android.view.Surface;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.util.PlayerControl;
import com.ixvavex.util.LogUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays one audio or video source through android.media.MediaPlayer as an ExoPlayer: it reports
 * its state with the ExoPlayer state codes (STATE_IDLE, STATE_PREPARING, STATE_BUFFERING,
 * STATE_READY, STATE_ENDED) and can be driven through a PlayerControl. The source is set up by a
 * RendererBuilder when prepare() is called.
 *
 * <p>Use: addListener, then prepare() and setPlayWhenReady(true); setSurface shows the video.
 * Call it from one thread with a Looper (the main thread); MediaPlayer reports back on it.
 */
public class AdvancedPlayer implements ExoPlayer {
    private static final String TAG = "AdvancedPlayer";

    /**
     * Track types of setSelectedTrack.
     */
    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_AUDIO = 1;
    private static final int TYPE_TEXT = 2;

    /**
     * Sets up the source of an AdvancedPlayer: calls player.setDataSource, or
     * player.onRenderersError when the source cannot be used.
     */
    public interface RendererBuilder {
        void buildRenderers(AdvancedPlayer player);
    }

    /**
     * State changes and errors of the player.
     */
    public interface Listener {
        void onStateChanged(boolean playWhenReady, int playbackState);

        void onError(Exception e);

        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                                float pixelWidthHeightRatio);
    }

    /**
     * Receives the text cues shown at the current position.
     */
    public interface CaptionListener {
        void onCues(List<Cue> cues);
    }

    private final RendererBuilder mRendererBuilder;
    private final MediaPlayer mMediaPlayer;
    private final CopyOnWriteArrayList<Listener> mListeners = new CopyOnWriteArrayList<>();
    private CaptionListener mCaptionListener;
    private PlayerControl mPlayerControl;

    private int mPlaybackState = ExoPlayer.STATE_IDLE;
    private boolean mPlayWhenReady;
    private boolean mLastReportedPlayWhenReady;
    private int mLastReportedPlaybackState = ExoPlayer.STATE_IDLE;

    /**
     * True while MediaPlayer has a prepared source, so that position, duration, start and seek
     * are allowed.
     */
    private boolean mPrepared;
    private boolean mHasDataSource;
    private boolean mReleased;

    /**
     * A position asked for before the source is prepared, applied once it is; -1 for none.
     */
    private long mPendingSeekMs = -1;
    private boolean mSeeking;

    private int mBufferedPercentage;
    private boolean mNetworkSource;
    private Surface mSurface;
    private boolean mBackgrounded;
    private boolean mVideoDisabled;
    private boolean mAudioDisabled;
    private boolean mTextDisabled;

    public AdvancedPlayer(RendererBuilder rendererBuilder) {
        mRendererBuilder = rendererBuilder;
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(mp -> onPrepared());
        mMediaPlayer.setOnCompletionListener(mp -> {
            mSeeking = false;
            mPlaybackState = ExoPlayer.STATE_ENDED;
            maybeReportPlayerState();
        });
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            onPlayerError(new Exception("MediaPlayer error what=" + what + " extra=" + extra));
            return true;
        });
        mMediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                mPlaybackState = ExoPlayer.STATE_BUFFERING;
                maybeReportPlayerState();
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && !mSeeking) {
                mPlaybackState = ExoPlayer.STATE_READY;
                maybeReportPlayerState();
            }
            return false;
        });
        mMediaPlayer.setOnBufferingUpdateListener((mp, percent) -> mBufferedPercentage = percent);
        mMediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            for (Listener listener : mListeners) {
                listener.onVideoSizeChanged(width, height, 0, 1f);
            }
        });
        mMediaPlayer.setOnTimedTextListener((mp, text) -> onTimedText(text));
        mMediaPlayer.setOnSeekCompleteListener(mp -> {
            if (!mSeeking) {
                return;
            }
            mSeeking = false;
            mPlaybackState = ExoPlayer.STATE_READY;
            if (mPlayWhenReady && !mMediaPlayer.isPlaying()) {
                mMediaPlayer.start();
            }
            maybeReportPlayerState();
        });
    }

    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    public void removeListener(Listener listener) {
        mListeners.remove(listener);
    }

    public void setCaptionListener(CaptionListener listener) {
        mCaptionListener = listener;
    }

    /**
     * Starts loading the source: the RendererBuilder sets it, then MediaPlayer prepares it in the
     * background (STATE_PREPARING until STATE_READY). A player that was prepared before is reset
     * and prepared again from the start, unless a position was set with seekTo.
     */
    public void prepare() {
        if (mReleased) {
            return;
        }
        if (mHasDataSource) {
            mMediaPlayer.reset();
            mHasDataSource = false;
            mPrepared = false;
            mSeeking = false;
        }
        mBufferedPercentage = 0;
        mPlaybackState = ExoPlayer.STATE_PREPARING;
        maybeReportPlayerState();
        mRendererBuilder.buildRenderers(this);
    }

    /**
     * Called by the RendererBuilder with the source to play. headers (for example the user
     * agent) are sent with network requests and may be null.
     */
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        if (mReleased) {
            return;
        }
        try {
            mMediaPlayer.setDataSource(context, uri, headers);
            mHasDataSource = true;
            String scheme = uri.getScheme();
            mNetworkSource = "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
            applySurface();
            if (mAudioDisabled) {
                mMediaPlayer.setVolume(0f, 0f);
            }
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            onPlayerError(e);
        }
    }

    /**
     * Called by the RendererBuilder when the source cannot be set up.
     */
    public void onRenderersError(Exception e) {
        onPlayerError(e);
    }

    private void onPrepared() {
        mPrepared = true;
        if (!mNetworkSource) {
            // A local source is loaded as a whole.
            mBufferedPercentage = 100;
        }
        if (mCaptionListener != null) {
            selectTextTrack();
        }
        if (mPendingSeekMs > 0) {
            mMediaPlayer.seekTo((int) mPendingSeekMs);
        }
        mPendingSeekMs = -1;
        mPlaybackState = ExoPlayer.STATE_READY;
        if (mPlayWhenReady) {
            mMediaPlayer.start();
        }
        maybeReportPlayerState();
    }

    /**
     * Listeners get onError, then STATE_IDLE; prepare() must be called again to play.
     */
    private void onPlayerError(Exception e) {
        LogUtils.e(TAG, "onError:" + e.getMessage());
        if (mHasDataSource) {
            mMediaPlayer.reset();
        }
        mHasDataSource = false;
        mPrepared = false;
        mSeeking = false;
        for (Listener listener : mListeners) {
            listener.onError(e);
        }
        mPlaybackState = ExoPlayer.STATE_IDLE;
        maybeReportPlayerState();
    }

    /**
     * With true, playback runs whenever the player is ready; with false it pauses.
     */
    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        mPlayWhenReady = playWhenReady;
        if (mPrepared && !mSeeking) {
            if (playWhenReady) {
                if (mPlaybackState != ExoPlayer.STATE_ENDED && !mMediaPlayer.isPlaying()) {
                    mMediaPlayer.start();
                }
            } else if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
        }
        maybeReportPlayerState();
    }

    @Override
    public boolean getPlayWhenReady() {
        return mPlayWhenReady;
    }

    /**
     * Seeks to positionMs. Before the source is prepared, the position is kept and playback
     * starts there. While the seek runs the state is STATE_BUFFERING.
     */
    @Override
    public void seekTo(long positionMs) {
        if (positionMs < 0) {
            positionMs = 0;
        }
        if (!mPrepared) {
            mPendingSeekMs = positionMs;
            return;
        }
        mSeeking = true;
        mPlaybackState = ExoPlayer.STATE_BUFFERING;
        maybeReportPlayerState();
        mMediaPlayer.seekTo((int) positionMs);
    }

    /**
     * Duration in ms, or UNKNOWN_TIME while it is not known.
     */
    @Override
    public long getDuration() {
        if (!mPrepared) {
            return UNKNOWN_TIME;
        }
        int duration = mMediaPlayer.getDuration();
        return duration > 0 ? duration : UNKNOWN_TIME;
    }

    @Override
    public long getCurrentPosition() {
        if (!mPrepared) {
            return mPendingSeekMs > 0 ? mPendingSeekMs : 0;
        }
        return mMediaPlayer.getCurrentPosition();
    }

    /**
     * How much of a streamed source is loaded, from 0 to 100.
     */
    @Override
    public int getBufferedPercentage() {
        return mBufferedPercentage;
    }

    @Override
    public int getPlaybackState() {
        return mPlaybackState;
    }

    /**
     * Playing means set to play and ready, or buffering on the way.
     */
    public boolean isPlaying() {
        return mPlayWhenReady && (mPlaybackState == ExoPlayer.STATE_READY
                || mPlaybackState == ExoPlayer.STATE_BUFFERING);
    }

    /**
     * Shows video on surface (null removes it).
     */
    public void setSurface(Surface surface) {
        mSurface = surface;
        applySurface();
    }

    /**
     * Detaches the surface before returning, so it can be destroyed right after.
     */
    public void blockingClearSurface() {
        mSurface = null;
        if (!mReleased) {
            mMediaPlayer.setSurface(null);
        }
    }

    public boolean getBackgrounded() {
        return mBackgrounded;
    }

    /**
     * A backgrounded player keeps playing sound but draws no video; back in the foreground the
     * surface is attached again.
     */
    public void setBackgrounded(boolean backgrounded) {
        if (mBackgrounded == backgrounded) {
            return;
        }
        mBackgrounded = backgrounded;
        applySurface();
    }

    /**
     * Turns a kind of track on or off: type 0 is video, 1 audio, 2 text; an index below 0
     * disables it (no picture, silence, no captions), any other index enables it again.
     */
    public void setSelectedTrack(int type, int index) {
        boolean disabled = index < 0;
        switch (type) {
            case TYPE_VIDEO:
                mVideoDisabled = disabled;
                applySurface();
                break;
            case TYPE_AUDIO:
                mAudioDisabled = disabled;
                if (!mReleased) {
                    float volume = disabled ? 0f : 1f;
                    mMediaPlayer.setVolume(volume, volume);
                }
                break;
            case TYPE_TEXT:
                mTextDisabled = disabled;
                break;
        }
    }

    /**
     * Gives MediaPlayer the surface unless video is off (backgrounded or disabled).
     */
    private void applySurface() {
        if (!mReleased) {
            mMediaPlayer.setSurface(mBackgrounded || mVideoDisabled ? null : mSurface);
        }
    }

    /**
     * A MediaController-style control over this player: start, pause, seek, position.
     */
    public PlayerControl getPlayerControl() {
        if (mPlayerControl == null) {
            mPlayerControl = new PlayerControl(this);
        }
        return mPlayerControl;
    }

    /**
     * Frees the MediaPlayer; the player cannot be used afterwards.
     */
    public void release() {
        if (mReleased) {
            return;
        }
        mReleased = true;
        mPrepared = false;
        mHasDataSource = false;
        mSurface = null;
        mPlaybackState = ExoPlayer.STATE_IDLE;
        mMediaPlayer.release();
    }

    /**
     * Selects the first text track of the source, so its cues reach the CaptionListener.
     */
    private void selectTextTrack() {
        try {
            MediaPlayer.TrackInfo[] tracks = mMediaPlayer.getTrackInfo();
            for (int i = 0; i < tracks.length; i++) {
                if (tracks[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT) {
                    mMediaPlayer.selectTrack(i);
                    return;
                }
            }
        } catch (RuntimeException e) {
            // No track list for this source: it shows no captions.
            LogUtils.e(TAG, "no text tracks: " + e.getMessage());
        }
    }

    private void onTimedText(TimedText text) {
        if (mCaptionListener == null || mTextDisabled) {
            return;
        }
        if (text == null || text.getText() == null) {
            mCaptionListener.onCues(Collections.<Cue>emptyList());
        } else {
            mCaptionListener.onCues(Collections.singletonList(new Cue(text.getText())));
        }
    }

    /**
     * Tells the listeners when playWhenReady or the state differ from what they were last told.
     */
    private void maybeReportPlayerState() {
        if (mLastReportedPlayWhenReady != mPlayWhenReady
                || mLastReportedPlaybackState != mPlaybackState) {
            mLastReportedPlayWhenReady = mPlayWhenReady;
            mLastReportedPlaybackState = mPlaybackState;
            for (Listener listener : mListeners) {
                listener.onStateChanged(mPlayWhenReady, mPlaybackState);
            }
        }
    }
}
