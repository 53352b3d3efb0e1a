package com.braderix.ktvlibrary;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Packs values into and out of the little-endian byte layout the native karaoke library uses.
 * Subclasses push their fields in {@link #marshall()} and then call super to get the bytes; in
 * {@link #unmarshall(byte[])} they call super first and then pop the fields in the same order.
 * Arrays are an int count followed by the items; strings are an unsigned 16-bit byte length
 * followed by the bytes. Popping past the end yields zeros, empty arrays and empty strings.
 */
public abstract class Marshallable implements IMarshallable {

    private static final int INITIAL_CAPACITY = 256;

    private ByteBuffer mBuffer;

    protected Marshallable() {
        mBuffer = newBuffer(INITIAL_CAPACITY);
    }

    /**
     * @return the bytes pushed so far
     */
    @Override
    public byte[] marshall() {
        byte[] bytes = new byte[mBuffer.position()];
        ByteBuffer copy = mBuffer.duplicate();
        copy.flip();
        copy.get(bytes);
        return bytes;
    }

    /**
     * Starts reading from data; subclasses pop their fields after calling this.
     */
    @Override
    public void unmarshall(byte[] data) {
        mBuffer = ByteBuffer.wrap(data == null ? new byte[0] : data);
        mBuffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Appends the bytes of {@link #marshall()} to buffer.
     */
    @Override
    public void marshall(ByteBuffer buffer) {
        buffer.put(marshall());
    }

    /**
     * Reads the rest of buffer and unmarshalls it.
     */
    @Override
    public void unmarshall(ByteBuffer buffer) {
        byte[] data = new byte[buffer.remaining()];
        buffer.get(data);
        unmarshall(data);
    }

    /**
     * Drops everything pushed or left to pop.
     */
    public void clear() {
        mBuffer = newBuffer(INITIAL_CAPACITY);
    }

    protected void pushInt(int value) {
        ensureCapacity(4);
        mBuffer.putInt(value);
    }

    protected void pushShort(short value) {
        ensureCapacity(2);
        mBuffer.putShort(value);
    }

    /**
     * A null array is written as an empty one.
     */
    protected void pushIntArray(int[] values) {
        if (values == null) {
            pushInt(0);
            return;
        }
        pushInt(values.length);
        for (int value : values) {
            pushInt(value);
        }
    }

    /**
     * Writes the UTF-8 bytes of value, at most 65535 of them; null is written as empty.
     */
    protected void pushString16(String value) {
        byte[] bytes = value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
        int length = Math.min(bytes.length, 0xFFFF);
        pushShort((short) length);
        ensureCapacity(length);
        mBuffer.put(bytes, 0, length);
    }

    protected int popInt() {
        try {
            return mBuffer.getInt();
        } catch (BufferUnderflowException e) {
            return 0;
        }
    }

    protected short popShort() {
        try {
            return mBuffer.getShort();
        } catch (BufferUnderflowException e) {
            return 0;
        }
    }

    /**
     * A count that is negative or larger than the remaining data gives an empty array.
     */
    protected int[] popIntArray() {
        int count = popInt();
        if (count <= 0 || count > mBuffer.remaining() / 4) {
            return new int[0];
        }
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = mBuffer.getInt();
        }
        return values;
    }

    /**
     * Reads a 16-bit length and that many bytes, decoded as UTF-8. A truncated string is read as
     * far as the data goes.
     */
    protected String popString16UTF8() {
        int length = popShort() & 0xFFFF;
        length = Math.min(length, mBuffer.remaining());
        if (length == 0) {
            return "";
        }
        byte[] bytes = new byte[length];
        mBuffer.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private void ensureCapacity(int extra) {
        if (mBuffer.remaining() >= extra) {
            return;
        }
        int capacity = Math.max(mBuffer.capacity() * 2, mBuffer.position() + extra);
        ByteBuffer grown = newBuffer(capacity);
        mBuffer.flip();
        grown.put(mBuffer);
        mBuffer = grown;
    }

    private static ByteBuffer newBuffer(int capacity) {
        ByteBuffer buffer = ByteBuffer.allocate(capacity);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        return buffer;
    }
}
