/*
 * Holds the stream parameters AudioDecoder reports: sampleRate, channels and channelOut reflect
 * the requested output, and duration comes from MediaFormat in microseconds; channels stays 0
 * until a decoder sets it.
 */
package com.ixvavex.audio;

import android.media.AudioFormat;

public class AudioInfo {
    public static final int DEFAULT_SAMPLING_RATE = 44100;
    public static final int DEFAULT_TRACK_CHANNEL_CONFIG = AudioFormat.CHANNEL_OUT_MONO;
    public static final int DEFAULT_CHANNEL_CONFIG_IN = AudioFormat.CHANNEL_IN_MONO;
    public static final int DEFAULT_CHANNEL_CONFIG_OUT = AudioFormat.CHANNEL_IN_STEREO;
    public static final int DEFAULT_AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    public int sampleRate = DEFAULT_SAMPLING_RATE;
    public int channels = 0;
    public int channelIn = DEFAULT_CHANNEL_CONFIG_IN;
    public int channelOut = DEFAULT_CHANNEL_CONFIG_OUT;
    public long duration = 0;
    public int bitrate = 2;
}
