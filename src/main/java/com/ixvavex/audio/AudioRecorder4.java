/*
 * Records 16-bit mono microphone audio at 44100 Hz alongside a music player and keeps the recorded
 * byte stream aligned with the player's playback position. The audio goes either to a file or to a
 * voice-output listener. init() builds the AudioRecord and echo player. start() launches a
 * RecThread that reads the microphone and, unless playback is not needed, a SaveThread that drains
 * queued buffers into a RandomAccessFile. stop() signals both threads, and the completion listener
 * then calls onStop() to release the recorder. Seeks, pauses and forbid toggles arm a resync in
 * RecThread, which waits for the music head position before reading again.
 */
package com.ixvavex.audio;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;
import android.os.SystemClock;

import androidx.core.app.ActivityCompat;

import com.ixvavex.AppApplication;
import com.ixvavex.manager.ArrayPool;
import com.ixvavex.manager.NotificationCenter;
import com.ixvavex.template.OnChangedListener;
import com.ixvavex.template.OnCompletionListener;
import com.ixvavex.util.BaseThread;
import com.ixvavex.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

public class AudioRecorder4 implements IAudioRecorder {

    public static final String TAG = "AudioRecorder";
    /**
     * Called from onStop() once the recording thread has finished and the recorder has been
     * released.
     */
    private OnRecordStopListener mStopListener = null;

    /**
     * Set by setCantataMode(). When true, RecThread starts reading at once instead of waiting for
     * notifyToRecord(), and it skips both pitch detection and drift padding.
     */
    private boolean bCantataMode = false;
    private AudioRecord mAudioRecord = null;
    private static final int FRAME_COUNT = 160;
    private int mBufferSize = 2048;//默认的buffersize ,初始化最小缓冲区后该值被重写
    private boolean mIsHeadsetConnected = false;
    private boolean mIsSettingState = false;
    private boolean mIsRecording = false;
    private EchoPlayer mEchoPlayer;
    private int mSampleRate = -1;
    private IAudioRecorder.OnVoiceOutputListener mOnVoiceOutputListener;

    private RecThread mRecThread = null;
    private SaveThread mSaveThread = null;
    private String mRecordFilename = "";

    /**
     * Wall-clock time at which RecThread began reading, or -1 before start and after onStop(). It
     * is volatile because RecThread writes it while other threads read it through
     * getFirstRecordMillis().
     */
    public volatile long mFirstRecordMillis = -1;
    private long mFirstRecordMs = -1;
    private long mStartMs;
    private  IMusicPlayer musicPlayer= null;

    /**
     * Byte offset in the music stream that the next resync waits for. seekTo() computes it, and
     * RecThread compares it against the playback head position times two, at two bytes per 16-bit
     * mono frame.
     */
    private int mSkipBytes;
    /**
     * mHasSkip and mHasSkipCount change under mLock. Each setForbitRecord() or startToPause() call
     * adds one pending resync, and RecThread clears mHasSkip only when the count falls back to
     * zero.
     */
    private boolean mHasSkip;
    private int mHasSkipCount;
    /**
     * Guards the resync counters and mRecordNotified. It is also the monitor RecThread waits on
     * until notifyToRecord() or stop() calls notifyAll().
     */
    private Object mLock = new Object();
    private boolean mRecordNotified;
    private int mLatencyMs;

    /**
     * mRecThread is cleared only when the finished thread is the current one, so a newer thread's
     * reference is kept. onStop() runs only when no newer thread has been started.
     */
    OnCompletionListener<Long> onThreadCompletionListener = new OnCompletionListener<Long>() {
        @Override
        public void onCompletion(Long threadId) {
            if (mRecThread != null && threadId == mRecThread.getId()) {
                mRecThread = null;
            }

            if (mRecThread == null) {
                onStop();
            }
        }
    };
    private OnChangedListener<Integer,Integer> mOnPitchChangedListener = null;

