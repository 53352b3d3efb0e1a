/*
 * Connects one karaoke session: a music player decodes the song, a recorder captures the voice,
 * and each feeds its own PipedStreamer, which a KtvSoundHandler reads from. powerOn tears down any
 * earlier session and builds and starts a new one, and powerOff asks the recorder and player to
 * stop. The two stop callbacks set the isMusicOff and isVoiceOff flags. The power-off listener
 * fires only once both flags are set.
 */
package com.ixvavex.ktv.sound;

import android.content.Context;
import android.media.AudioManager;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.audio.AudioRecorder4;
import com.ixvavex.audio.IAudioRecorder;
import com.ixvavex.audio.IAudioRecorder.OnRecordStopListener;
import com.ixvavex.audio.IAudioRecorder.OnVoiceOutputListener;
import com.ixvavex.audio.IMusicPlayer;
import com.ixvavex.audio.IMusicPlayer.OnMusicOutputListener;
import com.ixvavex.audio.IMusicPlayer.OnProgressListener;
import com.ixvavex.audio.MusicPlayer;
import com.ixvavex.template.OnCompletionListener;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.ObjUtil;
import com.braderix.ktvlibrary.Karaoke;

import java.lang.reflect.Method;

public class KtvMicroPhone implements OnVoiceOutputListener,OnMusicOutputListener,OnCompletionListener<Integer>,OnRecordStopListener,OnProgressListener{
	private static final String TAG = "KtvMicroPhone";
	private IAudioRecorder mAudioRecorder;
	private IMusicPlayer mMusicPlayer;
	private PipedStreamer mVoicePipedStreamer,mMusicPipedStreamer;
	private KtvSoundHandler mKtvSoundHandler;
	/**
	 * Set by powerOff; checkOffState calls it once, when both sources are off, then clears it so a
	 * later callback cannot call it again.
	 */
	private OnCompletionListener<Integer> mOnPowerOffListener;
	private OnProgressListener listener;
	/**
	 * Both flags start true, so a powerOff before any powerOn completes at once.
	 */
	private boolean isMusicOff = true;
	private boolean isVoiceOff = true;
	
	/**
	 * Number of leading voice bytes to drop each session; mSkipSize counts how many have been
	 * dropped so far.
	 */
	private int mBufferSize;
	private int mSkipSize;
	/**
	 * Capacity passed to the voice pipe; the music pipe gets twice this.
	 */
	public static final int BUFSIZE = 2048;
	
	public KtvMicroPhone(){
	}

	public KtvMicroPhone(Karaoke karaoke){
	}

	/**
	 * The original-vocal file is played only when originaPath is non-null and the configuration
	 * enables original playback. Otherwise the accompaniment plays, switching to original-sing
	 * mode when that setting is on and sing_mode is 1.
	 */
	public void powerOn(String musicFilePath, String originaPath,int songId,int sing_mode) {
		LogUtils.e(TAG, "powerOn,musicFilePath:%s,originaPath:%s",musicFilePath,originaPath);
		// A session left from an earlier powerOn is stopped before it is replaced.
		if(mKtvSoundHandler != null){
			mKtvSoundHandler.stop();
		}
		// The old recorder reports its stop later, from its own thread; it is detached first so
		// that report cannot stop the new pipes and player. Its player is stopped here instead.
		if(mAudioRecorder != null){
			mAudioRecorder.setOnRecordStopListener(null);
			mAudioRecorder.stop(false);
		}
		if(mMusicPlayer != null){
			mMusicPlayer.gc();
			mMusicPlayer.stop();
		}
		Configure config =Configure.ins();
		mMusicPlayer = new MusicPlayer(true);
		mMusicPlayer.setPlayProgressListener(this);
		if(originaPath != null && config.isKtvPlayOriginal()){
			mMusicPlayer.init(originaPath,null,null,sing_mode == 1);
			LogUtils.e(TAG, "originaPath: %s",originaPath);
		}else{
			mMusicPlayer.init(musicFilePath,null,null,sing_mode == 1);
			if(config.isKtvPlayOriginal() && sing_mode == 1)
				mMusicPlayer.setOriginaSingMode(true);
			LogUtils.e(TAG, "musicFilePath: %s",musicFilePath);
		}
		mMusicPlayer.startDecode();
		mMusicPlayer.setOnMusicOutputListener(this);
		mMusicPlayer.setPlayCompletionListener(this);
		
		AudioRecorder4 audioRecorder =(AudioRecorder4) (mAudioRecorder = new AudioRecorder4(true)); 
		mMusicPlayer.setAudioRecorder(audioRecorder);
		
		// Uses the current activity when there is one, otherwise the application context.
		AudioManager audioManager = (AudioManager)((Context)ObjUtil.firstNotNull(AppApplication.get().getCurrentActivity(), AppApplication.getContext())).getSystemService(Context.AUDIO_SERVICE);
		int value = 0;
		try {
			// The latency getter is looked up by reflection; if the lookup or call throws, the
			// recorder gets a latency of 0.
			Method method = audioManager.getClass().getMethod("getOutputLatency", int.class);
			value = (int) method.invoke(audioManager, AudioManager.STREAM_MUSIC);
			LogUtils.e(TAG, "latency:"+value);
		} catch (Exception e) {
		}
		
		mAudioRecorder.init(null);
		mAudioRecorder.setLatency(value);
		mAudioRecorder.setOnVoiceOutputListener(this);
		mAudioRecorder.setMusicPlayer(mMusicPlayer);
		mAudioRecorder.setOnRecordStopListener(this);

		if(mVoicePipedStreamer != null){
			mVoicePipedStreamer.stop();
		}
		if(mMusicPipedStreamer != null){
			mMusicPipedStreamer.stop();
		}
		mVoicePipedStreamer = new PipedStreamer(BUFSIZE);
		mMusicPipedStreamer = new PipedStreamer(BUFSIZE * 2);
		mKtvSoundHandler = new KtvSoundHandler(mVoicePipedStreamer,mMusicPipedStreamer);
		
		mKtvSoundHandler.setMusicId(songId);
		mKtvSoundHandler.setAudioRecorder(mAudioRecorder);
		mKtvSoundHandler.setMusicPlayer(mMusicPlayer);
		// Marks both sources as running, so checkOffState waits for both stop callbacks.
		isMusicOff = isVoiceOff = false;
		mSkipSize = 0;
		mBufferSize = mAudioRecorder.getBufferSize(); 
		// The skip size is the recorder buffer plus the music buffer per channel. For example, a
		// recorder buffer of 2048 and a stereo music buffer of 4096 give 2048 + 2048 = 4096. An
		// odd sum is rounded up by one, e.g. 4095 becomes 4096.
		mBufferSize += mMusicPlayer.getBufferSize() / mMusicPlayer.getChannels();//stereo to mono
		if(mBufferSize % 2 == 1){
			mBufferSize += 1;
		}
		// The pipes and handler are started before the recorder, whose output callbacks write into
		// the pipes.
		mMusicPipedStreamer.start();
		mVoicePipedStreamer.start();
		mKtvSoundHandler.start();
		mAudioRecorder.start();
	}
	
