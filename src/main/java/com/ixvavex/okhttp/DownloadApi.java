/*
 * Wraps one DownloadMgr and sets its URL, target file and resume flag before handing it back for
 * call, onlyOk or subscribe. Two overloads derive the target from the URL, so repeated downloads
 * of one URL reuse one cache file.
 */
package com.ixvavex.okhttp;

import com.ixvavex.BaseApp;
import com.ixvavex.utils.FileUtil;
import com.ixvavex.utils.MD5Tools;
import com.ixvavex.utils.TextUtil;

import java.io.File;

/**
 * 下载API，用于流程封装
 */
public class DownloadApi {

    private final DownloadMgr mDownloadMgr;

    DownloadApi(DownloadMgr downloadMgr) {
        this.mDownloadMgr = downloadMgr;
    }

    /**
     * @param from   http开头
     * @param file   保存的地址
     * @param append 是否支持续传
     * @return DownloadMgr
     */
    public DownloadMgr download(String from, File file, boolean append) {
        mDownloadMgr.setDownload(from, file, append);
        return mDownloadMgr;
    }

    /**
     * 使用默认的续传下载文件保存的地址到内部cacheDir
     *
     * @param from http开头
     * @return DownloadMgr
     */
    public DownloadMgr download(String from) {
        // The target is cacheDir/http_download plus the md5Decode32 value of the URL and its
        // suffix, so an existing file counts as success without downloading. With an empty URL,
        // setDownload is skipped and a fresh manager fails with a null target.
        File file = new File(BaseApp.get().getCacheDir(), "http_download");
        if (TextUtil.isNotEmpty(from)) {
            String suffix = FileUtil.getSuffix(from);
            file = new File(file, MD5Tools.md5Decode32(from) + suffix);
            mDownloadMgr.setDownload(from, file, true);
        }
        return mDownloadMgr;
    }

    /**
     * 使用默认的地址到内部cacheDir
     *
     * @param from   http开头
     * @param append 是否支持续传
     * @return DownloadMgr
     */
    public DownloadMgr download(String from, boolean append) {
        // Same path rule as the overload above, but resuming follows the append argument.
        File file = new File(BaseApp.get().getCacheDir(), "http_download");
        if (TextUtil.isNotEmpty(from)) {
            String suffix = FileUtil.getSuffix(from);
            file = new File(file, MD5Tools.md5Decode32(from) + suffix);
            mDownloadMgr.setDownload(from, file, append);
        }
        return mDownloadMgr;
    }
}
