package com.obtalin.audio;

/**
 * MP3 file decoder. Loads the native library once per class load; every other method is native.
 * The file is opened by the constructor and decoded frame by frame into 16-bit interleaved PCM.
 */
public class MPG123 {
    static {
        System.loadLibrary("auraj");
    }

    /**
     * Native decoder state, managed by the JNI library.
     */
    private long context;

    public MPG123(String filePath) {
        open(filePath);
    }

    /**
     * Returns 0 when the file is open and its format known, a negative value otherwise.
     */
    public native int open(String filePath);

    /**
     * Sample rate of the decoded PCM, in Hz.
     */
    public native int getRate();

    public native int getNumChannels();

    /**
     * Decodes the next frame into buffer. Returns the number of PCM bytes written; 0 at the end
     * of the file; -1 when this call produced no output and the next call continues; -2 when the
     * output format changed (read getRate and getNumChannels again).
     */
    public native int readFrame(byte[] buffer);

    /**
     * Moves decoding to the given position in seconds. Returns a negative value on failure.
     */
    public native int seek(float seconds);

    public native void close();
}
