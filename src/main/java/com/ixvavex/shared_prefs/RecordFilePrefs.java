/*
 * Maps record ids to the absolute paths of their files in one preferences file, and loads a file's
 * text as MicMusicData. A path is saved only when the file exists, and a lookup returns a file
 * only when it still exists, so a deleted file reads as missing.
 */
package com.ixvavex.shared_prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.ixvavex.AppApplication;
import com.ixvavex.agora.AgoraKTV;
import com.ixvavex.agora.MicMusicData;
import com.ixvavex.util.FileUtils;
import com.ixvavex.utils.TextUtil;

import java.io.File;

public final class RecordFilePrefs {

    private static SharedPreferences sSharedPreferences;

    private RecordFilePrefs() {

    }

    private static SharedPreferences get() {
        if (sSharedPreferences == null) {
            sSharedPreferences = AppApplication.getContext().getSharedPreferences("record_file", Context.MODE_PRIVATE);
        }

        return sSharedPreferences;
    }

    public static File getRecordFile(int id) {
        String path = get().getString(String.valueOf(id), null);
        if (path != null) {
            File file = new File(path);
            return file.exists() ? file : null;
        }

        return null;
    }

    public static void put(int id, @NonNull File file) {
        // Id 0 is rejected before anything is checked or written.
        if (id == 0) {
            return;
        }

        // When the file is missing, any earlier path stored for the id stays untouched.
        if (file.exists()) {
            get().edit().putString(String.valueOf(id), file.getAbsolutePath()).apply();
        }
    }

    public static void put(int id, @NonNull String path) {
        put(id, new File(path));
    }

    public static MicMusicData getMicMusicData(int recordId) {
        File file = getRecordFile(recordId);

        if (file != null) {
            // Empty text gives MicMusicData with an empty string; any other text is first passed
            // through AgoraKTV.inst.getRecordDatas.
            String recordData = FileUtils.read(file);
            if (TextUtil.isNotEmpty(recordData)) {
                recordData = AgoraKTV.inst.getRecordDatas(recordData);
            } else {
                recordData = "";
            }

            return new MicMusicData(recordData);
        }

        // Returns null when no existing file is recorded for the id.
        return null;
    }

}
