/*
 * Wraps a native noise suppressor from the auraj library. The constructor creates native state for
 * a sample rate and channel count, processShort runs it on byte buffers, and finalize closes it.
 */
package com.ixvavex.audio;

import com.ixvavex.util.LogUtils;

public class NoiseSuppressor {
    static {
        System.loadLibrary("auraj"); // 直接加载整个so文件
    }
    private long context;
    public NoiseSuppressor(final int sampleRate, final int channels) {
        // The native return code is only logged, so a failed setup does not throw.
        final int ret = create(sampleRate, channels);
        LogUtils.d("NoiseSuppressor", "create => " + ret);
    }
    @Override
    protected void finalize() throws Throwable {
        close();
        super.finalize();
    }
    public native int create(int sampleRate, int channels);
    public native int processShort(final byte[] in, final byte[] out, int used);
    public native int setParam(int id, int value);
    public native int close();
}
