/*
 * Saves HttpRes objects with Java serialization under http_cache in the app cache directory, one
 * file per cacheName, and reads them back as HttpResCache. The file name is MD5Tools.md5Decode32
 * applied to ConfigureUtil.getToken() plus cacheName, so the same name under a different token
 * maps to a different file. put and the callback form of get run on a new cached thread pool when
 * called from the main thread and inline otherwise.
 */
package com.ixvavex.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.ixvavex.BaseApp;
import com.ixvavex.interfaces.Action0;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.utils.ConfigureUtil;
import com.ixvavex.utils.FileUtil;
import com.ixvavex.utils.MD5Tools;
import com.ixvavex.utils.ObjUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 响应内容缓存 处理类
 *
 */
@SuppressWarnings({
        "unused", "unchecked", "rawtypes", "SpellCheckingInspection"
})
public final class HttpResCacheUtil {

    private static final int CACHE_FILE_SIZE_MAX = 100;

    private HttpResCacheUtil() {
    }

    public static void put(final String cacheName, final HttpRes httpRes) {
        Action0 action = () -> {
            File cacheDir = BaseApp.get().getBaseContext().getCacheDir();
            File file = new File(cacheDir, "http_cache");
            if (file.exists()) {
                File[] files = file.listFiles();
                // Pruning starts only above 100 files and is skipped while the sDeleting flag
                // shows that another pruning pass is running.
                if (files != null && files.length > CACHE_FILE_SIZE_MAX && !sDeleting) {
                    sDeleting = true;
                    deleteDir(files);
                    sDeleting = false;
                }
            } else if (!file.mkdirs()) {
                // If the directory cannot be created, the response is not written.
                return;
            }
            File cacheFile = new File(file, MD5Tools.md5Decode32(ConfigureUtil.getToken() + cacheName));

            // append is false, so an existing file for this name is overwritten; any write error
            // is swallowed and gives the caller no signal.
            try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(cacheFile, false))) {
                oos.writeObject(httpRes);
                oos.flush();
            } catch (Exception e) {
                //ignore
            }
        };
        if (ObjUtil.isOnMainThread()) {
            ExecutorService service = Executors.newCachedThreadPool();
            service.submit(action::onAction);
        }else {
            action.onAction();
        }
    }

    private static boolean sDeleting = false;

    /** 按修改时间从旧到新删除,只保留最新的10个 **/
    private static synchronized void deleteDir(File[] files) {
        FileUtil.sortByLastModifiedASC(files);
        // Files are sorted oldest first, so deleting the first length - 10 keeps the ten newest;
        // with 101 files, 91 are removed.
        for (int i = 0, len = files.length - 10; i < len; ++i) {
            File file = files[i];
            FileUtil.delete(file);
        }
    }


    public static HttpResCache get(final String cacheName) {

        String md5Name = MD5Tools.md5Decode32(ConfigureUtil.getToken() + cacheName);
        File file = new File(new File(BaseApp.get().getBaseContext().getCacheDir(), "http_cache"), md5Name);
        if (file.exists()) {
            try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file))) {
                // A missing file, an unreadable stream or an object of another class all end in
                // null rather than an exception.
                HttpRes readObject = (HttpRes) ois.readObject();
                return new HttpResCache(readObject, file.lastModified());
            } catch (Exception e) {
                //ignore
            }
        }
        return null;
    }

    /** 读取缓存的异步回调 **/
    public static void get(final String cacheName, ReadCacheCall call) {
        Action0 action = () -> {
            HttpResCache httpResCache = get(cacheName);
            // isCache is true exactly when a cache entry was read, and the callback always runs on
            // the main thread.
            new Handler(Looper.getMainLooper()).post(() -> call.onReadCacheCall(httpResCache != null, httpResCache));
        };
        if (ObjUtil.isOnMainThread()) {
            ExecutorService service = Executors.newCachedThreadPool();
            service.submit(action::onAction);
        }else {
            action.onAction();
        }
    }

    public static void opt(final String cacheName, Action1<HttpResCache> action) {
        get(cacheName, (isCache, cache) -> {
            // Only cache hits are forwarded; on a miss the action is never called.
            if (isCache) {
                action.onAction(cache);
            }
        });
    }

    public interface ReadCacheCall {
        void onReadCacheCall(boolean isCache, HttpResCache cache);
    }

}
