/*
 * Queues uploads for chat messages and runs at most maxTask of them at once, starting the oldest
 * queued job whenever a slot frees. It is the listener for every UploadManager it creates: each
 * callback splits the task tag into id, message id and chat type, updates the matching ChatInfo
 * through ChatMsgHelper, and forwards the event to every registered listener under this object's
 * lock. A success result is JSON whose code decides between marking the message complete and
 * sending its url, or marking it failed. Success and failure callbacks both lower the running
 * count and call next.
 */
package com.ixvavex.im.utils;

import com.ixvavex.im.model.ChatInfo;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.StatusCodeUtils;
import com.ixvavex.util.UploadManager;
import com.ixvavex.utils.TextUtil;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONObject;

public class UploadQueueTask implements UploadManager.OnUploadListener{
	
	private static final String TAG = UploadQueueTask.class.getName();
	
	public interface OnUploadStateChangeListener {

		/**
		 * 上传进度回调
		 * @param tag
		 * @param progress
		 * @param currentSize    bytes
		 * @param totalSize   bytes
		 */
		void onUploading(String tag,long msgId,int chatType, int progress, long currentSize, long totalSize);
		
		/**
		 * 上传异常
		 * @param e
		 */
		void onUploadFailure(String tag,long msgId,int chatType, int errorCode, Exception e);
		
		/**
		 * 上传成功
		 * @param result
		 */
		void onUploadSuccessful(String tag,long msgId,int chatType, String result);
		
		/**
		 * 上传开始
		 */
		void onUploadStart(String tag,long msgId,int chatType);
	}
	
	/**
	 * Listeners keyed by caller-chosen strings. Set to null by removeAllListener, after which
	 * registerListener stores nothing and emptyOfListener reports true.
	 */
	private HashMap<String,OnUploadStateChangeListener> mListeners;
	
	private LinkedList<UploadManager> mDatas;
	
	/**
	 * 默认开启1个任务
	 */
	private int maxTask = 1;
	
	/**
	 * Number of uploads started and not yet finished; next starts another only while it is below
	 * maxTask, and each finishing callback lowers it first.
	 */
	private int currentTaskIndex = 0;
	
	public UploadQueueTask() {
		mDatas = new LinkedList<>();
		mListeners = new HashMap<>();
	}
	
	public void addTask(String id, String saveUrl,String saveFileName,File uploadFile,Map<String,String> folderPair,boolean wifiCondition){
		UploadManager m = new UploadManager(id, saveUrl, saveFileName, uploadFile, wifiCondition, folderPair, this);
		List<UploadManager> tasks = Collections.synchronizedList(mDatas);
		tasks.add(m);
		logMsg(id,"Add Task : " + mDatas.size());
		// Starts the new task at once if fewer than maxTask uploads are running; otherwise it
		// waits in the queue until a running upload finishes.
		next();
	}
	
	private void next(){
		if(mDatas != null && mDatas.size() > 0) {
			synchronized (this) {
				if(currentTaskIndex < maxTask) {
					UploadManager task = mDatas.removeFirst();
					logMsg(task.getTag(), "开启任务 : " + task.getTag() + "   任务数 " + mDatas.size() );
					if(task != null){
						task.start();
						currentTaskIndex ++;
					}
				}
			}
		}
	}
	
	/**
	 * @param key The key can be any string defined in your code.
	 * @param l Implement of OnUploadStateChangeListener
	 */
	public void registerListener(String key,OnUploadStateChangeListener l) {
		if(mListeners != null)
			Collections.synchronizedMap(mListeners).put(key, l);
		LogUtils.e(TAG, "Add Listener : " + (mListeners == null ? 0 : mListeners.size()));
	}
	
	public void unRegisterListener(String key) {
		if(mListeners != null && mListeners.containsKey(key))
			Collections.synchronizedMap(mListeners).remove(key);
		LogUtils.e(TAG, "Remove Listener : " + (mListeners == null ? 0 : mListeners.size()));
	}
	
