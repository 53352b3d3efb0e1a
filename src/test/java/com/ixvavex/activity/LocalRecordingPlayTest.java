/*
 * Seeds one local_song row pointing at a small file, opens the local recordings list, clicks the
 * row by name and presses its play button. It then waits until the application's MediaStore
 * reports that file as playing. Media info (60 s) is registered for the file's data source
 * beforehand, because Robolectric's ShadowMediaPlayer rejects a source that has no registered
 * info.
 */
package com.ixvavex.activity;

import android.Manifest;
import android.app.Application;
import android.net.Uri;

import com.database.model.LocalSongInfo;
import com.database.table.LocalSongTable;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.media.PlayerEngine;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.robolectric.Shadows.shadowOf;

/**
 * Playing a take from the local recordings: its play button starts PlayerService through the MediaStore, and the
 * MediaStore then reports what the service plays (one service, whose engine the store holds).
 */
@RunWith(RobolectricTestRunner.class)
public class LocalRecordingPlayTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(LocalRecordingPlayTest.class, "local_recording_play.json");

    @Test
    public void mediaStoreReportsTheTakePlayerServicePlays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File file = new File(app.getFilesDir(), "take_7302.mp3");
        // Three bytes are enough because playback runs on ShadowMediaPlayer, which uses the
        // registered media info rather than decoding the file.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // The host's media player plays the take for a minute.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(file.getAbsolutePath()), null),
                new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // path must be the file's absolute path, since the final check compares it with the url of
        // the entry being played.
        LocalSongInfo info = new LocalSongInfo();
        info.id = 7302;
        info.name = "Lantern Harbour";
        info.path = file.getAbsolutePath();
        info.recordDate = new Date();
        LocalSongTable.insert(info.toContentValues());
        // openedBy starts the screen through startByPerson from a host activity and returns the
        // LocalRecordingsActivity that was started.
        LocalRecordingsActivity records = AppStart.openedBy(LocalRecordingsActivity.class,
                host -> LocalRecordingsActivity.startByPerson(host));
        waitUntil(() -> AppStart.texts(records.getWindow().getDecorView()).contains("Lantern Harbour"));
        AppStart.clickText(records.getWindow().getDecorView(), "Lantern Harbour");

        records.findViewById(R.id.local_pause).performClick();

        // The engine is taken from the application's MediaStore rather than from the activity, so
        // the check covers what the service plays.
        PlayerEngine store = ((AppApplication) app).getMediaStore().getPlayerEngineInterface();
        // isPlaying alone could hold for another entry; comparing the url with the path ties the
        // check to this take.
        waitUntil(() -> store.isPlaying() && store.getCurPlaylistEntry() != null
                && file.getAbsolutePath().equals(store.getCurPlaylistEntry().getSongSummary().url));
    }
}
