/*
 * Runs file downloads and local file copies for callers anywhere in the app. The static
 * startDownload records the request, keeps one callback per URL, and posts a Bundle on EventBus. A
 * registered instance of this fragment picks up that Bundle on the main thread and does the work.
 * Automatic requests are saved in the "download_list" preferences and replayed in onCreate. HTTP
 * downloads can resume: byte counts are stored in "download_cache" under the MD5 of the URL, a
 * range header asks for the remaining bytes, data is written to a temp file, and the temp file is
 * copied to the target at the end. Sources under /storage/ or /data/ are copied instead of
 * fetched.
 */
package com.ixvavex.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.ixvavex.AppApplication;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.base.Permissions;
import com.ixvavex.util.FileUtils;
import com.ixvavex.utils.MD5Tools;
import com.ixvavex.utils.TextUtil;

import de.greenrobot.event.EventBus;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Both static collections outlive any instance. sHttpCall holds in-flight HTTP calls so onDestroy
 * can cancel them. sDownloadCallback holds at most one callback per URL, and the presence of a URL
 * also marks it as already in progress.
 */
public class DownloadFragment extends BaseFragment {
    //下载的请求
    private static final LinkedList<Call> sHttpCall = new LinkedList<>();
    //下载的回调
    private static final ArrayMap<String, DownloadCallback> sDownloadCallback = new ArrayMap<>();

    /**
     * 开始下载
     *
     * @param downloadUrl 下载地址
     * @param downloadPath 下载路径
     * @param autoDownload 自动下载
     */
    public static DownloadRequest startDownload(String downloadUrl,
                                                String downloadPath,
                                                boolean autoDownload,
                                                DownloadCallback callback) {
        //自动下载状态
        if (autoDownload &&
                TextUtil.isNotEmpty(downloadUrl) &&
                TextUtil.isNotEmpty(downloadPath)) {
            //下载列表
            @SuppressLint("CommitPrefEdits")
            SharedPreferences downList = AppApplication.
                    getContext().
                    getSharedPreferences("download_list", Context.MODE_PRIVATE);
            //保存下载信息
            downList.edit().
                    putString(downloadUrl, downloadPath).apply();
        }

        //事件参数
        Bundle bundle = new Bundle();
        // onEventMainThread reads back only the url and name keys; name carries the target path,
        // which may be a bare file name or an absolute path.
        bundle.putString("url", downloadUrl);
        bundle.putString("name", downloadPath);
        bundle.putBoolean("auto_download", autoDownload);

        //保存回调
        boolean post = !sDownloadCallback.containsKey(downloadUrl);
        // A second call for a URL already in the map replaces the callback but posts nothing.
        // Callbacks are looked up by URL each time they are needed, so calling twice for one URL
        // gives one download, and only the second callback receives updates.
        sDownloadCallback.put(downloadUrl, callback);

        //开始下载文件
        if (post) EventBus.getDefault().post(bundle);

        //返回request
        return new DownloadRequest(downloadUrl);
    }

    /**
     * Registers for events, then replays every download_list entry, each a URL mapped to its
     * target path. Replayed downloads have no callback in the map unless startDownload has set
     * one, so they run and clean up silently.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //注册事件
        EventBus.getDefault().register(this);

        //恢复下载信息
        SharedPreferences sp = AppApplication.getContext().getSharedPreferences("download_list", Context.MODE_PRIVATE);
        //读取全部
        for (String key : sp.getAll().keySet()) {
            //获取名字
            final String name = sp.getString(key, null);
            //有效的名称
            if (name != null) download(key, name);
        }
    }

    /**
     * 开始下载
     *
     * @param msg 消息内容
     */
    public void onEventMainThread(Bundle msg) {
        //获取数据
        final String url = msg.getString("url");
        final String name = msg.getString("name");

        //数据有效
        if (TextUtil.isNotEmpty(url) &&
                TextUtil.isNotEmpty(name)) download(url, name);
    }

