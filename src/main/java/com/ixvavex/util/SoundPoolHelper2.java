/*
 * Wraps a SoundPool for short asset sounds: loadResource returns a sound id, play starts it and
 * remembers its stream id, and pause uses that mapping to pause the latest stream of a sound.
 * recycler frees the pool, and init must run again before sounds can be loaded or played.
 */
package com.ixvavex.util;

import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.SparseIntArray;

public class SoundPoolHelper2 {

    /**
     * At most three sounds play at the same time.
     */
    private final int MAX_STREAM = 3;
    private final int STREAM_TYPE = AudioManager.STREAM_MUSIC;
    private final int SRC_QUALITY = 0;
    private SoundPool mPool;
    /**
     * Maps a sound id to the stream id of its most recent play; playing the same sound again
     * overwrites the earlier entry.
     */
    private SparseIntArray mStreamIdArray;
    private float leftVolume = 1f;
    private float rightVolume = 1f;

    public SoundPoolHelper2(){
        init();
    }

    public void init(){
        mStreamIdArray = new SparseIntArray();
        // API 21 and later use the builder with the music content type; older versions use the
        // legacy constructor on the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(MAX_STREAM);
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC);
            builder.setAudioAttributes(attrBuilder.build());
            mPool = builder.build();

        }else {
            mPool = new SoundPool(MAX_STREAM, STREAM_TYPE, SRC_QUALITY);
        }
    }

    /**
     * Returns 0 without a pool or descriptor, otherwise the pool's sound id, which play requires
     * to be positive.
     */
    public int loadResource(AssetFileDescriptor afd){
        if (null == mPool || null == afd){
            return 0;
        }
        return mPool.load(afd, 1);
    }

    public void play(int resId){
        if (null == mPool || resId <= 0){
            return;
        }
        // Full volume on both channels, priority 0, no loop, normal rate.
        int streamID = mPool.play(resId, leftVolume, rightVolume, 0, 0, 1);
        mStreamIdArray.put(resId, streamID);
    }

    public void pause(int sourceID){
        if (null != mPool){
            int streamId = getStreamIdWithSoundId(sourceID);
            // The lookup gives -1 for a sound that was never played, so nothing is paused.
            if (streamId >= 0){
                mPool.pause(streamId);
            }
        }
    }

    private int getStreamIdWithSoundId(int sourceID){
        if (null == mStreamIdArray || mStreamIdArray.indexOfKey(sourceID) < 0){
           return -1;
        }
        return mStreamIdArray.get(sourceID);
    }

    /**
     * Afterwards play and pause return without effect and loadResource returns 0 until init runs
     * again.
     */
    public void recycler(){
        if (null != mPool){
            mPool.release();
            mPool = null;
        }
        if (null != mStreamIdArray){
            mStreamIdArray.clear();
            mStreamIdArray = null;
        }
    }

}
