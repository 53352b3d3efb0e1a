/*
 * Java wrapper around a native pitch shifter loaded from the auraj library. The constructor
 * creates the native state and sets the shift in semitones. Float samples go in through offer and
 * come back shifted through receive, with available telling how many are ready. finalize calls
 * close, so an explicit close, as PCMPlayer makes, is followed by another at collection.
 */
package com.ixvavex.audio;

public class PitchShifter {

    public native int create(int sampleRate, int channels);
    public native int close();
    public native int setPitch(float pitch);
    public native int setPitchSemiTones(int pitchSemiTones);
    public native int offer(float[] data, int length);
    public native int receive(float[] data, int length);
    public native int available();
    public native int flush();

    private long context;

    public PitchShifter(int sampleRate, int channels, int pitchSemiTones) {
        create(sampleRate, channels);
        setPitchSemiTones(pitchSemiTones);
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