    /**
     * 下载
     *
     * @param downloadUrl 下载地址
     */
    private void download(final String downloadUrl, String downloadPath) {
        //目标路径
        File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "happyvoice");
        //处理路径
        if (downloadPath.startsWith("/")) {
            //查找分割点
            int i = downloadPath.lastIndexOf("/");
            // The check i > 0 requires an absolute path with at least one directory. For example,
            // /sdcard/a/b.mp3 gives i = 9, directory /sdcard/a and name b.mp3. A path like /b.mp3
            // gives i = 0 and keeps the default folder and the name unchanged.
            if (i > 0) {
                //创建文件
                path = new File(downloadPath.substring(0, i));
                //尝试创建文件夹
                if (!path.exists() && !path.mkdirs())
                    path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "happyvoice");
                // Only the last segment is kept as the file name. If the parsed directory could
                // not be created, the file still goes to the default folder under that name.
                downloadPath = downloadPath.substring(i + 1);
            }
        }

        //开始下载
        if (downloadUrl.startsWith("/storage/")) copyFile(downloadUrl, downloadPath);
        else if (downloadUrl.startsWith("/data/")) copyFile(downloadUrl, downloadPath);
        else if (downloadUrl.startsWith("http")) {
            // Copied into final locals because path and downloadPath are reassigned above, and the
            // permission lambda can only capture effectively final variables.
            final File dir = path;
            final String fileName = downloadPath;
            //获取文件访问权限
            requestPermissions(Permissions.obtain(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), (granted, denied) -> {
                //权限出错
                if (!granted) {
                    //通知错误
                    final DownloadCallback callback = sDownloadCallback.get(downloadUrl);
                    //有效的回调
                    if (callback != null) callback.onFailure("Permissions granted error");
                    // On denial, the saved list entry stays in place and the callback entry is
                    // removed, so a later startDownload for this URL posts a new event.
                    sDownloadCallback.remove(downloadUrl);
                    return;
                }

                //目标文件
                File target = new File(dir, fileName);
                // An existing target file counts as already downloaded, with no request and no
                // size check. The callback gets 100 and then success, and both the saved entry and
                // the callback entry are cleared.
                if (target.exists()) {
                    //获取回调
                    final DownloadCallback callback = sDownloadCallback.get(downloadUrl);
                    //有效的回调
                    if (callback != null) {
                        //通知下载成功
                        callback.onProgress(100);
                        callback.onSucceed(target);
                    }

                    //下载列表
                    SharedPreferences downList = AppApplication.
                            getContext().
                            getSharedPreferences("download_list", Context.MODE_PRIVATE);
                    //删除信息
                    downList.edit().remove(downloadUrl).apply();

                    //移除队列
                    sDownloadCallback.remove(downloadUrl);
                } else {
                    //下载进度
                    final SharedPreferences sp = AppApplication.
                            getContext().
                            getSharedPreferences("download_cache", Context.MODE_PRIVATE);
                    //文件缓存
                    final String key = MD5Tools.md5Decode32(downloadUrl);
                    // Saved total and downloaded lengths from an earlier attempt, 0 when none
                    // exist. The MD5 key serves as the preference key prefix and as the temp file
                    // name.
                    final long clen = sp.getLong(key + "_content_length", 0);
                    // If the temp file is gone, dlen is reset so the range starts at byte 0. clen
                    // is kept, so CallbackImp will not read the content length again.
                    long dlen = sp.getLong(key + "_down_length", 0);

                    //临时文件
                    File temp = new File(dir, key + ".temp");
                    //尝试清理数据
                    if (!temp.exists()) dlen = 0;

                    //获取网络连接
                    Call call = new OkHttpClient().newCall(new Request.Builder().
                            url(downloadUrl).
                            header("RANGE", "bytes=" + dlen + "-").
                            build());
                    // Tracked so onDestroy can cancel it. Every path out of CallbackImp that ends
                    // this call removes it again.
                    sHttpCall.add(call);
                    //进入队列
                    CallbackImp callbackImp = new CallbackImp(downloadUrl, fileName, clen, dlen);
                    // Set after construction instead of through the constructor. It must be set
                    // before enqueue because onResponse reads it.
                    callbackImp.mDownloadDir = dir;
                    // FirebasePerfOkHttpClient.enqueue adds Firebase Performance network tracing
                    // and then enqueues the call. OkHttp runs the callbacks on its own background
                    // threads, which is why CallbackImp posts user callbacks through its Handler.
                    FirebasePerfOkHttpClient.enqueue(call, callbackImp);
                }
            });
        } else {
            //获取回调
            final DownloadCallback callback = sDownloadCallback.get(downloadUrl);
            //有效的回调
            if (callback != null) callback.onFailure("Url error");
            //移除队列
            sDownloadCallback.remove(downloadUrl);
        }
    }

    /**
     * 拷贝到sd卡路径
     *
     * @param downloadUrl 拷贝路径
     * @param downloadPath 文件名
     */
    private void copyFile(final String downloadUrl, String downloadPath) {
        //下载列表
        SharedPreferences downList = AppApplication.
                getContext().
                getSharedPreferences("download_list", Context.MODE_PRIVATE);
        //删除信息
        downList.edit().remove(downloadUrl).apply();

        //目标路径
        File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "happyvoice");
        //尝试创建文件
        if (!path.exists() && !path.mkdir()) {
            //获取回调
            final DownloadCallback callback = sDownloadCallback.get(downloadUrl);
            //有效的回调
            if (callback != null) callback.onFailure("Dir create error");
            //移除队列
            sDownloadCallback.remove(downloadUrl);
            // The download_list entry was already removed at the top, so a failed copy is not
            // retried by the next onCreate.
            return;
        }

        //拷贝文件
        final File target = new File(path, downloadPath);
        // The source is the URL string used as a local file path. The result is reported once, and
        // then the callback entry is removed in both outcomes.
        FileUtils.copy(new File(downloadUrl), target, (r) -> {
            //获取回调
            final DownloadCallback callback = sDownloadCallback.get(downloadUrl);
            //拷贝结果
            if (r) {
                //有效的回调
                if (callback != null) callback.onSucceed(target);
            } else {
                //有效的回调
                if (callback != null) callback.onFailure("Copy error");
            }
            //移除队列
            sDownloadCallback.remove(downloadUrl);
        });
    }

    /**
     * Unregistering stops new events, and polling drains sHttpCall and cancels each call. A call
     * still waiting for a response ends in CallbackImp.onFailure, which clears its saved progress.
     * A call already streaming its body fails inside onResponse's catch block, which keeps the
     * saved lengths and list entry for a later resume.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        //注销事件
        EventBus.getDefault().unregister(this);

        //停止下载
        Call call;
        while ((call = sHttpCall.poll()) != null) call.cancel();
    }

    /*
     *
     * 下载回调
     *
     */
    private static class CallbackImp implements Callback {
        //下载地址
        private final String mDownloadUrl;
        //文件名字
        private final String mDownloadFileName;
        //文件目录
        private File mDownloadDir;

        //总长度
        private long mContentDownLength;
        //已下载长度
        private long mCurrentDownLength;
        //下载的进度
        private int mDownloadProgress;

        //回调线程的handler
        private final Handler mHandler;
        //sp缓存
        private final SharedPreferences mSpCache;
        /**
         * Same download_list store that startDownload writes. This URL's entry is removed when
         * onResponse runs to its end or onFailure runs, but not on the catch path or the
         * directory-failure path.
         */
        private final SharedPreferences mSpDownList;
        //sp key
        private final String mSpKey;

        //是否追加
        private final boolean isAppend;

        /**
         * 构造器
         *
         * @param url 地址
         * @param fileName 文件名
         */
        public CallbackImp(String url, String fileName, long max, long now) {
            //初始化参数
            mDownloadUrl = url;
            mDownloadFileName = fileName;
            // max and now are the saved total and downloaded lengths, both 0 for a fresh download.
            // A nonzero max also keeps onResponse from overwriting the total.
            mContentDownLength = max;
            mCurrentDownLength = now;
            // new Handler() binds to the looper of the thread that builds this object, here the
            // thread running the permission result lambda. Progress and results are posted back to
            // that thread.
            mHandler = new Handler();

            //初始化进度
            if (mContentDownLength > 0 && mCurrentDownLength > 0) {
                //计算开始的进度
                mDownloadProgress = (int) ((mCurrentDownLength / (mContentDownLength * 1f)) * 100);
                //不需要从头下载
                isAppend = true;
            } else isAppend = false;

            //进度缓存
            mSpCache = AppApplication.
                    getContext().
                    getSharedPreferences("download_cache", Context.MODE_PRIVATE);
            //获取sp的key
            mSpKey = MD5Tools.md5Decode32(url);

            //下载列表
            mSpDownList = AppApplication.
                    getContext().
                    getSharedPreferences("download_list", Context.MODE_PRIVATE);

            //获取下载
            final DownloadCallback callback = sDownloadCallback.get(mDownloadUrl);
            //有效的回调
            if (callback != null) mHandler.post(() -> callback.onProgress(mDownloadProgress));
        }

        /**
         * The starting progress is computed from the saved lengths. For example, 250,000 of
         * 1,000,000 bytes gives 25. The temp file is appended to only when both lengths are above
         * 0 and the server answers with a partial response; otherwise it is overwritten from the
         * start.
         */
        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
            //下载成功
            if (response.isSuccessful()) {
                //获取文件流
                final ResponseBody body = response.body();
                //数据有效
                if (body != null) {
                    //第一次保存总长度
                    if (mContentDownLength == 0) {
                        //保存总长度
                        mContentDownLength = body.contentLength();
                        //重新设置进度
                        mDownloadProgress = 0;
                        //保存大小
                        mSpCache.
                                edit().
                                putLong(mSpKey + "_content_length", mContentDownLength).
                                apply();
                    }
                    //创建文件
                    File path = mDownloadDir;
                    //尝试创建文件
                    if (!path.exists() && !path.mkdir()) {
                        //获取下载
                        final DownloadCallback callback = sDownloadCallback.get(mDownloadUrl);
                        //有效的回调
                        if (callback != null) mHandler.post(() -> callback.onFailure(response.message()));
                        //移除缓存
                        sHttpCall.remove(call);
                        // On this early exit, the saved lengths, the download_list entry and the
                        // callback entry stay in place. The reported message is the HTTP response
                        // message.
                        return;
                    }

                    //创建临时文件
                    File temp = new File(path, mSpKey + ".temp");
                    //创建目标文件
                    File target = new File(path, mDownloadFileName);

                    //准备下载
                    byte[] bytes = new byte[1024 * 1000];
                    // The buffer holds 1,024,000 bytes. Each read returns up to that many, and
                    // progress is recalculated once per read.
                    int len;

                    // Appending is only safe when the server answered the range with 206.
                    final boolean append = isAppend && response.code() == 206;
                    // Without append, the count restarts and the temp file is truncated. For
                    // example, with 250,000 saved bytes and a 200 reply carrying the whole body,
                    // counting resumes at 0 instead of 250,000, while the saved total is kept.
                    if (!append) mCurrentDownLength = 0;
                    //获取文件流
                    //获取文件的同步流
                    try (BufferedInputStream bis = new BufferedInputStream(body.byteStream());
                         FileOutputStream syn = new FileOutputStream(temp, append)) {
                        //开始下载
                        while ((len = bis.read(bytes)) != -1) {
                            //计算当前进度和总进度
                            int p = (int) (((mCurrentDownLength += len) / (mContentDownLength * 1f)) * 100);

                            //需要通知回调
                            if (mDownloadProgress != p) {
                                //保存进度
                                mDownloadProgress = p;

                                //获取下载
                                final int i = p;
                                // p is the cumulative byte count over the total. For example,
                                // 300,000 of 1,000,000 gives 30. The downloaded length is saved
                                // only when p changes, so preferences are written about once per
                                // percent, not once per read.
                                final DownloadCallback callback = sDownloadCallback.get(mDownloadUrl);
                                //有效的回调
                                if (callback != null) mHandler.post(() -> callback.onProgress(i));

                                //保存大小
                                mSpCache.
                                        edit().
                                        putLong(mSpKey + "_down_length", mCurrentDownLength).
                                        apply();
                            }

                            //写入数据
                            syn.write(bytes, 0, len);
                        }

                        //刷新
                        syn.flush();
                    } catch (IOException e) {
                        //获取下载
                        final DownloadCallback callback = sDownloadCallback.get(mDownloadUrl);
                        //有效的回调
                        if (callback != null) mHandler.post(() -> callback.onFailure(e.getMessage()));
                        //移除缓存
                        sHttpCall.remove(call);
                        //移除回调
                        sDownloadCallback.remove(mDownloadUrl);
                        // After a read or write error, the saved lengths, the temp file and the
                        // download_list entry remain, so a later onCreate can resume from them.
                        // Only the call and callback entries are dropped.
                        return;
                    }

                    //移动文件
                    FileUtils.copy(temp, target);
                    //删除缓存
                    FileUtils.deleteFile(temp);

                    //获取下载
                    final DownloadCallback callback = sDownloadCallback.get(mDownloadUrl);
                    //有效的回调
                    if (callback != null) mHandler.post(() -> callback.onSucceed(target));
                }
            } else {
                //获取下载
                final DownloadCallback callback = sDownloadCallback.get(mDownloadUrl);
                //有效的回调
                if (callback != null) mHandler.post(() -> callback.onFailure(response.message()));
            }

            //删除缓存
            mSpCache.
                    edit().
                    remove(mSpKey + "_content_length").
                    apply();
            // This cleanup also runs after an unsuccessful status or a null body. Those URLs
            // restart from byte 0 and are not replayed by onCreate.
            mSpCache.
                    edit().
                    remove(mSpKey + "_down_length").
                    apply();

            //删除记录
            mSpDownList.
                    edit().
                    remove(mDownloadUrl).
                    apply();

            //移除缓存
            sHttpCall.remove(call);
            //移除回调
            sDownloadCallback.remove(mDownloadUrl);
        }

        /**
         * Called by OkHttp when no response arrives, including when the call is cancelled. It
         * clears resume state like the end of onResponse, so the next attempt starts from zero.
         */
        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
            //下载失败
            //获取下载
            final DownloadCallback callback = sDownloadCallback.get(mDownloadUrl);
            //有效的回调
            if (callback != null) mHandler.post(() -> callback.onFailure(e.getMessage()));

            //删除缓存
            mSpCache.
                    edit().
                    remove(mSpKey + "_content_length").
                    apply();
            mSpCache.
                    edit().
                    remove(mSpKey + "_down_length").
                    apply();

            //删除记录
            mSpDownList.
                    edit().
                    remove(mDownloadUrl).
                    apply();

            //移除缓存
            sHttpCall.remove(call);
            //移除回调
            sDownloadCallback.remove(mDownloadUrl);
        }
    }

    /*
     *
     * 下载回调接口
     *
     */
    public interface DownloadCallback {
        //下载进度
        void onProgress(int progress);

        //下载成功
        void onSucceed(File file);

        //下载失败
        void onFailure(String error);
    }


    /*
     *
     * 网络请求
     *
     */
    public static class DownloadRequest {
        //下载地址
        private final String mDownloadUrl;

        /**
         * 构造器
         *
         * @param downloadUrl 下载地址
         */
        public DownloadRequest(String downloadUrl) {
            // Only the URL is kept. cancel removes that URL's callback from the shared map, which
            // stops further notifications but does not cancel the HTTP call. It also lets a later
            // startDownload for the same URL post a new event.
            mDownloadUrl = downloadUrl;
        }

        /**
         * 取消
         */
        public void cancel() {
            //取消回调
            sDownloadCallback.remove(mDownloadUrl);
        }
    }
}
