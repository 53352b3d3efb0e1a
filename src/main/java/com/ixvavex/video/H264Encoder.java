package com.ixvavex.video;

/**
 * The H.264 encoder of this package is the one in com.obtalin.video, with its native methods and
 * its EncodeResult.
 */
public class H264Encoder extends com.obtalin.video.H264Encoder {

    public H264Encoder(int width, int height) {
        super(width, height);
    }
}
