package com.obtalin.video;

/**
 * AAC encoder for the audio track of an MV recording. Loads the native library once per class
 * load; every other method is native.
 */
public class AacEncoder {
    static {
        System.loadLibrary("viraj");
    }

    /**
     * Native encoder state, managed by the JNI library.
     */
    private long context;

    /**
     * create must come first. bitRate is in bits per second, for example
     * new AacEncoder(44100, 128000, 2) for stereo at 128 kbit/s.
     */
    public AacEncoder(int sampleRate, int bitRate, int channelCount) {
        create(sampleRate, bitRate, channelCount);
    }

    public native int create(int sampleRate, int bitRate, int channelCount);

    /**
     * Writes the AudioSpecificConfig of the stream (the AAC decoder setup an MP4 audio track
     * needs) into config and returns its byte count.
     */
    public native int getAudioSpecificConfig(byte[] config);

    /**
     * Encodes sampleCount frames of interleaved 16-bit PCM (one frame holds one sample per
     * channel, so 4096 stereo bytes are 1024 frames) into aacBuf. Returns the number of AAC bytes
     * written, which may be 0 while the encoder collects a full AAC frame.
     */
    public native int encodeInterleaved(byte[] pcm, int sampleCount, byte[] aacBuf);

    /**
     * Writes what the encoder still holds into aacBuf and returns its byte count.
     */
    public native int flush(byte[] aacBuf);

    public native int close();
}
