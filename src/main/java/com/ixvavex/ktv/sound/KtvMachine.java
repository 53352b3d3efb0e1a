/*
 * Joins two audio paths under one on/off control. A KtvSoundPlayer thread plays decoded voice
 * packets, and a KtvMicroPhone records the singer against the song. Both report playback progress
 * back to this object, which forwards it to the single listener set through
 * setPlayProgressListener. powerOn starts only the player thread, and singing starts separately
 * through startSing.
 */
package com.ixvavex.ktv.sound;

import android.os.Handler;

import com.ixvavex.audio.IMusicPlayer.OnProgressListener;
import com.ixvavex.template.OnCompletionListener;
import com.ixvavex.util.LogUtils;
import com.braderix.ktvlibrary.Karaoke;

public class KtvMachine implements OnProgressListener {
	private Handler mHandler = new Handler();
	private static final String TAG = "KtvMachine";
	private KtvMicroPhone mKtvMicroPhone;
	private KtvSoundPlayer mKtvSoundPlayer;
	private boolean isTestMode = false;
	private OnProgressListener listener;

	public KtvMachine(){
		mKtvMicroPhone = new KtvMicroPhone();
		// Both components report to this object, so onProgress below receives progress from either
		// source.
		mKtvMicroPhone.setPlayProgressListener(this);
		mKtvSoundPlayer = new KtvSoundPlayer(); 
		mKtvSoundPlayer.setPlayProgressListener(this);
	}

	public KtvMachine(Karaoke karaoke){
		mKtvMicroPhone = new KtvMicroPhone();
		mKtvMicroPhone.setPlayProgressListener(this);
		mKtvSoundPlayer = new KtvSoundPlayer(); 
		mKtvSoundPlayer.setPlayProgressListener(this);
	}

	public void powerOn(){
		mKtvSoundPlayer.start();
	}

	/**
	 * Passing null means no completion callback is stored for this shutdown.
	 */
	public void powerOff() {
		mKtvSoundPlayer.stop();
		mKtvMicroPhone.powerOff(null);
	}

	public void onTurnStart(){
		if(mKtvSoundPlayer != null){
			mKtvSoundPlayer.start();
		}
	}

	public void onTurnOver(){
		if(mKtvSoundPlayer != null){
			mKtvSoundPlayer.stop();
			LogUtils.e(TAG, "onTurnOver():");
		}
	}

	/**
	 * Clearing mute here lets the player thread restore full volume on its next packet before the
	 * microphone pipeline starts.
	 */
	public void startSing(String musicFilePath,String originaPath,int songId,int sing_mode){
		mKtvSoundPlayer.setMute(false);
		mKtvMicroPhone.powerOn(musicFilePath,originaPath,songId,sing_mode);
	}

	public void stopSing(OnCompletionListener<Integer> listener){
		mKtvMicroPhone.powerOff(listener);
	}

	public void setIsMute(boolean isMute){
		if(mKtvSoundPlayer != null){
			mKtvSoundPlayer.setMute(isMute);
		}
		if(mKtvMicroPhone != null){
			mKtvMicroPhone.setIsMute(isMute);
		}
	}

	/**
	 * Test mode unmutes remote playback and turns off the microphone's karaoke output. Leaving
	 * test mode only re-enables karaoke output and leaves the player's mute state unchanged.
	 */
	public void switchTest(boolean isChecked) {
		isTestMode = isChecked;
		if(isTestMode){
			mKtvSoundPlayer.setMute(false);
			mKtvMicroPhone.setKaraokeOutput(false);
		}else{
			mKtvMicroPhone.setKaraokeOutput(true);
		}
	}

	public void moveVoiceMs(int ms) {
		if(mKtvMicroPhone != null){
			mKtvMicroPhone.moveVoiceMs(ms);
		}
	}

	/**
	 * After this call only the null-checked methods remain usable, because powerOn, powerOff,
	 * startSing and switchTest dereference mKtvSoundPlayer directly.
	 */
	public void gc() {
		if(mKtvSoundPlayer != null){//停止播放
			mKtvSoundPlayer.stop();
			mKtvSoundPlayer = null;
		}
	}

	public void setPlayProgressListener(OnProgressListener listener){
		this.listener = listener;
	}

	public void audioSettingChanged(boolean enable) {
		if(mKtvMicroPhone != null){
			mKtvMicroPhone.audioSettingChanged(enable);
		}
	}

	@Override
	public void onProgress(int progressMS, int totalMS) {
		if(listener != null){
			listener.onProgress(progressMS, totalMS);
		}
	}

}
