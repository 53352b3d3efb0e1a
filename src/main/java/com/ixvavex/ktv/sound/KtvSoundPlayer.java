/*
 * Plays received karaoke voice packets. A background thread pulls UserVoice items from
 * KtvDataManager, decodes each with AacSoftDecoder into a pooled buffer and writes the PCM to an
 * AudioTrack. That AudioTrack is created from the decoder's channel count and sample rate after
 * the first decode. Periodic position callbacks report progress, adding time for packets counted
 * as lost. takeTurn and isOver let only one play thread run at a time. A newly started thread
 * waits until the previous one has released its track.
 */
package com.ixvavex.ktv.sound;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.AudioTrack.OnPlaybackPositionUpdateListener;
import android.os.Process;
import android.os.SystemClock;

import com.ixvavex.audio.AacSoftDecoder;
import com.ixvavex.audio.AudioHelper;
import com.ixvavex.audio.IMusicPlayer.OnProgressListener;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.ktv.KtvDataManager;
import com.ixvavex.ktv.KtvProtoController;
import com.ixvavex.ktv.beans.UserVoice;
import com.ixvavex.manager.ArrayPool;
import com.ixvavex.util.FileUtils;
import com.ixvavex.util.LogUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class KtvSoundPlayer {
	private PlayThread mThread;
	private OnProgressListener mListener;
	private boolean isMute = false;
	/**
	 * True while no play thread holds the turn; a thread's finally block sets it back to true.
	 */
	private volatile boolean isOver = true;
	private static final String TAG = "KtvSoundPlayer";
	/**
	 * Decoded bytes per packet, used to turn the lost-packet count into milliseconds.
	 */
	private int mPcmLength;
	
	/**
	 * Check and claim happen under one lock, so two waiting threads can never both take the turn.
	 */
	private synchronized boolean takeTurn(){
		if(!isOver){
			return false;
		}
		isOver = false;
		return true;
	}
	
	class PlayThread implements Runnable{
		/**
		 * Written by start, stop or gc from another thread, and read on each loop pass and in the
		 * position callback.
		 */
		public volatile boolean mStop;
		@Override
		public void run(){
			// Polls every 10 ms until the previous thread releases the turn; an interrupt is only
			// printed.
			while(!takeTurn()){
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				LogUtils.e(TAG, "PlayThread wait");
			}
			isOver = false;
			Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
			KtvDataManager ktvDm = KtvDataManager.getInstance();
			int count = 0;
			long start = System.currentTimeMillis();
			byte[] buf = ArrayPool.inst().create(4096 * 2);
			AudioTrack tempTrack = null;
			boolean isM = false;
			int checkCount = 0,lastCount = 0;
			// Starts by assuming 4096-byte packets. A different decoded length is adopted once it
			// repeats more than ten times with no third length in between. For example, the
			// twelfth 2048-byte result switches it to 2048, after which checked stays true and it
			// never changes.
			int checkedMaxPcmLength = mPcmLength = 4096;
			boolean isFirst = true;
			boolean checked = false;
			try {
				while(!mStop){
					UserVoice userVoice = ktvDm.getVoiceData();
					if(userVoice != null){
						// isM holds the mute state last applied, so the volume is changed only
						// when setMute has changed it.
						if(tempTrack != null && isM != isMute){
							if(isMute){
								tempTrack.setStereoVolume(0.f, 0.f);
							}else{
								tempTrack.setStereoVolume(1.f, 1.f);
							}
							isM = isMute;
						}
						if(userVoice.pcm_data != null && userVoice.pcm_data.length > 0){
							if(isFirst){
								// The sing-begin event is posted once per thread, on the first
								// non-empty packet.
								EventBus.getDefault().post(new EventData(ShowEvent.ON_KTV_SING_BEGIN));
								isFirst = false;
							}
							int ret = AacSoftDecoder.decodeInterleaved(userVoice.pcm_data, userVoice.pcm_data.length, buf);
							if(!checked){
								if(mPcmLength <= 0){
									mPcmLength = ret;
									LogUtils.e(TAG, "pcmLength:"+mPcmLength);
									checkedMaxPcmLength = ret;
									checkCount = 0;
								}else if(ret != mPcmLength){
									if(ret == checkedMaxPcmLength){
										checkCount++;
										if(checkCount > 10){
											mPcmLength = ret;
											LogUtils.e(TAG, "checked:"+mPcmLength);
											checked = true;
										}
									}else{
										checkedMaxPcmLength = ret;
										checkCount = 0;
									}
								}
							}
							// The track is built lazily, because the decoder's channel count and
							// rate are known only after a decode.
							if(tempTrack == null){
								int channel = AacSoftDecoder.getChannel();
								int rateInHz = AacSoftDecoder.getSamplerate();
								int channelConfig;
								if(channel == 1){
									channelConfig = AudioFormat.CHANNEL_OUT_MONO;
								}else{
									channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
								}
								int status = AudioFormat.ENCODING_PCM_16BIT;
								int minBufSize = AudioTrack.getMinBufferSize(rateInHz, channelConfig, status);
								LogUtils.e(TAG, "channels:"+channel+"sampleRate:::"+rateInHz);
				                // Uses four times the minimum buffer size.
				                AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC,
				                		rateInHz, channelConfig,
				                		status, minBufSize * 4,
				                		AudioTrack.MODE_STREAM);
				                // give up if the track could not be initialized
				                if(track.getState() != AudioTrack.STATE_INITIALIZED){
				                	track.release();
				                	// Leaves the loop with tempTrack still null; the finally block
				                	// then only releases the turn.
				                	break;
			                	
				                }
				                track.setPositionNotificationPeriod(2646);
				                track.play();
				    		LogUtils.e(TAG, "channels:"+channel+"sampleRate:::"+rateInHz+",;minBufferSize:"+minBufSize);
				    		// Final copies for use inside the anonymous listener.
				    		int finalSampleRate = rateInHz;
				    		AudioTrack finalTempTrack = track;
				    		track.setPlaybackPositionUpdateListener(new OnPlaybackPositionUpdateListener() {
								@Override
								public void onPeriodicNotification(AudioTrack audioTrack) {
									if(!mStop && finalTempTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED){
										if(mListener != null){
											int headPosition = finalTempTrack.getPlaybackHeadPosition();
											// Head position in frames divided by the rate gives
											// seconds. For example, 88200 frames at 44100 Hz is
											// 2.0 s, or 2000 ms. Lost packets add mPcmLength bytes
											// each, converted with this rate and channel count.
											// The total is always passed as 0.
											float duration = (float)headPosition / finalSampleRate;
											int headMS = (int) (duration * 1000);
											long missCount = KtvProtoController.getInstance().getLostCount();
											// add the duration of lost packets to the playback position
											if(missCount > 0){
												int missMS = (int)AudioHelper.bytesToMs(finalSampleRate, channel, mPcmLength * missCount);
												headMS += missMS;
											}
											mListener.onProgress(headMS, 0);
										}
									}
								}
								@Override
								public void onMarkerReached(AudioTrack arg0) {
								
								}
							});
			    		
				                tempTrack = track;
							}
							if(ret == 0){
								LogUtils.e(TAG, "LLLL:"+(userVoice.pcm_data.length)+"decodeInterleaved:::"+ret+",,,"+tempTrack.getChannelCount()+"::"+tempTrack.getSampleRate()+";;;"+isMute);
							}
							tempTrack.write(buf, 0, ret);
							count += userVoice.pcm_data.length;
							long now = System.currentTimeMillis();
							// Logs the compressed bytes received over roughly each second.
							if(now - start > 1000){
								LogUtils.e(TAG, "count::::"+(count - lastCount));
								lastCount = count;
								start = now;
							}
						}
					}else{
						// With no data queued, the thread sleeps 85 ms between polls and checks
						// mStop before and after sleeping.
						if(mStop){
							break;
						}
						try{
							SystemClock.sleep(85);
							if(mStop){
								break;
							}
						}catch (Exception e) {
							continue;
						}
					
					}
				}
				LogUtils.e(TAG, "count:"+count);
			} finally {
				// Runs on a normal exit, a break or an exception. It frees the track and then sets
				// isOver, which lets the next thread's takeTurn succeed.
				if(tempTrack != null && tempTrack.getState() == AudioTrack.STATE_INITIALIZED){
					tempTrack.stop();
					tempTrack.release();
				}
				isOver = true;
			}
		}
	};
	
	/**
	 * The old thread is only flagged to stop; the new one waits in takeTurn until the old one's
	 * finally block has run.
	 */
	public void start(){
		if(mThread != null){
			mThread.mStop = true;
		}
		mThread = new PlayThread();
		new Thread(mThread).start();
	}
	
	public void setPlayProgressListener(OnProgressListener listener){
		this.mListener = listener;
	}

	public void stop() {
		if(mThread != null){
			mThread.mStop = true;
		}
	}

	public void setMute(boolean isM) {
		isMute = isM;
	}

	public void gc() {
		this.stop();
	}

	/**
	 * Creates the file under the SD card directory if needed; returns null on an IOException.
	 */
	private FileOutputStream getOutputStream(String path) {
		String dir = FileUtils.getSDCardDir();
		File file = new File(dir,path);
		try {
			if(!file.exists()){
				file.createNewFile();
			}
			return new FileOutputStream(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private void close(OutputStream stream) {
		if(stream != null){
			try {
				stream.flush();
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Formats at most the first 30 bytes as comma-separated hex; bytes print unsigned, e.g. {10,
	 * -1} gives "[a,ff]", and an empty or null array gives "[]".
	 */
	private String byteArrayToString(byte[] buf){
		StringBuilder sb = new StringBuilder();
		sb.append('[');
		if(buf != null && buf.length > 0){
			for(int i = 0;i<30 && i<buf.length;i++){
				sb.append(String.format("%x", buf[i]));
				sb.append(',');
			}
			sb.deleteCharAt(sb.length() - 1);
		}
		sb.append(']');
		return sb.toString();
	}

}
