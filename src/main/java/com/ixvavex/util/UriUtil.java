package com.ixvavex.util;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * URIs for local files.
 */
public final class UriUtil {

    private UriUtil() {
    }

    /**
     * A content URI from the app's file provider ({@code <package>.fileprovider}), which other apps
     * may be granted; a plain file URI when the provider does not cover the file.
     */
    public static Uri fromFile(Context context, File file) {
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException e) {
            return Uri.fromFile(file);
        }
    }
}
