/*
 * Inserts one local_song row for a three-byte file in the app's files folder, opens
 * LocalRecordingsActivity through startByPerson from a host screen, and waits until the row's name
 * appears in the screen's view tree. Only the name is checked; id, path and date are set so the
 * row is as complete as one the editor saves.
 */
package com.ixvavex.activity;

import android.Manifest;
import android.app.Application;

import com.database.model.LocalSongInfo;
import com.database.table.LocalSongTable;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Date;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.robolectric.Shadows.shadowOf;

/**
 * Local recordings: a recording saved as the song editor saves one (its file, and its local_song row) is listed
 * by name on LocalRecordingsActivity, opened as the Me tab opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalRecordingsTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(LocalRecordingsTest.class, "local_recordings.json");

    @Test
    public void savedRecordingIsListedByName() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The file is created so that the row's path points at a file that exists.
        File file = new File(app.getFilesDir(), "take_7301.mp3");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        LocalSongInfo info = new LocalSongInfo();
        info.id = 7301;
        info.name = "Autumn Ferry Song";
        info.path = file.getAbsolutePath();
        info.recordDate = new Date();
        // toContentValues maps these fields into the local_song row that the list reads back.
        LocalSongTable.insert(info.toContentValues());

        LocalRecordingsActivity records = AppStart.openedBy(LocalRecordingsActivity.class,
                host -> LocalRecordingsActivity.startByPerson(host));

        // The test polls the whole view tree's text until the name shows, so it does not depend on
        // when the list loads.
        waitUntil(() -> AppStart.texts(records.getWindow().getDecorView()).contains("Autumn Ferry Song"));
    }
}
