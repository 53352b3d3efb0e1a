/*
 * Runs one countdown at a time on a main-looper Handler, so callbacks arrive on the main thread. A
 * delayed count message ends the run. When a tick interval is set, a chain of delayed tick
 * messages reports the remaining time, each carrying its tick index in arg1 and posting the next
 * one. The count message cancels pending ticks, fires the completion callbacks and clears mStart.
 * pause removes pending messages; resume reposts them using the recorded start and pause times.
 */
package com.ixvavex.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixvavex.utils.CastUtil;

/**
 * 可复用的倒计时器
 * - 仅支持同时进行一次倒计时
 * - 支持落地计时
 */
public final class HappyCountdown {

    private final long mCount;

    private final int mTick;

    private final Callback mCallback;

    private final CompleteCallback mCompleteCallback;

    private final Handler mHandler;

    /**
     * mWhatCount only grows positive and mWhatTick only shrinks negative, so the two codes never
     * collide, and a message carrying an earlier run's code matches neither check in handleMessage
     * and is ignored.
     */
    private int mWhatCount;

    private int mWhatTick;

    private long mStartTime;

    private boolean mStart;

    /**
     * Null when not paused; resume uses this to choose between continuing and a fresh start.
     */
    private Long mPauseTime;

    public interface Callback {

        void onTick(long surplus);

        void onComplete();

    }

    public interface CompleteCallback {

        void onComplete();

    }

    /**
     * @param count    总时长（毫秒）
     * @param tick     间隔时长（毫秒）
     * @param callback 回调
     */
    public HappyCountdown(long count, int tick, Callback callback) {
        this.mCount = count;
        this.mTick = tick;
        this.mCallback = callback;
        this.mCompleteCallback = null;

        mHandler = obtainHandler();

        if (count <= 0) {
            throw new RuntimeException("Must count > 0 !");
        }

        if (tick <= 0) {
            throw new RuntimeException("Must tick > 0 !");
        }

        if (tick > count) {
            throw new RuntimeException("Must count > tick !");
        }
    }

    /**
     * @param count    总时长（毫秒）
     * @param callback 回调
     */
    public HappyCountdown(long count, CompleteCallback callback) {
        this.mCount = count;
        // A zero tick disables every tick branch, so only the count message is ever posted.
        this.mTick = 0;
        this.mCallback = null;
        this.mCompleteCallback = callback;

        mHandler = obtainHandler();

        if (count <= 0) {
            throw new RuntimeException("Must count > 0 !");
        }
    }

