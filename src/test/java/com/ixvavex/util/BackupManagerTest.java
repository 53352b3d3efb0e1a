package com.ixvavex.util;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.database.BackUpDatabase;
import com.database.DbHelper;
import com.database.model.LocalSongInfo;
import com.database.table.LocalSongTable;
import com.database.table.MelodyTable;
import com.ixvavex.AppCacheDir;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.LocalRecordingsActivity;
import com.ixvavex.activity.LoginActivity;
import com.ixvavex.activity.SubscribedSongsActivity;
import com.ixvavex.activity.activity_v.SetupActivity;
import com.ixvavex.model.SongInfo;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Restoring a backup: the recordings and downloaded songs backed up in Settings are listed again once the app's
 * data (its databases and preferences; the backup file is kept, as on shared storage) is cleared and storage is
 * granted on the first screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupManagerTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(BackupManagerTest.class, "backup_manager.json");

    @Test
    public void backupComesBackAfterDataIsCleared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        clearBackupDatabase();
        File take = new File(AppCacheDir.getAppHome(), "take_7302.mp3");
        Files.write(take.toPath(), new byte[]{1, 2, 3});
        LocalSongInfo info = new LocalSongInfo();
        info.id = 7302;
        info.name = "Harbour Night Take";
        info.path = take.getAbsolutePath();
        info.recordDate = new Date();
        LocalSongTable.insert(info.toContentValues());
        SongInfo song = new SongInfo();
        song.id = 6102;
        song.name = "Lanterns Over Water";
        MelodyTable.insert(song.toContentValues());

        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        SetupActivity setup = AppStart.openedBy(SetupActivity.class,
                host -> host.startActivity(new Intent(host, SetupActivity.class)));
        View backup = setup.findViewById(R.id.btn_backup);
        // scrolled to, as a finger does
        backup.requestRectangleOnScreen(new Rect(0, 0, backup.getWidth(), backup.getHeight()), true);
        assertTrue(AppStart.tap(backup));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(AppStart.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK"));
        TextView time = setup.findViewById(R.id.tv_backup_time);
        waitUntil(() -> time.getText().toString().startsWith("Last backup: "));

        String main = DbHelper.get().getWritableDatabase().getPath();
        DbHelper.get().gc();
        SQLiteDatabase.deleteDatabase(new File(main));
        clearBackupDatabase();
        app.getSharedPreferences(app.getPackageName(), 0).edit().clear().commit();

        Activity first = AppStart.start(0, "");
        assertEquals(LoginActivity.class, first.getClass());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        first.onRequestPermissionsResult(3, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});

        LocalRecordingsActivity records = AppStart.openedBy(LocalRecordingsActivity.class,
                host -> LocalRecordingsActivity.startByPerson(host));
        waitUntil(() -> AppStart.texts(records.getWindow().getDecorView()).contains("Harbour Night Take"));
        SubscribedSongsActivity songs = AppStart.openedBy(SubscribedSongsActivity.class,
                host -> SubscribedSongsActivity.start(host, 2, false));
        waitUntil(() -> AppStart.texts(songs.getWindow().getDecorView()).contains("Lanterns Over Water"));
    }

    /** The backup database as after a data clear: its file removed, and no helper open (as in a new process). */
    private static void clearBackupDatabase() {
        BackUpDatabase old = ReflectionHelpers.getStaticField(BackUpDatabase.class, "mInstance");
        if (old != null) {
            String path = old.getWritableDatabase().getPath();
            old.close();
            SQLiteDatabase.deleteDatabase(new File(path));
        }
        ReflectionHelpers.setStaticField(BackUpDatabase.class, "mInstance", null);
        ReflectionHelpers.setField(DbHelper.get(), "mBuDb", null);
    }
}