    /**
     * Set by the one-argument constructor. When true, start() creates no SaveThread and RecThread
     * skips pitch detection, so buffers reach only the voice-output listener or are dropped.
     */
    private boolean mNotNeedPlay;
    /**
     * Set by startToPause(). While it is set, drift measured after the next resync is added to
     * mDelayTime instead of being padded into the stream. It is cleared once the three adjustment
     * passes are over.
     */
    private boolean mStartToPause;
    /**
     * Running total of drift milliseconds collected while mStartToPause was set; delayTime()
     * returns this sum.
     */
    private int mDelayTime;
    /**
     * Milliseconds of audio that one mBufferSize read covers, computed in init(). A resync read
     * that returns sooner than this is treated as data already buffered in the recorder.
     */
    private int mBufferTime;
    /**
     * Set by pause() and cleared by resume(). RecThread sleeps in 10 ms steps while it is set.
     */
    private boolean mPause;
    private File mRecordFile1;


    @Override
    public void setOnRecordStopListener(OnRecordStopListener listener) {
        mStopListener = listener;
    }

    @Override
    public void setMusicPlayer(IMusicPlayer player) {
        musicPlayer = player;
    }

    /**
     * Consumer side of the pipeline: RecThread pushes buffers into mAudioTaskPool, and this thread
     * writes them in order to the record file, then closes it.
     */
    class SaveThread extends BaseThread {
        public File mFile;
        public AudioTaskPool mAudioTaskPool = new AudioTaskPool();
        /**
         * Byte offset handed over by RecThread.skipMusicPrelude(). On the next loop pass, queued
         * audio is discarded and the write position moves there, so audio recorded after a seek
         * lands at the offset matching the music.
         */
        public long mPreludeByteCount;
        @Override
        public void run2() {
            //创建文件
            RandomAccessFile rndFile = null;
            // With a voice-output listener attached, no file is opened. rndFile stays null,
            // writeStream() returns false for each task, and the queue is only drained.
            if(mOnVoiceOutputListener == null) {
                mFile = createRecordFile();
                try {
                    rndFile = new RandomAccessFile(mFile, "rw");
                } catch (Exception e1) {
                    e1.printStackTrace();
                    // If the file cannot be opened, the thread returns without writing anything.
                    return;
                }
            }
            // The loop keeps going after over() until the queue is empty, so buffers read before
            // the stop are still written.
            while(isRunning() || !mAudioTaskPool.isEmpty()) {
                if(mPreludeByteCount > 0){
                    mAudioTaskPool.clear();
                    try {
                        // A file shorter than the offset is first lengthened so the seek lands
                        // inside it; for example, a 1000-byte file with an offset of 88200 grows
                        // to 88200 bytes and writing resumes there. A longer file is overwritten
                        // from the offset without being truncated.
                        if (rndFile != null && rndFile.length() < mPreludeByteCount) {
                            rndFile.setLength(mPreludeByteCount);
                            rndFile.seek(mPreludeByteCount);
                            LogUtils.d(TAG, "skip after:" + rndFile.length());
                            // total becomes the offset, not the number of bytes written, so the
                            // final log reports the stream position.
                            total = mPreludeByteCount;
                        }
                        else if (rndFile != null && mPreludeByteCount > 0) {
                            rndFile.seek(mPreludeByteCount);
                            total = mPreludeByteCount;
                        }
                        // Reset so that the reposition happens only once per seek.
                        mPreludeByteCount = 0;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else if(mForbitRecord) {
                    // While recording is forbidden, queued buffers are thrown away rather than
                    // written.
                    mAudioTaskPool.clear();
                    continue;
                }
                int count = mAudioTaskPool.size();
                if(count > 0) {
                    // More than five pending buffers means writing lags behind reading; the code
                    // only logs a warning.
                    if(count > 5) {
                        LogUtils.w(TAG, "SaveThread.mAudioTaskPool.size() => " + count);
                    }

                    AudioTaskPool.AudioTask task = mAudioTaskPool.front();
                    byte[] buffer = task.getData();
                    int size = task.getDataSize();
                    if (buffer != null && buffer.length > 0){
                        writeStream(rndFile, buffer, size);
                    }
                    // The task returns to the pool after its data has been written or skipped.
                    mAudioTaskPool.release(task);
                }
                else {
                    // Polls the queue every 10 ms while it is empty.
                    SystemClock.sleep(10);
                }
            }

            // Passing true is what makes flushStream() close the file after the loop.
            flushStream(rndFile, true);

            LogUtils.e(TAG,  "record total => " + total
                    + ":::" + (mFile != null ? mFile.length() : 0));
        }

        /**
         * Appends size bytes at the current file position and adds them to total. It returns false
         * when there is no file, when size is not positive, or on an I/O error, and the caller
         * ignores the result.
         */
        public boolean writeStream(RandomAccessFile rndFile, byte[] buffer, int size) {
            if(rndFile == null || size <= 0 ) return false;
            try {
                rndFile.write(buffer, 0, size);
                total += size;
                return true;
            }
            catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        public void flushStream(RandomAccessFile rndFile, boolean isStop) {
            if(rndFile == null) return;
            if(isStop){
                try {
                    rndFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        /**
         * Bytes written so far, reset to the prelude offset on a seek; only the final log line
         * reads it.
         */
        long total = 0;

    }

    /**
     * Producer side of the pipeline. It reads the microphone into a pooled buffer, resynchronises
     * with the music player after seeks and pauses, pads silence to cancel drift, and runs pitch
     * detection. Each buffer goes to the save queue or voice-output listener, and to the echo
     * player.
     */
    class RecThread extends BaseThread {

        private long mSkipMs;


        /**
         * Converts ms to a byte count and hands it to the current SaveThread, if there is one.
         */
        public void skipMusicPrelude(int ms){

            mSkipMs = ms;
            long byteCount = AudioHelper.msToBytes(mSampleRate, 1, ms);
            if (mSaveThread != null){
                mSaveThread.mPreludeByteCount = byteCount;
            }
        }

        @Override
        public void run2() {

            mIsRecording = true;
            int bufferSize = mBufferSize;

            // The buffer comes from ArrayPool and goes back to it after the loop ends.
            byte[] buffer = ArrayPool.inst().create(bufferSize);

            int n = 0;
            boolean defaultCacheMode = bCantataMode;
            mPause = false;

            // The music player starts before the wait, so outside cantata mode playback is already
            // running while the thread waits for notifyToRecord().
            musicPlayer.start();

            // outside cantata mode, wait for notifyToRecord() before recording
            if (!defaultCacheMode){
                try {
                    synchronized (mLock) {
                        // The loop re-checks after every wakeup. stop() calls notifyAll() after
                        // over(), so a waiting thread wakes and re-checks isRunning().
                        while (!mRecordNotified && isRunning()) {
                            mLock.wait();
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // After the wait, buffers are forwarded in both modes, because defaultCacheMode
                // ends up true either way.
                defaultCacheMode = true;
            }
            // Skips startRecording() when the recorder is missing, not initialised, or already
            // recording.
            if(recordCanStart()) {
                mAudioRecord.startRecording();
            }

            mFirstRecordMillis = System.currentTimeMillis();
            LogUtils.e(TAG, "mFirstRecordMillis:"+mFirstRecordMillis);
            PitchDetector pitchDetector = new PitchDetector(mSampleRate, 1);

            long now = System.currentTimeMillis();
            // Starting 200 ms back makes the first pitch check due at once, since 200 is at least
            // the 30 ms interval.
            long lastTriggerTime = now - 200;
            long totalReadSize = 0;
            long totalSize = 0;
            float lastPitch = 0;
            // Counts drift-correction passes: padding is applied at 1, 2 and 3. A resync sets it
            // to -5, so five reads settle before the next three passes.
            int lastAdjust = 0;

            while (isRunning()) {

                if (buffer.length != bufferSize){
                    buffer = ArrayPool.inst().create(bufferSize);
                }

                // Zeroing makes any part that a short read leaves unfilled into silence.
                Arrays.fill(buffer, (byte) 0);

                // While forbidden or paused the thread reads nothing; seekTo() and pause() stopped
                // the recorder beforehand.
                while((mForbitRecord || mPause) && isRunning()) {
                    SystemClock.sleep(10);
                }

                // Resync path, armed by setForbitRecord() or startToPause().
                if(mHasSkip) {
                    mSampleRate = 44100;
                    // The head position is in frames, and times two gives bytes of 16-bit mono;
                    // for example, a head of 44100 frames gives 88200 bytes, one second.
                    int skipCount = musicPlayer.getPlaybackHeadPosition() * 2;
                    LogUtils.e(TAG, "bytes:%d, skipCount: %d", skipCount, mSkipBytes);
                    // Waits in 20 ms steps until the music reaches the seek target, so recording
                    // restarts where the music is.
                    while (skipCount < mSkipBytes && isRunning()) {
                        SystemClock.sleep(20);
                        skipCount = musicPlayer.getPlaybackHeadPosition() * 2;
                    }
                    LogUtils.e(TAG, "bytes:%d, skipCount: %d", skipCount, mSkipBytes);

                    if (!isRunning()) {
                        break;
                    }
                    SystemClock.sleep(20);

                    if(mAudioRecord != null) {
                        mAudioRecord.startRecording();
                    }
                    int size = 0;
                    int recordTime = 0;
                    // Tries up to three reads. A read returning in 1 ms or less resets the
                    // counter, a read shorter than mBufferTime is retried, and the first read
                    // lasting at least mBufferTime ends the loop. With mBufferTime at 40 ms, reads
                    // of 0, 15 and 42 ms keep the 42 ms buffer.
                    for (int i1 = 0; i1 < 3; i1++) {
                        long current = System.currentTimeMillis();

                        if (mAudioRecord != null) {
                            n  = mAudioRecord.read(buffer, 0, buffer.length);
                        }else
                        {
                            break;
                        }


                        if (n > 0) {
                            recordTime = (int)(System.currentTimeMillis() - current);
                            LogUtils.e(TAG, "recordTime :" + recordTime + ", n::" + n);
                            size = n;

                            if (recordTime <= 1) {
                                // reads returning at once restart the count
                                i1 = -1;
                                continue;
                            }
                            if (recordTime < mBufferTime) {
                                continue;
                            }
                        }
                        break;
                    }
                    // size holds the last positive read, or 0 if none succeeded.
                    n = size;

                    // The byte counter restarts at the seek target, so the drift check measures
                    // against the music position rather than bytes read before the seek.
                    totalReadSize = mSkipBytes;
                    synchronized (mLock) {
                        if (mHasSkipCount > 0) mHasSkipCount--;
                        if (mHasSkipCount == 0) mHasSkip = false;
                    }
                    // Five reads must pass before drift padding resumes.
                    lastAdjust = -5;
                    // If no read lasted a full buffer's duration, this buffer is dropped and the
                    // loop starts over, with the counter still at the seek target.
                    if (recordTime < mBufferTime) {
                        continue;
                    }
                    totalReadSize += n;
                }
                else if (mAudioRecord != null) {
                    // A stopped recorder here means pause() or seekTo() stopped it. Once neither
                    // flag holds the thread, it restarts recording and re-arms drift correction.
                    if (mAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
                        SystemClock.sleep(20);
                        if(isValid()) {
                            mAudioRecord.startRecording();
                            LogUtils.e(TAG, "stop over");
                            lastAdjust = -5;
                            continue;
                        }
                        // An invalid recorder ends the thread.
                        break;
                    }

                    if(recordCanRead()) {
                        n = mAudioRecord.read(buffer, 0, buffer.length);
                        if (n > 0) {
                            totalReadSize += n;
                        }
                    }
                    else {
                        // Setting n to 0 keeps the previous read count from being forwarded again.
                        n = 0;
                    }
                }
                else {
                    // Without a recorder, for example when RECORD_AUDIO was not granted at init(),
                    // the thread ends.
                    break;
                }



                // recordMs minus the duration of audio read gives the moment recording notionally
                // began. For example, 88200 bytes read is 1000 ms, so fixMs is recordMs minus
                // 1000.
                long recordMs = System.currentTimeMillis();

                // bytes -> ms for 16-bit mono at 44100 Hz
                long fixMs = recordMs - totalReadSize * 1000 / 2 / 44100;

                // Drift is checked on at most three passes after each reset, and never in cantata
                // mode.
                if (lastAdjust < 3 && !bCantataMode) {

                    lastAdjust++;
                    if (lastAdjust >  0) {
                        //adjust record time
                        int adjust = (int) (fixMs - (recordMs - musicPlayer.getPlaybackHeadPosition()* 10  / 441));
                        // adjust is the music's elapsed ms (head times 10/441, that is head times
                        // 1000/44100) minus the recorded ms. A head of 88200 frames gives 2000 ms,
                        // and with 1950 ms recorded adjust is 50, so the recording is behind.
                        int adjustBytes = 0;
                        // Only lags above 10 ms are corrected, by padding silence worth 80% of the
                        // gap on the first pass, 60% on the second and 50% on the third.
                        if (adjust > 10) {
                            if (lastAdjust == 1) {
                                adjustBytes =  (int)(0.8f * AudioHelper.msToBytes(mSampleRate, 1, adjust));
                                if (mStartToPause) mDelayTime += (int)(0.8f * adjust);
                            }
                            else if (lastAdjust == 2){
                                adjustBytes =  (int)(0.6f * AudioHelper.msToBytes(mSampleRate, 1, adjust));
                                if (mStartToPause) mDelayTime += (int)(0.6f * adjust);
                            }
                            else {
                                adjustBytes =  (int)(0.5f * AudioHelper.msToBytes(mSampleRate, 1, adjust));
                                if (mStartToPause) mDelayTime += (int)(0.5f * adjust);
                            }
                            // Rounded up to an even count so the stream stays on 16-bit sample
                            // boundaries.
                            if (adjustBytes % 2 == 1) {
                                adjustBytes++;
                            }
                            // Counting the padding as read data makes the next pass measure only
                            // the remaining gap.
                            totalReadSize += adjustBytes;
                            // In startToPause mode the gap is not padded; only mDelayTime grows.
                            if (!mStartToPause) {
                                byte[] adjBuffer = new byte[adjustBytes];
                                Arrays.fill(adjBuffer, (byte) 0);
                                if (mOnVoiceOutputListener == null) {
                                    if (mSaveThread != null) {
                                        mSaveThread.mAudioTaskPool.push(adjBuffer, adjustBytes);
                                    }
                                } else {
                                    mOnVoiceOutputListener.onViceOutput(adjBuffer, adjustBytes);
                                }
                            }

                            LogUtils.e(TAG, "time: %d, sssL: %d, bitLength:%d, recordTime: %d, ms: %d", fixMs, musicPlayer.getBeginTime(), adjustBytes, recordMs - fixMs, adjust);
                        }

                        LogUtils.e(TAG, "time: %d, sssL: %d, recordTime: %d, num:: %d, ms: %d", fixMs, musicPlayer.getBeginTime(),  recordMs - fixMs, lastAdjust, adjust);
                    }
                }
                else if(mStartToPause){
                    // startToPause mode ends once the adjustment passes are done.
                    mStartToPause = false;

                }

                if(n > 0) {
                    if (!mNotNeedPlay && !bCantataMode){
                        int shortInBuffer = n / 2; //bytes -> short: 8 bit primitive to 16bit
                        long nowMs = System.currentTimeMillis();
                        // Pitch is evaluated at most once every 30 ms.
                        if (nowMs - lastTriggerTime >= 30){
                            // The whole buffer is converted, but only the samples from this read
                            // are offered.
                            float[] floats = AudioToolbox.bytes2floats(buffer);
                            pitchDetector.offer(floats, shortInBuffer);
                            float nowPitch =  pitchDetector.getPitch();
                            if (lastPitch != nowPitch){
                                if (mOnPitchChangedListener != null) {
                                    // Pitches are passed old first, then new, as ints scaled by
                                    // 100; for example, 220.5 becomes 22050.
                                    mOnPitchChangedListener.onChanged((int)(100 * lastPitch), (int)(100 * nowPitch));
                                }
                                lastPitch = nowPitch;
                            }

                            ArrayPool.inst().release(floats);
                            lastTriggerTime = nowMs;
                        }

                    }

                    if (defaultCacheMode && n > 0) {

                        // Buffers go to the SaveThread queue only when no voice-output listener is
                        // set; otherwise the listener receives them directly.
                        if(mOnVoiceOutputListener == null) {

                            if(mSaveThread != null) {
                                mSaveThread.mAudioTaskPool.push(buffer, n);
                            }
                        }
                        else {
                            mOnVoiceOutputListener.onViceOutput(buffer, n);
                        }
                    }

                    // The live buffer is echoed only with a headset connected and echo switched
                    // on.
                    if(mEchoPlayer != null && isHeadsetConnected() && isSettingState()){
                        mEchoPlayer.push(buffer, n);
                    }
                }

                // With server logging on, a drift line is logged about every 100,000 bytes read,
                // roughly 1.13 s of audio.
                if(totalReadSize - totalSize > 100*1000  && NotificationCenter.mSendLogToServer) {
                    totalSize = totalReadSize;
                    long time = recordMs - 1000 * totalReadSize / 2 / 44100;
                    long mt = recordMs - musicPlayer.getPlaybackHeadPosition() * 10  / 441;
                    LogUtils.e(TAG, "time: %d, sssL: %d, recordTime: %d, total:%d, mt: %d, ", time, musicPlayer.getBeginTime(),  recordMs - time, totalReadSize, mt);
                }

            }

            pitchDetector.close();

            Arrays.fill(buffer, (byte)0);

            // The thread stops and releases the recorder itself and clears mAudioRecord, the same
            // steps onStop() repeats.
            if(recordCanStop()) {
                mAudioRecord.stop();
            }

            if(mEchoPlayer != null) {
                mEchoPlayer.stop();
            }

            if(recordCanStop()) {
                mAudioRecord.stop();
            }
            if(recordIsInited()) {
                mAudioRecord.release();
            }

            mAudioRecord = null;
            // Clearing this lets start() run again.
            mIsRecording = false;
            ArrayPool.inst().release(buffer);
        }

    }


    /**
     * Passing true disables the SaveThread and pitch detection.
     */
    public AudioRecorder4(boolean notNeedPlay) {
        super();
        mNotNeedPlay = notNeedPlay;
    }

    public AudioRecorder4() {
        super();
    }

    /**
     * Replaces any existing file at mRecordFilename with an empty one. A createNewFile() failure
     * is only printed, and the File is returned anyway.
     */
    public File createRecordFile() {
        File tmp = new File(mRecordFilename);
        if(tmp.exists()) {
            tmp.delete();
        }
        try {
            tmp.createNewFile();

        } catch (IOException e) {
            e.printStackTrace();
        }

        mRecordFile1 = tmp;
        return tmp;
    }

    @Override
    public void init(String filename) {
        mRecordFilename = filename;
        AudioManager am = (AudioManager) AppApplication.get().getSystemService(Context.AUDIO_SERVICE);
        onHeadsetConnected(am.isWiredHeadsetOn());
        mSampleRate = 44100;
        int channelConfig = AudioFormat.CHANNEL_IN_MONO;
        int audioFmt = AudioFormat.ENCODING_PCM_16BIT;
        // 返回最小缓冲区大小
        int minBufferSize = AudioRecord.getMinBufferSize(mSampleRate, channelConfig, audioFmt);
        // getMinBufferSize() returns a negative error code for unsupported parameters, which
        // triggers the 4096-byte fallback.
        mBufferSize = minBufferSize;
        if(mBufferSize < 0) {
            mBufferSize = 4096*1;
        }
        // For example, a 3584-byte buffer gives 3584 × 1000 / 88200 = 40 ms after integer
        // division.
        mBufferTime = mBufferSize * 1000 / (mSampleRate * 2);
        LogUtils.e(TAG, "BufferSize:"  + mBufferSize + ",::" + mBufferTime);
        mFirstRecordMs = -1;

        // Without RECORD_AUDIO, mAudioRecord is null and RecThread ends at its first recorder
        // check.
        if (ActivityCompat.checkSelfPermission(AppApplication.getContext(), Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {
            // The recorder's internal buffer is eight times the minimum, while each read asks for
            // mBufferSize bytes.
            mAudioRecord = new AudioRecord(AudioSource.MIC, mSampleRate,
                    channelConfig, audioFmt, minBufferSize*8);
        }else {
            mAudioRecord = null;
        }

        // A new echo player is created on each init(), since onStop() drops the previous one.
        mEchoPlayer = new EchoPlayer();
        mEchoPlayer.init(mSampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        mFirstRecordMillis = -1;
    }

    @Override
    public void setStartMs(long startMs) {
        mStartMs = startMs;
    }

    @Override
    public void setOnVoiceOutputListener(OnVoiceOutputListener listener) {
        mOnVoiceOutputListener = listener;
    }

    @Override
    public void pause(){
        if(mPause)
            return;
        // Stops the recorder, ignoring errors, and sets mPause. RecThread then waits, and after
        // resume() it finds the recorder stopped and restarts it.
        try {
            if(recordCanStop()) {
                mAudioRecord.stop();
            }
        }
        catch (Exception e) {
        }
        mPause = true;
    }

    @Override
    public void resume(){
        if(!mPause)
            return;
        // Only clears the flag; restarting the recorder is left to RecThread.
        mPause = false;
    }

    @Override
    public void setCantataMode(boolean cantata) {
        bCantataMode = cantata;
    }

    @Override
    public int getSimpleRate() {
        return mSampleRate;
    }

    @Override
    public void onHeadsetConnected(boolean value) {
        mIsHeadsetConnected = value;
    }

    /**
     * switch on or off for echo
     */
    @Override
    public void onSettingStateChanged(boolean value) {
        mIsSettingState = value;
        if(mEchoPlayer != null) {
            // Echo is put into waiting whenever the headset or the setting is off; turning both on
            // does not clear waiting here.
            if(!isHeadsetConnected() || !isSettingState()) {
                mEchoPlayer.setIsWaiting(true);
            }
        }
    }

    @Override
    public void setOnPitchChangedListener(OnChangedListener<Integer, Integer> listener) {
        this.mOnPitchChangedListener =  listener;
    }

    @Override
    public boolean isValid() {
        return mAudioRecord != null && mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED;
    }

    public boolean recordIsInited() {
        return mAudioRecord != null && mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED;
    }

    public boolean recordCanStart() {
        return mAudioRecord != null && mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED
                && mAudioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING;
    }

    public boolean recordCanRead() {
        return mAudioRecord != null && mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED
                && mAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
    }

    public boolean recordCanStop() {
        return mAudioRecord != null && mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED
                && mAudioRecord.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED;
    }

    @Override
    public long getFirstRecordMillis() {
        return   mFirstRecordMillis;
    }

    @Override
    public boolean start() {
        // Returns false while a recording is active.
        if(mIsRecording) return false;

        setStartMs(System.currentTimeMillis());
        synchronized (mLock) {
            // Reset so that each session waits for a fresh notifyToRecord().
            mRecordNotified = false;
        }
            mRecThread = new RecThread();
            mRecThread.setOnThreadCompletionListener(onThreadCompletionListener);
            mRecThread.start();
            // mEchoPlayer must be non-null here, so init() has to run again after onStop() before
            // the next start().
            mEchoPlayer.start();
            if (!mNotNeedPlay) {
                mSaveThread = new  SaveThread();
                mSaveThread.start();
                LogUtils.e(TAG, "mEchoPlayer.start");
            }

            mIsRecording = true;


        return true;

    }

    @Override
    public void stop(boolean destroy) {
        // Signals both threads to finish. The save thread still drains its queue before closing
        // the file.
        if(!mIsRecording) return;
        mIsRecording = false;

        if(mRecThread != null) {
            mRecThread.over();
        }
        synchronized (mLock) {
            // Wakes a RecThread that is still waiting for notifyToRecord().
            mLock.notifyAll();
        }

        if(mSaveThread != null) {
            mSaveThread.over();
        }


        if(mEchoPlayer != null) {
            mEchoPlayer.stop();
        }

    }

    /**
     * Runs from the completion listener once no recording thread remains. It releases the
     * recorder, tells the stop listener, and drops the echo player.
     */
    public void onStop() {

        mRecThread = null;
        mSaveThread = null;
        mFirstRecordMillis = -1;


        if(mAudioRecord != null) {

            if(recordCanStop()) {
                mAudioRecord.stop();
            }

            if(recordIsInited()) {
                mAudioRecord.release();
            }

            mAudioRecord = null;
        }
        if(mStopListener != null) {
            mStopListener.onRecordStop(this);
        }
        if(mEchoPlayer != null) {
            mEchoPlayer.stop();
            mEchoPlayer = null;
        }

    }

    @Override
    public void gc() {

        if(mEchoPlayer != null) {
            // Lets the echo player free its resources, then drops every reference.
            mEchoPlayer.gc();
        }

        mEchoPlayer = null;
        mAudioRecord = null;
        mRecThread = null;
        mSaveThread = null;
    }

    @Override
    public void skipMusicPrelude(int ms) {
        // Passes ms multiplied by 1000 to seekTo().
        seekTo(ms*1000);
    }


    @Override
    public void notifyToRecord() {
        synchronized (mLock) {
            // Releases a RecThread blocked outside cantata mode.
            mRecordNotified = true;
            mLock.notifyAll();
        }
    }

    /**
     * Volatile because callers set it while both threads poll it.
     */
    private volatile boolean mForbitRecord;//禁止录音

    @Override
    public void setForbitRecord(boolean value) {
        // Each call, with true or false, arms one more resync.
        mForbitRecord = value;
        synchronized (mLock) {
            mHasSkip = true;
            mHasSkipCount++;
        }
    }

    @Override
    public void startToPause() {
        // Arms a resync whose measured drift is added to mDelayTime instead of being padded.
        synchronized (mLock) {
            mHasSkip = true;
            mHasSkipCount++;
        }

        mStartToPause = true;
    }

    @Override
    public void seekTo(int musicPcmIndex) {
        // Has no effect without a RecThread. Recording stays forbidden until
        // setForbitRecord(false), which also arms the resync that waits for the music to reach
        // mSkipBytes.
        if (mRecThread != null){
            try {
                if(recordCanStop()) {
                    mAudioRecord.stop();
                }
            }
            catch (Exception e) {
            }
            mForbitRecord = true;
            int skipCount = (int) AudioHelper.msToBytes(mSampleRate, 1, musicPcmIndex);
            mSkipBytes = skipCount;

            // Also repositions the SaveThread, so the file offset and the resync target come from
            // the same argument.
            mRecThread.skipMusicPrelude(musicPcmIndex);

        }
    }

    @Override
    public boolean isHeadsetConnected() {
        return mIsHeadsetConnected;
    }

    public boolean isSettingState() {
        return mIsSettingState;
    }

    private int mVolume;
    public int getVolume() {
        return mVolume;
    }

    @Override
    public boolean isRecording() {
        return mIsRecording;
    }

    @Override
    public int delayTime() {
        return mDelayTime;
    }

    @Override
    public int getBufferSize() {
        return mBufferSize;
    }

    @Override
    public void setLatency(int latency) {
        mLatencyMs = latency;
    }

    private static final int MAX_VOLUME = 2000;

    public int getMaxVolume() {
        return MAX_VOLUME;
    }


}