	public void removeAllListener() {
		synchronized (this) {
			if(mListeners != null) {
				mListeners.clear();
				mListeners = null;
			}
		}
	}
	
	@Override
	public void onUploading(String tag, long current, long total) {
		if(!TextUtil.isEmpty(tag)){
			if(!emptyOfListener()){
				// The tag is read as three comma-separated parts: the id passed to listeners, the
				// message id and the chat type, which together locate the ChatInfo.
				String[] arrays = tag.split(",");
				
				String id = arrays[0];
				long msgId = Long.parseLong(arrays[1]);
				int chatType = Integer.parseInt(arrays[2]);
				
				synchronized (this) {
					Iterator<Entry<String, OnUploadStateChangeListener>> its;
					OnUploadStateChangeListener livestudiolistener;
					for( its = mListeners.entrySet().iterator(); its.hasNext();) {
						livestudiolistener = its.next().getValue();
						// For example 512 of 1024 bytes gives 50; capping at 99 leaves 100 for
						// onUploadSuccessful. ChatInfo progress is only set inside this loop, so
						// with no registered entries it is not changed.
						int percent = (int) (current / (total * 1.f) * 100);
						
						ChatInfo ci = ChatMsgHelper.getInstance().getChatInfo(chatType, msgId);
						
						if(percent >= 100) {
							percent = 99;
						}
						if(ci != null)
							ci.progress = percent;
						livestudiolistener.onUploading(id,msgId,chatType, percent, current, total);
					}
				}
			}
		}
	}

	@Override
	public void onUploadSuccessful(String tag, String result) {
		if(!TextUtil.isEmpty(tag)){
			logMsg(tag,"上传成功 : " + tag + "    " + result + "    任务数:" + mDatas.size() + "  " + (mListeners == null));
			String[] arrays = tag.split(",");
			
			String id = arrays[0];
			long msgId = Long.parseLong(arrays[1]);
			int chatType = Integer.parseInt(arrays[2]);
			
			try {
				JSONObject jsonObject = new JSONObject(result);
				
				int code = jsonObject.optInt("code",-1);
				
				ChatInfo ci = ChatMsgHelper.getInstance().getChatInfo(chatType, msgId);  
				
				// With no ChatInfo the count is lowered here and the decrement at the end is never
				// reached, so it drops exactly once either way.
				if(ci == null){
					// Returning here skips the listener calls below.
					if(currentTaskIndex>0){
						currentTaskIndex--;
						
						next();
					}
					return ;
				}
				
				 if(StatusCodeUtils.isRequestSuccessFully(code)){
							
					String dataStr = jsonObject.optString("data");
					
					// optString returns a nested object as its JSON text, so data may be an object
					// or a JSON-encoded string; anything else makes this constructor throw and the
					// catch reports failure.
					JSONObject  dataObject = new JSONObject(dataStr);
					
					String url = dataObject.optString("url");
					
					ci.url = url;
					
					ci.progress = 100;
					
					ci.uploadState = ChatInfo.UPLOAD_COMPELETE;
					
					ChatMsgHelper.getInstance().updateChatInfo(ci);
					
					if(TextUtil.isNotEmpty(url)){
						// The ChatInfo is already saved as complete; only a non-empty url also
						// sends the media message.
						ChatMsgHelper.getInstance().doSendMediaMsgTask(ci, url);
					}
					
				}else{
					//上傳失敗
					ci.progress = 0;
					
					ci.url = null;
					
					ci.uploadState = ChatInfo.UPLOAD_FAITURE;
					
					ChatMsgHelper.getInstance().updateChatInfo(ci);
					
					StatusCodeUtils.toastMessageByCode(code);
					
				}
				
				if(!emptyOfListener()){
					synchronized (this) {
						Iterator<Entry<String, OnUploadStateChangeListener>> its;
						OnUploadStateChangeListener livestudiolistener;
						for( its = mListeners.entrySet().iterator(); its.hasNext();) {
							livestudiolistener = its.next().getValue();
							livestudiolistener.onUploadSuccessful(id,msgId,chatType, result);
						}
					}
				}
				
			}catch (Exception e) {
				// Reached on any exception in the try block, such as unparseable JSON: the upload
				// is marked failed, listeners get error code -1, and control continues to the
				// decrement below.
				e.printStackTrace();
				
				ChatInfo ci = ChatMsgHelper.getInstance().getChatInfo(chatType, msgId);
				if(ci != null){
					ci.progress = 0;
					ci.uploadState = ChatInfo.UPLOAD_FAITURE;
					ChatMsgHelper.getInstance().updateChatInfo(ci);
				}
				
				if(!emptyOfListener()){
					synchronized (this) {
						Iterator<Entry<String, OnUploadStateChangeListener>> its;
						OnUploadStateChangeListener livestudiolistener;
						
						for( its = mListeners.entrySet().iterator(); its.hasNext();) {
							livestudiolistener = its.next().getValue();
							livestudiolistener.onUploadFailure(id,msgId,chatType, -1, e);
						}
					}
				}
				
			}
			
			// Frees a slot and starts the next queued upload, if any.
			if(currentTaskIndex>0){
				currentTaskIndex--;
				
				next();
			}
				
		}
		
	}

