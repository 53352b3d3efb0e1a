package com.ixvavex.family.net.utils;

import java.io.File;

/**
 * A file sent as one part of a request, under the name given in the request's file map.
 */
public class FileInfo
{
    private final File file;

    public FileInfo(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
