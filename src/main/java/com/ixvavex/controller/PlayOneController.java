/*
 * Media controller that reports when a single track stops. onTrackPrepare copies the position
 * given to setOnSongEndListener. The first onTrackStop after a start resets the controller and
 * passes that copy to the listener. mIsStopped ignores repeated stop callbacks and is cleared by
 * onTrackStart.
 */
package com.ixvavex.controller;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ixvavex.R;
import com.ixvavex.player.MediaController;

public class PlayOneController extends MediaController {

	private int mCurrentPos;
	private boolean mIsStopped;
	private OnSongEndListener mListener;
	private int mLastPosition;
	private String mLeftTime;
	private TextView mTimeTv;

	public PlayOneController(Activity context, View view) {
		super(context, view);

	}

	@Override
	public boolean isPauseNeedListener() {
		return false;
	}

	public void setOnSongEndListener(OnSongEndListener listener, int currentPos) {
		mListener = listener;
		mCurrentPos = currentPos;
	}

	public void setTimeTextView(TextView time) {
		mTimeTv = time;
	}

	@Override
	public void onTrackPrepare() {
		super.onTrackPrepare();
		mLastPosition = mCurrentPos;
	}

	public String getLeftTimeString() {

		return mLeftTime;
	}

	@Override
	public void onTrackStop() {
		// With no listener set, the stop is only recorded; reset and the callback run only when a
		// listener exists.
		if (!mIsStopped) {

			if (mListener != null) {
				reset();
				mListener.onSongStopped(mLastPosition);
			}

		}
		mIsStopped = true;
	}

	@Override
	public boolean onTrackStart() {
		mIsStopped = false;
		return super.onTrackStart();
	}

	@Override
	public void gc() {

		// The listener is dropped after superclass cleanup so no further stop callbacks reach it.
		super.gc();

		mListener = null;
	}

	public boolean isStopped() {
		return mIsStopped;
	}

	@Override
	public void reset() {
		super.reset();

	}

	@Override
	protected int getPauseResId() {
		return R.mipmap.ic_music_pause_1;
	}

	@Override
	protected int getPlayResId() {
		return R.mipmap.ic_music_play_1;
	}

	public interface OnSongEndListener {
		public void onSongStopped(int position);
	}
}
