/*
 * Runs at most mMaxNum HttpFileDownloadTask objects at once through TaskManager and queues the
 * rest. It tracks running tasks by id and, for song tasks, by URL so the same song is not started
 * twice. doNextTask must be called when a task ends: it frees the slot and starts queued tasks in
 * FIFO order. Also maps song URLs to local paths under the app files directory, in the chosen or
 * play subdirectories, using either the path after the host or the last URL segment. Paths that
 * would resolve outside the target directory are rejected, and parent directories are created as a
 * side effect of path lookups.
 */
package com.ixvavex.manager;

import android.content.Context;
import android.os.Environment;
import android.util.SparseArray;

import com.ixvavex.AppApplication;
import com.ixvavex.model.SongInfo;
import com.ixvavex.task.HttpFileDownloadTask;
import com.ixvavex.util.LogUtils;
import com.task.TaskManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;

public class DownloadMgr {

    /**
     * Default concurrency limit, also used as the initial capacity of both running-task maps.
     */
    private static final int DEFAULT_MAX_NUMS = 3;
    private static final String MELODY_DIR = "melody";

    private static DownloadMgr mDwnMgr;

    private int mMaxNum;

    /**
     * FIFO queue of tasks waiting for a free slot.
     */
    private LinkedList<HttpFileDownloadTask> mWaitTasks;
    /**
     * Keyed by task.getId(); its size is what the limit in addTask and doNextTask is compared
     * against.
     */
    private SparseArray<HttpFileDownloadTask> mRunningTasks;

    /**
     * Holds only tasks with a _songInfo, and is used to drop a second task for the same URL.
     */
    private HashMap<String, HttpFileDownloadTask> mRunningTasksByUrl;

    /**
     * 已选择的歌曲的文件夹路径名
     */
    private final String DIR_NAME_MUSIC_CHOSEN = "ixvavex/.music/chosen";
    private final String DIR_NAME_MUSIC_PLAY = "ixvavex/.music/play";

    /**
     * Set once on first use in getPathByUrl, so later mount or unmount changes are not seen there.
     */
    private Boolean mSDUnusableTag;

    private DownloadMgr(int maxNum) {
        mWaitTasks = new LinkedList<>();
        mRunningTasks = new SparseArray<>(DEFAULT_MAX_NUMS);
        mRunningTasksByUrl = new HashMap<String, HttpFileDownloadTask>(DEFAULT_MAX_NUMS);

        this.mMaxNum = maxNum;
    }

    /**
     * maxNum only matters for the first call; later calls return the existing manager and ignore
     * it.
     */
    public static DownloadMgr getInstance(int maxNum) {
        synchronized (DownloadMgr.class) {
            if (mDwnMgr == null) {
                mDwnMgr = new DownloadMgr(maxNum);
            }
        }
        return mDwnMgr;
    }

    public static DownloadMgr getInstance() {
        return getInstance(DEFAULT_MAX_NUMS);
    }

    /**
     * Tries the full path after the host first, then the last URL segment, and returns a path only
     * if that file exists.
     */
    public String getPlayMusicPath(String url) {

        String path = null;

        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return path;
        }

        path = getPathByUrl(url, DIR_NAME_MUSIC_PLAY, false);
        if (path == null) {
            path = getPathByUrl(url, DIR_NAME_MUSIC_PLAY, true);
            if (path == null) {
                return path;
            }
        }

        File file = new File(path);
        if (file.exists()) {
            return path;
        }

