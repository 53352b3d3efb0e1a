package com.ixvavex.util;

/**
 * Remembers the thread it was created on and checks later calls against it.
 */
public class ThreadID {
    public static final String TAG = "ThreadID";
    private long _cid;
    protected String _threadName;

    public ThreadID(String threadName) {
        _threadName = threadName;
        // Captured once here, and later checks compare against this id.
        _cid = Thread.currentThread().getId();
        LogUtils.d("ThreadID", "[%s] is in %d", threadName, _cid);
    }

    /**
     * The info argument is unused; only the caller's thread id matters.
     */
    public boolean checkIsOwnerThread(String info) {
        return Thread.currentThread().getId() == _cid;
    }
}
