/*
 * Wraps a native MP3 decoder from the auraj library: the constructor calls create, decode writes
 * separate left and right byte arrays or decodeInterleaved writes one, and getters report stream
 * properties.
 */
package com.ixvavex.audio;

public class Mp3Decoder {

    static {
        System.loadLibrary("auraj");
    }

    public Mp3Decoder() {
         create();
    }

    // Native decoder state, managed by the JNI library
    private long context;
    public native int create();
    public native int decode(byte[] input, byte[] lout, byte[] rout);
    public native int decodeInterleaved(byte[] input, byte[] out);
    public native int close();
    public native int headerParsed();
    public native int getSamplerate();
    public native int getChannels();
    public native int getBitrate();
    public native int getFrameSize();

    @Override
    protected void finalize() throws Throwable {
        // close runs before the superclass finalizer.
        close();
        super.finalize();
    }
}
