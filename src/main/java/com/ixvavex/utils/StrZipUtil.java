/*
 * Turns strings into GZIP-compressed strings and back, holding the compressed bytes in a String by
 * decoding them as ISO-8859-1. Two pairs do this. compressForGzip and decompressForGzip return
 * null on empty input or on failure. compress and uncompress return null or empty input unchanged
 * and throw IOException. Text is encoded with the platform default charset going in and decoded
 * with it coming out, so each pair should be used together.
 */
package com.ixvavex.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class StrZipUtil {

    /**
     * Chunk size in bytes for each read in decompressForGzip.
     */
    public static final int BUFFERSIZE = 1024;

    /**
     * 把string用gzip压缩，压缩后的字节以ISO-8859-1编码转成string
     */
    public static String compressForGzip(String str) {
        if (TextUtil.isEmpty(str)) {
            return null;
        }
        try {
            //gzip
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(
                    byteArrayOutputStream);
            gzipOutputStream.write(str.getBytes());
            // Closing the GZIP stream writes its trailer, so the byte array is taken only
            // afterwards to hold a complete stream.
            gzipOutputStream.close();
            byte[] data = byteArrayOutputStream.toByteArray();

            byteArrayOutputStream.flush();
            byteArrayOutputStream.close();
            // The compressed bytes are decoded with ISO-8859-1.
            // decompressForGzip turns them back into bytes with that same charset.
            return new String(data, StandardCharsets.ISO_8859_1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 把gzip压缩过的string解压成string
     */
    public static String decompressForGzip(String str) {
        if (TextUtil.isEmpty(str)) {
            return null;
        }
        // ISO-8859-1 maps each of the 256 byte values to one char and back, so this recovers the
        // exact compressed bytes.
        byte[] bstr = str.getBytes(StandardCharsets.ISO_8859_1);
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ByteArrayInputStream in = new ByteArrayInputStream(bstr);
            GZIPInputStream gunzip;
            gunzip = new GZIPInputStream(in);
            byte[] buffer = new byte[BUFFERSIZE];
            int offset;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((offset = gunzip.read(buffer, 0, BUFFERSIZE)) > 0) {
                baos.write(buffer, 0, offset);
            }
            gunzip.close();
            in.close();
            baos.close();
            return baos.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 压缩
     *
     * @param str 要压缩的字符串
     */
    public static String compress(String str) throws IOException {
        if (str == null || str.length() == 0) {
            return str;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(str.getBytes());
        // Closed before reading the output so the GZIP trailer is included.
        gzip.close();
        // The output is decoded as ISO-8859-1. uncompress encodes it back with ISO-8859-1 before inflating.
        return out.toString("ISO-8859-1");
    }

    /**
     * GZIP解压缩
     *
     * @param str 压缩过的字符串
     */
    public static String uncompress(String str) throws IOException {
        if (str == null || str.length() == 0) {
            return str;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(str.getBytes("ISO-8859-1"));
        GZIPInputStream gunzip = new GZIPInputStream(in);
        try {
            byte[] buffer = new byte[256];
            int n;
            // A read of 0 bytes keeps looping; only -1 ends it.
            while ((n = gunzip.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            gunzip.close();
        }
        // toString()使用平台默认编码
        return out.toString();
    }


}
