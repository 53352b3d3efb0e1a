/*
 * Records microphone audio to an AAC-encoded MPEG-4 file through one shared static MediaRecorder,
 * and while recording reports a loudness level to a callback every 200 ms. start resets and
 * configures the recorder, sets the recording flag, starts it and begins a Handler loop that polls
 * the amplitude until the flag goes false. stop and release clear that flag, which ends the loop;
 * release also frees the recorder so the next start builds a new one. Reaching the 60-second limit
 * calls the timeout listener given to start.
 */
package com.ixvavex.im.utils;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

import com.ixvavex.util.LogUtils;

public class RecorderUtils {
	private static final String TAG = RecorderUtils.class.getName();
	
	private static MediaRecorder mRecorder;
	
	private static OnDecibelCallBack mCallBack;
	
	private static final int DELAYED_TIME = 200;
	
	final private static int MAX_LEVEL = 7;
	
	/**
	 * Unit : Milliseconds
	 * 1 minute
	 */
	final private static int MAX_TIME = 60 * 1000;
	
	/**
	 * 录音状态
	 */
	private static boolean mRecording;
	
	public interface OnDecibelCallBack {
		void onCallBack(int level);
	}
	
	public interface OnRecordTimeOutListener{
		void onTimeOut();
	}
	
	/**
	 * @return 获取是否正在录音状态
	 */
	public static boolean isRecording() {
		return mRecording;
	}
	
	/**
	 * Each message reports one level and posts the next one 200 ms later; once mRecording is false
	 * nothing is re-posted, so the loop ends by itself.
	 */
	private static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(mRecording) {
				if(mCallBack != null) {
					mCallBack.onCallBack(getVoiceLevel(MAX_LEVEL));
				}
				sendEmptyMessageDelayed(0, DELAYED_TIME);
			}
		};
	};
	
	public synchronized static void start(final String path,OnDecibelCallBack callBack,final OnRecordTimeOutListener timeOutListener) {
		 try {
	        	logMsg("Start Record");
	        	// A recording still in progress is stopped and its recorder freed, which also
	        	// nulls mRecorder so a fresh one is created just below.
	        	if(mRecording) {
	        		release();
	        	}
	        	if(mRecorder == null) {
	        		mRecorder = new MediaRecorder();
	        		logMsg("Create New Recorder");
	        	}
	        	mCallBack = callBack;
	        	logMsg("Config");
	        	mRecorder.reset();
				mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				// Set output file format
				mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
				mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
				mRecorder.setAudioSamplingRate(44100);
				mRecorder.setAudioEncodingBitRate(32000);
				// Set output file path
				mRecorder.setOutputFile(path);
				mRecorder.setMaxDuration(MAX_TIME);
				mRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
					@Override
					public void onInfo(MediaRecorder mr, int what, int extra) {
						if(what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
							timeOutListener.onTimeOut();
						}
					}
				});
				mRecorder.prepare();
				// Set status value
				mRecording = true;
				mRecorder.start();
				mHandler.sendEmptyMessage(0);
				logMsg("Compelete");
			} catch (Exception e) {
				e.printStackTrace();
				stop();
			}
	}
	
	public synchronized static void stop() {
		if(mRecorder != null && mRecording ) {
			logMsg("Record Stop");
			try {
				// 停止录音前先把所有监听器重置为null
				mRecorder.setOnErrorListener(null);
				mRecorder.setOnInfoListener(null);
				mRecorder.setPreviewDisplay(null);
				
				mRecorder.stop();
				mRecording = false;
			} catch (Exception e) {
				e.printStackTrace();
				logMsg("Stop Faiture : " + e.getMessage());
				mRecording = false;
			}
		}
	}
	
	/**
	 * Clearing the flag here ends the level polling loop but leaves the recorder running.
	 */
	public static void setRecording(boolean recording) {
		mRecording = recording;
	}
	
	public synchronized static void release() {
		if(mRecorder != null) {
			logMsg("release");
			stop();
			mRecorder.release();
			mRecorder = null;
			mCallBack = null;
		}
	}
	
	private static int getVoiceLevel(int maxLevel) {
		int level = 1;
		try {
			// Multiplying before dividing keeps integer precision: amplitude 16384 gives
			// 7*16384/32768+1 = 4, silence gives 1, and the largest 16-bit amplitude 32767 gives
			// 7. Any failure reports the lowest level.
			level = maxLevel * mRecorder.getMaxAmplitude() / 32768 + 1;
		} catch (Exception e) {
			level = 1;
		}
        
        return level;
    }
	
	private static void logMsg(String msg) {
		LogUtils.d(TAG, msg);
	}
	
	/**
	 * Unit : second
	 */
	public final static int MAX_TIME_SECONDS = MAX_TIME / 1000;
}
