/*
 * Runs a 3-2-1 countdown followed by a start image, then hides the view and tells an optional
 * watcher it is over. start resets the count and images, cancels any pending step and posts one
 * reusable Runnable at once. Each run shows the image for mCountdown, decrements it and reposts
 * itself after 1000 ms. Traced from 3: digits 3, 2 and 1, then the start image, then at -1 the
 * view hides and onCountdownOver fires, about four seconds after start. stop and
 * showCountDownView(false) cancel the pending step without notifying the watcher.
 */
package com.ixvavex.ktv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixvavex.R;

public class CountDownView extends RelativeLayout{
	
	private final ImageView mIvCountdown;
	private final ImageView mIvStart;
	/**
	 * Step shown by the next run: 3 down to 1 pick a digit image, 0 shows the start image, and
	 * anything below 0 ends the countdown.
	 */
	private int mCountdown = 3;
	private Runnable mTimerRunnable;
	private ICountdownWatcher mWatcher = null;
	
	public CountDownView(Context context){
		this(context, null);
	}
	
	public CountDownView(Context context, AttributeSet attrs){
		super(context, attrs);
		View view = inflate(context, R.layout.view_count_down, this);
		mIvCountdown = (ImageView)view.findViewById(R.id.iv_number);
		mIvStart = (ImageView)view.findViewById(R.id.iv_start);
	}
	
	public void start(ICountdownWatcher watcher){
		mWatcher = watcher;
		mCountdown = 3;
		mIvCountdown.setVisibility(View.VISIBLE);
		mIvCountdown.setImageResource(R.mipmap.ic_countdown_3);
		mIvStart.setVisibility(View.GONE);
		setVisibility(View.VISIBLE);
		mCountdown = 3;
		// Cancels a step still pending from an earlier start, so the old chain does not keep
		// posting alongside the new one.
		stop();
		timer(0);
	}
	private void timer(long delay){
		// The Runnable is built once and reused, so removeCallbacks with this same instance
		// cancels whichever step is pending.
		if (mTimerRunnable == null){
			mTimerRunnable = () -> {
				if (mCountdown >= 3){
					mIvCountdown.setImageResource(R.mipmap.ic_countdown_3);
				}
				else if (mCountdown == 2){
					mIvCountdown.setImageResource(R.mipmap.ic_countdown_2);
				}
				else if (mCountdown == 1){
					mIvCountdown.setImageResource(R.mipmap.ic_countdown_1);
				}
				else if (mCountdown == 0){
					mIvCountdown.setVisibility(View.GONE);
					mIvStart.setVisibility(View.VISIBLE);
				}
				else{
					setVisibility(View.GONE);
					if (mWatcher != null){
						mWatcher.onCountdownOver();
					}
					return;
				}
				mCountdown --;
				timer(1000);
			};
		}
		postDelayed(mTimerRunnable, delay);
	}
	
	public void stop(){
		if (mTimerRunnable != null){
			removeCallbacks(mTimerRunnable);
		}
	}
	
	/**
	 * Hiding also cancels the pending step, so the watcher is not called; showing does not restart
	 * the timer.
	 */
	public void showCountDownView( boolean isShow){
        	setVisibility(isShow? View.VISIBLE: View.GONE);
		if( !isShow )
     		{
			if (mTimerRunnable != null){
				removeCallbacks(mTimerRunnable);
				removeCallbacks(mTimerRunnable);
				removeCallbacks(mTimerRunnable);
			}
     		}
        }	
	public interface ICountdownWatcher{
		void onCountdownOver();
	}

}