        return null;
    }

    /**
     * Same lookup as getPlayMusicPath but with no existence check, giving the target path for a
     * download.
     */
    public String getPlayMusicUrl2Path(String url) {
        String path = null;

        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return path;
        }

        path = getPathByUrl(url, DIR_NAME_MUSIC_PLAY, false);
        if (path == null) {
            path = getPathByUrl(url, DIR_NAME_MUSIC_PLAY, true);
        }

        return path;
    }

    public SparseArray<HttpFileDownloadTask> getRunningTask() {
        return mRunningTasks;
    }

    /**
     * Only running tasks are scanned; queued tasks do not count as downloading.
     */
    public boolean isUrlDownloading(String url) {
        int size = mRunningTasks.size();
        for (int i = 0; i < size; i++) {
            HttpFileDownloadTask task = mRunningTasks.valueAt(i);
            if (task.getUrl().equals(url)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the first running task whose URL belongs to the song; if that task is cancelled it
     * returns null without checking later tasks.
     */
    public HttpFileDownloadTask isSongInfoDownloading(SongInfo songInfo) {

        int size = mRunningTasks.size();
        for (int i = 0; i < size; i++) {
            HttpFileDownloadTask task = mRunningTasks.valueAt(i);
            if (songInfo.isUrlInSong(task.getUrl())) {
                if (!task.isCancel()) {
                    return task;
                }
                return null;
            }
        }

        return null;
    }

    /**
     * When every slot is taken, the task is set to state 3 and queued; otherwise it starts at
     * once.
     */
    public void addTask(HttpFileDownloadTask task) {
        synchronized (this) {
            if (mRunningTasks.size() >= mMaxNum) {
                task.setState(3);
                mWaitTasks.add(task);
            } else {
                doTask(task);
            }
        }
    }

    /**
     * Called directly, this skips the concurrency limit. A song task whose URL is already running
     * is dropped without being queued, while tasks without a song are never checked for
     * duplicates.
     */
    public synchronized void doTask(HttpFileDownloadTask task) {
        if (task == null) {
            LogUtils.d("doTask", "task not run, is null");
            return;
        }
        if (task._songInfo != null) {
            if (mRunningTasksByUrl.containsKey(task.getUrl())) {
                LogUtils.d("doTask", "task not run, containsKey");
                return;
            }

            mRunningTasksByUrl.put(task.getUrl(), task);
        }

        TaskManager.getInstance().addTask(task);
        mRunningTasks.put(task.getId(), task);
    }

    /**
     * Unlike doNextTask, this frees the slot without starting any waiting task.
     */
    public synchronized void removeTask(HttpFileDownloadTask task) {
        if (task == null) {
            return;
        }
        mRunningTasks.remove(task.getId());
        task.removeAllHandlers();
        if (task._songInfo != null) {
            mRunningTasksByUrl.remove(task.getUrl());
        }
    }

    public HttpFileDownloadTask getRunningTask(int key) {
        return mRunningTasks.get(key);
    }

    /**
     * Called when a task finishes. It removes the task by id, detaches its handlers and starts
     * waiting tasks while a slot is free. An unknown key still lets a waiting task start if a slot is free.
     */
    public void doNextTask(int key) {
        synchronized (this) {
            HttpFileDownloadTask task = mRunningTasks.get(key);

            LogUtils.d("dsds", "doNextTask id:" + key);
            if (task != null) {
                LogUtils.d("dsds", "remove:" + key + "task:" + (task._songInfo != null ? task._songInfo.name : null));
                mRunningTasks.remove(key);
                if (task._songInfo != null) {
                    mRunningTasksByUrl.remove(task.getUrl());
                }

                task.removeAllHandlers();
            }
            // Example: limit 3, two running after the removal and two waiting gives one polled. A
            // polled duplicate song task is dropped by doTask without taking a slot, so the loop
            // keeps polling.
            while (mRunningTasks.size() < mMaxNum && mWaitTasks.size() > 0) {
                doTask(mWaitTasks.poll());
            }
        }
    }

    /**
     * Tries the full path under the files directory, then the external lookup, then the
     * last-segment path.
     */
    public boolean isChosenSongExist(String url) {
        String path = getChosenSongPath(url, false);
        if (isChosenSongExistByPath(path)) {
            return true;
        }
        path = getChosenSongPathExternal(url);
        if (isChosenSongExistByPath(path)) {
            return true;
        }
        path = getChosenSongPath(url, true);
        if (isChosenSongExistByPath(path)) {
            return true;
        }

        path = getChosenSongPath(url, true);
        return isChosenSongExistByPath(path);
    }

    private boolean isChosenSongExistByPath(String path) {
        if (path != null) {
            File f = new File(path);
            return f.exists();
        }
        return false;
    }

    /**
     * The full-path form is returned only if it exists; the last-segment form is returned without
     * checking. Unlike getPathByUrl, no mount check is made.
     */
    public String getChosenSongPathExternal(String url) {
        String path = getPathByUrlExternal(url, DIR_NAME_MUSIC_CHOSEN, false);

        if (path == null) {
            return null;
        }

        File f = new File(path);
        if (f.exists()) {
            return path;
        }

        return getPathByUrlExternal(url, DIR_NAME_MUSIC_CHOSEN, true);
    }

    public String getChosenSongPathExternal(String url, boolean beforeLSlash) {
        return getPathByUrlExternal(url, DIR_NAME_MUSIC_CHOSEN, beforeLSlash);

    }

    public String getChosenSongPath(String url, boolean beforeLSlash) {
        return getPathByUrl(url, DIR_NAME_MUSIC_CHOSEN, beforeLSlash);
    }

    /**
     * Gives "" instead of null when the URL is empty or storage is unusable.
     */
    public String requireChosenSongPath(String url, boolean beforeLSlash) {
        String path = getPathByUrl(url, DIR_NAME_MUSIC_CHOSEN, beforeLSlash);
        if (path != null) {
            return path;
        }

        return "";
    }

    /**
     * 取得url对应的文件的存储文件路径, 如果存在. 否则取得该url在备用位置的路径
     * 为null或以/data开头的路径原样返回
     */
    public String getChosenSongPathExist(String urlPath) {
        if (urlPath == null || urlPath.startsWith("/data")) {
            return urlPath;
        }

        // A null here, from an empty URL or unusable storage, ends the search before the other
        // forms are tried.
        String path = getChosenSongPath(urlPath, false);
        if (path == null || path.length() == 0) {
            return null;
        }
        File file = new File(path);
        if (file.exists()) {
            return path;
        } else {
            path = getChosenSongPath(urlPath, true);
            file = path != null ? new File(path) : null;
            if (file != null && file.exists()) {
                return path;
            } else {
                // Returned even when this file does not exist.
                path = getChosenSongPathExternal(urlPath);
                return path;
            }
        }
    }

    /**
     * 外部存储已挂载且应用文件目录下的已选歌曲目录存在时, 返回该目录, 否则返回null
     */
    public String getChosenSongDir() {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return null;
        }

        Context context = AppApplication.getContext();
        File dataDir = context.getFilesDir();
        File dir = new File(dataDir, DIR_NAME_MUSIC_CHOSEN);
        if (!dir.exists()) {
            return null;
        }

        return dir.toString();
    }

    /**
     * 找出歌曲url对应的在应用文件目录下的文件路径
     *
     * @param url         歌曲url
     * @param dirName     对应的目录, to find .../dir/url
     * @param beforeLSlas 是否只取url最后一个slash开始的部分
     */
    private String getPathByUrlExternal(String url, String dirName, boolean beforeLSlas) {
        // Uses the same files directory as getPathByUrl but skips its empty-URL and storage-mount
        // checks.
        Context context = AppApplication.getContext();
        String path = context.getFilesDir().getAbsolutePath();

        if (path != null) {
            File dataDir = new File(path);
            return getBasePathByUrl(url, dirName, beforeLSlas, dataDir);
        } else {
            return null;
        }

    }

    /**
     * 找出歌曲url对应的在应用文件目录下的文件路径, 只有sdcard可用的时候才返回路径
     *
     * @param url         歌曲url
     * @param dirName     对应的目录, to find .../dir/url
     * @param beforeLSlas 是否只取url最后一个slash开始的部分
     */
    private String getPathByUrl(String url, String dirName, boolean beforeLSlas) {
        if (url == null || url.length() == 0) {
            return null;
        }
        // The mount state is read once and cached in mSDUnusableTag.
        if (mSDUnusableTag == null) {
            mSDUnusableTag = !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        }
        if (mSDUnusableTag) {
            return null;
        }
        Context context = AppApplication.getContext();
        File dataDir = context.getFilesDir();
        return getBasePathByUrl(url, dirName, beforeLSlas, dataDir);

    }

    private String getBasePathByUrl(String url, String dirName, boolean beforeLSlas, File baseDir) {
        File exDir = new File(baseDir, dirName);
        String filename = null;

        if (beforeLSlas) {
            filename = getFileNameByUrlBefore(url);
        } else {
            filename = getFileNameByUrl(url);
        }

        if (filename == null) {
            return null;
        }

        // filename starts with "/", so plain concatenation gives paths such as
        // ".../ixvavex/.music/chosen/a/b.mp3".
        String fullexDirPath = exDir.getAbsolutePath();
        fullexDirPath += filename;

        File exfile = new File(fullexDirPath);
        // Rejects names that resolve outside the directory, such as "/../../x" taken from a URL
        // containing "..".
        if (!isInsideDir(exfile, exDir)) {
            return null;
        }
        File exfdir = exfile.getParentFile();
        // Creates the parent directories even when the caller only wants to check whether the file
        // exists.
        if (!exfdir.exists()) {
            exfdir.mkdirs();
        }

        return fullexDirPath;
    }

    private boolean isInsideDir(File file, File dir) {
        try {
            // The trailing separator stops a sibling such as "chosen2" from counting as inside
            // "chosen".
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 根据url得出存储的文件名, 一般会截取url域名之后的第一个/到最后面
     */
    public String getFileNameByUrl(String url) {
        if (url == null) {
            return null;
        }
        int index = url.indexOf("/", 7);
        if (index < 0) {
            return null;
        }

        return url.substring(index);
    }

    public String getFileNameByUrlBefore(String url) {

        int index = url.lastIndexOf("/");
        if (index < 0) {
            return null;
        }

        return url.substring(index);
    }

}
