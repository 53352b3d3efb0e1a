/*
 * Static native bindings into the engine library to create an engine, push PCM bytes and close it.
 */
package com.ixvavex.audio;

public class JniAudioEngine {
    static {
        System.loadLibrary("engine");
    }
    public static native void create();
    public static native void push(byte[] data, int size);
    public static native void close();
}
