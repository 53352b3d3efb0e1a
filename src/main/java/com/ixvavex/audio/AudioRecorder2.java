/*
 * Records 16-bit mono PCM at 44100 Hz from the microphone on a worker thread. Each chunk is either
 * written to a file or handed to a voice output listener, and is also fed to pitch tracking and,
 * when enabled, to a headset echo. The call order is init, which builds the AudioRecord and
 * EchoPlayer, then start, which launches RecThread. RecThread.run2 waits for music playback,
 * records until stopped, drains the recorder and releases it. When the thread ends, its completion
 * listener calls onStop, which tears down what is left. The caller thread and the worker share
 * mAudioRecord and the mForbitRecord/mHasSkip pair, which together pause capture and rebuild the
 * recorder after a skipped prelude.
 */
package com.ixvavex.audio;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Message;
import android.os.SystemClock;

import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.manager.ArrayPool;
import com.ixvavex.template.OnChangedListener;
import com.ixvavex.template.OnCompletionListener;
import com.ixvavex.util.BaseThread;
import com.ixvavex.util.LogUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;

@Deprecated
public class AudioRecorder2 implements IAudioRecorder {

    public static final String TAG = "AudioRecorder";
    public static final int DEFAULT_AUDIO_SOURCE = MediaRecorder.AudioSource.MIC;
    private static final int MAX_VOLUME = 2000;
    private static final int FRAME_COUNT = 160;
    private int mLatencyMs;
    private OnRecordStopListener mStopListener = null;
    private boolean bCantataMode = false;
    private AudioRecord mAudioRecord = null;
    private int mBufferSize = 1024 * 200;
    private int mVolume;
    private boolean mHasSkip;
    private boolean mIsHeadsetConnected = false;
    private boolean mIsSettingState = false;
    private boolean mIsRecording = false;
    private int mSampleRate = -1;
    private RecThread mRecThread = null;
    private String mRecordFilename = "";
    /**
     * Stays -1 until the worker has called startRecording. It is reset to -1 by init and onStop,
     * so readers can tell that no capture is running.
     */
    public volatile long mFirstRecordMillis = -1;
    private IMusicPlayer musicPlayer = null;
    private OnVoiceOutputListener mOnVoiceOutputListener;
    private EchoPlayer mEchoPlayer;
    private volatile boolean mForbitRecord;
    /**
     * The thread reports its own id here. mRecThread is cleared only when that id matches the
     * current thread, so a newer thread started in the meantime is kept. onStop then runs on every
     * completion.
     */
    OnCompletionListener<Long> onThreadCompletionListener = new OnCompletionListener<Long>() {

        @Override
        public void onCompletion(Long output) {
            if (mRecThread != null && output.longValue() == mRecThread.getId()) {
                mRecThread = null;
            }
            onStop();
        }

    };
    private OnChangedListener<Integer, Integer> mOnPitchChangedListener = null;

    public void setOnRecordStopListener(OnRecordStopListener l) {
        mStopListener = l;
    }

    public void setMusicPlayer(IMusicPlayer musicPlayer) {
        this.musicPlayer = musicPlayer;
    }

