/*
 * Routes http media URLs through a lazily built local HttpProxyCacheServer so playback is cached
 * on disk. init must supply a context and cache directory; until then getProxy yields null and
 * getProxyUrl falls back to the plain url. getProxyUrl returns an empty string when the current
 * activity is not a BaseActivity, and the raw url while write permission is missing below
 * TIRAMISU. All state is static; the inst() singleton holds none.
 */
package com.ixvavex.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.ActivityCompat;

import com.danikula.videocache.HttpProxyCacheServer;
import com.ixvavex.AppApplication;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.util.FileUtils;
import com.ixvavex.util.HttpUtil;
import com.ixvavex.utils.TextUtil;

import java.io.File;

public class HttpProxyCacheManager {
    public static int CACHES_MAX_SIZE = 200 * 1024 * 1024;  //200M

    private static HttpProxyCacheManager _inst_ = null;

    public static HttpProxyCacheManager inst() {
        if (_inst_ == null) {
            _inst_ = new HttpProxyCacheManager();
        }
        return _inst_;
    }

    private HttpProxyCacheManager() {};


    /**
     * Volatile and only assigned under the class lock, so one server is built and every thread
     * sees it.
     */
    private volatile static HttpProxyCacheServer httpProxyCacheServer;

    private static String mCacheDir;
    private static Context mContext;
    private static boolean mUseCache = true;

    public static void init(Context context, String cacheDir) {
        mContext = context;
        mCacheDir = cacheDir;
    }

    /**
     * The whole check runs under the class lock. It returns null without storing anything while
     * the context or directory is missing, so a call after init can still build the server.
     */
    private static HttpProxyCacheServer getProxy() {
        synchronized (HttpProxyCacheManager.class) {
            if (httpProxyCacheServer == null) {
                if (mContext == null || TextUtil.isEmpty(mCacheDir)) {
                    return null;
                }

                File cacheDir = new File(mCacheDir);

                httpProxyCacheServer = new HttpProxyCacheServer.Builder(mContext)
                        .cacheDirectory(cacheDir)
                        .maxCacheSize(300 * 1024 * 1024)
                        .build();
            }
            return httpProxyCacheServer;
        }
    }

    public static String getProxyUrl(String url) {
        Activity activity = AppApplication.get().getCurrentActivity();
        if ( ! (activity instanceof BaseActivity)) {
            return "";
        }

        // Below TIRAMISU, when storage is mounted but write permission is missing, permission is
        // requested on API 23 and up, and the url is returned unproxied for now.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && ActivityCompat.checkSelfPermission(AppApplication.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED ) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
                    String[] perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(activity, perms, 0);
                }
            return url;  //先原样返回
        }

        // Only http urls are proxied, and only while enableCache has not turned caching off.
        if (mUseCache && HttpUtil.isHttpUrl(url)) {
            HttpProxyCacheServer server = getProxy();
            return server == null ? url : server.getProxyUrl(url);
        }
        return url;
    }

    public static void enableCache(boolean isEnable) {
        mUseCache = isEnable;
    }

    public static void clearCache() {
        // Deletes the contents of the configured cache directory.
        FileUtils.delDirChildFiles(mCacheDir);
    }
}
