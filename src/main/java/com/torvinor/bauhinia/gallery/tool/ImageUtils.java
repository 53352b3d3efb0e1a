package com.torvinor.bauhinia.gallery.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves pictures as PNG files in the app's own pictures folder.
 */
public class ImageUtils {

    private static File picturesDir(Context context) throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pictures");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("can't create " + dir);
        }
        return dir;
    }

    /**
     * Saves bitmap under a name taken from the source path (or url) and returns the new file's
     * path.
     */
    public static String savePNGImage(Context context, String path, Bitmap bitmap) throws IOException {
        String name = path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        name = name.replaceAll("[^A-Za-z0-9_-]", "");
        if (name.isEmpty()) {
            name = "img_" + System.currentTimeMillis();
        }
        return savePNGImageWithFileName(context, name, bitmap);
    }

    /**
     * Saves bitmap as fileName.png, replacing an older file of that name, and returns its path.
     */
    public static String savePNGImageWithFileName(Context context, String fileName, Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            throw new IOException("no bitmap");
        }
        File file = new File(picturesDir(context), fileName + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("compress failed");
            }
        }
        return file.getAbsolutePath();
    }
}
