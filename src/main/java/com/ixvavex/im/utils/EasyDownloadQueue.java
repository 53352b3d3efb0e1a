/*
 * Runs queued tasks from a single polling thread: addTask enqueues a listener and starts that
 * thread unless it is already running. Every 300 ms the thread calls startTask on the next
 * listener while fewer than maxTask tasks are running. Each task must call lestTaskIndex when it
 * finishes; otherwise, with the default limit of 1, no further task starts. The thread exits once
 * the queue is empty.
 */
package com.ixvavex.im.utils;

import java.util.LinkedList;

public class EasyDownloadQueue {

    private static EasyDownloadQueue instance;

    private int maxTask = 1;
    private int currentTaskIndex = 0;
    private boolean mIsRunning;

    private LinkedList<OnSingleQueueTaskListener> mListeners;

    private EasyDownloadQueue() {
        mListeners = new LinkedList<OnSingleQueueTaskListener>();
    }

    public static EasyDownloadQueue getInstance() {
        if (instance == null) {
            instance = new EasyDownloadQueue();
        }
        return instance;
    }

    public synchronized void addTask(OnSingleQueueTaskListener loader) {
        mListeners.offer(loader);
        start();
    }

    private synchronized void start() {
        if (mIsRunning) {
            return;
        }
        mIsRunning = true;
        new Thread(new Runnable() {

            @Override
            public void run() {
                while(keepRunning()) {
                    synchronized (EasyDownloadQueue.this) {
                        // While every slot is busy the queue stays untouched, and the thread keeps
                        // polling until lestTaskIndex frees a slot.
                        if (currentTaskIndex < maxTask) {
                            OnSingleQueueTaskListener listener = mListeners.poll();
                            if (listener != null) {
                                listener.startTask();
                                currentTaskIndex ++;
                            }
                        }
                    }
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Clears mIsRunning under the same lock that addTask holds, so a task added after the queue
     * drains starts a new thread instead of waiting unpolled.
     */
    private synchronized boolean keepRunning() {
        if (mListeners.size() > 0) {
            return true;
        }
        mIsRunning = false;
        return false;
    }

    public synchronized void lestTaskIndex() {
        // Keeps the running count from going below zero.
        if(currentTaskIndex > 0) currentTaskIndex--;
    }

    public interface OnSingleQueueTaskListener {
        void startTask();
    }

}
