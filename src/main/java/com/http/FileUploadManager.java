/*
 * Process-wide singleton that chooses a block count for a file, starts a FileBlockUploader and
 * keeps each started uploader under its returned id so cancel(id) can stop it.
 */
package com.http;

import android.content.Context;

import com.ixvavex.template.OnUploadStateListener;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.TextUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileUploadManager {
    private static final int FILE_PICE_SIZE = 1024 * 1024; //MV文件单个块大小1M
    private static final int DEFAULT_THREAD_COUNT = 5; // 默认分块数
    public static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    private static volatile FileUploadManager inst;
    private Map<Integer, FileBlockUploader> tasks = new HashMap<>();

    private FileUploadManager() {

    }

    public static FileUploadManager inst() {
        // Double-checked locking on a volatile field, so only one instance is created across
        // threads.
        if (inst == null) {
            synchronized (FileUploadManager.class) {
                if (inst == null) {
                    inst = new FileUploadManager();
                }
            }
        }
        return inst;
    }

    /**
     * 文件上传
     *
     * @param file     上传文件的路径
     * @param listener 状态回调监听器
     * @return 回调id
     */
    public int upload(Context context, String file, OnUploadStateListener listener) {
        int blockCount;
        if (TextUtil.isNotEmpty(file)) {
            File uploadFile = new File(file);
            if (uploadFile.exists()) {
                // Integer division by 1 MB. For example, 2,621,440 bytes gives 2 blocks, and a
                // file under 1 MB gives 0, which is raised to 1 below.
                blockCount = (int) (uploadFile.length() / FILE_PICE_SIZE);
            } else {
                // A missing file or empty path uses 5. FileBlockUploader.upload then returns -1
                // when the file does not exist.
                blockCount = DEFAULT_THREAD_COUNT;
            }
        } else {
            blockCount = DEFAULT_THREAD_COUNT;
        }
        if (blockCount < 1) {
            blockCount = 1;
        }
        LogUtils.d("分块数 " + blockCount);
        FileBlockUploader uploader = new FileBlockUploader(context, file, blockCount);
        int result = uploader.upload(listener);
        // A result of -1 from a failed start is not recorded.
        if (result > 0) {
            tasks.put(result, uploader);
        }
        return result;
    }

    /**
     * cancel() removes the entry, so a second cancel with the same id returns false.
     */
    public boolean cancel(int id) {
        if (tasks.containsKey(id)) {
            FileBlockUploader uploader = tasks.get(id);
            uploader.cancel();
            tasks.remove(id);
            return true;
        } else {
            return false;
        }

    }
}
