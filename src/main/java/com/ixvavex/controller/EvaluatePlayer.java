/*
 * Extends the single-track player to spin a cover image while a track plays and to show a progress
 * view during track changes and buffering. After a track change, it can jump once to a preset
 * start time. seekToStartTime runs from setProgress only while the player is playing. It acts only
 * when both setStartTime has armed it and a track change has set mIsSongChanged.
 */
package com.ixvavex.controller;

import android.app.Activity;
import android.view.View;
import android.view.animation.Interpolator;

import com.ixvavex.R;
import com.ixvavex.model.PlaylistEntry;
import com.ixvavex.util.TipHelper;
import com.nineoldandroids.animation.ObjectAnimator;

public class EvaluatePlayer extends PlayOneController {

    private static final String TAG = "EvaluatePlayer";
    /**
     * 是否跳转到指定的startTime
     */
    private boolean mIsNotSetStartTime;
    /**
     * 是否切歌了
     */
    private boolean mIsSongChanged;
    private ObjectAnimator mAnimator;

    private View mCoverView;

    /**
     * Target position for the seek, in the same units as mPlayer.getCurrentPosition.
     */
    public int startTime;
    /**
     * True once seekTo has been issued for the current change; the flags are cleared only after
     * that.
     */
    private boolean mHasSet;
    private View mProgress;

    public EvaluatePlayer(Activity context, View progressView) {
        super(context, progressView);
    }

    /**
     * Must be called before any track callback, since onTrackStart, onTrackBuffering and
     * onTrackPause use mAnimator without a null check. The animator turns the cover to 360 degrees
     * every 5000 ms, repeating without end.
     */
    public void setCoverView(View coverView) {
        mCoverView = coverView;
        mAnimator = ObjectAnimator.ofFloat(mCoverView, "rotation", 360f);
        mAnimator.setDuration(5000);
        mAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        // Returns the input unchanged, giving a constant spin speed.
        mAnimator.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
    }

    /**
     * Restarts the spin and hides the progress view. It is the only callback here that null-checks
     * mProgress, so setProgressView is needed before the others.
     */
    @Override
    public boolean onTrackStart() {
        mAnimator.start();
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
        }
        return super.onTrackStart();
    }

    /**
     * Arms the seek; it fires only after the next track change.
     */
    public void setStartTime(int startTime) {
        this.startTime = startTime;
        mIsNotSetStartTime = true;
    }

    /**
     * With startTime 30000, after a track change while at position 0 and playing, it calls
     * seekTo(30000) and sets mHasSet. A later tick at 30100 clears all three flags, so the seek
     * happens once per change. While paused or buffering it waits.
     */
    private void seekToStartTime() {
        //切歌后跳转到startTime，到达后清除标记
        if (mPlayer == null || !mIsNotSetStartTime || !mIsSongChanged) {
            return;
        }
        if ((mPlayer.getCurrentPosition() < startTime) || mPlayerEngine.isPause()) {
            if (mPlayerEngine.isBuffering() || mPlayerEngine.isPause()) {
                return;
            }
            mPlayer.seekTo(startTime);
            mHasSet = true;
        } else {

            // Clearing waits for this class's own seek. If playback is already past startTime
            // without one, the flags stay set.
            if (mHasSet) {
                mIsNotSetStartTime = false;
                mIsSongChanged = false;
                mHasSet = false;
            }
        }
    }

    /**
     * The start-time check runs only while actually playing, then defers to the superclass.
     */
    @Override
    protected int setProgress(boolean stop) {
        if (mPlayer != null && mPlayer.isPlaying()) {
            seekToStartTime();
        }
        return super.setProgress(stop);
    }

    public void setProgressView(View progress) {
        mProgress = progress;
    }

    /**
     * Marks the change so the armed seek can fire, and shows the progress view until the track
     * starts.
     */
    @Override
    public void onTrackChanged(PlaylistEntry track) {
        mIsSongChanged = true;
        mProgress.setVisibility(View.VISIBLE);
        super.onTrackChanged(track);
    }

    @Override
    public void onTrackBuffering() {
        super.onTrackBuffering();
        mAnimator.cancel();
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTrackPause(boolean isPause) {
        super.onTrackPause(isPause);
        mAnimator.cancel();
    }

    @Override
    public void onTrackStop() {
        super.onTrackStop();
    }

    @Override
    public boolean isPauseNeedListener() {
        return true;
    }

    /**
     * Tells the user the song could not be fetched and hides the progress view before the
     * superclass handles the error.
     */
    @Override
    public void onTrackStreamError() {
        TipHelper.showShort(R.string.get_song_failed);
        mProgress.setVisibility(View.GONE);
        super.onTrackStreamError();
    }
}
