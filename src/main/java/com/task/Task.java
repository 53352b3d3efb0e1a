/*
 * Base Runnable for work handed to a TaskManager. It tracks a volatile state that moves from idle
 * to running to complete, and cancel can be set from any thread. Subclasses put their work in
 * doTask and check isCancel themselves.
 */
package com.task;

import android.os.Process;

public class Task implements Runnable {
    public static final int TASK_ANONYMOUSE = 0;

    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_COMPLETE = 2;
    public static final int STATE_CANCEL = 3;

    protected TaskManager _taskMgr = null;
    protected int _nTaskName;
    protected volatile int _nState = STATE_IDLE;

    static int ANONIMOUSE_ID;

    /**
     * Anonymous tasks get negative names from a shared counter, so they cannot collide with
     * explicit names, which the other constructor forces above zero. The first anonymous task gets
     * 0 - 1 = -1, and the next gets -2.
     */
    public Task() {
        synchronized (Task.class) {
            _nTaskName = TASK_ANONYMOUSE - (++ANONIMOUSE_ID);
        }
    }

    public Task(int nTaskName) {
        if(nTaskName <= TASK_ANONYMOUSE)
            throw new RuntimeException("task id must more than 0!");

        _nTaskName = nTaskName;
    }

    public TaskManager getTaskManager() {
        return _taskMgr;
    }

    public void setTaskManager(TaskManager taskMgr) {
        _taskMgr = taskMgr;
    }


    public int getTaskName() {
        return _nTaskName;
    }

    /**
     * 请在子类中，判断isCancel，并且释放资源
     * @See doTask
     */
    public void cancelTask() {
        _nState = STATE_CANCEL;
    }

    public boolean isIdle() { return STATE_IDLE == _nState;}
    public boolean isCancel() { return STATE_CANCEL == _nState;}
    public boolean isRunning() { return STATE_RUNNING == _nState;}

    @Override
    public void run() {
        // A task cancelled before it starts never runs doTask. After doTask returns, the task
        // removes itself from its manager by name unless the state reads cancelled at that point.
        if(isCancel()) return ;

        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        _nState = STATE_RUNNING;
        doTask();
        _nState = STATE_COMPLETE;

        if(_taskMgr != null && !isCancel()) {
            _taskMgr.delTask(_nTaskName);
        }
    }

    protected void doTask() {}
}
