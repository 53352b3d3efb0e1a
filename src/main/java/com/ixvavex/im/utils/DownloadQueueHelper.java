/*
 * Lazily creates one helper that owns a single DownloadQueueTask for image re-downloads and
 * forwards each request to it, so these downloads run one after another by default.
 */
package com.ixvavex.im.utils;

import com.ixvavex.util.EasyDownloader;

import java.io.File;

public class DownloadQueueHelper {

    private static DownloadQueueHelper mHelper;
    private static DownloadQueueTask mImgReDownloadQueue; // 重新拉取没缓存上的图

    public static DownloadQueueHelper getInstance(){
        if(mHelper == null){
            mHelper = new DownloadQueueHelper();
        }
        return mHelper;
    }

    private DownloadQueueHelper(){
        mImgReDownloadQueue = new DownloadQueueTask();
    }

    public void addReDownloadImageTask(String url, File file, EasyDownloader.OnEasyDownloadListener downloadListener){
        if(mImgReDownloadQueue != null){
            mImgReDownloadQueue.addTask(url,file,downloadListener);
        }
    }

}
