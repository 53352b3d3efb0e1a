/*
 * Plays PCM buffers through a streaming AudioTrack, applying an optional voice gain and reverb
 * preset on a background thread. Callers init() the track, start() it, then push() buffers into a
 * task pool. The play thread takes the front task, processes and writes it, then releases it. A
 * wait/notify handshake on lock and mIsWaiting parks the thread until push() or stop() wakes it.
 * Event-bus messages change the reverb preset and voice volume, which the thread picks up through
 * volatile flags, and onStop() unregisters, clears the pool and releases the track once the loop
 * ends.
 */
package com.ixvavex.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.ixvavex.Configure;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.manager.ArrayPool;
import com.ixvavex.util.BaseThread;
import com.ixvavex.util.LogUtils;

import de.greenrobot.event.EventBus;

public class EchoPlayer {
    public static final String TAG = "EchoPlayer";
    private AudioTrack mAudioTrack;
    private int mAudioMinBufSize;
    private BaseThread mThread;
    private int mSampleRate;
    float mVoiceVolume = 1.0f;
    float mMusicVolume = 1.0f;
    float mToneValue = 1.0f;
    boolean bReverOptionsUpdated = false;
    private boolean bPlaying = false;
    /**
     * Starts true so the play thread parks on lock until the first push(); notifyIfWait clears it
     * and setIsWaiting can set it again.
     */
    private volatile boolean mIsWaiting = true;
    private AudioTaskPool mAudioTaskPool = new AudioTaskPool();
    private Object lock = new Object();
    private int mReverType;
    /**
     * Set on the event thread and consumed by the play thread, which copies mReverType into its
     * local preset and resets the flag before the next buffer.
     */
    private volatile boolean mIsReverChanged;
    private volatile boolean mIsVolumeChanged;
    public void init(int sampleRate) {
        init(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
    }

    public void init(int sampleRate, int channelConfig, int encodingBitDepth) {
        mSampleRate = sampleRate;
        // getMinBufferSize returns a negative error code for unsupported parameters, in which case
        // 20 * 512 = 10240 bytes is used as the track buffer size.
        mAudioMinBufSize = AudioTrack.getMinBufferSize(sampleRate,
                channelConfig, encodingBitDepth);
        if (mAudioMinBufSize < 0) {
            mAudioMinBufSize = 20 * 512;
        }
        mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                sampleRate, channelConfig, encodingBitDepth,
                mAudioMinBufSize, AudioTrack.MODE_STREAM);
    }

    /**
     * Same setup as the three-argument init, but the track joins the given audio session id.
     */
    public void init(int sampleRate, int channelConfig, int encodingBitDepth, int sessionId) {
        mSampleRate = sampleRate;
        mAudioMinBufSize = AudioTrack.getMinBufferSize(sampleRate,
                channelConfig, encodingBitDepth);
        if (mAudioMinBufSize < 0) {
            mAudioMinBufSize = 20 * 512;
        }
        mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                sampleRate, channelConfig, encodingBitDepth,
                mAudioMinBufSize, AudioTrack.MODE_STREAM, sessionId);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(EventData event) {
        switch (event.type) {
            // reverb preset changed
            case ShowEvent.ON_REVER_CHANGED: {
                LogUtils.d(TAG, "ShowEvent.ON_REVER_CHANGED");
                // The payload must be an Integer or the cast throws; the new preset takes effect
                // only when the play thread next finds a queued buffer.
                mReverType = (Integer)event.data;
                mIsReverChanged = true;
            }
            break;
            // microphone volume changed
            case ShowEvent.ON_VOICE_VOLUME:{
                mIsVolumeChanged = true;
                // The integer payload becomes the float gain unscaled, so a payload of 0 makes the
                // play thread skip the gain step.
                mVoiceVolume = (Integer) event.data;
            }
            break;
            // advanced reverb options changed
            case ShowEvent.ON_REVER_OPTION:
                updateReverOptions();
                break;
            default:
                break;
        }
    }

    public void updateSoundEffectAttribs(float voiceVolume, float musicVolume,
                                         float toneValue, int option) {
        mVoiceVolume = voiceVolume;
        mMusicVolume = musicVolume;
        mToneValue = toneValue;
    }

    public void updateReverOptions() {
        bReverOptionsUpdated = true;
    }

    public void checkReverOptions(Reverber reverber) {
    }

    public void setIsWaiting(boolean bWait) {
        mIsWaiting = bWait;
    }

    /**
     * The thread is woken before the buffer is queued, so it may find the pool empty once and loop
     * back until the buffer appears.
     */
    public void push(byte[] data, int size) {
        notifyIfWait();
        mAudioTaskPool.push(data, size);
    }

