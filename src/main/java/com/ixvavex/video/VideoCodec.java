/*
 * Plays the video track of a file onto a Surface by decoding it with MediaCodec on a background
 * thread. VideoPlayerThread selects the first video track, configures a decoder for it, and then
 * loops: it dequeues decoded output, waits until the frame's presentation time is reached on the
 * wall clock measured from startMs, renders it, and feeds one more input sample. Pausing holds the
 * loop, and resuming moves startMs forward by the paused span so playback continues where it
 * stopped. stop ends the thread and drops it, so the instance cannot be started again.
 */
package com.ixvavex.video;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.SystemClock;
import android.view.Surface;

import com.ixvavex.R;
import com.ixvavex.util.BaseThread;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.TipHelper;

import java.nio.ByteBuffer;

public class VideoCodec {
	public static final String TAG = "VideoCodec";
	public static final int ONE_SECOND_IN_MILLIS = 1000;
	/**
	 * A zero timeout makes the dequeue calls return at once instead of blocking, so the play loop
	 * polls.
	 */
	public static final int TIMEOUT = 0;
	private VideoPlayerThread mVideoPlayerThread = null;
	
	public VideoCodec(String fileName, Surface surface) {
		mVideoPlayerThread = new VideoPlayerThread(fileName, surface);
	}
	
	public void start() {
		if(mVideoPlayerThread  != null && !mVideoPlayerThread.isRunning()) {
			mVideoPlayerThread.start();
		}
	}
	
	public void stop() {
		if(mVideoPlayerThread  != null){
			mVideoPlayerThread.over();
		}
		// Dropping the thread makes later start, pause and resume calls do nothing.
		mVideoPlayerThread = null;
	}
	
	public void pause() {
		if (mVideoPlayerThread != null) {
			mVideoPlayerThread.setPause(true);
		}
	}

	public void resume() {
		if (mVideoPlayerThread != null) {
			mVideoPlayerThread.setPause(false);
		}
	}
	
	private class VideoPlayerThread extends BaseThread {
		private MediaExtractor extractor;
		private MediaCodec mVideoDecoder;
		private String fileName = "";
		private Surface surface;
		
		public VideoPlayerThread(String fileName, Surface surface) {
			this.fileName = fileName;
			this.surface = surface;
		}
		
		/**
		 * Wall-clock millisecond time that corresponds to presentation time 0; volatile because
		 * setPause shifts it from another thread.
		 */
		private volatile long startMs = 0;

		private volatile boolean bPause = false;
		private long pauseStartMs = 0;
		private int pauseTimeSpan = 0;

		public void setPause(boolean bPause) {
			if (this.bPause == bPause) {
				return;
			}

			this.bPause = bPause;
			if (this.bPause) {
				pauseStartMs = System.currentTimeMillis();
			} else {
				// Resuming shifts startMs by the pause length, e.g. a 1500 ms pause makes a frame
				// at 3000 ms render 1500 ms later than it would have.
				pauseTimeSpan = (int) (System.currentTimeMillis() - pauseStartMs);
				pauseStartMs = System.currentTimeMillis();
				startMs += pauseTimeSpan;
				LogUtils.d(TAG, "pauseTimeSpan => " + pauseTimeSpan);
			}
		}
		
