/*
 * Exposes a native AAC decoder as static methods, loading the aacdecoder library once when the
 * class is initialized.
 */
package com.ixvavex.audio;

public class AacSoftDecoder
{
    static
    {
        System.loadLibrary("aacdecoder");
    }

    public static native void create();

    public static native void close();

    public static native int getSamplerate();

    public static native int getChannel();

    public static native int decodeInterleaved(byte[] buffer, final int size, byte[] outByteBuffer);
}
