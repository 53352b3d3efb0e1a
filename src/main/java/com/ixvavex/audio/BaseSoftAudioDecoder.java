/*
 * Decodes an audio file into 16-bit stereo PCM, with the codec supplied by subclasses. decode
 * reads the audio track format through MediaExtractor, fills AudioInfo and opens the file as a
 * RandomAccessFile and FileChannel before calling initDecoder. Each read pulls up to 104 raw bytes
 * from that channel, passes them to lameDecoding, and sends the decoded bytes through resample,
 * which converts mono to stereo and, for rates other than 44100, through the subclass resampler.
 * decode must succeed before read, and setOutSampleRate changes the reported rate only when called
 * before decode.
 */
package com.ixvavex.audio;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.ixvavex.manager.ArrayPool;
import com.ixvavex.util.ExceptionLogUtil;
import com.ixvavex.util.LogUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;

public abstract class BaseSoftAudioDecoder implements IAudioDecoder {
    private static final String TAG = "SoftAudioDecoder";
    private boolean mNeedResample;
    private int mOldChannelCount;
    private int mOldSampleRate;
    private int mOutSampleRate = -1;
    private boolean bDecoded;
    private boolean bValid;
    private AudioInfo mAudioInfo;
    protected int[] mArray = new int[1];
    /**
     * The buffer and the array must stay the same size, because a full chunk is copied into the
     * array and any unread tail is zeroed.
     */
    private ByteBuffer mByteBuffer = ByteBuffer.allocate(104);
    private byte[] mBufs = new byte[104];
    protected RandomAccessFile mReadFile;
    protected FileChannel mFileChannel;
    private boolean mIsFirst = true;
    private boolean bOutputEOS = false;

    public BaseSoftAudioDecoder() {
    }

    @Override
    public boolean decode(String file) {
        // Each instance decodes once: a second call, or a null path, returns false without
        // touching state.
        if (bDecoded || file == null) {
            return false;
        }
        bDecoded = true;
        bValid = false;

        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(file);
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionLogUtil.sendToServer("feedback", e.getMessage());
            extractor.release();
            return false;
        }

        // A file with no tracks is rejected before any format is read.
        if (extractor.getTrackCount() <= 0) {
            extractor.release();
            return false;
        }

        MediaFormat format = extractor.getTrackFormat(0);
        String mime = format.getString(MediaFormat.KEY_MIME).toLowerCase();
        // if the first track is video, take the second one
        if (mime.startsWith("video/") && extractor.getTrackCount() > 1) {
            format = extractor.getTrackFormat(1);
            mime = format.getString(MediaFormat.KEY_MIME).toLowerCase();
        }
        // The extractor is only needed for metadata and is released before the file is opened for
        // reading.
        extractor.release();

        if (format == null || mime == null || !mime.startsWith("audio/")) {
            LogUtils.e(TAG, file + "不是音频文件");
            return false;
        }
        mAudioInfo = new AudioInfo();
        mOldSampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        // mOutSampleRate stays -1 unless setOutSampleRate ran first, so by default the file's own
        // rate is reported.
        mAudioInfo.sampleRate = mOutSampleRate != -1 ? mOutSampleRate : mOldSampleRate;

        mOldChannelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        // 4 = mono, 12 = stereo channel mask
        mAudioInfo.channelOut = mAudioInfo.channels == 1 ? 4 : 12;
        mAudioInfo.duration = format.getLong(MediaFormat.KEY_DURATION);
        LogUtils.e(TAG, "before initLameDecoder");

