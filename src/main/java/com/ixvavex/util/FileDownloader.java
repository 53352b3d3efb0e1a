/*
 * Downloads the image of an AdvertisingBean to a local file and tells registered observers how it
 * went. download reads the bean's image URL, and an AsyncTask fetches it with OkHttp on a worker
 * thread and streams the body through the content resolver into the target file. Back on the main
 * thread, success records the file's absolute path in the bean before notifying observers, and
 * failure only notifies them. The Context used for writing is static and set only by the
 * one-argument constructor, so some instance must have been built with it before a download
 * writes.
 */
package com.ixvavex.util;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import cn.finalteam.toolsfinal.io.IOUtils;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.ixvavex.model.mode_v.AdvertisingBean;
import com.ixvavex.utils.TextUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载器
 */
public class FileDownloader<T> {

    private static final String TAG = "FileDownloader";

    /**
     * Holds the last URL taken from a bean; when t is null it keeps the previous value, so the
     * earlier address is fetched again, and if nothing was ever set the call logs an error and
     * returns.
     */
    private String url = "";

    private static Context mContext;

    /**
     * Observers are notified in registration order, and addObserver skips one already present by
     * equals.
     */
    ArrayList<FileDownloaderObserver> observers = new ArrayList<>();

    public FileDownloader() {
    }

    public FileDownloader(Context context) {
        this.mContext = context;
    }

    public void addObserver(FileDownloaderObserver observer) {
        if (observers.contains(observer)) {
            return;
        }
        observers.add(observer);
    }

    public void removeObserver(FileDownloaderObserver observer) {
        observers.remove(observer);
    }

    /**
     * 下载文件
     *
     * @param file 指定下载到本地哪个文件
     */
    public synchronized void download(final File file, final T t) {
        // t must be an AdvertisingBean or null, because getAdvertising casts it and any other type
        // throws ClassCastException here; the method's lock covers only this setup, not the
        // transfer.
        AdvertisingBean advertising = getAdvertising(t);
        if (advertising != null) {
            url = advertising.getImgUrl();
        }

        if (TextUtil.isEmpty(url)) {
            LogUtils.e(TAG, "downloader url is null! ");
            return;
        }
        // Copied into a final local so the background task keeps this URL even if a later call
        // changes the field.
        final String downloadUrl = url;

        AsyncTask<Void, Integer, Boolean> task = new AsyncTask<Void, Integer, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {

                try {
                    OkHttpClient httpClient = new OkHttpClient();
                    Request request = new Request.Builder().url(downloadUrl).build();
                    Call call = httpClient.newCall(request);
                    // Runs the call synchronously on the worker thread through the Firebase
                    // performance wrapper; a network error reaches the IOException catch and
                    // becomes false.
                    Response response = FirebasePerfOkHttpClient.execute(call);
                    LogUtils.d(TAG, "download file success");
                    // Only status codes 200 to 299 are saved; any other response is closed and
                    // reported as a failure.
                    if (response.isSuccessful()) {
                        InputStream is = response.body().byteStream();
                        try {
                            storeFile(file, is);
                        } finally {
                            is.close();
                        }
                        return true;
                    } else {
                        response.close();
                        return false;
                    }
                } catch (IOException e) {
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                if (aBoolean) {
                    // The path is set on the bean before observers run, so their callbacks can
                    // read it.
                    AdvertisingBean bean = getAdvertising(t);
                    if (bean != null) {
                        bean.setFilePath(file.getAbsolutePath());
                    }
                    onDownloadSuccess(t);
                } else {
                    onDownloadFail(t);
                }

            }
        };

        // On current Android versions, execute runs AsyncTasks one at a time on a shared serial
        // executor, so several downloads queue behind each other.
        task.execute();
    }

    private void storeFile(File file, InputStream is) throws IOException {
        // The file is turned into a Uri and written through the ContentResolver, which needs
        // mContext to be set.
        Uri uri = FileUtils.getUriFromFile(file, mContext);
        OutputStream fos = mContext.getContentResolver().openOutputStream(uri);

        try {
            IOUtils.copy(is, fos);
            fos.flush();
        } finally {
            fos.close();
        }
    }

    private void onDownloadSuccess(T t) {
        for (FileDownloaderObserver observer : observers) {
            observer.onFileDownloadSuccess(t);
        }
    }

    private void onDownloadFail(T t) {
        for (FileDownloaderObserver observer : observers) {
            observer.onFileDownloadFail(t);
        }
    }
    /**
     * An unchecked cast; a null t passes through as null.
     */
    private AdvertisingBean getAdvertising(T t) {
        return (AdvertisingBean) t;
    }

    /**
     * The interface's type parameter is separate from the downloader's T, and the list stores
     * observers as raw types.
     */
    public interface FileDownloaderObserver<T> {
        void onFileDownloadSuccess(T t);

        void onFileDownloadFail(T t);
    }
}