	public void moveVoiceMs(int ms){
		if(mKtvSoundHandler != null){
			mKtvSoundHandler.moveVoiceMs(ms);
		}
	}

	@Override
	public void onCompletion(Integer playId) {
		LogUtils.e(TAG,"Music onCompletion");
		// Music finished: only the music pipe closes; the voice side stays on until the recorder
		// reports its stop.
		mMusicPipedStreamer.stop();
		isMusicOff = true;
		checkOffState();
	}

	@Override
	public void onRecordStop(IAudioRecorder recorder) {
		LogUtils.e(TAG,"Record onRecordStop");
		// When the recorder stops, the music player is stopped too, so the voice stopping ends the
		// whole session.
		mVoicePipedStreamer.stop();
		if(mMusicPlayer != null){
			mMusicPlayer.stop();
		}
		isVoiceOff = true;
		checkOffState();
	}
	
	private void checkOffState(){
		LogUtils.e(TAG, "checkOffState,isMusicOff:"+isMusicOff+",isVoiceOff"+isVoiceOff);
		if(isMusicOff && isVoiceOff){
			if(mOnPowerOffListener != null){
				mOnPowerOffListener.onCompletion(0);
				mOnPowerOffListener = null;
			}
		}
	}

	/**
	 * The recorder's stop is reported later through onRecordStop. The direct checkOffState call
	 * covers the case where both sources were already off.
	 */
	public void powerOff(OnCompletionListener<Integer> listener) {
		LogUtils.e(TAG, "powerOff");
		mOnPowerOffListener = listener;
		if(mAudioRecorder != null){
			mAudioRecorder.stop(false);
		}
		if(mMusicPlayer!=null) {
			mMusicPlayer.gc();
			LogUtils.e(TAG, "mMusicPlayer gc()");
		}
		checkOffState();
		if(mKtvSoundHandler != null){
			mKtvSoundHandler.stop();
		}
	}

	public void setKaraokeOutput(boolean enable) {
		if(mKtvSoundHandler != null){
			mKtvSoundHandler.setKaraokeOutput(enable);
		}
	}

	@Override
	public void onViceOutput(byte[] originaBuf, int readLength) {
		// Drops whole voice chunks until the skip size is reached. For example, with mBufferSize
		// 4096 and 1024-byte chunks, the first four are dropped (mSkipSize 1024, 2048, 3072, 4096)
		// and the fifth is written.
		if(mSkipSize < mBufferSize){
			mSkipSize += readLength;
			return;
		}
		writeToStream(mVoicePipedStreamer, originaBuf, readLength);
	}

	@Override
	public void onMusicOutput(byte[] originalBuf, int readLength) {
		writeToStream(mMusicPipedStreamer, originalBuf, readLength);
	}

	public void setIsMute(boolean isMute) {
		if(mMusicPlayer != null){
			mMusicPlayer.setIsMute(isMute);
		}
	}

	private void writeToStream(PipedStreamer stream,byte[] buf,int length){
		// Null pipes and empty chunks are ignored. Write failures are printed and swallowed, so
		// the audio callback thread keeps running.
		if(stream == null || length <= 0){
			return;
		}
		try {
			stream.write(buf,length);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}

	public void setPlayProgressListener(OnProgressListener listener){
		this.listener = listener;
	}
	
	public void audioSettingChanged(boolean enable){
		if(mAudioRecorder != null){
			mAudioRecorder.onSettingStateChanged(enable);
		}
	}

	@Override
	public void onProgress(int progressMS, int totalMS) {
		if(listener != null){
			listener.onProgress(progressMS, totalMS);
		}
	}
}
