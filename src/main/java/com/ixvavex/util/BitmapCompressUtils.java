package com.ixvavex.util;

import android.graphics.Bitmap;

import com.ixvavex.utils.BitmapUtils;

/**
 * Bitmap size reduction.
 */
public final class BitmapCompressUtils {

    private BitmapCompressUtils() {
    }

    /**
     * Lowers the JPEG quality step by step until the encoded picture fits in {@code maxSizeKB}
     * (or the quality reaches 10), and returns the picture decoded from that encoding. A null
     * bitmap is returned as is. The same as {@link BitmapUtils#compressImage}.
     */
    public static Bitmap compressQuality(Bitmap bitmap, int maxSizeKB) {
        return BitmapUtils.compressImage(bitmap, maxSizeKB);
    }
}
