package com.ixvavex.util;

import com.ixvavex.utils.MD5Tools;

/**
 * Keys that identify a local recording across screens and the upload service.
 */
public final class IdGenerateHelper {

    private IdGenerateHelper() {
    }

    /**
     * @return a key made of the song (or accompaniment) id and the recording's file path
     */
    public static String generate(long id, String path) {
        return id + "_" + MD5Tools.md5Decode32(path == null ? "" : path);
    }
}
