/*
 * Adds sample-rate conversion to a software audio decoder through a native Resampler. initResample
 * builds the resampler from sampleRate to sampleRateLow. resampleProcess pushes each decoded
 * 16-bit chunk through it and copies whatever converted audio is ready into pbOut. The byte count
 * is returned and also written to nOutSize[0], and it can be 0 for non-empty input while the
 * resampler is still buffering.
 */
package com.ixvavex.audio;

import com.ixvavex.manager.ArrayPool;
import com.ixvavex.util.LogUtils;

public abstract class ResampleSoftDecoder extends BaseSoftAudioDecoder {
    private Resampler mResampler = null;

    /**
     * Before initResample, or for null or empty input, this returns 0 and leaves nOutSize
     * untouched. pbOut must have room for everything the resampler has ready.
     */
    @Override
    protected int resampleProcess(byte[] pbIn, byte[] pbOut, int[] nOutSize) {
        int resampledSize = 0;
        if (mResampler != null && pbIn != null && pbIn.length != 0) {
            int pbInSize = pbIn.length;
            float[] pbFloatIn = AudioToolbox.bytes2floats(pbIn);

            // The sample count is the byte count divided by 2 because input is 16-bit PCM.
            mResampler.offer(pbFloatIn, pbInSize / 2);

            // available counts samples ready now, which can differ from what this call offered
            // because the resampler keeps its own buffer.
            int available = mResampler.available();
            if (available > 0) {
                float[] tmp = ArrayPool.inst().create3(available);
                mResampler.receive(tmp, available);

                byte[] pbOutTmp = AudioToolbox.floats2bytes(tmp, null);
                ArrayPool.inst().release(tmp);

                resampledSize = pbOutTmp.length;
                if (pbOutTmp != null && resampledSize> 0) //pbOutTmp ，拷贝数据到pbOut
                    System.arraycopy(pbOutTmp, 0, pbOut, 0, resampledSize);

                if (nOutSize != null && nOutSize.length > 0) //返回输出的字节数
                    nOutSize[0] = resampledSize;
            }
            else {
                nOutSize[0] = 0;
            }
        }
        return resampledSize;
    }

    /**
     * Must run before resampleProcess; until then mResampler is null and every chunk resamples to
     * nothing.
     */
    @Override
    protected void initResample(int channelsNum, int sampleRate, int sampleRateLow) {
            LogUtils.e("RSD", "channels: %d, sampleRate:: %d, available: %d", channelsNum, sampleRate, sampleRateLow);
            mResampler = new Resampler(sampleRate, sampleRateLow, getNumChannels());
        }

}
