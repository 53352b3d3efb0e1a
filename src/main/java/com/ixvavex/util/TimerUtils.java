package com.ixvavex.util;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * One shared second countdown. Every second, starting at once, the handler gets a message with
 * {@code what == 1} and the seconds left in {@code arg1}, down to 0. Starting again replaces the
 * running countdown.
 */
public final class TimerUtils {

    public static final int WHAT_TICK = 1;

    private static Timer sTimer;

    private TimerUtils() {
    }

    public static synchronized void start(int seconds, final Handler handler) {
        stop();
        final Timer timer = new Timer("TimerUtils", true);
        sTimer = timer;
        timer.scheduleAtFixedRate(new TimerTask() {
            private int mLeft = Math.max(seconds, 0);

            @Override
            public void run() {
                Message.obtain(handler, WHAT_TICK, mLeft, 0).sendToTarget();
                if (mLeft <= 0) {
                    timer.cancel();
                } else {
                    mLeft--;
                }
            }
        }, 0, 1000);
    }

    public static synchronized void stop() {
        if (sTimer != null) {
            sTimer.cancel();
            sTimer = null;
        }
    }
}
