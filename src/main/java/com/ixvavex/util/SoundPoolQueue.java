/*
 * Creates one SoundPoolHelper on the first request and returns that same instance afterward.
 */
package com.ixvavex.util;

public class SoundPoolQueue {
    private static SoundPoolHelper mKtvSoundHelper;

    public static SoundPoolHelper getKtvSoundHelper() {
        if (mKtvSoundHelper == null) {
            mKtvSoundHelper = new SoundPoolHelper();
        }
        return mKtvSoundHelper;
    }

}
