package com.ixvavex.util;

import com.ixvavex.AppApplication;
import com.ixvavex.utils.FileUtil;
import com.ixvavex.utils.TextUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Recent search terms, newest first, at most MAX_RECORDS entries. Changes reach the file only
 * through commit().
 */
public class HistoryRecorder {
    private final LinkedList<String> mSearchHistoryList = new LinkedList<>();
    private final File mFile;

    private static HistoryRecorder sInstance;

    private static final int MAX_RECORDS = 10;
    private static final String FILE_NAME = "search_history.dat";

    public static HistoryRecorder get() {
        if (sInstance == null) {
            sInstance = new HistoryRecorder();
        }

        return sInstance;
    }

    @SuppressWarnings("unchecked")
    private HistoryRecorder() {
        mFile = new File(AppApplication.get().getFilesDir(), FILE_NAME);

        // Null when nothing readable is stored, so the list starts empty.
        LinkedList<String> records = (LinkedList<String>) FileUtil.readObject(mFile);
        if (records != null) {
            mSearchHistoryList.addAll(records);
        }

        final int versionCode = AppApplication.get().getVersionCode();
        // Migration runs only when the new file gave no records and the version code is below 400.
        if (mSearchHistoryList.size() == 0 && versionCode < 400) {
            // This is an update from an older version of the application, so we need to first
            // read the history from older file that was used to store the same information.
            final File oldFile = new File(AppApplication.get().getFilesDir(), "history.dat");
            if (oldFile.exists()) {
                String content = FileUtils.read(oldFile);
                while (content != null) {
                    final int idx = content.indexOf("\n");
                    // Only newline-terminated lines are read; an empty line stops parsing, and
                    // text after the last newline is skipped.
                    if (idx <= 0) {
                        break;
                    }

                    final String recordString = content.substring(0, idx);
                    // Just in case...
                    if (TextUtil.isNotEmpty(recordString)) {
                        if (!mSearchHistoryList.contains(recordString)) {
                            // addFirst reverses the file order, so the last line becomes the
                            // newest record; a repeated line keeps its first place.
                            mSearchHistoryList.addFirst(recordString);
                        }
                    }

                    content = content.substring(idx + 1);
                }

                // Just in case...
                while (mSearchHistoryList.size() > MAX_RECORDS) {
                    mSearchHistoryList.removeLast();
                }

                // If the delete fails, nothing is committed, so the migration runs again on the
                // next start.
                if (oldFile.delete()) {
                    // Commit now so that we update the new file; the old file is no longer needed.
                    commit();
                }
            }
        }
    }

    /**
     * Clears memory and file together; no commit() is needed afterwards.
     */
    public void clear() {
        FileUtil.delete(mFile);
        mSearchHistoryList.clear();
    }

    /**
     * Changes only the in-memory list; call commit() to persist.
     */
    public synchronized void replaceOrInsert(String name) {
        // If the record already exists, we need to remove it instead of adding another one;
        // we will then add the new one at the top of the list.
        if (mSearchHistoryList.remove(name)) {
            // Moving an existing entry to the top leaves the size unchanged, so no trimming is
            // needed.
            mSearchHistoryList.addFirst(name);
        } else {
            // This is a new record; add it anyway.
            mSearchHistoryList.addFirst(name);

            while (mSearchHistoryList.size() > MAX_RECORDS) {
                mSearchHistoryList.removeLast();
            }
        }
    }

    public void commit() {
        FileUtil.writeObject(mFile, mSearchHistoryList);
    }

    /**
     * Returns a copy, so callers cannot change the history list.
     */
    public List<String> getRecords() {
        return new ArrayList<>(mSearchHistoryList);
    }
}
