/*
 * Decodes the audio track of a media file into PCM bytes, using MediaExtractor for compressed
 * samples and MediaCodec for decoding. It can also convert between mono and stereo and resample to
 * a set output rate. Callers set the output rate and channel count, call decode(path) once, then
 * pull data with read(byte[], int) until it returns -1, and finish with release() or gc(). That
 * read drives the private read(), which feeds input() and drains one codec output buffer per call.
 * The staged data sits in bytePool. A seek set by seekTo is held until the next input() call.
 */
package com.ixvavex.audio;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.manager.ArrayPool;
import com.ixvavex.util.ExceptionLogUtil;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.BytePool;

import de.greenrobot.event.EventBus;

import java.nio.ByteBuffer;

public class AudioDecoder implements IAudioDecoder {
    private final String TAG = "AudioDecoder";

    /**
     * A timeout of 0 makes every dequeue call return at once, so input and output are polled in
     * loops rather than waited on.
     */
    private final long TIMEOUT_US = 0;

    private MediaExtractor mExtractor;

    private int mAudioTrackIndex = 0;

    private MediaFormat mFormat;

    private MediaCodec mMediaCodec;

    public AudioInfo mAudioInfo;

    /**
     * -1 keeps the source sample rate; any positive value that differs from it enables resampling.
     */
    private int mOutSampleRate = -1;

    /**
     * Whenever this differs from the source channel count, read() converts the decoded chunk to
     * this count before resampling.
     */
    private int mOutChannelCount = 2;

    /**
     * Set as soon as decode() gets a non-null path, so a later decode() returns false even if the
     * first attempt failed.
     */
    private boolean bDecoded = false;

    private boolean bValid = false;

    private boolean bInputEOS = false;

    private boolean bOutputEOS = false;

    /**
     * Pending seek target; only values above zero are acted on, by the next input() call, which
     * then resets it to 0.
     */
    private long mSeekUs;

    private ByteBuffer[] mInputBuffers = null;

    private ByteBuffer[] mOutputBuffers = null;

    /**
     * Holds decoded, converted bytes that read(byte[], int) has not yet handed to its caller.
     */
    private BytePool bytePool = new BytePool();

    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

    /**
     * Returned by read() to mean "no data this round, try again", as opposed to null, which ends
     * the caller's fill loop.
     */
    private byte[] btEmpty = new byte[0];

    private Resampler mResampler = null;

    private int mOldSampleRate;

    private int mOldChannelCount;

    /**
     * When true, a seek posts the actual post-seek position in milliseconds on the EventBus.
     */
    private boolean mIsMelody;


    public void setIsMainMelody(boolean isMelody){
        mIsMelody=isMelody;
    }

    public void skinPrelude(int skinPrelude){
    }

