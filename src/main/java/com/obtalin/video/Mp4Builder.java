/*
 * Records an MP4 file from raw video frames and PCM audio that callers supply, doing all encoding
 * and muxing on one background handler thread. Callers add tracks first and then supply data. Each
 * frame or sample is copied into a pooled buffer and posted as a message, so encoder and muxer
 * work runs in posting order on that thread. Video timestamps are milliseconds since the first
 * frame, minus paused time, and a counter shared under a lock drops frames when too many are
 * queued. close posts an end message that flushes both encoders, closes the muxer, notifies the
 * listener and stops the thread.
 */
package com.obtalin.video;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.android.volley.toolbox.ByteArrayPool;
import com.ixvavex.mopi.Filters;
import com.ixvavex.util.CachePool;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.YuvConverter;

import java.io.File;
import java.nio.ByteBuffer;

public class Mp4Builder {
    private static final String TAG = "Mp4Builder";

    /**
     * Because the check is "greater than", the pending count can reach six before further frames
     * are dropped.
     */
    private static final int VIDEO_FRAME_LIMIT = 5;

    private H264Encoder mVideoEncoder;
    private AacEncoder mAudioEncoder;
    private Mp4Muxer mMp4Muxer;

    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Both indexes stay -1 until their track is added, and the supply methods throw while they do.
     */
    private int mVideoIndex = -1;
    private int mAudioIndex = -1;

    private String mMp4FileName;

    /**
     * Set from System.nanoTime on the first accepted frame; 0 means no frame has been accepted
     * yet.
     */
    private long mStartTimeStamp;
    /**
     * Nonzero while paused; both supply methods discard input during that time.
     */
    private long mPauseBeginTimeStamp = 0;
    /**
     * Paused nanoseconds accumulated by resume and subtracted from every later video timestamp.
     */
    private long mTotalPauseTime = 0;

    private HandlerThread mHandlerThread;
    private EncoderHandler mEncoderHandler;

    private byte[] mSps;
    private byte[] mPPS;

    private OnFinishListener mOnFinishListener;

    /**
     * Counts frames posted but not yet handled; the caller thread increments it and the handler
     * thread decrements it, both under mVideoLock.
     */
    private int mTotalVideoQueueSize = 0;
    private Object mVideoLock = new Object();

    private CachePool<byte[]> mVideoFrameCache;

    private ByteArrayPool mByteArrayPool;

    private Filters mFilters;

    private YuvConverter mYuvConverter;

    public Mp4Builder(String mp4) {
        init(mp4);
        mMp4FileName = mp4;
        mStartTimeStamp = 0;
        mTotalVideoQueueSize = 0;

        mByteArrayPool = new ByteArrayPool(64);

    }

    private void init(String mp4) {
        LogUtils.e(TAG, "init");
        //如果有就先删除
        File mp4File = new File(mp4);
        mp4File.delete();
        mYuvConverter = new YuvConverter();
        mMp4Muxer = new Mp4Muxer(mp4, true);

        mHandlerThread = new HandlerThread("Mp4Builder");
        mHandlerThread.start();
        // Binding the handler to this thread's looper makes handleMessage run there and not on the
        // caller's thread.
        mEncoderHandler = new EncoderHandler(mHandlerThread.getLooper());

    }


    /**
     * The encoder is created once, and its parameter sets are read into arrays sized by the
     * encoder so addVideoTrack can pass them to the muxer.
     */
    private void initVideoEncoder(int width, int height) {
        if (mVideoEncoder == null) {
            LogUtils.e(TAG, "initVideoEncoder");
            mVideoEncoder = new H264Encoder(width, height);
            LogUtils.e(TAG, "initVideoEncoder setPictureQuanlity");

            int spsSize = mVideoEncoder.getSequenceParameterSetSize();
            int ppsSize = mVideoEncoder.getPictureParameterSetSize();
            mSps = new byte[spsSize];
            mPPS = new byte[ppsSize];
            mVideoEncoder.getSequenceParameterSet(mSps);
            mVideoEncoder.getPictureParameterSet(mPPS);
        }

    }

