/* Stand-in for MultiThreadDownload (not served by any registry): the progress of a running download. */
package com.aspsine.multithreaddownload.entity;

public class DownloadInfo {

    private volatile long finished;
    private volatile long length = -1;

    public void setFinished(long finished) {
        this.finished = finished;
    }

    public void setLength(long length) {
        this.length = length;
    }

    /** Percentage done, 0 while the length is unknown. */
    public int getProgress() {
        return length > 0 ? (int) (finished * 100 / length) : 0;
    }
}