    /**
     * Deletes any existing file so the recording starts at byte 0 instead of overwriting the head
     * of an older, longer file. Returns null if creating or opening the file throws, and run2 then
     * exits before recording.
     */
    public RandomAccessFile createRecordRandomAccessFile() {
        File file = new File(mRecordFilename);
        if (file.exists()) {
            file.delete();
        }
        RandomAccessFile rndfile = null;
        try {
            file.createNewFile();
            rndfile = new RandomAccessFile(file, "rw");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rndfile;
    }

    @Override
    public void init(String recordFilename) {
        mRecordFilename = recordFilename;

        Activity activity = ActivityManager.getInstance().currentActivity();
        AudioManager m = (AudioManager) activity
                .getSystemService(Context.AUDIO_SERVICE);
        boolean pluggedin = m.isWiredHeadsetOn();
        onHeadsetConnected(pluggedin);

        mSampleRate = 44100;
        mBufferSize = AudioRecord.getMinBufferSize(mSampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // The minimum buffer size is raised to at least 204800 bytes (1024 * 200), so the recorder
        // buffer is never smaller than that.
        mBufferSize = Math.max(mBufferSize, 1024 * 200);
        LogUtils.d(TAG, "BufferSize:" + mBufferSize);

        if (mBufferSize < 0) {
            mBufferSize = 1024 * 100;
        }

        mAudioRecord = new AudioRecord(DEFAULT_AUDIO_SOURCE, mSampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                mBufferSize);

        mEchoPlayer = new EchoPlayer();
        mEchoPlayer.init(mSampleRate, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);

        mFirstRecordMillis = -1;
    }

    public int getBufferSize() {
        return mBufferSize;
    }

    public void setOnVoiceOutputListener(OnVoiceOutputListener l) {
        mOnVoiceOutputListener = l;
    }

    public long getFirstRecordMillis() {
        return mFirstRecordMillis;
    }

    @Override
    public void setCantataMode(boolean bMode) {
        bCantataMode = bMode;
    }

    public int getSimpleRate() {
        return mSampleRate;
    }

    @Override
    public void onHeadsetConnected(boolean connected) {
        mIsHeadsetConnected = connected;
    }

    @Override
    public void onSettingStateChanged(boolean isSettingState) {
        mIsSettingState = isSettingState;
    }

    @Override
    public void setOnPitchChangedListener(
            OnChangedListener<Integer, Integer> changedListener) {
        mOnPitchChangedListener = changedListener;
    }

    @Override
    public boolean isValid() {
        // True only after init has built an AudioRecord that reached STATE_INITIALIZED and before
        // onStop or the worker has released it and set it to null.
        boolean bRet = mAudioRecord != null
                && mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED;
        return bRet;
    }

    public boolean recordIsInited() {
        return isValid();
    }

    public boolean recordCanStart() {
        // An initialized recorder that is not already recording. This keeps run2 from calling
        // startRecording twice.
        boolean can = (mAudioRecord != null && mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED)
                && mAudioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING;
        return can;
    }

    public boolean recordCanRead() {
        // Reading happens only while the recorder is actively recording. The drain after the loop
        // uses recordIsInited instead, because by then the recorder has been stopped.
        boolean can = (mAudioRecord != null && mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED)
                && mAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
        return can;
    }

    public boolean recordCanStop() {
        boolean can = (mAudioRecord != null && mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED)
                && mAudioRecord.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED;
        return can;
    }

    /**
     * Returns false without side effects if a recording is in progress. mIsRecording is set here
     * as well as in run2, so a second start right away is refused even before the thread runs.
     */
    public boolean start() {
        if (mIsRecording) {
            return false;
        }

        mEchoPlayer.start();

        mRecThread = new RecThread();
        mRecThread.setOnThreadCompletionListener(onThreadCompletionListener);
        mRecThread.start();

        mIsRecording = true;

        return true;
    }

    /**
     * Only flags the end and asks the thread to finish through over(). The recorder itself is
     * stopped and released by the thread's tail and by onStop.
     */
    public void stop(boolean clearAll) {
        if (!mIsRecording) {
            return;
        }

        mIsRecording = false;

        if (mRecThread != null) {
            mRecThread.over();
        }

        if (mEchoPlayer != null) {
            mEchoPlayer.stop();
        }
    }

    /**
     * Runs from the thread completion listener. It stops and releases the recorder if the thread
     * has not already done so, notifies the stop listener, and drops the EchoPlayer. Because start
     * calls mEchoPlayer.start(), init must run again before a new start.
     */
    public void onStop() {
        mRecThread = null;
        mFirstRecordMillis = -1;

        if (mAudioRecord != null) {
            if (recordCanStop()) {
                mAudioRecord.stop();
            }
            if (recordIsInited()) {
                mAudioRecord.release();
            }
            mAudioRecord = null;
        }

        if (mStopListener != null) {
            mStopListener.onRecordStop(this);
        }

        if (mEchoPlayer != null) {
            mEchoPlayer.stop();
            mEchoPlayer = null;
        }
    }

    public void gc() {
        mAudioRecord = null;
        mRecThread = null;
    }

    class RecThread extends BaseThread {
        public static final int MSG_THREAD_TONECHANGED = 1001;
        private int mSkipMs;

        @Override
        protected void onHandleMessage(Message msg) {
            switch (msg.what) {
                case MSG_THREAD_TONECHANGED:
                    if (mOnPitchChangedListener != null) {
                        mOnPitchChangedListener.onChanged(msg.arg1, msg.arg2);
                    }
                    break;
                default:
                    super.onHandleMessage(msg);
                    break;
            }
        }

        /**
         * The value is multiplied by 1000 to get the millisecond threshold that the rebuild branch
         * in run2 compares against the playhead. For example, 5 gives 5000 ms.
         */
        public void skipMusicPrelude(int ss) {
            mSkipMs = ss * 1000;
        }

        /**
         * 计算一段经过固定时间长度的数据字节数，因为要保证2byte对齐
         *
         * @param timeMs     一段数据长度（毫秒）
         * @param freq       采样率
         * @param numof      一次采样的数量（数量n=波道数*数据宽度bit/8）
         * @return 字节数
         */
        public long getByteCountFromTime(int timeMs, int freq, int numof) {
            // For example, 5 ms at 44100 Hz with numof 1 gives 2 * 44100 * 5 * 1 / 1000 = 441
            // bytes. That is odd, so 442 is returned to keep whole 16-bit samples. For 1000 ms the
            // result is 88200, which is already even.
            long bytes = 2L * freq * timeMs * numof / 1000;
            return (bytes != 0 && bytes % 2 != 0) ? bytes + 1 : bytes;
        }

        @Override
        public void run2() {
            mIsRecording = true;
            PitchDetector pitchDetector = new PitchDetector(mSampleRate, 1);
            long check = 0, lastCheck = System.currentTimeMillis() - 200;

            int k = 0;
            int length = 0;
            float pitch = 0;
            float lastPitch = 0;
            byte[] byteData = ArrayPool.inst().create(4096);
            // In cantata mode musicGo starts true, so the wait for music is skipped and recorded
            // data is written from the first read.
            boolean musicGo = bCantataMode;
            ByteBuffer buffer = ByteBuffer.allocate(4096);
            RandomAccessFile rndfile = createRecordRandomAccessFile();
            if (rndfile == null) {
                return;
            }

            FileChannel channel = rndfile.getChannel();

            // Wait for the music to start, then pad the recording with silence up to the playback position
            while (isRunning() && !musicGo) {
                if (musicPlayer != null) {
                    long firstPosUpdateMillis = musicPlayer
                            .getFirstPosUpdateMillis();
                    if (firstPosUpdateMillis > 0) {
                        int playHeadPosition = musicPlayer.getPlaybackHeadPosition();
                        // Converts playback frames to ms at the recorder's rate. For example, a
                        // head position of 88200 gives 88200 * 1000 / 44100 = 2000 ms, and that
                        // many bytes of padding are then computed.
                        int ms = (int) (playHeadPosition * 1000L
                                / mSampleRate);
                        EventBus.getDefault().post(
                                new EventData(ShowEvent.B_SEND_PLAY_MS, ms));
                        int size = (int) getByteCountFromTime(ms, mSampleRate, 1);
                        LogUtils.d(TAG, "music play time(ms) => " + ms + ", len => " + size);
                        if (size > 0) {
                            byte[] bytes = ArrayPool.inst().create(size);
                            if (mOnVoiceOutputListener == null) {
                                // The shared ByteBuffer grows here so it can hold the padding
                                // chunk. writeBufferWithChannel needs a capacity of at least len.
                                if (buffer.capacity() < size) {
                                    buffer = ByteBuffer.allocate(size);
                                }
                                writeBufferWithChannel(bytes, size, buffer, channel);
                            } else {
                                mOnVoiceOutputListener.onViceOutput(bytes, size);
                            }
                            ArrayPool.inst().release(bytes);
                        }
                        musicGo = true;
                        break;
                    }
                }

                SystemClock.sleep(5);
            }

            if (recordCanStart()) {
                mAudioRecord.startRecording();
            }
            mFirstRecordMillis = System.currentTimeMillis();
            LogUtils.d(TAG, "mFirstRecordMillis:" + mFirstRecordMillis);

            // Each pass either rebuilds the recorder after a skip or reads one chunk of at most
            // 4096 bytes.
            while (isRunning()) {
                // The pooled array is replaced if it is not 4096 bytes long, so each read and the
                // buffer size stay at 4096.
                if (byteData.length != 4096) {
                    byteData = ArrayPool.inst().create(4096);
                }
                Arrays.fill(byteData, (byte) 0);
                // Spins while skipMusicPrelude has forbidden recording. setForbitRecord(false)
                // ends the wait, and because it also sets mHasSkip, the next step rebuilds the
                // recorder.
                while (mForbitRecord && isRunning()) {
                    SystemClock.sleep(10);
                }
                // The old recorder may have been stopped by skipMusicPrelude, so it is released
                // here and a new one is built with the same format before reading again.
                if (mHasSkip) {
                    if (recordCanStop()) {
                        mAudioRecord.stop();
                    }
                    if (recordIsInited()) {
                        mAudioRecord.release();
                    }
                    mSampleRate = 44100;
                    mAudioRecord = new AudioRecord(DEFAULT_AUDIO_SOURCE, mSampleRate,
                            AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                            mBufferSize);
                    // If the new recorder fails to initialize, it is released and the main loop is
                    // left, which ends capture and goes to the teardown below.
                    if (mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                        mAudioRecord.release();
                        mHasSkip = false;
                        break;
                    }

                    // Wait until playback has passed the skipped prelude
                    while (isRunning()) {
                        int playHeadPosition = musicPlayer.getPlaybackHeadPosition();
                        int ms = (int) (playHeadPosition * 1000L / mSampleRate);
                        LogUtils.d(TAG, "recordIsInited over:" + ms + ",," + "," + playHeadPosition + ", " + mSampleRate + "ss:" + mSkipMs);

                        if (ms > mSkipMs) {
                            break;
                        }
                        SystemClock.sleep(5);
                    }
                    mAudioRecord.startRecording();

                    LogUtils.d(TAG, "skip ms over");

                    mHasSkip = false;
                } else {
                    // A negative error code or a 0 from a non-blocking read counts as no data, and
                    // the chunk is skipped.
                    length = recordCanRead() ? readAudioRecord(byteData) : 0;
                    if (length > 0) {
                        // Data is stored only after the music has started or in cantata mode.
                        // Before that, reads still drive pitch and echo.
                        if (musicGo) {
                            if (mOnVoiceOutputListener == null) {
                                writeBufferWithChannel(byteData, length, buffer, channel);
                            } else {
                                mOnVoiceOutputListener.onViceOutput(byteData, length);
                            }
                        }

                        if (!bCantataMode) {
                            // k is the number of 16-bit samples, because each sample takes two
                            // bytes. For example, 4096 bytes gives 2048 samples for the pitch
                            // detector.
                            k = length / 2;
                            float[] fData = AudioToolbox.bytes2floats(byteData);

                            pitchDetector.offer(fData, k);

                            check = System.currentTimeMillis();
                            // The pitch is sampled at most every 50 ms. lastCheck starts 200 ms in
                            // the past, so the first chunk already triggers a check.
                            if (check - lastCheck >= 50) {
                                pitch = pitchDetector.getPitch();
                                if (lastPitch != pitch) {
                                    // Pitches are sent as hundredths in integer message args. For
                                    // example, 440.25 becomes 44025, and onHandleMessage forwards
                                    // old and new values to the pitch listener.
                                    tiggerMessage(MSG_THREAD_TONECHANGED, (int) (lastPitch * 100), (int) (pitch * 100));
                                    lastPitch = pitch;
                                }
                                lastCheck = check;
                            }

                            ArrayPool.inst().release(fData);
                        }

                        // The echo is fed only while a headset is connected and the setting state
                        // is on.
                        if (mEchoPlayer != null
                                && (isHeadsetConnected() && isSettingState())) {
                            mEchoPlayer.push(byteData, length);
                        }
                    }
                }
            }
            pitchDetector.close();

            Arrays.fill(byteData, (byte) 0);
            mIsRecording = false;

            // The recorder is stopped before the drain, so the reads below return only what is
            // left in its buffer.
            if (recordCanStop()) {
                mAudioRecord.stop();
            }

            mEchoPlayer.stop();

            // Drain whatever is still buffered in the recorder
            do {
                // Unlike the main loop, drained data is stored whether or not musicGo was reached.
                length = recordIsInited() ? readAudioRecord(byteData) : 0;
                if (length > 0) {
                    if (mOnVoiceOutputListener == null) {
                        writeBufferWithChannel(byteData, length, buffer, channel);
                    } else {
                        mOnVoiceOutputListener.onViceOutput(byteData, length);
                    }
                }
            } while (length > 0);

            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (rndfile != null) {
                try {
                    rndfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (recordCanStop()) {
                mAudioRecord.stop();
            }
            if (recordIsInited()) {
                mAudioRecord.release();
            }
            mAudioRecord = null;

            ArrayPool.inst().release(byteData);
        }

    }

    public boolean isHeadsetConnected() {
        return mIsHeadsetConnected;
    }

    public boolean isSettingState() {
        return mIsSettingState;
    }

    public int getVolume() {
        return mVolume;
    }

    public int getMaxVolume() {
        return MAX_VOLUME;
    }

    public boolean isRecording() {
        return mIsRecording;
    }

    /**
     * Writes data[0, len) through the shared buffer. It loops because FileChannel.write may write
     * only part of the remaining bytes. On IOException the rest of this chunk is dropped and
     * recording continues.
     */
    private void writeBufferWithChannel(byte[] data, int len, ByteBuffer buffer, FileChannel channel) {
        buffer.clear();
        buffer.put(data, 0, len);
        buffer.flip();
        while (buffer.hasRemaining()) {
            try {
                channel.write(buffer);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void notifyToRecord() {

    }

    /**
     * This only stops the recorder and pauses the loop. Capture resumes once
     * setForbitRecord(false) is called, which makes the thread release it and build a new
     * AudioRecord.
     */
    @Override
    public void skipMusicPrelude(int skipMS) {
        // Has no effect when no recording thread exists. Any exception from stopping the recorder
        // is swallowed, so the pause flag and skip time are still set.
        if (mRecThread != null) {
            try {
                if (recordCanStop()) {
                    mAudioRecord.stop();
                }
            } catch (Exception e) {
            }
            mForbitRecord = true;
            mRecThread.skipMusicPrelude(skipMS);
        }
    }

    @Override
    public void setStartMs(long startMs) {
    }

    @Override
    public void startToPause() {

    }

    @Override
    public void seekTo(int pos) {

    }

    private int readAudioRecord(byte[] byteData) {
        // Below API 23 the read blocks until the 4096-byte array is filled. From API 23 on it is
        // non-blocking and may return fewer bytes or 0.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? mAudioRecord.read(byteData, 0,
                byteData.length) : readNonBlockingV23(byteData);
    }

    @Override
    public void setForbitRecord(boolean forbidRecord) {
        // mHasSkip is set on every call, so even setForbitRecord(true) arms a recorder rebuild
        // once the pause ends.
        mForbitRecord = forbidRecord;
        mHasSkip = true;

    }

    @TargetApi(Build.VERSION_CODES.M)
    private int readNonBlockingV23(byte[] byteData) {
        AudioRecord audioRecord = mAudioRecord;
        final byte[] data = byteData;
        int offset = 0;
        int size = data.length;
        int readMode = AudioRecord.READ_NON_BLOCKING;

        // Copies the field into a local first, so the read uses one recorder even if mAudioRecord
        // is reassigned by another thread during the call.
        return audioRecord.read(data, offset, size, readMode);
    }

    @Override
    public void setLatency(int latencyMs) {
        mLatencyMs = latencyMs;
    }

    public int delayTime(){
        return 0;
    }
}
