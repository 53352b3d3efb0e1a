package com.ixvavex.testing;

import android.media.AudioTrack;
import android.os.Handler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's speaker: as a device's, an AudioTrack plays what is written in real time at its sample rate, a
 * blocking write waits while its buffer is full, the head position is the frames played so far, and the
 * OnPlaybackPositionUpdateListener is called when the marker set is reached and each period set.
 */
@Implements(AudioTrack.class)
public class ShadowHostAudioTrack extends ShadowAudioTrack {

    /** The event codes the platform's native layer posts to the track's listener. */
    private static final int NATIVE_EVENT_MARKER = 3;
    private static final int NATIVE_EVENT_NEW_POS = 4;

    @RealObject
    private AudioTrack mTrack;
    private long mWritten;
    private double mPlayed;
    private long mClockNanos;
    private int mMarker;
    private int mPeriod;
    private long mNextPeriod;

    @Implementation
    protected int native_set_marker_pos(int marker) {
        mMarker = marker;
        return AudioTrack.SUCCESS;
    }

    @Implementation
    protected int native_set_pos_update_period(int period) {
        mPeriod = period;
        mNextPeriod = (long) mPlayed + period;
        return AudioTrack.SUCCESS;
    }

    @Override
    @Implementation
    protected int native_write_byte(byte[] audioData, int offsetInBytes, int sizeInBytes, int format,
            boolean isBlocking) {
        int written = super.native_write_byte(audioData, offsetInBytes, sizeInBytes, format, isBlocking);
        if (written <= 0) {
            return written;
        }
        synchronized (this) {
            advance();
            mWritten += written / (2 * mTrack.getChannelCount());
        }
        while (isBlocking && mTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            synchronized (this) {
                advance();
                if (mWritten - mPlayed <= mTrack.getBufferSizeInFrames()) {
                    break;
                }
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return written;
    }

    @Override
    @Implementation
    protected synchronized int getPlaybackHeadPosition() {
        advance();
        return (int) mPlayed;
    }

    /** Moves the head on by the time passed while playing (never past what was written) and posts the events due. */
    private void advance() {
        long now = System.nanoTime();
        if (mTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING && mClockNanos != 0) {
            mPlayed = Math.min(mWritten, mPlayed + (now - mClockNanos) * mTrack.getSampleRate() / 1e9);
        }
        mClockNanos = now;
        if (mMarker > 0 && mPlayed >= mMarker) {
            mMarker = 0;
            post(NATIVE_EVENT_MARKER);
        }
        while (mPeriod > 0 && mPlayed >= mNextPeriod) {
            mNextPeriod += mPeriod;
            post(NATIVE_EVENT_NEW_POS);
        }
    }

    private void post(int event) {
        Object delegate = ReflectionHelpers.getField(mTrack, "mEventHandlerDelegate");
        if (delegate != null) {
            Handler handler = ReflectionHelpers.callInstanceMethod(delegate, "getHandler");
            handler.sendMessage(handler.obtainMessage(event));
        }
    }
}
