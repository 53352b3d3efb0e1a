/*
 * Lock-guarded FIFO of audio byte chunks whose task objects come from an ObjectPoolImpl and whose
 * copied arrays come from ArrayPool. Producers push data, consumers take the oldest task with
 * front and hand it back through release so both the array and the task return to their pools.
 * push copies the bytes into a pooled array, while pushNotCopy stores the caller's array itself.
 * The list is guarded by one lock, which release itself does not take.
 */
package com.ixvavex.audio;

import com.ixvavex.manager.ArrayPool;
import com.ixvavex.template.ObjectPoolImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AudioTaskPool {

    public static class AudioTask {
        private int dataSize;
        private byte[] rawData;

        public AudioTask() {}

        public AudioTask(byte[] data, int size) {
            setData(data, size);
        }

        /**
         * With a positive size but a null or empty source, the method returns early and the task
         * keeps whatever data and size it held before.
         */
        public void setData(byte[] raw, int size) {
            if(size > 0) {
                if(raw != null && raw.length > 0) {
                    rawData = ArrayPool.inst().create(size);
                    System.arraycopy(raw, 0, rawData, 0, size);
                } else
                    return;
            }
            dataSize = size;
        }

        /**
         * The caller must not reuse raw afterwards, because the task holds that same array.
         */
        public void setDataNotCopy(byte[] raw, int size) {
            if(size > 0) {
                if(raw != null && raw.length > 0) {
                    rawData = raw;
                } else
                    return;
            }
            dataSize = size;
        }

        public byte[] getData() {
            return rawData;
        }

        public int getDataSize() {
            return dataSize;
        }

    }

    private ObjectPoolImpl<AudioTask> mPool = null;
    private List<AudioTask> mTasks = new ArrayList<AudioTask>();
    private Lock mLock;

    public AudioTaskPool() {
        mPool = new ObjectPoolImpl<AudioTask>(AudioTask.class);
        mLock = new ReentrantLock();
    }

    public void push(byte[] raw, int size) {
        mLock.lock();
        AudioTask t = mPool.create();
        t.setData(raw, size);
        mTasks.add(t);
        mLock.unlock();
    }

    public void pushNotCopy(byte[] raw, int size) {
        mLock.lock();
        AudioTask t = mPool.create();
        t.setDataNotCopy(raw, size);
        mTasks.add(t);
        mLock.unlock();
    }

    public AudioTask front() {
        mLock.lock();
        if( mTasks.size() > 0) {
            // Removing index 0 gives first-in, first-out order; null means the queue was empty.
            AudioTask t = mTasks.remove(0);
            mLock.unlock();
            return t;
        }
        mLock.unlock();
        return null;
    }

    public int size() {
        mLock.lock();
        int size=  mTasks.size();
        mLock.unlock();
        return size;
    }

    public boolean isEmpty() {
        mLock.lock();
        boolean empty = mTasks.isEmpty();
        mLock.unlock();
        return empty;
    }

    public void release(AudioTask t) {
        // The data array goes to ArrayPool even when it came from pushNotCopy.
        ArrayPool.inst().release(t.getData());
        mPool.release(t);
    }

    public void clear() {
        mLock.lock();
        while(mTasks.size() > 0) {
            AudioTask t = mTasks.remove(0);
            release(t);
        }
        mLock.unlock();
    }
}
