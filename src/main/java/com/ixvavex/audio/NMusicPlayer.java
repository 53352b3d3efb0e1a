/*
 * Plays a decoded backing track through an NAudioTrack on a dedicated PlayThread, applying pitch
 * shift, volume and a limiter to each buffer before writing it. init builds the MusicDecoder, the
 * track and the Limiter, then posts ON_MUSIC_READY. start launches the thread, starts the track
 * and registers for EventBus tone and volume updates, which the thread reads on each buffer. The
 * thread's loop reads decoded bytes, swaps in the original-vocal stream in original-sing mode, and
 * skips preludes by tearing down and rebuilding the track. When the loop ends, onStop releases the
 * decoder and track and reports completion. Without a decoder, the thread only ticks progress once
 * a second, for up to five minutes.
 */
package com.ixvavex.audio;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Message;
import android.os.SystemClock;

import com.ixvavex.Configure;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.manager.ArrayPool;
import com.ixvavex.template.OnCompletionListener;
import com.ixvavex.util.BaseThread;
import com.ixvavex.util.ExceptionLogUtil;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.TextUtil;

import de.greenrobot.event.EventBus;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * 混音音乐播放
 */
public class NMusicPlayer  implements IMusicPlayer{

    public static final String TAG = "NMusicPlayer";
    //同步flag
    private boolean bPlaying = false;
    //解码
    private MusicDecoder codec = null;
    /**
     * Notified once, from the first marker callback, together with the recorder start.
     */
    private IMusicPlayer.OnPlaybackPositionUpdateListener mListener;//播放上报
    //当前播放采样率，单声道和双声道的采样率一样，长度根据单双声道，bytes长度一样
    private int mSampleRate;
    /**
     * Either 1 or 2, following mIsMonoChannel; kept so the track can be rebuilt with the same
     * layout after a prelude skip.
     */
    private int mChannelNum;
    /**
     * Fallback info, built lazily by getAudioInfo only when there is no decoder.
     */
    private AudioInfo mAudioInfo = null;//配置
    /**
     * Null after releaseAudioTrack; replaced by a new instance when a prelude skip finishes.
     */
    private NAudioTrack mAudioTrack;
    private PlayThread mPlayThread = null;
    /**
     * Last position in milliseconds, written by the periodic notification callback.
     */
    private int mLastTime;//播放时长(毫秒)
    private String mMusicPath = "";
    private String mOriginaPath = "";
    private IAudioRecorder mAudioRecorder;
    private Limiter limiter = null;
    private IMusicPlayer.OnMusicOutputListener mOnMusicOutputListener;
    private boolean mIsMonoChannel;//是否单声道
    /**
     * 4096 bytes per read; at two bytes per sample that is 2048 samples, the size of the float
     * work buffer in run2.
     */
    public static int READ_BUFFER_SIZE = 1024 * 4;//解码buffer大小
    private boolean mIsOriginaSing = false;//是否原唱模式
    private boolean mIsMute;
    private boolean mLastMute;
    /**
     * Added to the track's head position, so positions reported after a skip count from the start
     * of the song, not from the rebuilt track.
     */
    private int mSkipBytes;
    /**
     * Zero marks a requested skip whose first step (releasing the track) has not run yet.
     */
    private int mSkipMs = 0;
    /**
     * Wall-clock time of the first write attempt; written on the play thread and read elsewhere,
     * and reset to -1 by onStop.
     */
    public volatile long mFirstWriteMillis = -1;
    /**
     * Set by the first marker callback; while it is -1, the next marker starts the recorder again.
     */
    public volatile long mFirstPosUpdateMillis = -1;
    public volatile long mPeriodicNotification = -1;//第一次PeriodicNotification回调判断播放成功了

    /**
     * Written by onEventMainThread on the main thread and compared by the play thread before each
     * buffer.
     */
    private int mCurrentTone;
    private float mCurrentVolume;

