/*
 * Runs a repeating tick on the main thread through a Handler and reports each tick to an
 * OnCallback. Each posted Message carries in obj the wall-clock time it was meant to fire.
 * onHandleMessage uses that time to shorten the next delay by however late the current tick ran.
 * mWhat works as a generation number: restart and resuming after pause remove pending messages and
 * bump it, so a message from an older run is ignored. start, pause, stop, restart and destroy only
 * flip flags and post or remove messages, and the callback always runs on the main looper.
 */
package com.ixvavex.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixvavex.utils.CastUtil;

public final class HappyTimer {

    /**
     * Bound to the main looper, so handleMessage and the callback run on the UI thread whatever
     * thread calls start.
     */
    private final Handler mHandler;
    private final int mInterval;
    private final OnCallback mOnCallback;
    private int mDuration;
    /**
     * Set by pause and cleared by the resume branch of start; stop and destroy leave it as it is.
     */
    private Long mPauseTimeMillis;
    /**
     * Generation of the current run; messages whose what differs are stale and dropped.
     */
    private int mWhat;
    private boolean mTiming;
    private boolean mDestroyed = false;

    public HappyTimer(int interval, OnCallback callback) {
        mInterval = interval;
        mOnCallback = callback;
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                onHandleMessage(msg);
            }
        };
        mWhat = 1;
    }

    private void onHandleMessage(Message msg) {
        if (mDestroyed) {
            return;
        }
        if (msg.what != mWhat) {
            return;
        }
        // A message that arrives while paused or stopped returns here without posting another,
        // which ends the chain.
        if (!mTiming) {
            return;
        }
        mDuration += mInterval;
        // Number of ticks so far, e.g. after the third tick duration is 3 * interval and timing is
        // 3.
        int timing = mDuration / mInterval;
        mOnCallback.onCallback(mDuration, mInterval, timing);

        long now = System.currentTimeMillis();
        long pre = now;

        Object o = msg.obj;
        if (o instanceof Long) {
            pre = (Long) o;
            // The next target is chained from the previous target rather than from now, so
            // lateness does not build up.
            long expectTime = pre + mInterval;
            long delayTime = now - pre;
            delayTime = Math.max(delayTime, 0);
            // Example with interval 1000: a tick due at 5000 that runs at 5030 schedules the next
            // one in 970 ms, due at 6000. If lateness exceeds the interval the delay goes
            // negative, and Handler treats a negative delay as 0.
            delayTime = mInterval - delayTime;
            mHandler.sendMessageDelayed(obtainMessage(expectTime), delayTime);
        } else {
            // Messages without a Long obj fall back to a plain interval from now.
            mHandler.sendMessageDelayed(obtainMessage(now + mInterval), mInterval);
        }
    }

    private Message obtainMessage(long now) {
        Message message = new Message();
        message.what = mWhat;
        message.obj = now;

        return message;
    }

    public boolean isTiming() {
        return mTiming;
    }

    public void start(boolean immediately) {
        if (mTiming) {
            return;
        }

        mTiming = true;

        if (mPauseTimeMillis == null) {
            if (immediately) {
                mHandler.sendMessageDelayed(obtainMessage(System.currentTimeMillis()), 0);
            } else {
                mHandler.sendMessageDelayed(obtainMessage(System.currentTimeMillis() + mInterval), mInterval);
            }
        } else {
            // The stale pending message is removed and the generation bumped before the resume
            // message is posted.
            mHandler.removeMessages(mWhat);
            mWhat += 1;
            // last delay
            int delayTime =
                    CastUtil.parseInt((System.currentTimeMillis() - mPauseTimeMillis) % mInterval);
            delayTime = Math.min(delayTime, mInterval);
            mHandler.sendMessageDelayed(obtainMessage(System.currentTimeMillis() + delayTime), delayTime);
            mPauseTimeMillis = null;
        }
    }

    public void start() {
        start(false);
    }

    public void restart(boolean immediately) {
        // Unlike start, restart works while already timing, resets the tick count and invalidates
        // the old run.
        mDuration = 0;
        mHandler.removeMessages(mWhat);
        mWhat += 1;
        mTiming = true;

        if (immediately) {
            mHandler.sendMessageDelayed(obtainMessage(System.currentTimeMillis()), 0);
        } else {
            mHandler.sendMessageDelayed(obtainMessage(System.currentTimeMillis() + mInterval), mInterval);
        }
    }

    public void restart() {
        restart(false);
    }

    public void pause() {
        mTiming = false;
        // The pending message is left in the queue; it is dropped on arrival because mTiming is
        // false.
        mPauseTimeMillis = System.currentTimeMillis();
    }

    public void stop() {
        mDuration = 0;
        mTiming = false;
        mHandler.removeMessages(mWhat);
    }

    public void destroy() {
        mDuration = 0;
        mTiming = false;

        mHandler.removeMessages(mWhat);
        // After this every message is ignored, so a later start posts messages that never reach
        // the callback.
        mDestroyed = true;
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }

    public int getInterval() {
        return mInterval;
    }

    public interface OnCallback {
        void onCallback(long duration, int interval, int timing);
    }
}