    private void initAudioEncoder(int sampleRate, int channel, int bitRate) {
        if (mAudioEncoder == null) {
            mAudioEncoder = new AacEncoder(sampleRate, channel, bitRate);
        }
    }

    /**
     * Must be called before supplyVideoFrame. The encoder is created first because the new track
     * needs its parameter sets.
     */
    public void addVideoTrack(int fpsDividend, int videoWidth, int videoHeight) {
        initVideoEncoder(videoWidth, videoHeight);

        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;

        int index = mMp4Muxer.addVideoTrack(fpsDividend, videoWidth, videoHeight);
        mVideoIndex  = index;
        mMp4Muxer.addVideoH264SequenceParameterSet(index, mSps);
        mMp4Muxer.addVideoH264PictureParameterSet(index, mPPS);

        mVideoFrameCache = new CachePool<byte[]>() {

            @Override
            protected byte[] newAlloc() {
                // Four bytes per pixel, so 640x480 gives 1,228,800 bytes per buffer.
                return new byte[mVideoWidth * mVideoHeight * 4];
            }
        };
    }

    /**
     * Must be called before suppleyAudioSample.
     */
    public void addAudioTrack(int sampleRate, int channel, int bitRate) {
        initAudioEncoder(sampleRate, channel, bitRate);
        mAudioIndex = mMp4Muxer.addAudioTrack(sampleRate, bitRate);
    }

    public void pause() {
        // Calling pause again while paused restarts the interval, so only time since the latest
        // call counts.
        mPauseBeginTimeStamp = System.nanoTime();
    }

    public void resume() {
        // Only a paused builder adds time. For example, pausing at 5 s and resuming at 7 s adds
        // 2e9 ns.
        if (mPauseBeginTimeStamp > 0) {
            mTotalPauseTime += System.nanoTime() - mPauseBeginTimeStamp;
            mPauseBeginTimeStamp = 0;
        }
    }

    public interface OnFinishListener {
		void onFinish(Mp4Builder builder, String file);
	}

    /**
     * Message payload: data is a pooled buffer that the handler thread owns once it is posted,
     * length is its count of valid bytes, and timeStamp is in milliseconds.
     */
    private static class MediaData<TYPE> {
        public TYPE data;
        public int timeStamp;
        public int length;
        public Bitmap chorusBitmap;
    }

    /**
     * Runs only on the handler thread, so its buffers and the encoders need no locking; only the
     * queue counter is shared.
     */
    private class EncoderHandler extends Handler {
        public static final int DATA_VIDEO = 0;
        public static final int DATA_AUDIO = 1;
        public static final int DATA_END = 2;
        /**
         * Millisecond timestamp of the last video sample written, reused to time the sample
         * flushed at the end.
         */
        private int mLastTimeStamp = 0;

        private byte []mYuvData;
        private byte []mH264Data;
        private byte[] mAacData;


        public EncoderHandler(Looper looper) {
            super(looper);
        }

