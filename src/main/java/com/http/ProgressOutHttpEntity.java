/*
 * Wraps an Apache HttpEntity so that writing its body reports the running byte count to a
 * listener. writeTo wraps the output in CountingOutputStream, which passes each write through and
 * then calls onProgress with the total so far and 0 as the second argument.
 */
package com.http;

import com.ixvavex.template.OnProgressListener;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

public class ProgressOutHttpEntity extends HttpEntityWrapper {
    private final OnProgressListener<Long, Long> listener;

    public ProgressOutHttpEntity(final HttpEntity entity, OnProgressListener<Long, Long> listener) {
        super(entity);
        this.listener = listener;
    }

    @Override
    public void writeTo(final OutputStream out) throws IOException {
    	OutputStream trueOut = out;
        // A stream that already counts is reused as is, so nested wrappers do not report the same
        // bytes twice.
        if (!(out instanceof CountingOutputStream)) {
            trueOut = new CountingOutputStream(out, listener);
        }
        wrappedEntity.writeTo(trueOut);
    }

    public static class CountingOutputStream extends FilterOutputStream {

        private final OnProgressListener<Long, Long> listener;
        private long transferred;

        CountingOutputStream(final OutputStream out, final OnProgressListener<Long, Long> listener) {
            super(out);
            this.listener = listener;
            this.transferred = 0;
        }

        /**
         * Adds len, not the buffer size; writing 1024 and then 512 bytes reports 1024, then 1536.
         * FilterOutputStream routes write(byte[]) through this method, so whole-array writes are
         * counted here too.
         */
        @Override
        public void write(byte[] buf, int idx, int len) throws IOException {
            out.write(buf, idx, len);
            this.transferred += len;
            listener.onProgress(this.transferred, 0L);
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            this.transferred++;
            listener.onProgress(this.transferred, 0L);
        }
    }
}