    /**
     * 开始解码
     */
    @Override
    public boolean decode(String path) {
        if (bDecoded) {
            return false;
        }

        if (null == path){
            return false;
        }

        logMsg("AudioDecoder :  " + path);

        bDecoded = true;
        bValid = false;

        mExtractor = new MediaExtractor();
        try {
            mExtractor.setDataSource(path);
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionLogUtil.sendToServer("feedback", e.getMessage());
            return false;
        }

        if (mExtractor.getTrackCount() <= 0) {
            return false;
        }

        //从音视频中选取音频轨道
        int audioTrackIndex = 0;

        // Only tracks 0 and 1 are examined: if track 0 is video, track 1 is taken as the audio
        // track.
        mFormat = mExtractor.getTrackFormat(0);
        String mime = mFormat.getString(MediaFormat.KEY_MIME).toLowerCase();
        if (mime.startsWith("video/")) {
            audioTrackIndex = 1;
            mFormat = mExtractor.getTrackFormat(1);
            mime = mFormat.getString(MediaFormat.KEY_MIME).toLowerCase();
        }

        if (null == mFormat || null == mime || !mime.startsWith("audio/")) {
            LogUtils.e(TAG, path + "不是音频文件");
            return false;
        }

        mAudioInfo = new AudioInfo();

        mOldSampleRate = mFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        // The reported rate is the output rate when one was set, so consumers see the rate of the
        // bytes read() returns.
        mAudioInfo.sampleRate = (mOutSampleRate != -1) ? mOutSampleRate : mOldSampleRate;

        mOldChannelCount = mFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        // The reported channel count is the output count, while getChannels() returns the source
        // count.
        mAudioInfo.channels = mOutChannelCount;
        mAudioInfo.channelOut = (mAudioInfo.channels == 1) ?
                AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;

        mAudioInfo.duration = mFormat.getLong(MediaFormat.KEY_DURATION);

        // The Resampler gets the output channel count because read() converts channels before it
        // resamples.
        if (mOutSampleRate > 0 && mOldSampleRate != mOutSampleRate) {
            mResampler = new Resampler(mOldSampleRate, mOutSampleRate, mAudioInfo.channels);
        }

        try {
            LogUtils.e(TAG,"mime:"+mime);
            mMediaCodec = MediaCodec.createDecoderByType(mime);
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionLogUtil.sendToServer("feedback", e.getMessage());
        }
        if( mMediaCodec == null ){
            LogUtils.e(TAG, "创建解码器失败！");
            return false;
        }

        // Any failure here leaves bValid false, so read() returns nothing; release() still frees
        // the codec and extractor.
        try {
            mExtractor.selectTrack(audioTrackIndex);
            mAudioTrackIndex = audioTrackIndex;
            mMediaCodec.configure(mFormat, null, null, 0);
            mMediaCodec.start();
        } catch (Exception e) {
            return false;
        }
        // Indices returned by dequeueInputBuffer and dequeueOutputBuffer index into these arrays;
        // the output array is refreshed on INFO_OUTPUT_BUFFERS_CHANGED.
        mInputBuffers = mMediaCodec.getInputBuffers();
        mOutputBuffers = mMediaCodec.getOutputBuffers();

        bValid = true;

        return true;
    }

    public void setOutChannelCount(int channelCount) {
        mOutChannelCount = channelCount;
    }

    /**
     * 返回音频格式，采样率，声道
     */
    @Override
    public AudioInfo getAudioInfo() {
        return mAudioInfo;
    }

    /**
     * 设置输出采样率
     */
    @Override
    public void setOutSampleRate(int sampleRate) {
        mOutSampleRate = sampleRate;
    }

    /**
     * 解码是否合法
     */
    public boolean isValid() {
        return bValid;
    }

    @Override
    public boolean isOutputEnd() {
        return bOutputEOS;
    }

    @Override
    public void seekTo(int second) {
        // The argument is multiplied by 1000, so seekTo(5) stores 5000. seekTo(0) stores 0 and
        // triggers no seek.
        mSeekUs = (long) second * 1000;
        LogUtils.e(TAG,"mSeekUs :"+mSeekUs);
    }

    /**
     * 解码Input
     *
     * @return 是否成功
     */

    int inputCount = 0;

