/*
 * Java wrapper around a native pitch detector loaded from the auraj library. The constructor
 * creates the native state, offer feeds float samples and getPitch returns the current estimate.
 * finalize calls close.
 */
package com.ixvavex.audio;

public class PitchDetector {

    public native int create(int sampleRate, int channels);
    public native int close();
    public native int offer(float[] data, int length);
    public native float getPitch();

    private long context;

    public PitchDetector(int sampleRate, int channels) {
        create(sampleRate, channels);
    }

    @Override
    protected void finalize() throws Throwable {
        close();
        super.finalize();
    }

    static {
        System.loadLibrary("auraj");
    }

}
