/*
 * Java wrapper around a native sample-rate converter loaded from the auraj library. The
 * constructor creates the native state for the input rate, output rate and channel count. offer
 * feeds float samples, available reports how many converted samples are ready and receive drains
 * them.
 */
package com.ixvavex.audio;

public class Resampler {

    public native int create(int fInputRate, int fOutputRate, int numChannels);
    public native int close();
    public native int offer(float[] data, int length);
    public native int receive(float[] data, int length);
    public native int available();

    private long context;

    public Resampler(int fInputRate, int fOutputRate, int numChannels) {
        create(fInputRate, fOutputRate, numChannels);
    }

    static {
        System.loadLibrary("auraj");
    }

}
