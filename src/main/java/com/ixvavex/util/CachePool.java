package com.ixvavex.util;

import java.util.ArrayDeque;

/**
 * Pool of reusable objects (buffers, holders) for code that allocates many of them. Objects given
 * back with {@link #free} are handed out again by {@link #alloc}; new ones come from
 * {@link #newAlloc()}. Thread safe.
 *
 * @param <T> the pooled type
 */
public abstract class CachePool<T> {

    private final ArrayDeque<T> mFree = new ArrayDeque<>();

    /**
     * Creates a new object when the pool has none to give.
     */
    protected abstract T newAlloc();

    /**
     * Releases an object the pool drops in {@link #gc()}; nothing by default.
     */
    protected void delete(T t) {
    }

    public T alloc() {
        T t;
        synchronized (mFree) {
            t = mFree.pollFirst();
        }
        return t != null ? t : newAlloc();
    }

    /**
     * Gives the object back for reuse.
     */
    public void free(T t) {
        if (t == null) {
            return;
        }
        synchronized (mFree) {
            mFree.addFirst(t);
        }
    }

    /**
     * Drops every pooled object.
     */
    public void gc() {
        synchronized (mFree) {
            for (T t : mFree) {
                delete(t);
            }
            mFree.clear();
        }
    }
}
