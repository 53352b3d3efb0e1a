/*
 * Mixes a mono microphone voice stream with an accompaniment stream into stereo 44.1 kHz PCM. It
 * encodes the mix to AAC, writes it to an m4a file, hands each encoded frame to the KTV
 * controller, and records the take in the local song table. start() launches two threads. run()
 * reads, aligns, processes and mixes PCM, then pushes byte chunks into a queue bounded at 20
 * tasks; SendSoundThread takes them and regroups them into fixed 1024-byte frames for the encoder
 * and muxer. A task with size -1 ends the sender, which flushes, closes the file, saves to the
 * database and releases shared state; volume, pitch, reverb and prelude changes arrive through
 * EventBus.
 */
package com.ixvavex.ktv.sound;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Process;
import android.os.SystemClock;

import com.database.DbHelper;
import com.database.model.LocalSongInfo;
import com.database.table.LocalSongTable;
import com.ixvavex.AppApplication;
import com.ixvavex.AppCacheDir;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.agora.Zego;
import com.ixvavex.audio.AudioHelper;
import com.ixvavex.audio.AudioTaskPool;
import com.ixvavex.audio.AudioToolbox;
import com.ixvavex.audio.IAudioRecorder;
import com.ixvavex.audio.IMusicPlayer;
import com.ixvavex.audio.Limiter;
import com.ixvavex.audio.PitchShifter;
import com.ixvavex.audio.Resampler;
import com.ixvavex.audio.Reverber;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.ktv.KtvProtoController;
import com.ixvavex.ktv.beans.EncodeInfo;
import com.ixvavex.manager.ArrayPool;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.SongInfo;
import com.ixvavex.util.FileUtils;
import com.ixvavex.util.LogUtils;
import com.obtalin.video.AacEncoder;
import com.obtalin.video.Mp4Muxer;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.concurrent.LinkedBlockingQueue;

public class KtvSoundHandler implements Runnable{
	private final static String TAG = "KtvSoundHandler";
	/**
	 * Voice PCM bytes read per pass; as 16-bit mono this is 1024 samples.
	 */
	public final static int BUFSIZE = 2048;
	/**
	 * 发送音频线程中的最大队列长度
	 */
	private final static int OUT_QUEUE_MAX_LENGTH = 20;
	/**
	 * 原声音量
	 */
	private float mVoiceVolume;
	
	/** 伴奏音量 */
	private float mMusicVolume; 
	
	/** 伴奏升降调 */
	private int mMusicTone;
	
	/** 混响效果 */
	private int mReverType;
	/**
	 * Volatile because the main thread sets it in onEventMainThread and the mixing thread clears
	 * it after reapplying the reverb preset.
	 */
	private volatile boolean mIsReverChanged;

	/** 用于构建KTV混音的音频编码信息*/
	private EncodeInfo mKaraokeEncodeInfo;
	
	private KtvProtoController mController;

	/** 原唱录音数据读取流*/
	private PipedStreamer mVoicePipedStreamer;
	/***伴奏数据读取流*/
	private PipedStreamer mMusicPipedStreamer;
	public void setMusicId(int musicId) {
		this.mMusicId = musicId;
	}

	public void setAudioRecorder(IAudioRecorder mAudioRecorder) {
		this.mAudioRecorder = mAudioRecorder;
	}

	public void setMusicPlayer(IMusicPlayer mMusicPlayer) {
		this.mMusicPlayer = mMusicPlayer;
	}

	private IAudioRecorder mAudioRecorder;
	private IMusicPlayer mMusicPlayer;

	private int mMusicId;

	/**
	 * Pending voice shifts in milliseconds; positive means the accompaniment is ahead. Guarded by
	 * locking on the list itself, because moveVoiceMs can be called while the mixing thread drains
	 * it.
	 */
	private LinkedList<Integer> mMoveMsList;
	/** 用于移动音频的字节偏移量*/
	private long mVoiceMoveOffsetByte;
	/***	原唱偏移的MS数*/
	private int mVoiceMoveOffsetMS = 0;
	/**
	 * Remainder of a shift too small to apply by whole buffers, carried over by run().
	 * getLastMoveVoiceMs adds it only on a call that finds queued shifts; a call with an empty
	 * list returns 0 and keeps it.
	 */
	private int mDeviationBytes;
	
