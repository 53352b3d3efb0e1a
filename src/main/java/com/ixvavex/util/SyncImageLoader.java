/*
 * Fetches drawables for indexed items on background threads and hands results back through a
 * listener on the Handler's thread, which is the thread that created the loader and which must
 * have a Looper. Each request starts its own thread. lock() makes new requests wait until
 * unlock(), and once lock() has ended first-load mode, only indices within the setLoadLimit range
 * are loaded. Before loading, a request checks an in-memory map of soft references keyed by URL.
 * When external storage is mounted, downloaded bytes are also cached as files under a directory on
 * it.
 */
package com.ixvavex.util;

import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;

public class SyncImageLoader {
    private Object lock = new Object();
    private boolean mAllowLoad = true;
    /**
     * While this is true, requests load whatever their index; lock() clears it and only restore()
     * sets it again.
     */
    private boolean firstLoad = true;
    private int mStartLoadLimit = 0;
    private int mStopLoadLimit = 0;
    final Handler handler = new Handler();
    /**
     * Values are soft references, so the system may clear a drawable under memory pressure; a
     * cleared entry falls through to a fresh load.
     */
    private HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<>();

    public interface OnImageLoadListener {
        void onImageLoad(Integer t, Drawable drawable);

        void onError(Integer t);
    }

    public void setLoadLimit(int startLoadLimit, int stopLoadLimit) {
        // An inverted range is ignored and the previous limits stay in force; both bounds are
        // inclusive, so setLoadLimit(3, 7) admits indices 3 through 7.
        if (startLoadLimit > stopLoadLimit) {
            return;
        }
        mStartLoadLimit = startLoadLimit;
        mStopLoadLimit = stopLoadLimit;
    }

    public void restore() {
        mAllowLoad = true;
        firstLoad = true;
    }

    public void lock() {
        mAllowLoad = false;
        firstLoad = false;
    }

    public void unlock() {
        mAllowLoad = true;
        synchronized (lock) {
            // notifyAll wakes every request thread parked in wait below, so each one rechecks the
            // flag and proceeds.
            lock.notifyAll();
        }
    }

    public void loadImage(final Integer t, final String mImageUrl,
                          final OnImageLoadListener mListener) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                if (!mAllowLoad) {
                    synchronized (lock) {
                        try {
                            // The flag is rechecked in a loop because wait can return without
                            // unlock having been called; an interrupt leaves the loop, possibly
                            // with the flag still false, and the checks below then skip loading.
                            while (!mAllowLoad) {
                                lock.wait();
                            }
                        } catch (InterruptedException e) {
                            ExceptionLogUtil.logException(e);
                        }
                    }
                }

                // Example: after lock() and then unlock(), firstLoad is false, so with limits (3,
                // 7) a request for index 9 ends without calling the listener at all.
                if (mAllowLoad && firstLoad) {

                    loadImage( mImageUrl, t, mListener);
                } else if (mAllowLoad && t <= mStopLoadLimit && t >= mStartLoadLimit) {
                    loadImage( mImageUrl, t, mListener);
                }
            }
        }).start();
    }

    private void loadImage( final String url, final Integer t,
                            final OnImageLoadListener listener) {
        if (imageCache.containsKey(url)) {
            SoftReference<Drawable> softReference = imageCache.get(url);
            final Drawable d = softReference.get();
            if (d != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A result that arrives while the loader is locked is dropped instead of
                        // being delivered.
                        if (mAllowLoad) {
                            listener.onImageLoad(t, d);
                        }

                    }
                });
                return;
            }
        }
        try {
            final Drawable d = loadImageFromUrl(url);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mAllowLoad) {
                        listener.onImageLoad(t, d);
                    }
                }
            });
        } catch (final IOException e) {

            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Errors are delivered even while the loader is locked, unlike successful
                    // loads.
                    listener.onError(t);
                }
            });

                ExceptionLogUtil.logException(e);
        }
    }

    /**
     * Runs synchronously and does network and file I/O, which is why the request threads call it.
     */
    public static Drawable loadImageFromUrl(String url) throws IOException
    {
        String stage = Environment.getExternalStorageState();

        if (stage.equals(Environment.MEDIA_MOUNTED)) {
            String cacheDir = Environment.getExternalStorageDirectory() + "/show/Cache/";
            File tempFile = new File(cacheDir + url);
            // A URL whose path resolves outside the cache directory, for example through ".."
            // segments, is downloaded directly without caching.
            if (!isInsideDir(new File(cacheDir), tempFile)) {
                return Drawable.createFromStream((InputStream)FirebasePerfUrlConnection.getContent(new URL(url)),
                        "src");
            }
            // The cache file's name is the full URL appended to the cache directory path, so the
            // slashes in the URL become subdirectories.
            if (tempFile.exists()) {
                FileInputStream fis = new FileInputStream(tempFile);
                try {
                    return Drawable.createFromStream(fis,
                            "src");
                } finally {
                    fis.close();
                }
            } else {
                InputStream is = (InputStream)FirebasePerfUrlConnection.getContent(new URL(url));
                DataInputStream indata = new DataInputStream(is);
                FileOutputStream fileout = null;
                boolean saved = false;
                try {
                    // Missing parent directories are created first because the URL-derived path
                    // can be several levels deep.
                    tempFile.getParentFile().mkdirs();
                    fileout = new FileOutputStream(tempFile);
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = indata.read(buffer)) != -1) {
                        fileout.write(buffer, 0, length);
                    }
                    fileout.close();
                    saved = true;
                } finally {
                    // After any failed copy, the partial file is closed and deleted so that a
                    // later call does not decode a truncated cached file.
                    if (!saved) {
                        if (fileout != null) {
                            try {
                                fileout.close();
                            } catch (IOException ignored) {
                            }
                        }
                        tempFile.delete();
                    }
                    indata.close();
                }
                Drawable d = Drawable.createFromStream(is, "src");
                // The recursive call finds the file just written and decodes it through the exists
                // branch above.
                return loadImageFromUrl(url);
            }
        } else {
            return Drawable.createFromStream((InputStream)FirebasePerfUrlConnection.getContent(new URL(url)),
                    "src");
        }
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        // The trailing separator keeps a sibling directory such as "CacheX" from passing as inside
        // "Cache".
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }
}
