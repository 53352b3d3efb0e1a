/*
 * Queues file downloads, starts at most max_run_task of them at a time, and passes each finished
 * download's result to the listener registered for its URL. addTask appends an EasyDownloader and
 * calls next, which starts the head of the queue when a slot is free. Each downloader reports back
 * to this object, which frees the slot, starts the next job, and then calls and drops that URL's
 * listener. The queue, the listener map and the running count are read and changed under this
 * object's monitor.
 */
package com.ixvavex.im.utils;

import com.ixvavex.util.EasyDownloader;
import com.ixvavex.util.EasyDownloader.OnEasyDownloadListener;
import com.ixvavex.util.LogUtils;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class DownloadQueueTask implements OnEasyDownloadListener{

    private static final String TAG = DownloadQueueTask.class.getName();

    private int max_run_task = 1;
    /**
     * Number of downloads that have started and not yet reported back.
     */
    private int currentTaskIndex;

    private LinkedList<EasyDownloader> mCaches;
    /**
     * Holds one listener per URL; adding the same URL again replaces the earlier listener, while
     * both downloads stay queued.
     */
    private HashMap<String, OnEasyDownloadListener> mListeners;

    public DownloadQueueTask() {
        mListeners = new HashMap<>();
        mCaches = new LinkedList<>();
    }

    public void setMaxRunTask(int maxtask) {
        max_run_task = maxtask;
    }

    public void addTask(String url, File file, OnEasyDownloadListener l) {
        // The target file must have a parent directory, because its parent path and its name are
        // passed separately; this object is set as the downloader's listener.
        EasyDownloader loader = new EasyDownloader(url, file.getParentFile().getPath(), file.getName(), DownloadQueueTask.this);
        List<EasyDownloader> list = Collections.synchronizedList(mCaches);
        synchronized (DownloadQueueTask.this) {
            list.add(loader);
            Collections.synchronizedMap(mListeners).put(url, l);
        }
        next();
    }

    public void removeTask(String url) {
        synchronized (DownloadQueueTask.this) {
        // mCaches holds only downloads still waiting, since next removes a job when it starts it;
        // a running download still finishes, but once its listener is removed nothing is passed
        // on.
        if (mCaches != null && mCaches.size() > 0) {
            int count = mCaches.size();
            int index = -1;
            for (int i = 0; i < count; i++) {
                EasyDownloader loader = mCaches.get(i);
                if (loader != null && loader.getUrl().equals(url)) {
                    index = i;
                    break;
                }
            }
            if (index != -1)
                Collections.synchronizedList(mCaches).remove(index);
            if (mListeners.containsKey(url)) {
                Collections.synchronizedMap(mListeners).remove(url);
            }
        }
        }
    }

    private void next() {
        if (mCaches != null && mCaches.size() > 0) {
            synchronized (DownloadQueueTask.this) {
                // Starts at most one job per call, and each add and each completion calls this
                // once. With a limit of 1, adding A and B starts A; when A reports back, B starts.
                if(currentTaskIndex < max_run_task && mCaches.size() > 0) {
                    //分发任务
                    EasyDownloader loader = mCaches.removeFirst();
                    if (loader != null) {
                        logMsg("开启任务 : " + loader.getUrl());
                        loader.start();
                        currentTaskIndex++;
                    }
                }
            }
        }
    }

    @Override
    public void onSuccessful(final String url) {
        logMsg(
                "下成功 : " + " Url " + url
                        + "   TaskIndex" + currentTaskIndex
                        + "   Listeners : " + mListeners.size()
        );

        // The slot is freed before next runs so that a waiting job can take it; the check keeps
        // the count from going below zero.
        synchronized (DownloadQueueTask.this) { if (currentTaskIndex > 0) currentTaskIndex--; }
        next();

        if (mListeners != null && mListeners.size() > 0) {
            synchronized (DownloadQueueTask.this) {
                if (mListeners.containsKey(url)) {
                    // The listener runs while this object's monitor is held and is removed
                    // afterwards, so each URL is reported at most once.
                    mListeners.get(url).onSuccessful(url);
                }
            }
        }
        removeListener(url);
    }

    @Override
    public void onFaiture(int status, String url, Exception e) {
        synchronized (DownloadQueueTask.this) { if (currentTaskIndex > 0) currentTaskIndex--; }
        next();

        if (mListeners != null && mListeners.size() > 0) {
            synchronized (DownloadQueueTask.this) {
                if (mListeners.containsKey(url)) {
                    mListeners.get(url).onFaiture(status, url, e);
                }
            }
        }
        removeListener(url);
    }

    private void logMsg(String msg) {
        LogUtils.e(TAG,msg);
    }

    private void removeListener(String url) {
        if (mListeners != null && mListeners.containsKey(url)) {
            Collections.synchronizedMap(mListeners).remove(url);
        }
    }
}
