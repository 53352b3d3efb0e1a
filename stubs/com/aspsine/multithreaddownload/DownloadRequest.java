/* Stand-in for MultiThreadDownload (not served by any registry): what one download fetches and where it writes. */
package com.aspsine.multithreaddownload;

import java.io.File;

public class DownloadRequest {

    private final String uri;
    private final File file;

    DownloadRequest(String uri, File file) {
        this.uri = uri;
        this.file = file;
    }

    public String getUri() {
        return uri;
    }

    public File getFile() {
        return file;
    }
}
