package com.ixvavex.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.ixvavex.template.OnCompletionListener;
import com.ixvavex.template.OnProgressListener;

/**
 * Worker thread with a stop flag and a main-thread channel back to its owner.
 * <p>
 * The work is the runnable given to {@link #setRunnable(Runnable)}, or else {@link #run2()}; it
 * should return soon after {@link #isRunning()} turns false ({@link #over()}). Progress
 * ({@link #tiggerProgress}) and other messages ({@link #tiggerMessage}) are delivered on the main
 * thread to {@link #onHandleMessage(Message)}, and when the work ends the completion listener gets
 * this thread's id there.
 */
public class BaseThread extends Thread {

    /** Message: the work has ended. */
    protected static final int MSG_COMPLETION = 1;
    /** Message: progress, arg1 of arg2. */
    protected static final int MSG_PROGRESS = 2;

    /** Main-thread handler; messages sent to it reach {@link #onHandleMessage(Message)}. */
    protected Handler mHandler;

    private volatile boolean mRunning;
    private Runnable mRunnable;
    private OnCompletionListener<Long> mOnCompletionListener;
    private OnProgressListener<Long, Long> mOnProgressListener;

    public BaseThread() {
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                onHandleMessage(msg);
            }
        };
    }

    /**
     * Work to run instead of {@link #run2()}.
     */
    public void setRunnable(Runnable runnable) {
        mRunnable = runnable;
    }

    public void setOnThreadCompletionListener(OnCompletionListener<Long> listener) {
        mOnCompletionListener = listener;
    }

    public void setOnProgressListener(OnProgressListener<Long, Long> listener) {
        mOnProgressListener = listener;
    }

    @Override
    public synchronized void start() {
        mRunning = true;
        super.start();
    }

    /**
     * @return true from {@link #start()} until {@link #over()} or the end of the work
     */
    public boolean isRunning() {
        return mRunning;
    }

    /**
     * Asks the work to stop; it ends at its next check of {@link #isRunning()}.
     */
    public void over() {
        mRunning = false;
    }

    @Override
    public void run() {
        try {
            if (mRunnable != null) {
                mRunnable.run();
            } else {
                run2();
            }
        } finally {
            mRunning = false;
            mHandler.sendMessage(Message.obtain(mHandler, MSG_COMPLETION));
        }
    }

    /**
     * The work of this thread, when no runnable was set.
     */
    public void run2() {
    }

    /**
     * Reports progress to the progress listener, on the main thread.
     */
    protected void tiggerProgress(int progress, int max) {
        Message.obtain(mHandler, MSG_PROGRESS, progress, max).sendToTarget();
    }

    /**
     * Sends a message to {@link #onHandleMessage(Message)} on the main thread.
     */
    protected void tiggerMessage(int what, int arg1, int arg2) {
        Message.obtain(mHandler, what, arg1, arg2).sendToTarget();
    }

    /**
     * Runs on the main thread for every message of this thread. Subclasses handle their own
     * messages and pass the rest here.
     */
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case MSG_PROGRESS:
                if (mOnProgressListener != null) {
                    mOnProgressListener.onProgress((long) msg.arg1, (long) msg.arg2);
                }
                break;
            case MSG_COMPLETION:
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(getId());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs the action on the main thread.
     */
    public void post(Runnable action) {
        mHandler.post(action);
    }

    public void postDelayed(Runnable action, long delayMillis) {
        mHandler.postDelayed(action, delayMillis);
    }

    public void removeCallbacks(Runnable action) {
        mHandler.removeCallbacks(action);
    }
}
