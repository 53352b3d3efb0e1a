/*
 * Static native bindings into the engine library to create a PCM player, push bytes and stop it.
 */
package com.ixvavex.audio;

public class JniPcmPlayer {
    static {
        System.loadLibrary("engine");
    }

    public static native void createPlayer();
    public static native void push(byte[] data, int size);
    public static native void stop();
}
