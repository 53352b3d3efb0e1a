/*
 * Static helpers that write integers into a byte array, and read them back, at a given offset,
 * most significant byte first. Nothing is range-checked, so an array shorter than pos plus 4 or 8
 * throws ArrayIndexOutOfBoundsException.
 */
package com.torvinor.im;

/**
 * Big-endian (network order) integer reads and writes on a byte buffer, as the wire packets use.
 */
public class BytePacket {

    public static void writeInt64(long v, byte[] dst, int pos) {
        for (int i = 7; i >= 0; i--) {
            dst[pos + 7 - i] = (byte) (v >>> (i * 8));
        }
    }

    public static void writeInt32(int v, byte[] dst, int pos) {
        dst[pos] = (byte) (v >>> 24);
        dst[pos + 1] = (byte) (v >>> 16);
        dst[pos + 2] = (byte) (v >>> 8);
        dst[pos + 3] = (byte) v;
    }

    public static long readInt64(byte[] bytes, int pos) {
        long v = 0;
        for (int i = 0; i < 8; i++) {
            // Masking with 0xffL stops sign extension, so a byte 0x80 adds 128 rather than -128;
            // writeInt32(1) gives bytes 0, 0, 0, 1.
            v = (v << 8) | (bytes[pos + i] & 0xffL);
        }
        return v;
    }

    public static int readInt32(byte[] bytes, int pos) {
        return ((bytes[pos] & 0xff) << 24)
                | ((bytes[pos + 1] & 0xff) << 16)
                | ((bytes[pos + 2] & 0xff) << 8)
                | (bytes[pos + 3] & 0xff);
    }
}