    /**
     * Checking and clearing mIsWaiting under the same lock the thread waits on means a wake-up
     * between its check and its wait() cannot be lost.
     */
    private void notifyIfWait() {
        synchronized (lock) {
            if (mIsWaiting) {
                LogUtils.e("EchoPlayer", "notify");
                lock.notify();
                mIsWaiting = false;
            }
        }
    }

    /**
     * Play is requested only on an initialized track, while the thread and event registration
     * start in every case.
     */
    public void start() {
        if (mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            if (mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                mAudioTrack.play();
            }
        }
        mThread = new PlayThread();
        mThread.start();
        EventBus.getDefault().register(this);
    }

    class PlayThread extends BaseThread {
        @Override
        public void run2() {
            byte[] out;
            // The starting preset and voice volume come from Configure; a negative preset means no
            // reverb, per the checks in the loop.
            int mReverberType = Configure.ins().getRecordReverType();
            mReverType = mReverberType;
            Reverber reverber = new Reverber(mSampleRate, 1);
            reverber.setPresetOptions2(mReverberType);
            Limiter limiter = new Limiter(mSampleRate, 1);
            mVoiceVolume = Configure.ins().getVoiceVolume();
            // After this check the next loop spins without sleeping until the track reports
            // PLAYSTATE_PLAYING, leaves the initialized state, or the thread stops running.
            if (mAudioTrack == null)
                return;
            // wait until the track is actually playing
            while (isRunning() && mAudioTrack != null
                    && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED
                    && mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING);
            if (mAudioTrack == null)
                return;
            // The do-while(false) body runs once per outer pass, so each pass handles at most one
            // queued buffer.
            while (isRunning()) {
                do {
                    while (mIsWaiting) {
                        try {
                            synchronized (lock) {
                                if (mIsWaiting) {
                                    LogUtils.e("EchoPlayer", "wait");
                                    lock.wait();
                                }
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // An empty pool falls through, and with mIsWaiting false the outer loop polls
                    // again at once.
                    if (!mAudioTaskPool.isEmpty()) {
                        if (mIsReverChanged){
                            LogUtils.d(TAG, "mIsReverChanged=true");
                            mReverberType = mReverType;
                            reverber.setPresetOptions2(mReverberType);
                            mIsReverChanged = false;
                        }
                        // Volume is read once per buffer, so the zero check and the gain applied
                        // use the same value.
                        float vol_change = mVoiceVolume;

                        AudioTaskPool.AudioTask task = mAudioTaskPool.front();
                        byte[] audioData = task.getData();
                        int audioDataSize = task.getDataSize();

                        // Passthrough case: with gain 0 and a negative preset, for example volume
                        // 0 and preset -1, audioDataSize raw bytes go straight to the track with
                        // no float conversion or limiter.
                        if (vol_change == 0 && mReverberType < 0) {
                            if (mAudioTrack != null 
                            		&& mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED 
                            		&& mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
                            	mAudioTrack.write(audioData, 0, audioDataSize);
                            }
                        } else {
                            // Gain and reverb work in place on the same float array, and
                            // floats2bytes then converts back through the limiter.
                            float[] ins_f = AudioToolbox.bytes2floats(audioData);
                            int len_f = ins_f.length;
                            if (vol_change != 0) {
                                AudioToolbox.adjustVolumeF(vol_change, ins_f, ins_f, len_f);
                            }
                            if (mReverberType >= 0) {
                                reverber.process(ins_f, ins_f, len_f);
                            }
                            out = AudioToolbox.floats2bytes(ins_f, limiter);
                            if (mAudioTrack != null 
                            		&& mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED 
                            		&& mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
                                mAudioTrack.write(out, 0, out.length);
                            }
                            // Both arrays go back to ArrayPool after the write, so nothing may
                            // keep references to out or ins_f.
                            ArrayPool.inst().release(out);
                            ArrayPool.inst().release(ins_f);
                        }
                        // The task is released in both branches, only after its data has been
                        // written.
                        mAudioTaskPool.release(task);
                    }
                } while (false);
            }
            // Cleanup runs on the play thread once isRunning() turns false: the reverb is closed,
            // then onStop releases the track.
            bPlaying = false;
            reverber.close();
            onStop();
        }
    }

    /**
     * Wakes a parked thread so it can re-check isRunning after over(); the track itself is
     * released later by onStop on the play thread.
     */
    public void stop() {
        notifyIfWait();
        bPlaying = false;
        if (mThread != null)
            mThread.over();
    }

    public void onStop() {
        EventBus.getDefault().unregister(this);
        mAudioTaskPool.clear();
        bPlaying = false;
        mThread = null;
        // Only an initialized track is stopped and released, but the reference is nulled in every
        // case, so the loop's null checks skip it afterwards.
        synchronized (this) {
            if (mAudioTrack != null) {
                if (mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                    if (mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED)
                        mAudioTrack.stop();
                    mAudioTrack.release();
                }
                mAudioTrack = null;
            }
        }
    }

    public void gc() {
        stop();
    }
}
