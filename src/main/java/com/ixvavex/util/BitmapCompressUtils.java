package com.ixvavex.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap size reduction.
 */
public final class BitmapCompressUtils {

    private BitmapCompressUtils() {
    }

    /**
     * Lowers the JPEG quality step by step until the encoded picture fits in {@code maxSizeKB}
     * (or the quality reaches 10), and returns the picture decoded from that encoding. A null
     * bitmap is returned as is.
     */
    public static Bitmap compressQuality(Bitmap bitmap, int maxSizeKB) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > maxSizeKB && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] data = out.toByteArray();
        Bitmap result = BitmapFactory.decodeByteArray(data, 0, data.length);
        return result != null ? result : bitmap;
    }
}
