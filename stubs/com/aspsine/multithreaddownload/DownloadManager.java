/* Stand-in for MultiThreadDownload (not served by any registry): the download manager. Each download fetches a URL over
 * HTTP(S) into a file on a background pool (as many downloads at once as the configured thread
 * number), resuming a partial file with a Range request unless asked to restart, and reports its
 * events to its callback on the main thread. Downloads are keyed by their URL. */
package com.aspsine.multithreaddownload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aspsine.multithreaddownload.core.DownloadException;
import com.aspsine.multithreaddownload.entity.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {

    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 30000;
    private static final DownloadManager INSTANCE = new DownloadManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Task> tasks = new ConcurrentHashMap<>();
    private DownloadConfiguration configuration = new DownloadConfiguration();
    private ExecutorService executor;

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, DownloadConfiguration configuration) {
        this.configuration = configuration;
        if (executor != null) {
            executor.shutdown();
        }
        executor = Executors.newFixedThreadPool(Math.max(1, configuration.getMaxThreadNum()));
    }

    /**
     * Downloads uri into folder/name (the configured download folder when folder is null). With
     * restart a partial file there is discarded; otherwise the download resumes after it. A URL
     * already downloading is left running and this call is ignored.
     */
    public void download(String name, String uri, File folder, CallBack callBack, boolean restart) {
        File dir = folder != null ? folder : configuration.getDownloadDir();
        Task task = new Task(new DownloadRequest(uri, new File(dir, name)), callBack, restart);
        if (tasks.putIfAbsent(uri, task) != null) {
            return;
        }
        executor().execute(task);
    }

    /** Stops the download of the URL; its partial file is kept. */
    public void cancel(String tag) {
        Task task = tasks.get(tag);
        if (task != null) {
            task.cancelled = true;
        }
    }

    /** The running download of the URL, or null. */
    public DownloadRequest getDownloadRequest(String tag) {
        Task task = tasks.get(tag);
        return task != null ? task.request : null;
    }

    /** The progress of the running download of the URL, or null. */
    public DownloadInfo getDownloadProgress(String tag) {
        Task task = tasks.get(tag);
        return task != null ? task.info : null;
    }

    private synchronized ExecutorService executor() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(Math.max(1, configuration.getMaxThreadNum()));
        }
        return executor;
    }

    private class Task implements Runnable {
        final DownloadRequest request;
        final CallBack callBack;
        final boolean restart;
        final DownloadInfo info = new DownloadInfo();
        volatile boolean cancelled;

        Task(DownloadRequest request, CallBack callBack, boolean restart) {
            this.request = request;
            this.callBack = callBack;
            this.restart = restart;
        }

        @Override
        public void run() {
            post(callBack::onDownloadStart);
            File file = request.getFile();
            HttpURLConnection connection = null;
            try {
                File parent = file.getParentFile();
                if (parent != null && !parent.exists() && !parent.mkdirs()) {
                    throw new IOException("cannot create " + parent);
                }
                long existing = !restart && file.isFile() ? file.length() : 0;
                connection = (HttpURLConnection) new URL(request.getUri()).openConnection();
                connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
                connection.setReadTimeout(READ_TIMEOUT_MS);
                if (existing > 0) {
                    connection.setRequestProperty("Range", "bytes=" + existing + "-");
                }
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    throw new DownloadException(code, "HTTP " + code + " for " + request.getUri(), null);
                }
                boolean resumed = code == HttpURLConnection.HTTP_PARTIAL;
                boolean rangeSupport = resumed || "bytes".equalsIgnoreCase(connection.getHeaderField("Accept-Ranges"));
                long start = resumed ? existing : 0;
                long contentLength = connection.getContentLengthLong();
                final long total = contentLength >= 0 ? start + contentLength : -1;
                info.setLength(total);
                info.setFinished(start);
                post(() -> callBack.onConnected(total, rangeSupport));

                long finished = start;
                int lastProgress = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(file, resumed)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        if (cancelled) {
                            break;
                        }
                        out.write(buffer, 0, read);
                        finished += read;
                        info.setFinished(finished);
                        int progress = info.getProgress();
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            final long done = finished;
                            post(() -> callBack.onProgress(done, total, progress));
                        }
                    }
                }
                if (cancelled) {
                    finish(callBack::onDownloadCancel);
                } else {
                    finish(callBack::onComplete);
                }
            } catch (DownloadException e) {
                finish(() -> callBack.onFailure(e));
            } catch (IOException | RuntimeException e) {
                DownloadException failure = new DownloadException(-1, String.valueOf(e.getMessage()), e);
                finish(() -> callBack.onFailure(failure));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        /**
         * Reports the last event on the main thread, removing the download first there, so the
         * progress events queued before it still find it running.
         */
        private void finish(Runnable event) {
            mainHandler.post(() -> {
                tasks.remove(request.getUri(), this);
                if (callBack != null) {
                    event.run();
                }
            });
        }

        private void post(Runnable event) {
            if (callBack != null) {
                mainHandler.post(event);
            }
        }
    }
}
