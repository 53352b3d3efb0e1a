/*
 * Downloads advertisement images one at a time through a queue. A bound client passes a list
 * through the binder, and the queue head starts downloading. Each success, in a background task,
 * starts the next queued item and saves the finished bean to the table, then reports through
 * downCallback on the main thread. A failure re-queues the bean at the tail until a shared retry
 * count reaches MAXNUM; after that, failed beans are dropped and the next one starts.
 */
package com.ixvavex.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;

import com.database.table.AdvertisingTable;
import com.ixvavex.AppApplication;
import com.ixvavex.AppCacheDir;
import com.ixvavex.model.mode_v.AdvertisingBean;
import com.ixvavex.util.FileDownloader;
import com.ixvavex.util.LogUtils;

import java.io.File;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class AdvertisingService extends Service {

    private final String TAG = "AdvertisingService";

    private FileDownloader downloader;

    private Queue<AdvertisingBean> queue;

    private DownCallback downCallback;

    private final int MAXNUM = 5;

    /**
     * One counter shared by all beans and never reset, so at most MAXNUM re-queues happen over the
     * service's lifetime.
     */
    private int index; //记录下载重试次数


    @Override
    public void onCreate() {
        super.onCreate();
        queue = new ConcurrentLinkedQueue<>();

        downloader = new FileDownloader<AdvertisingBean>(AppApplication.getContext());
        downloader.addObserver(new FileDownloader.FileDownloaderObserver() {
            @Override
            public void onFileDownloadSuccess(final Object data) {
                if (data == null) {
                    return;
                }

                LogUtils.e(TAG, "onFileDownloadSuccess--->" + ((AdvertisingBean) data).getImgUrl());

                new AsyncTask<Void, Void, Boolean>() {

                    @Override
                    protected Boolean doInBackground(Void... params) {

                        // Starts the next download before saving this one, on the task's worker
                        // thread.
                        pollAdvertising(queue.poll()); //从队列中取出数据继续下载
                        AdvertisingTable.saveAdvertising((AdvertisingBean) data);

                        return true;
                    }

                    @Override
                    protected void onPostExecute(Boolean o) {
                        super.onPostExecute(o);
                        if (o) {
                            if (downCallback != null) {
                                // Fires after every successful file, not only the last one.
                                downCallback.callback(true);
                            }
                        }
                    }
                }.execute();

            }

            @Override
            public void onFileDownloadFail(Object data) {
                if (data == null) {
                    return;
                }

                AdvertisingBean bean = (AdvertisingBean) data;
                LogUtils.e(TAG, "onFileDownloadFail--->" + bean.getImgUrl());

                // Re-queues the bean at the tail, then starts whatever is at the head.
                if (index < MAXNUM) {
                    queue.add(bean);
                    pollAdvertising(queue.poll());
                    index++;
                } else {
                    pollAdvertising(queue.poll());
                }
            }
        });
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but every binder acts on this one service instance.
        return new AdvertisingBinder();
    }


    /**
     * 将待下载的广告加入队列并开始下载
     */
    private void initData(List<AdvertisingBean> list) {

        if (list != null && !list.isEmpty()) {
            queue.addAll(list);
        }

        // A null or empty list still starts whatever is already queued.
        pollAdvertising(queue.poll());
    }


    private void pollAdvertising(AdvertisingBean bean) {
        if (bean == null) {
            return;
        }

        // Keeps the leading slash, so ".../img/a.png" becomes "/a.png" under the advertising
        // directory. A URL with no slash makes substring throw.
        String fileName = bean.getImgUrl().substring(bean.getImgUrl().lastIndexOf("/"));
        String path = AppCacheDir.getAdvertisingDir() + fileName;

        File savePath = new File(path);

        downloader.download(savePath, bean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.stopSelf();
    }

    public class AdvertisingBinder extends Binder {
        public void setDownCallback(DownCallback downCallback) {
            AdvertisingService.this.downCallback = downCallback;
        }

        public void setDatas(List<AdvertisingBean> list) {
            initData(list);
        }
    }

    public interface DownCallback {
        void callback(boolean isFinish);
    }
}
