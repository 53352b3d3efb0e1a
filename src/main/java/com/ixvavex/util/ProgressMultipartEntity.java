/*
 * Multipart request body that reports upload progress. writeTo wraps the destination stream in a
 * counting filter, so every chunk the multipart writer emits is passed on unchanged and then
 * reported to the listener as a running byte total.
 */
package com.ixvavex.util;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class ProgressMultipartEntity extends MultipartEntity{
	
	public static class CountingOutputStream extends FilterOutputStream {

		private final ProgressListener listener;
		/**
		 * Counts bytes for this stream only. Each writeTo builds a new wrapper, so writing the
		 * entity a second time starts again from 0.
		 */
		private long transferred;

		public CountingOutputStream(OutputStream out, ProgressListener listener) {
			super(out);
			this.listener = listener;
			this.transferred = 0;
		}

		/**
		 * Overridden so a whole chunk goes straight to the wrapped stream with a single callback,
		 * whereas FilterOutputStream's default would write and report byte by byte. The totals
		 * include boundaries and part headers, not only file content.
		 */
		public void write(byte[] b, int off, int len) throws IOException {
			out.write(b, off, len);
			this.transferred += len;
			this.listener.transferred(this.transferred);
		}

		public void write(int b) throws IOException {
			out.write(b);
			this.transferred++;
			this.listener.transferred(this.transferred);
		}

	}
	
	/**
	 * 回调接口
	 */
	public interface ProgressListener {
		void transferred(long num);
	}
	
	private ProgressListener listener;
	
	/**
	 * Leaves the listener unset. setPropressListener must supply one before writeTo, since every
	 * write calls it.
	 */
	public ProgressMultipartEntity (final HttpMultipartMode mode) {
		super(mode);
	}
	
	public void setPropressListener(ProgressListener listener) {
		this.listener = listener;
	}
	public ProgressMultipartEntity(final HttpMultipartMode mode,
								   final ProgressListener listener) {
		super(mode);
		this.listener = listener;
	}
	public ProgressMultipartEntity (final HttpMultipartMode mode, final String boundary, final Charset charset, final ProgressListener listener) {
		super(mode, boundary, charset);
		this.listener=listener;
	}
	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		super.writeTo(new CountingOutputStream(outstream, this.listener));
	}
	
}
