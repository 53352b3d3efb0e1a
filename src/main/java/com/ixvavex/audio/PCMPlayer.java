/*
 * Plays a recorded voice PCM file, optionally mixed with a background music PCM file, through an
 * Android AudioTrack in 16-bit streaming mode. init opens the files and builds the track, an
 * equalizer and two worker threads, and play starts them. ProcThread reads voice and music in
 * chunks, applies volume, reverb, mono-to-stereo, pitch shift and mixing, then pushes byte chunks
 * into the shared mAudioTaskPool. PlayThread takes each queued chunk, runs the equalizer on it and
 * writes it to the track. Seek, voice offset and effect settings reach ProcThread through fields
 * written from other threads and read once per loop; when ProcThread ends, onStop releases the
 * track and reports completion.
 */
package com.ixvavex.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Message;
import android.os.SystemClock;

import com.ixvavex.Configure;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.manager.ArrayPool;
import com.ixvavex.template.OnCompletionListener;
import com.ixvavex.template.OnProgressListener;
import com.ixvavex.util.BaseThread;
import com.ixvavex.util.LogUtils;

import de.greenrobot.event.EventBus;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;

public class PCMPlayer {
    public static final String TAG = "PCMPlayer";

    /**
     * Floor for the track buffer: 4096 * 4 = 16384 bytes, used whenever AudioTrack reports a
     * smaller (or negative error) minimum.
     */
    public static final int default_min_bufsize = 4096 * 4;

    /**声频最小尺寸*/
    public static int mAudioMinBufSize = default_min_bufsize;

    /**
     * Both paths are kept so resetInputStream can reopen the files from the start when a seek is
     * applied.
     */
    private String mVoiceUri = "";
    private String mMusicUri = "";
    /**声音文件句柄*/
    private FileInputStream fisVoice = null;
    /**背景音文件句柄*/
    private FileInputStream fisMusic = null;

    private FileOutputStream fos = null;

    /**
     * Set true first and cleared only if the voice file cannot be opened; a missing music file
     * leaves it true and playback runs voice-only.
     */
    private boolean bInited = false;
    /**播放音频的对象*/
    private AudioTrack mAudioTrack = null;

    /**
     * Together with bPause this gives three states: playing (true/false), paused (false/true) and
     * stopped (both false), which isStop tests.
     */
    private boolean bPlaying = false;
    private boolean bPause = false;

    /**背景音跳过字节数*/
    private int mMusicSkipByte = -1;
    /**音频跳过字节数*/
    private int mVoiceSkipByte = -1;

    /**
     * Pending voice offset in bytes, filled by moveVoice and getLastMoveVoiceMs and handed to
     * ProcThread under the mMoveMsList lock. A positive value delays the voice by inserting
     * silence; a negative value skips voice data ahead.
     */
    private int mVoiceMoveByte = 0;

    private float mVoiceVolume = 1.0f;
    private float mMusicVolume = 1.0f;
    private int   mMusicTone   = 1;

    private int mSampleRate;
    private int mChannels;

    private int mReverType;
    /**
     * Volatile because the event handler writes these on the main thread while ProcThread polls
     * them.
     */
    private volatile boolean mIsReverChanged;
    private volatile boolean mIsVolumeChanged;

    /**
     * Also serves as the lock object guarding mVoiceMoveByte between callers and ProcThread.
     */
    private LinkedList<Integer> mMoveMsList = new LinkedList<>();

    /**均衡器*/
    public Equalizer mEqualizer = null;

    /**声频播放处理*/
    private ProcThread mProcThread;
    /**声频播放线程*/
    private PlayThread mPlayThread;

    private OnProgressListener<Integer, Integer> mOnPlayProgressListener = null;
    private OnCompletionListener<Long> mOnCompletionListener = null;

    /**
     * Byte counter adjusted by seeks and voice moves; it is reset to 0 when a seek is applied.
     */
    private long total = 0;

    /**待播放的音频数据池*/
    private AudioTaskPool mAudioTaskPool = new AudioTaskPool();

    public PCMPlayer() {

    }

