/*
 * Static pass-throughs to AudioToolbox for mixing and mono-to-stereo, plus a factory that builds
 * an Mp3Encoder from channels and sampleRate, passed in that order.
 */
package com.ixvavex.audio;

public class AudioEngine {

    public static final int REVERB_DEF_TYPE = 5;

    public  static int mixAudio(float[] audio1, float[] audio2, float[] output, int count){
        return AudioToolbox.mixAudio(audio1,audio2,output,count);
    }

    public static int monoToStereo(float[] input, float[] output, int count){
        return AudioToolbox.monoToStereo(input,output,count);
    }


    public static Mp3Encoder createMp3Encoder(int sampleRate, int channels, int bitRate, int quality) {
        return new Mp3Encoder(channels, sampleRate);
    }



}
