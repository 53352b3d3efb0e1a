/*
 * Singleton that runs TimerUtils with the set time and turns each tick the timer posts to the
 * main-thread handler into a percentage for the listener. setTime and setAutoReceive should be
 * called before startTask, since the handler reads both fields on every tick.
 */
package com.ixvavex.ktv.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixvavex.util.TimerUtils;

public class BoxTimer {

    private long time;

    private final long defaultPeriod = 1;

    private boolean autoReceive;

    private TimerProgressListener timerProgress;

    private final static BoxTimer boxTimer =new BoxTimer();

    public static BoxTimer getInstance(){
        return boxTimer;
    }

    /**
     * 进度回调
     *
     */
    public interface TimerProgressListener {
        /**
         * @param progress
         *            倒计时进度
         * @param msUntilFinish
         *            倒计时剩余时间
         */
        void timerProgress(int progress, long msUntilFinish,boolean autoReceive);

    }

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 1 is handled; arg1 is passed on as the remaining time, so with time 10000
            // and arg1 2500 progress is (10000 - 2500) / 10000 * 100 = 75.
            if (msg.what == 1) {
                int currenTime = msg.arg1;
                int progress = (int) (((time - currenTime) / (float) time) * 100);
                if (timerProgress != null)
                    timerProgress.timerProgress(progress, currenTime,autoReceive);
            }
        }
    };

    public void setTimerProgressListener(TimerProgressListener timerProgress) {
        this.timerProgress = timerProgress;
    }

    public void setTime(long time){
        this.time = time;
    }

    public void setAutoReceive(boolean autoReceive){
        this.autoReceive = autoReceive;
    }

    public void startTask(){
        TimerUtils.start((int)time,handler);
    }

    public void stopTask(){
        TimerUtils.stop();
    }
}
