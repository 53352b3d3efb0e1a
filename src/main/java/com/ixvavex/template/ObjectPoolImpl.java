/*
 * Keeps released objects for reuse, with one lock guarding the list. create hands back the oldest
 * pooled object. When the pool is empty, it makes a new one from the class's no-argument
 * constructor.
 */
package com.ixvavex.template;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ObjectPoolImpl<T> {
    private List<T> mList;
    private Lock mLock;
    private Class<?> mClassT = null;

    public ObjectPoolImpl(Class<?> clazz) {
        mClassT = clazz;
        mList = new ArrayList<T>();
        mLock = new ReentrantLock();
    }

    public int size() {
        int n = 0;
        mLock.lock();
        n = mList.size();
        mLock.unlock();
        return n;
    }

    public T create() {
        mLock.lock();
        if (mList.size() > 0) {
            T obj = mList.remove(0);
            mLock.unlock();
            return obj;
        }
        mLock.unlock();

        // Construction runs outside the lock. Any failure is printed and create returns null, as
        // it also does when no class was given.
        if (mClassT != null) {
            try {
                return (T) mClassT.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public void release(T obj) {
        if (obj == null) {
            return;
        }

        // Duplicates are not checked, so releasing one object twice lets create hand it out twice.
        // Example: release(a), then release(b), then create returns a.
        mLock.lock();
        mList.add(obj);
        mLock.unlock();
    }

    public void clear() {
        mLock.lock();
        mList.clear();
        mLock.unlock();
    }
}