    /**
     * Feeds at most one compressed sample to the codec. It returns false when input has ended, no
     * input buffer is free, or a codec call throws.
     */
    public boolean input() {
        if (bInputEOS
                || (null == mMediaCodec)
                || (null == mInputBuffers)
                || (null == mExtractor))
            return false;

        int index;
        try {
            index = mMediaCodec.dequeueInputBuffer(TIMEOUT_US);
            if (index < 0){
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionLogUtil.sendToServer("feedback", e.getMessage());
            return false;
        }

        // The flush discards queued input and output so that decoding resumes cleanly. bytePool is
        // cleared so staged pre-seek PCM is not returned. The extractor then moves to the sync
        // sample at or before the target.
        if( mSeekUs > 0  ){
            try {
                // flush() returns the held input buffer to the codec, so one is taken again.
                mMediaCodec.flush();
                index = mMediaCodec.dequeueInputBuffer(TIMEOUT_US);
            } catch (Exception e) {
                e.printStackTrace();
                ExceptionLogUtil.sendToServer("feedback", e.getMessage());
                return false;
            }
            if (null != bytePool) {
                bytePool.clear();
            }
            if (index < 0) {
                return false;
            }
            mExtractor.seekTo(mSeekUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            mSeekUs = 0;

            if( mIsMelody ){
                // getSampleTime() is in microseconds, so dividing by 1000 gives milliseconds. It
                // can be earlier than the requested position because of SEEK_TO_PREVIOUS_SYNC.
                long melodyTime = mExtractor.getSampleTime()/1000;
                EventBus.getDefault().post(new EventData(ShowEvent.B_START_TIME_CORRECT, Long.valueOf(melodyTime)));
            }
            LogUtils.e(TAG,"sample:"+mExtractor.getSampleTime()+"trackL:"+mExtractor.getTrackCount());
        }
        ByteBuffer buffer = mInputBuffers[index];

        if( buffer == null )
            return false;

        // A negative size means the extractor has no more samples, so an empty buffer carrying the
        // end-of-stream flag is queued once and bInputEOS stops later input.
        int sampleSize = mExtractor.readSampleData(buffer, 0);
        if (sampleSize < 0) {
            try {
                mMediaCodec.queueInputBuffer(index, 0, 0, 0,
                        MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            } catch (Exception e) {
                e.printStackTrace();
                ExceptionLogUtil.sendToServer("feedback", e.getMessage());
                return false;
            }
            bInputEOS = true;
        } else {
            try {
                // The extractor's presentation time travels with the sample, and advance() runs
                // only after the queue succeeds.
                mMediaCodec.queueInputBuffer(index, 0, sampleSize,
                        mExtractor.getSampleTime(), 0);
                mExtractor.advance();
            } catch (Exception e) {
                e.printStackTrace();
                ExceptionLogUtil.sendToServer("feedback", e.getMessage());
                return false;
            }
        }

        inputCount++;
        return true;
    }

    @Override
    public int getChannels(){
        return mOldChannelCount;
    }

    int outputCount = 0;


    /**
     * 对应input，读取
     */
    int activeIndex = 0;
    /**
     * These three fields carry the codec output buffer currently held between read() calls.
     */
    ByteBuffer activeOutBuffer = null;
    int availableOutBytes = 0;

    /**
     * Returns one converted chunk from the pool, btEmpty when nothing is ready yet, or null when
     * invalid, finished or failing. The caller returns non-empty arrays to ArrayPool.
     */
    private byte[] read() {
        if (!bValid)
            return null;

        if (bOutputEOS)
            return null;

        if (0 == availableOutBytes) {
            // 输入成功(或已结束)时取输出，直到取到非 TRY_AGAIN_LATER 的结果
            boolean fed;
            // Feeds and polls in turn. The loop stops on any output result other than
            // INFO_TRY_AGAIN_LATER, or when input() could not feed.
            do {
                fed = bInputEOS || input();
                try {
                    activeIndex = mMediaCodec.dequeueOutputBuffer(info, TIMEOUT_US);
                    if( activeIndex<0 ){
                        LogUtils.e("AudioDecoder", "activeIndex => "+ activeIndex);
                    }
                } catch (Exception e) {
                    return null;
                }

                if (activeIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
                    break;
                }
            } while (fed);

            // For try-again and format-changed results nothing is taken, so availableOutBytes
            // stays 0 and btEmpty is returned.
            if (activeIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
            }else if (activeIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                mOutputBuffers = mMediaCodec.getOutputBuffers();
            } else if (activeIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            } else {
                //刷新buffer
                if (null == info)
                    return null;

                // The whole buffer is taken at once, with its size from info.
                activeOutBuffer = mOutputBuffers[activeIndex];
                availableOutBytes = info.size;
                if( availableOutBytes == 0 ){
                    LogUtils.e("AudioDecoder", "availableOutBytes = "+ availableOutBytes);
                }
            }
        }

        byte[] bytes = null;
        if (null != activeOutBuffer && availableOutBytes > 0) {
            bytes = ArrayPool.inst().create(availableOutBytes);
            try {
                activeOutBuffer.get(bytes, 0, availableOutBytes);
            } catch (Exception e) {
                e.printStackTrace();
                ExceptionLogUtil.sendToServer("feedback", e.getMessage());
            }

            // The full chunk is copied in one get, so the count drops to zero and the buffer is
            // released just below.
            availableOutBytes-=availableOutBytes;

            outputCount++;
        }

        // The buffer goes back to the codec without rendering, and activeIndex is set to -1 so it
        // is not released twice.
        if (null != activeOutBuffer && 0 == availableOutBytes) {
            activeOutBuffer.clear();
            if (activeIndex >= 0) {
                try {
                    mMediaCodec.releaseOutputBuffer(activeIndex, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    ExceptionLogUtil.sendToServer("feedback", e.getMessage());
                }
                activeIndex = -1;
            }
            activeOutBuffer = null;
        }

        // info keeps the flags of the last buffer the codec returned, so end of stream is detected
        // on the call that dequeues the flagged buffer.
        if (null != info && (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            bOutputEOS = true;
            LogUtils.e(TAG,"bOutputEOS");
        }

        //声道转换
        if( bytes != null && bytes.length > 0 &&  (mOldChannelCount != mOutChannelCount )  ){
            byte[] result;
            if(  (mOutChannelCount == 1 )  ){
                //双声转单声
                result = stereoToMono(bytes);
            }else{
                //单转双声
                result = monoToStereo(bytes);
            }

            //转换后，原释放掉原数组
            ArrayPool.inst().release(bytes);
            bytes = result;

        }

        //重采样处理
        if (bytes !=null && bytes.length>0 && mOutSampleRate > 0 &&
                mOutSampleRate != mOldSampleRate && null != mResampler ){
            // The Resampler may keep the input and yield nothing yet. In that case btEmpty tells
            // the caller to retry rather than stop.
            byte[] resampleData = resimpleData(mResampler, bytes);
            ArrayPool.inst().release(bytes);

            if (resampleData == null)
                return btEmpty;

            bytes =  resampleData;
        }

        if (bytes != null && bytes.length > 0) {
            return bytes;
        }

            // Drains what the Resampler still holds. Because bOutputEOS now makes later calls
            // return null at the top, this is the only chance to drain.
            if( bOutputEOS ){
                //取出重采样器中剩余的数据
                if( mResampler != null  ){
                    if( mResampler.available() > 0 ){
                        // The float count is available() times the output channels, e.g. 100 × 2 =
                        // 200 floats.
                        int frame = mResampler.available()*mOutChannelCount;
                        float[] floats = ArrayPool.inst().create3(frame);
                        mResampler.receive(floats, frame);
                        bytes = AudioToolbox.floats2bytes(floats, null);
                        return  bytes;
                    }
                    else {
                        return null;
                    }
                }
                else{
                    return  null;
                }
            }

        return btEmpty;
    }

    /**
     * 单声转双声
     */
    public byte[] monoToStereo(byte[] bytes){
        if (bytes == null || bytes.length==0 )
            return null;

        // len is half the byte count. For example, 1024 bytes give len 512 and a stereo float
        // array of 1024.
        int len = bytes.length/2;
        float[] mono = AudioToolbox.bytes2floats(bytes);
        float[] stereo = ArrayPool.inst().create3(len*2);
        AudioToolbox.monoToStereo(mono, stereo, len);
        byte[] newBytes = AudioToolbox.floats2bytes(stereo, null);

        ArrayPool.inst().release(mono);
        ArrayPool.inst().release(stereo);

        return newBytes;
    }

    /**
     * 双声转单声
     */
    public byte[] stereoToMono(byte[] bytes){
        if (bytes == null || bytes.length==0 )
            return null;

        // Half the byte count, then half again for the mono output. For example, 4096 bytes give
        // len 2048 and 1024 mono floats.
        int len = bytes.length/2;
        float[] mono = AudioToolbox.bytes2floats(bytes);

        float[] stereo = ArrayPool.inst().create3(len/2);
        AudioToolbox.stereoToMono(mono, stereo, len/2);

        byte[] newBytes = AudioToolbox.floats2bytes(stereo, null);

        ArrayPool.inst().release(stereo);
        ArrayPool.inst().release(mono);
        return newBytes;

    }

    /**
     * 重采样的数据进行处理
     */
    public byte[] resimpleData(Resampler resampler, byte[] bytes) {
        if (null == resampler) {
            return null;
        }
        if( bytes == null || bytes.length==0 )
            return null;

        // Offers half the byte count to the Resampler and takes whatever it makes available. It
        // returns null when nothing is ready, and both float arrays go back to ArrayPool.
        int len = bytes.length/2;
        float[] floats = AudioToolbox.bytes2floats(bytes);
        resampler.offer(floats, len);

        int available = resampler.available();
        byte[] data = null;
        if( available > 0 ){
            float[] contents = ArrayPool.inst().create3(available);
            resampler.receive(contents, available);
            data = AudioToolbox.floats2bytes(contents, null);
            ArrayPool.inst().release(contents);
        }

        ArrayPool.inst().release(floats);
        return data;
    }

    /* 此函数阻塞 */
    @Override
    public int read(byte[] bytes, int sizeInBytes) {
        // Returns -1 once output has ended and bytePool holds no more bytes.
        if (!bValid || (bOutputEOS && bytePool.size() <= 0)) {
            return -1;
        }

        int cnt = 0;
        // Fills bytePool up to the requested size. A null from read() ends filling, and an empty
        // chunk sleeps 5 ms and retries. After 1000 empty rounds it gives up, which is roughly 5 s
        // of sleeping.
        while (bytePool.size() < sizeInBytes) {
            byte[] dst = read();
            if(dst==null) {
                LogUtils.e("AudioDecoder", "read() == null");
                break;
            }

            int size = dst.length;
            if (0 == size) {
                cnt++;
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    break;
                }

                if( cnt>10 && cnt%4==0 ){
                    LogUtils.e("AudioDecoder","continue count="+cnt );
                }

                if( cnt>=1000 ){
                    break;
                }
                continue;
            }

            // Once pushed, the pooled array is handed back to ArrayPool.
            bytePool.push(dst, size);
            ArrayPool.inst().release(dst);
        }

        if ( null == bytes
                || bytes.length<=0
                || bytePool.size() <=0 ) {
            return -1;
        }

        // The copy length is the smallest of the array length, the request and the pooled bytes.
        // For example, 4096, 2048 and 1500 give 1500.
        int size = bytes.length <= sizeInBytes ? bytes.length : sizeInBytes;
        if( size>bytePool.size() ){
            size = bytePool.size();
        }
        bytePool.front(bytes, size);
        return size;
    }

    /**
     * Only clears staged PCM and selects the track again; the extractor position and codec state
     * are left as they are.
     */
    public void reset() {
        if (!bValid)
            return;

        if( null != bytePool ){
            bytePool.clear();
        }

        mExtractor.selectTrack(mAudioTrackIndex);
    }

    @Override
    public void release() {
        bValid = false;

        if (mMediaCodec != null) {

            try {
                // stop() is skipped once output has reached end of stream, but release() runs in
                // every case.
                if( !isOutputEnd() )
                    mMediaCodec.stop();
            } catch (Exception e) {
                e.printStackTrace();
                ExceptionLogUtil.sendToServer("feedback", e.getMessage());
            }

            try {
                mMediaCodec.release();
            } catch (Exception e) {
                e.printStackTrace();
                ExceptionLogUtil.sendToServer("feedback", e.getMessage());
            }
            mMediaCodec = null;
        }

        if (null != mExtractor) {
            mExtractor.release();
            mExtractor = null;
        }
    }

    @Override
    public void gc() {
        // Frees codec and extractor, then drops pools, buffers and the Resampler, after which the
        // instance cannot decode again.
        this.release();

        btEmpty = null;

        mFormat = null;

        mAudioInfo = null;

        if( bytePool!=null )
            bytePool.release();
        bytePool = null;

        if (null != mResampler) {
            mResampler.close();
            mResampler = null;
        }

    }

    private void logMsg(String msg){
        LogUtils.d("Recorder_",msg);

    }
}