	private volatile boolean isRunning;
	/**
	 * 前奏时长 秒
	 */
	private int mPreludeSecond;
	/**
	 * 是否是KTV输出 （耳机状态）
	 */
	private boolean isKaraokeOutput = true;
	/**
	 * count is a running total of bytes queued; once more than a second has passed since begin,
	 * lastCount snapshots the total and begin restarts.
	 */
	private long begin = System.currentTimeMillis();
	private long count;
	private long lastCount;
	/**
	 * Bounded so that put() blocks the mixing thread whenever the encoder thread falls 20 chunks
	 * behind.
	 */
	private LinkedBlockingQueue<AudioTaskPool.AudioTask> mOutputQueue;
	
	/**
	 * The output format is fixed at 2 channels and 44100 Hz with 1024-byte PCM frames, which is
	 * 256 stereo 16-bit frames per encoder call. The volume and tone defaults set here are
	 * replaced from Configure when run() starts.
	 */
	public KtvSoundHandler(PipedStreamer voiceStreamer, PipedStreamer musicStreamer){
		mVoiceVolume = 1f;
		mMusicVolume = 1f;
		mMusicTone = 1;
		mMoveMsList = new LinkedList<Integer>();
		
		mKaraokeEncodeInfo = new EncodeInfo();
		mKaraokeEncodeInfo.channel = 2;
		mKaraokeEncodeInfo.pcmlength = 1024;
		mKaraokeEncodeInfo.rate = 44100;
		
		mController = KtvProtoController.getInstance();
		mVoicePipedStreamer = voiceStreamer;
		mMusicPipedStreamer = musicStreamer;
		isRunning = false;
		mOutputQueue = new LinkedBlockingQueue<AudioTaskPool.AudioTask>(OUT_QUEUE_MAX_LENGTH);
	}
	public void start(){
		// The guard keeps repeated calls from spawning more mixer and sender threads.
		if(!isRunning) {
			isRunning = true;
			new Thread(this).start();
			/**
			 * 启动发送音频线程
			 */
			mSendSoundThread = new SendSoundThread();
			mSendSoundThread.start();
			EventBus.getDefault().register(this);
		}
	}
	/**
	 * Returns -1 for a null streamer or when read throws, otherwise the streamer's own result;
	 * callers treat zero or less as no data.
	 */
	private int readStream(PipedStreamer streamer, byte[] out, int offset) {
		int ret = -1;
		if(streamer == null) {
			return -1;
		}
		try{
			ret = streamer.read(out, offset);
		}catch(Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	/**
	 * Volumes arrive as Integer and become floats, so a value of 1 means unchanged gain, and the
	 * mixing loop skips scaling in that case. A reverb change only raises a flag; the preset is
	 * applied on the mixing thread.
	 */
	public void onEventMainThread(EventData event) {
		switch(event.type) {
		case ShowEvent.ON_MUSIC_VOLUME:
			mMusicVolume = ((Integer)event.data).floatValue();
			break;
		case ShowEvent.ON_VOICE_VOLUME:
			mVoiceVolume = ((Integer)event.data).floatValue();
			break;
		case ShowEvent.ON_MUSIC_TONE:
			mMusicTone = (Integer)event.data;
			break;
		case ShowEvent.ON_REVER_CHANGED:
			LogUtils.d(TAG, "ShowEvent.ON_REVER_CHANGED");
			mIsReverChanged = true;
			mReverType = (Integer)event.data;
			break;
			case ShowEvent.ON_CALLBACK_PSECOND:
				mPreludeSecond = (Integer) event.data;
				break;
		}
	}
	/**
	 * 将所需要移动的MS数加入列表
	 */
	public void moveVoiceMs(int ms) {
		synchronized(mMoveMsList) {
			mMoveMsList.add(ms);
		}
	}
	
	/**
	 * Drains every queued shift, sums them and converts the sum to a byte count for mono voice at
	 * the encode rate. For example, queued 100 and -20 give 80 ms. The carried deviation is added
	 * and then reset.
	 */
	public int getLastMoveVoiceMs() {
		synchronized(mMoveMsList) {
			int ms = 0;
			if(mMoveMsList.size()==0) {
				return 0;
			}else {
				while (mMoveMsList.size()>0){
					ms += mMoveMsList.poll();
				}
			}
			int moveByte = (int) AudioHelper.msToBytes(mKaraokeEncodeInfo.rate, 1, ms);
			moveByte += mDeviationBytes;
			mDeviationBytes = 0;
			return moveByte;
		}
	}
	/**
	 * Runs on the sender thread after the file is closed. Nulling mKaraokeEncodeInfo is what the
	 * mixing loop's null checks detect to break out.
	 */
	private void onFinalStop(){
		mOutputQueue.clear();
		mOutputQueue = null;
		if(mVoicePipedStreamer != null) {
			mVoicePipedStreamer.gc();
			mVoicePipedStreamer = null;
		}
		if(mMusicPipedStreamer != null) {
			mMusicPipedStreamer.gc();
			mMusicPipedStreamer = null;
		}
		mKaraokeEncodeInfo = null;
		EventBus.getDefault().unregister(this);
	}
	/**
	 * Mixing loop: each pass applies any pending shift, reads voice, applies volume and reverb,
	 * upmixes to stereo, reads and pitch-shifts the music, applies music volume, mixes, resamples
	 * if needed, converts to 16-bit and queues the result.
	 */
	@Override
	public void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

		// Starts from the persisted settings, not the constructor defaults.
		mVoiceVolume = Configure.ins().getVoiceVolume();
		mMusicVolume = Configure.ins().getMusicVolume();
		mMusicTone = Configure.ins().getRecordMusicTone();
		mReverType = Configure.ins().getRecordReverType();
		LogUtils.e(TAG, this + "::run");
		Reverber reverber = new Reverber(44100, 1);
		reverber.setPresetOptions2(mReverType);//如果mReverType = -1，则无混响效果
		
		// pitchTone remembers the tone the current shifter was built with, so a later change of
		// mMusicTone can be detected.
		int pitchTone = mMusicTone;
		PitchShifter pitchShifter = new PitchShifter(44100, mKaraokeEncodeInfo.channel, pitchTone);
		
		Limiter limiter = new Limiter(44100, mKaraokeEncodeInfo.channel);
		
		Resampler resampler = new Resampler(44100,
				mKaraokeEncodeInfo.rate, 
				mKaraokeEncodeInfo.channel);

		// Voice buffer of 2048 bytes is mono; music buffer of 4096 bytes is stereo, so both hold
		// 1024 samples per channel.
		byte [] pcmBufVoice = ArrayPool.inst().create(BUFSIZE);
		byte [] pcmBufMusic = ArrayPool.inst().create(4096);
		
		int samples, lastMoveByte = 0;
		outer: while(isRunning){
			/*	取出待移动的字节数	*/
			if(lastMoveByte == 0){
				lastMoveByte = getLastMoveVoiceMs();
			}

			if(lastMoveByte > 0){
				/*伴奏超前时，用静音填充原唱数据*/
				if(lastMoveByte > BUFSIZE){
					Arrays.fill(pcmBufVoice, (byte)0);
					samples = BUFSIZE;
					lastMoveByte -= samples;
				}else{
					mDeviationBytes = lastMoveByte;
					samples = readStream(mVoicePipedStreamer, pcmBufVoice, pcmBufVoice.length);
					lastMoveByte = 0;
				}
				LogUtils.e(TAG, "lastMoveByte > 0:"+lastMoveByte);
			}else if(lastMoveByte < 0)
			{
				int remainByte = -lastMoveByte;
				/*伴奏落后时，丢弃原唱数据直到追赶上为止*/
				while(remainByte > BUFSIZE && isRunning) {
					int len = readStream(mVoicePipedStreamer, pcmBufVoice, pcmBufVoice.length);
					if(len >= 0) {
						lastMoveByte += len;
						LogUtils.e(TAG, "111 lastMoveByte < 0:"+lastMoveByte);
						remainByte = -lastMoveByte;
					}else {
						// Voice not yet available: wait 10 ms and retry, and give up once
						// isRunning is cleared.
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					LogUtils.e(TAG, "lastMoveByte < 0:"+lastMoveByte);
				}
				mDeviationBytes = lastMoveByte;
				samples = readStream(mVoicePipedStreamer, pcmBufVoice, pcmBufVoice.length);
				lastMoveByte = 0;
			}else {
				samples = readStream(mVoicePipedStreamer, pcmBufVoice, pcmBufVoice.length);
			}
			// With no voice, the music stream is not read either, so the two stay paired.
			if(samples <= 0){
				SystemClock.sleep(10);
				continue;
			}
			/*为了计算方便，输入 采用 FLOAT 的方式*/
			int inputSize = samples / 2;
			float[] fmusicPCM;

			float[] fPCMMic;
			float[] fsrcBuffer;

			fsrcBuffer = AudioToolbox.bytes2floats(pcmBufVoice);
			// fPCMMic aliases fsrcBuffer, so the volume change and the reverb work in place.
			fPCMMic = fsrcBuffer;

			if(mVoiceVolume != 1){
				AudioToolbox.adjustVolumeF(mVoiceVolume, fsrcBuffer, fPCMMic, inputSize);
			}
			/*	如果不选择混响，则混响器不工作		*/
			if(mReverType >= 0){
				if(mIsReverChanged){
					reverber.setPresetOptions2(mReverType);
					mIsReverChanged = false;
					LogUtils.e(TAG, "setPresetOptions2 :" + mReverType);
				}
				//先混响后混音
				reverber.process(fPCMMic, fPCMMic, inputSize);
			}

			// onFinalStop on the sender thread nulls this field; checking it here lets the loop
			// stop.
			if(mKaraokeEncodeInfo == null) {
				break outer;
			}
			
			final int inChannel = 2;
			
			/*	输出为双声道时，将单声道原唱转换为双声道		*/
			if(mKaraokeEncodeInfo.channel == inChannel){
				int outFrames = inputSize * 2;
				fmusicPCM = ArrayPool.inst().create3(outFrames);
				AudioToolbox.monoToStereo(fPCMMic, fmusicPCM, inputSize);
				ArrayPool.inst().release(fPCMMic);
				fPCMMic = fmusicPCM;
				inputSize = outFrames;
			}
			
			final int outChannel = mKaraokeEncodeInfo.channel;
			
			/**	伴奏部分	*/
			int musicInputSize;
			// Up to 4096 bytes, which is 2048 interleaved floats, matching the upmixed voice
			// length.
			samples = readStream(mMusicPipedStreamer, pcmBufMusic, pcmBufMusic.length);
			if(samples > 0){
				int len = samples;
				musicInputSize = len / 2;
				fmusicPCM = AudioToolbox.bytes2floats(pcmBufMusic);
				// A tone of 0 bypasses the shifter; any other change closes it and builds a new
				// one with the new tone.
				if(mMusicTone != 0){
					if(mMusicTone != pitchTone){
						pitchShifter.close();
						pitchTone = mMusicTone;
						pitchShifter = new PitchShifter(44100, outChannel, pitchTone);
					}
					pitchShifter.offer(fmusicPCM, musicInputSize);
					
					// available() times the channel count is compared with the float count. More
					// music is fed until the shifter holds a full buffer or the stream runs dry.
					int musicDataSizeF = pitchShifter.available() * outChannel;
					while(musicDataSizeF < musicInputSize){
						len = readStream(mMusicPipedStreamer, pcmBufMusic, pcmBufMusic.length);
						LogUtils.e(TAG, "len < musicDataSizeF");
						if(len <= 0){
							musicDataSizeF = pitchShifter.available() * outChannel;
							break;
						}
						musicInputSize = len / 2;
						fmusicPCM = AudioToolbox.bytes2floats(pcmBufMusic);
						pitchShifter.offer(fmusicPCM, musicInputSize);
						musicDataSizeF = pitchShifter.available() * outChannel;
					}
					
					// At most musicInputSize floats are taken, fewer when the shifter is short;
					// the shortfall is only logged.
					if(musicDataSizeF > 0){
						int available = musicDataSizeF;
						musicDataSizeF = musicInputSize < available ? musicInputSize : available;
						pitchShifter.receive(fmusicPCM, musicDataSizeF);
						if(musicDataSizeF < musicInputSize){
							LogUtils.e(TAG, "pitchShifter.receive available != musicDataSizeF");
						}
					}
				}
			}else{
				musicInputSize = 0;
				fmusicPCM = null;
			}
			/** adjust the incompatible volume between instrumental and vocal */
			if(musicInputSize > 0){
				if(mMusicVolume != 1)
					AudioToolbox.adjustVolumeF(mMusicVolume, fmusicPCM, fmusicPCM, musicInputSize);
			}
			
			if(mKaraokeEncodeInfo == null) {
				break outer;
			}
						
			float [] mixedPCM = null;
						
			/*	将伴奏调整为与原唱相同的声道数		*/
			if(musicInputSize > 0 && mKaraokeEncodeInfo.channel != outChannel){
				musicInputSize /= 2;
				float[] buffer = ArrayPool.inst().create3(musicInputSize);
				AudioToolbox.stereoToMono(fmusicPCM, buffer, musicInputSize);
				ArrayPool.inst().release(fmusicPCM);
				fmusicPCM = buffer;
			}
			
			/**	mixing instrumental and vocal sounds at this point. */
			if(musicInputSize > 0){
				// The mix length follows the length of the voice array.
				mixedPCM = ArrayPool.inst().create3(fPCMMic.length);
				AudioToolbox.mixAudio(fPCMMic, fmusicPCM, mixedPCM, fPCMMic.length);

				/**	down sampling if required */
				if(44100 != mKaraokeEncodeInfo.rate){
					mixedPCM = resimpleData(resampler, mixedPCM);
				}
				if(mixedPCM != null){
					// The limiter is used only for stereo output; mono is converted without it.
					byte[] data = AudioToolbox.floats2bytes(mixedPCM, mKaraokeEncodeInfo.channel == 1 ? null : limiter);
					putToSendQueue(data, data.length);
					ArrayPool.inst().release(data);
				}
				// All pooled arrays go back after queueing, and continue skips the voice-only path
				// below.
				ArrayPool.inst().release(fmusicPCM);
				ArrayPool.inst().release(mixedPCM);				
				ArrayPool.inst().release(fPCMMic);
				continue;
			}
				
			// Reached when the music returned no data, so the voice is still sent on its own.
			if(inputSize > 0){
				if(44100 != mKaraokeEncodeInfo.rate){
					fPCMMic = resimpleData(resampler, fPCMMic);
				}
				if(fPCMMic != null){
					byte []	bub = AudioToolbox.floats2bytes(fPCMMic, mKaraokeEncodeInfo.channel == 1 ? null : limiter);
					putToSendQueue(bub, bub.length);
					ArrayPool.inst().release(bub);
					ArrayPool.inst().release(fPCMMic);
				}
			}
		}
		LogUtils.e(TAG, "putToSendQueue close");
		
		// After the DSP objects are closed, a task of size -1 tells the sender to finish.
		resampler.close();
		limiter.close();
		reverber.close();
		pitchShifter.close();
		putToSendQueue(null, -1);
		isRunning = false;
	}
	private void writeByte(FileOutputStream os, byte[] data, int offset,
			int length) {
		if(os != null){
			try {
				os.write(data, offset, length);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Offers all floats, then pulls whatever the resampler has ready. It takes ownership of fPCM
	 * and always releases it.
	 */
	private float[] resimpleData(Resampler resampler, float[] fPCM) {
		 float [] mixedPCMResimpled = null;
		resampler.offer(fPCM, fPCM.length);
		int available = resampler.available();
		if(available > 0){
			mixedPCMResimpled = ArrayPool.inst().create3(available);
			resampler.receive(mixedPCMResimpled, available);
		}
		ArrayPool.inst().release(fPCM);
		return mixedPCMResimpled;
	}
	/**
	 * put() blocks while 20 tasks are queued; if it is interrupted, the exception is printed and
	 * the chunk is dropped.
	 */
	private void putToSendQueue(byte []audioData, int audioDataSize) {
		long time = System.currentTimeMillis();
		count += audioDataSize;
		if(time - begin > 1000) {
			lastCount = count;
			begin = time;
		}
		AudioTaskPool.AudioTask task = new AudioTaskPool.AudioTask();
		task.setData(audioData, audioDataSize);
		try {
			mOutputQueue.put(task);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Encoder thread: its loop ends only when it takes a task whose size is zero or less. It then
	 * pads and encodes the last partial frame, flushes the encoder, closes the m4a, saves the
	 * record and releases shared state.
	 */
	private class SendSoundThread implements Runnable{
		private Thread mThread;
		private volatile boolean isRunning = false;

		public SendSoundThread(){
			isRunning = false;
		}
		public void stop() {
			isRunning = false;
		}
		public void start(){
			mThread = new Thread(this);
			mThread.start();
		}
		@Override
		public void run() {
			isRunning = true;
			
			// A local copy, because onFinalStop nulls the field at the end of this thread.
			EncodeInfo encodeInfo = mKaraokeEncodeInfo;
			LogUtils.e(TAG, "EncodeInfo1:"+encodeInfo.toString());
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
			byte[] pcmArray = new byte[encodeInfo.pcmlength];
			byte[] encodeData = new byte[encodeInfo.pcmlength];
			int pcmPos = 0;
			
			ByteBuffer data = ByteBuffer.allocateDirect(encodeInfo.pcmlength); 
			int audioFormat = AudioFormat.CHANNEL_OUT_STEREO;
			if(mKaraokeEncodeInfo.channel == 1){
				audioFormat = AudioFormat.CHANNEL_OUT_MONO;
			}
			LogUtils.e(TAG,"channelConfig:"+mKaraokeEncodeInfo.channel);
			final int bufSize = AudioTrack.getMinBufferSize(
					encodeInfo.rate,
					audioFormat,
					AudioFormat.ENCODING_PCM_16BIT);
			long startPts = System.nanoTime();
			// 64 kbps by default, 128 kbps when high stereo is configured.
			int bitrate = 64000;
			if(Configure.ins().isHighStereo()) {
				bitrate = 128000;
			}
			// Fixed cache name, deleted first so that every session starts a fresh file; saveToDb
			// later copies it under a timestamped name.
			String mMp4BackFile = AppCacheDir.getRecordCacheDir()+"ktv_record.m4a";
			File video = new File(mMp4BackFile);
			if (video.exists()) {
				video.delete();
			}
			Mp4Muxer mp4Muxer = new Mp4Muxer(mMp4BackFile, true);
			int muxerIndex = mp4Muxer.addAudioTrack(mKaraokeEncodeInfo.rate,mKaraokeEncodeInfo.channel);
			LogUtils.e(TAG, "muxerIndex::"+muxerIndex+":: rate"+ mKaraokeEncodeInfo.rate+";channel:"+mKaraokeEncodeInfo.channel);
			AacEncoder karaokeEncoder = new AacEncoder(mKaraokeEncodeInfo.rate,bitrate, mKaraokeEncodeInfo.channel);
			// The encoder's audio specific config is registered on the muxer track before any
			// audio is written.
			byte[] audioSpecificConfig = ArrayPool.inst().create(10);
			karaokeEncoder.getAudioSpecificConfig(audioSpecificConfig);
			mp4Muxer.addAudioSpecificConfig(muxerIndex, audioSpecificConfig);
			ArrayPool.inst().release(audioSpecificConfig);
			outer:while(true){
				int encodeSample = 0;
				try {
					AudioTaskPool.AudioTask outData = null;
					// Blocks until the mixing thread queues a chunk.
					outData = mOutputQueue.take();

					if (mOutputQueue.size() >= 5) {
						LogUtils.e(TAG,"mOutputQueue is >= 5:"+mOutputQueue.size());
					}
					if(outData == null){
						LogUtils.e(TAG, "SendSoundThread no sounds after 10 seconds");
						break;
					}
					
					final int inputSize = outData.getDataSize();
					if(inputSize > 0){
						int inputSizeRemain = inputSize, inputDataPos = 0;

						byte[] tempData = outData.getData();
						// Regroups chunks into whole frames. Example from pcmPos 0 with a
						// 4096-byte task: three 1024-byte frames are encoded and the last 1024
						// bytes stay in pcmArray with pcmPos 1024, to be encoded when the next
						// task arrives.
						while(inputSizeRemain > encodeInfo.pcmlength - pcmPos) {
							
							System.arraycopy(tempData, inputDataPos, pcmArray, pcmPos, encodeInfo.pcmlength - pcmPos);
							inputDataPos += encodeInfo.pcmlength - pcmPos;
							inputSizeRemain -= encodeInfo.pcmlength - pcmPos;
							pcmPos = 0;
							//凑够一帧PCM数据后，编码
							encodeSample = karaokeEncoder.encodeInterleaved(pcmArray, encodeInfo.pcmlength / 2 / 2, encodeData);
							// No output from this call, so nothing is written or sent.
							if(encodeSample <= 0){
								continue;
							}
							sendVoice(data, encodeData, mp4Muxer, encodeSample, muxerIndex);
						}
						
						System.arraycopy(tempData, inputDataPos, pcmArray, pcmPos, inputSizeRemain);
						pcmPos += inputSizeRemain;
						// The chunk has been copied out, so its pooled array can go back.
						ArrayPool.inst().release(outData.getData());
					}else{
						LogUtils.e(TAG, "SendSoundThread end");
						break outer;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} 

			//填满最后的PCM数据
			byte[] tempby = new byte[encodeInfo.pcmlength - pcmPos];
			System.arraycopy(tempby, 0, pcmArray, pcmPos, encodeInfo.pcmlength
					- pcmPos);
			int encodeSample = karaokeEncoder.encodeInterleaved(pcmArray,
					encodeInfo.pcmlength / 2/2, encodeData);
			if (encodeSample > 0) {
				sendVoice(data, encodeData, mp4Muxer, encodeSample, muxerIndex);
			}
			int flushSize = 0;
			//从编码器刷新数据
			byte[] dataFlush = ArrayPool.inst().create(7200);
			flushSize = karaokeEncoder.flush(dataFlush);
			if (flushSize > 0) {
				sendVoice(data, dataFlush, mp4Muxer, flushSize, muxerIndex);
			}
			// The file must be closed before saveToDb reads it back with MediaExtractor.
			int closeResult = mp4Muxer.closeFile();
			LogUtils.e(TAG, "mp4Muxer.closeFile() => " + closeResult );
			mp4Muxer.close();
			karaokeEncoder.close();
			saveToDb();
			isRunning = false;
			LogUtils.e(TAG, "onFinalStop:");
			onFinalStop();
			ArrayPool.inst().clearAllByteArray();
		}
	}
	/**
	 * Writes the frame to the muxer, then gives the controller its own pooled copy, because
	 * encodeData is overwritten by the next encode.
	 */
	private void sendVoice(ByteBuffer data, byte[] encodeData, Mp4Muxer mp4Muxer, int encodeSample, int muxerIndex) {
			mp4Muxer.writeAudio(muxerIndex, encodeData, encodeSample, true);
			byte[] copyData = ArrayPool.inst().create(encodeSample);
			System.arraycopy(encodeData, 0, copyData, 0, encodeSample);
			mController.karaSendVoice(1, copyData, encodeSample);
		}
	private SendSoundThread mSendSoundThread;
	/**
	 * Copies the recording to a timestamped file and builds a LocalSongInfo from it. Title,
	 * artist, icon and chorus mode come from the song table when the id is found; otherwise a
	 * fixed title and the user's nickname are used. recordModel is 2 for chorus and 0 otherwise.
	 */
	private void saveToDb() {
		String cacheRecFilePath = AppCacheDir.getRecordCacheDir() + "ktv_record.m4a";
        File file = new File(cacheRecFilePath);
		if (!file.exists()){
			LogUtils.e(TAG,"saveToDb, but file is not exist");
			return;
		}
		LogUtils.e(TAG,"saveToDb begin");
		String savePath = AppCacheDir.getLocalCacheDir(System.currentTimeMillis()+".m4a");
		FileUtils.copy(file, new File(savePath));
		LogUtils.e(TAG,"savePath:"+savePath);
		LocalSongInfo localSongInfo = new LocalSongInfo(Zego.inst.getSingRecordAudio());
		localSongInfo.id
				= mMusicId;
		localSongInfo.path = savePath;
		SongInfo songInfo = DbHelper.get().querySongInfo(mMusicId);
		if(songInfo!=null){
			localSongInfo.name = songInfo.name;
			localSongInfo.artist = songInfo.artist;
			localSongInfo.icon = songInfo.icon;
			localSongInfo.recordModel = songInfo.isChorus ? 2: 0;
		}
		else{
			localSongInfo.name = AppApplication.get().getString(R.string.cantata_mode_record);
			if(UserInfoManager.getInstance().getMyInfo()!=null){
				localSongInfo.artist = UserInfoManager.getInstance().getMyInfo().getNick();
			}

			localSongInfo.recordModel = 0;
		}
		long time = System.currentTimeMillis();
		Date recordTime = new Date();		
		recordTime.setTime(time);

		Configure config = Configure.ins();
		// Fallback duration is the player's play time divided by 1000. When the first track is
		// readable, its KEY_DURATION in microseconds divided by 1,000,000 replaces it.
		int duration = mMusicPlayer.getPlayTime() / 1000;
		MediaExtractor extractor = new MediaExtractor();
		try {
			extractor.setDataSource(savePath);
			if(extractor.getTrackCount()>0) {
				MediaFormat format = extractor.getTrackFormat(0);
				long durationU = format.getLong(MediaFormat.KEY_DURATION);
				duration = (int)(durationU/1000000);
			}
		} catch (Exception e) {
			// 读取失败时使用播放时长
		} finally {
			extractor.release();
		}
		localSongInfo.recordDate = recordTime;
		localSongInfo.duration = duration;
		localSongInfo.recordScore = 0;
		localSongInfo.headsetOn = mAudioRecorder.isHeadsetConnected() ? 1 : 0;
		localSongInfo.reverbType = config.getRecordReverType();
		localSongInfo.recordVolume = config.getVoiceVolume();
		localSongInfo.musicVolume = config.getMusicVolume();
		localSongInfo.musicPitch = Configure.ins().getRecordMusicTone();
		localSongInfo.lyricCutPath = "";
		localSongInfo.isCreateChorus = false;
		localSongInfo.from = 1;
		localSongInfo.preludeSecond = mPreludeSecond;
		LocalSongTable.insert(localSongInfo.toContentValues());
	}

	private String byteArrayToString(byte[] array) {
		StringBuilder sb = new StringBuilder();
		sb.append('[');
		if (array != null && array.length > 0) {
			for (int i = 0; i < 30 && i < array.length; i++) {
				sb.append(String.format("%x", array[i]));
				sb.append(',');
			}
			sb.deleteCharAt(sb.length() - 1);
		}
		sb.append(']');
		return sb.toString();
	}
	public void setKaraokeOutput(boolean isKaraoke){
		isKaraokeOutput = isKaraoke;
		LogUtils.e(TAG, "isKaraokeOutput:"+isKaraoke);
	}
	
	/**
	 * The mixing loop exits at its next check and queues the end task, which is what ends the
	 * sender.
	 */
	public void stop(){
		isRunning = false;
		mSendSoundThread.stop();
	}
	private FileOutputStream getOutputStream(String fileName){
		File file = new File(FileUtils.getSDCardDir() + fileName);
		FileOutputStream os = null;
		try {
			if(file.exists()){
				file.delete();
			}
			os = new FileOutputStream(file);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return os;
	}
	private void close(OutputStream os){
		try {
			if(os != null){
				os.flush();
				os.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
