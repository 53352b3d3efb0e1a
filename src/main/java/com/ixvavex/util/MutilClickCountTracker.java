/*
 * Counts clicks and reports when a target count (5 by default) is reached within 3 seconds of the
 * first counted click.
 */
package com.ixvavex.util;

/**
 * 多击命令跟踪器
 */

public class MutilClickCountTracker {
    public static final String TAG = "LongClickCountTracker";
    private int _count;
    private int _curCount;
    private long _lastTicket;

    public MutilClickCountTracker(){
        _count=5;
    }
    public MutilClickCountTracker(int count){
        _count=count;
    }

    /**
     * 点击一次，返回是否到达统计次数（距首次点击超过3秒则重新计数）
     */
    public boolean onClick(){
        if(_lastTicket==0L){
            _lastTicket=System.currentTimeMillis();
        }else {
            // The window runs from the first click, not the latest one. After a reset, _lastTicket
            // is 0, so the next click starts a new window.
            if(System.currentTimeMillis()-_lastTicket>3000L){
                _curCount=0;
                _lastTicket=0L;
            }
        }
        LogUtils.d(TAG,"count:%d | %d",_curCount,_count);

        // Returns true on the target click and on every later click until the window expires.
        return (++_curCount)>=_count;
    }
}
