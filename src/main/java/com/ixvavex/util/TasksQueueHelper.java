/*
 * Keeps one queue task per recipient uid in each of four static maps: image uploads, voice
 * uploads, image downloads and voice downloads. Each getter creates its map on first use. It then
 * returns the existing task for the uid, or creates, stores and returns a new one, so repeated
 * calls for the same uid share one queue. No code here removes entries, so a uid's task lasts as
 * long as the class.
 */
package com.ixvavex.util;

import android.util.SparseArray;

import com.ixvavex.im.utils.DownloadQueueTask;
import com.ixvavex.im.utils.UploadQueueTask;

public class TasksQueueHelper {

	private static final String TAG = TasksQueueHelper.class.getName();

	private static SparseArray<UploadQueueTask> mImgQueueTask;

	private static SparseArray<UploadQueueTask> mVoiceQueueTask;

	private static SparseArray<DownloadQueueTask> mDownloadImgQueueTask;

	private static SparseArray<DownloadQueueTask> mDownloadVoiceTask;

	public static UploadQueueTask getImageQueueTask(int toUid) {
		if (mImgQueueTask == null) {
			logMsg("ImageTaskQueue Is Empty");
			mImgQueueTask = new SparseArray<UploadQueueTask>();
		}
		logMsg("Image To Uid : " + toUid);
		logMsg("Image IndexOfKey : " + mImgQueueTask.indexOfKey(toUid));
		// indexOfKey gives a non-negative index only when the uid already has a task.
		if (mImgQueueTask.indexOfKey(toUid) >= 0) {
			return mImgQueueTask.get(toUid);
		} else {
			UploadQueueTask uploadQueueTask = new UploadQueueTask();
			mImgQueueTask.put(toUid, uploadQueueTask);
			return uploadQueueTask;
		}
	}

	public static UploadQueueTask getVoiceQueueTask(int toUid) {
		if (mVoiceQueueTask == null) {
			logMsg("VoiceTaskQueue Is Empty");
			mVoiceQueueTask = new SparseArray<UploadQueueTask>();
		}
		logMsg("Voice To Uid : " + toUid);
		logMsg("Voice IndexOfKey : " + mVoiceQueueTask.indexOfKey(toUid));
		if (mVoiceQueueTask.indexOfKey(toUid) >= 0) {
			return mVoiceQueueTask.get(toUid);
		} else {
			UploadQueueTask uploadQueueTask = new UploadQueueTask();
			mVoiceQueueTask.put(toUid, uploadQueueTask);
			return uploadQueueTask;
		}
	}

	public static DownloadQueueTask getDownloadImageQueueTask(int toUid) {
		if (mDownloadImgQueueTask == null) {
			mDownloadImgQueueTask = new SparseArray<DownloadQueueTask>();
		}
		if (mDownloadImgQueueTask.indexOfKey(toUid) >= 0) {
			return mDownloadImgQueueTask.get(toUid);
		} else {
			DownloadQueueTask uploadQueueTask = new DownloadQueueTask();
			mDownloadImgQueueTask.put(toUid, uploadQueueTask);
			return uploadQueueTask;
		}
	}


	public static DownloadQueueTask getDownloadVoiceQueueTask(int toUid) {
		if (mDownloadVoiceTask == null) {
			mDownloadVoiceTask = new SparseArray<DownloadQueueTask>();
		}
		if (mDownloadVoiceTask.indexOfKey(toUid) >= 0) {
			return mDownloadVoiceTask.get(toUid);
		} else {
			DownloadQueueTask uploadQueueTask = new DownloadQueueTask();
			mDownloadVoiceTask.put(toUid, uploadQueueTask);
			return uploadQueueTask;
		}
	}

	/**
	 * All messages are logged at error level under this class's name.
	 */
	private static void logMsg(String msg) {
		LogUtils.e(TAG, msg);
	}
}