    private Handler obtainHandler() {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == mWhatTick) {
                    // arg1 is the tick index n, so the reported remainder is count - n*tick; with
                    // count 10000 and tick 1000 the first tick reports 9000.
                    long elapse = msg.arg1;
                    if (mCallback != null) {
                        mCallback.onTick(mCount - elapse * mTick);
                    }

                    // The chain reposts itself without limit and stops only when the count
                    // message, pause, stop or destroy removes it.
                    mHandler.sendMessageDelayed(obtainTickMsg(msg.arg1 + 1), mTick);
                } else if (msg.what == mWhatCount) {
                    if (mTick > 0) {
                        mHandler.removeMessages(mWhatTick);
                    }
                    if (mCallback != null) {
                        mCallback.onComplete();
                    }
                    if (mCompleteCallback != null) {
                        mCompleteCallback.onComplete();
                    }
                    // Cleared so the same instance can be started again after completing.
                    mStart = false;
                }
            }
        };
    }

    private Message obtainTickMsg(int ticks) {
        Message msg = new Message();
        msg.what = mWhatTick;
        msg.arg1 = ticks;
        return msg;
    }

    /**
     * 开始倒计时
     */
    public void start() {
        // 已启动，直接返回
        if (mStart) return;

        // 记录开始时间
        mStartTime = System.currentTimeMillis();

        // 发送“结束”消息
        mWhatCount++;
        mHandler.sendEmptyMessageDelayed(mWhatCount, mCount);

        // 需执行落地时，发送“落地”定时消息
        if (mTick > 0) {
            mWhatTick--;
            mHandler.sendMessageDelayed(obtainTickMsg(1), mTick);
        }

        // 启动
        mStart = true;
    }

    /**
     * 重启
     */
    public void restart() {
        // 删除过期的“结束”消息
        mHandler.removeMessages(mWhatCount);

        // 记录当前时间为开始时间
        mStartTime = System.currentTimeMillis();
        // 发送“结束”消息
        mWhatCount++;
        mHandler.sendEmptyMessageDelayed(mWhatCount, mCount);

        // 需执行落地时
        if (mTick > 0) {
            // 删除过期的“落地”消息
            mHandler.removeMessages(mWhatTick);
            // 发送“落地”定时消息
            mWhatTick--;
            mHandler.sendMessageDelayed(obtainTickMsg(1), mTick);
        }

        mStart = true;
    }

    /**
     * 暂停
     */
    public void pause() {
        // 记录暂停时间
        mPauseTime = System.currentTimeMillis();

        // 暂停时删除“结束”消息
        mHandler.removeMessages(mWhatCount);

        // 需执行落地时，删除“落地”消息
        if (mTick > 0) {
            mHandler.removeMessages(mWhatTick);
        }
    }

    /**
     * 继续
     */
    public void resume() {
        // 继续时，修正每触（包括结束）消息开始时间戳，继续执行定时命令
        if (mPauseTime != null) {
            // 剩余的倒计时
            long surplus = mCount - Math.max((mPauseTime - mStartTime), 0);

            // 发送结束消息
            mHandler.sendEmptyMessageDelayed(mWhatCount, surplus);

            // 需执行落地时，发送“落地”定时消息
            if (mTick > 0) {
                // Rounding up the elapsed ticks gives the index of the next tick. For count 10000,
                // tick 1000 and a pause 2500 ms after start: surplus is 7500, ticks is 3, and that
                // tick is posted after 7500 % 1000 = 500 ms, reporting 7000.
                int ticks = CastUtil.parseInt(Math.ceil(Math.max((mPauseTime - mStartTime), 0) / (mTick * 1.0F)));
                mHandler.sendMessageDelayed(obtainTickMsg(ticks), surplus % mTick);
            }

            // 修正开始时间
            mStartTime += Math.max((System.currentTimeMillis() - mPauseTime), 0);

            // The start time has just been moved forward by the paused duration, so
            // getSurplusCount counts only running time. A second resume now calls start(), which
            // returns at once while mStart is true.
            mPauseTime = null;
        } else {
            // Without a recorded pause, resume acts as start, including after stop, which clears
            // mPauseTime.
            start();
        }
    }

    /**
     * 停止
     * - 不会触发回调
     */
    public void stop() {
        // 删除“结束”消息
        mHandler.removeMessages(mWhatCount);

        // 需执行落地时，删除“落地”消息
        if (mTick > 0) {
            mHandler.removeMessages(mWhatTick);
        }

        // Clearing mStart lets start() run again, and clearing the pause time makes a later resume
        // begin a fresh run.
        mStart = false;
        mPauseTime = null;
    }

    /**
     * 获取剩余毫秒数
     */
    public long getSurplusCount() {
        if (mStart) {
            // Clamped at 0 once time has run out; count 10000 with 3000 ms since start gives 7000.
            return Math.max(mCount - (System.currentTimeMillis() - mStartTime), 0);
        }
        return 0;
    }

    /**
     * 销毁，移除所有待处理消息
     */
    public void destroy() {
        mStart = false;
        mHandler.removeMessages(mWhatCount);

        if (mTick > 0) {
            mHandler.removeMessages(mWhatTick);
        }

        // Also drops any other message or Runnable queued on this Handler.
        mHandler.removeCallbacksAndMessages(null);
    }

}
