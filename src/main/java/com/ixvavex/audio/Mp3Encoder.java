/*
 * Wraps a native MP3 encoder from the auraj library: the constructor calls create, then sets the
 * input samplerate, channel count and a bitrate of 128; encode takes separate left and right PCM
 * arrays or one interleaved array and writes into a caller's MP3 buffer, and finalize calls close.
 */
package com.ixvavex.audio;

public class Mp3Encoder {
 static {
     System.loadLibrary("auraj");
 }
 public static final int QUALITY_MIN = 0;
 public static final int QUALITY_MAX = 9;
 /**
  * QUALITY_DEFAULT and QUALITY_BEST are both 0, and QUALITY_FASTEST is 9, the top of the range.
  */
 public static final int QUALITY_DEFAULT = 0;
 public static final int QUALITY_FASTEST = 9;
 public static final int QUALITY_BEST = 0;
 public static final int QUALITY_NEAR_BEST = 2;
 public static final int QUALITY_GOOD = 5;
 public static final int QUALITY_OK = 7;

 public Mp3Encoder(int samplerate, int channels) {
     create();
     setInputSamplerate(samplerate);
     setChannels(channels);
     setBitrate(128);
 }

 // Native encoder state, managed by the JNI library
 private long context;

    public native int setInputSamplerate(int samplerate);
    public native int setOutputSamplerate(int samplerate);
    public native int setChannels(int channels);
    public native int setQuality(int quality);
    public native int setBitrate(int bitrate);
    public native int setCompressionRatio(int ratio);
    public native int create();
    public native int encode(byte[] left, byte[] right, int samplesrequested, byte[] mp3buffer);
    public native int encodeInterleaved(byte[] pcm, int samplesrequested, byte[] mp3buffer);
    public native int flush(byte[] mp3buffer);
    public native int close();

    @Override
    protected void finalize() throws Throwable {
        close();
        super.finalize();

    }
}
