package com.ixvavex.util;

import android.content.Context;

import com.database.BackUpDatabase;
import com.database.DbHelper;
import com.ixvavex.AppCacheDir;
import com.ixvavex.Configure;

import java.io.File;

public class BackupManager {

    /**
     * The inverse of SetupActivity's backup: the copied-out "backup.db" is copied back in, its melody and
     * local_song rows go into the main database, and the backup tables are emptied again. The recovery
     * flag is set afterwards, so this runs once; with no backup file nothing is copied.
     */
    public static void recovery(Context ctx) {
        File backupFile = new File(AppCacheDir.getBackupDir() + "backup.db");
        if (FileUtils.copy(backupFile, ctx.getDatabasePath("backup.db"), false)) {
            DbHelper dbHelper = DbHelper.get();
            dbHelper.recovery(ctx, "melody");
            dbHelper.recovery(ctx, "local_song");
            BackUpDatabase.getInstance(ctx).clearTable();
        }
        Configure.ins().setHasRecovery(true);
    }
}
