/*
 * Streams a decoded song through an Android AudioTrack while reporting progress, passing processed
 * PCM to an output listener and trimming a saved recording. init decodes the song with
 * MusicDecoder, sizes the track buffer, and builds the Limiter and optional Equalizer. start
 * launches a PlayThread whose run2 loop reads decoder chunks, applies pitch shift, volume, limiter
 * and equalizer, and writes them to the track. Seeks are handed to the play thread as a byte
 * target, which it applies on its next pass while updating mSkipSample, mSkipMs and mSkipBytes,
 * the offsets that turn track position into song time. Volume, tone and equalizer changes arrive
 * as EventBus events between start and onStop, and without a decoder the thread only runs a fixed
 * 300-second progress timer.
 */
package com.ixvavex.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;

import com.ixvavex.Configure;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.manager.ArrayPool;
import com.ixvavex.template.OnCompletionListener;
import com.ixvavex.util.BaseThread;
import com.ixvavex.util.ExceptionLogUtil;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.TextUtil;

import de.greenrobot.event.EventBus;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class MusicPlayer implements IMusicPlayer {
	/**
	 * Lead-in in ms that setPeriodTime starts the decoder before the requested start; the part
	 * actually used, which is shorter near the song's beginning, is kept in mRealAheadTime.
	 */
	private static final int AHEAD_TIME = 2700;
	private int mSampleRate;
	private int mChannelConfig;
	private AudioTrack mAudioTrack;
	private boolean bPlaying = false;
	private MusicDecoder codec = null;
	private AudioInfo mAudioInfo = null;
	private PlayThread mPlayThread = null;
	public static final String TAG = "MusicPlayer";
	/**
	 * Static, so shared by every instance; each successful init overwrites it, and it is also the
	 * size of every chunk the play thread reads.
	 */
	public static int mAudioMinBufSize = 16*1024;
	private float mCurrentVolume;
	private boolean mIsMonoChannel; // true:单通道轨录制，默认false
	private int mCurrentTone;
	private String mMusicPath = "";
	private String mOriginaPath = "";
	private String mSavePath = "";
	private Limiter limiter = null;
	private boolean mIsOriginaSing = false;
	private boolean mIsPause;
	
	/**
	 * Wall-clock times of the first track write, first marker callback and first periodic
	 * callback; -1 means not yet seen.
	 */
	public volatile long mFirstWriteMillis = -1;
	public volatile long mFirstPosUpdateMillis = -1;
	public volatile long mFirstPeriodicNotification = -1;
	private OnCompletionListener<Integer> onPlayCompletionListener = null;
	private OnProgressListener onPlayProgressListener = null;
	private OnPlaybackPositionUpdateListener mListener;
	/**
	 * Millisecond offset added to the track's played time to get the reported play time; it goes
	 * negative after a lead-in.
	 */
	private long mSkipMs = 0; // 移动了总的ms
	private int mChannel = 2;
	private boolean mIsMute;
	private boolean mLastMute;
	private IAudioRecorder mAudioRecorder;
	private int mTempCount;
	public Equalizer mEqualizer = null;
	private int mStartTime;
	private int mEndTime;
	/**
	 * The same offset in frames, added to the head position by getPlaybackHeadPosition.
	 */
	private long mSkipSample;
	private long mSkipBytes;
	private boolean mNeedWait;
	private int mLastTime;
	private OnMusicOutputListener mOnMusicOutputListener;
	private long mBeginTime;
	private int mRealAheadTime;
	private int mTotalTime;
	
	@Override
	public void setOriginaSingMode(boolean isOriginaSing) {
		mIsOriginaSing = isOriginaSing;
	}
	
	/**
	 * When useEffect is set, mSampleRate is still 0 at this point, so this Equalizer only marks
	 * effects as enabled until init replaces it.
	 */
	public MusicPlayer(boolean useEffect) {
		if (useEffect) {
			mEqualizer = new Equalizer(mSampleRate, 1);
			float[] bandGainFloat = Configure.ins().getCurEqualizerBandGainData();
			mEqualizer.setBandGainFloat(bandGainFloat);
		}
	}
	
	@Override
	public void setPlayProgressListener(OnProgressListener listener){
		onPlayProgressListener = listener;
	}
	
	@Override
	public void setPlayCompletionListener(OnCompletionListener<Integer> listener) {
		onPlayCompletionListener = listener;
		// If the listener arrives before init, init attaches it to the decoder when it creates
		// one.
		if(codec!=null)
			setDecodeListener();
	}
	
	@Override
	public void setOnPlaybackPositionUpdateListener(OnPlaybackPositionUpdateListener listener) {
		mListener = listener;
	}
	
	private void setDecodeListener() {
		codec.setCompletionListener(new OnCompletionListener<Long>(){
			@Override
			public void onCompletion(Long result) {
				// Only a decoder result of 0 is forwarded as completion 0; onStop reports 1, so
				// the listener can tell the two apart.
				if (onPlayCompletionListener != null && result == 0) {
					onPlayCompletionListener.onCompletion(0);
				}
			}
		});
	}
	
	@Override
	public void setAudioRecorder(IAudioRecorder recoder) {
		mAudioRecorder = recoder;
	}
	
	public void init(String musicPath, String originaPath, String savePath) {
		init(musicPath, originaPath, savePath, false);
	}
	
	@Override
	public void init(String musicPath, String originaPath, String savePath, boolean monoChannel) {
		init(musicPath, originaPath, savePath, monoChannel, false);
	}
	
	@Override
	public void init(String musicPath, String originaPath, String savePath, boolean monoChannel, boolean hasVocal) {
		mMusicPath = musicPath;
		mOriginaPath = originaPath;
		mSavePath = savePath;
		mIsMonoChannel = monoChannel;
		mSkipSample = 0;
		mSkipMs = 0;
		boolean decodeResult = false;
		// A decoder is created only when none exists; calling init again before onStop takes the
		// reset branch instead.
		if (musicPath != null && musicPath.length() > 0 && codec == null) {
			codec = new MusicDecoder(mIsMonoChannel);
			if(onPlayCompletionListener != null) {
				setDecodeListener();
			}
			decodeResult = codec.decode(musicPath, originaPath, hasVocal);
			if (decodeResult && codec.mAudioInfo != null) {
				AudioInfo ai = codec.mAudioInfo;
				mSampleRate = ai.sampleRate;
				mChannelConfig = mIsMonoChannel ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
				mChannel = mIsMonoChannel ? 1: 2; // 左右声道
				// Example: a platform minimum of 14144 bytes is rounded by getMinBufferSize to
				// 16384; an error value of 0 or below becomes 0 and falls back to 16 KiB just
				// below.
				mAudioMinBufSize = AudioTrack.getMinBufferSize(mSampleRate,
						mChannelConfig,
						AudioFormat.ENCODING_PCM_16BIT);
				mAudioMinBufSize = getMinBufferSize(mAudioMinBufSize);
				LogUtils.e(TAG, "mAudioMinBufSize:"+mAudioMinBufSize+"::"
						+ AudioHelper.bytesToMs(mSampleRate, 2, mAudioMinBufSize));
				if (mAudioMinBufSize <= 0) {
					mAudioMinBufSize = 16 * 1024;
				}
				initAudioTrack(mChannelConfig);
				limiter = new Limiter(mSampleRate, mIsMonoChannel ? 1 : 2);
				if (mEqualizer != null) {
					// Rebuilt for the song's own rate and channels, now that they are known.
					mEqualizer = new Equalizer(mSampleRate, mChannel);
					mEqualizer.setBandGainFloat(Configure.ins().getCurEqualizerBandGainData());
				}
				// AudioInfo.duration divided by 1000 gives the total passed to progress callbacks,
				// in the same unit as playTime.
				mTotalTime = (int) (ai.duration / 1000);
			}  else {
				codec = null;
			}
		} else {
	    	reset();
		}
		// Posted on every path, with 1 only when decoding started successfully.
		EventBus.getDefault().post(new EventData(ShowEvent.ON_MUSIC_READY, decodeResult ? 1 : 0));
	}
	
	@Override
	public void startDecode() {
		if(codec!=null) {
			codec.startToDecode();
		}
	}
	
	@Override
	public void setPeriodTime(int start, int end) {
		mStartTime = start;
		mEndTime = end;
		setStartSample(start);
		int tempTime = start >= AHEAD_TIME ? start - AHEAD_TIME : 0;
		codec.skipTo(tempTime);
		mRealAheadTime = start - tempTime;
		mSkipSample = -1L * mRealAheadTime * mSampleRate / 1000;
		mSkipMs = -1 * mRealAheadTime; 
		LogUtils.e(TAG, "startTime:::"+start+";mRealAheadTime:"+mRealAheadTime+":::"
				+mSkipSample);
	}
	
	private void setStartSample(int start) {
		LogUtils.e(TAG, "setStartSample:"+mSkipSample+";;"+start);
	}
	
	@Override
	public void setStartTimeCorrect(int newStartTime) {
		// The new lead-in is old start minus new start, and both offsets shift by its change.
		// Example: start 10000, lead-in 2700, new start 9500 gives time 500, dTime -2200, so
		// mSkipMs rises by 2200 and mSkipSample by 97020 at 44100 Hz.
		int time = mStartTime - newStartTime;
		int dTime = time - mRealAheadTime;
		mSkipMs -= dTime;
		mSkipSample -= (long) dTime * mSampleRate / 1000;
		mRealAheadTime = time;
		mStartTime = newStartTime;
		setStartSample(newStartTime);
		LogUtils.e(TAG, "startTime:::"+newStartTime+";mRealAheadTime:"+mRealAheadTime+":::"
				+mSkipSample);
	  }
	
	private void initAudioTrack(int channelConfig) {
		// The track buffer is four times mAudioMinBufSize; with the 16 KiB default that is 64 KiB.
		mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mSampleRate, channelConfig,
				AudioFormat.ENCODING_PCM_16BIT, mAudioMinBufSize * 4,
				AudioTrack.MODE_STREAM);
		// A period of 1764 frames is 40 ms at 44100 Hz; the marker at frame 1 fires once the track
		// has played its first frame.
		mAudioTrack.setPositionNotificationPeriod(441*4);
		mAudioTrack.setNotificationMarkerPosition(1);
		mAudioTrack.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
			
			@Override
			public void onPeriodicNotification(AudioTrack track) {
				// Set only once; onStop does not reset it.
				if (mFirstPeriodicNotification <= 0) {
					mFirstPeriodicNotification = System.currentTimeMillis();
				}
				if (onPlayProgressListener != null && mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED && mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
					// Head position is in frames; 88200 frames at 44100 Hz gives 2000 ms, and
					// mSkipMs then shifts it to play time.
					mLastTime = (int) (((float)mAudioTrack.getPlaybackHeadPosition()/mSampleRate)*1000);
					int playTime = (int) (mLastTime + mSkipMs);
					onPlayProgressListener.onProgress(playTime, mTotalTime);
				}
			}
			
			@Override
			public void onMarkerReached(AudioTrack track) {
				// The -1 guard makes the listener and recorder fire once per run; onStop restores
				// -1 for the next one.
				if (mFirstPosUpdateMillis == -1) {
					mFirstPosUpdateMillis = System.currentTimeMillis();
					if (mListener != null) {
						mListener.onMarkerReached();
					}
					if (mAudioRecorder != null) {
						// Recording is started from the first played frame of the track rather
						// than from the first write.
						mAudioRecorder.notifyToRecord();
					}
					LogUtils.e(TAG, "AudioTrack onMarkerReached:"+System.currentTimeMillis()
							+":readAllBytesCount::"+readAllBytesCount);
				}
			}
		});
	  }
	
	@Override
	public int getBufferSize() {
		return mAudioMinBufSize;
	}
	
	@Override
	public long getFirstPeriodicNotification() {
		return mFirstPeriodicNotification;
	}
	
	/**
	 * Assumes four bytes per frame, that is 16-bit stereo.
	 */
	private long bytesToFrames(long bytes) {
		return bytes / 4;
	}
	
	private long framesToDurationUs(long frames) {
		return (frames * 1000000L)
				/ mSampleRate;
	}
	
	@Override
	public long getBeginTime() {
		return mBeginTime;
	}
	
	@Override
	public int getPlayTime() {
		return mLastTime;
	}
	
	public boolean isValid() {
		// True only while a decoder exists and has not finished its output.
		if(codec!=null && !codec.isOutputEnd())
			return true;
		
		return false;
	}
	
	@Override
	public AudioInfo getAudioInfo() {
		if(codec!=null)
			return codec.mAudioInfo;
		// Without a decoder a default description is built once and cached: 44100 Hz, mono input,
		// and output channels from the mono flag at the time of the first call.
		if (mAudioInfo == null) {
			mAudioInfo = new AudioInfo();
			mAudioInfo.sampleRate = 44100;
			mAudioInfo.duration = 0;
			mAudioInfo.channelIn = AudioFormat.CHANNEL_IN_MONO;
			if (mIsMonoChannel) {
				mAudioInfo.channelOut = AudioFormat.CHANNEL_OUT_MONO;
				mAudioInfo.channels = 1;
			} else {
				mAudioInfo.channelOut = AudioFormat.CHANNEL_OUT_STEREO;
				mAudioInfo.channels = 2;
			}
		}
		if (TextUtil.isEmpty(mMusicPath)) {
			// An empty music path gets a 300 s duration in the same unit runCantataMode divides by
			// 1000.
			mAudioInfo.duration = 300 * 1000000L;
		}
		return mAudioInfo;
	}
	
	@Override
	public void setOnMusicOutputListener(OnMusicOutputListener listener) {
		mOnMusicOutputListener = listener;
	}
	
	@Override
	public long getFirstPosUpdateMillis() {
		return mFirstPosUpdateMillis;
	}
	
	public int getSampleRate() {
		return mSampleRate;
	}
	
	@Override
	public int getPlaybackHeadPosition() {
		int milliSeconds = 0;
		// The result is in frames: track head plus mSkipSample, or 0 unless the track is playing
		// or paused; callers divide by mSampleRate for ms.
		if (mAudioTrack != null
				&& mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED
				&& (mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING
						|| mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED)) {
			int position = mAudioTrack.getPlaybackHeadPosition();
			int posi = (int) mSkipSample;
			milliSeconds = position + posi;
		}
		return milliSeconds;
	}

	@Override
	public void skipMusicPrelude(int seconds) {
		// Passes ignore = true, so no check is made that decoding has reached the target.
		seekTo(seconds * 1000, true);
	}
	
	@Override
	public boolean isPlaying() {
		return bPlaying;
	}
	
	@Override
	public void start() {
		// Repeated start calls are ignored until onStop clears bPlaying and the old play thread.
		// The EventBus registration here is undone in onStop.
		if (bPlaying || mPlayThread != null)
			return;
		mPlayThread = new PlayThread();
		mPlayThread.setOnThreadCompletionListener(new OnCompletionListener<Long>() {
			@Override
			public void onCompletion(Long result) {
				LogUtils.d(TAG, "onCompletion");
				onStop();
			}
		});
		mPlayThread.start();
		bPlaying = true;
		EventBus.getDefault().register(this);
	}
	
	private void play() {
		// Skips the call when the track is missing, uninitialised or already playing.
		if (mAudioTrack != null
				&& mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED
				&& mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
			mAudioTrack.play();
		}
	}
	
	/**
	 * Runs on the main thread through EventBus while registered; the play thread picks up the new
	 * volume and tone on its next chunk.
	 */
	public void onEventMainThread(EventData eventData) {
		switch (eventData.type) {
		case ShowEvent.ON_MUSIC_VOLUME:
			LogUtils.e(TAG, "mCurrentVolume:"+mCurrentVolume+", new vol="+eventData.data);
			mCurrentVolume = ((Integer) eventData.data).floatValue();
			break;
		case ShowEvent.ON_MUSIC_TONE:
			mCurrentTone = ((Integer) eventData.data);
			break;
		case ShowEvent.ON_EQ_BAND_GAIN_CHANGED:
			if (mEqualizer != null) {
				float[] bandGainFloat = Configure.ins().getCurEqualizerBandGainData();
				mEqualizer.setBandGainFloat(bandGainFloat);
			}
			break;
		}
	}
	
	@Override
	public int seekTo(int msec) {
		// Removes the lead-in that was not used. Example: after setPeriodTime(1000) the lead-in is
		// 1000, so seekTo(5000) becomes 3300; with the full 2700 lead-in the time is unchanged,
		// and negative results clamp to 0.
		int msec1 = msec - (AHEAD_TIME - mRealAheadTime);
		if (msec1 < 0)
			msec1 = 0;
		return seekTo(msec1 == 0 ? 0 : msec1, false);
	}
	
	/**
	 * 跳转到指定位置
	 * 
	 * @param msec 目标位置(ms)
	 * @param ignore true时不检查数据是否已解码到目标位置
	 * @return 0：成功；-1：数据还未解码到目标位置；-2：解码已结束且目标超出数据长度
	 */
	public int seekTo(int msec, boolean ignore) {
		int ret = 0;
		if(codec == null || 
				codec.mAudioInfo == null) {
			return -1;
		}
		// Byte offset of the target in 16-bit PCM: 3000 ms at 44100 Hz stereo is 529200 bytes.
		long bytes = ((long)mSampleRate * 2 * msec * codec.mAudioInfo.channels) / (1000);
		// Only forward seeks are checked against decoded length; backward seeks and ignore = true
		// pass straight through.
		if (msec > getPlayTime() && !ignore) {
			if (codec.getFileLength() < bytes) {
				if (codec.isOutputEnd()) {
					return -2;
				} else {
					return -1;
				}
			}
			long fileLength2 = codec.getFileLength2();
			// A second stream of known length must also reach the target unless its decoding has
			// ended.
			if (fileLength2 > 0 && fileLength2 < bytes && !codec.isCodec2End()) {
				return -1;
			}
		}
		// Read by run2: when true the decoder seeks directly, otherwise a forward target is
		// reached by reading and discarding chunks.
		mNeedWait = !ignore;
		LogUtils.e(TAG, "seekTo ::"+msec);
		if (mPlayThread != null) {
			mPlayThread.skipMusicPrelude(msec);
		}
		return ret;
	}
	
	@Override
	public int getChannels() {
		return mChannel;
	}
	
	@Override
	public void stop() {
		// Only signals the decoder and thread; resources are freed by onStop, which the thread's
		// completion listener calls.
		if (!bPlaying)
			return;
		bPlaying = false;
		if (codec != null)
			codec.stop();
		if (mPlayThread != null) {
			mPlayThread.over();
		}
	}
	
	public void onStop() {
		// Resets the first-write and marker times, releases decoder and track, reports completion
		// 1 and unregisters from EventBus, undoing start.
		bPlaying = false;
		mFirstWriteMillis = -1;
		mFirstPosUpdateMillis = -1;
		if( codec != null ) {
			codec.release();
			codec = null;
		}
		if (mPlayThread != null) {
			mPlayThread.over();
			mPlayThread = null;
		}
		releaseAudioTrack();
		if (onPlayCompletionListener != null) {
			onPlayCompletionListener.onCompletion(1);
		}
		EventBus.getDefault().unregister(this);
		LogUtils.d(TAG, "onStop   onStop");
	}
	
	private void releaseAudioTrack() {
		// Release happens only for an initialised track; a failing stop is logged and reported,
		// and release still follows.
		if (mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
			if (mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
				try {
					mAudioTrack.stop();
				} catch (Exception e) {
					e.printStackTrace();
					ExceptionLogUtil.sendToServer("feedback", e.getMessage());
				}
			}
			mAudioTrack.release();
			mAudioTrack = null;
		}
	}
	
	@Override
	public void gc() {
		// Drops the completion listener and releases the decoder but keeps the codec reference.
		LogUtils.d(TAG, "onStop   gc");
		onPlayCompletionListener = null;
		if(codec != null) {
			codec.release();
		}
	}
	
	public void reset() {
		if(codec != null) {
			codec.reset();
		}
	}
	
	public BufferedOutputStream createFileOutputStream() {
		// Replaces any file at mSavePath; returns null for an empty path or when opening fails,
		// and the caller owns and must close the stream.
		BufferedOutputStream bos = null;
		if (mSavePath != null && mSavePath.length() != 0) {
			File file = new File(mSavePath);
			if (file.exists()) {
				file.delete();
			}
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				ExceptionLogUtil.sendToServer("feedback", e.getMessage());
			}
			try {
				FileOutputStream fos = new FileOutputStream(file);
				bos = new BufferedOutputStream(fos);
			} catch (Exception e) {
				e.printStackTrace();
				ExceptionLogUtil.sendToServer("feedback", e.getMessage());
			}
		}
		return bos;
	}
	
	public void writeToAudioTrack(AudioTrack at, ByteBuffer byteBuf, byte[] data, int len) {
		// Nothing is written unless the track is initialised and not stopped.
		if (at != null && data != null && len > 0
				&& at != null && at.getState() == AudioTrack.STATE_INITIALIZED
				&& at.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
			// getPlaybackHeadPosition() returns frames, converted to ms with the track's sample
			// rate. mBeginTime is the wall-clock time of position zero.
			mBeginTime = System.currentTimeMillis() - getPlaybackHeadPosition()*1000L/mSampleRate;
			if (mFirstWriteMillis == -1) {
				mFirstWriteMillis = System.currentTimeMillis();
			}
			if (at != null) {
				// The volume is changed only when the mute flag differs from the last applied
				// value.
				if (mLastMute != mIsMute) {
					if (mIsMute) {
						at.setStereoVolume(0, 0);
					} else {
						at.setStereoVolume(1, 1);
					}
					mLastMute = mIsMute;
				}
			}
			if (mEqualizer != null) {
				// The equalizer works in place, so data is changed before it reaches the track.
				mEqualizer.processBytes(data, data, len);
			}
			int ret = at.write(data, 0, len);
			// A negative result is an error code. The write is retried every 5 ms, blocking this
			// thread until it succeeds or playback is stopped.
			while (ret < 0 && bPlaying) {
				ret = at.write(data, 0, len);
				LogUtils.e(TAG, "ret::::"+ret);
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	public void writeToAudioTrack21(AudioTrack at, ByteBuffer byteBuf, byte[] data, int len) {
		// Copies the chunk into the direct buffer and flips it for reading; mode 1 is
		// AudioTrack.WRITE_NON_BLOCKING, and negative results are retried every 5 ms.
		byteBuf.clear();
		byteBuf.put(data, 0, len);
		byteBuf.flip();
		int ret = at.write(byteBuf, len, 1);
		while (ret < 0) {
			ret = at.write(byteBuf, len, 1);
			LogUtils.e(TAG, "ret::::"+ret);
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public  boolean isPause() {
		return mIsPause;
	}

	@Override
	public void pause() {
		// Only sets the flag; run2 then sleeps 20 ms per pass, and the track itself is not paused
		// here.
		mIsPause = true;
	}

	@Override
	public void resume() {
		mIsPause = false;
	}
	
	@Override
	public int getReadAllBytesCount() {
		return readAllBytesCount;
	}
	
	public int getMinBufferSize(int minBufSize) {
		// Rounds up to a multiple of 16384: 14144 and 16384 give 16384, 20000 gives 32768; zero or
		// negative gives 0.
		if (minBufSize <= 0) {
			minBufSize = 0;
		} else {
			int mo = 16 * 1024;
			while (minBufSize > mo) {
				mo += 16 * 1024;
			}
			minBufSize = mo;
		}
		return minBufSize;
	}
	

	class PlayThread extends BaseThread {
		/**
		 * Pending seek target in bytes, set by skipMusicPrelude from the caller's thread; 0 means
		 * no seek is pending.
		 */
		private long mSkipByteCount;
		public static final int MSG_PLAY_PROGRESS = 1000;
		public void playProgress(int progress, int total) {
			// Posts to the thread's handler so that onHandleMessage calls the progress listener.
			if (mHandler != null) {
				Message msg = Message.obtain(mHandler,
						MSG_PLAY_PROGRESS);
				msg.arg1 = progress;
				msg.arg2 = total;
				msg.sendToTarget();
			}
		};

		@Override
		protected void onHandleMessage(Message msg) {
			if (msg.what == MSG_PLAY_PROGRESS) {
				onPlayProgressListener.onProgress(msg.arg1, msg.arg2);
			} else {
				super.onHandleMessage(msg);
			}
		}
		
		/**
		 * 卡拉OK 播放进度
		 */
		protected  void runCantataMode() {
			// Used when there is no decoder: ticks once per 1000 ms, reporting time with the
			// duration from getAudioInfo, and ends after 300 s.
			int count = 300;
			mTotalTime = count;
			int playTime = 1000;
			while (isRunning()) {
				if (isPause()) {
					continue;
				}
				SystemClock.sleep(1000);
				if (onPlayProgressListener != null) {
					AudioInfo audioInfo = getAudioInfo();
					playProgress(playTime, (int) (audioInfo != null ? (audioInfo.duration / 1000) : count * 1000));
				}
				playTime += 1000;
				if (playTime > count * 1000) {
					break;
				}
			}
		}

		public void skipMusicPrelude(int msec) {
			if(codec==null) return;
			// Example: 1500 ms at 44100 Hz stereo is 264600 bytes; odd counts are rounded up to
			// keep sample alignment.
			mSkipByteCount = ((long)msec * mSampleRate * 2 * codec.mAudioInfo.channels) / (1000);
			if (mSkipByteCount % 2 != 0) {
				mSkipByteCount++;
			}
            // A target of 0 becomes 2 so that a seek to the start still counts as pending.
            if(mSkipByteCount==0)
            	mSkipByteCount = 2;
			LogUtils.e(TAG, "mSkipByteCount: %d", mSkipByteCount);
		}
		
		@Override
		public void run2() {
			if(codec == null) {
				runCantataMode();
				return;
			}
			// Pooled buffers are sized from mAudioMinBufSize; floatArr holds one float per 16-bit
			// sample.
			Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
			int currentTone = Configure.ins().getRecordMusicTone();
			mCurrentTone = currentTone;
			mCurrentVolume = Configure.ins().getMusicVolume();
			
			int channel = mIsMonoChannel ? 1 : 2; // 左右声道
			PitchShifter pitchShifter = new PitchShifter(mSampleRate, channel, currentTone);

			ArrayPool arrayPool = ArrayPool.inst();
			int minBufSize = mAudioMinBufSize;
			byte[] chunk = arrayPool.create(minBufSize);
			byte[] stereoByteArr = arrayPool.create(minBufSize * 2);
			float[] stereoFloatArr = arrayPool.create3(minBufSize);
			byte[] chunk2 = arrayPool.create(minBufSize);
			if (chunk2 == null) {
				chunk2 = new byte[minBufSize];
			}
			float[] floatArr = arrayPool.create3(minBufSize / 2);
			ByteBuffer buffer = ByteBuffer.allocateDirect(minBufSize);
			mSkipBytes = 0;
			readAllBytesCount = 0;
			play();
			long sleepStart = System.currentTimeMillis();
			// Settle time in ms after a decoder seek before B_SKIP_MUSIC_OVER is posted.
			long sleepDuration = 200;
			// 跳转后还需等待的时间(ms)
			int waitTime = 0;
			// 1：跳转已开始，等待读到目标位置
			int startIndex = 0;
			boolean canRecred = false;
			while (isRunning()) {
				if (mIsPause) {
					SystemClock.sleep(20);
					continue;
				}
				Arrays.fill(chunk, (byte) 0);
				// Snapshot, since another thread can set a new target during this pass.
				long skipByteCount = mSkipByteCount;
				long sleepTime = 10;
				int sizeRead;
				boolean isSkip;
				if (skipByteCount > 0) {
					// Distance from bytes consumed so far to the target; negative for a backward
					// seek.
					long skipSize = skipByteCount - readAllBytesCount;
					// Backward seeks and normal seeks move the decoder directly. Example: consumed
					// 529200 bytes, target 176400, stereo 44100 Hz: skipSize -352800, so
					// mSkipSample falls by 88200 and mSkipMs by 2000.
					if (skipSize <= 0 || mNeedWait) {
						if (skipSize != 0) {
							if (startIndex == 0) {
								mSkipBytes += skipSize;
								mSkipSample += (skipSize / 2 / codec.mAudioInfo.channels);
								mSkipMs += AudioHelper.bytesToMs(mSampleRate,
										codec.mAudioInfo.channels, skipSize);
								codec.seekTo(skipByteCount);
								codec.seekTo2(skipByteCount);
								LogUtils.e(TAG, "mSkipSample:"+(mSkipSample));
								SystemClock.sleep(50);
								sleepStart = System.currentTimeMillis();
								waitTime = (int) sleepDuration;
							}
							readAllBytesCount = (int) skipByteCount;
							// Cleared only if no newer target arrived during this pass.
							if (skipByteCount == mSkipByteCount) {
								mSkipByteCount = 0;
							}
							LogUtils.e(TAG, "left mSkipByteCount in:"+skipByteCount+":::"+skipSize+"::"+readAllBytesCount+",,");
							continue;
						}
						mSkipByteCount = 0;
						continue;
					}
					// Forward read-through: offsets are shifted once at the start, then chunks are
					// read and discarded until the target.
					if (startIndex == 0) {
						sleepStart = System.currentTimeMillis();
						mSkipMs += AudioHelper.bytesToMs(mSampleRate,
								codec.mAudioInfo.channels, skipSize);
						mSkipBytes += skipSize;
						mSkipSample += (skipSize / 2 / codec.mAudioInfo.channels);
						waitTime = (int) sleepDuration;
						startIndex = 1;
					}
					// The final partial read reaches the target exactly; mBeginTime is recomputed
					// and the end of the skip is announced.
					if (skipSize <= minBufSize) {
						sizeRead = (int) skipSize;
						mSkipByteCount = 0;
						long now = System.currentTimeMillis();
						mBeginTime = now - getPlaybackHeadPosition()*1000L/mSampleRate;
						SystemClock.sleep(500);
						EventBus.getDefault().post(new EventData(ShowEvent.B_SKIP_MUSIC_OVER));
						LogUtils.e(TAG, "time:"+now+", playTime: "
								+(now-mBeginTime)+"::;");
						waitTime = 0;
						startIndex = 0;
					} else {
						sizeRead = minBufSize;
					}
					isSkip = true;
				} else {
					// Counts down the 200 ms from sleepStart in steps of at most 10 ms, then
					// announces that the skip is over.
					if (waitTime > 0) {
						if (waitTime <= 10) {
							sleepTime = waitTime;
						}
						SystemClock.sleep(sleepTime);
						waitTime = (int) (sleepDuration - (System
								.currentTimeMillis() - sleepStart));
						if (waitTime <= 5) {
							EventBus.getDefault().post(new EventData(ShowEvent.B_SKIP_MUSIC_OVER));
							waitTime = 0;
						}
						continue;
					}
					sizeRead = minBufSize;
					isSkip = false;
				}
				if(codec != null) {
					// A positive result is bytes read; otherwise the loop waits while decoding
					// continues and ends when it has finished.
					int ret = codec.read(chunk, sizeRead);
					if(ret > 0) {
						if(codec == null)
							break;
						if (mIsOriginaSing && !isSkip) {
							// In original-sing mode the chunk is replaced by the second stream
							// only when both reads returned the same length.
							int ori2Ret = codec.read2(chunk2, chunk2.length);
							if (ori2Ret == ret) {
								System.arraycopy(chunk2, 0, chunk, 0, ret);
							}
						} else {
							// Otherwise the second stream is advanced by the same bytes to stay
							// aligned, retrying until all are skipped or skip2 returns negative.
							int skiplen = codec.skip2(ret);
							if (skiplen >= 0) {
								int leftLen = ret;
								while (skiplen >= 0 && skiplen < leftLen) {
									SystemClock.sleep(10);
									leftLen -= skiplen;
									if(codec == null)
										break;
									skiplen = codec.skip2(leftLen);
								}
							}
						}
						// Counts skipped chunks too, so it tracks the decoder's byte position.
						readAllBytesCount = readAllBytesCount + ret;
						if (!isSkip) {
							float volTemp = mCurrentVolume;
							if (mCurrentTone != currentTone) {
								currentTone = mCurrentTone;
								pitchShifter.setPitchSemiTones(currentTone);
							}
							int voiceProcess = ret / 2; // 转换short型操作量的大小
							// 处理声音
							Arrays.fill(floatArr, 0);
							AudioToolbox.bytes2floats(chunk, floatArr);
							// Pitch shifting buffers input; until it has a whole chunk of output
							// nothing is written and the loop reads more.
							if (currentTone != 0) {
								pitchShifter.offer(floatArr, voiceProcess);

								int availSize = pitchShifter.available()
										* channel;
								
								if (availSize < voiceProcess) {
									// 变调输出不足，继续读取
									continue;
								} else if (voiceProcess <= availSize) {
									availSize = voiceProcess;
								}
								pitchShifter.receive(floatArr, availSize);
								if (voiceProcess != availSize) {
									voiceProcess = availSize;
								}
							}
							// 改变音量倍数
							if (voiceProcess > 0) {
								AudioToolbox.adjustVolumeF(volTemp, floatArr,
										floatArr, voiceProcess);
							}
							Arrays.fill(chunk, (byte) 0);
							AudioToolbox.floats2bytes(floatArr, chunk, limiter);
							// Mono output is widened to stereo for the listener; ON_KTV_SING_BEGIN
							// is posted once per run.
							if (mOnMusicOutputListener != null) {
								if (mIsMonoChannel) {
									AudioToolbox.monoToStereo(floatArr, stereoFloatArr, voiceProcess);
									AudioToolbox.floats2bytes(stereoFloatArr, stereoByteArr, limiter);
									mOnMusicOutputListener.onMusicOutput(stereoByteArr, stereoByteArr.length);
								} else {
									mOnMusicOutputListener.onMusicOutput(chunk, chunk.length);
								}
								if (!canRecred) {
									canRecred = true;
									EventBus.getDefault().post(new EventData(ShowEvent.ON_KTV_SING_BEGIN));
								}
								
							}
							writeToAudioTrack(mAudioTrack,
									buffer, chunk, chunk.length);
						}
					} else if(codec!=null && codec.isDecoding()){
						SystemClock.sleep(10);
						LogUtils.e(TAG, "codec isDecoding:");
					} else {
						break;
					}
				} else {
					break;
				}
			}
			pitchShifter.close();
			arrayPool.release(chunk2);
			arrayPool.release(stereoByteArr);
			arrayPool.release(stereoFloatArr);
			arrayPool.release(floatArr);
			// With a lead-in, the recording at mSavePath is trimmed; chunk serves as the copy
			// buffer, so it is released afterwards.
			if (mRealAheadTime > 0) {
				removeSavePath(chunk, readAllBytesCount);
			}
			arrayPool.release(chunk);
			// 退出前稍等下AudioTrack 的缓存全播放完毕
			SystemClock.sleep(500);
			LogUtils.e(TAG, "ssss after:"+getPlaybackHeadPosition()*2*2+"::"+readAllBytesCount
					+";;"+mSkipBytes);
		}
	}

	/**
	 * Bytes consumed from the decoder in this run, moved to the target by seeks; read by
	 * getReadAllBytesCount and the marker log.
	 */
	int readAllBytesCount = 0;
	/**
	 * 正常时，录制文件再切割一次
	 * @param buffer 读写用的缓冲区
	 * @param lenD 至少写入的字节数
	 */
	private void removeSavePath(byte[] buffer, int lenD) {
		FileInputStream fis = null;;
		FileOutputStream fileOs = null;
		BufferedOutputStream bos = null;
		BufferedInputStream bis = null;
		try {
			// Copies the recording to a .tmp file after skipping the lead-in bytes, stopping at
			// end of file or once at least lenD bytes are copied, which can overshoot by up to one
			// buffer; then the original is replaced. An exception before the delete leaves the
			// original untouched.
			fis = new FileInputStream(mSavePath);
			bis = new BufferedInputStream(fis);
			String newPath = mSavePath + ".tmp";
			File newFile = new File(newPath);
			if (newFile.exists()) {
				newFile.delete();
			}
			newFile.createNewFile();
			fileOs = new FileOutputStream(newPath);
			bos = new BufferedOutputStream(fileOs);
			//截取
			int startIndex = mIsMonoChannel ? 1: 2;
			// The lead-in is converted to bytes for 1 or 2 channels by AudioHelper.msToBytes.
			long skipBytes = AudioHelper.msToBytes(mSampleRate, startIndex, mRealAheadTime);
			long skip = bis.skip(skipBytes);
			LogUtils.e(TAG, "removeSavePath:::"+skipBytes+";;"+skip);
			int oneEnd = 0;
			while (true) {
				int len = bis.read(buffer);
				if (len > 0) {
					bos.write(buffer, 0, len);
					oneEnd += len;
					if (oneEnd >= lenD)
						break;
				} else {
					break;
				}
			}
			bos.flush();
			File file = new File(mSavePath);
			LogUtils.e(TAG, "fileL:::"+file.length()+";;"+newFile.length());
			file.delete();
			newFile.renameTo(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeCloseable(fis);
			closeCloseable(bis);
			closeCloseable(fileOs);
			closeCloseable(bos);
		}
	}

	private void closeCloseable(Closeable close) {
		// Close errors are only printed, so closing every stream in finally goes on past a
		// failure.
		if (close != null) {
			try {
				close.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void setIsMute(boolean isMute) {
		// Applied by writeToAudioTrack on its next write through setStereoVolume.
		mIsMute = isMute;
	}
	@Override
	public long getFirstWriteMillis() {
		return mFirstWriteMillis;
	}


}
