/*
 * Queues song downloads so that at most MAX_NUM run at once. downSong either starts a song through
 * onDownSong or parks it in mWaitTasks, and the pause, cancel and failure callbacks, plus
 * completion of a fully downloaded song, call doNext to free the slot and start a waiting song.
 * onDownSong picks file paths and fires side downloads for the vocal, original and lyric files
 * through DownloadMgr. It then hands the main file to the multithread DownloadManager under a .tmp
 * name. Listener fan-out always iterates the shared mCallbacks list while holding its lock, and
 * getInstance returns null until createInstance has run.
 */
package com.ixvavex.manager;

import android.os.Handler;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.Gravity;

import com.aspsine.multithreaddownload.CallBack;
import com.aspsine.multithreaddownload.DownloadManager;
import com.aspsine.multithreaddownload.core.DownloadException;
import com.aspsine.multithreaddownload.entity.DownloadInfo;
import com.database.table.MelodyTable;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.googleGCM.GoogleAnalyticsManager;
import com.ixvavex.model.SongInfo;
import com.ixvavex.shared_prefs.OriginalPrefs;
import com.ixvavex.task.HttpFileDownloadTask;
import com.ixvavex.util.FileUtils;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.NetWorkUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.TextUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载器 队列下载，最多同时下载 MAX_NUM 首，其余排队
 * 下载成功后，存入数据库
 * 下载的文件，以 .tmp 后缀存储，下载完成后，将文件名去掉.tmp,然后存入数据库
 */

public class Downloader {
    private static final String TAG = "Downloader";
    private static Downloader mInstance;
    /**
     * Recomputed on every one-argument downSong call; when true, onComplete shows one
     * all-downloaded toast once both maps are empty instead of a toast per song.
     */
    private boolean mIsAllDownloadedToast;

    private Downloader() {
    }

    /**
     * Replaces any existing instance; the new one starts with empty maps and no listeners.
     */
    public static void createInstance() {
        mInstance = new Downloader();
    }

    public static Downloader getInstance() {
        return mInstance;
    }

    public class DownloadTimeItem {
        public long startTime;
        public int totalTime;
    }

    ;

    private static final int MAX_NUM = 3;
    /**
     * Free-space threshold in MB checked by onDownSong: internal storage must exceed it, external
     * storage must reach it.
     */
    private static final int MAX_SPACE_NUM = 20;

    /**
     * Songs handed to DownloadManager, keyed by song id; its size is what limits concurrency, and
     * downSong ignores an id already here.
     */
    private final SparseArray<SongInfo> mRunningTasks = new SparseArray<>();
    private final DownloadManager mManager = DownloadManager.getInstance();
    private final ArrayList<DownloadCallBack> mCallbacks = new ArrayList<>();
    /**
     * SparseArray keeps keys sorted, so doNext dequeues the waiting song with the smallest id, not
     * the one queued first.
     */
    private final SparseArray<SongInfo> mWaitTasks = new SparseArray<SongInfo>();
    /**
     * Remembers, per queued song id, whether the original track was requested, so doNext can
     * replay that choice.
     */
    private final SparseBooleanArray mDownloadOriginals = new SparseBooleanArray();

    private final SparseArray<DownloadTimeItem> mDownloadTimes = new SparseArray<DownloadTimeItem>();

    /**
     * Returns silently when the network check fails or song is null. A running song is ignored; a
     * song already waiting is overwritten in the queue and listeners get onDownWait again.
     */
    public void downSong(SongInfo song, boolean downloadOriginal) {
        if (!NetWorkUtil.isCanDownload(AppApplication.get().getCurrentActivity())) /* 当前网络不可下载 */ {
            return;
        }
        if (song == null)
            return;

        int index = mRunningTasks.indexOfKey(song.id);
        if (index < 0) {
            if (mRunningTasks.size() >= MAX_NUM) {
                //排队
                mWaitTasks.put(song.id, song);
                mDownloadOriginals.put(song.id, downloadOriginal);
                song.downloadInfo.state = 107;

                synchronized (mCallbacks) {
                    for (DownloadCallBack callback : mCallbacks) {
                        callback.onDownWait(song);
                    }
                }
            } else {
                // Registered as running before onDownSong, so the failAndNext calls inside it can
                // remove the id again and the slot count stays right.
                mRunningTasks.put(song.id, song);
                onDownSong(song, downloadOriginal);
            }
        }
    }

    public void downSong(SongInfo song) {
        // Measured before the new song is added. Example: with 2 running and 1 waiting, 3 >= 3
        // gives true; with 1 running and none waiting it is false and each completion toasts on
        // its own.
        mIsAllDownloadedToast = (mRunningTasks.size() + mWaitTasks.size()) >= MAX_NUM;
        downSong(song, false);
    }

