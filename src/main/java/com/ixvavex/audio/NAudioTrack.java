/*
 * Wraps a player from the audio-play native library behind an AudioTrack-like Java interface. The
 * constructor creates the engine and then a player for the given channel count and sample rate,
 * and most controls are native methods. postEventFromNative turns an event code into a Message on
 * the listener's Handler, so the registered listener runs on the chosen looper.
 */
package com.ixvavex.audio;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.nio.ByteBuffer;

public class NAudioTrack {
	/**
	 * Event codes handled by the delegate: 2 calls onMarkerReached and 4 calls
	 * onPeriodicNotification. Any other code is ignored.
	 */
	private static final int NATIVE_EVENT_MARKER = 2;
	private static final int NATIVE_EVENT_NEW_POS = 4;
	public static final int PLAYSTATE_PAUSED = 2;
	public static final int PLAYSTATE_PLAYING = 3;
	public static final int PLAYSTATE_STOPPED = 1;
	public static final int STATE_INITIALIZED = 1;

	private NativePositionEventHandlerDelegate mEventHandlerDelegate;
	private int mSampleRate;
	private int mChannel;

	static {
		System.loadLibrary("audio-play");
	}

	public NAudioTrack(int channel, int sampleRate) {
		mSampleRate = sampleRate;
		mChannel = channel;
		// The engine is created before the player, and the boolean that createAudioPlayer returns
		// is discarded.
		createEngine();
		createAudioPlayer(channel, sampleRate);
	}

	public native boolean createAudioPlayer(int channel, int sampleRate);

	private Looper mInitializationLooper = Looper.myLooper();

	public native void createEngine();

	public native int getChannelCount();

	public native int getPlayState();

	public native int getState();

	private class NativePositionEventHandlerDelegate {
		private final Handler mHandler;

		NativePositionEventHandlerDelegate(NAudioTrack track, final NAudioTrack.OnPlaybackPositionUpdateListener listener,
				Handler handler) {
			Looper looper;
			// When no Handler is given, the callbacks run on the main looper.
			if (handler != null) {
				looper = handler.getLooper();
			} else {
				looper = Looper.getMainLooper();
			}

			if (looper != null) {
				mHandler = new Handler(looper) {
					@Override
					public void handleMessage(Message msg) {
						if (track == null)
							return;

						switch (msg.what) {
						case NATIVE_EVENT_MARKER:
							if (listener != null)
								listener.onMarkerReached(track);

							return;
						case NATIVE_EVENT_NEW_POS:
							if (listener != null)
								listener.onPeriodicNotification(track);

							return;
						}
					}
				};
			} else
				mHandler = null;
		}

		Handler getHandler() {
			return mHandler;
		}

	}

	public native void play();

	public void postEventFromNative(int what) {
		// Reading the field once keeps the null check and the use on the same delegate if the
		// listener is replaced meanwhile. With no listener set, the event is dropped.
		NativePositionEventHandlerDelegate delegate = mEventHandlerDelegate;
		if (delegate != null) {
			Message m = new Message();
			m.what = what;

			delegate.getHandler().sendMessage(m);
		}
	}

	public native void setMute(boolean mute);

	public native void setNotificationMarkerPosition(int position);

	public void setPlaybackPositionUpdateListener(NAudioTrack.OnPlaybackPositionUpdateListener listener) {
		setPlaybackPositionUpdateListener(listener, (Handler)null);
	}

	public void setPlaybackPositionUpdateListener(NAudioTrack.OnPlaybackPositionUpdateListener listener, Handler handler) {
		if (listener != null)
			mEventHandlerDelegate = new NativePositionEventHandlerDelegate(this, listener, handler);
		else
			mEventHandlerDelegate = null;
	}

	public native void setPlayingAudioPlayer(boolean playing);

	public native void setPositionNotificationPeriod(int period);

	public native void setVolumeAudioPlayer(int volume);

	public native void shutdown();

	public native void stop();

	public native boolean write(ByteBuffer buffer, int offsetInBytes, int sizeInBytes);

	public native int getPlaybackHeadMs();

	/**
	 * Converts the head time in milliseconds at a rate of sampleRate*2*channel per second. At
	 * 44100 Hz and 2 channels, 500 ms gives 500*176400/1000 = 88200. The long arithmetic keeps the
	 * product from overflowing an int before the final cast.
	 */
	public int getPlaybackHeadPosition() {
		long time = getPlaybackHeadMs();
		long total = mSampleRate * 2L * mChannel;
		return (int)(time*total/1000L);
	}

	public static abstract interface OnPlaybackPositionUpdateListener {

		public abstract void onMarkerReached(NAudioTrack audioTrack);

		public abstract void onPeriodicNotification(NAudioTrack audioTrack);

	}
}