    /**
     * Read by the play thread on every buffer, so the mode can change mid-playback.
     */
    @Override
    public void setOriginaSingMode(boolean yes) {
        mIsOriginaSing = yes;
    }

    private OnCompletionListener<Integer> onPlayCompletionListener = null;
    private IMusicPlayer.OnProgressListener onPlayProgressListener = null;

    @Override
    public void setPlayProgressListener(IMusicPlayer.OnProgressListener playProgressListener) {
        onPlayProgressListener = playProgressListener;
    }

    /**
     * If a decoder already exists, its listener is rebuilt so decoder completion reaches the new
     * listener; init does the same for a decoder created later.
     */
    @Override
    public void setPlayCompletionListener(OnCompletionListener<Integer> playCompletionListener) {
        onPlayCompletionListener = playCompletionListener;
        if (codec != null) {
            setDecodeListener();
        }
    }

    @Override
    public void setOnPlaybackPositionUpdateListener(IMusicPlayer.OnPlaybackPositionUpdateListener playUpdateListener) {
        mListener = playUpdateListener;
    }

    @Override
    public void setAudioRecorder(IAudioRecorder audioRecorder) {
        mAudioRecorder = audioRecorder;
    }

    /**
     * Passes false, so the player decodes and plays in stereo.
     */
    public void init(String music, String original, String md5) {
        init(music, original, md5, false);
    }

    /**
     * hasRatingError selects mono output. A new decoder is built only for a non-empty path when
     * none exists. ret becomes 1 only when decode succeeds and yields audio info; otherwise codec
     * is left null and the thread falls back to cantata mode.
     */
    @Override
    public void init(String music, String original, String md5, boolean hasRatingError) {
        mMusicPath = music;
        mOriginaPath = original;
        int ret = 0;
        mIsMonoChannel = hasRatingError;
        if (mMusicPath != null && mMusicPath.length() > 0 && codec == null) {
            codec = new MusicDecoder(mIsMonoChannel);
            if (onPlayCompletionListener != null) {
                setDecodeListener();
            }
            ret = codec.decode(mMusicPath, mOriginaPath, false) ? 1 : 0;
            if (ret == 0) {
                codec = null;
            } else {
                if (codec.mAudioInfo == null) {
                    codec = null;
                } else {
                    mSampleRate = codec.mAudioInfo.sampleRate;
                    mChannelNum = mIsMonoChannel ? 1 : 2;
                    initAudioTrack(mChannelNum);
                    limiter = new Limiter(mSampleRate, mIsMonoChannel ? 1 : 2);
                }
            }
        } else {
            // Reached for an empty path or an existing decoder; the decoder, if any, is reset and
            // ret stays 0.
            reset();
        }
        // Posted on every path, with 1 on success and 0 otherwise.
        EventBus.getDefault().post(new EventData(ShowEvent.ON_MUSIC_READY, ret));
    }
    @Override
    public int getChannels() {
        return mIsMonoChannel?1:2;
    }

