/*
 * Contract for decoders that open a file, then deliver PCM through read, with seeking and output
 * sample rate control.
 */
package com.ixvavex.audio;

public interface IAudioDecoder {
    boolean decode(String file);

    int read(byte[] pcm, int size);

    AudioInfo getAudioInfo();

    void seekTo(int pos);

    boolean isOutputEnd();

    void setOutSampleRate(int sampleRate);

    void release();

    void gc();

    int getChannels();
}
