/*
 * Converts between a duration in milliseconds and a PCM byte count for a given rate and channel
 * count.
 */
package com.ixvavex.audio;

public class AudioHelper {
    public static long msToBytes(int sampleRateInHz, int channelCount, int lengthInMs){
        final int kBytesPerSample = 2;
        final long outSize = (long) lengthInMs * sampleRateInHz * kBytesPerSample * channelCount / 1000;
        // Odd results are rounded up to whole 2-byte samples, so 1 ms of mono at 500 Hz gives 1
        // byte, which becomes 2.
        return Math.abs(outSize) % kBytesPerSample == 1 ? outSize+1 : outSize;
    }

    public static long bytesToMs(int channelCount, int sampleRateInHz, long bytes){
        return bytes * 1000 / (AudioInfo.DEFAULT_AUDIO_FORMAT * channelCount * sampleRateInHz);
    }




}
