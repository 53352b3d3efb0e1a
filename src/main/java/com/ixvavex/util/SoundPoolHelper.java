/*
 * Plays short sounds from the assets folder one after another through a single MediaPlayer. play
 * appends a name to a waiting queue and calls next, which, under a lock on the helper, starts the
 * head of the queue only when nothing is playing. Completion and error callbacks clear the playing
 * flag and call next again, so the queue drains in order. release drops the player and the queue;
 * a later play starts a fresh queue.
 */
package com.ixvavex.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import com.ixvavex.AppApplication;
import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SoundPoolHelper implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener{
    Context getAppContext() {
        return AppApplication.getContext();
    }
    private static final String TAG = SoundPoolHelper.class.getName();

    /**
     * Asset folder prefix; a queued name is opened as this prefix followed by the name.
     */
    private String path = "ktv/sounds/";

    private MediaPlayer mPlayer;

    /**
     * FIFO of asset names waiting to play; null after release until the next play.
     */
    private List<String> mWaitingSounds = new ArrayList<>();

    /**
     * Set when a sound is taken off the queue and cleared when it completes or fails; next does
     * nothing while it is set.
     */
    private boolean mIsPlaying;
    /**
     * Empty or null names are dropped without queuing.
     */
    public void play(String soundName) {
        if(TextUtil.isEmpty(soundName)) {
            return;
        }
        logMsg("SoundHelper : " + soundName +"  " + (mWaitingSounds == null ? 0 : mWaitingSounds.size()));
        synchronized (SoundPoolHelper.this) {
            if(mWaitingSounds == null) {
                mWaitingSounds = new ArrayList<>();
            }
            Collections.synchronizedList(mWaitingSounds).add(soundName);
        }
        next();
    }


    private void logMsg(String msg) {
        LogUtils.e(TAG, msg);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mIsPlaying = false;
        next();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }

    private void next() {
        logMsg("IsPlaying :" + mIsPlaying);
        synchronized (SoundPoolHelper.this) {
            if(!mIsPlaying) {
                if(mWaitingSounds != null && mWaitingSounds.size() > 0) {
                    mIsPlaying = true;
                    // A player that is still playing is released and replaced so the new sound
                    // starts on a fresh instance.
                    if(mPlayer != null && mPlayer.isPlaying()) {
                        mPlayer.stop();
                        mPlayer.release();
                        mPlayer = null;
                        logMsg("Release Player With Next Task");
                    }
                    if(mPlayer == null) {
                        logMsg("Create New Player");
                        mPlayer = new MediaPlayer();
                    }
                    logMsg("Config");
                    // reset returns a reused player to the idle state that setDataSource needs.
                    mPlayer.reset();
                    configPlayer();

                    String fileName = Collections.synchronizedList(mWaitingSounds).remove(0);
                    AssetManager mgr = getAppContext().getAssets();
                    AssetFileDescriptor fileDescriptor = null;
                    try
                    {
                        fileDescriptor = mgr.openFd(path + fileName);
                        mPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
                                fileDescriptor.getStartOffset(),
                                fileDescriptor.getLength());
                        // prepare runs synchronously here; playback itself is started by
                        // onPrepared.
                        mPlayer.prepare();
                        fileDescriptor.close();
                    }
                    catch (Exception ex)
                    {
                        // A missing or unreadable asset skips to the next queued name by
                        // recursing; each pass removes one name, so the recursion ends once the
                        // queue is empty.
                        logMsg("Player Error : " + ex.toString());
                        if(fileDescriptor != null) {
                            try {
                                fileDescriptor.close();
                            } catch (Exception ignored) {
                            }
                        }
                        mIsPlaying = false;
                        next();
                    }
                }
            }
        }

    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not also call onCompletion
     * and next runs once per failure.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        mIsPlaying = false;
        next();
        return true;
    }

    /*将当前的player，回收并取消所有的任务*/
    public void release() {
        // Queued sounds are discarded, not played, and the playing flag is cleared so the next
        // play starts immediately.
        if(mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }

        if(mWaitingSounds != null) {
            mWaitingSounds.clear();
            mWaitingSounds = null;
        }
        mIsPlaying = false;
    }

    private void configPlayer() {
        mPlayer.setOnErrorListener(SoundPoolHelper.this);
        mPlayer.setOnCompletionListener(SoundPoolHelper.this);
        mPlayer.setOnPreparedListener(SoundPoolHelper.this);
    }
}