    /**
     * Removing an id that is not running does nothing, so callers may reach this after cancel
     * already cleared the id. One waiting song is dequeued per call, matching the one slot freed.
     */
    private void doNext(int songId) {
        mRunningTasks.remove(songId);
        if (mWaitTasks.size() > 0) {
            SongInfo song = mWaitTasks.valueAt(0);
            // Removed before the network check, so a song that fails that check is dropped from
            // the queue, not retried.
            mWaitTasks.removeAt(0);
            // The network check runs again here. If the network does not allow downloads, the
            // dequeued song is reported as failed to the listeners.
            if (!NetWorkUtil.isCanDownload(AppApplication.get().getCurrentActivity())) {
                synchronized (mCallbacks) {
                    for (DownloadCallBack callback : mCallbacks) {
                        callback.onFailure(song, null);
                    }
                }
                return;
            }
            // Goes back through downSong, which repeats the network check and, with a slot now
            // free, normally starts the song; if slots are still full it is queued again.
            downSong(song, mDownloadOriginals.get(song.id));
        }
    }

    /**
     * Tells the listeners that song failed and frees its running slot, so the queue keeps moving.
     */
    private void failAndNext(SongInfo song) {
        synchronized (mCallbacks) {
            for (DownloadCallBack callback : mCallbacks) {
                callback.onFailure(song, null);
            }
            doNext(song.id);
        }
    }

    public boolean isDownloading(int id) {
        int index = mRunningTasks.indexOfKey(id);
        return index >= 0;
    }

    /**
     * Returns the live map itself, so callers see later changes and their edits change the running
     * set.
     */
    public SparseArray<SongInfo> getRunningInfos() {
        return mRunningTasks;
    }

    /**
     * Side download through DownloadMgr; its outcome only reaches the log and never touches the
     * song's running slot or listeners.
     */
    private void dowloadFile(String savePath, String url) {
        HttpFileDownloadTask task = new HttpFileDownloadTask(url, savePath);
        task.addHandler(new HttpFileDownloadTask.HttpDownloadHandler() {

            @Override
            public void onFileStateChanged(int which, int state, String url) {

            }

            @Override
            public void onFileDownloadFinish(int which, int state, String url, String savePath) {
                LogUtils.d("lyric", "onSuccessful savePath-->" + savePath);
            }


            @Override
            public void onFileDownLoading(int which, long dataLen, long downloadedLen, String url) {
                LogUtils.d("lyric", "fileDownLoading url-->" + url);
            }
        });
        DownloadMgr.getInstance().addTask(task);

    }

    /**
     * Scratch paths written by makePath and read right after in onDownSong; as instance fields
     * they keep the last song's values between calls.
     */
    String musicPath = null;
    String melPath = null;
    String originalPath = null;
    String lyricPath = null;

    /**
     * Each path comes from DownloadMgr for the matching url; onDownSong checks only musicPath for
     * null.
     */
    private void makePath(SongInfo song) {
        musicPath = DownloadMgr.getInstance().getChosenSongPath(song.music, false);
        melPath = DownloadMgr.getInstance().getChosenSongPath(song.mel, false);
        originalPath = DownloadMgr.getInstance().getChosenSongPath(song.original, false);
        lyricPath = DownloadMgr.getInstance().getChosenSongPath(song.lyric, false);
    }

    private final Handler mHandler = new Handler();

