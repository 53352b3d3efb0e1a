package com.ixvavex.util;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Uploads one file with string fields as a multipart POST on its own thread and reports start,
 * progress and the server's answer to a listener on the main thread. The listener gets the task's
 * tag back with every call.
 */
public class UploadManager {

    /** Failure code: the file is missing. */
    public static final int ERROR_NO_FILE = -1;
    /** Failure code: the transfer or the server failed. */
    public static final int ERROR_NETWORK = -2;

    /**
     * Events of one upload, on the main thread.
     */
    public interface OnUploadListener {
        void onUploadStart(String key);

        void onUploading(String key, long uploadedSize, long totalSize);

        void onUploadSuccessful(String key, String content);

        void onUploadFailure(String key, int failureCode, Exception error);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final long PROGRESS_INTERVAL = 100;

    private final String mTag;
    private final String mUrl;
    private final String mFileField;
    private final File mFile;
    private final Map<String, String> mParams;
    private final boolean mWifiCondition;
    private final OnUploadListener mListener;

    /**
     * A queued upload.
     *
     * @param tag           handed back to the listener
     * @param url           target address
     * @param fileField     form field of the file
     * @param file          the file
     * @param wifiCondition whether the queue asked for this upload on Wi-Fi (kept for the log)
     * @param params        string fields
     */
    public UploadManager(String tag, String url, String fileField, File file, boolean wifiCondition,
                         Map<String, String> params, OnUploadListener listener) {
        mTag = tag;
        mUrl = url;
        mFileField = fileField;
        mFile = file;
        mWifiCondition = wifiCondition;
        mParams = params;
        mListener = listener;
    }

    /**
     * A single upload; the file's path is its tag.
     */
    public UploadManager(String url, String fileField, File file, Map<String, String> params,
                         OnUploadListener listener) {
        this(file != null ? file.getAbsolutePath() : null, url, fileField, file, false, params, listener);
    }

    public String getTag() {
        return mTag;
    }

    /**
     * Starts the upload on a new thread.
     */
    public void start() {
        LogUtils.d("UploadManager", "start %s (wifi only: %b)", mTag, mWifiCondition);
        post(() -> mListener.onUploadStart(mTag));
        new Thread(this::execute, "UploadManager").start();
    }

    private void execute() {
        if (mFile == null || !mFile.isFile()) {
            post(() -> mListener.onUploadFailure(mTag, ERROR_NO_FILE, new IOException("no file: " + mFile)));
            return;
        }
        HttpURLConnection conn = null;
        try {
            MultiParamsEntity entity = new MultiParamsEntity();
            if (mParams != null) {
                for (Map.Entry<String, String> entry : mParams.entrySet()) {
                    entity.add(entry.getKey(), entry.getValue());
                }
            }
            entity.add(mFileField, mFile);
            final long total = entity.getContentLength();

            conn = (HttpURLConnection) new URL(mUrl).openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", MultiParamsEntity.charset);
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + MultiParamsEntity.BOUNDARY);

            try (OutputStream out = new CountingOutputStream(conn.getOutputStream(), total)) {
                entity.writeTo(out);
                out.flush();
            }
            int status = conn.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status);
            }
            final String content = read(conn.getInputStream());
            post(() -> mListener.onUploadSuccessful(mTag, content));
        } catch (final Exception e) {
            post(() -> mListener.onUploadFailure(mTag, ERROR_NETWORK, e));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private void post(Runnable runnable) {
        if (mListener != null) {
            MAIN.post(runnable);
        }
    }

    /**
     * Reports the bytes written, at most every {@link #PROGRESS_INTERVAL} ms.
     */
    private final class CountingOutputStream extends FilterOutputStream {
        private final long mTotal;
        private long mWritten;
        private long mLastReport;

        CountingOutputStream(OutputStream out, long total) {
            super(out);
            mTotal = total;
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
            count(len);
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            count(1);
        }

        private void count(int n) {
            mWritten += n;
            long now = System.currentTimeMillis();
            if (now - mLastReport >= PROGRESS_INTERVAL || mWritten >= mTotal) {
                mLastReport = now;
                final long written = mWritten;
                post(() -> mListener.onUploading(mTag, written, mTotal));
            }
        }
    }
}