    /**
     * The marker at position 1 fires as soon as playback begins; the recorder start depends on it.
     * Periodic callbacks every 50 drive the progress reports.
     */
    private void initAudioTrack(int channel) {
        mAudioTrack = new NAudioTrack(channel, 44100);
        mAudioTrack.setPositionNotificationPeriod(50);
        mAudioTrack.setNotificationMarkerPosition(1);
        mAudioTrack.setPlaybackPositionUpdateListener(new NAudioTrack.OnPlaybackPositionUpdateListener() {
            @Override
            public void onMarkerReached(NAudioTrack track) {
                //第一次到达标记位置时开启录音
                if (mFirstPosUpdateMillis == -1) {
                    // Guarded by the -1 check, so repeated marker callbacks start the recorder
                    // only once per session.
                    if (mAudioRecorder != null) {
                        mAudioRecorder.notifyToRecord();
                    }
                    mFirstPosUpdateMillis = System.currentTimeMillis();
                    if (mListener != null) {
                        mListener.onMarkerReached();
                    }
                    LogUtils.e(TAG, "AudioTrack onMarkerReached:" + System.currentTimeMillis() + ":readAllBytesCount::" + readAllBytesCount);
                }
            }

            @Override
            public void onPeriodicNotification(NAudioTrack track) {
                // Only the first periodic callback is timestamped; getFirstPeriodicNotification
                // exposes it.
                if (mPeriodicNotification < 0) {
                    mPeriodicNotification = System.currentTimeMillis();
                    LogUtils.e(TAG, "AudioTrack onPeriodicNotification:" + System.currentTimeMillis() + ":readAllBytesCount::" + readAllBytesCount);
                }
                if (onPlayProgressListener == null )
                    return;
                if (track == null) {
                    return;
                }
                // A local copy, because the play thread can set codec to null in onStop while this
                // callback runs.
                MusicDecoder decoder = codec;
                if (decoder == null)
                    return;
                // getPlaybackHeadPosition includes mSkipBytes, so after a prelude skip the
                // reported position continues from the skip point.
                int position = (int) AudioHelper.bytesToMs(mSampleRate, decoder.mAudioInfo.channels, getPlaybackHeadPosition());
                // duration is divided by 1000 to give milliseconds, consistent with the fallback
                // of 1000 * 300000 in getAudioInfo meaning five minutes.
                onPlayProgressListener.onProgress(position, (int) (decoder.mAudioInfo.duration / 1000));
                mLastTime = position;
            }
        });
    }
    /**
     * Only a decoder result of 0 is forwarded, and as 0; other results are dropped. onStop
     * separately reports 1 when playback ends.
     */
    private void setDecodeListener() {
        codec.setCompletionListener(new OnCompletionListener<Long>() {
            @Override
            public void onCompletion(Long result) {
                if (onPlayCompletionListener != null) {
                    if (result == 0) {
                        onPlayCompletionListener.onCompletion(0);
                    }
                }
            }
        });
    }
    //返回毫秒
    @Override
    public int getPlayTime() {
        return mLastTime;
    }
    /**
     * Four bytes per frame, i.e. 16-bit stereo; 4096 bytes give 1024 frames.
     */
    private long bytesToFrames(long bytes) {
        return bytes / 4L;
    }
    /**
     * For example, 1024 frames at 44100 Hz give 1024 * 1000000 / 44100 = 23219 microseconds, after
     * integer truncation.
     */
    private long framesToDurationUs(long frameCount) {
        return frameCount * 1000000L / (long)mSampleRate;
    }

    @Override
    public long getFirstPeriodicNotification() {
        return mPeriodicNotification;
    }

    //解码器是否可用
    public boolean isValid() {
        return codec != null && !codec.isOutputEnd();
    }

    @Override
    public AudioInfo getAudioInfo() {
        if (codec != null) {
            return codec.mAudioInfo;
        } else {
            if (mAudioInfo == null) {
                mAudioInfo = new AudioInfo();
                mAudioInfo.sampleRate = 44100;
                mAudioInfo.duration = 0;
                mAudioInfo.channelIn = AudioFormat.CHANNEL_IN_MONO;
                if (mIsMonoChannel) {
                    mAudioInfo.channelOut = AudioFormat.CHANNEL_OUT_MONO;
                    mAudioInfo.channels = 1;
                } else {
                    mAudioInfo.channelOut = AudioFormat.CHANNEL_OUT_STEREO;
                    mAudioInfo.channels = 2;
                }
            }

            if (TextUtil.isEmpty(mMusicPath)) {
                mAudioInfo.duration =1000 * 300000;//5分钟
            }
            return mAudioInfo;
        }
    }

    @Override
    public void setOnMusicOutputListener(OnMusicOutputListener onMusicOutputListener) {
        mOnMusicOutputListener = onMusicOutputListener;
    }

    @Override
    public long getFirstPosUpdateMillis() {
        return mFirstPosUpdateMillis;
    }

    public int getSampleRate() {
        return mSampleRate;
    }

