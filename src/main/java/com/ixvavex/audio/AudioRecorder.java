/*
 * Records 16-bit mono microphone audio at 44100 Hz and sends each chunk to a voice-output listener
 * or a file, and also to a pitch detector and an echo player. init() builds the AudioRecord and
 * the EchoPlayer. start() then launches a RecThread that captures 4096-byte chunks and, unless
 * notNeedPlay was set, a SaveThread that writes queued chunks to a RandomAccessFile. Outside
 * cantata mode, capture waits until the music player reports its first position and posts the
 * playback time on the event bus. stop() asks both threads to end, and the recording thread's
 * completion listener then runs onStop(). skipMusicPrelude() followed by setForbitRecord(false)
 * pads the file and rebuilds the recorder once the music passes the prelude.
 */
package com.ixvavex.audio;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Message;
import android.os.SystemClock;

import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.manager.ArrayPool;
import com.ixvavex.template.OnChangedListener;
import com.ixvavex.template.OnCompletionListener;
import com.ixvavex.util.BaseThread;
import com.ixvavex.util.LogUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

@Deprecated
public class AudioRecorder
implements IAudioRecorder{

	private static final int FRAME_COUNT = 160;
	
	public static final int DEFAULT_AUDIO_SOURCE = MediaRecorder.AudioSource.MIC;
	/**
	 * Returned by getMaxVolume().
	 */
	private static final int MAX_VOLUME = 2000;

	public static final String TAG = "AudioRecorder";

	private AudioRecord mAudioRecord = null;

	/**
	 * Replaced in init() by the larger of the platform minimum and 204800, and reused when the
	 * recorder is rebuilt after a prelude skip.
	 */
	private int mBufferSize = 204800;


	private boolean mIsHeadsetConnected = false;
	private boolean mIsSettingState = false;


	private boolean mIsRecording = false;


	/**
	 * Stays -1 until init() sets 44100, and the PitchDetector and byte and ms conversions read it,
	 * so init() must run before start().
	 */
	private int mSampleRate = -1;

	private File mRecordFile1;


	private String mRecordFilename = "";

	/**
	 * When mRecThread is already null the id check is skipped, so onStop() still runs.
	 */
	OnCompletionListener<Long> onThreadCompletionListener = new OnCompletionListener<Long>() {
		@Override
		public void onCompletion(Long tid) {
			// A finishing thread that is no longer the current one is ignored. Otherwise
			// mRecThread is cleared and onStop() runs.
			if(mRecThread != null && tid != mRecThread.getId()){
				return;
			}
			mRecThread = null;
			onStop();
		}
	};


	/**
	 * Clears thread references and the first-record time, and stops and releases the recorder only
	 * in states where each call is allowed. It then notifies the stop listener and discards the
	 * echo player, which only init() creates again.
	 */
	public void onStop() {
		mRecThread = null;
		mSaveThread = null;
		mFirstRecordMillis = -1;
		if (mAudioRecord != null) {
			if (recordCanStop()) {
				mAudioRecord.stop();
			}
			if (recordIsInited()) {
				mAudioRecord.release();
			}
			mAudioRecord = null;
		}
		if (mStopListener != null) {
			mStopListener.onRecordStop(this);
		}
		if (mEchoPlayer != null) {
			mEchoPlayer.stop();
			mEchoPlayer = null;
		}
	}

	private OnRecordStopListener mStopListener = null;

	private RecThread mRecThread = null;



	private SaveThread mSaveThread = null;
	private EchoPlayer mEchoPlayer;

	class RecThread extends BaseThread {

		/**
		 * Prelude length in ms set by skipMusicPrelude(). The rebuild branch waits until the music
		 * is past it.
		 */
		private long mSkipMs;
		public static final int MSG_THREAD_TONECHANGED = 1001;

		/**
		 * Runs on the thread's handler for messages sent by tiggerMessage().
		 * MSG_THREAD_TONECHANGED carries the old and new pitch, each times 100.
		 */
		@Override
		protected void onHandleMessage(Message msg) {
			switch (msg.what) {
			case MSG_THREAD_TONECHANGED:
				if (mOnPitchChangedListener != null) {
					OnChangedListener<Integer, Integer> listener = mOnPitchChangedListener;
					listener.onChanged(msg.arg1, msg.arg2);
				}
				break;
			default:
				super.onHandleMessage(msg);
			}

		}

		/**
		 * Converts seconds to ms in int arithmetic, then to a mono byte length at the current
		 * sample rate. SaveThread pads the file to that length.
		 */
		public void skipMusicPrelude(int seconds) {
			mSkipMs = seconds * 1000;
			long preludeBytes = AudioHelper.msToBytes(mSampleRate, 1, (int) mSkipMs);

			if (mSaveThread != null) {
				mSaveThread.mPreludeByteCount = preludeBytes;
			}

		}

		@Override
		public void run2() {
			int rt = 0;
			byte[] buffer = null;
			// in cantata mode the voice is output right away, otherwise only once the music has started
			boolean outputReady = bCantataMode;
			
			mIsRecording = true;

			PitchDetector pitchDetector = new PitchDetector(mSampleRate, 1);
			long startMs = System.currentTimeMillis();
			long lastPitchPollMs = startMs - 200;
			long nowMs;
			
			
			float lPitchValue = 0f, pitchValue;

			// 4096 bytes hold 2048 16-bit mono samples.
			buffer = ArrayPool.inst().create(4096);
			
			// Without a music player the loop sleeps in 5 ms steps until the thread is stopped.
			while (isRunning() && !outputReady) {
				if(musicPlayer != null && musicPlayer.getFirstPosUpdateMillis() > 0){
					long thisTime = System.currentTimeMillis();
					// Time elapsed since start() stamped mStartMs.
					int len = (int) (thisTime - mStartMs);
					
					int time;
					if(musicPlayer instanceof NMusicPlayer){
						time = ((NMusicPlayer)musicPlayer).getPlaybackHeadMs();
					}
					else{
						int posBytes = musicPlayer.getPlaybackHeadPosition();
						// For players other than NMusicPlayer the head position is taken as bytes,
						// converted with the track's channel count and then doubled.
						time = (int) AudioHelper.bytesToMs(mSampleRate
								, musicPlayer.getAudioInfo().channels
								, posBytes) * 2;
					}
					LogUtils.e(TAG, "music play time(ms) => " + time + ", len => " + thisTime + ";" + len);
					
					// The smaller of elapsed time and music position is posted when elapsed time
					// is positive. For example, 120 ms elapsed and 150 ms played posts 120.
					if(len > 0 && len < time){
						time = len;
					}
					EventBus.getDefault().post(new EventData(ShowEvent.B_SEND_PLAY_MS, Integer.valueOf(time)));
					outputReady = true;
					break;
				}
				else{
					SystemClock.sleep(5);
				}
			}
			
			// Capture starts only after the wait, and only if the recorder is initialized and not
			// already recording.
			if(recordCanStart()){
				mAudioRecord.startRecording();
			}
			
			mFirstRecordMillis = System.currentTimeMillis();
			LogUtils.d(TAG, "mFirstRecordMillis:" + mFirstRecordMillis);
			
			while (isRunning()) {
				rt = 0;
				if(buffer.length != 4096){
					buffer = ArrayPool.inst().create(4096);
				}
				Arrays.fill(buffer, (byte) 0);

				// While recording is forbidden the thread polls every 10 ms and still leaves the
				// loop promptly on stop.
				while (mForbitRecord) {
					if (!isRunning())
						break;
					SystemClock.sleep(10);
				}

				// Entered after setForbitRecord() once recording is allowed again. The recorder
				// stopped by skipMusicPrelude() is released here and rebuilt, and capture restarts
				// only after the music has passed mSkipMs.
				if (!mHasSkip) {

					// A recorder that is not recording leaves rt at 0, so nothing is sent on.
					if (recordCanRead()) {
						rt = mAudioRecord.read(buffer, 0,
								buffer.length);
					}


					if (rt > 0) {
						// Chunks read before output is ready are dropped. The voice listener takes
						// priority over the save queue.
						if(outputReady){
							if (mOnVoiceOutputListener == null){
								if (mSaveThread != null) {
									mSaveThread.mAudioTaskPool.push(buffer, rt);
								}
							}
							else{
								mOnVoiceOutputListener.onViceOutput(buffer, rt);
							}
						}
						if (!bCantataMode) {
							// Two bytes per sample, so a full 4096-byte read gives 2048 samples.
							int sampleCount = rt/2;
							float[] floatdata = AudioToolbox.bytes2floats(buffer);
							pitchDetector.offer(floatdata, sampleCount);

							nowMs = System.currentTimeMillis();
							// Pitch is polled at most every 50 ms. lastPitchPollMs starts 200 ms in the past,
							// so the first pass polls at once.
							if (nowMs - lastPitchPollMs >= 50) {
								pitchValue = pitchDetector.getPitch();

								if (lPitchValue != pitchValue) {
									// Pitches are scaled by 100 and truncated, so 4.567 is sent as
									// 456.
									tiggerMessage(MSG_THREAD_TONECHANGED,
											(int) (lPitchValue * 100), (int) (pitchValue * 100));
									lPitchValue = pitchValue;
								}
								lastPitchPollMs = nowMs;
							}
							ArrayPool.inst().release(floatdata);
						}

						
						// Echo is fed only when a headset is connected and the setting state is
						// on.
						if (mEchoPlayer != null
								&& (isHeadsetConnected() && isSettingState())) {
							mEchoPlayer.push(buffer, rt);
						}
					}
				} else {

					if (recordCanStop()) {
						mAudioRecord.stop();
					}
					if (recordIsInited()) {
						mAudioRecord.release();
					}
					// The rebuilt recorder uses the same rate, format and buffer size as init().
					mSampleRate = 44100;
					mAudioRecord = new AudioRecord(DEFAULT_AUDIO_SOURCE,
							mSampleRate, AudioFormat.CHANNEL_IN_MONO,
							AudioFormat.ENCODING_PCM_16BIT, mBufferSize);
					// Waits until the new recorder reports STATE_INITIALIZED or the thread is asked to end.
					while (isRunning() && mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED)
						SystemClock.sleep(5);

					// wait until the music has played past the skipped prelude
					while (isRunning()) {
						int pos = musicPlayer.getPlaybackHeadPosition();
						// The position is taken as frames at mSampleRate, and the 1000l literal
						// keeps the product in long. For example, 220500 frames is 5000 ms.
						int time = (int) (pos
								* 1000l / mSampleRate);
						if (time <= mSkipMs) {
							SystemClock.sleep(5);
						} else {
							break;
						}
					}


					if (recordCanStart()) {
						mAudioRecord.startRecording();
					}
					LogUtils.d(TAG, "skip ms over");
					// Cleared so that later passes read normally.
					mHasSkip = false;
				}
				
			}

			pitchDetector.close();
			Arrays.fill(buffer, (byte) 0);
			
			
			mIsRecording = false;
			
			// The recorder is stopped before the final reads. The drain loop ends at the first
			// read that returns zero or a negative status.
			if (recordCanStop()) {
				mAudioRecord.stop();
			}
			if (mEchoPlayer != null) {
				mEchoPlayer.stop();
			}

			// drain what is still buffered in the recorder
			do {
				rt = 0;
				if (recordIsInited()) {
					rt = mAudioRecord.read(buffer, 0, buffer.length);
				}
				
				if (rt <= 0) {
					break;
				}

				// Drained chunks are routed like the main loop's but without the outputReady
				// check.
				if (mOnVoiceOutputListener == null){
					if (mSaveThread != null) {
						mSaveThread.mAudioTaskPool.push(buffer, rt);
					}
				}
				else{
					mOnVoiceOutputListener.onViceOutput(buffer, rt);
				}
				
			} while (rt > 0);

			if (recordCanStop()) {
				mAudioRecord.stop();
			}
			if (recordIsInited()) {
				mAudioRecord.release();
			}
			// Cleared so that isValid() and the recordCan checks report false. A new recording
			// needs init() again.
			mAudioRecord = null;

			ArrayPool.inst().release(buffer);
		}
	}

	/**
	 * Consumer of the chunks that RecThread pushes into mAudioTaskPool. It writes them to the
	 * record file when no voice listener is set.
	 */
	class SaveThread extends BaseThread {

		public AudioTaskPool mAudioTaskPool = new AudioTaskPool();
		/**
		 * Written by RecThread.skipMusicPrelude() from another thread. A positive value is acted
		 * on once, then reset to 0.
		 */
		public long mPreludeByteCount;

		public SaveThread() {
		}

		/**
		 * Returns false without writing when there is no stream (listener mode) or the count is
		 * not positive. total counts only the bytes written.
		 */
		public boolean writeStream(RandomAccessFile stream, byte[] buffer,
				int rt) {
			if (stream == null || rt <= 0)
				return false;
			try {
				stream.write(buffer, 0, rt);
				total += rt;
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

		}
		
		long total = 0;

		/**
		 * Closes the stream only when close is true. Otherwise it does nothing.
		 */
		public void flushStream(RandomAccessFile stream, boolean close) {
			if (stream == null)
				return;
			try {
				if (close) {
					stream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void run2() {
			byte[] buf;
			int rt;
			AudioTaskPool.AudioTask task;
			RandomAccessFile stream = null;
			// With a voice listener no file is opened and stream stays null. If opening fails the
			// thread ends without consuming the queue.
			if (mOnVoiceOutputListener == null) {
				File recorderFile = createRecordFile();
				try {
					stream = new RandomAccessFile(recorderFile, "rw");
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}
			// After over(), the loop keeps going until the queue is empty, so chunks already
			// pushed still reach the file.
			while (isRunning() || !mAudioTaskPool.isEmpty()) {
				if (mPreludeByteCount > 0) {
					mAudioTaskPool.clear();
					try {
						// Chunks still queued are dropped. A file shorter than the prelude is
						// lengthened to it and the write position is moved to its end, so voice
						// recorded after the skip lands at the offset of the music time. For
						// example, a file of 10000 bytes with a 441000-byte prelude continues at
						// 441000.
						if(stream != null && stream.length() < mPreludeByteCount){
							stream.setLength(mPreludeByteCount);
							stream.seek(mPreludeByteCount);
							LogUtils.e(TAG, "skip after:" + stream.length());
						}
						mPreludeByteCount = 0;
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					// While recording is forbidden, arriving chunks are discarded.
					if (mForbitRecord) {
						mAudioTaskPool.clear();
						continue;
					}
				}
				int cnt = mAudioTaskPool.size();
				if (cnt > 0) {
					if (cnt > 5) {
						LogUtils.w(TAG, "SaveThread.mAudioTaskPool.size() => "
								+ cnt);
					}
					// One task is written per pass and then returned to the pool.
					task = mAudioTaskPool.front();
					buf = task.getData();
					rt = task.getDataSize();
					if (buf != null && buf.length > 0) {
						writeStream(stream, buf, rt);
					}
					mAudioTaskPool.release(task);
				}
				else{
					SystemClock.sleep(10);
				}
			}
			flushStream(stream, true);
			LogUtils.d(TAG, "record total => " + total);
		}

	}

	private int mLatencyMs;
	private long mStartMs;
	private OnChangedListener<Integer, Integer> mOnPitchChangedListener = null;
	private int mVolume;
	/**
	 * Volatile because the caller, RecThread and SaveThread all read it.
	 */
	private volatile boolean mForbitRecord;
	private boolean mHasSkip;
	private boolean bCantataMode = false;

	@Override
	public void setForbitRecord(boolean forbitRecord){
		mForbitRecord = forbitRecord;
		mHasSkip = true;
	}

	private boolean mNotNeedPlay;

	public AudioRecorder(){}
	
	/**
	 * With notNeedPlay set, start() neither starts the echo player nor creates a SaveThread.
	 */
	public AudioRecorder(boolean notNeedPlay){
		mNotNeedPlay = notNeedPlay;
	}

	private IAudioRecorder.OnVoiceOutputListener mOnVoiceOutputListener;
	
	@Override
	public void setOnVoiceOutputListener(OnVoiceOutputListener listener){
		mOnVoiceOutputListener = listener;
	}

	@Override
	public void setLatency(int latencyMs) {
		mLatencyMs = latencyMs;
	}

	@Override
	public int delayTime() {
		return 0;
	}

	public int getMaxVolume() {
		return MAX_VOLUME;
	}

	@Override
	public int getSimpleRate() {
		return mSampleRate;
	}

	@Override
	public int getBufferSize() {
		return mBufferSize;
	}

	@Override
	public void onHeadsetConnected(boolean isConnected) {
		mIsHeadsetConnected = isConnected;
	}

	/**
	 * Puts the echo player into waiting when either the headset or the setting state is off.
	 */
	@Override
	public void onSettingStateChanged(boolean settingState) {
		mIsSettingState = settingState;
		if (mEchoPlayer != null
				&& (!isHeadsetConnected() || !isSettingState())) {
			mEchoPlayer.setIsWaiting(true);
		}
	}

	@Override
	public void setOnRecordStopListener(OnRecordStopListener listener) {
		mStopListener = listener;
	}

	@Override
	public void setOnPitchChangedListener(
			OnChangedListener<Integer, Integer> listener) {
		mOnPitchChangedListener = listener;
	}

	@Override
	public void setCantataMode(boolean mode) {
		bCantataMode = mode;
	}
	
	/**
	 * Needs a current activity from ActivityManager to read the wired-headset state, and must run
	 * before start().
	 */
	@Override
	public void init(String fileName) {
		mRecordFilename = fileName;

		onHeadsetConnected(((AudioManager) ActivityManager.getInstance()
				.currentActivity().getSystemService(Activity.AUDIO_SERVICE))
						.isWiredHeadsetOn());

		mSampleRate = 44100;
		mBufferSize = AudioRecord.getMinBufferSize(mSampleRate,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		mBufferSize = Math.max(mBufferSize, 204800);
		LogUtils.d(TAG, "BufferSize:" + mBufferSize);
		if(mBufferSize < 0){
			mBufferSize = 102400;
		}
		mFirstRecordMs = -1;
		mAudioRecord = new AudioRecord(DEFAULT_AUDIO_SOURCE, mSampleRate,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
				mBufferSize);
		// The marker at frame 1 makes onMarkerReached stamp mFirstRecordMs once, on the first
		// captured frame.
		mAudioRecord.setNotificationMarkerPosition(1);
		mAudioRecord.setRecordPositionUpdateListener(new AudioRecord.OnRecordPositionUpdateListener() {

			@Override
			public void onPeriodicNotification(AudioRecord recorder) {

			}

			@Override
			public void onMarkerReached(AudioRecord recorder) {
				if (mFirstRecordMs < 0) {
			    	LogUtils.e(TAG, "AudioRecord onMarkerReached:" + System.currentTimeMillis() 
			    			+ "," );
					mFirstRecordMs = System.currentTimeMillis();
				}
			}
		});

		mEchoPlayer = new EchoPlayer();
		mEchoPlayer.init(mSampleRate, AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		mFirstRecordMillis = -1;

	}

	public boolean recordIsInited() {
		return isValid();
	}

	@Override
	public boolean isValid() {
		return (mAudioRecord != null
				&& mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED);
	}

	/**
	 * Start is allowed when the recorder is initialized and not recording. Stop is allowed when it
	 * is initialized and not stopped. Read is allowed only while it is recording.
	 */
	public boolean recordCanStart() {
		return mAudioRecord != null
				&& mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED 
				&& mAudioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING;
	}

	public boolean recordCanRead() {
		return mAudioRecord != null
				&& mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED 
				&& mAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
	}

	public boolean recordCanStop() {
		return mAudioRecord != null
				&& mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED 
				&& mAudioRecord.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED;
	}

	/**
	 * Deletes any existing file so that each recording begins empty. A failure to create the file
	 * is only printed.
	 */
	public File createRecordFile() {
		final File file = new File(mRecordFilename);
		if (file.exists()) {
			file.delete();
		}

		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mRecordFile1 = file;
		return file;
	}
	
	public int getVolume(){
		return mVolume;
	}

	@Override
	public void setStartMs(long start) {
		mStartMs = start;
	}

	@Override
	public boolean isRecording(){
		return mIsRecording;
	}
	
	private IMusicPlayer musicPlayer = null;

	@Override
	public void setMusicPlayer(IMusicPlayer player) {
		musicPlayer = player;
	}

	/**
	 * Returns false while a recording is flagged. mIsRecording is set here as well as in run2(),
	 * so an immediate second call is refused.
	 */
	@Override
	public boolean start() {
		if(mIsRecording){
			return false;
		}
		if(!mNotNeedPlay){
			mEchoPlayer.start();
			mSaveThread = new SaveThread();
			mSaveThread.start();
			LogUtils.e(TAG, "mEchoPlayer.start");
		}
		this.setStartMs(System.currentTimeMillis());

		mRecThread = new RecThread();
		
		mRecThread.setOnThreadCompletionListener(onThreadCompletionListener);

		
		mRecThread.start();
		mIsRecording = true;
		
		return true;
	}


	@Override
	public void stop(boolean isCancel) {
		if(!mIsRecording){
			return;
		}
		mIsRecording = false;
		if(mRecThread != null){
			mRecThread.over();
		}
		if (mSaveThread != null) {
			mSaveThread.over();
		}
		if (mEchoPlayer != null) {
			mEchoPlayer.stop();
		}
	}
	
	@Override
	public long getFirstRecordMillis(){
		return mFirstRecordMillis;
	}

	@Override
	public void gc() {
		if(mEchoPlayer != null){
			mEchoPlayer.gc();
		}
		mEchoPlayer = null;
		mAudioRecord = null;
		mRecThread = null;
		mSaveThread = null;
	}

	@Override
	public void skipMusicPrelude(int seconds) {
		if(mRecThread != null){
			try{
				if (recordCanStop()) {
					mAudioRecord.stop();
				}
			}
			catch(Exception e){
				
			}
			
			mForbitRecord = true;
			mRecThread.skipMusicPrelude(seconds);
		}
	}

	/**
	 * Volatile because RecThread writes it and other threads read it. -1 means capture has not
	 * started.
	 */
	public volatile long mFirstRecordMillis = -1;
	private long mFirstRecordMs = -1;

	@Override
	public void startToPause() {
	}

	@Override
	public void notifyToRecord() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void seekTo(int position) {
	}

	@Override
	public boolean isHeadsetConnected() {
		return mIsHeadsetConnected;
	}

	public boolean isSettingState() {
		return mIsSettingState;
	}
	
}
