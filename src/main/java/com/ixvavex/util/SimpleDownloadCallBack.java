/*
 * Implements every download CallBack event as an empty method, so a subclass or anonymous instance
 * overrides only the events it needs, such as progress or failure.
 */
package com.ixvavex.util;

import com.aspsine.multithreaddownload.CallBack;
import com.aspsine.multithreaddownload.core.DownloadException;

public class SimpleDownloadCallBack implements CallBack {

    @Override
    public void onComplete() {

    }

    @Override
    public void onConnected(long totalLength, boolean isSupportRange) {

    }

    @Override
    public void onDownloadStart() {

    }

    @Override
    public void onDownloadPause() {

    }

    @Override
    public void onFailure(DownloadException e) {

    }

    @Override
    public void onProgress(long finished, long total, int progressRate) {

    }

    @Override
    public void onDownloadCancel() {

    }
}
