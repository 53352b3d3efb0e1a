/* Stand-in for MultiThreadDownload (not served by any registry): events of one download, delivered on the main thread. */
package com.aspsine.multithreaddownload;

import com.aspsine.multithreaddownload.core.DownloadException;

public interface CallBack {

    void onDownloadStart();

    /** total is the full length in bytes (-1 when unknown). */
    void onConnected(long total, boolean isRangeSupport);

    /** progress is the percentage done (0 when the total is unknown). */
    void onProgress(long finished, long total, int progress);

    void onComplete();

    void onDownloadPause();

    void onDownloadCancel();

    void onFailure(DownloadException e);
}
