/*
 * Wraps an OkHttp RequestBody, passing through its content type and length, and counts bytes as
 * they flow through an Okio ForwardingSink to report whole-number upload percentages to
 * OnProgress.
 */
package com.ixvavex.okhttp;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 上传文件带有上传进度监听的RequestBody
 */

public class ProgressRequestBody extends RequestBody {

    private final RequestBody mRequestBody;
    private int mProgress;
    private final OnProgress mOnProgress;

    public ProgressRequestBody(RequestBody requestBody, OnProgress onProgress) {
        mRequestBody = requestBody;
        mOnProgress = onProgress;
    }

    @Override
    public MediaType contentType() {
        return mRequestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return mRequestBody.contentLength();
    }


    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long contentLength = contentLength();
        BufferedSink bufferedSink = Okio.buffer(new ForwardingSink(sink) {
            // This counter resets on each writeTo call, because each call builds a new forwarding
            // sink.
            private long mCurrentLength;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                mCurrentLength += byteCount;
                // With a contentLength of 2000, after 500 bytes the progress is (int)(500 / 2000 *
                // 100) = 25.
                int progress = (int) (mCurrentLength * 1.0f / contentLength * 100);
                // Calls fire only when the percentage changes and lies strictly between 0 and 100,
                // always with STATE_PROGRESSING; mProgress lives on the outer object, so it
                // carries over across repeated writeTo calls.
                if (mProgress != progress && progress > 0 && progress < 100) {
                    mOnProgress.onProgress(progress, OnProgress.STATE_PROGRESSING);
                    mProgress = progress;
                }
                super.write(source, byteCount);
            }
        });
        //写入
        mRequestBody.writeTo(bufferedSink);
        //必须调用flush
        bufferedSink.flush();
    }


    public interface OnProgress {
        int STATE_START = 0;
        int STATE_PROGRESSING = 1;
        int STATE_COMPLETE = 2;

        void onProgress(int progress, int state);
    }

}
