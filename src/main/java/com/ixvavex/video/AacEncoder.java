package com.ixvavex.video;

/**
 * The AAC encoder of this package is the one in com.obtalin.video, with its native methods.
 */
public class AacEncoder extends com.obtalin.video.AacEncoder {

    public AacEncoder(int sampleRate, int bitRate, int channelCount) {
        super(sampleRate, bitRate, channelCount);
    }
}
