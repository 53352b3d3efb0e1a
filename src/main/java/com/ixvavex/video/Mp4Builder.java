/*
 * Encodes raw video frames and audio chunks into an MP4 file on a dedicated background thread. The
 * constructor deletes any existing file, creates the muxer and starts the thread. addVideoTrack
 * and addAudioTrack must then be called before frames or samples are supplied. supplyVideoFrame
 * and suppleyAudioSample copy caller data into pooled buffers and post it to EncoderHandler, which
 * converts, encodes and writes each item in arrival order. close posts an end message that flushes
 * both encoders, closes the file, calls the listener and stops the thread. pause and resume drop
 * input while paused and shift later video timestamps by the time spent paused.
 */
package com.ixvavex.video;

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
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class Mp4Builder {
    private String mMp4FileName;
    private long mStartTimeStamp;

    public interface OnFinishListener {
        void onFinish(Mp4Builder builder, String fileName);
    }

    /**
     * Carries one video frame or audio chunk from the caller's thread to the encoder thread; data
     * is a pooled buffer that the handler returns to its pool once encoded.
     */
    private static class MediaData<TYPE> {
        public TYPE data;
        public int length;
        public int timeStamp;
        public Bitmap chorusBitmap;
    }

    /**
     * Runs on mHandlerThread's looper, so every encode and muxer write happens on one thread in
     * message order; the DATA_END posted by close is therefore handled only after all frames
     * queued before it.
     */
    private class EncoderHandler extends Handler {
        public static final int DATA_VIDEO = 0;
        public static final int DATA_AUDIO = 1;
        public static final int DATA_END = 2;

        private byte [] mYuvData;
        private byte [] mH264Data;
        private byte [] mAacData;

        /**
         * Millisecond timestamp of the last video frame written, reused to stamp the frame flushed
         * at DATA_END.
         */
        private int mLastTimeStamp = 0;
        private int ret = 0;
        ByteBuffer byteBuffer = null;

        public EncoderHandler(Looper i_Looper) {
            super(i_Looper);
        }

        @Override
        public void handleMessage(Message i_Message) {
            MediaData mediaData = null;

            int msgWhat = i_Message.what;
            switch (msgWhat) {
                case DATA_VIDEO: {
                    synchronized (mVideoLock) {
                        // Decremented under the same lock that supplyVideoFrame increments under,
                        // freeing one slot of the queue limit.
                        mTotalVideoQueueSize--;
                    }

                    mediaData = (MediaData<byte[]>) i_Message.obj;

                    // Buffers are allocated on the first video message and reused afterwards; the
                    // H.264 output is sized to the first frame's input length and the YUV buffer
                    // holds I420 at width*height*3/2 bytes, e.g. 640x480 gives 460800.
                    if (mH264Data == null) {
                        mH264Data = new byte[mediaData.length];
                        mYuvData = new byte[mVideoWidth * mVideoHeight * 3 / 2];
                    }

                    Bitmap chorusBitmap = mediaData.chorusBitmap;
                    // With a usable bitmap, its pixels become the base image, the supplied frame
                    // is given to the filter as the collage cover, and the result overwrites
                    // pixelArray in place before conversion.
                    if (chorusBitmap != null && !chorusBitmap.isRecycled()) {
                        if(byteBuffer == null) {
                            byteBuffer = ByteBuffer.allocate(mVideoWidth * mVideoHeight * 4);
                        }
                        // Rewinding to 0 makes each copy fill the backing array from its start, so
                        // array() holds exactly this bitmap's pixels.
                        byteBuffer.position(0);
                        chorusBitmap.copyPixelsToBuffer(byteBuffer);
                        byte[] pixelArray = byteBuffer.array();
                        // The filter is built once, on the first frame that carries a bitmap, and
                        // reused for every later one.
                        if(mFilters == null) {
                            int [] filters= {Filters.COLLAGE_FILTER};
                            mFilters = new Filters(mVideoWidth, mVideoHeight, filters);
                            mFilters.setCollagePlacement(0,-mVideoWidth / 4,mVideoWidth / 2, mVideoWidth / 4, mVideoWidth / 4 * 3);
                        }
                        mFilters.setCollageCover(0, mVideoWidth, mVideoHeight, (byte[]) mediaData.data);
                        mFilters.process(pixelArray, pixelArray);

                        ret = mYuvConverter.convertAbgrToI420(pixelArray, mYuvData, mVideoWidth, mVideoHeight);
                    } else {
                        ret = mYuvConverter.convertAbgrToI420((byte[]) mediaData.data, mYuvData, mVideoWidth, mVideoHeight);
                    }

                    // A frame is encoded and written only when conversion returns 0; otherwise it
                    // is dropped, but its buffer is still released below.
                    if (ret == 0) {
                        H264Encoder.EncodeResult encodeResult = mVideoEncoder.encodeInterleaved(mYuvData, mH264Data);
                        mMp4Muxer.writeTrackSampleWithTimestamp(mVideoIndex, mH264Data, encodeResult.length, encodeResult.syncSample, mediaData.timeStamp);
                        mLastTimeStamp = mediaData.timeStamp;
                    }

                    // Returns the frame buffer to the cache so supplyVideoFrame can reuse it.
                    mVideoFrameCache.free((byte[]) mediaData.data);
                    mediaData.data = null;

                    if (chorusBitmap != null && !chorusBitmap.isRecycled()) {
                        chorusBitmap.isRecycled();
                    }
                    mediaData.chorusBitmap = null;
                    break;
                }
                case DATA_AUDIO: {
                    mediaData = (MediaData<byte[]>) i_Message.obj;
                    // The AAC output buffer is taken once, sized to twice the first chunk's
                    // length, and kept until DATA_END returns it.
                    if (mAacData == null) {
                        mAacData = mByteArrayPool.getBuf(mediaData.length * 2);
                    }

                    int len =  mAudioEncoder.encodeInterleaved((byte[])mediaData .data, mediaData.length / 4, mAacData);
                    mMp4Muxer.writeTrackSample(mAudioIndex, mAacData, len, false);
                    // The input chunk goes back to the pool only after encoding has read it.
                    mByteArrayPool.returnBuf((byte[]) mediaData .data);
                    mediaData.data = null;
                    break;
                }
                case DATA_END: {
                    // The flushed frame is stamped 40 ms after the last written frame; if no frame
                    // was ever written this gives 40.
                    mLastTimeStamp += 40;
                    LogUtils.e(TAG, "handleMessage:DATA_END timestamp:%d", mLastTimeStamp);
                    // Both encoders are flushed and their output written before the muxer closes
                    // the file, so trailing samples are not lost.
                    if(mVideoEncoder != null) {
                        if(mH264Data != null) {
                            H264Encoder.EncodeResult encodeResult = mVideoEncoder.flush(mH264Data);
                            if (encodeResult.length > 0) {
                                mMp4Muxer.writeTrackSampleWithTimestamp(mVideoIndex, mH264Data, encodeResult.length, encodeResult.syncSample, mLastTimeStamp);
                            }
                        }
                        mH264Data = null;
                        mYuvData = null;
                        mVideoEncoder.close();
                        mVideoEncoder = null;
                        if(mVideoFrameCache != null) {
                            mVideoFrameCache.gc();
                        }
                        mVideoFrameCache = null;
                        LogUtils.e(TAG, "handleMessage:DATA_END,video timeStamp:%d,writeTrack Ret:%d", mLastTimeStamp, ret);
                    }
                    if (mAudioEncoder != null) {
                        int len = mAudioEncoder.flush(mAacData);
                        mMp4Muxer.writeTrackSample(mAudioIndex, mAacData, len, false);
                        mByteArrayPool.returnBuf(mAacData);
                        mAacData = null;
                        mAudioEncoder.close();
                        mAudioEncoder = null;
                    }
                    mMp4Muxer.closeFile();
                    mMp4Muxer.close();
                    mMp4Muxer = null;
                    mYuvConverter.release();
                    mYuvConverter = null;
                    // The listener runs on the encoder thread, at most once, and is cleared
                    // afterwards.
                    if (mOnFinishListener != null) {
                        mOnFinishListener.onFinish(Mp4Builder.this, mMp4FileName);
                        mOnFinishListener = null;
                    }
                    // Ends the looper, so this handler processes nothing further.
                    mHandlerThread.quit();
                    break;
                }
            }
        }
    }

    private static final String TAG = "Mp4Builder";
    /**
     * Limit on unprocessed video messages; frames beyond it are dropped in supplyVideoFrame.
     */
    private static final int VIDEO_FRAME_LIMIT = 5;

    /**
     * -1 means the track has not been added; the supply methods throw while it is still -1.
     */
    private int mVideoIndex = -1;
    private int mAudioIndex = -1;
    private int mVideoWidth;
    private int mVideoHeight;

    /**
     * Parameter sets read once from the encoder and registered on the muxer's video track.
     */
    private byte[] mSps;
    private byte[] mPPS;

    private H264Encoder mVideoEncoder;
    private AacEncoder mAudioEncoder;
    private Mp4Muxer mMp4Muxer;

    private HandlerThread mHandlerThread;
    private EncoderHandler mEncoderHandler;
    private CachePool<byte[]> mVideoFrameCache;

    private ByteArrayPool mByteArrayPool;

    private YuvConverter mYuvConverter;

    private OnFinishListener mOnFinishListener;

    /**
     * Nanosecond values; a nonzero mPauseBeginTimeStamp means paused, and mTotalPauseTime is
     * subtracted from video timestamps.
     */
    private long mPauseBeginTimeStamp = 0;
    private long mTotalPauseTime = 0;

    /**
     * Count of video messages posted but not yet handled, shared by the caller and encoder threads
     * and guarded by mVideoLock.
     */
    private int mTotalVideoQueueSize = 0;
    private Object mVideoLock = new Object();

    private Filters mFilters;

    /**
     * init runs first, opening the muxer and starting the encoder thread before the remaining
     * fields are set.
     */
    public Mp4Builder(String fileName) {
        init(fileName);
        mMp4FileName = fileName;
        mStartTimeStamp = 0;
        mTotalVideoQueueSize = 0;
        mByteArrayPool = new ByteArrayPool(64);
    }

    /**
     * Deleting the file first means the muxer always starts from an empty output.
     */
    private void init(String fileName) {
        LogUtils.e(TAG, "init");
        File file = new File(fileName);
        file.delete();
        mYuvConverter = new YuvConverter();
        mMp4Muxer = new Mp4Muxer(fileName, true);
        mHandlerThread = new HandlerThread("Mp4Builder");
        mHandlerThread.start();
        mEncoderHandler = new EncoderHandler(mHandlerThread.getLooper());
    }

    /**
     * Creates the encoder only once; later calls keep the existing encoder and its SPS/PPS.
     */
    private void initVideoEncoder(int width, int height) {
        if(mVideoEncoder == null) {
            LogUtils.e(TAG, "initVideoEncoder");
            mVideoEncoder = new H264Encoder(width, height);
            LogUtils.e(TAG, "initVideoEncoder setPictureQuanlity");
            int sps_size = mVideoEncoder.getSequenceParameterSetSize();
            int pps_size = mVideoEncoder.getPictureParameterSetSize();
            mSps = new byte[sps_size];
            mPPS = new byte[pps_size];
            mVideoEncoder.getSequenceParameterSet(mSps);
            mVideoEncoder.getPictureParameterSet(mPPS);
        }
    }

    private void initAudioEncoder(int sampleRate, int channelCount, int bitRate) {
        if (mAudioEncoder == null) {
            mAudioEncoder = new AacEncoder(sampleRate, channelCount, bitRate);
        }
    }

    /**
     * Must precede supplyVideoFrame; the width and height set here size the handler's buffers and
     * the frame cache, which allocates 4 bytes per pixel.
     */
    public void addVideoTrack(int frameRate, int width, int height) {
        initVideoEncoder(width, height);
        mVideoWidth = width;
        mVideoHeight = height;
        mVideoIndex = mMp4Muxer.addVideoTrack(frameRate, width, height);
        mMp4Muxer.addVideoH264SequenceParameterSet(mVideoIndex, mSps);
        mMp4Muxer.addVideoH264PictureParameterSet(mVideoIndex, mPPS);

        mVideoFrameCache = new CachePool<byte[]>() {
            protected byte[] newAlloc() {
                return new byte[mVideoWidth * mVideoHeight * 4];
            }
        };
    }

    public void addAudioTrack(int sampleRate, int channelCount, int sampleSizeInBit) {
        initAudioEncoder(sampleRate, channelCount, sampleSizeInBit);
        mAudioIndex = mMp4Muxer.addAudioTrack(sampleRate, sampleSizeInBit);
    }

    public void pause() {
        mPauseBeginTimeStamp = System.nanoTime();
    }

    /**
     * Adds the paused span to the total, e.g. paused at 10 s and resumed at 12 s adds 2 s; without
     * a prior pause it does nothing.
     */
    public void resume() {
        if (mPauseBeginTimeStamp > 0) {
            mTotalPauseTime += System.nanoTime() - mPauseBeginTimeStamp;
            mPauseBeginTimeStamp = 0;
        }
    }

    /**
     * Copies data into a cached buffer, so the caller may reuse its array once this returns; input
     * is ignored while paused.
     */
    public void supplyVideoFrame(byte[] data, Bitmap bitmap) {
        if (mPauseBeginTimeStamp <= 0) {
            if (mVideoIndex == -1) {
                throw new RuntimeException("addVideoTrack must be called before supplyVideoFrame");
            }
            synchronized (mVideoLock) {
                // Drops the frame when more than 5 are pending, so at most 6 are queued: with 5
                // pending the count becomes 6, and with 6 the frame is dropped.
                if (mTotalVideoQueueSize > VIDEO_FRAME_LIMIT) {
                    return;
                }
                mTotalVideoQueueSize++;
            }
            MediaData mediaData = new MediaData();
            // The first accepted frame starts the clock and gets timestamp 0.
            if (mStartTimeStamp == 0) {
                mStartTimeStamp = System.nanoTime();
                mediaData.timeStamp = 0;
            } else {
                // Milliseconds since the first frame minus paused time, e.g. 2.5 s elapsed with
                // 0.5 s paused gives 2000.
                mediaData.timeStamp = (int)((System.nanoTime() - mStartTimeStamp - mTotalPauseTime) / 1000000);
            }
            mediaData.data = mVideoFrameCache.alloc();
            // data must fit the cache buffer of width*height*4 bytes.
            System.arraycopy(data, 0, mediaData.data, 0, data.length);
            mediaData.length = data.length;
            mediaData.chorusBitmap = bitmap;
            mEncoderHandler.obtainMessage(EncoderHandler.DATA_VIDEO, mediaData).sendToTarget();
        }
    }

    /**
     * sampleCount is used as a byte count, both for the pooled buffer size and for the copy.
     */
    public void suppleyAudioSample(byte[] data, int sampleCount) {
        if (mPauseBeginTimeStamp <= 0) {
            LogUtils.e(TAG, "suppleyAudioSample");
            if (mAudioIndex == -1) {
                throw new RuntimeException("addAudioTrack must be called before suppleyAudioSample");
            }
            MediaData mediaData = new MediaData();
            mediaData.data = mByteArrayPool.getBuf(sampleCount);
            System.arraycopy(data, 0, mediaData.data, 0, sampleCount);
            mediaData.length = sampleCount;
            mEncoderHandler.obtainMessage(EncoderHandler.DATA_AUDIO, mediaData).sendToTarget();
        }
    }

    /**
     * The end message queues behind any pending frames, so everything supplied before close is
     * still written.
     */
    public void close(OnFinishListener onFinishListener) {
        LogUtils.e(TAG, "close");
        mOnFinishListener = onFinishListener;
        mEncoderHandler.obtainMessage(EncoderHandler.DATA_END, null).sendToTarget();
    }
}
