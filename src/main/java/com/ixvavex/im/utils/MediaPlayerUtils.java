/*
 * Plays one audio URI at a time through a single static MediaPlayer that is created lazily and
 * reused. Each play call resets it, sets the source and prepares asynchronously, and playback
 * starts in the prepared callback. A new call therefore interrupts whatever was playing.
 */
package com.ixvavex.im.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

public class MediaPlayerUtils {

    private static MediaPlayer mPlayer;

    public static void play(Context context, Uri uri) {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
        }

        // reset returns the shared player to the idle state, so setDataSource is allowed even
        // after earlier playback or stop.
        mPlayer.reset();
        try {

            mPlayer.setDataSource(context, uri);
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (mp != null) {
                        mp.start();
                    }
                }
            });
            mPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public static void play(Context context, Uri uri, MediaPlayer.OnCompletionListener listener) {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
        }
        mPlayer.reset();

        try {
            mPlayer.setDataSource(context, uri);
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (mp != null) {
                        mp.start();
                    }
                }
            });
            mPlayer.setOnCompletionListener(listener);
            mPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports false before the first play call.
     */
    public static boolean isPlaying(){
        return mPlayer == null ? false : mPlayer.isPlaying();
    }

    public static void stop(){
        if(mPlayer != null){
            mPlayer.stop();
        }
    }
}