        private int ret = 0;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DATA_VIDEO:
                    synchronized (mVideoLock) {
                        // Decrementing before encoding lets the producer queue another frame while
                        // this one is still being encoded.
                        mTotalVideoQueueSize--;
                    }
                    MediaData<byte[]> mediaData = (MediaData<byte[]>) msg.obj;
                    //初始化编码转码缓存
                    if (mH264Data == null) {
                        // The output buffer is sized from the first frame's input length. I420
                        // takes 1.5 bytes per pixel, so 640x480 gives 460,800 bytes.
                        mH264Data = new byte[mediaData.length];
                        mYuvData = new byte[mVideoWidth * mVideoHeight * 3 / 2];
                    }
                    Bitmap chorusBitmap = mediaData.chorusBitmap;
                    // With a bitmap, its pixels are filtered with the frame as the collage cover
                    // and the result is converted; without one, the frame is converted directly.
                    if (chorusBitmap != null && !chorusBitmap.isRecycled()) {
                        if (byteBuffer == null) {
                            byteBuffer = ByteBuffer.allocate(mVideoWidth * mVideoHeight * 4);
                        }
                        // copyPixelsToBuffer writes from the current position and advances it, so
                        // the buffer is rewound for each frame.
                        byteBuffer.position(0);
                        chorusBitmap.copyPixelsToBuffer(byteBuffer);
                        byte[] abgr = byteBuffer.array();
                        if (mFilters == null) {
                            int[] refList = new int[]{Filters.COLLAGE_FILTER};
                            mFilters = new Filters(mVideoWidth, mVideoHeight, refList);
                            // Set once, when the filter is created. For a width of 640 the
                            // arguments are 0, -160, 320, 160 and 480.
                            mFilters.setCollagePlacement(0, - mVideoWidth / 4, mVideoWidth / 2, mVideoWidth / 4 , mVideoWidth /4 * 3);
                        }
                        mFilters.setCollageCover(0, mVideoWidth, mVideoHeight, mediaData.data);
                        mFilters.process(abgr, abgr);

                        ret = mYuvConverter.convertAbgrToI420(abgr, mYuvData, mVideoWidth, mVideoHeight);
                    } else {
                        ret = mYuvConverter.convertAbgrToI420(mediaData.data, mYuvData, mVideoWidth, mVideoHeight);
                    }

                    // A nonzero conversion result skips encoding, so that frame is lost, but its
                    // buffer is still freed below.
                    if (ret == 0) {
                        H264Encoder.EncodeResult result = mVideoEncoder.encodeInterleaved(mYuvData, mH264Data);

                        mMp4Muxer.writeTrackSampleWithTimestamp(mVideoIndex, mH264Data, result.length, result.syncSample, mediaData.timeStamp);
                        mLastTimeStamp = mediaData.timeStamp;
                    }

                    // The buffer goes back to the cache whether or not the frame was encoded.
                    mVideoFrameCache.free(mediaData.data);
                    mediaData.data = null;
                    if (chorusBitmap != null && !chorusBitmap.isRecycled()) {
                        chorusBitmap.isRecycled();
                    }
                    mediaData.chorusBitmap = null;


                    break;
                case DATA_AUDIO:
                    MediaData<byte[]> audioData = (MediaData<byte[]>) msg.obj;
                    if (mAacData == null) {
                        // The output buffer is sized at twice the first sample's length and reused
                        // for every later sample.
                        mAacData = mByteArrayPool.getBuf(audioData.length * 2);
                    }
                    // A quarter of the byte length is passed, so 4096 bytes gives 1024.
                    int size = mAudioEncoder.encodeInterleaved(audioData.data, audioData.length / 4, mAacData);
                    mMp4Muxer.writeTrackSample(mAudioIndex, mAacData, size, false);
                    // The input buffer returns to the pool once it has been encoded.
                    mByteArrayPool.returnBuf(audioData.data);
                    audioData.data  =null;
                    break;
                case DATA_END:
                    // For example, a last frame at 9960 ms makes the flushed sample land at 10000
                    // ms.
                    mLastTimeStamp += 40;//最后没一针延长
                    LogUtils.e(TAG, "handleMessage:DATA_END timestamp:%d", mLastTimeStamp);

                    if (mVideoEncoder != null) {
                        // mH264Data is non-null only if at least one video frame reached the
                        // handler, so the flush runs only then.
                        if (mH264Data != null) {
                            H264Encoder.EncodeResult result = mVideoEncoder.flush(mH264Data);
                            if (result.length > 0) {
                                mMp4Muxer.writeTrackSampleWithTimestamp(mVideoIndex, mH264Data, result.length, result.syncSample, mLastTimeStamp);
                            }
                        }
                        mH264Data = null;
                        mYuvData = null;

                        mVideoEncoder.close();
                        mVideoEncoder = null;

                        if (mVideoFrameCache != null) {
                            mVideoFrameCache.gc();
                        }
                        mVideoFrameCache = null;
                        LogUtils.e(TAG, "handleMessage:DATA_END,video timeStamp:%d,writeTrack Ret:%d", mLastTimeStamp, ret);
                    }
                    if (mAudioEncoder != null) {
                        int flushSize = mAudioEncoder.flush(mAacData);
                        mMp4Muxer.writeTrackSample(mAudioIndex, mAacData, flushSize, false);
                        mByteArrayPool.returnBuf(mAacData);

                        mAacData = null;

                        mAudioEncoder.close();
                        mAudioEncoder = null;
                    }
                    // The muxer closes after both flushes so their final samples are written into
                    // the file.
                    mMp4Muxer.closeFile();
                    mMp4Muxer.close();
                    mMp4Muxer = null;

