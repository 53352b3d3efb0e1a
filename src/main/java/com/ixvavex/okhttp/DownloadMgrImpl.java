/*
 * Downloads a URL, or copies a local path, into a target file through a temporary ".tmp" sibling,
 * then reports the outcome through one of three listener styles. setDownload must run first to set
 * the source, target and append flag. Then call, onlyOk or subscribe passes one listener into
 * enqueue, which checks the target, prepares the temp file and Range offset, and hands the request
 * to RequestMgr. Results go out through RequestMgr's poster only while the bound Activity or
 * Fragment is still alive. Callbacks read mFile when they run, so calling setDownload again while
 * a download is pending changes the file they report.
 */
package com.ixvavex.okhttp;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixvavex.utils.FileUtil;
import com.ixvavex.utils.MD5Tools;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载处理类
 */
class DownloadMgrImpl extends DownloadMgr {

    /**
     * One builder shared by all instances and passed with every download request to
     * RequestMgr.enqueueCall.
     */
    private static final RequestMgr.HttpClientBuilder DOWNLOAD_CLIENT_BUILDER = new RequestMgr.HttpClientBuilder(62510L, 62510L, true);

    private final ConcurrentHashMap<String, CopyOnWriteArrayList<RequestMgr.Callback>> mRequestingCallbackMap = new ConcurrentHashMap<>();
    final RequestMgr mRequestMgr;
    final Activity mBindActivity;
    final Fragment mBindFragment;

    /**
     * Only an Activity context binds a lifecycle. Any other Context leaves both bindings null, so
     * checkNotDestroyed returns true and callbacks are always delivered.
     */
    DownloadMgrImpl(Context context, RequestMgr requestMgr) {
        mBindActivity = context instanceof Activity ? (Activity) context : null;
        mBindFragment = null;
        mRequestMgr = requestMgr;
    }


    /**
     * The fragment is judged by isAdded and by the state of its host activity at the moment each
     * callback runs.
     */
    DownloadMgrImpl(Fragment fragment, RequestMgr requestMgr) {
        mBindFragment = fragment;
        mBindActivity = null;
        mRequestMgr = requestMgr;
    }

    /**
     * Written by setDownload and read both by enqueue and later by the posted callbacks.
     */
    private String mPath;
    private File mFile;
    private boolean mAppend;

    /**
     * Must be called before call, onlyOk or subscribe. A null localFile makes enqueue fail at once
     * with "Target file null".
     */
    @Override
    void setDownload(String downloadUrl, File localFile, boolean append) {
        this.mPath = downloadUrl;
        this.mFile = localFile;
        this.mAppend = append;
    }


    private void postDelayed(final Runnable runnable, long delayedMillis) {
        mRequestMgr.postDelayed(() -> {
            if (checkNotDestroyed()) {
                runnable.run();
            }
        }, delayedMillis);
    }

    /**
     * The lifecycle check runs when the poster executes the task, not when it is posted. If the
     * host is gone by then, the callback is dropped silently.
     */
    private void post(final Runnable runnable) {
        mRequestMgr.post(() -> {
            if (checkNotDestroyed()) {
                runnable.run();
            }
        });

    }

    /**
     * An Activity binding is checked first. With neither binding this returns true.
     */
    private boolean checkNotDestroyed() {
        if (mBindActivity != null) {
            return !(mBindActivity.isFinishing() || mBindActivity.isDestroyed());
        }
        if (mBindFragment != null) {
            final FragmentActivity attachActivity = mBindFragment.getActivity();
            return mBindFragment.isAdded() && attachActivity != null && !attachActivity.isFinishing() && !attachActivity.isDestroyed();
        }
        return true;
    }