    private void onDownSong(SongInfo song, boolean downloadOriginal) {
        final String url = song.getNextUrl();
        // Example: 15 MB free inside and 25 MB external takes the second branch; 15 and 10 shows
        // the disk-space tip and fails the song. Both passing branches compute the same paths.
        if (FileUtils.getInnerSDCardAvailableSizeMB() > MAX_SPACE_NUM) {
            // 优先使用内部存储
            makePath(song);
        } else if (FileUtils.getExternalSDCardAvailableSizeMB() >= MAX_SPACE_NUM) {
            makePath(song);
        } else {
            TipHelper.showShort(R.string.insufficient_disk_space, Gravity.CENTER);
            failAndNext(song);
            return;
        }
        // musicPath is the main file; without it there is nothing to hand to DownloadManager.
        if (musicPath == null) {
            failAndNext(song);
            TipHelper.showShort(R.string.url_is_null, Gravity.CENTER);
            return;
        }

        // 下载人声
        if (TextUtil.isNotEmpty(song.mel) && !DownloadMgr.getInstance().isChosenSongExist(song.mel)) {
            dowloadFile(melPath, song.mel);
        }

        // The original track is fetched when this call asks for it or the preference turns on
        // automatic original downloads.
        if (downloadOriginal || OriginalPrefs.get().isAutoDownloadOriginal()) {
            //下载原唱
            if (TextUtil.isNotEmpty(song.original) && !DownloadMgr.getInstance().isChosenSongExist(song.original)) {
                dowloadFile(originalPath, song.original);
            }
        }

        // 下载歌词
        if (TextUtil.isNotEmpty(song.lyric) && !DownloadMgr.getInstance().isChosenSongExist(song.lyric)) {
            dowloadFile(lyricPath, song.lyric);

        }

        // The main file is written under a .tmp name; onComplete strips the last four characters
        // to get back musicPath.
        String savePath = musicPath + ".tmp";
        File saveFile = new File(savePath);
        final String fileName = saveFile.getName();
        final File parent = saveFile.getParentFile();
        if (fileName == null || url == null) {
            failAndNext(song);
            return;
        }

        // The wrapper carries the song, url and .tmp path into every callback body; song.isChorus
        // is passed as the last download argument.
        mManager.download(fileName, url, parent, new CallBackWrapper(song, url, savePath) {
            @Override
            public void onDownloadStart() {
                synchronized (mCallbacks) {
                    for (DownloadCallBack callback : mCallbacks) {
                        callback.onDownloadStart(info);
                    }
                }
            }

            @Override
            public void onConnected(long total, boolean isRangeSupport) {
                synchronized (mCallbacks) {
                    for (DownloadCallBack callback : mCallbacks) {
                        callback.onConnected(info, total, isRangeSupport);
                    }
                }
            }

            @Override
            public void onProgress(long finished, long length, int progress) {
                synchronized (mCallbacks) {
                    // Progress is forwarded only while the manager still has a request for this
                    // url and the song is not yet fully downloaded. The song's progress fields are
                    // set inside the listener loop, so with no listeners they are not updated.
                    if (mManager.getDownloadRequest(url) != null && !info.isDownloaded(true)) {
                        for (DownloadCallBack callback : mCallbacks) {
                            info.getProgress(url, progress * 0.01f);
                            info.downloadInfo.progress = progress;
                            callback.onProgress(info);
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
                synchronized (mCallbacks) {
                    SongInfo song = info;
                    String path2 = path;
                    // Example: for "/x/a.mp3.tmp" (length 12), pos is 8 and substring(0, 8) gives
                    // "/x/a.mp3".
                    int pos = path2.length() - 4;
                    File file = new File(path2);
                    file.renameTo(new File(path2.substring(0, pos)));
                    // Only a fully downloaded song gets state 103, is inserted into MelodyTable,
                    // is reported and frees its slot; otherwise no listener hears of it here and
                    // doNext is not called.
                    if (info.isDownloaded(true)) {
                        info.downloadInfo.state = 103;
                        MelodyTable.insert(info.toContentValues());
                        for (DownloadCallBack callback : mCallbacks) {
                            callback.onComplete(song);
                        }
                        doNext(song.id);
                    }
                }

                // Runs outside the lock and whether or not the song counted as fully downloaded.
                if (mIsAllDownloadedToast) {
                    if (mRunningTasks.size() == 0 && mWaitTasks.size() == 0) {
                        TipHelper.showAllSongDownloadedToast();
                    }

                } else {
                    TipHelper.showSongDownloadedToast(info);
                }
            }

            @Override
            public void onDownloadPause() {
                synchronized (mCallbacks) {
                    for (DownloadCallBack callback : mCallbacks) {
                        callback.onDownloadPause(info);
                    }
                    // A paused song leaves the running set through doNext, which also starts the
                    // next waiting song.
                    doNext(info.id);
                }
            }

            @Override
            public void onDownloadCancel() {
                synchronized (mCallbacks) {
                    for (DownloadCallBack callback : mCallbacks) {
                        callback.onDownloadCancel(info);
                    }
                    doNext(info.id);
                }
            }

            @Override
            public void onFailure(DownloadException e) {
                // Logs the error code, sends an analytics event, reports the failure to every
                // listener, then frees the slot for the next song.
                logMsg("onFailure" + e.getErrorCode() + "  " + e.getErrorMessage());
                GoogleAnalyticsManager.getInstance().gaSendEvent("下載伴奏", "下載伴奏失败");
                e.printStackTrace();
                synchronized (mCallbacks) {
                    for (DownloadCallBack callback : mCallbacks) {
                        callback.onFailure(info, e);
                    }
                    doNext(info.id);
                }
            }

        }, song.isChorus);
    }

    /**
     * Null is ignored; duplicates are kept, so a listener added twice receives each event twice.
     */
    public void addListener(DownloadCallBack callback) {
        if (callback == null) {
            return;
        }
        synchronized (mCallbacks) {
            mCallbacks.add(callback);
        }
    }

    /**
     * Returns 0 when the song is not running, has no next url, or the manager has no progress for
     * that url. Otherwise the manager's percent is scaled (40 becomes 0.4) and passed with the url
     * to SongInfo.getProgress.
     */
    public int getProgress(int id) {
        SongInfo info = mRunningTasks.get(id);

        if (info == null) {
            return 0;
        }

        if (info.getNextUrl() == null) {
            return 0;
        }
        final String url = info.getNextUrl();
        DownloadInfo downloadInfo = mManager.getDownloadProgress(url);
        if (downloadInfo == null) {
            return 0;
        }
        return info.getProgress(url, downloadInfo.getProgress() * 0.01f);
    }

    /**
     * Removes only the first matching entry, so a listener added twice needs two calls.
     */
    public void removeListener(DownloadCallBack callback) {
        if (callback == null) {
            return;
        }
        synchronized (mCallbacks) {
            mCallbacks.remove(callback);
        }
    }

    /**
     * Frees the slot at once on the caller's thread and leaves mWaitTasks untouched; doNext is not
     * called here, only from the wrapper's onDownloadCancel if the manager reports it. The manager
     * cancel runs on a new thread.
     */
    public void cancel(final SongInfo song) {
        if (song == null)
            return;
        mRunningTasks.remove(song.id);
        new Thread(() -> {
            if (song.getNextUrl() == null) {
                return;
            }
            if (mManager == null || !TextUtil.isNotEmpty(song.getNextUrl())) {
                return;
            }
            mManager.cancel(song.getNextUrl());
        }

        ).start();
    }

    /**
     * Skips the manager cancel when the url is empty or DownloadMgr already has that file.
     */
    public void cancel(final int songId, final String url) {
        mRunningTasks.remove(songId);
        new Thread(() -> {
            if (!TextUtil.isNotEmpty(url)) {
                return;
            }
            if (DownloadMgr.getInstance().isChosenSongExist(url)) {
                return;
            }
            if (mManager != null) {
                mManager.cancel(url);
            }
        }).start();
    }

    public void pause(SongInfo info) {
        // Pausing is carried out as a cancel, so resuming means calling downSong again.
        cancel(info);
    }

    /**
     * Abstract so onDownSong can supply the callback bodies; the public fields give those bodies
     * the song, url and .tmp path.
     */
    abstract public static class CallBackWrapper implements CallBack {
        public SongInfo info;
        public String url;
        public String path;

        public CallBackWrapper(SongInfo info, String url, String path) {
            this.info = info;
            this.path = path;
            this.url = url;
        }
    }

    /**
     * Every method runs while mCallbacks is locked and being iterated, so adding or removing a
     * listener from inside a callback changes the list mid-iteration.
     */
    public interface DownloadCallBack {
        public void onDownWait(SongInfo info);

        public void onConnected(SongInfo info, long total, boolean isRangeSupport);

        public void onDownloadStart(SongInfo info);

        public void onProgress(SongInfo info);

        public void onDownloadPause(SongInfo info);

        public void onDownloadCancel(SongInfo info);

        public void onFailure(SongInfo info, DownloadException e);

        public void onComplete(SongInfo info);
    }

    private void logMsg(String msg) {
        LogUtils.d(TAG, msg);
    }


    // songType: 1 只取独唱，2 只取合唱，其他 全部
    public List<SongInfo> getDownloadSongs(int songType) {
        // Running songs come first, then waiting ones, each group in ascending id order.
        List<SongInfo> downloadList = new ArrayList<>();

        for (int i = 0; i < mRunningTasks.size(); i++) {
            SongInfo song = mRunningTasks.valueAt(i);
            if (songType == 1) {
                if (!song.isChorus) {
                    downloadList.add(song);
                }
            } else if (songType == 2) {
                if (song.isChorus) {
                    downloadList.add(song);
                }

            } else {
                downloadList.add(song);
            }

        }
        for (int i = 0; i < mWaitTasks.size(); i++) {
            SongInfo song = mWaitTasks.valueAt(i);
            if (songType == 1) {
                if (!song.isChorus) {
                    downloadList.add(song);
                }
            } else if (songType == 2) {
                if (song.isChorus) {
                    downloadList.add(song);
                }

            } else {
                downloadList.add(song);
            }
        }
        return downloadList;
    }
}
