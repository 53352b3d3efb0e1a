/*
 * Runs ChildTask objects with at most maxRunTask executing at once, holding the rest in a bounded
 * pending Vector. addTask appends and calls next(), which moves the pending head into
 * mRunningTasks and starts it. When a task reports back through the shared MyTaskCallBack, the
 * running count mCurrentTaskIndex drops and next() runs again, so each finished task lets one
 * waiting task start.
 */
package com.ixvavex.util;

import java.util.Vector;

public class QueueTask {

	public interface ChildTask {
		public void executeTask(TaskCallback callback);

		public void cancelTask(TaskCallback callback);
	}

	private static final String TAG = QueueTask.class.getCanonicalName();
	private int maxRunTask = 8;
	private int maxTaskCacheSize = 40;
	private Vector<ChildTask> mTasks = new Vector<ChildTask>();
	private Vector<ChildTask> mRunningTasks = new Vector<ChildTask>(maxRunTask);
	private volatile int mCurrentTaskIndex;
	private MyTaskCallBack taskCallBack = new MyTaskCallBack();
	
	public void setMaxRunTask(int maxTask) {
		this.maxRunTask = maxTask;
	}

	/**
	 * Returns -1 when the pending list is full or after recycler() has nulled it. Otherwise the id
	 * is the pending size minus one right after the append, taken before next() may remove the
	 * head: adding to an empty queue gives 0, next() starts that task at once, and the following
	 * add also gets 0.
	 */
	public int addTask(ChildTask task) {
		int taskId = -1;
		if (null != mTasks) {
			if (mTasks.size() >= maxTaskCacheSize) {
				logMsg("爱心太多不接收!");
				return taskId;
			}
			mTasks.add(task);
			taskId = mTasks.size() - 1;
			logMsg("添加任务 Id : " + taskId);
			next();
		}
		return taskId;
	}
	
	public void setMaxTaskCacheSize(int maxTaskCacheSize) {
		this.maxTaskCacheSize = maxTaskCacheSize;
	}

	public void removeTask(ChildTask task) {
		mTasks.remove(task);
	}

	public void removeTask(int index) {
		mTasks.remove(index);
	}

	/**
	 * Only tasks currently in mRunningTasks are cancelled; a pending task has to be dropped with
	 * removeTask. The running count is not lowered here, only if the task calls back onCancel.
	 */
	public void cancelTask(ChildTask task) {
		synchronized (this) {
			synchronized (this) {
				if (null == mRunningTasks || mRunningTasks.isEmpty()) {
					return;
				}

				if (mRunningTasks.contains(task)) {
					task.cancelTask(taskCallBack);
					mRunningTasks.remove(task);
				}
			}
		}

	}

	public void cancelAll() {
		logMsg("CancelAll");
		if (null == mRunningTasks || mRunningTasks.isEmpty()) {
			return;
		}

		for (ChildTask ct : mRunningTasks) {
			ct.cancelTask(taskCallBack);
		}

		mRunningTasks.clear();
	}

	private void next() {
		synchronized (this) {
			synchronized (this) {
				if (mCurrentTaskIndex < maxRunTask) {
					if (null != mTasks && mTasks.size() > 0) {
						mCurrentTaskIndex++;
						ChildTask task = mTasks.remove(0);
						task.executeTask(taskCallBack);
						mRunningTasks.add(task);
					}
				} else {
					logMsg("达到最大执行任务上限");
				}
			}
		}
	}

	public void clear() {
		if (null != mTasks) {
			mTasks.clear();
		}
		if (null != mRunningTasks) {
			mRunningTasks.clear();
		}
	}

	public void recycler() {
		if (null != mTasks) {
			mTasks.clear();
			// With mTasks null, addTask returns -1 from then on and clear() skips this list.
			mTasks = null;
		}
		if (null != mRunningTasks) {
			mRunningTasks.clear();
			mRunningTasks = null;
		}
		logMsg("清空队列数据");
	}

	private void logMsg(String msg) {
		LogUtils.e(TAG, msg);
	}

	/**
	 * Each callback lowers the running count, never below zero, drops the task from the running
	 * list, then calls next() outside the lock to fill the freed slot.
	 */
	private class MyTaskCallBack implements TaskCallback {

		@Override
		public final void onCompelete(ChildTask childTask) {
			synchronized (QueueTask.this) {
				if (mCurrentTaskIndex > 0) {
					mCurrentTaskIndex--;
				}
				if (null != mRunningTasks && !mRunningTasks.isEmpty()) {
					mRunningTasks.remove(childTask);
				}
			}
			logMsg("onCompelete");
			next();
		}

		@Override
		public final void onFaiture(ChildTask childTask) {
			synchronized (QueueTask.this) {
				if (mCurrentTaskIndex > 0) {
					mCurrentTaskIndex--;
				}
				if (null != mRunningTasks && !mRunningTasks.isEmpty()) {
					mRunningTasks.remove(childTask);
				}
			}
			logMsg("onFaiture");
			next();
		}

		@Override
		public final void onCancel(ChildTask childTask) {
			synchronized (QueueTask.this) {
				if (mCurrentTaskIndex > 0) {
					mCurrentTaskIndex--;
				}
				if (null != mRunningTasks && !mRunningTasks.isEmpty()) {
					mRunningTasks.remove(childTask);
				}
			}
			logMsg("onCancel");
			next();
		}
	}

}
