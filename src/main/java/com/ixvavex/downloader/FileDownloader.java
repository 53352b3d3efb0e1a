/*
 * Downloads a URL into a ".tmp" file beside the target file and renames it onto the target once
 * the whole body is written. When appending, an interrupted download can resume from the bytes
 * already in the temp file. Set the callback with setOnDownloadCall before calling enqueue. OkHttp
 * then calls onResponse or onFailure on its own thread, and they report through OnDownloadCall.
 */
package com.ixvavex.downloader;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.ixvavex.utils.FileUtil;
import com.ixvavex.utils.TextUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@SuppressWarnings("unused")
public final class FileDownloader implements Callback {

    private final String mPath;
    private final File mTargetFile;
    /**
     * Partial data builds up here, so the target file is replaced only after a complete write.
     */
    private final File mTmpFile;
    /**
     * Each enqueue call sets this, and onResponse reads it to choose between appending and
     * overwriting.
     */
    private boolean mAppend = true;

    private OnDownloadCall mOnDownloadCall;
    /**
     * Holds only the latest call; enqueue cancels any earlier one so two responses never write the
     * same temp file.
     */
    private Call mRequestCall;

    public FileDownloader(String path, File targetFile) {
        mPath = path;
        mTargetFile = targetFile;
        mTmpFile = new File(targetFile.getAbsolutePath() + ".tmp");
    }

    /**
     * Reports -1 when the URL is empty or the request can't be built, for example when OkHttp
     * rejects a malformed URL with IllegalArgumentException.
     */
    public void enqueue(boolean append) {
        if (mRequestCall != null) {
            mRequestCall.cancel();
        }
        mAppend = append;
        if (TextUtil.isEmpty(mPath)) {
            if (mOnDownloadCall != null) {
                mOnDownloadCall.onFailure(-1, "Download url is empty");
            }
            return;
        }
        // When appending, resumes from the length of the temp file left by an earlier attempt. For
        // example, 3000 bytes on disk sends "bytes=3000-", and no temp file sends "bytes=0-".
        long size = 0;
        if (mAppend && mTmpFile.exists()) {
            size = mTmpFile.length();
        }
        OkHttpClient client = new OkHttpClient();
        String range = "bytes=" + size + "-";
        try {
            mRequestCall = client.newCall(new Request.Builder()
                    .header("RANGE", range)
                    .url(mPath)
                    .build());
            FirebasePerfOkHttpClient.enqueue(mRequestCall, this);
        } catch (Exception e) {
            String err = TextUtil.firstNotEmpty(e.getMessage(), "Download exception");
            if (mOnDownloadCall != null) {
                mOnDownloadCall.onFailure(-1, err);
            }
        }
    }

    public void enqueue() {
        enqueue(true);
    }

    public FileDownloader setOnDownloadCall(OnDownloadCall onDownloadCall) {
        mOnDownloadCall = onDownloadCall;
        return this;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (mOnDownloadCall != null) {
            String err = TextUtil.firstNotEmpty(e.getMessage(), "Download exception !");
            mOnDownloadCall.onFailure(-1, err);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            if (body != null) {
                boolean success = false;
                File parent = mTmpFile.getParentFile();
                if (parent != null && !parent.exists()) {
                    FileUtil.mkdirs(parent);
                }
                try {
                    byte[] buff = new byte[1024000];
                    int len;
                    try (BufferedInputStream inputStream = new BufferedInputStream(body.byteStream());
                         FileOutputStream outputStream = new FileOutputStream(mTmpFile, mAppend && response.code() == 206)) {
                        // Flushing after each chunk of up to 1024000 bytes keeps the temp file
                        // current if the stream breaks mid-download.
                        while ((len = inputStream.read(buff)) != -1) {
                            outputStream.write(buff, 0, len);
                            outputStream.flush();
                        }
                    }
                    // The existing target is deleted first because File.renameTo can fail when the
                    // destination exists on some platforms.
                    if (mTargetFile.exists()) {
                        FileUtil.delete(mTargetFile);
                    }
                    success = mTmpFile.renameTo(mTargetFile);
                } catch (Exception ignore) {
                }
                if (success) {
                    if (mOnDownloadCall != null) {
                        mOnDownloadCall.onResponse(mTargetFile);
                    }
                } else {
                    if (mOnDownloadCall != null) {
                        mOnDownloadCall.onFailure(-3, "File write error");
                    }
                }
            } else {
                if (mOnDownloadCall != null) {
                    mOnDownloadCall.onFailure(-2, "File not exists");
                }
            }
        } else {
            // A non-2xx status is passed on as the error code, for example onFailure(404,
            // message).
            response.close();
            if (mOnDownloadCall != null) {
                mOnDownloadCall.onFailure(response.code(), response.message());
            }
        }
    }

    /**
     * OkHttp answers a cancelled in-flight call through onFailure, which reports it as -1.
     */
    public void cancel() {
        if (mRequestCall != null) {
            mRequestCall.cancel();
        }
    }

    /**
     * A negative erc is a local error: -1 request or network, -2 no body, -3 write or rename.
     * Otherwise erc is the HTTP status.
     */
    public interface OnDownloadCall {

        void onFailure(int erc, String msg);

        void onResponse(File tarFile);
    }
}
