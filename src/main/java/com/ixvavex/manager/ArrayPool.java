/*
 * Pools reusable byte, short and float arrays in one lazily created instance, so callers can hand
 * an array back with release and get one of the same length from create instead of allocating.
 * Each element type has its own inner manager with its own lock: byte and float arrays sit in one
 * flat list searched for an exact length, and short arrays are grouped in a map keyed by length.
 * When no pooled array matches, create allocates a new one, so the array returned always has
 * exactly the requested length.
 */
package com.ixvavex.manager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ArrayPool {

    private static ArrayPool instance;
    private BytesManager bytesManager = new BytesManager();
    private ShortsManager shortsManager = new ShortsManager();
    private FloatsManager floatsManager = new FloatsManager();


    /**
     * Creates the instance on first call and returns the same object afterwards, so all three
     * pools are shared by every caller.
     */
    public static ArrayPool inst() {
        if (instance == null) {
            instance = new ArrayPool();
        }
        return instance;
    }

    private ArrayPool() {
    }

    public byte[] create(int size) {
        return bytesManager.create(size);
    }

    public short[] create2(int size) {
        return shortsManager.create(size);
    }

    public float[] create3(int size) {
        return floatsManager.create(size);
    }

    /**
     * Null arrays are ignored by each manager. Arrays are added without a duplicate check, so the
     * caller must stop using an array once it is released.
     */
    public void release(byte[] arr) {
        bytesManager.release(arr);
    }

    public void release(short[] arr) {
        shortsManager.release(arr);
    }

    public void release(float[] arr) {
        floatsManager.release(arr);
    }

    /**
     * Empties only the byte pool; pooled short and float arrays stay.
     */
    public void clearAllByteArray() {

        bytesManager.clear();
    }

    public class BytesManager {
        private List<Object> mList;
        private Lock mLock;

        protected BytesManager() {
            mList = new ArrayList<>();
            mLock = new ReentrantLock();
        }

        public void release(byte[] arr) {
            if (arr == null) {
                return;
            }
            mLock.lock();
            mList.add(arr);
            mLock.unlock();
        }

        /**
         * Scans from the front and takes the first pooled array whose length equals size, so with
         * pooled lengths [64, 128, 64] a request for 64 removes index 0. The lock is released on
         * both the found and not-found paths before returning.
         */
        public byte[] create(int size) {
            mLock.lock();
            for (int i = 0; i < mList.size(); i++) {
                if (((byte[]) mList.get(i)).length == size) {
                    byte[] arr = (byte[]) mList.remove(i);
                    mLock.unlock();
                    return arr;
                }
            }
            mLock.unlock();
            byte[] arr = new byte[size];
            Arrays.fill(arr, (byte) 0);
            return arr;
        }

        public void clear() {
            mLock.lock();
            mList.clear();
            mLock.unlock();
        }
    }

    public class ShortsManager {
        private HashMap<Integer, List<Object>> mMap;
        private Lock mLock;

        protected ShortsManager() {
            mMap = new HashMap<>();
            mLock = new ReentrantLock();
        }

        public void release(short[] arr) {
            if (arr == null) {
                return;
            }
            mLock.lock();
            // The boxed length is the map key; HashMap compares keys with equals, so separate
            // Integer objects of one value find the same list.
            Integer k = new Integer(arr.length);
            List<Object> l = null;
            if (mMap.containsKey(k)) {
                l = mMap.get(k);
            } else {
                l = new ArrayList<>();
                mMap.put(k, l);
            }
            l.add(arr);
            mLock.unlock();
        }

        /**
         * Removes the head of the list for this exact length; an emptied list stays in the map for
         * the next release of that length. Reused and new arrays both come back zero-filled.
         */
        public short[] create(int size) {
            Integer k = new Integer(size);
            mLock.lock();
            if (mMap.containsKey(k)) {
                List<Object> l = mMap.get(k);
                if (l.size() > 0) {
                    short[] arr = (short[]) l.remove(0);
                    Arrays.fill(arr, (short) 0);
                    mLock.unlock();
                    return arr;
                }
            }
            mLock.unlock();
            short[] arr = new short[size];
            Arrays.fill(arr, (short) 0);
            return arr;
        }

        public void clear() {
            mLock.lock();
            mMap.clear();
            mLock.unlock();
        }
    }

    public class FloatsManager {
        private List<Object> mList;
        private Lock mLock;

        protected FloatsManager() {
            mList = new ArrayList<>();
            mLock = new ReentrantLock();
        }

        public void release(float[] arr) {
            if (arr == null) {
                return;
            }
            mLock.lock();
            mList.add(arr);
            mLock.unlock();
        }

        /**
         * Same first-match scan as the byte pool, but a reused array is zero-filled before it is
         * returned.
         */
        public float[] create(int size) {
            mLock.lock();
            for (int i = 0; i < mList.size(); i++) {
                if (((float[]) mList.get(i)).length == size) {
                    float[] arr = (float[]) mList.remove(i);
                    Arrays.fill(arr, 0.0f);
                    mLock.unlock();
                    return arr;
                }
            }
            mLock.unlock();
            float[] arr = new float[size];
            Arrays.fill(arr, 0.0f);
            return arr;
        }

        public void clear() {
            mLock.lock();
            mList.clear();
            mLock.unlock();
        }
    }
}
