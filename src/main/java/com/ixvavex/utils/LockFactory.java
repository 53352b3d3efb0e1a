/*
 * Hands out one ReentrantReadWriteLock per name, so every caller asking for the same name shares
 * one lock. A static map holds these locks only through weak references. The read and write views
 * each keep a strong reference to their lock, which keeps the entry alive while any view is
 * reachable.
 */
package com.ixvavex.utils;

import java.lang.ref.WeakReference;
import java.util.Hashtable;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class LockFactory {

    private static Hashtable<String, WeakReference<ReentrantReadWriteLock>> locks = new Hashtable<>();

    public static ReentrantReadWriteLock.WriteLock createWriteLock(String mLockPageName) {
        final ReentrantReadWriteLock rwLock = getRwLock(mLockPageName);
        return new ReentrantReadWriteLock.WriteLock(rwLock) {
            // Keeps the outer lock reachable while this view is in use.
            private final ReentrantReadWriteLock owner = rwLock;
        };
    }

    public static ReentrantReadWriteLock.ReadLock createReadLock(String mLockPageName) {
        final ReentrantReadWriteLock rwLock = getRwLock(mLockPageName);
        return new ReentrantReadWriteLock.ReadLock(rwLock) {
            // Keeps the outer lock reachable while this view is in use.
            private final ReentrantReadWriteLock owner = rwLock;
        };
    }

    /**
     * Lookup and creation run under the class monitor, so two threads cannot create separate locks
     * for one name. A cleared reference is replaced with a fresh lock under the same key.
     */
    public static ReentrantReadWriteLock getRwLock(String name) {
        synchronized (LockFactory.class) {
            WeakReference<ReentrantReadWriteLock> lockReference = locks.get(name);
            ReentrantReadWriteLock lockData = null;
            if (lockReference != null) {
                lockData = lockReference.get();
            }
            if (lockData == null) {
                lockData = new ReentrantReadWriteLock();
                locks.put(name, new WeakReference<>(lockData));
            }
            return lockData;
        }
    }

}
