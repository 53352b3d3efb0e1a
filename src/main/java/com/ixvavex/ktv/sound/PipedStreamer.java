/*
 * Repackages bytes written in arbitrary sizes into fixed-size chunks of the constructor's
 * bufferSize and queues them for a reader. Writes are accepted only between start() and stop(). A
 * chunk is queued each time the staging buffer fills, and stop() also queues any partial chunk.
 * Chunk holders come from a CachePool and go back to it in read(). After gc() the queue is gone
 * and read() returns -1.
 */
package com.ixvavex.ktv.sound;

import com.ixvavex.util.CachePool;

import java.util.concurrent.LinkedBlockingQueue;

public class PipedStreamer {

	private boolean isRunning = false;

	private LinkedBlockingQueue<DataHolder> mDataQueue;

	private CachePool<DataHolder> mCachePool;

	private byte[] mWriteBuffer;

	/**
	 * Count of bytes staged in mWriteBuffer and not yet queued, from 0 up to its length.
	 */
	private int mWriteIndex;

	private static class DataHolder {

		public byte[] data;
		public int dataSize;
	}

	private int mBufferSizePerArray;

	public PipedStreamer(int bufferSize) {
		mBufferSizePerArray = bufferSize;
		// Each pooled holder owns its own array of mBufferSizePerArray bytes.
		mCachePool = new CachePool<DataHolder>() {

			@Override
			protected DataHolder newAlloc() {
				DataHolder ret = new DataHolder();
				ret.data = new byte[mBufferSizePerArray];
				ret.dataSize = 0;
				return ret;
			}

			@Override
			protected void delete(DataHolder t) {
				t.data = null;
			}
		};
		mDataQueue = new LinkedBlockingQueue<DataHolder>();
		mWriteBuffer = new byte[mBufferSizePerArray];
		mWriteIndex = 0;
		isRunning = false;
	}

	public void write(byte[] buffer, int size) {
		// Writes before start() or after stop() are dropped.
		if (!isRunning || size <= 0) {
			return;
		}
		int posInIn = 0;
		// Example with bufferSize 4, mWriteIndex 1 and size 6: 3 bytes fill the buffer and a chunk
		// is queued with the index reset to 0. The remaining 3 are less than 4, so the tail copy
		// stages them and leaves mWriteIndex at 3.
		while (size >= mWriteBuffer.length - mWriteIndex) {
			int copySize = mWriteBuffer.length - mWriteIndex;
			System.arraycopy(buffer, posInIn, mWriteBuffer, mWriteIndex,
					copySize);
			posInIn += copySize;
			mWriteIndex += copySize;
			size -= copySize;
			if (mWriteIndex == mWriteBuffer.length) {
				DataHolder holder = mCachePool.alloc();
				// Copying into the holder lets mWriteBuffer be refilled at once.
				System.arraycopy(mWriteBuffer, 0, holder.data, 0,
						mWriteBuffer.length);
				holder.dataSize = mWriteBuffer.length;
				try {
					mDataQueue.put(holder);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mWriteIndex = 0;
			}
		}
		if (size > 0) {
			System.arraycopy(buffer, posInIn, mWriteBuffer, mWriteIndex, size);
			mWriteIndex += size;
		}
	}

	public void start() {
		if (!isRunning) {
			isRunning = true;
			mWriteIndex = 0;
		}
	}

	public void stop() {
		if (isRunning) {
			// Flushing runs while isRunning is still true.
			flushAndEnd();
			isRunning = false;
		}
	}

	/*
	 * call this method ,this object is no longer used.
	 */
	public void gc() {
		isRunning = false;
		mCachePool.gc();
		mDataQueue.clear();
		mDataQueue = null;
	}

	private void flushAndEnd() {
		// A partial chunk is queued with dataSize equal to the staged byte count.
		if (mWriteIndex > 0) {
			DataHolder holder = mCachePool.alloc();
			if (mWriteIndex > mBufferSizePerArray) {
				mWriteIndex = mBufferSizePerArray;
			}
			System.arraycopy(mWriteBuffer, 0, holder.data, 0, mWriteIndex);
			holder.dataSize = mWriteIndex;
			putToQueue(holder);
			mWriteIndex = 0;
		}
	}

	private void putToQueue(DataHolder holder) {
		try {
			mDataQueue.put(holder);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int read(byte[] buffer, int size) {
		if (mDataQueue == null) {
			return -1;
		}
		// read never waits: an empty queue gives -1, so take() finds a chunk whenever this returns
		// false.
		if (mDataQueue.size() == 0) {
			return -1;
		}
		int ret = -1;
		try {
			DataHolder holder = mDataQueue.take();
			// With a 4096-byte chunk and size 1024, 1024 bytes are copied and the rest of that
			// chunk is not returned; the holder goes back to the pool either way.
			ret = Math.min(holder.dataSize, size);
			if (ret > 0)
				System.arraycopy(holder.data, 0, buffer, 0, ret);
			mCachePool.free(holder);
		} catch (Exception e) {
			e.printStackTrace();
			ret = -1;
		}

		return ret;
	}

}