    private <T> void enqueue(final Callback callback, final OnlyOkCall onlyOkCall, final Observable<T> observable) {
        // An existing target counts as already downloaded and succeeds with no network access.
        // Delete it first to force a fresh download.
        if (mFile == null) {
            callback(false, "Target file null", callback, onlyOkCall, observable);
            return;
        } else if (mFile.exists()) {
            callback(true, "Success", callback, onlyOkCall, observable);
            return;
        }
        // Bytes go to target + ".tmp" and are renamed only after the whole body is read, so a
        // partial download never appears under the target name.
        final File tmpFile = new File(mFile.getAbsolutePath() + ".tmp");
        long downloadStartPosition = 0;
        // In append mode an existing .tmp's length becomes the resume offset, e.g. a 300-byte .tmp
        // gives "bytes=300-". Otherwise the offset stays 0. Parents are created only when no .tmp
        // exists, since an existing .tmp means its directory exists.
        if (tmpFile.exists()) {
            if (mAppend) {
                downloadStartPosition = tmpFile.length();
            }
        } else {
            final File parentFile = tmpFile.getParentFile();
            if (parentFile != null && !parentFile.exists()) {
                FileUtil.mkdirs(parentFile);
            }
        }

        // Errors found before any request set requestSync and are still reported through callback,
        // which posts them.
        boolean requestSync = false;
        String errorMsg = "";
        if (TextUtil.isEmpty(mPath)) {
            errorMsg = "Download path empty";
            requestSync = true;
        } else if (!TextUtil.startsWith(mPath, "http")) {
            // 非 http 地址按本地文件复制
            final File sourceFile = new File(mPath);
            // Any path not starting with "http" (so "https" also counts as http) is treated as a
            // local file path.
            if (!sourceFile.exists()) {
                errorMsg = "Download path not http";
                requestSync = true;
            } else {
                // The local copy replaces the target directly, bypassing both the .tmp step and
                // the network.
                FileUtil.delete(mFile);
                FileUtil.copy(sourceFile, mFile);
                callback(true, "Success", callback, onlyOkCall, observable);
                return;
            }
        }
        if (requestSync) {
            callback(false, errorMsg, callback, onlyOkCall, observable);
        } else {
            // The request tag is the MD5 of "ixvavex_" plus the URL, so it is the same for every
            // request to one URL.
            final String flag = MD5Tools.md5Decode32("ixvavex_" + mPath);
            // Range is sent even at offset 0 ("bytes=0-"), so a server may answer 206 carrying the
            // whole file.
            final Request request = new Request.Builder()
                    .header("RANGE", "bytes=" + downloadStartPosition + "-")
                    .url(mPath)
                    .tag(flag)
                    .build();
            mRequestMgr.enqueueCall(DOWNLOAD_CLIENT_BUILDER, request, new okhttp3.Callback() {

                private void onResult(boolean success, String des) {
                    callback(success, des, callback, onlyOkCall, observable);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    if (response.isSuccessful()) {
                        try {
                            final ResponseBody resourcesBody = response.body();
                            if (resourcesBody == null) {
                                onResult(false, "File not exists! ");
                                return;
                            }
                            int len = 0;
                            // Reads 1000 * 1024 = 1,024,000 bytes per chunk and flushes after each
                            // write.
                            byte[] bs = new byte[1000 * 1024];
                            // The append mode matches the Range offset. When append is false the
                            // offset is 0, and opening with false truncates any old .tmp. A full
                            // (200) answer also starts the .tmp over.
                            try (BufferedInputStream bis = new BufferedInputStream(resourcesBody.byteStream());
                                 FileOutputStream fos = new FileOutputStream(tmpFile, mAppend && response.code() == 206)) {
                                while ((len = bis.read(bs)) != -1) {
                                    fos.write(bs, 0, len);
                                    fos.flush();
                                }
                            }
                            // The target may have appeared since the check in enqueue, so it is
                            // removed first and the rename finds no file in the way.
                            if (mFile.exists()) {
                                FileUtil.delete(mFile);
                            }
                            if (tmpFile.renameTo(mFile)) {
                                onResult(true, "Success");
                            } else {
                                onResult(false, "File write error!");
                            }
                        } catch (Exception ex) {
                            // Read or write errors are reported as "SimpleName:message". The .tmp
                            // is kept, so a later append-mode call resumes from its length.
                            onResult(false, ex.getClass().getSimpleName() + ":" + ex.getMessage());
                        }
                    } else {
                        // A non-2xx status reports the HTTP reason phrase, or the default text
                        // when it is empty.
                        onResult(false, TextUtil.firstNotEmpty(response.message(), "Download exception !"));
                    }
                    // Closing happens after onResult only posts the result, and close errors are
                    // ignored.
                    if (response.body() != null) {
                        ObjUtil.ignoredTry(() -> response.body().close());
                    }
                    ObjUtil.ignoredTry(response::close);
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    // Network failures use the same "SimpleName:message" format and leave any .tmp
                    // untouched.
                    onResult(false, e.getClass().getSimpleName() + ":" + e.getMessage());
                }
            });
        }
    }

    /**
     * Only one listener is used, chosen in the order callback, onlyOkCall, observable. If all are
     * null, nothing is reported.
     */
    private <T> void callback(boolean success, String des, Callback callback, OnlyOkCall onlyOkCall, Observable<T> observable) {
        if (callback != null) {
            post(() -> callback.onCallback(success, des, mFile));
        } else if (onlyOkCall != null) {
            if (success) {
                post(() -> onlyOkCall.onCallback(mFile));
            }
        } else if (observable != null) {
            // When ObjUtil.isOnThread() is true, subscribeIO runs on the current thread. Otherwise
            // it runs on a newly created cached pool.
            if (ObjUtil.isOnThread()) {
                final T t = observable.subscribeIO(success, des, mFile);
                // With observableOnMain the result is posted, so it depends on the lifecycle
                // check. Otherwise it is delivered on the thread that ran subscribeIO.
                if (observable.observableOnMain()) {
                    post(() -> observable.observable(t));
                } else {
                    observable.observable(t);
                }
            } else {
                final Executor io = Executors.newCachedThreadPool();
                io.execute(() -> {
                    final T t = observable.subscribeIO(success, des, mFile);
                    if (observable.observableOnMain()) {
                        post(() -> observable.observable(t));
                    } else {
                        observable.observable(t);
                    }
                });
            }
        }
    }


    /**
     * Only success reaches the listener. Failures, including a null target, produce no call.
     */
    @Override
    public void onlyOk(OnlyOkCall callback) {
        this.enqueue(null, callback, null);
    }

    @Override
    public void call(final Callback callback) {
        this.enqueue(callback, null, null);
    }


    /**
     * The value subscribeIO builds from the outcome and file is what observable receives.
     */
    @Override
    public <T> void subscribe(Observable<T> observable) {
        this.enqueue(null, null, observable);
    }

}