		@Override
		public void run2() {
			extractor = new MediaExtractor();
			try {
				extractor.setDataSource(fileName);
			} catch (Exception e) {
				e.printStackTrace();
				extractor.release();
				return;
			}
			// Decoder
			for (int i = 0; i < extractor.getTrackCount(); i++) {
				MediaFormat format = extractor.getTrackFormat(i);
				String mime = format.getString(MediaFormat.KEY_MIME);
				if (mime.startsWith("video/")) {
					extractor.selectTrack(i);
					
					try {
						mVideoDecoder = MediaCodec.createDecoderByType(mime);
					} catch (Exception e) {
						e.printStackTrace();
					}					
					try {
						// If configure fails the decoder is released and nulled, which leads to
						// the early return below.
						mVideoDecoder.configure(format, surface, null, 0);
					} catch (Exception e) {
						e.printStackTrace();
						if (mVideoDecoder != null) {
							mVideoDecoder.release();
							mVideoDecoder = null;
						}
					}
					break;
				}
			}

			if (mVideoDecoder == null) {
				LogUtils.e(TAG, "Video Decoder fail to be created!");
				extractor.release();
				return;
			}

			boolean isEof = false;
			mVideoDecoder.start();
			ByteBuffer[] inputBuffers = mVideoDecoder.getInputBuffers();
			ByteBuffer[] outputBuffers = mVideoDecoder.getOutputBuffers();
			MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
			// The clock starts only after the decoder has started, so decoder setup time is not
			// counted against the first frames.
			startMs = System.currentTimeMillis();
			
			// Primes the decoder with one input sample before the output loop begins.
			try {
				isEof = queueInputBuffer(inputBuffers, isEof);
			} catch (Exception e) {
				over();
				TipHelper.showShort( R.string.open_video_exception);
				e.printStackTrace();
			}
			
			while (!Thread.interrupted() && isRunning()) {
				int retCode = 0;
				LogUtils.d(TAG, "dequeueOutputBuffer");
				retCode = mVideoDecoder.dequeueOutputBuffer(info, TIMEOUT);
				
				if (retCode == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
					// This usually happens the first time.
					LogUtils.d(TAG, "Video INFO_OUTPUT_BUFFERS_CHANGED");
					outputBuffers = mVideoDecoder.getOutputBuffers();
				} else if (retCode == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
					// Subsequent data will conform to new format.
					LogUtils.d(TAG, "Video new format " + mVideoDecoder.getOutputFormat());
				} else if (retCode == MediaCodec.INFO_TRY_AGAIN_LATER) {
					LogUtils.d(TAG, "Video dequeueOutputBuffer timed out!");  
				} else {
					LogUtils.v(TAG, "Video --- output buffer: " + outputBuffers[retCode]);
					// hand over to AV Sync Module
					while(isRunning() && (bPause || ((info.presentationTimeUs / 1000) > (System.currentTimeMillis() - startMs)))) {
						try {
							SystemClock.sleep(10);
						} catch (Exception e) {
							e.printStackTrace();
							break;
						}
					}
					
					// Passing true renders the buffer to the configured Surface.
					mVideoDecoder.releaseOutputBuffer(retCode, true);
				}
				// All decoded frames have been rendered, we can stop playing now
				if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
					LogUtils.d(TAG, "OutputBuffer BUFFER_FLAG_END_OF_STREAM");
					break;
				}
				
				// Also holds the loop while paused when no frame was ready, so no input is fed
				// during a pause.
				while(isRunning() && bPause) {
					try {						
						SystemClock.sleep(10);
					} catch (Exception e) {
						e.printStackTrace();
						break;
					}
				}
				
				// Feeds at most one input sample per iteration until the extractor has signalled
				// end of stream.
				if (!isEof) {
					try {
						isEof = queueInputBuffer(inputBuffers, isEof);						
					} catch (Exception e) {
						over();
						post(new Runnable() {
							
							@Override
							public void run() {
								TipHelper.showShort( R.string.open_video_exception);
							}
						});
						e.printStackTrace();
					}
				}
			}
			
			// stop may throw if the decoder is already in a bad state; that is ignored so release
			// still runs.
			try {
				mVideoDecoder.stop();
			} catch (Exception e) {
			}
			mVideoDecoder.release();
			extractor.release();
		}
		
		/**
		 * Queues one sample if an input buffer is free and returns the updated end-of-stream flag;
		 * with no free buffer it returns isEof unchanged.
		 */
		private boolean queueInputBuffer(ByteBuffer[] inputBuffers, boolean isEof) {
			// Feed more data to the input buffers.
			int inputBufIndex = mVideoDecoder.dequeueInputBuffer(TIMEOUT);
			if (inputBufIndex >= 0) {
				ByteBuffer inputBuffer = inputBuffers[inputBufIndex];
				// Read the sample data into the input buffer.
				int sampleSize = extractor.readSampleData(inputBuffer, 0 );
				// A negative size means no samples remain, so an empty buffer flagged end of
				// stream is queued instead.
				if (sampleSize < 0) {
					LogUtils.d(TAG, "Video InputBuffer BUFFER_FLAG_END_OF_STREAM");
					mVideoDecoder.queueInputBuffer(inputBufIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
					isEof = true;
				} else {
					mVideoDecoder.queueInputBuffer(inputBufIndex, 0, sampleSize, extractor.getSampleTime(), 0);
					extractor.advance();
				}
			}
			return isEof;
		}
		
		@SuppressWarnings("unused")
		private void idle(long presentationTimeUs) {
			while(bPause || ((presentationTimeUs / 1000) > (System.currentTimeMillis() - startMs))) {
				try {
					SystemClock.sleep(10);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
