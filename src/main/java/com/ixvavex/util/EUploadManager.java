/*
 * Sends string fields and an optional file to a URL as one multipart/form-data POST, then reads
 * the server's reply into a string only to log it. The constructor stores the inputs, and start
 * runs execute on a new thread. execute builds a MultiParamsEntity and writes it through a
 * counting stream that logs the bytes transferred. Nested finally blocks close the streams and
 * then disconnect.
 */
package com.ixvavex.util;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class EUploadManager {
	private long totalLength;

	private static final String CHARSET = "utf-8"; // 设置编码
	private String url;
	private Map<String, String> mStrParams;
	private String fileName;
	private File file;
	private UploadManager.OnUploadListener mUploadListener;
	@SuppressWarnings("unused")
	private boolean doCompress;
	
	/**
	 * 
	 * @param urlName
	 * 			not used
	 * @param url
	 * 			upload target url
	 * @param fileName
	 * 			form field name for the file
	 * @param file
	 * 			target file
	 * @param mStrParams
	 * 			values map for string type
	 */
	public EUploadManager(String urlName, String url, String fileName, File file, Map<String, String> mStrParams) {
		super();
		this.url = url;
		this.mStrParams = mStrParams;
		this.fileName = fileName;
		this.doCompress = false;
		this.file = file;
	}

	/**
	 * Exceptions from execute are caught and logged on the worker thread, so the caller receives
	 * no outcome.
	 */
	public void start() {
		new Thread(new Runnable() {
			public void run() {
				try {
					execute();
				} catch (Exception e) {
					e.printStackTrace();
					LogUtils.e("ABS_L", "----->" + e.toString());
				}
			}
		}).start();

	}
	
	/**
	 * When called directly, this blocks the calling thread for the whole upload and the response
	 * read.
	 */
	public void execute() throws Exception {
		URL uri = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(uri.openConnection());
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST"); // 请求方式
		conn.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
		conn.setRequestProperty("Charset", CHARSET);
		// 设置边界
		String BOUNDARY = "*****";
		conn.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary=" + BOUNDARY);
		// 请求正文信息

		DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
		final MultiParamsEntity entity = new MultiParamsEntity();

		// mStrParams must be non-null, since it is iterated without a check.
		for (Map.Entry<String, String> entry : mStrParams.entrySet()) {
			entity.add(entry.getKey(), entry.getValue());
		}
		// The file part is added only if the file exists; otherwise the body carries only the
		// string fields.
		if (file != null && file.exists()) {
			entity.add(fileName, file);
		}

		final ProgressMultipartEntity.CountingOutputStream cos = new ProgressMultipartEntity.CountingOutputStream(outStream,
				new ProgressMultipartEntity.ProgressListener() {

					@Override
					public void transferred(long num) {
						LogUtils.e("ABS_L", "进度:" + num + " / " + entity.getContentLength());
					}
				});

		InputStream is = null;
		try {
			entity.writeTo(cos);
			totalLength = entity.getContentLength();
			outStream.flush();
			outStream.close();
			// Setting outStream to null after closing keeps the finally block from closing it a
			// second time.
			outStream = null;

			is = conn.getInputStream();// 获取服务器返回的数据
			byte[] byt = new byte[1024];
			StringBuffer buffer = new StringBuffer();
			int len = 0;
			while ((len = is.read(byt)) != -1) {
				buffer.append(new String(byt, 0, len));
			}
			LogUtils.e("ABS_L", "上传---->" + buffer.toString());
			is.close();
		} finally {
			try {
				if (outStream != null) {
					outStream.close();
				}
				if (is != null) {
					is.close();
				}
			} finally {
				// The inner finally makes disconnect run even if closing a stream throws.
				conn.disconnect();
			}
		}
	}

}
