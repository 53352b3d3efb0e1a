package com.ixvavex.okhttp;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;

/**
 * 文件下载工具
 * 使用方法见<code>with(...)</code>
 */
public abstract class DownloadMgr {

    /**
     * 针对Activity, 自动匹配生命周期, 已销毁时不再回调<code>支持断点续原</code>
     *
     * @param context Activity
     * @return DownloadApi
     * <pre>
     *     {@code
     *     //默认存储路径
     *     with(this)
     *                 .download(url)
     *                 .call((success, des, file) -> {
     *
     *                 });
     *     //自定义路径
     *     with(this)
     *                 .download(url, file, true)
     *                 .call((success, des, file) -> {
     *
     *                 });
     *
     *     }
     * </pre>
     */
    public static DownloadApi with(Context context) {
        // Each with(...) call creates a fresh DownloadMgrImpl that holds a single target. Reuse
        // one instance for only one download.
        final RequestMgr requestMgr = RequestMgrRetriever.get().get(context);
        // A Context that is not an Activity is not bound to a lifecycle, so its callbacks are
        // always delivered.
        final DownloadMgrImpl downloadMgr = new DownloadMgrImpl(context, requestMgr);
        return new DownloadApi(downloadMgr);
    }

    /**
     * The Activity overload binds the Activity. Callbacks are dropped once it is finishing or
     * destroyed.
     */
    public static DownloadApi with(Activity activity) {
        final RequestMgr requestMgr = RequestMgrRetriever.get().get(activity);
        final DownloadMgrImpl downloadMgr = new DownloadMgrImpl(activity, requestMgr);
        return new DownloadApi(downloadMgr);
    }

    public static DownloadApi with(FragmentActivity activity) {
        final RequestMgr requestMgr = RequestMgrRetriever.get().get(activity);
        final DownloadMgrImpl downloadMgr = new DownloadMgrImpl(activity, requestMgr);
        return new DownloadApi(downloadMgr);
    }

    /**
     * Fragment binding drops callbacks once the Fragment is not added or its host Activity is
     * finishing or destroyed.
     */
    public static DownloadApi with(Fragment fragment) {
        final RequestMgr requestMgr = RequestMgrRetriever.get().get(fragment);
        final DownloadMgrImpl downloadMgr = new DownloadMgrImpl(fragment, requestMgr);
        return new DownloadApi(downloadMgr);
    }


    /**
     * This only records the target. Nothing starts until call, onlyOk or subscribe is invoked.
     */
    abstract void setDownload(String downloadUrl, File localFile, boolean append);


    /**
     * 回调
     */
    public interface Callback {
        /**
         * @param success 是否成功
         * @param des     描述
         * @param file    本地文件
         */
        void onCallback(boolean success, String des, File file);
    }

    /**
     * 只关注成功时的回调, 数据将返回至UI线程
     */
    public interface OnlyOkCall {
        /**
         * Invoked only on success. Failures reach no handler through this interface.
         */
        void onCallback(File file);
    }


    /**
     * 主要运行在子线程, 先在IO线程处理结果, 再交给观察者
     *
     * @param <T> 任意类型
     */
    public interface Observable<T> {
        /**
         * 新建子线程或运行在回调线程中
         *
         * @param success 是否成功
         * @param des     描述
         * @param file    本地文件
         * @return 处理结果
         */
        T subscribeIO(boolean success, String des, File file);


        /**
         * 默认运行在主线程
         *
         * @param data subscribeIO 的结果
         */
        void observable(T data);

        /**
         * 声明观察者是否运行在主线程
         *
         * @return 是否运行在Ui线程, 默认为True
         */
        default boolean observableOnMain() {
            // If this returns false, observable runs on the same thread that just ran subscribeIO.
            return true;
        }
    }


    /**
     * 异步回调
     *
     * @param callback
     */
    public abstract void call(final Callback callback);

    /**
     * Failures are not reported through this entry point.
     */
    public abstract void onlyOk(final OnlyOkCall callback);


    public abstract <T> void subscribe(final Observable<T> observable);

}
