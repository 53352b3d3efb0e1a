/* Stand-in for MultiThreadDownload (not served by any registry): settings of the download manager. */
package com.aspsine.multithreaddownload;

import java.io.File;

public class DownloadConfiguration {

    private File downloadDir;
    private int maxThreadNum = 3;

    public void setDownloadDir(File downloadDir) {
        this.downloadDir = downloadDir;
    }

    File getDownloadDir() {
        return downloadDir;
    }

    /** How many downloads run at the same time. */
    public void setMaxThreadNum(int maxThreadNum) {
        this.maxThreadNum = maxThreadNum;
    }

    int getMaxThreadNum() {
        return maxThreadNum;
    }
}
