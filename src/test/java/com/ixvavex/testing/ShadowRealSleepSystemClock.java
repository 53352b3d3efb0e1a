package com.ixvavex.testing;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * The host's part of a worker thread's sleep: Robolectric's clock moves SystemClock.sleep forward at once, from any
 * thread, so a worker that polls with it (the room's voice player sleeps 85 ms while no voice is queued) spins and
 * runs the main looper's clock hours ahead in a second, firing every delayed task of the screen. As on a device, a
 * sleep off the main thread here waits in real time and leaves the clock to the main looper; on the main thread it
 * moves the clock as before.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class ShadowRealSleepSystemClock extends ShadowPausedSystemClock {

    @Implementation
    protected static void sleep(long millis) {
        if (Looper.getMainLooper().isCurrentThread()) {
            ShadowPausedSystemClock.sleep(millis);
            return;
        }
        // uninterruptible, as SystemClock.sleep is: an interrupt is kept for the caller
        long end = System.nanoTime() + millis * 1_000_000L;
        boolean interrupted = false;
        for (long left = millis; left > 0; left = (end - System.nanoTime()) / 1_000_000L) {
            try {
                Thread.sleep(left);
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
