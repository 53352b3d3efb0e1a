/*
 * Keeps one folder of log files per day under the app cache directory, appends timestamped lines
 * to per-category files in the current day's folder, and hands files to SongDataMgr3 for upload
 * with the token the caller passes. The single instance's constructor prunes old day folders and
 * fixes the current folder once, so every write goes to the folder of the day the instance was
 * created. The file names built by the write methods carry the suffixes that the typed upload
 * filters match. Each uploaded file is deleted from its onlyOk callback.
 */
package com.ixvavex.utils;

import android.util.Log;

import com.ixvavex.BaseApp;
import com.ixvavex.okhttp.SongDataMgr3;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class UploadLogUtil {

    /**
     * Eager singleton: the constructor runs at class initialisation, so BaseApp.get() must already
     * return a usable context by then.
     */
    private static final UploadLogUtil INSTANCE = new UploadLogUtil();

    public static UploadLogUtil get() {
        return INSTANCE;
    }

    private final File mRootDir;
    private final File mLogFileDir;
    private final SimpleDateFormat mDateFormat;
    /**
     * Only used for writes issued from the main thread; a cached pool adds threads on demand.
     */
    private final ExecutorService mWriteExecutor = Executors.newCachedThreadPool();

    /**
     * Static guard so that a second pass does not start while the pruning loop is running.
     */
    private static boolean sDeleting;

    private UploadLogUtil() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        mDateFormat = new SimpleDateFormat("[yyyy-MM-dd HH:mm:ss]", Locale.getDefault());
        mRootDir = new File(BaseApp.get().getBaseContext().getCacheDir(), "analysis_upload_log_dir");
        if (!mRootDir.exists()) {
            FileUtil.mkdirs(mRootDir);
        } else {
            File[] files = mRootDir.listFiles();
            int length = files != null ? files.length : 0;
            // Pruning happens only when the root folder already exists and holds more than 10
            // entries. For example, with 12 entries the 9 oldest are deleted and 3 remain.
            if (length > 10 && !sDeleting) {
                // 如果超过10天,仅保留3天
                final int REMAIN_COUNT = 3;
                sDeleting = true;
                // Ascending order puts the oldest entries first, so the loop deletes indices 0 to
                // length - 4 and keeps the three newest.
                FileUtil.sortByLastModifiedASC(files);
                // noinspection ConstantConditions
                for (int i = 0; i < length - REMAIN_COUNT; i++) {
                    FileUtil.delete(files[i]);
                }
                sDeleting = false;
            }
        }
        // The folder name uses the yyyy-MM-dd pattern, which is the format the dateString argument
        // of the typed upload must match.
        mLogFileDir = new File(mRootDir, dateFormat.format(System.currentTimeMillis()));
        if (!mLogFileDir.exists()) {
            FileUtil.mkdirs(mLogFileDir);
        }
    }

    /**
     * Uploads every file in every day folder, including today's open log files. Plain files
     * directly under the root return null from listFiles and are skipped.
     */
    public void uploadLog(String token) {
        File[] files = mRootDir.listFiles();
        int length = files != null ? files.length : 0;
        for (int i = 0; i < length; i++) {
            //noinspection ConstantConditions
            File[] innerFiles = files[i].listFiles();
            for (int j = 0; innerFiles != null && j < innerFiles.length; j++) {
                File innerFile = innerFiles[j];
                SongDataMgr3.with(BaseApp.get().getBaseContext())
                        .uploadLog(innerFile.getAbsolutePath(), token)
                        .onlyOk(response -> FileUtil.delete(innerFile));
            }
        }
    }

    // type 正常(NORMAL) 音视频(ROOM) 群(IM_GROUP) 私聊(IM_PRIV) 所有(ALL)
    public void uploadLog(String type, String token, String dateString) {
        // Stays true unless at least one file in the requested folder matches the type. This also
        // covers a missing folder and an empty folder.
        boolean missLog = true;
        File file = new File(mRootDir, dateString);
        // A dateString that resolves outside mRootDir, for example through ".." segments, is
        // handled as if no log existed.
        if (isInside(mRootDir, file) && file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                int length = files != null ? files.length : 0;
                for (int i = 0; i < length; i++) {
                    //noinspection ConstantConditions
                    File innerFile = files[i];
                    // An empty type or "ALL" uploads every file in the folder. A type that no
                    // branch below recognises uploads nothing.
                    boolean needUpload = TextUtil.isEmpty(type) || type.equalsIgnoreCase("ALL");
                    if (!needUpload) {
                        if (type.equalsIgnoreCase("NORMAL")) {
                            needUpload = innerFile.getName().contains("_normal.txt");
                        } else if (type.equalsIgnoreCase("ROOM")) {
                            needUpload = innerFile.getName().contains("room_log.txt");
                        } else if (TextUtil.containsIgnoreCase(type, "IM")) {
                            if (type.contains("group") || type.contains("GROUP")) {
                                // 类型为群聊时只上传群聊日志
                                needUpload = innerFile.getName().contains("_im_group");
                            } else {
                                // 其余 IM 类型只上传私聊日志
                                needUpload = innerFile.getName().contains("_im_priv");
                            }
                        }
                    }
                    if (needUpload) {
                        // 能精准找到符合 type 的日志文件
                        missLog = false;
                        final File finalFile = innerFile;
                        SongDataMgr3.with(BaseApp.get().getBaseContext())
                                .uploadLog(finalFile.getAbsolutePath(), token)
                                .onlyOk(response -> FileUtil.delete(finalFile));
                    }
                }
            }
        }
        if (missLog) {
            // 如果进行精准上传后没找到符合 type 的,发送一个告知未找到的文件
            File noLog = new File(mLogFileDir, new File(dateString + "-无日志.txt").getName());
            StringBuilder content = new StringBuilder();
            // Today is detected by comparing against the folder name fixed in the constructor.
            boolean isToday = ObjUtil.equals(dateString, mLogFileDir.getName());
            if (isToday) {
                content.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(System.currentTimeMillis()))
                        .append(" 没有这个时间点以前的本地日志");
            } else {
                content.append(dateString).append(" 当日已无日志");
            }
            content.append("\n\n");
            if (TextUtil.isNotEmpty(type)) {
                content.append("没有类型为: ").append(type).append(" 的日志");
            }
            content.append("\n\n\n\n").append("!注意 服务端返回的 date 格式需为 [yyyy-MM-dd] 才能与本地的文件夹对上");
            // The note is written with overwrite, and it is uploaded only if writing reports
            // success.
            if (FileUtil.writeString(noLog, false, content.toString())) {
                SongDataMgr3.with(BaseApp.get().getBaseContext())
                        .uploadLog(noLog.getAbsolutePath(), token)
                        .onlyOk(response -> FileUtil.delete(noLog));
            }
        }
    }

    private static boolean isInside(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            // Canonical paths resolve ".." and links. The appended separator stops a sibling such
            // as "dir2" from matching a base named "dir", and a path equal to the base itself is
            // also rejected.
            return file.getCanonicalPath().startsWith(basePath + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved is treated as outside the base.
            return false;
        }
    }

    private String formatNow() {
        // SimpleDateFormat is not thread-safe, and this is called both from pool threads and from
        // callers' own threads.
        synchronized (mDateFormat) {
            return mDateFormat.format(System.currentTimeMillis());
        }
    }

    private interface WriteAction {
        /**
         * Allows lambdas to throw checked IO exceptions, which fileWriteAction catches and logs.
         */
        void onWrite(BufferedWriter writer) throws Exception;
    }

    private void fileWriteAction(File file, WriteAction action) {
        // On the main thread, each write runs on a shared pool. Two writes issued close together may
        // reach the file in either order. Both paths open in append mode.
        if (ObjUtil.isOnMainThread()) {
            mWriteExecutor.execute(() -> {
                try (BufferedWriter writer = new BufferedWriter(new FileWriter(file, true))) {
                    action.onWrite(writer);
                    // 换行
                    writer.newLine();
                } catch (Exception e) {
                    Log.d("UploadLogUtil", e.getMessage());
                }
            });
        } else {
            // Off the main thread, the write runs synchronously on the caller's thread. Closing
            // the writer at the end of the try block flushes each entry.
            try (BufferedWriter writer = new BufferedWriter(new FileWriter(file, true))) {
                action.onWrite(writer);
                // 换行
                writer.newLine();
            } catch (Exception e) {
                // Write failures are only logged and never reach the caller.
                Log.d("UploadLogUtil", e.getMessage());
            }
        }
    }

    public void writeNormalLog(String msg) {
        // The file name ends in "_normal.txt", which matches the NORMAL filter.
        fileWriteAction(new File(mLogFileDir, mLogFileDir.getName() + "_normal.txt"),
                writer -> writer.write(formatNow() + " " + msg)
        );
    }

    public void writeRoomLog(int roomId, String msg) {
        // All rooms share one file; the room id is only part of each line.
        fileWriteAction(new File(mLogFileDir, mLogFileDir.getName() + "_room_log.txt"),
                writer -> writer.write(formatNow()
                        + " (RoomId: " + roomId + ") " + msg)
        );
    }

    public void writeIMLog(boolean isGroup, String msg) {
        String fileName;
        // For example, this yields "<day>_<userId>_im_group_log.txt", which the group filter
        // matches through "_im_group".
        fileName = mLogFileDir.getName() + "_" + ConfigureUtil.getUserId() + "_im_";
        fileName += isGroup ? "group" : "priv";
        fileName += "_log.txt";
        fileWriteAction(new File(mLogFileDir, fileName), (writer)
                -> writer.write(formatNow() + msg)
        );
    }

    /**
     * 将 msgsInOneSession 写入文件后上传,
     * 若 msgsInOneSession 为空,则写入 无记录
     */
    public void uploadIMLog(String token, long targetId, boolean isGroup, String msgsInOneSession) {
        // This name carries none of the filter suffixes, so if the upload does not finish, the
        // leftover file is resent only by the token-only upload or by a typed upload with an empty
        // type or "ALL".
        File content = new File(mLogFileDir, "与" + targetId + (isGroup ? "_群" : "_私聊") + "记录日志.txt");
        // The file is overwritten on each call, and the upload starts only if writing reports
        // success.
        if (FileUtil.writeString(content, false, TextUtil.firstNotEmpty(msgsInOneSession, "无记录"))) {
            SongDataMgr3.with(BaseApp.get().getBaseContext())
                    .uploadLog(content.getAbsolutePath(), token)
                    .onlyOk(response -> FileUtil.delete(content));
        }
    }
}
