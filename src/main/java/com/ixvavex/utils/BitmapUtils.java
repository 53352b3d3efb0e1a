package com.ixvavex.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Scaling and compression of pictures picked by the user.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Scales the picture down, keeping its aspect ratio, so that it fits in
     * {@code maxWidth} x {@code maxHeight}; a smaller picture is returned as is.
     */
    public static Bitmap zipPicWithoutCompress(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null || maxWidth <= 0 || maxHeight <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale = Math.min(maxWidth / (float) width, maxHeight / (float) height);
        if (scale >= 1f) {
            return bitmap;
        }
        int w = Math.max(1, Math.round(width * scale));
        int h = Math.max(1, Math.round(height * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /**
     * Lowers the JPEG quality until the encoded picture fits in {@code maxSizeKB} (or the
     * quality reaches 10) and returns the picture decoded from that encoding.
     */
    public static Bitmap compressImage(Bitmap bitmap, int maxSizeKB) {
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
