/*
 * Downloads voice and picture files for received messages on a two-thread pool and stores them in
 * FileCache under their url. Before the task starts, the url is added to mDownloading and the
 * message's downloading flag is set. Both are cleared in a post to the main thread once the task
 * ends. Each observer then gets exactly one call, success or failure.
 */
package com.torvinor.bauhinia.tools;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.Audio;
import com.torvinor.bauhinia.db.message.Image;
import com.torvinor.bauhinia.db.message.MessageContent;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches the file behind a received voice or picture message into FileCache, keyed by its url.
 * Observers hear the result on the main thread; the message's "downloading" flag is on meanwhile.
 */
public class FileDownloader {
    private static final String TAG = "imservice";

    public interface FileDownloaderObserver {
        void onFileDownloadSuccess(IMessage msg);

        void onFileDownloadFail(IMessage msg);
    }

    private static final FileDownloader sInstance = new FileDownloader();

    public static FileDownloader getInstance() {
        return sInstance;
    }

    private final List<FileDownloaderObserver> mObservers = new ArrayList<>();
    /**
     * Urls with a download in flight. download adds to it on the caller's thread, and it is
     * cleared inside the main-thread post.
     */
    private final Set<String> mDownloading = new HashSet<>();
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(2);
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private FileDownloader() {
    }

    public void addObserver(FileDownloaderObserver ob) {
        if (!mObservers.contains(ob)) {
            mObservers.add(ob);
        }
    }

    public void removeObserver(FileDownloaderObserver ob) {
        mObservers.remove(ob);
    }

    /**
     * Only Audio and Image contents give a url here. Any other content gives null, which download
     * and isDownloading both treat as nothing to fetch.
     */
    private static String urlOf(IMessage msg) {
        MessageContent content = msg.content;
        if (content instanceof Audio) {
            return ((Audio) content).url;
        } else if (content instanceof Image) {
            return ((Image) content).url;
        }
        return null;
    }

    public boolean isDownloading(IMessage msg) {
        String url = urlOf(msg);
        return url != null && mDownloading.contains(url);
    }

    /**
     * Starts the download unless the file is cached already or on its way.
     */
    public void download(final IMessage msg) {
        final String url = urlOf(msg);
        // A url such as a file: one fails the http check and is never fetched. A url that is
        // already cached or already in flight is also skipped without any callback.
        if (url == null || !url.startsWith("http") || mDownloading.contains(url)
                || FileCache.getInstance().isCached(url)) {
            return;
        }
        mDownloading.add(url);
        msg.setDownloading(true);
        mExecutor.execute(() -> {
            boolean ok;
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                // Any status outside 200–299 counts as failure: for example 404 / 100 gives 4.
                if (conn.getResponseCode() / 100 != 2) {
                    throw new IOException("http " + conn.getResponseCode());
                }
                try (InputStream in = conn.getInputStream()) {
                    // storeFile writes to a .tmp file and renames it afterwards, so a broken
                    // transfer never leaves a partial file under the cached name.
                    FileCache.getInstance().storeFile(url, in);
                }
                ok = true;
            } catch (IOException e) {
                Log.i(TAG, "download " + url + " failed: " + e);
                ok = false;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            final boolean success = ok;
            mHandler.post(() -> {
                mDownloading.remove(url);
                msg.setDownloading(false);
                // Iterating over a copy lets an observer add or remove observers from inside its
                // callback.
                for (FileDownloaderObserver ob : new ArrayList<>(mObservers)) {
                    if (success) {
                        ob.onFileDownloadSuccess(msg);
                    } else {
                        ob.onFileDownloadFail(msg);
                    }
                }
            });
        });
    }
}