	@Override
	public void onUploadFailure(String tag, int errorCode, Exception e) {
		if(!TextUtil.isEmpty(tag)){
			logMsg(tag,"上传失败 : " + tag + "    " + e.toString() + "   " + e.getMessage()+ "    TaskIndex " + currentTaskIndex + "   " + (mListeners == null) + "  " + errorCode);
			String[] arrays = tag.split(",");
			
			String id = arrays[0];
			long msgId = Long.parseLong(arrays[1]);
			int chatType = Integer.parseInt(arrays[2]);
			
			// Listeners are notified even when no ChatInfo is found.
			ChatInfo ci = ChatMsgHelper.getInstance().getChatInfo(chatType, msgId);
			
			if(ci != null){
				ci.uploadState = ChatInfo.UPLOAD_FAITURE;
				
				ci.progress = 0;
				
				ChatMsgHelper.getInstance().updateChatInfo(ci);
			}
			
			if(!emptyOfListener()){
				synchronized (this) {
					Iterator<Entry<String, OnUploadStateChangeListener>> its;
					OnUploadStateChangeListener livestudiolistener;
					
					for( its = mListeners.entrySet().iterator(); its.hasNext();) {
						livestudiolistener = its.next().getValue();
						livestudiolistener.onUploadFailure(id,msgId,chatType, errorCode, e);
					}
				}
			}
			
			if(currentTaskIndex>0){
				currentTaskIndex--;
				
				next();
			}
				
		}
		
	}

	@Override
	public void onUploadStart(String tag) {
		// Unlike the other callbacks this one only notifies listeners and leaves the ChatInfo
		// untouched.
		if(!emptyOfListener()){
			if(!TextUtil.isEmpty(tag)){
				synchronized (this) {
					Iterator<Entry<String, OnUploadStateChangeListener>> its;
					OnUploadStateChangeListener livestudiolistener;
					
					String[] arrays = tag.split(",");
					for( its = mListeners.entrySet().iterator(); its.hasNext();) {
						livestudiolistener = its.next().getValue();
						livestudiolistener.onUploadStart(arrays[0],Long.parseLong(arrays[1]),Integer.parseInt(arrays[2]));
					}
				}	
			}
		}
	}
	
	public boolean emptyOfListener(){
		// True only when the map is null after removeAllListener; an empty but present map returns
		// false.
		return mListeners == null ? true : false;
	}
	
	private void logMsg(String tag,String msg){
		String[] arrays = tag.split(",");
		// Log tags use only the first comma-separated part of the task tag.
		LogUtils.e(TAG + "_" + arrays[0], msg);
	}
	
}
