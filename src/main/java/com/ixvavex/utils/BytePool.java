package com.ixvavex.utils;

/**
 * First-in first-out byte buffer for audio data: chunks are pushed at the back and read from the
 * front. It grows as needed. Not thread safe.
 */
public class BytePool {

    private byte[] mBuffer = new byte[0];
    private int mStart;
    private int mSize;

    /**
     * @return the number of bytes held
     */
    public int size() {
        return mSize;
    }

    /**
     * Appends the first {@code length} bytes of {@code data}.
     */
    public void push(byte[] data, int length) {
        if (data == null || length <= 0) {
            return;
        }
        length = Math.min(length, data.length);
        ensureCapacity(mSize + length);
        System.arraycopy(data, 0, mBuffer, mStart + mSize, length);
        mSize += length;
    }

    /**
     * Moves up to {@code length} bytes from the front into {@code dst}.
     *
     * @return the number of bytes moved
     */
    public int front(byte[] dst, int length) {
        int n = Math.min(Math.min(length, mSize), dst.length);
        if (n <= 0) {
            return 0;
        }
        System.arraycopy(mBuffer, mStart, dst, 0, n);
        mStart += n;
        mSize -= n;
        if (mSize == 0) {
            mStart = 0;
        }
        return n;
    }

    /**
     * Drops the bytes held and keeps the memory.
     */
    public void clear() {
        mStart = 0;
        mSize = 0;
    }

    /**
     * Drops the bytes held and the memory.
     */
    public void release() {
        mBuffer = new byte[0];
        clear();
    }

    private void ensureCapacity(int needed) {
        if (mStart + needed <= mBuffer.length) {
            return;
        }
        if (needed <= mBuffer.length) {
            // enough room once the data is moved to the beginning
            System.arraycopy(mBuffer, mStart, mBuffer, 0, mSize);
        } else {
            byte[] bigger = new byte[Math.max(needed, mBuffer.length * 2)];
            System.arraycopy(mBuffer, mStart, bigger, 0, mSize);
            mBuffer = bigger;
        }
        mStart = 0;
    }
}
