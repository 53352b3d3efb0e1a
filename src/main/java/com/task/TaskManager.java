package com.task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs {@link Task}s on a shared thread pool and keeps them by task id until they finish, so that
 * a screen can look a task up or cancel it by id. A task that finishes removes itself (see
 * {@link Task#run()}).
 * <p>
 * Adding a task under an id that is already queued or running cancels the earlier one.
 */
public final class TaskManager {

    private static final TaskManager INSTANCE = new TaskManager();

    /** The task the current pool thread is running, if any. */
    private static final ThreadLocal<Task> RUNNING = new ThreadLocal<>();

    private final Map<Integer, Task> mTasks = new ConcurrentHashMap<>();
    private final Map<Task, Future<?>> mFutures = new ConcurrentHashMap<>();
    private ThreadPoolExecutor mExecutor;

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    private TaskManager() {
    }

    /**
     * Sets the number of worker threads; 0 picks a default from the processor count. Called again,
     * it grows the pool to the larger size and keeps the tasks already queued.
     */
    public synchronized void init(int threadCount) {
        int count = threadCount > 0 ? threadCount : Math.max(4, Runtime.getRuntime().availableProcessors() * 2);
        if (mExecutor == null) {
            mExecutor = new ThreadPoolExecutor(count, count, 30, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>(), new WorkerFactory());
            mExecutor.allowCoreThreadTimeOut(true);
        } else if (count > mExecutor.getMaximumPoolSize()) {
            mExecutor.setMaximumPoolSize(count);
            mExecutor.setCorePoolSize(count);
        }
    }

    /**
     * Queues the task. Returns false for a null task.
     */
    public boolean addTask(final Task task) {
        if (task == null) {
            return false;
        }
        ThreadPoolExecutor executor;
        synchronized (this) {
            if (mExecutor == null) {
                init(0);
            }
            executor = mExecutor;
        }
        int name = task.getTaskName();
        Task previous = mTasks.put(name, task);
        if (previous != null && previous != task) {
            cancel(previous);
        }
        task.setTaskManager(this);
        Future<?> future = executor.submit(() -> {
            RUNNING.set(task);
            try {
                task.run();
            } finally {
                RUNNING.remove();
                mFutures.remove(task);
                mTasks.remove(task.getTaskName(), task);
            }
        });
        mFutures.put(task, future);
        return true;
    }

    /**
     * @return the queued or running task with this id, or null
     */
    public Task findTask(int taskName) {
        return mTasks.get(taskName);
    }

    /**
     * Cancels and forgets the task with this id. A finishing task that asks to remove its own id
     * after a newer task took it over leaves the newer one alone.
     */
    public void delTask(int taskName) {
        Task running = RUNNING.get();
        Task task = mTasks.get(taskName);
        if (running != null && running.getTaskName() == taskName && task != running) {
            return;
        }
        if (task == null) {
            return;
        }
        if (running == task && !task.isRunning()) {
            // the task has finished and is unregistering itself
            mTasks.remove(taskName, task);
            return;
        }
        mTasks.remove(taskName, task);
        cancel(task);
    }

    /**
     * Cancels every queued and running task.
     */
    public void delAllTask() {
        List<Task> tasks = new ArrayList<>(mTasks.values());
        mTasks.clear();
        for (Task task : tasks) {
            cancel(task);
        }
    }

    private void cancel(Task task) {
        task.cancelTask();
        Future<?> future = mFutures.remove(task);
        if (future != null) {
            // a queued task is dropped; a running one sees isCancel() and stops by itself
            future.cancel(false);
        }
    }

    private static final class WorkerFactory implements ThreadFactory {
        private final AtomicInteger mCount = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "TaskManager-" + mCount.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    }
}
