package com.ixvavex.testing;

import android.media.AudioRecord;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The host's microphone: as a device's, an AudioRecord delivers 16-bit samples in real time at the rate asked (a
 * blocking read waits until that much sound has come in, a non-blocking one takes what has). What it hears is a
 * steady 440 Hz tone.
 */
@Implements(AudioRecord.class)
public class ShadowHostAudioRecord {

    @RealObject
    private AudioRecord mRecord;
    private long mStartNanos;
    private long mFramesRead;

    @Implementation
    protected static int native_get_min_buff_size(int sampleRate, int channelCount, int audioFormat) {
        // 40 ms of 16-bit samples.
        return sampleRate / 25 * channelCount * 2;
    }

    @Implementation
    protected int native_start(int syncEvent, int sessionId) {
        mStartNanos = System.nanoTime();
        mFramesRead = 0;
        return AudioRecord.SUCCESS;
    }

    @Implementation
    protected int native_read_in_byte_array(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
        int rate = mRecord.getSampleRate();
        int channels = mRecord.getChannelCount();
        int frames = sizeInBytes / 2 / channels;
        if (!isBlocking) {
            // only what has come in so far
            long heard = (System.nanoTime() - mStartNanos) * rate / 1_000_000_000L;
            frames = (int) Math.max(0, Math.min(frames, heard - mFramesRead));
        }
        for (int i = 0; i < frames; i++) {
            short sample = (short) (8000 * Math.sin(2 * Math.PI * 440 * (mFramesRead + i) / rate));
            for (int c = 0; c < channels; c++) {
                int at = offsetInBytes + (i * channels + c) * 2;
                audioData[at] = (byte) sample;
                audioData[at + 1] = (byte) (sample >> 8);
            }
        }
        mFramesRead += frames;
        long dueNanos = mStartNanos + mFramesRead * 1_000_000_000L / rate;
        long waitMillis = (dueNanos - System.nanoTime()) / 1_000_000;
        if (waitMillis > 0) {
            try {
                Thread.sleep(waitMillis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return frames * 2 * channels;
    }
}
