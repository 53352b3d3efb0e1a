package com.ixvavex.testing;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * The host's clock for worker threads: as on a device, SystemClock.sleep on a thread of the app's own (the audio
 * play and record threads wait for the sound card this way) blocks it for that long. On the main thread it moves
 * the main looper's clock, as Robolectric does.
 */
@Implements(SystemClock.class)
public class ShadowHostSystemClock extends ShadowPausedSystemClock {

    @Implementation
    protected static void sleep(long ms) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ShadowPausedSystemClock.sleep(ms);
            return;
        }
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