                    mYuvConverter.release();
                    mYuvConverter = null;

                    // The listener is called on the handler thread and then cleared, so it fires
                    // once.
                    if (mOnFinishListener != null) {
                        mOnFinishListener.onFinish(Mp4Builder.this, mMp4FileName);
                        mOnFinishListener = null;
                    }
                    // Quitting stops the looper, so messages posted after this point are not
                    // handled.
                    mHandlerThread.quit();
                    break;
            }
        }
    }

    /**
     * Scratch buffer for bitmap pixels, allocated on the first frame that carries a bitmap and
     * reused afterwards.
     */
    ByteBuffer byteBuffer = null;

    /**
     * Input is checked in this order: pause, track, queue limit. The frame is then copied, so the
     * caller may reuse argbData after return.
     */
    public void supplyVideoFrame(byte[] argbData, Bitmap chorusBitmap) {
        if (mPauseBeginTimeStamp > 0)
            return;

        if (mVideoIndex == -1) {
            throw new RuntimeException("addVideoTrack must be called before supplyVideoFrame");
        }
        //编码速度跟不上，可以放弃当前视频帧
        synchronized (mVideoLock) {
            if (mTotalVideoQueueSize > VIDEO_FRAME_LIMIT)
                return;
            mTotalVideoQueueSize ++;
        }

        MediaData<byte[]> mediaData = new MediaData<>();
        // The first frame starts the clock at 0; later frames get elapsed milliseconds.
        if (mStartTimeStamp == 0) {
            mStartTimeStamp = System.nanoTime();
            mediaData.timeStamp = 0;
        } else {
            // For example, 3.5 s elapsed with 0.5 s paused gives 3000.
            mediaData.timeStamp = (int) ((System.nanoTime() - mStartTimeStamp - mTotalPauseTime) / 1000000);
        }
        mediaData.data = mVideoFrameCache.alloc();

        // argbData must not be longer than a cache buffer of width*height*4 bytes.
        System.arraycopy(argbData, 0, mediaData.data, 0, argbData.length);

        mediaData.length = argbData.length;
        mediaData.chorusBitmap = chorusBitmap;
        mEncoderHandler.obtainMessage(EncoderHandler.DATA_VIDEO, mediaData).sendToTarget();

    }

    public void suppleyAudioSample(byte[] pcmData, int length) {
        if (mPauseBeginTimeStamp > 0)
            return;
        LogUtils.e(TAG, "suppleyAudioSample");
        if (mAudioIndex == -1) {
            throw new RuntimeException("addAudioTrack must be called before suppleyAudioSample");
        }
        MediaData<byte[]> mediaData = new MediaData<>();
        // Volley's pool may return a larger buffer, so the real byte count is kept in length.
        // Audio has no queue limit.
        mediaData.data = mByteArrayPool.getBuf(length);

        System.arraycopy(pcmData, 0, mediaData.data, 0, length);
        mediaData.length = length;

        mEncoderHandler.obtainMessage(EncoderHandler.DATA_AUDIO, mediaData).sendToTarget();
    }


    public void close(OnFinishListener listener) {
        LogUtils.e(TAG, "close");
        mOnFinishListener = listener;
        // The end message queues behind pending frames and samples, so they are all encoded before
        // the file closes.
        mEncoderHandler.obtainMessage(EncoderHandler.DATA_END, null).sendToTarget();
    }


}