    /**
     * Returns false only when the voice file cannot be opened, and in that case no track or
     * threads are created. The equalizer is built in either case, and its band gains come from the
     * current Configure settings.
     */
    public boolean init(int sampleRate, int aChannels, String voiceFile, String musicFile) {
        bInited = true;
        mVoiceUri = voiceFile;
        mMusicUri = musicFile;
        mChannels = aChannels;

        mEqualizer = new Equalizer(sampleRate, aChannels);//创建均衡器
        float[] eqData = Configure.ins().getCurEqualizerBandGainData();//获取均衡器均衡数据
        mEqualizer.setBandGainFloat(eqData);//均衡器设置

        try {
            fisVoice = new FileInputStream(voiceFile);//获取录音
        } catch (Exception e) {
            e.printStackTrace();
            bInited = false;
        }

        try {
            if (bInited && musicFile != null && musicFile.length()>0)
                fisMusic = new FileInputStream(musicFile);//获取背景音
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (bInited) {
            this.mSampleRate = sampleRate;
            // Any channel count other than 2 is played as mono.
            int channelConfiguration = AudioFormat.CHANNEL_OUT_MONO;
            if (mChannels == 2)
                channelConfiguration = AudioFormat.CHANNEL_OUT_STEREO;

            mAudioMinBufSize = AudioTrack.getMinBufferSize(//获取最小缓冲尺寸
                    sampleRate,
                    channelConfiguration,
                    AudioFormat.ENCODING_PCM_16BIT);
            // Guarantees the track buffer is at least 16384 bytes, because getMinBufferSize can
            // return a smaller size or a negative error code.
            if (mAudioMinBufSize < default_min_bufsize) mAudioMinBufSize = default_min_bufsize;
            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                    this.mSampleRate, channelConfiguration,
                    AudioFormat.ENCODING_PCM_16BIT,
                    mAudioMinBufSize,
                    AudioTrack.MODE_STREAM);

            mProcThread = new ProcThread();
            // The process thread's completion drives onStop, so the end of the voice data (or an
            // over() call) is what tears the player down.
            mProcThread.setOnThreadCompletionListener(new OnCompletionListener<Long>() {
                @Override
                public void onCompletion(Long aLong) {
                    onStop();
                }
            });
            mPlayThread = new PlayThread();
        }
        bPlaying = false;
        return bInited;
    }