    //播放位置，包含跳过的字节数
    @Override
    public int getPlaybackHeadPosition() {
        return mAudioTrack != null ? mAudioTrack.getPlaybackHeadPosition() + mSkipBytes : 0;
    }

    //跳过前奏
    @Override
    public void skipMusicPrelude(int second) {
        if (mPlayThread != null) {
            mPlayThread.skipMusicPrelude(second);
        }
    }

    @Override
    public boolean isPlaying() {
        return bPlaying;
    }

    @Override
    public void start() {
        if (bPlaying)
            return;
        mPlayThread = new PlayThread();
        mPlayThread.start();
        bPlaying = true;
        play();
        LogUtils.e(TAG, "AudioTrack AudioTrack.play(" + System.currentTimeMillis());
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Only an initialized track that is not already playing is started, so repeated calls during
     * playback do nothing.
     */
    private void play() {
        if (mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED &&
                mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
            mAudioTrack.play();
        }
    }

    /**
     * Both values are cast from int; the play thread applies them to the next buffer it processes.
     */
    public void onEventMainThread(EventData data) {
        switch (data.type) {
            case ShowEvent.ON_MUSIC_VOLUME:
                mCurrentVolume = (int) data.data;
                break;
            case ShowEvent.ON_MUSIC_TONE:
                mCurrentTone = (int) data.data;
                break;
        }
    }
    @Override
    public void stop() {
        if (!bPlaying)
            return;
        bPlaying = false;
        if (mPlayThread != null) {
            mPlayThread.over();
        }
    }

    /**
     * Called by the play thread when its loop ends. It clears the timing marks, releases decoder,
     * thread and track, reports completion with 1, and unregisters from EventBus.
     */
    public void onStop() {
        bPlaying = false;
        mFirstWriteMillis = -1;
        mFirstPosUpdateMillis = -1;
        if (codec != null) {
            codec.release();
            codec = null;
        }
        if (mPlayThread != null) {
            mPlayThread.over();
            mPlayThread = null;
        }
        releaseAudioTrack();
        if (onPlayCompletionListener != null) {
            onPlayCompletionListener.onCompletion(1);
        }
        EventBus.getDefault().unregister(this);
        LogUtils.d("NMusicPlayer", "onStop   onStop");
    }

    /**
     * Only an initialized track is released, and the field is then set to null. A failure in stop
     * is logged and reported, and shutdown still runs.
     */
    private void releaseAudioTrack() {
        if (mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            if (mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED)
            {
                try {
                    mAudioTrack.stop();

                    LogUtils.e(TAG, "mAudioTrack stop");

                }catch (Exception e)
                {
                    e.printStackTrace();
                    ExceptionLogUtil.sendToServer("feedback", e.getMessage());
                }
            }
            LogUtils.e(TAG, "mAudioTrack stop:" + mAudioTrack.getPlayState());
            mAudioTrack.shutdown();
            mAudioTrack.setPlaybackPositionUpdateListener(null);
            mAudioTrack = null;
        }
    }

    @Override
    public void gc() {
        if (!bPlaying && mPlayThread == null) {
            if (codec != null) {
                codec.release();
                codec = null;
            }
            releaseAudioTrack();
        }
        stop();
    }

    public void reset() {
        if (codec != null) {
            codec.reset();
        }
    }

    //播放线程
    class PlayThread extends BaseThread {
        /**
         * Used in cantata mode to deliver progress through the thread's handler rather than from
         * the loop directly.
         */
        public static final int MSG_PLAY_PROGRESS = 1000;
        private int mSkipSecond = 0;
        /**
         * The progress update is dropped if the handler is not yet available.
         */
        public void playProgress(int progress, int total) {
            if (mHandler != null) {
                Message message = Message.obtain(mHandler, MSG_PLAY_PROGRESS);
                message.arg1 = progress;
                message.arg2 = total;
                message.sendToTarget();
            }
        }
        private long mSkipByteCount;

        /**
         * Messages are posted only while a progress listener is set.
         */
        @Override
        protected void onHandleMessage(Message msg) {
            if (msg.what == MSG_PLAY_PROGRESS) {
                onPlayProgressListener.onProgress(msg.arg1, msg.arg2);
            } else {
                super.onHandleMessage(msg);
            }
        }
        /**
         * Without a decoder, recording starts at once and progress is reported every second: 1000,
         * 2000 and so on up to 300000 ms. After 300 reports the value becomes 301000 and the loop
         * exits.
         */
        protected void runCantataMode() {
            if (mAudioRecorder != null) {
                mAudioRecorder.notifyToRecord();
            }
            int progress = 1000;
            while (isRunning()) {
                SystemClock.sleep(1000);
                if (onPlayProgressListener != null) {
                    AudioInfo audioInfo = getAudioInfo();
                    playProgress(progress, (int) (audioInfo != null ? audioInfo.duration / 1000 : 300000));
                }

                progress += 1000;
                //最多5分钟
                if (progress > 300 * 1000) {
                    break;
                }
            }
        }
        /**
         * The target is counted in bytes from the start of the stream. For example, 10 s at 44100
         * Hz stereo gives 10 * 44100 * 2 * 2 = 1,764,000 bytes. The loop compares it against
         * readAllBytesCount.
         */
        public void skipMusicPrelude(int second) {
            if (codec == null)
                return;
            mSkipSecond = second;
            mSkipMs = 0;
            mSkipByteCount = mSkipSecond * mSampleRate * 2 * codec.mAudioInfo.channels;
        }

        @Override
        public void run2() {
            if (codec == null) {
                runCantataMode();
                return;
            }
            // Audio priority keeps writes ahead of playback so the track is not starved.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
            // Tone and volume start from Configure; later EventBus updates override them.
            int current = Configure.ins().getRecordMusicTone();
            mCurrentTone = current;
            mCurrentVolume = Configure.ins().getMusicVolume();
            int channels = mIsMonoChannel ? 1 : 2;
            PitchShifter shifter = new PitchShifter(mSampleRate, channels, current);
            int count;
            ArrayPool pool0 = ArrayPool.inst();
            byte[] bytes = pool0.create(READ_BUFFER_SIZE);
            pool0.create3(READ_BUFFER_SIZE);
            ByteBuffer out = ByteBuffer.allocateDirect(READ_BUFFER_SIZE);
            //原唱模式
            byte[] tmp0 = pool0.create(READ_BUFFER_SIZE);
            if (tmp0 == null)
                tmp0 = new byte[READ_BUFFER_SIZE];
            float[] floats = pool0.create3(READ_BUFFER_SIZE / 2);
            // output makes ON_KTV_SING_BEGIN fire only once per run.
            boolean skipMode = false, output = true;
            mSkipMs = 0;
            readAllBytesCount = 0;
            while (isRunning()) {
                // Cleared so that a short read leaves silence in the rest of the buffer.
                Arrays.fill(bytes, (byte) 0);
                int needReadBytesCount = READ_BUFFER_SIZE;
                skipMode = false;
                if (mSkipByteCount > 0) {
                    // Remaining bytes to the target. On the first pass the track is released so
                    // skipped audio is never heard. For example, 1,764,000 bytes left at 44100 Hz
                    // stereo give 1000 * 1764000 / 176400 = 10000 ms.
                    long skipBytesCount = mSkipByteCount - readAllBytesCount;
                    if (skipBytesCount > 0) {
                        skipMode = true;
                        if (mSkipMs == 0) {
                            mSkipMs = (int) (1000 * skipBytesCount / ((mSampleRate * 2 * codec.mAudioInfo.channels)));
                            mSkipBytes = (int) skipBytesCount;
                            releaseAudioTrack();
                        }

                        // The last chunk reads exactly the remainder, so the next buffer starts at
                        // the target; the track is then rebuilt and started and event B_SKIP_MUSIC_OVER posted.
                        if (skipBytesCount <= READ_BUFFER_SIZE) {
                            needReadBytesCount = (int) skipBytesCount;
                            initAudioTrack(mChannelNum);
                            // Set to the full target, because the rebuilt track's head starts
                            // again from zero.
                            mSkipBytes = (int) mSkipByteCount;
                            mSkipMs = (int) AudioHelper.bytesToMs(mSampleRate, codec.mAudioInfo.channels, mSkipBytes);
                            SystemClock.sleep(50);
                            play();
                            mSkipByteCount = 0;
                            EventBus.getDefault().post(new EventData(ShowEvent.B_SKIP_MUSIC_OVER));
                        }
                    }
                    else if (skipBytesCount < 0) {
                        // A target already behind the read position is dropped, and playback
                        // continues normally.
                        mSkipByteCount = 0;
                    }
                }
                count = codec.read(bytes, needReadBytesCount);
                // An empty read ends the loop only when the decoder is gone or has stopped
                // decoding; otherwise it waits 10 ms for more data.
                if (count <= 0) {
                    //如果codec.isDecoding() 缓冲里数据没数据了，就跳出，否则休息10毫秒
                    if (codec == null || !codec.isDecoding()) {
                        break;
                    }
                    SystemClock.sleep(10);
                    LogUtils.e("PlayThread", "codec.isDecoding");
                    continue;
                }
                if (codec != null) {
                    if (!mIsOriginaSing || skipMode) {
                        // skip2 is called with the same count. While it returns a non-negative
                        // value below the remainder, the loop sleeps and retries with what is
                        // left. For example, 4096 bytes with 1000 done leaves 3096. A negative
                        // return ends the wait.
                        long skipCount = codec.skip2(count);
                        if (skipCount >= 0) {
                            int tmpCount = count;
                            while (skipCount >= 0 && skipCount < tmpCount && isRunning()) {
                                //等待跳过完成
                                SystemClock.sleep(10);
                                tmpCount -= skipCount;
                                skipCount = codec.skip2(tmpCount);
                                //线程可能终止
                                if (codec == null) {
                                    break;
                                }
                            }
                        }
                    } else {
                        // The original-vocal stream replaces the accompaniment only when it
                        // returns the same byte count; otherwise the accompaniment buffer is
                        // played unchanged.
                        int originalCount = codec.read2(tmp0, tmp0.length);
                        //从原唱音轨读取数据
                        if (originalCount == count) {
                            System.arraycopy(tmp0, 0, bytes, 0, count);
                        }
                    }
                    // Skipped bytes are counted too, so this stays the stream position that the
                    // skip arithmetic relies on.
                    readAllBytesCount += count;
                    //如果跳过，不输出累加时间
                    if (skipMode)
                        continue;
                    float v = mCurrentVolume;
                    if (mCurrentTone != current) {
                        current = mCurrentTone;
                        shifter.setPitchSemiTones(current);
                    }
                    // Samples in this buffer; a full read of 4096 bytes gives 2048.
                    int count2 = count / 2;
                    Arrays.fill(floats, (float)0.0);
                    AudioToolbox.bytes2floats(bytes, floats);
                    // The shifter buffers its input. Until it holds at least count2 samples
                    // (frames times channels), the buffer is held back and nothing is written this
                    // round. After that, exactly count2 samples are taken out.
                    if (current != 0) {
                        shifter.offer(floats, count2);
                        int c = shifter.available() * channels;
                        //更换声调
                        if (c < count2)
                            continue;
                        else if (c >= count2)
                            c = count2;
                        shifter.receive(floats, c);
                        if (count2 != c) {
                            count2 = c;
                        }
                    }
                    // A volume of 0 skips the adjustment, so the samples keep their level.
                    if (count2 > 0 && v != 0) {
                        //音量修改
                        AudioToolbox.adjustVolumeF(v, floats, floats, count2);
                    }
                    Arrays.fill(bytes, (byte) 0);
                    // The limiter bounds the converted samples. Because the float buffer was
                    // zeroed, a short read is padded with silence up to the full buffer length.
                    AudioToolbox.floats2bytes(floats, bytes, limiter);
                    if (mOnMusicOutputListener != null) {
                        mOnMusicOutputListener.onMusicOutput(bytes, bytes.length);
                        // Event ON_KTV_SING_BEGIN is posted once per thread run, on the first buffer handed to
                        // the listener.
                        if (output) {
                            output = false;
                            EventBus.getDefault().post(new EventData(ShowEvent.ON_KTV_SING_BEGIN));
                        }
                    }
                    // The direct buffer is reused: clear, fill, then flip so the write starts at
                    // position 0.
                    out.clear();
                    out.put(bytes, 0, bytes.length);
                    out.flip();
                    writeToAudioTrack(mAudioTrack, out, bytes.length);
                } else {
                    break;
                }
            }
            LogUtils.e("PlayThread" + this, "writeToAudioTrack1");
            shifter.close();

            pool0.release(bytes);
            pool0.release(floats);

            SystemClock.sleep(500);
            // Only the thread that is still current cleans up, so an old thread ending after a
            // newer start does not tear down the new playback.
            if (mPlayThread == this) {
                onStop();
            }
        }
    }

    /**
     * Bytes consumed from the decoder in the current run, including skipped ones; run2 resets it
     * to 0 and the track callbacks log it.
     */
    int readAllBytesCount = 0;
    /**
     * Ignores a null track, null buffer or empty count, and writes only to an initialized track
     * that is not stopped. A mute change is pushed before the write. A failed write is retried
     * every 20 ms until it succeeds or playback stops. A track in the wrong state is logged only
     * once per player.
     */
    public void writeToAudioTrack(NAudioTrack audioTrack, ByteBuffer outBuffer, int count) {
        if (audioTrack == null || outBuffer == null || count <= 0) {
            return;
        }
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED &&
                audioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED
                ) {

            if (audioTrack != null) {
                if (mLastMute != mIsMute) {
                        audioTrack.setMute(mIsMute);
                    mLastMute = mIsMute;
                }
            }
            if (mFirstWriteMillis == -1) {
                mFirstWriteMillis = System.currentTimeMillis();
                LogUtils.e(TAG, "mFirstWriteMillis:" + mFirstWriteMillis);
            }

            boolean success =  false;
            // Write to AudioTrack
            success = audioTrack.write(outBuffer, 0, count);

            // Wait until the buffer has been written to the AudioTrack
            while (!success && isPlaying()) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                success = audioTrack.write(outBuffer, 0, count);
            }
        } else {
            if (audioTrackFirstLog) {
                LogUtils.e(TAG, "state:" + audioTrack.getState() + ", getPlayState:" + audioTrack.getPlayState());
                audioTrackFirstLog = false;
            }
        }
    }
    /**
     * Unlike getPlaybackHeadPosition, this does not add the skipped bytes.
     */
    public int getPlaybackHeadMs() {
        return mAudioTrack != null ?  mAudioTrack.getPlaybackHeadMs() : 0;
    }


    @Override
    public void init(String music, String original, String md5, boolean hasRatingError, boolean isOpensslPlayer) {

    }

    @Override
    public int getBufferSize() {
        return 0;
    }
    @Override
    public long getBeginTime() {
        return 0;
    }

    @Override
    public int getReadAllBytesCount() {

        return readAllBytesCount;
    }

    @Override
    public int seekTo(int seekTime) {
        return 0;
    }

    @Override
    public void setPeriodTime(int type,int time) {

    }

    @Override
    public void setStartTimeCorrect(int type) {

    }

    /**
     * Cleared after the first log, so a wrong track state is logged only once per player.
     */
    private boolean audioTrackFirstLog = true;

    @Override
    public void setIsMute(boolean mute) {
        mIsMute = mute;
    }

    @Override
    public long getFirstWriteMillis() {
        return mFirstWriteMillis;
    }

    @Override
    public boolean isPause() {
        return false;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void startDecode() {

    }
}
