/*
 * Downloads one URL into a local file with OkHttp on a background thread and reports the outcome
 * to a listener through a Handler. The constructors create the target file and its parent folders
 * up front. If that fails, an error message is queued at once and the thread later stays silent.
 * Each outcome message first calls EasyDownloadQueue.lestTaskIndex and then the listener.
 * startTask lets the queue launch the download.
 */
package com.ixvavex.util;

import android.os.Handler;
import android.os.Message;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.im.utils.EasyDownloadQueue;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class EasyDownloader implements EasyDownloadQueue.OnSingleQueueTaskListener {
	private final int DEFAULT_ERROR_CODE = -1;
	private final int CODE_SUCCESS = 1;
	private final int CODE_FAITURE = 2;
	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that builds this
	 * downloader. Listener callbacks run on that thread, and a thread without a Looper makes
	 * construction throw.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Runs for every success or failure message, whether or not a listener is set.
			EasyDownloadQueue.getInstance().lestTaskIndex();
			if (listenerIsEmpty()) {
				return;
			}
			switch (msg.what) {
			case CODE_SUCCESS:
				mListener.onSuccessful(url);
				break;
			case CODE_FAITURE:
				mListener.onFaiture(msg.arg1, url, (Exception) msg.obj);
				break;
			}
		}
		
	};
	private String url;
	private File file;
	private OnEasyDownloadListener mListener;
	private OkHttpClient mClient;
	private boolean mStop;
	private boolean mCreateFailed;
	
	public EasyDownloader(String url, String directory, String fileName, OnEasyDownloadListener listener) {
		super();
		this.url = url;
		this.mListener = listener;
		this.file = new File(directory, fileName);
		mClient = OkHttpHelper.getClient();

		// Creating the empty file here lets DownloadThread's exists check pass. On IOException,
		// the failure is posted at once and mCreateFailed stops the thread from posting a second
		// error.
		if (file != null && !file.exists()) {
			try {
				file.getParentFile().mkdirs();
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				mCreateFailed = true;
				sendErrorMessage(DEFAULT_ERROR_CODE, e);
			}
		}
	}
	
	/**
	 * Same setup as the other constructor, with the full path given directly.
	 */
	public EasyDownloader(String url, String filePath, OnEasyDownloadListener listener) {
		super();
		this.url = url;
		this.mListener = listener;
		this.file = new File(filePath);
		mClient = OkHttpHelper.getClient();
		
		if (file != null && !file.exists()) {
			try {
				file.getParentFile().mkdirs();
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				mCreateFailed = true;
				sendErrorMessage(DEFAULT_ERROR_CODE, e);
			}
		}
	}
	
	public String getUrl() {
		return url;
	}

	
	public void start() {
		LogUtils.e("Chat", "下载任务队列：" + url);
		
		new DownloadThread().start();
	}
	
	/**
	 * Does not interrupt the transfer: the copy loop runs to the end and only the success message
	 * is suppressed, leaving the written file in place.
	 */
	public void stop() {
		mStop = true;
	}
	
	@Override
	public void startTask() {
		start();
	}
	
	private class DownloadThread extends Thread {
		@Override
		public void run() {
			if (file != null && file.exists()) {
				InputStream is = null;
				OutputStream os = null;
				boolean succeeded = false;
				try {
					// Opening FileOutputStream truncates the file before the request is sent, so a
					// failed request leaves it empty or partial.
					os = new FileOutputStream(file);
					Request request = new Request.Builder().url(url).build();
					Call call = mClient.newCall(request);
					Response response = FirebasePerfOkHttpClient.execute(call);
					int code = response.code();
					
					// A non-2xx response or a missing body is reported with the HTTP status code
					// and a null exception.
					if (!response.isSuccessful() || response.body() == null) {
						sendErrorMessage(code, null);
						if (response.body() != null) {
							response.close();
						}
					} else {
						is = new BufferedInputStream(response.body().byteStream());
						byte[] buff = new byte[1024];
						int num;
						while ((num = is.read(buff)) != -1) {
							os.write(buff, 0, num);
						}
						os.flush();
						if (!mStop) {
							mHandler.sendEmptyMessage(CODE_SUCCESS);
							succeeded = true;
						}
					}
				} catch (Exception e) {
					sendErrorMessage(DEFAULT_ERROR_CODE, e);
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
							sendErrorMessage(DEFAULT_ERROR_CODE, e);
						}
					}
					if (os != null) {
						try {
							os.close();
						} catch (IOException e) {
							e.printStackTrace();
							// Once success has been posted, a failure to close the output file is
							// not reported.
							if (!succeeded) {
								sendErrorMessage(DEFAULT_ERROR_CODE, e);
							}
						}
					}
				}
			} else if (!mCreateFailed) {
				sendErrorMessage(DEFAULT_ERROR_CODE, new Exception(AppApplication.getContext().getString(R.string.file_not_exist)));
			}
		}
	}

	/**
	 * arg1 carries the HTTP status or -1, and obj carries the exception, which is null for HTTP
	 * errors; both reach onFaiture on the Handler's thread.
	 */
	private void sendErrorMessage(int code, Exception e) {
		Message msg = mHandler.obtainMessage();
		msg.what = CODE_FAITURE;
		msg.arg1 = code;
		msg.obj = e;
		mHandler.sendMessage(msg);
	}
	
	private boolean listenerIsEmpty() {
		return mListener == null;
	}

	public static interface OnEasyDownloadListener {
		void onSuccessful(String url);
		void onFaiture(int code, String url, Exception e);
	}
}