        RandomAccessFile readFile = null;
        try {
            readFile = new RandomAccessFile(file, "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        mReadFile = readFile;
        mFileChannel = readFile.getChannel();
        // The subclass decoder is set up only after mReadFile and mFileChannel are open, so it can
        // use them.
        initDecoder(file);
        LogUtils.e(TAG, "before after LameDecoder");

        // bValid turns true only after every earlier step succeeded.
        bValid = true;
        return true;
    }

    @Override
    public void gc() {
    }

    protected abstract void initDecoder(String filePath);

    @Override
    public void setOutSampleRate(int sampleRate) {
        mOutSampleRate = sampleRate;
    }

    @Override
    public AudioInfo getAudioInfo() {
        return mAudioInfo;
    }

    @Override
    public int read(byte[] bufs, int size) {
        // The same buffer, byte array and one-element count array are reused on every call.
        ByteBuffer buffer = mByteBuffer;
        byte[] b = mBufs;
        int[] outsize = mArray;

        FileChannel file = mFileChannel;

        try {
            // End of file sets the end-of-stream flag and returns -1 without decoding.
            if (file.read(buffer) == -1) {
                bOutputEOS = true;
                LogUtils.e("Mp3SoftDecoding", " decoder, read buf fail" + getClass().getSimpleName());
                return -1;
            }
        } catch (IOException ex) {
            // Ignore.
        }
        ((Buffer) buffer).flip();
        int count = buffer.remaining();
        buffer.get(b, 0, count);
        Arrays.fill(b, count, b.length, (byte) 0);
        ((Buffer) buffer).clear();
        // The subclass writes decoded bytes into bufs and their count into outsize[0], which then
        // becomes the length passed to resample.
        lameDecoding(b, bufs, outsize);
        return resample(bufs, outsize, outsize[0]);
    }

    protected int resample(byte[] self_out_buf, int[] outsize, int outSize) {
        // Setup waits until the decoder reports a positive sample rate; until then mIsFirst stays
        // true and every call retries.
        if (mIsFirst) {
            bOutputEOS = false;
            int sampleRate = getSampleRate();
            LogUtils.e(TAG + getClass().getSimpleName(), "sampleRate: %d, channels: %d", sampleRate, getNumChannels());
            if (sampleRate > 0) {
                // A 44100 Hz source needs no resampler, and mNeedResample stays false.
                if (sampleRate != 44100) {
                    // mono input is converted to stereo before resampling
                    initResample(2, sampleRate, 44100);
                    mNeedResample = true;
                }
                mIsFirst = false;
            }
        }

        if(getNumChannels() == 1) {
            byte[] mono = self_out_buf;
            byte[] stereo = monoToStereo(mono, outSize);
            // self_out_buf must be long enough for the stereo bytes, which are about twice the
            // mono count, or arraycopy throws.
            System.arraycopy(stereo, 0, self_out_buf, 0, stereo.length);
            outSize = stereo.length;
        }

        if (mNeedResample && outSize > 0) {
            ArrayPool arrayPool = ArrayPool.inst();
            // resampleProcess writes into self_out_buf, so the input is first copied to a pooled
            // array that is released afterwards.
            byte[] input = arrayPool.create(outSize);
            System.arraycopy(self_out_buf, 0, input, 0, outSize);
            resampleProcess(input, self_out_buf, outsize);
            outSize = outsize[0];
            arrayPool.release(input);
        }

        return outSize;
    }

    public byte[] monoToStereo(byte[] mono, int dataSizeBytes) {
        if (mono == null || mono.length == 0)
            return null;
        // The byte count is halved to get 16-bit samples: 400 bytes are 200 samples.
        int size = dataSizeBytes / 2;
        float[] floats = ArrayPool.inst().create3(size);
        AudioToolbox.bytesToFloats(mono, floats, size);
        // A stereo frame needs two floats, so 200 mono samples ask for 400 floats; floats2bytes
        // then gives two bytes per float.
        float[] floatStereo = ArrayPool.inst().create3(size * 2);
        AudioToolbox.monoToStereo(floats, floatStereo, size);
        byte[] stereo = AudioToolbox.floats2bytes(floatStereo, null);
        ArrayPool.inst().release(floats);
        ArrayPool.inst().release(floatStereo);
        return stereo;
    }

    @Override
    public boolean isOutputEnd() {
        // Becomes true when read hits end of file; the first resample call resets it to false.
        return bOutputEOS;
    }

    protected abstract boolean lameDecoding(byte[] self_in_buf, byte[] out_buf, int[] bytesRead);

    protected abstract void initResample(int channels, int sampleRateIn, int sampleRateOut);

    protected abstract int resampleProcess(byte[] self_out_buf, byte[] out_buf, int[] outsize);

    protected abstract int getSampleRate();

    protected abstract int getNumChannels();

    @Override
    public int getChannels() {
        return getNumChannels();
    }

    @Override
    public void release() {
        // Closes the channel and then the file, each independently of the other's failure.
        if (mFileChannel != null) {
            try {
                mFileChannel.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (mReadFile != null) {
            try {
                mReadFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
