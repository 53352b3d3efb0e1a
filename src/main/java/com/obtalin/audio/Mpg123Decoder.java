/*
 * Wraps an MPG123 instance opened on a file path as a ResampleSoftDecoder. initDecoder must run
 * first, since every other method uses the object it creates. read pulls one frame into the
 * caller's buffer and hands positive byte counts to resample, while seekTo and release delegate to
 * the same instance.
 */
package com.obtalin.audio;

import com.ixvavex.audio.ResampleSoftDecoder;
import com.ixvavex.util.LogUtils;

public class Mpg123Decoder extends ResampleSoftDecoder {
    private final static String TAG = "Mpg123Decoder";

    private MPG123 mpg123;
    private int numChannels;
    private int mSampleRate;

    @Override
    protected void initDecoder(String filePath) {
        mpg123 = new MPG123(filePath);
        mSampleRate = mpg123.getRate();
        numChannels = mpg123.getNumChannels();
        LogUtils.e("Mpg123Decoder", "before after LameDecoder");
    }

    @Override
    public int read(byte[] buffer, int offset) {
        int ret = mpg123.readFrame(buffer);
        // Both negative codes, -1 and -2, report zero bytes to the caller, while a zero from
        // readFrame is turned into -1.
        if (ret == -1) {
            return 0;
        } else if (ret == -2) {
            return 0;
        } else if (ret == 0) {
            return -1;
        } else {
            // Only positive counts reach resample, with the count placed in the first slot of the
            // inherited mArray.
            mArray[0] = ret;
            return resample(buffer, mArray, ret);
        }
    }

    @Override
    public void seekTo(int msec) {
        // Milliseconds become fractional seconds, e.g. 1500 becomes 1.5f; multiplying by 1.0f
        // first keeps the remainder that integer division would drop.
        mpg123.seek(1.0f * msec / 1000);
        LogUtils.e("Mpg123Decoder", "seekTo:" + msec + "::" + this);
    }

    @Override
    protected int getSampleRate() {
        return mpg123.getRate();
    }

    @Override
    protected int getNumChannels() {
        return mpg123.getNumChannels();
    }

    @Override
    public void release() {
        super.release();
        mpg123.close();
    }

    @Override
    protected boolean lameDecoding(byte[] pcm, byte[] mp3buf, int[] start) {
        return false;
    }
}