    /**
     * Reopens both files at their beginning; only the seek path in ProcThread calls it, and it
     * then skips forward. An open failure is only printed, so a stream may be left null.
     */
    void resetInputStream() {
        try {
            if (fisVoice != null)
                fisVoice.close();
            fisVoice = null;
            fisVoice = new FileInputStream(mVoiceUri);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (fisMusic != null)
                fisMusic.close();
            fisMusic = null;
            if (mMusicUri != null && mMusicUri.length()>0)
                fisMusic = new FileInputStream(mMusicUri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPlayProgressListener(OnProgressListener<Integer, Integer> listener) {
        mOnPlayProgressListener = listener;
    }

    public void setCompletionListenerr(OnCompletionListener<Long> listener) {
        mOnCompletionListener = listener;
    }

    /** 定位回放的时间点， secs 是指定的秒数*/
    public void seekTo(int secs) {
        // Music is read with mChannels channels but the voice is always mono, hence the different
        // factors. For example, at 3 s, 44100 Hz and stereo, the music skip is 3*44100*2*2 =
        // 529200 bytes and the voice skip is 264600 bytes.
        mMusicSkipByte = secs*mSampleRate*2*mChannels;
        mVoiceSkipByte = secs*mSampleRate*2*1;
    }

    public void moveVoice(int ms) {
        // The offset is computed for one channel because the voice stream is mono; it accumulates,
        // so two calls of +100 ms add up to one 200 ms move.
        int mvSize = (int)AudioHelper.msToBytes(mSampleRate, 1, ms);//移动单位
        synchronized (mMoveMsList) {
            mVoiceMoveByte += mvSize;
        }

        LogUtils.e(TAG, "moveVoice " + ms + "ms, mVoiceMoveByte=" + mvSize + ", total=" + total);
    }

    public int getVoiceMoveByteSize(){
        return mVoiceMoveByte;
    }

    /** 开始播放*/
    public void play() {
        // After pause() the threads are already started, so this continues as resume() does,
        // flipping only the flags.
        if (bPause) resume();
        if (bPlaying) return;//如果正在播放中，返回
        bPlaying = true;
        bPause = false;

        if (mProcThread != null)
            mProcThread.start();

        if (mPlayThread != null)
            mPlayThread.start();

        // Registration lets EventBus deliver onEventMainThread; onStop unregisters it.
        EventBus.getDefault().register(this);//注册事件
    }

    /**暂停，还会保持线程
     * 不会销毁任何线程*/
    public void pause() {
        // Only the flags change; ProcThread sleeps in 10 ms steps while bPause is set, and
        // PlayThread keeps draining whatever is already queued.
        bPlaying = false;
        bPause = true;
    }

    public void resume() {
        bPlaying = true;
        bPause = false;
    }

    /**停止,结束线程*/
    public void stop() {
        // stop() returns here only when neither playing nor paused.
        if (!bPlaying && !bPause) return;
        bPlaying = false;
        bPause = false;

        // over() ends the thread loops; the track is stopped and released later in onStop, once
        // ProcThread reports completion.
        if (mProcThread != null)
            mProcThread.over();
        if (mPlayThread != null)
            mPlayThread.over();
    }

    /**
     * Runs on ProcThread through its completion listener. It stops the track only if it is not
     * already stopped and releases it only if it was initialized, then ends PlayThread and tells
     * the listener with the value 1.
     */
    protected void onStop() {
        EventBus.getDefault().unregister(this);

        bPlaying = false;
        bPause = false;
        if (mAudioTrack != null) {
            if (mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED)//如果没有停止
                mAudioTrack.stop();//停止播放
            if (mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED)//如果是已初始化状态
                mAudioTrack.release();//释放资源
        }
        if (mPlayThread != null)
            mPlayThread.over();
        mPlayThread = null;
        mProcThread = null;
        if (mOnCompletionListener != null)
            mOnCompletionListener.onCompletion(1L);//通知播放完成
    }


    /**
     * Drains every queued millisecond value into one sum, converts it to mono bytes and adds it to
     * both mVoiceMoveByte and total. The return value is that byte count, and an empty list
     * returns 0 without touching either field.
     */
    public int getLastMoveVoiceMs() {
        synchronized (mMoveMsList) {
            if (mMoveMsList.size() == 0)
                return 0;
            int totalMs = 0;
            while (mMoveMsList.size() > 0) {
                totalMs += mMoveMsList.poll();
            }
            int moveOffset = (int)AudioHelper.msToBytes(mSampleRate, 1, totalMs);
            mVoiceMoveByte += moveOffset;
            total += moveOffset;
            return moveOffset;
        }
    }

    /** 在主线程接收EventBus事件*/
    public void onEventMainThread(EventData event) {
        switch (event.type) {
            case ShowEvent.ON_EQ_BAND_GAIN_CHANGED: //调音滑动条
                if(mEqualizer != null) {
                    float[] _bandGainFloat = Configure.ins().getCurEqualizerBandGainData();//获取均衡器音频数据
                    mEqualizer.setBandGainFloat(_bandGainFloat);//均衡器设置
                }
                break;
            case ShowEvent.ON_REVER_CHANGED://音效调节
                LogUtils.d(TAG, "ShowEvent.ON_REVER_CHANGED");
                mIsReverChanged = true;
                mReverType = (int)(event.data);
                break;
            case ShowEvent.ON_VOICE_VOLUME://录音的音量改变
                // The event carries an Integer, which is stored as a float volume; ProcThread
                // scales only when the value differs from 1.0.
                mVoiceVolume = (Integer)(event.data);
                break;
            case ShowEvent.ON_MUSIC_VOLUME://背景音音量改变
                mMusicVolume = (Integer)(event.data);
                break;
            case ShowEvent.ON_MUSIC_TONE://背景音音调改变
                mMusicTone = (Integer)(event.data);
                break;
        }
    }

    public boolean isPlaying() {
        return bPlaying;
    }

    public boolean isPause() {
        return bPause;
    }

    public boolean isStop() {
        return !bPause && !bPlaying;
    }

    /** 播放线程为空或仍在运行时返回true*/
    public boolean isOver() {
        return mPlayThread == null || mPlayThread.isRunning();
    }

    /** 读取、处理并混合音频数据的线程*/
    class ProcThread extends BaseThread {

        public int readStream(FileInputStream is, byte[] bytes, int size) {
            return readStream(is, bytes, 0, size);
        }

        /** 从流中读取数据*/
        public int readStream(FileInputStream is, byte[] bytes, int offset, int size) {
            // Loops until size bytes are read or the stream returns 0 or -1, so a short count
            // means end of file. A null stream returns 0, which is how a missing music file
            // produces the voice-only path.
            int len = 0, ret = 0;

            if (is == null) return ret;
            try {
                while (size > 0 && (len = is.read(bytes, offset, size)) > 0) {
                    ret += len;
                    size -= len;
                    offset += len;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return ret;
            }

            return ret;
        }

        /** 关闭文件流*/
        public void closeStream(FileInputStream is) {
            // A null stream (no music file) throws NullPointerException here, which the catch
            // absorbs.
            try {
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onHandleMessage(Message msg) {
            // Message type 2 carries progress in arg1 and arg2 for the listener; every other
            // message is left to BaseThread.
            if (msg.what == 2 && mOnPlayProgressListener != null) {//进度消息
                mOnPlayProgressListener.onProgress(msg.arg1, msg.arg2);//动态进度条
            } else {
                super.onHandleMessage(msg);
            }
        }

        @Override
        public void run2() {
            int musicDataBsize, voiceDataBsize;
            // Holds the voice move currently being applied across loop iterations; a new move is
            // taken from mVoiceMoveByte only after this one reaches 0.
            int lastMoveByte = 0;
            // Voice bytes consumed so far, reported as progress against voiceAvailBSize, the voice
            // file's readable size taken once before the loop.
            int hasHandleByte = 0;
            byte[] lastMoveVoice;

            Configure cfg = Configure.ins();//获取Configure对象
            // The local reverType and musicTone record the settings last applied to the reverber
            // and pitch shifter, so a later change in the shared fields can be detected.
            int reverType = cfg.getRecordReverType();//获取当前录音音效类型
            int musicTone = cfg.getRecordMusicTone();//获取背景音调

            mReverType = reverType;
            mMusicTone = musicTone;//把获取值赋值给变量
            mMusicVolume = cfg.getMusicVolume();//同上
            mVoiceVolume = cfg.getVoiceVolume();

            // Reverb runs on the mono voice (one channel), before the conversion to stereo.
            Reverber reverber = new Reverber(mSampleRate, 1);//音效
            reverber.setPresetOptions2(reverType);//设置音效预设操作

            int pfChanel = mChannels;
            PitchShifter pitchShifter = new PitchShifter(mSampleRate, pfChanel, musicTone);//变调器
            Limiter limiter = new Limiter(mSampleRate, mChannels);//限幅器

            int voiceAvailBSize = 0, musicAvailBSize = 0;

            try {
                voiceAvailBSize = fisVoice.available();//获取录音文件可读字节数
            } catch (IOException e) {
                e.printStackTrace();
            }
            LogUtils.d("AudioRecorder", "fisVoice.available() => " + voiceAvailBSize);

            // 缓冲区为最小缓冲尺寸的两倍
            int voiceBufBSize = mAudioMinBufSize * 2;
            byte[] voiceBuffer = ArrayPool.inst().create(voiceBufBSize);

            // For stereo, the music buffer is doubled so that one music chunk holds the same
            // number of frames as the voice chunk after mono-to-stereo.
            int musicBufBSize = voiceBufBSize;
            if (mChannels == 2) musicBufBSize = musicBufBSize * 2;
            byte[] musicBuffer = ArrayPool.inst().create(musicBufBSize);

            float[] voiceDataF = null;

            while (isRunning()) {
                synchronized (mMoveMsList) {
                    if (lastMoveByte == 0 && mVoiceMoveByte != 0) {//当前移动大小为零，录音移动byte不为零
                        lastMoveByte = mVoiceMoveByte;//上次录音移动为录音移动byte
                        mVoiceMoveByte = 0;//将录音移动byte为零
                    }
                }

                // Zeroing matters for the positive-move branch, which emits the buffer as silence
                // without reading into its head.
                Arrays.fill(voiceBuffer, (byte)0x0);
                Arrays.fill(musicBuffer, (byte)0x0);

                // Applying a seek reopens both files, skips them to the target, resets progress to
                // the voice skip point and clears the queue so that no audio from before the seek
                // is played.
                if (mVoiceSkipByte >= 0 && mMusicSkipByte >= 0) {//如果有音频跳过字节数，并且有背景音跳过字节数
                    total = 0;
                    resetInputStream();
                    try {
                        fisVoice.skip(mVoiceSkipByte);//音频跳过这些字节数
                        if (fisMusic != null)
                            fisMusic.skip(mMusicSkipByte);
                        hasHandleByte = mVoiceSkipByte;
                        LogUtils.e("PCMPlay","SeekTo:"+hasHandleByte);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                    mVoiceSkipByte = -1;
                    mMusicSkipByte = -1;
                    mAudioTaskPool.clear();//清空待播放数据
                }

                tiggerProgress(hasHandleByte, voiceAvailBSize);

                // Load Voice Data
                if (lastMoveByte != 0) {
                    if (lastMoveByte < 0) {
                        voiceDataBsize = 0;
                        LogUtils.e(TAG, "lastMoveByte => " + lastMoveByte);
                        // Reads and discards full buffers until the skip is covered. For example,
                        // with a 32768-byte buffer and lastMoveByte = -40000, the first read
                        // leaves -7232 and the second leaves 25536. The last 25536 bytes of that
                        // second read become the start of a new buffer, and the remaining 7232
                        // bytes are read fresh, so the chunk stays a full 32768 bytes.
                        while (lastMoveByte < 0) {
                            LogUtils.d(TAG, "while (mVoiceMoveByte < 0) ");
                            // 1, 先读取数据, read moved_byte_size data
                            voiceDataBsize = readStream(fisVoice, voiceBuffer, voiceBuffer.length);
                            if (voiceDataBsize <= 0)
                                break;
                            lastMoveByte += voiceDataBsize;
                            total -= voiceDataBsize;
                            // 2, 将回退部分保留在lastMoveVoice
                            // 3, 从新的movedBytesSize量，位置开始读取刚刚移动的数据大小的位置重新填充
                            // 4, 再继续读， 直到读完几个循环
                            if (lastMoveByte > 0) {
                                lastMoveVoice = ArrayPool.inst().create(voiceBuffer.length);
                                System.arraycopy(voiceBuffer, voiceDataBsize-lastMoveByte, lastMoveVoice, 0, lastMoveByte);
                                int remain_size = voiceBuffer.length - lastMoveByte;
                                total += remain_size;
                                byte[] fdData = ArrayPool.inst().create(remain_size);
                                readStream(fisVoice, fdData, fdData.length);

                                System.arraycopy(fdData, 0, lastMoveVoice, lastMoveByte, fdData.length);
                                ArrayPool.inst().release(fdData);
                                ArrayPool.inst().release(voiceBuffer);
                                voiceBuffer = lastMoveVoice;
                                lastMoveByte = 0;
                            }
                        }
                    }
                    else if (lastMoveByte > 0){
                        LogUtils.e(TAG, ">lastMoveByte => " + lastMoveByte);
                        // The zeroed buffer counts as a full chunk of silence. For example, with
                        // lastMoveByte = 10000, the value drops to -22768, and 22768 voice bytes
                        // are read into the buffer from offset 10000, giving 10000 bytes of
                        // silence followed by voice. A larger move leaves the remainder for the
                        // next loop.
                        voiceDataBsize = voiceBuffer.length;
                        lastMoveByte -= voiceDataBsize;
                        total += voiceDataBsize;
                        if (lastMoveByte < 0) {
                            int rd_size = 0 - lastMoveByte;
                            total += rd_size;
                            byte[] nDatas = ArrayPool.inst().create(rd_size);
                            readStream(fisVoice, nDatas, nDatas.length);

                            System.arraycopy(nDatas, 0, voiceBuffer, voiceDataBsize-rd_size, nDatas.length);
                            ArrayPool.inst().release(nDatas);
                            lastMoveByte = 0;
                        }
                        LogUtils.e(TAG, ">lastMoveByte a => " + lastMoveByte);
                    }
                    else {
                        voiceDataBsize = 0;
                    }
                }
                else {
                    voiceDataBsize = readStream(fisVoice, voiceBuffer, voiceBuffer.length);//录音流到数据结构
                }

                if (voiceDataBsize > 0) {
                    hasHandleByte += voiceDataBsize;

                    float volume = mVoiceVolume;//录音音量
                    int reverb_type = mReverType;

                    if (mIsReverChanged) {//音效修改
                        reverber.setPresetOptions2(reverb_type);//语音音效预设操作
                        mIsReverChanged = false;
                        reverType = reverb_type;
                    }

                    // Two bytes per 16-bit sample, so the effects process only the samples
                    // actually read, even when the chunk is shorter than the buffer.
                    int vdfLen = voiceDataBsize / 2;//录音数据长度为录音数据bytes长度除以2
                    voiceDataF = AudioToolbox.bytes2floats(voiceBuffer);//将bytes转float

                    if (volume != 1.0f) //动态音量
                        AudioToolbox.adjustVolumeF(volume, voiceDataF, voiceDataF, vdfLen);//调整音量

                    if (reverType >= 0) { //Reverber
                        reverber.process(voiceDataF, voiceDataF, vdfLen);//音效用录音数据
                    }

                    /////////////////////////////////////////////////////////////
                    // 最后进行音频通道转换，单声道->立体声
                    /////////////////////////////////////////////////////////////
                    if (mChannels == 2) { //MonoToStereo
                        float[] tmp = ArrayPool.inst().create3(vdfLen * 2);//立体声数据
                        AudioToolbox.monoToStereo(voiceDataF, tmp, vdfLen);//monoToStereo(L)
                        ArrayPool.inst().release(voiceDataF);
                        voiceDataF = tmp;
                    }

                }
                /////////////////////////////////////////////////////////////
                // Load Music Data
                /////////////////////////////////////////////////////////////
                musicDataBsize = readStream(fisMusic, musicBuffer, musicBuffer.length);//同上
                float[] musicDataF = null;
                if (musicDataBsize > 0) {
                    int mdfLen = musicDataBsize / 2;//同上
                    musicDataF = AudioToolbox.bytes2floats(musicBuffer);//同上

                    // Pitch Shifter
                    float volume = mMusicVolume;//同上
                    int  pitchSemiTones = mMusicTone;//同上
                    // The shifter is reconfigured only when the shared tone differs from the last
                    // applied one, and a tone of 0 bypasses it entirely.
                    if (pitchSemiTones != musicTone) {//音调有变化
                        pitchShifter.setPitchSemiTones(pitchSemiTones);
                    }
                    else {
                        pitchSemiTones = musicTone;
                    }
                    musicTone = pitchSemiTones;

                    if (pitchSemiTones != 0) {
                        pitchShifter.offer(musicDataF, mdfLen);//送入变调器
                        // available() is multiplied by mChannels to compare against mdfLen, which
                        // counts interleaved samples.
                        musicAvailBSize = pitchShifter.available() * mChannels;//变调器可取出的数据量

                        // The shifter may hold back output, so more music is fed until it can
                        // return a full chunk or the music file ends.
                        while (musicAvailBSize < mdfLen) {
                            musicDataBsize = readStream(fisMusic, musicBuffer, musicBuffer.length);
                            if (musicDataBsize > 0) {
                                mdfLen = musicDataBsize / 2;
                                musicDataF = AudioToolbox.bytes2floats(musicBuffer);

                                pitchShifter.offer(musicDataF, mdfLen);
                                musicAvailBSize = pitchShifter.available() * mChannels;
                            }
                            else {
                                musicAvailBSize = pitchShifter.available() * mChannels;
                                break;
                            }
                        }

                        if (musicAvailBSize > 0) {
                            int dualMonoSize = musicAvailBSize < mdfLen ? musicAvailBSize : mdfLen;
                            pitchShifter.receive(musicDataF, dualMonoSize);

                            if (musicAvailBSize < mdfLen) {
                                LogUtils.e(TAG, "pitchShifter.receive available != musicDataSizeF");
                            }
                        }
                    }

                    if (volume != 1.0f)
                        AudioToolbox.adjustVolumeF(volume, musicDataF, musicDataF, mdfLen);

                }

                // Playback length follows the voice file: once no voice data remains, the loop
                // ends even if music is left.
                if (voiceDataBsize <= 0)
                    break;
                /////////////////////////////////////////////////////////////
                // 最后混音
                /////////////////////////////////////////////////////////////
                if (musicDataBsize > 0) {
                    byte[] finalD = null;
                    float[] mixP = ArrayPool.inst().create3(voiceDataF.length);//语音数据长度
                    Arrays.fill(mixP, 0f);

                    AudioEngine.mixAudio(voiceDataF, musicDataF, mixP, voiceDataF.length);
                    finalD = AudioToolbox.floats2bytes(mixP, limiter);

                    // Waits while more than one chunk is queued, so about two chunks at most sit
                    // ahead of the track and seeks and effect changes are heard quickly.
                    while (mAudioTaskPool.size() > 1 && isRunning())
                        SystemClock.sleep(1);

                    mAudioTaskPool.push(finalD, finalD.length);
                    ArrayPool.inst().release(finalD);

                    ArrayPool.inst().release(mixP);
                    ArrayPool.inst().release(musicDataF);
                }
                else {
                    byte[] finalD = AudioToolbox.floats2bytes(voiceDataF, limiter);
                    while (mAudioTaskPool.size() > 1 && isRunning())
                        SystemClock.sleep(1);

                    mAudioTaskPool.push(finalD, finalD.length);
                    ArrayPool.inst().release(finalD);
                }

                ArrayPool.inst().release(voiceDataF);

                // Pause is held here after a chunk is queued, so at most the queued chunks play
                // after pause() is called.
                while (bPause)
                    SystemClock.sleep(10);
            }

            // Lets PlayThread write the chunks still queued before onStop() stops the track.
            while (isRunning() && !mAudioTaskPool.isEmpty())
                SystemClock.sleep(1);

            closeStream(fisVoice);//文件句柄关闭
            closeStream(fisMusic);
            fisVoice = null;
            fisMusic = null;

            pitchShifter.close();
            ArrayPool.inst().release(voiceBuffer);
            ArrayPool.inst().release(musicBuffer);
        }
    }

    /**
     * Consumer side of mAudioTaskPool. In streaming mode, AudioTrack.write blocks until the data
     * is accepted, which paces this thread to playback speed.
     */
    class PlayThread extends BaseThread {
        @Override
        public void run2() {
            byte[] wData;
            int wSize = 0;
            AudioTaskPool.AudioTask task = null;

            if (mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED)//如果AudioTrack已初始化
                mAudioTrack.play();//开始播放

            while (isRunning()) {
                if (mAudioTaskPool.isEmpty()) {//如果AudioTask为空
                    SystemClock.sleep(1);
                    continue;
                }

                // The task is taken from the front of the queue and handed back with release only
                // after it has been written. While the track is stopped or uninitialized, nothing
                // is written and the loop spins on the same task.
                task = mAudioTaskPool.front();//取队首的AudioTask
                if (mAudioTrack != null
                        && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED
                        && mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED
                        && task != null) {
                    wData = task.getData();
                    wSize = task.getDataSize();

                    // The equalizer works in place on the queued bytes just before writing, so
                    // band-gain changes apply without waiting for ProcThread.
                    if (mEqualizer != null)
                        mEqualizer.processBytes(wData, wData, wSize);

                    mAudioTrack.write(wData, 0, wSize);
                    mAudioTaskPool.release(task);
                }
            }

        }
    }
}
