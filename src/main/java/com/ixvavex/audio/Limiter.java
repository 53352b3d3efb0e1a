/*
 * Java front for a native limiter in the auraj library; the constructor creates its native state,
 * finalize closes it, options are read and set by numeric id, and process runs on float buffers.
 */
package com.ixvavex.audio;

public class Limiter {
    private long context;

    static {
        System.loadLibrary("auraj");
    }

    public Limiter(int bits_per_sample, int channels) {
        create(bits_per_sample, channels);
    }

    @Override
    protected void finalize() throws Throwable {
        close();
        super.finalize();
    }

    public native float getOption(int option);

    public native int setOption(int option, float value);

    public native int create(int bits_per_sample, int channels);

    public native int close();

    public native int process(float[] fsource, float[] fdest, int data_num);
}
