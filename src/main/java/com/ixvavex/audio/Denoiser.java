/*
 * Wraps a native denoiser from the auraj library: the constructor creates it for a mode and
 * channel count, offer feeds float frames, receive collects output, and finalize calls close.
 */
package com.ixvavex.audio;

public class Denoiser {
    public static final int RTC_MODE = 0;

    static {
        System.loadLibrary("auraj");
    }

    public Denoiser(int mode, int numChannels) {
        create(mode, numChannels);
    }

    public native int create(int mode, int numChannels);

    public native int close();

    public native int offer(float[] input, int numFrames);

    public native int flush();

    public native int receive(float[] output, int availableFrames);

    public native int available();

    public native int setOption(int opt, float value);

    @Override
    protected void finalize() throws Throwable {
        close();
        super.finalize();
    }

    private long context;
}
