/*
 * Repeating timer whose background thread sleeps walltime seconds (0.5 gives 500 ms) and then,
 * unless paused, sends message 1 to the Handler. start() cancels any earlier thread first. pause()
 * only sets a flag, so ticks are skipped rather than delayed.
 */
package com.ixvavex.agora;

import android.os.Handler;

import com.ixvavex.util.LogUtils;

public class MicTimer {
	float _walltime = 1;
	boolean isCancel = false;
	volatile boolean isPaused = false;
	MicThread _timer = null;

	public MicTimer() {

	}
	public void start(float walltime, Handler handler) {
		cancel();
		_walltime = walltime;
		_timer = new MicThread(handler);
		isCancel = false;
		isPaused = false;
		_timer.start();
	}
	public void pause() {
		if(_timer!=null) {
			isPaused = true;
		}
	}
	public void resume() {
		if(_timer!=null) {
			isPaused = false;
		}
	}
	public void cancel() {
		if(_timer!=null) {
		try{
			// Clearing the handler stops an old thread after its sleep, even if a following
			// start() has already reset the shared isCancel to false.
			_timer.setHandler(null);
			isCancel = true;
		}catch(Exception e){
		}
			_timer = null;
		}
	}


	public class MicThread extends Thread {
		Handler _handler = null;
		public MicThread(Handler handler) {
			_handler = handler;
		}

		public void setHandler(Handler handler){
			_handler = handler;
			LogUtils.d("MicTimer", " MicThread() _handler--"+_handler);
		}

		public void run() {
			super.run();
			while(true&&!isCancel) {
				try {
					Thread.sleep((int)(_walltime * 1000));

					// stop once the handler was cleared or the timer was cancelled
					if(_handler == null||isCancel){
						break;
					}
					if(!isPaused){
						_handler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
			}
			LogUtils.d("MicTimer", "interrupt()----");
			this.interrupt();
		}
	}
}
