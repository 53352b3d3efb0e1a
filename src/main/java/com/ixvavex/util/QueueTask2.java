/*
 * Throttles the start of queued QueueTask.ChildTask objects: at most maxRunTask run together, and
 * consecutive starts are at least addHearTimeOffset milliseconds apart. addTask appends to the
 * bounded pending Vector and, if no drain is active, submits the tasks Runnable to a single-thread
 * executor, whose loop starts pending tasks as the gap and free slots allow. The callbacks only
 * lower the running count and drop the task from mRunningTasks; the drain loop notices the freed
 * slot on a later check. queueIsRunning keeps one drain submitted at a time.
 */
package com.ixvavex.util;

import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class QueueTask2 {

	public interface ChildTask {
		public void executeTask(TaskCallback callback);

		public void cancelTask(TaskCallback callback);
	}

	private static final String TAG = QueueTask2.class.getCanonicalName();
	private int maxRunTask = 8;
	private int maxTaskCacheSize = 40;
    /**
     * Compared against preStartTime, which starts at 0, so the first task is never delayed by the
     * gap.
     */
    private long addHearTimeOffset = 1000;
	private Vector<QueueTask.ChildTask> mTasks = new Vector<QueueTask.ChildTask>();
	private Vector<QueueTask.ChildTask> mRunningTasks = new Vector<QueueTask.ChildTask>(maxRunTask);
	private volatile int mCurrentTaskIndex;
	private MyTaskCallBack taskCallBack = new MyTaskCallBack();
	private ExecutorService service = Executors.newSingleThreadExecutor();
	private boolean queueIsRunning;
    private long preStartTime;

	
	public void setMaxRunTask(int maxTask) {
		this.maxRunTask = maxTask;
	}

	/**
	 * Same capacity rule and -1 result as QueueTask. Testing and setting queueIsRunning under this
	 * lock, which the drain's exit also takes, keeps a second drain from being submitted while one
	 * is active.
	 */
	public int addTask(QueueTask.ChildTask task) {
		synchronized (this){
			synchronized (this){
				int taskId = -1;
				if (null != mTasks) {
					if (mTasks.size() >= maxTaskCacheSize) {
						logMsg("爱心太多不接收!");
						return taskId;
					}
					mTasks.add(task);
					taskId = mTasks.size() - 1;
					logMsg("添加任务 Id : " + taskId);
					if (!queueIsRunning && null != service && !service.isShutdown()) {
						queueIsRunning = true;
						service.execute(tasks);
					}
				}
				return taskId;
			}
		}
	}
	
	public void setMaxTaskCacheSize(int maxTaskCacheSize) {
		this.maxTaskCacheSize = maxTaskCacheSize;
	}

	public void removeTask(QueueTask.ChildTask task) {
		mTasks.remove(task);
	}

	public void removeTask(int index) {
		mTasks.remove(index);
	}

	public void cancelTask(QueueTask.ChildTask task) {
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

		for (QueueTask.ChildTask ct : mRunningTasks) {
			ct.cancelTask(taskCallBack);
		}

		mRunningTasks.clear();
	}

	// Starts queued tasks one by one, at least addHearTimeOffset ms apart, while below maxRunTask
	private  Runnable tasks = new Runnable() {
        @Override
        public void run() {
	        // The loop keeps re-checking until the pending list is empty; when every slot is busy
	        // or the gap has not passed it simply goes round again. With the defaults, 20 tasks
	        // added at once start at about 0, 1, 2 … 7 seconds, and the ninth waits until a
	        // callback lowers the count.
	        while ( null != mTasks && mTasks.size() > 0 ) {
		        if (mCurrentTaskIndex < maxRunTask){
			        long currentOffset = System.currentTimeMillis() - preStartTime;
			        // If the wall clock moves backwards the difference goes negative; it is held
			        // at 0, so the next start waits until the gap is reached again.
			        currentOffset = Math.max(0, currentOffset);
			        if ( currentOffset >= addHearTimeOffset ){
				        synchronized (QueueTask.class) {
					        mCurrentTaskIndex++;
				        }
				        QueueTask.ChildTask task = mTasks.remove(0);
				        task.executeTask(taskCallBack);
				        mRunningTasks.add(task);
				        preStartTime = System.currentTimeMillis();
			        }
		        }
	        }
	        // A task added after the loop saw an empty list but before queueIsRunning is cleared
	        // would not trigger a new drain in addTask. So the drain resubmits itself here when
	        // work remains and the executor is still alive.
	        synchronized (QueueTask2.this) {
		        queueIsRunning = false;
		        ExecutorService s = service;
		        if (null != mTasks && mTasks.size() > 0 && null != s && !s.isShutdown()) {
			        queueIsRunning = true;
			        s.execute(tasks);
		        }
	        }
        }
    };

	private void next() {
		synchronized (this) {
			synchronized (this) {
				if (mCurrentTaskIndex < maxRunTask) {
					if (null != mTasks && mTasks.size() > 0) {
						mCurrentTaskIndex++;
						QueueTask.ChildTask task = mTasks.remove(0);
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

	/**
	 * The lists stay non-null here, but the executor is shut down and nulled. Tasks added
	 * afterwards remain pending because addTask needs a live service to start a drain.
	 */
	public void recycler() {
		if (null != mTasks) {
			mTasks.clear();
		}
		if (null != mRunningTasks) {
			mRunningTasks.clear();
		}
		if (null != service && !service.isShutdown()){
			service.shutdown();
			service = null;
		}
		queueIsRunning = false;
		logMsg("清空队列数据");
	}

	private void logMsg(String msg) {
		LogUtils.e(TAG, msg);
	}

	private class MyTaskCallBack implements TaskCallback {

		@Override
		public final void onCompelete(QueueTask.ChildTask childTask) {
			synchronized (QueueTask.class) {
				if (mCurrentTaskIndex > 0) {
					mCurrentTaskIndex--;
				}
				if (null != mRunningTasks && !mRunningTasks.isEmpty()) {
					mRunningTasks.remove(childTask);
				}
			}
			logMsg("onCompelete");
		}

		@Override
		public final void onFaiture(QueueTask.ChildTask childTask) {
			synchronized (QueueTask.class) {
				if (mCurrentTaskIndex > 0) {
					mCurrentTaskIndex--;
				}
				if (null != mRunningTasks && !mRunningTasks.isEmpty()) {
					mRunningTasks.remove(childTask);
				}
			}
			logMsg("onFaiture");
		}

		@Override
		public final void onCancel(QueueTask.ChildTask childTask) {
			synchronized (QueueTask.class) {
				if (mCurrentTaskIndex > 0) {
					mCurrentTaskIndex--;
				}
				if (null != mRunningTasks && !mRunningTasks.isEmpty()) {
					mRunningTasks.remove(childTask);
				}
			}
			logMsg("onCancel");
		}
	}

}
