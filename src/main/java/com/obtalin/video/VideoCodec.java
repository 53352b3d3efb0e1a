/*
 * Plays the first video track of a file onto a Surface on its own thread, pacing each decoded
 * frame against the wall clock, with pause and resume. VideoCodec is a thin handle: start, pause,
 * resume and stop forward to one VideoPlayerThread. That thread's run2 loop pulls samples from a
 * MediaExtractor into a MediaCodec decoder and renders each output buffer once its presentation
 * time is due. The caller's thread and the player thread share startMs and bPause; resuming moves
 * startMs forward so time spent paused does not count as playback. After stop the handle drops its
 * thread, so a later start does nothing and a new VideoCodec is needed.
 */
package com.obtalin.video;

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

    /**
     * A zero timeout makes both dequeue calls return at once instead of blocking, so the loop
     * polls and can notice pause and stop between frames.
     */
    public static final int TIMEOUT = 0;
    /**
     * Used as the divisor that turns presentation times in microseconds into milliseconds, e.g.
     * 2,500,000 us becomes 2500 ms.
     */
    public static final int ONE_SECOND_IN_MILLIS = 1000;

    private VideoPlayerThread mVideoPlayerThread = null;

    public VideoCodec(String fileName, Surface surface) {
        mVideoPlayerThread = new VideoPlayerThread(fileName, surface);
    }

    public void start() {
        if(mVideoPlayerThread != null && !mVideoPlayerThread.isRunning())
            mVideoPlayerThread.start();
    }

    public void stop() {
        if(mVideoPlayerThread != null)
            mVideoPlayerThread.over();
        // With the thread dropped, later start, pause and resume calls on this instance do
        // nothing.
        mVideoPlayerThread = null;
    }

    public void pause() {
        if(mVideoPlayerThread != null)
            mVideoPlayerThread.setPause(true);
    }

    public void resume() {
        if(mVideoPlayerThread != null)
            mVideoPlayerThread.setPause(false);
    }

    private class VideoPlayerThread extends BaseThread {
        private MediaExtractor extractor;
        private MediaCodec mVideoDecoder;
        private String fileName;
        private Surface surface;
        /**
         * Wall-clock origin of playback in milliseconds: a frame is due when now minus startMs
         * reaches its presentation time. It is written by the caller's thread on resume and by the
         * player thread, hence volatile.
         */
        private volatile long startMs = 0;

        private volatile boolean bPause = false;
        private long pauseStartMs = 0;
        /**
         * Running total of paused milliseconds; in this code it is only logged.
         */
        private int pauseTimeSpan = 0;

        public VideoPlayerThread(String fileName, Surface surface) {
            this.fileName = fileName;
            this.surface = surface;
        }

        public void setPause(boolean bPause) {
            // Repeated calls with the same state return here, so a second pause does not reset
            // pauseStartMs and lose the time already spent paused.
            if(this.bPause == bPause)
                return;

            this.bPause = bPause;
            if(bPause) {
                pauseStartMs = System.currentTimeMillis();
            }
            else {
                // Example: paused at 10,000 ms and resumed at 13,000 ms gives a span of 3000, so a
                // frame due 5000 ms into the clip still waits for 5000 ms of unpaused time.
                int span = (int)(System.currentTimeMillis() - pauseStartMs);
                pauseTimeSpan += span;
                pauseStartMs = System.currentTimeMillis();
                // Shift the playback clock by the length of this pause only
                startMs += span;
                LogUtils.d(TAG, "pauseTimeSpan => " + pauseTimeSpan);
            }
        }

        @Override
        public void run2() {
            extractor = new MediaExtractor();
            try {
                // If the file cannot be opened, the thread releases the extractor and ends before
                // any decoder exists.
                extractor.setDataSource(fileName);
            } catch (Exception e) {
                e.printStackTrace();
                extractor.release();
                return;
            }

            // Selects the video track.
            boolean isVideoSelected = false;
            for (int trackIndex = 0; trackIndex < extractor.getTrackCount(); trackIndex++) {
                MediaFormat format = extractor.getTrackFormat(trackIndex);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (!isVideoSelected && mime.startsWith("video/")) { // Find the first video track
                    extractor.selectTrack(trackIndex);
                    isVideoSelected = true;
                    // A failure in creation or configuration leaves mVideoDecoder null, which the
                    // check below handles by releasing the extractor and returning; break stops
                    // the scan after the first video track either way.
                    try {
                        mVideoDecoder = MediaCodec.createDecoderByType(mime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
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

            // Also reached when no track has a MIME type starting with video/.
            if (mVideoDecoder == null) {
                LogUtils.e(TAG, "Video Decoder fail to be created!");
                extractor.release();
                return;
            }

            mVideoDecoder.start();

            // These arrays are indexed by the values that dequeueInputBuffer and
            // dequeueOutputBuffer return; the output array is fetched again on
            // INFO_OUTPUT_BUFFERS_CHANGED.
            ByteBuffer[] decoderInputBuffers = mVideoDecoder.getInputBuffers();
            ByteBuffer[] decoderOutputBuffers = mVideoDecoder.getOutputBuffers();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

            // The clock starts just before the first sample is queued, so each frame is due at its
            // own presentation time measured from this moment.
            startMs = System.currentTimeMillis();
            boolean isEnd = false;
            try {
                isEnd = queueInputBuffer(decoderInputBuffers, isEnd);
            } catch (Exception e) {
                over();
                TipHelper.showShort(R.string.open_video_exception);
                e.printStackTrace();
            }

            // Each pass handles at most one output buffer and queues at most one input sample,
            // until the thread is stopped or interrupted or end-of-stream reaches the output.
            while (!Thread.interrupted() && isRunning()) {
                LogUtils.d(TAG, "dequeueOutputBuffer");
                int index = mVideoDecoder.dequeueOutputBuffer(info, TIMEOUT);
                switch (index) {
                    case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                        LogUtils.d(TAG, "Video INFO_OUTPUT_BUFFERS_CHANGED");
                        decoderOutputBuffers = mVideoDecoder.getOutputBuffers();
                        break;
                    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                        LogUtils.d(TAG, "Video new format " + mVideoDecoder.getOutputFormat());
                        break;
                    case MediaCodec.INFO_TRY_AGAIN_LATER:
                        LogUtils.d(TAG, "Video dequeueOutputBuffer timed out!");
                        break;
                    default:
                        ByteBuffer buffer = decoderOutputBuffers[index];
                        LogUtils.v(TAG, "Video --- output buffer: " + buffer);

                        // Waits until this frame's millisecond time is due, and for as long as
                        // playback is paused; releasing with true then renders the frame to the
                        // Surface.
                        idle(info.presentationTimeUs / ONE_SECOND_IN_MILLIS);

                        mVideoDecoder.releaseOutputBuffer(index, true);
                        break;
                }

                // All decoded frames have been rendered, we can stop playing now
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    LogUtils.d(TAG, "OutputBuffer BUFFER_FLAG_END_OF_STREAM");
                    break;
                }

                // While paused, the loop neither renders nor feeds the decoder and checks again
                // every 10 ms until resumed or stopped.
                while (isRunning() && bPause) {
                    try {
                        SystemClock.sleep(10);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        break;
                    }
                }

                // Once the end-of-stream marker is queued, no more input is read; the loop keeps
                // draining output until the flag appears there.
                if (!isEnd) {
                    try {
                        isEnd = queueInputBuffer(decoderInputBuffers, isEnd);
                    } catch (Exception e) {
                        over();
                        post(new Runnable() {
                            @Override
                            public void run() {
                                TipHelper.showShort(R.string.open_video_exception);
                            }
                        });
                        e.printStackTrace();
                    }
                }
            }

            try {
                // Any exception from stop is ignored so that release still runs for both the
                // decoder and the extractor.
                mVideoDecoder.stop();
            } catch (Exception e) {
            }

            mVideoDecoder.release();
            extractor.release();
        }

        /**
         * Feeds one sample when the decoder has a free input buffer and returns the updated end
         * flag. A negative index means no buffer is free yet, so isEnd comes back unchanged and
         * the sample is tried on a later pass; when the extractor runs out, an empty buffer
         * flagged end-of-stream is queued instead.
         */
        private boolean queueInputBuffer(ByteBuffer[] decoderInputBuffers, boolean isEnd) {
            int index = mVideoDecoder.dequeueInputBuffer(TIMEOUT);
            if (index >= 0) {
                ByteBuffer buffer = decoderInputBuffers[index];
                int sampleSize = extractor.readSampleData(buffer, 0);
                if (sampleSize < 0) {
                    LogUtils.d(TAG, "Video InputBuffer BUFFER_FLAG_END_OF_STREAM");
                    mVideoDecoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    isEnd = true;
                } else {
                    // The extractor's sample time becomes the frame's presentationTimeUs on
                    // output, which drives pacing in idle; advance moves on only after the sample
                    // is queued.
                    mVideoDecoder.queueInputBuffer(index, 0, sampleSize, extractor.getSampleTime(), 0);
                    extractor.advance();
                }
            }
            return isEnd;
        }

        /**
         * Receives milliseconds (see the caller). Example: startMs 1000 and now 1500 give 500 ms
         * elapsed, so a frame at 533 ms waits about 33 ms in 10 ms sleeps, while a late frame
         * returns at once.
         */
        private void idle(long presentationTimeUS) {
            while (isRunning() && (bPause || presentationTimeUS > (System.currentTimeMillis() - startMs))) {
                try {
                    SystemClock.sleep(10);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

}
